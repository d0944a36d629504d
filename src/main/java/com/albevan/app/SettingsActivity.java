/*
 * Shows SettingsFragment as the whole content of a preference screen, with an up arrow in the
 * action bar. The change listeners set the static settingsChanged flag. When that flag is set,
 * onDestroy clears it and restarts the app through MediaUtils, so changes that need a restart take
 * effect once the screen closes.
 */
package com.albevan.app;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.albevan.format.MediaUtils;

public class SettingsActivity extends PreferenceActivity
{
	/**
	 * Static, so one flag is shared by every listener and outlives any single instance of this
	 * screen.
	 */
	static volatile boolean settingsChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// Any exception while styling the action bar is caught and ignored. For example, a
			// null title view from a missing system id does not stop the screen from opening.
			try {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(true);
				int id = getResources().getIdentifier("action_bar_title", "id", "android");
				TextView actionBarTitle = (TextView) findViewById(id);
				actionBar.setBackgroundDrawable(new ColorDrawable(0xf2f2f2));
				actionBarTitle.setTextColor(Color.WHITE);
			}
			catch (Exception ex) {
			}
		}
		
		super.onCreate(savedInstanceState);
		
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// android.R.id.content is the activity's root content container, so the fragment fills the
		// screen.
		fragmentTransaction.replace(android.R.id.content, new SettingsFragment());
		fragmentTransaction.commit();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if (settingsChanged)
		{
			// Cleared before the restart so that the next settings session starts from false.
			settingsChanged = false;
			MediaUtils.restartApp(this);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow closes the screen, which leads to onDestroy and a possible restart.
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
