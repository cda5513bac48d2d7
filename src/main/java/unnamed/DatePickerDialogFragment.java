/*
 * Dialog fragment that keeps a theme resource id and calendar constraints in a Bundle. Q restores
 * them, from the saved state or else from the bundle in field x, and Z writes them back under the
 * same keys.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DatePickerDialogFragment<S> extends no1 {
    public int themeResId;
    public ro constraints;

    @Override
    public final void Q(Bundle savedInstanceState) {
        super.Q(savedInstanceState);
        // With no saved state the bundle in x is read instead, so x must already hold
        // THEME_RES_ID_KEY and CALENDAR_CONSTRAINTS_KEY.
        if (savedInstanceState == null) {
            savedInstanceState = this.x;
        }
        this.themeResId = savedInstanceState.getInt("THEME_RES_ID_KEY");
        // Constraints are read only when no date selector is stored, and Z always stores null
        // under that key, so state saved by this class takes this branch.
        if (savedInstanceState.getParcelable("DATE_SELECTOR_KEY") == null) {
            this.constraints = (ro) savedInstanceState.getParcelable("CALENDAR_CONSTRAINTS_KEY");
        } else {
            PointIndexLabeler.handleDateSelector();
        }
    }

    @Override
    public final View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.cloneInContext(new ContextThemeWrapper(this.B(), themeResId));
        throw null;
    }

    @Override
    public final void Z(Bundle outState) {
        // These keys must stay the same as the ones Q reads.
        outState.putInt("THEME_RES_ID_KEY", this.themeResId);
        outState.putParcelable("DATE_SELECTOR_KEY", null);
        outState.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.constraints);
    }
}
