/*
 * Supplies a ViewPager2 with its pages. The constructor builds one title per page, each chosen by
 * AudioUtil2.pickLocalized from an English and a German string, and createFragment returns a new
 * fragment for a position.
 */
package com.calvirio.hifiapps;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import unnamed.AudioUtil2;

/**
 * Two pages: index 0 is the welcome fragment, index 1 the main menu. getItemCount follows pageTitles,
 * so titles and createFragment must change together.
 */
public final class PageTitlesAdapter extends FragmentStateAdapter {
    public ArrayList pageTitles = new ArrayList();

    public PageTitlesAdapter(FragmentManager fragmentManager, Lifecycle fragmentLifecycle) {
        super(fragmentManager, fragmentLifecycle);
        this.pageTitles = new ArrayList();
        this.pageTitles.add(AudioUtil2.pickLocalized("WELCOME", "WILLKOMMEN"));
        this.pageTitles.add(AudioUtil2.pickLocalized("ALL", "ALLES"));
    }

    @Override
    public final int getItemCount() {
        return this.pageTitles.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i != 0) {
            if (i != 1) {
                // Positions beyond 1 return null; the pager only asks for positions below
                // getItemCount, which is 2 here.
                return null;
            }
            return new MainActivity.MainMenuFragment();
        }
        return new MainActivity.WelcomeFragment();
    }
}
