package com.albevan.app;

import android.preference.Preference;

import com.albevan.activity.BaseActivity;

class PortraitModeChangeListener implements Preference.OnPreferenceChangeListener {

	final SettingsFragment fragment;

	PortraitModeChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Boolean portraitMode = (Boolean) newValue;
		BaseActivity.portraitMode = portraitMode.booleanValue();
		// Unlike sleep mode, this always sets settingsChanged, so closing settings restarts the
		// app.
		SettingsActivity.settingsChanged = true;
		return true;
	}
}
