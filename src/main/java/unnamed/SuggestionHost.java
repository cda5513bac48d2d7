package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * The dropdown of an exposed dropdown menu: a tap opens or closes it, except the tap that just
 * closed it by touching outside (pending), within 300 ms of that.
 */
public final class SuggestionHost {
    public long lastTapTime = Long.MAX_VALUE;
    public boolean pending;
    public boolean checked;

    public static void dismissDropdown(SuggestionHost host, AutoCompleteTextView textView) {
        if (textView == null) {
            return;
        }
        if (textView.isPopupShowing()) {
            host.pending = false;
        }
        if (host.pending) {
            host.pending = false;
            return;
        }
        host.checked = !host.checked;
        if (host.checked) {
            textView.requestFocus();
            textView.showDropDown();
        } else {
            textView.dismissDropDown();
        }
    }
}
