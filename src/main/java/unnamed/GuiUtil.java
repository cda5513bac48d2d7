/*
 * Static helpers for the user interface: color parsing, night-mode tints, selecting items in
 * toggle groups and spinners, and a set of toasts and dialogs. Most dialog helpers return early
 * when the context is an AppCompatActivity that is destroyed or finishing. Several catch
 * exceptions and log them through FileUtils instead of throwing. Toasts and throttled dialogs keep
 * static state shared by all callers: the last toast text and time, and the last show time for
 * each key. showToastLong always posts to the main looper, and showMessageBoxOnUiThread posts
 * there when called from another thread.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Hashtable;

public abstract class GuiUtil {

    /**
     * Text of the last toast, used together with lastToastTime by showToastLong to drop quick
     * repeats.
     */
    public static String lastToastMessage;

    public static double lastToastTime;

    /**
     * Maps a dialog key to the time in ms of its last request; read and written by
     * showThrottledShopDialog.
     */
    public static final Hashtable lastShowTimes = new Hashtable();

    /**
     * The same ten colors appear in three forms: hex strings, opaque ARGB ints, and ARGB ints with
     * alpha 0x9F, with entries at the same index matching.
     */
    public static final String[] hexColors = {
            "#000000", "#7F3F00", "#FF0000", "#FF7F00", "#D2D200"
            , "#00FF00", "#0000FF", "#A600A6", "#777777", "#008800"
    };
    public static final int[] argbColors = {
            0xFF000000, 0xFF7F3F00, 0xFFFF0000, 0xFFFF7F00, 0xFFD2D200,
            0xFF00FF00, 0xFF0000FF, 0xFFA600A6, 0xFF777777, 0xFF008800
    };
    public static final int[] argbTranslucentColors = {
            0x9F000000, 0x9F7F3F00, 0x9FFF0000, 0x9FFF7F00, 0x9FD2D200,
            0x9F00FF00, 0x9F0000FF, 0x9FA600A6, 0x9F777777, 0x9F008800
    };

    /**
     * Accepts #RRGGBB, which gets alpha FF added, or #AARRGGBB, so #66FFFFFF gives 0x66FFFFFF. Any
     * other length, or a missing #, logs an error and returns 0. The text must be non-empty, and
     * non-hex digits make Long.parseLong throw before the length check runs.
     */
    public static int parseColor(String text) {
        int ret = 0;
        if (text.charAt(0) == '#') {
            long l = Long.parseLong(text.substring(1), 16);
            if (text.length() == 7) {
                l |= 0x00000000FF000000;
            } else if (text.length() != 9) {
                FileUtils.logError(null, "GuiUtil", "Unknown color", null);
                return 0;
            }
            // The cast keeps the low 32 bits, so any opaque color or alpha above 7F comes out as a
            // negative int.
            ret = (int) l;
        } else {
            FileUtils.logError(null, "GuiUtil", "Unknown color", null);
        }
        return ret;
    }

    /**
     * Only night mode sets the view's background, to a translucent dark gray; undefined and day
     * modes leave it untouched, and errors are logged.
     */
    public static void applyDarkBackground(Context ctx, View dialogView) {
        try {
            int nightModeFlags = ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int dark = 0xF0222222;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    dialogView.setBackgroundColor(dark);
                    break;
            }
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "20061 ", ex);
        }
    }

    /**
     * Returns opaque white unless night mode is on, in which case it returns the same dark gray as
     * applyDarkBackground; on error it still returns white.
     */
    public static int getDarkModeTint(Context ctx) {
        int ret = 0xFFFFFFFF;
        try {
            int nightModeFlags = ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int dark = 0xF0222222;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    ret = dark;
                    break;
            }
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "20062 ", ex);
        }
        return ret;
    }

    public static boolean isButtonChecked(MaterialButtonToggleGroup group, int id) {
        return group.getCheckedButtonIds().contains(id);
    }

    /**
     * Checks every touchable child whose class is exactly MaterialButton and whose tag equals the
     * string. Subclasses fail the equals test, and several matching buttons are all checked.
     */
    public static void checkButtonsByTag(MaterialButtonToggleGroup group, String tag) {
        for (View button : group.getTouchables()) {
            if (button.getClass().equals(MaterialButton.class) && tag.equals(button.getTag())) {
                int id = button.getId();
                group.check(id);
            }
        }
    }

    /**
     * Exceptions from check or uncheck, including any thrown by listeners they trigger, are logged
     * with the group rather than rethrown.
     */
    public static void setButtonChecked(MaterialButtonToggleGroup group, int id, boolean checked) {
        try {
            if (checked) {
                group.check(id);
            } else {
                group.uncheck(id);
            }
        } catch (Exception ex) {
            FileUtils.logError(group.getContext(), "UtilGui", "37433 Ursache vermutlich in OnButtonCheckedListener " + group, ex);
        }
    }

    /**
     * Picks the item whose Double tag is closest to value by relative difference, the absolute
     * value of value/tag minus 1. Value 48 against tags 44.1, 48 and 96 gives 0.088, 0 and 1, so
     * index 1 is selected. The first of equal best scores wins, and with no items index 0 is
     * selected.
     */
    public static void selectSpinnerByValue(Spinner spinner, double value) {
        if (spinner == null) {
            return;
        }
        ArrayAdapter<LabeledItem> adapter = (ArrayAdapter<LabeledItem>) spinner.getAdapter();
        double bestDiff = 9.9e100;
        int bestIx = 0;
        for (int k = 0; k < adapter.getCount(); k++) {
            // Each item's tag must be a Double. A zero tag makes the ratio infinite, or NaN when
            // value is also 0, and NaN never beats bestDiff.
            double spinnerValue = (Double) adapter.getItem(k).tag;
            double diff = Math.abs(value / spinnerValue - 1);
            if (diff < bestDiff) {
                bestDiff = diff;
                bestIx = k;
            }
        }
        spinner.setSelection(bestIx);
    }

    /**
     * Selects the first item whose rank equals id; with no match the selection stays as it was.
     */
    public static void selectSpinnerById(Spinner spinner, int id) {
        if (spinner != null) {
            ArrayAdapter<LabeledItem> adapter = (ArrayAdapter<LabeledItem>) spinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).rank == id) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * A null text skips the loop, and null items or labels are passed over; only an exact,
     * case-sensitive label match changes the selection.
     */
    public static void selectSpinnerByText(Spinner spinner, String text) {
        if (spinner != null) {
            ArrayAdapter<LabeledItem> adapter = (ArrayAdapter<LabeledItem>) spinner.getAdapter();
            for (int i = 0; text != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) != null && adapter.getItem(i).label != null && adapter.getItem(i).label.equals(text)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Each id must resolve to a view under parent; otherwise findViewById returns null and the
     * call throws.
     */
    public static void setVisibilityForIds(View parent, int visibility, int... ids) {
        for (int id : ids) {
            parent.findViewById(id).setVisibility(visibility);
        }
    }

    /**
     * Builds a non-cancelable input dialog prefilled with oldName. OK hands the EditText and ih to
     * EditTextClickListener, and Cancel hands ih to DismissListener, so both ways out reach ih.
     */
    public static void showRenameDialog(Activity context, String oldName, DispatchHolder ih) {
        // Create custom dialog object
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutResources.dialog_input, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        TextView tv = layout.findViewById(IdRes.textViewInpDlgTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setText("");
        // Get the custom dialog elements
        EditText editText = layout.findViewById(ViewIds.editTextInpDlg1);
        editText.setMaxLines(1);
        // Input is held to one line and passes through NameInputFilter before it reaches the
        // field.
        editText.setFilters(new InputFilter[]{new NameInputFilter()});
        TextView textView = layout.findViewById(IdRes.textViewInpDlg1);
        textView.setVisibility(View.VISIBLE);
        textView.setText("Enter new Name");
        editText.setText(oldName);
        // Configure the alert dialog
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new EditTextClickListener(editText, 3, ih));
        builder.setNegativeButton("Cancel", new DismissListener(ih));
        Dialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void setTextFromResource(TextView tv, int fromResId) {
        // The view's context is cast to Activity to resolve the string, so the TextView must
        // belong to an Activity.
        final String s = ((Activity) tv.getContext()).getString(fromResId);
        setTextFlashRed(tv, s);
    }

    /**
     * Sets the text at once. Only when the view's context is an Activity does it start a new
     * thread running ViewTaskRunnable with the view and the translucent white from #66FFFFFF;
     * other contexts get the text alone.
     */
    public static void setTextFlashRed(TextView _tv, String _text) {
        if (_tv == null) {
            FileUtils.logError(null, "UtilGui", "32645 _tv==null", null);
            return;
        }
        _tv.setText(_text);
        int text_dark = GuiUtil.parseColor("#66FFFFFF");
        Context ctx = _tv.getContext();
        if (ctx instanceof Activity) {
            new Thread(new ViewTaskRunnable((Activity) ctx, _tv, text_dark, 4), "textViewSetTextFlashRed").start();
        }
    }

    /** showToastLong under the name TaskDispatcher uses. */
    public static void toast(Context ctx, String message) {
        showToastLong(ctx, message);
    }

    /**
     * Drops a call when the same text was accepted less than 2000 ms earlier: two identical calls
     * 500 ms apart pass only once, while a different text or a 2001 ms gap passes again. The
     * display work goes to the main looper through TypedRunnable, so any thread may call this.
     */
    public static void showToastLong(Context ctx, String message) {
        try {
            final double TIME_DIFF = 2000;
            double now = System.currentTimeMillis();
            // skip the same message if it was shown a moment ago
            if (now - lastToastTime < TIME_DIFF && (lastToastMessage == null ? "" : lastToastMessage).equals(message)) {
                return;
            }
            // Time and text are recorded before posting, so a repeat within the window is dropped
            // even if the first post has not run yet.
            lastToastTime = now;
            lastToastMessage = message;
            FileUtils.logInfo(ctx, "UtilGui", "Toast: toastLong2(\"" + message + "\")");
            new android.os.Handler(Looper.getMainLooper()).post(new TypedRunnable(ctx, 15, message));
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "46795 ", ex);
        }
    }

    /**
     * Shows a cancelable dialog whose single OK button has no listener and just dismisses it; warn
     * appears only in the error log. Showing after the activity has gone can throw, and that is
     * logged.
     */
    public static void showSimpleMessageBox(Context context, String title, String message, String warn) {
        try {
            boolean isDestroyed = context instanceof AppCompatActivity && (((AppCompatActivity) context).isDestroyed() || ((AppCompatActivity) context).isFinishing());
            if (isDestroyed) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setNeutralButton("OK", null);
            builder.show();

        } catch (Exception ex) {
            //can happen when app is closing
            FileUtils.logError(context, "UtilGui",
                    Utils.concat5("33967 app wurde vermutlich gerade beendet: messageBoxSub(", warn, " _message=", message, ")")
                    , ex);
        }
    }

    /**
     * Shows the dialog for index only if no call with that index arrived in the last 10000 ms.
     * Every call that passes the destroyed check stores its time first, so a suppressed call also
     * restarts the window: calls at 0, 6 and 12 s show only the first.
     */
    public static void showThrottledShopDialog(Context context, String message, String index) {
        boolean isDestroyed = context instanceof AppCompatActivity && (((AppCompatActivity) context).isDestroyed() || ((AppCompatActivity) context).isFinishing());
        if (isDestroyed) {
            return;
        }
        long now = System.currentTimeMillis();
        Long lastTime = (Long) lastShowTimes.put(index, now);
        if (lastTime == null || now - lastTime >= 10000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message);
            builder.setCancelable(true).setPositiveButton("Shop", new DialogClickHandler(8, context));
            builder.show();
        }
    }

    /**
     * messageType 1 shows the don't-show-again dialog, 2 an OK box titled Error when title is
     * null, 3 a toast, and any other value nothing; the message is logged in every case that does
     * not throw.
     */
    public static void showMessageForType(Context ctx, String title, String message, String fileName, int messageType) {
        try {
            int switchRes = messageType - 1;
            switch (switchRes) {
                case 0:
                    showDontShowAgainDialog(ctx, title, message, fileName);
                    break;
                case 1:
                    showOkMessageBox(ctx, title == null ? "Error" : title, message, new IndexedCallback(2));
                    break;
                case 2:
                    showToastLong(ctx, message);
                    break;
                default:
                    break;
            }
            FileUtils.logError(ctx, "UtilGui", "99992 " + message, null);
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "99991 " + message, ex);
        }
    }

    /**
     * Renders the text as HTML only when it contains a lower-case opening tag for html, head, body
     * or br, or a doctype html declaration. The test is case-sensitive, so upper-case tags are
     * shown as plain text. The stop checkbox is visible only for a StopTestCallback, and the
     * dialog can be cancelled only when the store is null.
     */
    public static void showHtmlDialog(Context ctx, String html, PreferenceStore ppsStopGoTestOnException) {
        boolean isDestroyed = ctx instanceof AppCompatActivity && (((AppCompatActivity) ctx).isDestroyed() || ((AppCompatActivity) ctx).isFinishing());
        if (isDestroyed) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(LayoutResources.dialog_html_using_textview, null);
        TextView tv = layout.findViewById(IdRes.textViewDlgHUT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        boolean isHtml = html.indexOf("<html") >= 0 || html.indexOf("<!doctype html") >= 0
                || html.indexOf("<head") >= 0 || html.indexOf("<body") >= 0 || html.indexOf("<br") >= 0;
        if (isHtml) {
            // Flag 0 is the legacy HTML mode, and no image getter or tag handler is supplied.
            tv.setText(Html.fromHtml(html, 0, null, null));
        } else {
            tv.setText(html);
        }
        CheckBox cbStopGT = layout.findViewById(IdRes.checkBoxDlgHUT_stopGT);
        cbStopGT.setVisibility(ppsStopGoTestOnException instanceof StopTestCallback ? View.VISIBLE : View.GONE);
        // Create custom dialog object
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(layout);
        builder.setCancelable(ppsStopGoTestOnException == null);
        Dialog dlg = builder.create();
        View btn = layout.findViewById(ViewIds.buttonDlgHUT_OK);
        // The layout's own OK button is wired here, so ActionClickListener2 receives the store,
        // the checkbox and the dialog together.
        btn.setOnClickListener(new ActionClickListener2(ppsStopGoTestOnException, cbStopGT, dlg, 9));
        dlg.show();
    }

    /**
     * Builds the dialog every time but shows it only when the CheckItem shared preference stored
     * under fileName is not true; otherwise it is hidden without being shown. The checkbox
     * listener is given fileName, and any failure is logged with the message.
     */
    public static void showDontShowAgainDialog(Context ctx, String title, String _message, String fileName) {
        try {
            boolean isDestroyed = ctx instanceof AppCompatActivity && (((AppCompatActivity) ctx).isDestroyed() || ((AppCompatActivity) ctx).isFinishing());
            if (isDestroyed) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View layout = inflater.inflate(LayoutResources.dialog_dont_show_again, null);
            CheckBox cb = layout.findViewById(IdRes.checkBoxDlgDSA);
            TextView tv = layout.findViewById(IdRes.textViewDlgDSA);
            // Only the checkbox gets the night-mode background, not the whole layout.
            applyDarkBackground(ctx, cb);
            builder.setTitle(title);
            boolean isHtml = _message.indexOf("<html") != -1 || _message.indexOf("<!doctype html") != -1 || _message.indexOf("<head") != -1 || _message.indexOf("<body") != -1 || _message.indexOf("<br") != -1;
            if (isHtml) {
                tv.setText(Html.fromHtml(_message, 0, null, null));
            } else {
                tv.setText(_message);
            }
            builder.setView(layout);
            Dialog dlg = builder.create();
            dlg.setCanceledOnTouchOutside(true);
            dlg.setCancelable(true);
            cb.setOnCheckedChangeListener(new CheckChangeHandler(ctx, 3, fileName));
            View btn = layout.findViewById(ViewIds.buttonDlgDSA_OK);
            btn.setOnClickListener(new MultiClickListener(13, dlg));
            boolean hideDlg = ctx.getSharedPreferences("CheckItem", 0).getBoolean(fileName, false);
            if (hideDlg) {
                dlg.hide();
            } else {
                dlg.show();
            }
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "40674 _message=" + _message, ex);
        }
    }

    /**
     * A null message becomes empty. isUiThread stays 0 until the thread is known, then becomes 1
     * on the main thread or -1 elsewhere, and that value goes into the error log. Off the main
     * thread the dialog is posted to the main looper through TaskRunnable3; on it,
     * showSimpleMessageBox runs directly.
     */
    public static void showMessageBoxOnUiThread(final Context ctx, final String title,
                                                final String _message) {
        String message = _message != null ? _message : "";
        int isUiThread = 0;
        try {
            boolean isDestroyed = ctx instanceof AppCompatActivity && (((AppCompatActivity) ctx).isDestroyed() || ((AppCompatActivity) ctx).isFinishing());
            if (isDestroyed) {
                return;
            }
            isUiThread = Looper.getMainLooper().isCurrentThread() ? 1 : -1;
            // Messages longer than 100 chars are logged as their first 99: 150 chars log 99, while
            // exactly 100 logs all 100.
            FileUtils.logSetting(ctx, true, "messageBox", 1, message.length() > 100 ? message.substring(0, 99) : message);
            if (-1 == isUiThread) {
                android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
                mHandler.post(new TaskRunnable3(ctx, title, message, 16));
            } else {
                showSimpleMessageBox(ctx, title, message, "UI");
            }
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "43966 messageBox1 isUiThread=" + isUiThread + "_message=" + _message, ex);
        }
    }

    /**
     * Returns the shown dialog, or null when the activity is destroyed or finishing or when
     * building it throws. Back and outside touches cannot dismiss it, only OK, whose handler
     * receives stopGoTest.
     */
    public static AlertDialog showOkMessageBox(Context ctx, String title, String _message, PreferenceStore stopGoTest) {
        if (_message == null) {
            _message = "";
        }
        try {
            boolean isDestroyed = ctx instanceof AppCompatActivity && (((AppCompatActivity) ctx).isDestroyed() || ((AppCompatActivity) ctx).isFinishing());
            if (isDestroyed) {
                return null;
            }
            FileUtils.logSetting(ctx, true, "messageBox2", 1, _message.length() > 100 ? _message.substring(0, 99) : _message);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(title);
            builder.setMessage(_message);
            builder.setCancelable(false).setPositiveButton("OK", new DialogClickHandler(7, stopGoTest));
            AlertDialog alert = builder.show();
            return alert;
        } catch (Exception ex) {
            FileUtils.logError(ctx, "UtilGui", "43966 messageBox2 ", ex);
            return null;
        }
    }

    /**
     * The prefixed toast goes out only when the build config's position is 1, and it then passes
     * through showToastLong's repeat filter.
     */
    public static void showDebugToast(Context ctx, String message) {
        if (SetupPreferenceActivity.getBuildConfig().position == 1) {
            showToastLong(ctx, "DEBUG: ".concat(message));
        }
    }
}
