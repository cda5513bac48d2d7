/*
 * Supplies the pages of a response activity's ViewPager2. The constructor fixes the tab titles
 * from the build mode and the activity's mode string, and createFragment builds the page for each
 * position from the same conditions. The number of titles is also the page count.
 */
package com.calvirio.hifiapps;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumSet;

import unnamed.AppMode;
import unnamed.DrcResponseFragment;
import unnamed.FileUtils;
import unnamed.ResponseFragment;
import unnamed.StringResourceIds;
import unnamed.TypedHolder2;

public final class ResponsePagerAdapter extends FragmentStateAdapter {
	public ArrayList<String> tabs = new ArrayList<>();
	public final ResponseActivity activity;
	
	public ResponsePagerAdapter(ResponseActivity
		activity, FragmentManager fragmentManager, Lifecycle lifecycle)
	{
		super(fragmentManager, lifecycle);
		this.activity = activity;
		TypedHolder2 build = SetupPreferenceActivity.getBuildConfig();
		tabs = new ArrayList<>();
		tabs.add(activity.getString(StringResourceIds.measurements_list));
		// cv_player builds and the DRC central-view mode get one comparison tab, while all others
		// get a results tab and an export tab. With SETTINGS this gives 2 to 4 tabs; for example,
		// ra_meter in normal mode gives list, results, export, SETTINGS.
		if (EnumSet.of(AppMode.cv_player).contains((AppMode) build.data) || "DRC_FRAGMENT_AS_CENTRAL_VIEW".equals(activity.mode)) {
			tabs.add( activity.getString(StringResourceIds.title_version_comparison) );
		} else {
			tabs.add(activity.getString(StringResourceIds.results) );
			tabs.add("export ");
		}
		if (EnumSet.of(AppMode.sp_setup, AppMode.ra_meter).contains((AppMode) build.data))
			tabs.add("SETTINGS");
	}
	
	@Override
	public final int getItemCount() {
		return tabs.size();
	}
	
	@Override
	public final Fragment createFragment( int pos) {
		ResponseFragment f;
		switch (pos) {
			case 0:
				f = new ResponseFragment();
				Bundle bundle = new Bundle();
				f.setArguments( bundle );
				activity.logStep("AA.newInstance");
				return f;
			case 1:
				final TypedHolder2 build = SetupPreferenceActivity.getBuildConfig();
				// This must stay the same test as in the constructor, or page 1 will no longer
				// match its tab title.
				if (EnumSet.of(AppMode.cv_player).contains((AppMode) build.data) || "DRC_FRAGMENT_AS_CENTRAL_VIEW".equals(activity.mode)) {
					return new DrcResponseFragment();
				}
				return new ResponseActivity.TxtFragment();
			case 2:
				// Position 2 is the settings page when there is no export tab, as with ra_meter in
				// DRC mode, which gives list, comparison, SETTINGS.
				if ("SETTINGS".equals(tabs.get(2)))
					return new ResponseActivity.SettingsHtmlFragment();
				return new ResponseActivity.ExportHtmlFragment();
			case 3:
				return new ResponseActivity.SettingsHtmlFragment();
			default:
				
				FileUtils.logError( null, "RA", "54864 _pos=" + pos, null);
				return null;
		}
	}
}
