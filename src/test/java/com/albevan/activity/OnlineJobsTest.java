/*
 * Runs user journeys from MainActivity through NewWindowActivity, MenuActivity and
 * VideoPlayerActivity, starting VimeoStandIn before each test and stopping it after. The static
 * helpers work together: waitFor polls while advancing the main looper, and list waits for the
 * grid to hold an exact row count. next builds whatever activity a screen just started, and search
 * submits a typed query from the search tab. Row contents are always read through list, because
 * rows appear only after polling. BaseActivity.sortOrder is reset in tearDown.
 */
package com.albevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevan.model.PrefKeys;
import com.albevan.model.Track;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import vimeo.VimeoStandIn;

/** J2, J4, J5, J8, J10 and online playback, each from its first screen against the Vimeo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {

	@Before
	public void setUp() throws Exception {
		VimeoStandIn.start();
	}

	@After
	public void tearDown() {
		// sortOrder is static, so a sort choice made in one test would otherwise carry into the
		// next.
		BaseActivity.sortOrder = 0;
		VimeoStandIn.stop();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 200 rounds of 50 ms real sleep plus 50 ms of looper time, about 10 s in all; on
		// timeout it returns silently and leaves the checking to the caller.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static AbsListView list(Activity activity, int rows) throws Exception {
		// Waits for the grid to exist and hold exactly rows items, then asserts the count, so a
		// timeout fails here and shows both numbers.
		waitFor(() -> activity.findViewById(R.id.grid) != null
				&& ((AbsListView) activity.findViewById(R.id.grid)).getCount() == rows);
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		assertEquals(rows, list.getCount());
		return list;
	}

	static String title(AbsListView list, int position) {
		// Every row type here, including categories, channels and comments, is a Track, so one
		// getTitle read serves all lists.
		return ((Track) list.getItemAtPosition(position)).getTitle();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Builds the activity from the intent that from just started and runs it through setup.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static NewWindowActivity search(String query, int radio) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.searchButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The radio button chooses video or channel search, and the DONE editor action submits the
		// query without the search button.
		main.findViewById(radio).performClick();
		((TextView) main.findViewById(R.id.autocomplete)).setText(query);
		((TextView) main.findViewById(R.id.autocomplete)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		return next(main, NewWindowActivity.class);
	}

	@Test
	public void categoryOpensItsVideosAndPageButtonsSwitchPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AbsListView categories = list(main, 5);
		assertEquals("Staff Picks", title(categories, 4));
		categories.performItemClick(null, 4, 4);
		NewWindowActivity window = next(main, NewWindowActivity.class);
		assertEquals("Staff Picks", ((TextView) window.findViewById(R.id.title)).getText().toString());
		assertEquals("Paper Boat Adventure", title(list(window, 25), 0));
		// The first page holds 25 rows. Pressing page two loads a 4-row page, after which button
		// two is still shown and button three is hidden.
		assertTrue(window.findViewById(R.id.ten).isShown());

		window.findViewById(R.id.two).performClick();
		assertEquals("River Canoe Trip", title(list(window, 4), 0));
		assertTrue(window.findViewById(R.id.two).isShown());
		assertFalse(window.findViewById(R.id.three).isShown());
	}

	@Test
	public void searchVideosPagesOnScrollAndRefusesAnEmptyQuery() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.searchButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With an empty field, search must start nothing and show the empty-query toast.
		main.findViewById(R.id.search).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.empty_query), ShadowToast.getTextOfLatestToast());

		NewWindowActivity window = search("e", R.id.radioVideo);
		assertEquals("e", ((TextView) window.findViewById(R.id.title)).getText().toString());
		AbsListView results = list(window, 25);
		// Selecting the last row appends the next page: 25 rows become 50, then 51 when the final
		// page holds a single row.
		results.setSelection(24);
		assertEquals("Choir in the Chapel", title(list(window, 50), 25));
		results.setSelection(49);
		assertEquals("Evening Street 25", title(list(window, 51), 50));
	}

	@Test
	public void searchChannelsOpensAChannelsVideos() throws Exception {
		NewWindowActivity window = search("staff", R.id.radioChannel);
		list(window, 1).performItemClick(null, 0, 0);
		NewWindowActivity channel = next(window, NewWindowActivity.class);
		assertEquals("Staff Picks", ((TextView) channel.findViewById(R.id.title)).getText().toString());
		assertEquals("Choir in the Chapel", title(list(channel, 25), 0));
		assertTrue(channel.findViewById(R.id.two).isShown());
	}

	@Test
	public void sortChoiceIsKeptAndReloadsTheResults() throws Exception {
		NewWindowActivity window = search("e", R.id.radioVideo);
		assertEquals("Paper Boat Adventure", title(list(window, 25), 0));
		window.findViewById(R.id.menuSorting).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The sort dialog reuses the grid id for its list of four orders, with the current order 0
		// checked.
		ListView orders = (ListView) dialog.findViewById(R.id.grid);
		assertEquals(4, orders.getCount());
		assertEquals(0, orders.getCheckedItemPosition());

		orders.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals(1, BaseActivity.sortOrder);
		// The choice is kept in two places, the static field and default shared preferences under
		// PrefKeys.SORT_ORDER.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(window).getInt(PrefKeys.SORT_ORDER, 0));
		// Idling lets the reload start before list waits for the reordered rows.
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView sorted = list(window, 25);
		assertEquals("Forest Rain Sounds", title(sorted, 0));
		assertEquals("The Little Robot", title(sorted, 1));
	}

	@Test
	public void menuOpensRelatedVideosAndComments() throws Exception {
		NewWindowActivity window = search("robot", R.id.radioVideo);
		// The row's child view exists only after layout, which list's wait ensures; its menu
		// button opens MenuActivity for that video.
		list(window, 1).getChildAt(0).findViewById(R.id.menuButton).performClick();
		MenuActivity menu = next(window, MenuActivity.class);
		menu.findViewById(R.id.menuRelatedVideos).performClick();
		assertEquals("Paper Boat Adventure", title(list(next(menu, NewWindowActivity.class), 6), 0));

		menu.findViewById(R.id.menuComments).performClick();
		NewWindowActivity comments = next(menu, NewWindowActivity.class);
		assertEquals("The Little Robot", ((TextView) comments.findViewById(R.id.title)).getText().toString());
		// Comment rows are Tracks as well, so the comment text is read through title.
		assertEquals("The ending made me smile.", title(list(comments, 3), 0));
	}

	@Test
	public void playerPlaysTheAllowedStreamOfAnOnlineVideo() throws Exception {
		BaseActivity.highQuality = false;
		// Every data source reports 60 s, so the shadow player can prepare and start any URL.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		NewWindowActivity window = search("robot", R.id.radioVideo);
		list(window, 1).performItemClick(null, 0, 0);
		VideoPlayerActivity player = next(window, VideoPlayerActivity.class);
		waitFor(() -> player.mediaPlayer.isPlaying());
		// With highQuality off, the 360 stream is chosen, and it is the exact source handed to the
		// MediaPlayer.
		assertTrue(player.currentUrl.endsWith("/files/1004-360.mp4"));
		assertEquals(DataSource.toDataSource(player.currentUrl), shadowOf(player.mediaPlayer).getDataSource());

		// Making the piano result's 360 stream throw IOException when set as the data source
		// drives the failure path: progress hidden, an error toast, and no currentUrl.
		ShadowMediaPlayer.addException(DataSource.toDataSource(System.getProperty("vimeo.player") + "/files/1002-360.mp4"), new IOException());
		NewWindowActivity piano = search("piano", R.id.radioVideo);
		list(piano, 1).performItemClick(null, 0, 0);
		VideoPlayerActivity failed = next(piano, VideoPlayerActivity.class);
		waitFor(() -> failed.findViewById(R.id.progress).getVisibility() == View.GONE);
		assertEquals(failed.getString(R.string.msg_cannot_load_video), ShadowToast.getTextOfLatestToast());
		assertNull(failed.currentUrl);
	}
}
