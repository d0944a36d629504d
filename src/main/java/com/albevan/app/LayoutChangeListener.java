/*
 * Applies a new layout choice right away: sets BaseActivity.layout, marks the settings as changed
 * so SettingsActivity restarts the app when it closes, and shows the chosen entry as the summary.
 */
package com.albevan.app;

import android.preference.ListPreference;
import android.preference.Preference;

import com.albevan.activity.BaseActivity;

class LayoutChangeListener implements Preference.OnPreferenceChangeListener
{
	final SettingsFragment fragment;
	final ListPreference preference;
	final String[] entries;
	
	LayoutChangeListener(SettingsFragment fragment, ListPreference preference, String[] entries)
	{
		this.fragment = fragment;
		this.preference = preference;
		this.entries = entries;
		
	}

	@Override
	public boolean onPreferenceChange(Preference changedPreference, Object newValue)
	{
		// The list value is an index held as a string. For example "2" becomes 2 and selects
		// entries[2]. A non-numeric value throws NumberFormatException, and an index past the
		// array throws at setSummary.
		Integer val = Integer.valueOf(newValue.toString());
		SettingsActivity.settingsChanged = true;
		BaseActivity.layout = val;
		preference.setSummary(entries[val]);
		return true;
	}
}
