package unnamed;

import com.calvirio.hifiapps.ResponseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the tabs of the results screen with the titles its pager adapter built. Also the results
 * screen's waiter for the default room correction of the checked measurements: the finished folder
 * fills the DRC versions that are still missing.
 */
public final class ResponseCallback implements TabLayoutMediator.TabConfigurationStrategy, SetupListener {
    public final ResponseActivity activity;

    public ResponseCallback(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(activity.pagerAdapter.tabs.get(position));
    }

    @Override
    public final void onDrcReady(OneDrcFolder folder, PlaybackStep status) {
        if (folder == null || status == PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE) {
            return;
        }
        OneDrcFolder[] versions = PluginDataManager.drcFolders;
        DrcResponseFragment.initDrcVersions(activity, folder, versions[0] == null, versions[1] == null, false);
    }
}
