/*
 * Makes the chosen DRC version tab active and, if that version's folder exists, redraws the
 * overlay's DRC settings and curves from it. Unselecting or reselecting a tab does nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/** The tabs of the two DRC versions: the chosen one becomes active and is shown. */
public final class DrcVersionTabListener implements TabLayout.OnTabSelectedListener {
    public final FrOverlayFragment fragment;
    public final boolean raMeterEdition;

    public DrcVersionTabListener(FrOverlayFragment fragment, boolean raMeterEdition) {
        this.fragment = fragment;
        this.raMeterEdition = raMeterEdition;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab position doubles as the folder index, so the tab order must match
        // PluginDataManager.drcFolders.
        int index = tab.getPosition();
        fragment.activity.setActiveDrcFolder(index);
        OneDrcFolder folder = PluginDataManager.drcFolders[index];
        if (folder != null) {
            fragment.drc2Gui(folder);
            fragment.refreshDrcCurvesPlot("tabLayoutDrcOverlayFRCorrection12", true);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
