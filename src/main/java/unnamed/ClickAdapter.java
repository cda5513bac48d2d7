package unnamed;

import androidx.annotation.NonNull;

import com.calvirio.hifiapps.FirDecorationConfActivity;
import com.calvirio.hifiapps.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Callback of several screens; kind selects the job and the type target has.
 * 23: FirDecorationConfActivity, saves the sound configuration into the folder given to run.
 * 29: MainActivity, titles the start page tabs from its pager adapter.
 * 27: GuidedMeasurementActivity, starts the player once the default room correction is ready.
 * 0: PluginDataManager.getDrcFolders, the default room correction made in the background joins its list when ready.
 */
public final class ClickAdapter implements TabLayoutMediator.TabConfigurationStrategy, DrcTask, SetupListener {
    public final int kind;
    public final Object target;

    public ClickAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        MainActivity activity = (MainActivity) target;
        tab.setText((CharSequence) activity.pagerAdapter.pageTitles.get(position));
    }

    @Override
    public final void run(OneDrcFolder folder) throws Exception {
        folder.decorationConf.save((FirDecorationConfActivity) target);
    }

    /** Kind 27: the default room correction of the guided measurement is ready; the player starts (a stop re-enables the buttons). */
    @Override
    public final void onDrcReady(OneDrcFolder folder, PlaybackStep status) {
        if (kind == 0) {
            if (status != PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE && folder != null) {
                ((java.util.Vector) target).add(folder);
            }
            return;
        }
        if (kind != 27) {
            return;
        }
        com.calvirio.hifiapps.GuidedMeasurementActivity activity = (com.calvirio.hifiapps.GuidedMeasurementActivity) target;
        activity.runOnUiThread(() -> {
            if (status == PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE) {
                activity.updateButtons();
                return;
            }
            com.calvirio.hifiapps.CVPlayerActivity.timingStart = System.currentTimeMillis();
            activity.startActivity(new android.content.Intent(activity, com.calvirio.hifiapps.CVPlayerActivity.class));
        });
    }
}
