/*
 * Works the same as TextPreferenceUpdater: the TEXT_1 string from each update's data becomes the
 * wrapped preference's summary.
 */
package com.calvirio.hifiapps;

import androidx.preference.Preference;

import java.util.Hashtable;

import unnamed.PreferenceStore;

public final class TextPreferenceUpdaterAlt implements PreferenceStore {
	public final Preference preference;
	public TextPreferenceUpdaterAlt( Preference preference) {
		this.preference = preference;
	}

	@Override
	public final void update(Hashtable data) {
		String txt = (String)data.get("TEXT_1");
		preference.setSummary(txt);
	}
}
