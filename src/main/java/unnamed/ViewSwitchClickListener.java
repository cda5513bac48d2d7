package unnamed;

import android.view.View;

import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Kind 3: a layout button of the realtime screen. The current layout's settings are stored and
 * the screen is built again for layout index (0..3), as the main screen's analyzer buttons open it.
 */
public final class ViewSwitchClickListener implements View.OnClickListener {
    public final RealtimeActivity activity;
    public final int index;
    public final int kind;
    /** Kind 4: a view switcher whose child index the button shows (accept dialog of the guided measurement). */
    public android.widget.ViewSwitcher switcher;

    public ViewSwitchClickListener(android.widget.ViewSwitcher switcher, int index) { this(null, index, 4); this.switcher = switcher; }

    public ViewSwitchClickListener(RealtimeActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) { switcher.setDisplayedChild(index); return; }
        if (kind != 3 || index == activity.layoutIndex) return;
        int[] layoutButtons = {ViewIds.buttonExpertAnalyzerOsci1, ViewIds.buttonExpertAnalyzerOsci2,
                ViewIds.buttonExpertAnalyzerOsci3, ViewIds.buttonExpertAnalyzerOsci4};
        activity.writeSettingsMap(2);
        activity.saveConfigFile(activity.settings, "realtimeconfig.xml", -1);
        activity.getIntent().putExtra("SHOW_VIEW", "" + layoutButtons[index]);
        activity.recreate();
    }
}
