/*
 * Drives the settings screen opened from the main activity: openSettings builds it from the intent
 * the settings button queued, and click presses preference rows by position. The test changes the
 * first four rows and expects closing settings to restart MainActivity. It then clears the static
 * BaseActivity flags and reruns MyApp.onCreate, so the restarted screen must honour each choice
 * from stored values. A second pass turns only the high-quality row off and expects no restart.
 */
package com.albevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import com.albevan.activity.BaseActivity;
import com.albevan.activity.MainActivity;
import com.albevan.app.MyApp;
import com.albevan.app.SettingsActivity;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import vimeo.VimeoStandIn;

/** J15: the settings screen, applied to later screens, kept over a restart, restarting the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Uses the exact intent the button started, so SettingsActivity sees the same extras a real
	 * start would give it.
	 */
	private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
		main.findViewById(R.id.settingsButton).performClick();
		ActivityController<SettingsActivity> settings = Robolectric
				.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	/**
	 * Rows are found in the list of the fragment held in android.R.id.content; row is passed as
	 * both position and id, and idling afterwards lets dialogs and writes finish.
	 */
	private static void click(ActivityController<SettingsActivity> settings, int row) {
		((ListView) settings.get().getFragmentManager().findFragmentById(android.R.id.content).getView()
				.findViewById(android.R.id.list)).performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsApplyToLaterScreensSurviveARestartAndRestartTheApp() throws Exception {
		VimeoStandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityController<SettingsActivity> settings = openSettings(main);
		click(settings, 0);
		// Row 0 opens a single-choice dialog and its item 1 is picked; rows 1 to 3 are then
		// toggled, row 2 being the high-quality switch, as the second pass shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		for (int row = 1; row <= 3; row++)
			click(settings, row);
		settings.pause().stop().destroy();
		// The restart intent is looked for only after the full pause, stop and destroy sequence.
		Intent restart = shadowOf(settings.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

		// Zeroing the statics before rerunning MyApp.onCreate proves the values are reloaded from
		// storage rather than left in memory.
		BaseActivity.layout = 0;
		BaseActivity.sleepModeOff = BaseActivity.portraitMode = BaseActivity.highQuality = false;
		((MyApp) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(BaseActivity.highQuality);
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, restarted.getRequestedOrientation());
		assertTrue((restarted.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		restarted.findViewById(R.id.lastViewButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(restarted.findViewById(R.id.grid) instanceof GridView);

		// Second pass: clearing only high quality must update the flag yet start no activity, so
		// not every change restarts the app.
		settings = openSettings(restarted);
		click(settings, 2);
		settings.pause().stop().destroy();
		assertFalse(BaseActivity.highQuality);
		assertNull(shadowOf(settings.get()).getNextStartedActivity());
		VimeoStandIn.stop();
	}
}
