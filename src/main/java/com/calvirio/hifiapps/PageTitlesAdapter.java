package com.calvirio.hifiapps;

import java.util.ArrayList;

import unnamed.ActivityHost;
import unnamed.AudioUtil2;
import unnamed.FragmentLifecycle;
import unnamed.FragmentManager;
import unnamed.FragmentPagerAdapterBase;

/**
 * Two pages: index 0 is the welcome fragment, index 1 the main menu. getCount follows pageTitles,
 * so titles and getItem must change together.
 */
public final class PageTitlesAdapter extends FragmentPagerAdapterBase {
    public ArrayList pageTitles = new ArrayList();

    public PageTitlesAdapter(FragmentManager fragmentManager, FragmentLifecycle fragmentLifecycle) {
        super(fragmentManager, fragmentLifecycle);
        this.pageTitles = new ArrayList();
        this.pageTitles.add(AudioUtil2.pickLocalized("WELCOME", "WILLKOMMEN"));
        this.pageTitles.add(AudioUtil2.pickLocalized("ALL", "ALLES"));
    }

    @Override
    public final int getCount() {
        return this.pageTitles.size();
    }

    @Override
    public final ActivityHost getItem(int i) {
        if (i != 0) {
            if (i != 1) {
                // Any other index yields null.
                return null;
            }
            return new MainActivity.MainMenuFragment();
        }
        return new MainActivity.WelcomeFragment();
    }
}
