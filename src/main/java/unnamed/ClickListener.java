/*
 * Forwards every click to its ProgressListener2 owner by calling notifyProgress. All three switch
 * branches make that same call, so the level stored in leftActivities does not change the outcome.
 */
package unnamed;

import android.view.View;

public final class ClickListener implements  View.OnClickListener {

    public final int leftActivities;
    public final ProgressListener2 owner;

    public ClickListener(ProgressListener2 p, int level)
    {
        leftActivities = level;
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        switch (leftActivities) {
            case 0:
                owner.notifyProgress();
                break;
            case 1:
                owner.notifyProgress();
                break;
            default:
                owner.notifyProgress();
                break;
        }
    }
}
