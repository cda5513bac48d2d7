/*
 * Shows an HTML page in a WebView inside a dialog. The page is chosen in onResume from the "resID"
 * argument: a nonzero id is read as a raw resource, and "0" picks a page by the current app mode
 * and, for one mode, by the device language. An unreadable page is replaced by a short error page.
 * The host activity must implement HelpCallback, and htmlSource must be set before the fragment
 * resumes, because raw resources are read through it. onResume also enables JavaScript, adds an
 * "Android" interface and wires the activity's dialog button.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;
import com.calvirio.ra_meter.R;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.EnumSet;
import java.util.Locale;

public class HtmlDialogFragment extends DialogFragment {
    /**
     * Context used for reading raw resources. This class never assigns it, and a null value is
     * only logged before reading goes ahead.
     */
    public transient AppCompatActivity htmlSource;
    public HelpCallback listener;
    public WebView webView;
    public String htmlText;
    public String htmlId;

    /**
     * onResume needs htmlId, so a fragment made this way must still be given a "resID" argument.
     */
    public HtmlDialogFragment() {
    }

    /** The page as the "resID" argument: a raw resource id, or 0 for the page of the app mode. */
    public HtmlDialogFragment(int resId) {
        Bundle args = new Bundle();
        // The id is stored as text: 0 becomes "0", which onResume compares against to choose the
        // app-mode page.
        args.putString("resID", "" + resId);
        setArguments(args);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement HelpCallback fails immediately with a
        // RuntimeException.
        if (context instanceof HelpCallback) {
            this.listener = (HelpCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnHtmlDialogListener");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            this.htmlId = arguments.getString("resID");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View view = inflater.inflate(LayoutResources.fragment_html_dialog, parent, false);
        GuiUtil.applyDarkBackground(getContext(), view);
        this.webView = (WebView) view.findViewById(ViewIds.webViewHtmlDlg);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The host reference is dropped with the view and set again on the next attach.
        this.listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(getContext(), true, "HtmlDF", 1, ".onResume");
        // Cleared so that every resume rebuilds the page text.
        this.htmlText = null;
        if (this.htmlSource == null) {
            FileUtils.logError(this.requireActivity(), "HtmlDF", "43385 a==null", null);
        }
        AppMode appMode = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
        // Any id other than "0" is parsed as a raw resource id. If parsing fails, resId stays 0
        // and resource 0 is requested.
        if (!this.htmlId.equals("0")) {
            int resId = 0;
            String id = this.htmlId;
            try {
                resId = Integer.parseInt(id);
            } catch (Exception e) {
                // No action required here
            }

            htmlText = FileUtils.readRawResource(htmlSource, resId);
        } else if (EnumSet.of(AppMode.sp_setup).contains(appMode)) {
            int htmlresId = R.raw.htmlposspeakerwelcome;
            htmlText = FileUtils.readRawResource(htmlSource, htmlresId);
            htmlText = FileUtils.selectLanguageSections(htmlText);
        } else if (EnumSet.of(AppMode.lt_delay).contains(appMode)) {
            int defaultId = R.raw.htmlshortguidephase;
            int de = R.raw.htmlshortguidephase_de;
            // A language code starting with "de" selects the German guide; every other language,
            // including an empty one, gets the default guide.
            String language = Locale.getDefault().getLanguage();
            if (language == null) {
                language = "";
            }
            int htmlresId = language.startsWith("de") ? de : defaultId;
            htmlText = FileUtils.readRawResource(htmlSource, htmlresId);
        } else {
            // Any other app mode leaves htmlText null, so the error page below is shown.
            FileUtils.logError(this.requireActivity(), "HtmlDF", "34582 unknown task", null);
        }
        if (htmlText == null) {
            htmlText = "<html><body>Error - Text ressource not readable</body></html>";
        }
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.loadData(this.htmlText, "text/html", "UTF-8");
        // Posts a TaskRunnable4 of kind 23 to run 10 ms later on the current thread's looper.
        new Handler().postDelayed(new TaskRunnable4(23, this), 10L);
        this.webView.addJavascriptInterface(new HtmlJsInterface(this), "Android");
        ((Button) this.requireActivity().findViewById(IdRes.buttonHtmlDlg)).setOnClickListener(new MultiClickListener(9, this));
    }
}
