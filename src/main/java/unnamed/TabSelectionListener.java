/*
 * Saves the edited long text into the DRC folder of the version being left. It then makes the
 * tab's position the active index, logs it and reloads the page's settings from it.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Switches the DRC page between VERSION 1 and 2; the edited text stays with the version left. */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final DrcResponseFragment fragment;

    public TabSelectionListener(int kind, DrcResponseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This is read before activeDrcIndex changes, so the text goes to the version just left. A
        // missing folder or edit box skips the save.
        OneDrcFolder left = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        if (left != null && fragment.userLongEdit != null) {
            left.userText = fragment.userLongEdit.getText().toString();
        }
        DrcResponseFragment.activeDrcIndex = tab.getPosition();
        FileUtils.logSetting(fragment.responseActivity, true, "RAF", 1, "tabLayoutDrcCrOverlayCorrection12 " + tab.getPosition());
        fragment.getDrcSettings2GUI("onTabSelected");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
