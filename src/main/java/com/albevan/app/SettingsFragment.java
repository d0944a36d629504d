/*
 * Builds the settings screen from R.xml.settings and gives each preference a change listener that
 * updates BaseActivity's static fields. The layout preference also gets its summary from the
 * entries array, so the current choice shows before any change is made.
 */
package com.albevan.app;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.dhanapps.tube.movie.mate.apps.R;

public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before findPreference, which finds nothing until the XML is loaded.
		addPreferencesFromResource(R.xml.settings);
		
		String[] entries = getResources().getStringArray(R.array.entries_layout);
		
		ListPreference layoutPreference = (ListPreference)findPreference("layout");
		// The stored value is an index string into entries. For example "1" shows entries[1]; a
		// value outside the array throws here.
		int layoutIndex = Integer.valueOf(layoutPreference.getValue());
		layoutPreference.setSummary(entries[layoutIndex]);
		
		// The listener keeps the same entries array so it can update the summary on each change.
		layoutPreference.setOnPreferenceChangeListener(new LayoutChangeListener(this, layoutPreference, entries));
		
		((CheckBoxPreference)findPreference("sleep_mode_off")).setOnPreferenceChangeListener(new SleepModeChangeListener(this));


		CheckBoxPreference highQualityPref = (CheckBoxPreference)findPreference("high_quality");
		highQualityPref.setOnPreferenceChangeListener( new HighQualityChangeListener(this));
		
		CheckBoxPreference portraitMode = (CheckBoxPreference)findPreference("portrait_mode");
		portraitMode.setOnPreferenceChangeListener(new PortraitModeChangeListener(this));
	}
	

}
