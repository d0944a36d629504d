/*
 * Copies the sleep_mode_off checkbox into BaseActivity.sleepModeOff and requests an app restart
 * only when the new value differs from the current static value.
 */
package com.albevan.app;

import android.preference.Preference;

import com.albevan.activity.BaseActivity;

class SleepModeChangeListener implements Preference.OnPreferenceChangeListener
{
	final SettingsFragment fragment;
	
	SleepModeChangeListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		Boolean sleepModeOff = (Boolean)newValue;
		// The comparison must come before the assignment below. In the reverse order the values
		// would always match and no restart would ever be requested.
		if (BaseActivity.sleepModeOff != sleepModeOff.booleanValue())
			SettingsActivity.settingsChanged = true;
		
		BaseActivity.sleepModeOff = sleepModeOff.booleanValue();
		return true;
	}
}
