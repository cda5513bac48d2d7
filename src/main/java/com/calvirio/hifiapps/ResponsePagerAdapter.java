package com.calvirio.hifiapps;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumSet;

import unnamed.ActivityHost;
import unnamed.AppMode;
import unnamed.DrcResponseFragment;
import unnamed.FileUtils;
import unnamed.FragmentLifecycle;
import unnamed.FragmentManager;
import unnamed.FragmentPagerAdapterBase;
import unnamed.ResponseFragment;
import unnamed.StringResourceIds;
import unnamed.TypedHolder2;

/**
 * Tab titles are built in the constructor; o(pos) must return pages in that same order.
 */
public final class ResponsePagerAdapter extends FragmentPagerAdapterBase {
	public ArrayList<String> tabs = new ArrayList<>();
	public final ResponseActivity activity;
	
	public ResponsePagerAdapter(ResponseActivity
		activity, FragmentManager fragmentManager, FragmentLifecycle lifecycle)
	{
		super(fragmentManager, lifecycle);
		this.activity = activity;
		TypedHolder2 build = SetupPreferenceActivity.getBuildConfig();
		tabs = new ArrayList<>();
		tabs.add(activity.getString(StringResourceIds.measurements_list));
		// In cv_player mode or with the DRC central view there are two tabs (list, comparison).
		// Otherwise there are three: list, results and export.
		if (EnumSet.of(AppMode.cv_player).contains((AppMode) build.data) || "DRC_FRAGMENT_AS_CENTRAL_VIEW".equals(activity.centralViewMode)) {
			tabs.add( activity.getString(StringResourceIds.title_version_comparison) );
		} else {
			tabs.add(activity.getString(StringResourceIds.results) );
			tabs.add("export ");
		}
		// SETTINGS is appended last, only for sp_setup and ra_meter.
		if (EnumSet.of(AppMode.sp_setup, AppMode.ra_meter).contains((AppMode) build.data))
			tabs.add("SETTINGS");
	}
	
	@Override
	public final int a() {
		return tabs.size();
	}
	
	@Override
	public final ActivityHost o( int pos) {
		ResponseFragment f;
		switch (pos) {
			case 0:
				f = new ResponseFragment();
				Bundle bundle = new Bundle();
				f.k0( bundle );
				activity.logTrace("AA.newInstance");
				return f;
			case 1:
				final TypedHolder2 build = SetupPreferenceActivity.getBuildConfig();
				// Must test the same condition as the constructor, or page 1 would not match its
				// tab title.
				if (EnumSet.of(AppMode.cv_player).contains((AppMode) build.data) || "DRC_FRAGMENT_AS_CENTRAL_VIEW".equals(activity.centralViewMode)) {
					return new DrcResponseFragment();
				}
				return new ResponseActivity.TxtFragment();
			case 2:
				return new ResponseActivity.ExportFragment();
			case 3:
				return new ResponseActivity.SettingsFragment();
			default:
				
				// Out-of-range positions are logged and yield null.
				FileUtils.logError( null, "RA", "54864 _pos=" + pos, null);
				return null;
		}
	}
}
