package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The "Android" object of the help pages: a link calls Android.onClick('tag'), which closes the
 * dialog and hands the tag to the host's HelpCallback.
 */
public final class HtmlJsInterface {
    public final HtmlDialogFragment fragment;

    public HtmlJsInterface(HtmlDialogFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void onClick(String tag) {
        fragment.dismissAllowingStateLoss();
        HelpCallback cb = fragment.listener;
        if (cb != null) {
            cb.onHtmlDialogClose(tag);
        }
    }
}
