/*
 * Copies the high_quality checkbox into the static BaseActivity.highQuality flag as soon as it
 * changes. It does not set settingsChanged, so this setting never triggers an app restart.
 */
package com.albevan.app;

import android.preference.Preference;

import com.albevan.activity.BaseActivity;

class HighQualityChangeListener implements Preference.OnPreferenceChangeListener {

	final SettingsFragment fragment;

	HighQualityChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Boolean highQuality = (Boolean) newValue;
		BaseActivity.highQuality = highQuality.booleanValue();
		// Returning true lets the preference store the new value.
		return true;
	}
}
