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
 */
public final class ClickAdapter implements TabLayoutMediator.TabConfigurationStrategy, DrcTask {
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
}
