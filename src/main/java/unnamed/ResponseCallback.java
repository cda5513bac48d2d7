package unnamed;

import com.calvirio.hifiapps.ResponseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the tabs of the results screen with the titles its pager adapter built.
 */
public final class ResponseCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final ResponseActivity activity;

    public ResponseCallback(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(activity.pagerAdapter.tabs.get(position));
    }
}
