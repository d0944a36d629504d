/*
 * Starts MainActivity under Robolectric and checks that the five tab buttons and a two-entry type
 * spinner are visible. It then switches to the search tab and picks spinner position 1. A second
 * started activity must come back on that choice. Both starts go through started(), so every
 * spinner read happens after its adapter exists.
 */
package com.albevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.albevan.activity.MainActivity;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vimeo.VimeoStandIn;

/** J1: the main screen, its tabs and the content-type spinner, kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTabsAndSpinnerAndKeepsTheChoice() throws Exception {
		VimeoStandIn.start();
		MainActivity activity = started();
		for (int id : new int[] { R.id.searchButton, R.id.categoriesButton, R.id.bookmarkButton,
				R.id.favoriteButton, R.id.lastViewButton })
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerType);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(2, spinner.getCount());

		activity.findViewById(R.id.searchButton).performClick();
		spinner.setSelection(1);
		// Runs queued main-looper work, including the selection callback, before anything is read;
		// position 1 is expected to be stored as selectedType 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.autocomplete));
		assertEquals(2, MainActivity.selectedType);

		// A fresh instance must reopen on position 1 with the search field shown, so the choice
		// outlives the first activity.
		MainActivity next = started();
		assertEquals(1, ((Spinner) next.findViewById(R.id.spinnerType)).getSelectedItemPosition());
		assertTrue(next.findViewById(R.id.autocomplete).isShown());
		VimeoStandIn.stop();
	}

	/** MainActivity once InitKeysRunnable has posted initServices(), which sets up the spinner. */
	private static MainActivity started() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls up to 100 times, 20 ms apart (about 2 s), idling the looper each round; on timeout
		// the activity is still returned and the caller's asserts fail.
		for (int i = 0; i < 100 && ((Spinner) activity.findViewById(R.id.spinnerType)).getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}
}
