/*
 * Covers the library features reached from the video menu, the player and the main tabs, checked
 * through MyProvider tables and activities hosted by Robolectric. Static helpers build Track
 * values, open activities from intents, report which activity a screen started, create playlists,
 * click the latest dialog and dump a provider table as a semicolon-joined string. Tests compare
 * those dumps against strings such as ";Trips;". Each test starts VimeoStandIn first and stops it
 * afterwards. Asynchronous writes and loads are awaited with waitFor, which idles the main looper
 * between polls.
 */
package com.albevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.albevan.activity.MainActivity;
import com.albevan.activity.MakePlaylistActivity;
import com.albevan.activity.MenuActivity;
import com.albevan.activity.MoveToOtherPlaylistActivity;
import com.albevan.activity.MoveToPlaylistActivity;
import com.albevan.activity.NewWindowActivity;
import com.albevan.activity.VideoPlayerActivity;
import com.albevan.app.MyApp;
import com.albevan.db.MyProvider;
import com.albevan.model.ContentType;
import com.albevan.model.Track;
import com.albevan.service.SetupService;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreStandIn;
import vimeo.VimeoStandIn;

/** J9 video menu, J11 bookmarks, J12 favourites and playlists, J13 last viewed, search history. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

	@Before
	public void start() throws Exception {
		VimeoStandIn.start();
	}

	@After
	public void stop() {
		VimeoStandIn.stop();
	}

	/**
	 * Capped at 100 rounds of 50 ms, about five seconds; the final assert fails the test on a
	 * timeout.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * MEDIA tracks get a device path under /sdcard/Movies; every other type gets a web link built
	 * from the id instead.
	 */
	static Track track(String id, String title, String type) {
		Track t = new Track();
		t.setId(id);
		t.setTitle(title);
		t.setType(type);
		t.setUserId("1");
		t.setUserName("Anna Berg");
		if (type.equals("MEDIA"))
			t.setPath("/sdcard/Movies/" + title + ".mp4");
		else
			t.setLink("https://vimeo.com/" + id);
		return t;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * A null playlist marks the track as not a favourite; any non-null name, "" included, marks it
	 * a favourite of that playlist.
	 */
	static MenuActivity menu(Track t, String playlist) {
		return open(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
				.putExtra("EXTRA_TRACK", t).putExtra("EXTRA_IS_FAVORITE", playlist != null)
				.putExtra("EXTRA_PLAYLIST_NAME", playlist));
	}

	/**
	 * Reports the next started activity as a short string. A chooser is unwrapped to its inner
	 * intent, and an intent with no component, such as a share, is given by MIME type. An explicit
	 * intent is given by class name minus the 21-character "com.albevan.activity." prefix, plus
	 * its EXTRA_TYPE, for example "NewWindowActivity CHANNEL" or "MoveToPlaylistActivity null".
	 */
	static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		if (Intent.ACTION_CHOOSER.equals(next.getAction()))
			next = next.getParcelableExtra(Intent.EXTRA_INTENT);
		return next.getComponent() == null ? next.getType()
				: next.getComponent().getClassName().substring(21) + " " + next.getSerializableExtra("EXTRA_TYPE");
	}

	/**
	 * Goes through the screen's newButton to MakePlaylistActivity, types the name and submits it.
	 */
	static MakePlaylistActivity makePlaylist(Activity from, String name) {
		from.findViewById(R.id.newButton).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		MakePlaylistActivity make = open(MakePlaylistActivity.class, intent);
		((EditText) make.findViewById(R.id.playlist)).setText(name);
		make.findViewById(R.id.create).performClick();
		// Only a finished activity has a result to hand back, so a refused name leaves from
		// without one; receiveResult delivers the result by hand to the activity that started it.
		if (make.isFinishing())
			shadowOf(from).receiveResult(intent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
		return make;
	}

	static void clickDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs work the button's handler posted before the test reads its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String rows(String table, String column, String order) {
		return rows(Uri.withAppendedPath(MyProvider.baseUri, table), column, order);
	}

	/**
	 * Each value is followed by ';', so an empty table gives "" while one row with an empty value
	 * gives ";"; for example, playlists "" and "Trips" read ";Trips;".
	 */
	static String rows(Uri uri, String column, String order) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, order);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext())
			sb.append(c.getString(c.getColumnIndex(column))).append(';');
		c.close();
		return sb.toString();
	}

	/**
	 * Registers an activity for ACTION_SEND with this MIME type, so the package manager can
	 * resolve a share of that type.
	 */
	static void share(String type) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "share.app";
		info.activityInfo.name = "Share";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
	}

	static MainActivity tab(int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Measuring and laying the grid out at 480 by 800 makes it create row views; before that,
	 * getChildAt returns null.
	 */
	static View row(MainActivity main, int position) {
		AbsListView grid = main.findViewById(R.id.grid);
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		return grid.getChildAt(position);
	}

	static VideoPlayerActivity play(Track track) throws Exception {
		// Every data source reports 95000 ms, so any track given to the player can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95000, 0));
		VideoPlayerActivity player = open(VideoPlayerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
						.putParcelableArrayListExtra("EXTRA_VIDEOS", new ArrayList<>(Arrays.asList(track))));
		View video = player.findViewById(R.id.video_container);
		// Keeps touching the video container until a view with id menu exists, which the tests
		// then press.
		waitFor(() -> {
			video.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0));
			return player.findViewById(R.id.menu) != null;
		});
		return player;
	}

	@Test
	public void videoMenuShowsTheOptionsTheTrackAllows() throws Exception {
		int[] ids = { R.id.menuChannel, R.id.menuRelatedVideos, R.id.menuComments, R.id.menuShareLink,
				R.id.menuAddToFavorite, R.id.menuRemoveToFavorite, R.id.menuEditFavorite, R.id.moveFavorite };
		Track online = track("1001", "Paper Boat Adventure", "VIMEO");
		Track device = track("1", "Harbour", "MEDIA");
		// The flags follow ids in order. An online track that is not a favourite shows channel,
		// related, comments, share and add. An online track in playlist "" swaps add for remove,
		// edit and move. A device video shows only share, add and edit.
		Object[][] cases = { { online, null, "11111000" }, { online, "", "11110111" },
				{ device, null, "00011010" } };
		for (Object[] c : cases) {
			MenuActivity m = menu((Track) c[0], (String) c[1]);
			StringBuilder shown = new StringBuilder();
			for (int id : ids)
				shown.append(m.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
			assertEquals(c[2], shown.toString());
		}
		// Both share types are registered, so the online and the device share rows below each
		// resolve.
		share("text/plain");
		share("video/*");
		String window = "NewWindowActivity ";
		Object[][] opens = { { online, null, R.id.menuChannel, window + "CHANNEL" },
				{ online, null, R.id.menuRelatedVideos, window + "RELATED_VIDEOS" },
				{ online, null, R.id.menuComments, window + "COMMENTS" }, { online, null, R.id.menuShareLink, "text/plain" },
				{ online, null, R.id.menuAddToFavorite, "MoveToPlaylistActivity null" },
				{ online, "", R.id.moveFavorite, "MoveToOtherPlaylistActivity null" },
				{ device, null, R.id.menuShareLink, "video/*" } };
		for (Object[] o : opens) {
			MenuActivity m = menu((Track) o[0], (String) o[1]);
			m.findViewById((Integer) o[2]).performClick();
			assertEquals(o[3], started(m));
		}
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		ContentValues values = new ContentValues();
		values.put("title", "Harbour");
		Uri video = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		// The device track takes the id of the inserted row, so the rename below updates that
		// media store row.
		device.setId(video.getLastPathSegment());
		menu(device, null).findViewById(R.id.menuEditFavorite).performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.titleEdit)).setText("Harbour at dawn");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", null).equals("Harbour at dawn;"));
	}

	@Test
	public void favouritesFromTheMenuAndThePicker() throws Exception {
		Track boat = track("1001", "Paper Boat Adventure", "VIMEO");
		MenuActivity m = menu(boat, null);
		m.findViewById(R.id.menuAddToFavorite).performClick();
		Intent pickIntent = shadowOf(m).getNextStartedActivity();
		MoveToPlaylistActivity first = open(MoveToPlaylistActivity.class, pickIntent);
		first.findViewById(R.id.ok).performClick();
		waitFor(first::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
		// The picker's ok with no playlist chosen stores the favourite under the unnamed playlist,
		// read as ";".
		assertEquals(";", rows("table_favorite", "playlist_name", "_id"));

		Track robot = track("1004", "The Little Robot", "VIMEO");
		MoveToPlaylistActivity pick = open(MoveToPlaylistActivity.class, pickIntent.putExtra("EXTRA_TRACK", robot));
		// An empty name is refused with a toast, and MakePlaylistActivity stays open.
		assertFalse(makePlaylist(pick, "").isFinishing());
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		makePlaylist(pick, "Trips");
		ListView lists = pick.findViewById(R.id.grid);
		// The new playlist Trips is the picker's only row; tapping it files the robot there,
		// giving ";Trips;" in _id order.
		waitFor(() -> lists.getCount() == 1);
		shadowOf(lists).performItemClick(0);
		waitFor(pick::isFinishing);
		assertEquals(";Trips;", rows("table_favorite", "playlist_name", "_id"));

		MainActivity main = tab(R.id.favoriteButton);
		AbsListView grid = main.findViewById(R.id.grid);
		waitFor(() -> grid.getCount() == 1);
		((Spinner) main.findViewById(R.id.spinnerPlaylist)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView trips = main.findViewById(R.id.grid);
		waitFor(() -> trips.getCount() == 1 && row(main, 0) != null);
		row(main, 0).findViewById(R.id.menuButton).performClick();
		Intent rowMenu = shadowOf(main).getNextStartedActivity();
		m = open(MenuActivity.class, rowMenu);
		m.findViewById(R.id.menuEditFavorite).performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.titleEdit)).setText(" ");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		((EditText) rename.findViewById(R.id.titleEdit)).setText("Robot");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> rows("table_favorite", "track_name", "_id").equals("Paper Boat Adventure;Robot;"));

		m = open(MenuActivity.class, rowMenu);
		m.findViewById(R.id.moveFavorite).performClick();
		// moveIntent comes from the robot's menu in Trips and is reused near the end of the test.
		Intent moveIntent = shadowOf(m).getNextStartedActivity();
		MoveToOtherPlaylistActivity move = open(MoveToOtherPlaylistActivity.class, moveIntent);
		makePlaylist(move, "Music");
		ListView targets = move.findViewById(R.id.grid);
		waitFor(() -> targets.getCount() == 2);
		// Row 1 is the new Music playlist; after the move, the menu receives the result and
		// finishes too.
		shadowOf(targets).performItemClick(1);
		waitFor(move::isFinishing);
		shadowOf(m).receiveResult(moveIntent, shadowOf(move).getResultCode(), null);
		assertTrue(m.isFinishing());
		assertEquals(";Music;", rows("table_favorite", "playlist_name", "_id"));

		MoveToPlaylistActivity second = open(MoveToPlaylistActivity.class, pickIntent.putExtra("EXTRA_TRACK", boat));
		ListView both = second.findViewById(R.id.grid);
		waitFor(() -> both.getCount() == 2);
		// Row 0 files the boat again, this time into Trips, so the boat has two favourite rows, ""
		// and Trips.
		shadowOf(both).performItemClick(0);
		waitFor(second::isFinishing);
		m = menu(boat, "Trips");
		m.findViewById(R.id.menuRemoveToFavorite).performClick();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> rows("table_favorite", "playlist_name", "_id").equals(";Music;"));
		// Removing the boat from Trips keeps its row in "", so it is still a favourite and the
		// menu still offers removal.
		assertEquals(View.VISIBLE, menu(boat, null).findViewById(R.id.menuRemoveToFavorite).getVisibility());

		MoveToOtherPlaylistActivity back = open(MoveToOtherPlaylistActivity.class, moveIntent);
		// ok without a choice moves the robot from Music to the unnamed playlist, leaving two rows
		// both named "" (";;").
		back.findViewById(R.id.ok).performClick();
		waitFor(() -> rows("table_favorite", "playlist_name", "_id").equals(";;"));
		// An intent without the track extra makes the activity finish at once.
		assertTrue(open(MoveToOtherPlaylistActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void favouritesTabClearsAddsAndDeletesPlaylists() throws Exception {
		ContentValues values = new ContentValues();
		values.put("playlist_name", "Trips");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.playlistUri, values);
		// Seeds two favourites in the unnamed playlist and one in Trips; the tab opens on the
		// unnamed one, hence two rows.
		for (String[] row : new String[][] { { "1", "A", "" }, { "2", "B", "" }, { "3", "C", "Trips" } }) {
			values = new ContentValues();
			values.put("track_id", row[0]);
			values.put("track_name", row[1]);
			values.put("playlist_name", row[2]);
			values.put("type", "VIMEO");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.favoriteUri, values);
		}
		MainActivity main = tab(R.id.favoriteButton);
		AbsListView grid = main.findViewById(R.id.grid);
		waitFor(() -> grid.getCount() == 2);
		// Position 1 is B, which heads the player queue.
		grid.performItemClick(null, 1, 0);
		ArrayList<Track> played = shadowOf(main).getNextStartedActivity().getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals("B", played.get(0).getTitle());

		for (String name : new String[] { "Music", "Trips" }) {
			// Trips already exists, so after Music is added the spinner holds three entries ("",
			// Trips, Music) on both rounds; the sleep and the wait let each reload land.
			makePlaylist(main, name);
			Thread.sleep(500);
			waitFor(() -> ((Spinner) main.findViewById(R.id.spinnerPlaylist)).getCount() == 3);
		}
		main.findViewById(R.id.clearButton).performClick();
		// Clearing empties only the shown playlist, the unnamed one, so C in Trips is left.
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("C;", rows("table_favorite", "track_name", "_id"));

		Spinner shown = main.findViewById(R.id.spinnerPlaylist);
		// Position 2 is Music; the delete dialog names it before the confirmation.
		shown.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.deleteButton).performClick();
		assertEquals("Music", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> ((Spinner) main.findViewById(R.id.spinnerPlaylist)).getCount() == 2);
		assertEquals("Trips;", rows("table_playlist", "playlist_name", "_id"));
	}

	@Test
	public void playerFavouriteButtonAddsOrRemoves() throws Exception {
		ContentValues values = new ContentValues();
		values.put("playlist_name", "Trips");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.playlistUri, values);
		Track harbour = track("7", "Harbour", "MEDIA");
		VideoPlayerActivity player = play(harbour);
		// The harbour track is not a favourite yet, so the player's button opens the playlist
		// picker; picking Trips files it there.
		player.findViewById(R.id.menu).performClick();
		MoveToPlaylistActivity pick = open(MoveToPlaylistActivity.class, shadowOf(player).getNextStartedActivity());
		ListView lists = pick.findViewById(R.id.grid);
		waitFor(() -> lists.getCount() == 1);
		shadowOf(lists).performItemClick(0);
		waitFor(pick::isFinishing);
		assertEquals("Trips;", rows("table_favorite", "playlist_name", "_id"));

		player.findViewById(R.id.menu).performClick();
		// As a favourite, a second press opens no activity but a confirm dialog; confirming
		// removes the row and drops the track from MyApp's cache.
		assertNull(shadowOf(player).getNextStartedActivity());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !MyApp.getInstance().containsTrack(harbour));
		assertEquals("", rows("table_favorite", "_id", null));
		player.findViewById(R.id.menu).performClick();
		// With the track gone, the button opens the picker again.
		assertNotNull(shadowOf(player).getNextStartedActivity());
	}

	@Test
	public void favouritesOfAnEarlierRunAreKnownAfterTheStart() throws Exception {
		ContentValues values = new ContentValues();
		values.put("track_id", "7");
		values.put("track_name", "Harbour");
		values.put("playlist_name", "Trips");
		values.put("type", "MEDIA");
		values.put("stream", "/sdcard/Movies/Harbour.mp4");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.favoriteUri, values);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the service MainActivity started and waits until it stops itself, by which point
		// the stored favourite row has reached MyApp.
		SetupService setup = Robolectric.buildService(SetupService.class, shadowOf(main).getNextStartedService())
				.create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(setup).isStoppedBySelf());
		Track harbour = track("7", "Harbour", "MEDIA");
		// Both the menu and the player treat the stored row as a favourite, though it was never
		// added in this run.
		assertEquals(View.VISIBLE, menu(harbour, null).findViewById(R.id.menuRemoveToFavorite).getVisibility());
		VideoPlayerActivity player = play(harbour);
		player.findViewById(R.id.menu).performClick();
		assertNull(shadowOf(player).getNextStartedActivity());
		assertNotNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void bookmarkButtonSavesAndTheTabOpensItAgain() throws Exception {
		Track boat = track("1001", "Paper Boat Adventure", "VIMEO");
		// For both window types, confirming the bookmark hides the button, and a fresh window for
		// the same track and type shows it hidden from the start.
		for (ContentType type : new ContentType[] { ContentType.CHANNEL, ContentType.RELATED_VIDEOS }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWindowActivity.class)
					.putExtra("EXTRA_TRACK", boat).putExtra("EXTRA_TYPE", type);
			NewWindowActivity window = open(NewWindowActivity.class, intent);
			shadowOf(Looper.getMainLooper()).idle();
			View button = window.findViewById(R.id.bookmarkButton);
			button.performClick();
			clickDialog(AlertDialog.BUTTON_POSITIVE);
			waitFor(() -> button.getVisibility() == View.GONE);
			window = open(NewWindowActivity.class, intent);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, window.findViewById(R.id.bookmarkButton).getVisibility());
		}
		MainActivity main = tab(R.id.bookmarkButton);
		AbsListView grid = main.findViewById(R.id.grid);
		// The two bookmarks make two rows; tapping the first reopens its window, whose title shows
		// the track's user name and whose bookmark button is hidden.
		waitFor(() -> grid.getCount() == 2);
		grid.performItemClick(null, 0, 0);
		NewWindowActivity again = open(NewWindowActivity.class, shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Anna Berg", ((TextView) again.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.bookmarkButton).getVisibility());
	}

	@Test
	public void lastViewedListsPlayedVideosNewestFirst() throws Exception {
		Track harbour = track("7", "Harbour", "MEDIA");
		// Expected orders, newest first: replaying Harbour moves its row to the top instead of
		// adding another, so there are never more than two rows.
		String[] lists = { "Harbour;", "Party;Harbour;", "Harbour;Party;" };
		Track[] plays = { harbour, track("8", "Party", "MEDIA"), harbour };
		for (int i = 0; i < 3; i++) {
			play(plays[i]);
			String list = lists[i];
			waitFor(() -> rows("table_last_view", "track_name", "date_added DESC").equals(list));
		}
		MainActivity main = tab(R.id.lastViewButton);
		AbsListView grid = main.findViewById(R.id.grid);
		waitFor(() -> grid.getCount() == 2);
		// The tab keeps the table's order, Harbour then Party, so position 1 plays Party.
		grid.performItemClick(null, 1, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ArrayList<Track> played = intent.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals("Party", played.get(0).getTitle());
		assertTrue(intent.getBooleanExtra("EXTRA_IS_FROM_LAST_VIEW", false));

		Cursor shown = ((CursorAdapter) grid.getAdapter()).getCursor();
		// Tapping the tab again builds a new grid and must close the cursor the old one showed.
		main.findViewById(R.id.lastViewButton).performClick();
		waitFor(() -> main.findViewById(R.id.grid) != grid && ((AbsListView) main.findViewById(R.id.grid)).getCount() == 2);
		assertTrue(shown.isClosed());
	}

	@Test
	public void searchedQueriesAreSavedOnceAndSuggested() throws Exception {
		MainActivity main = tab(R.id.searchButton);
		AutoCompleteTextView input = main.findViewById(R.id.autocomplete);
		// "boat" is searched twice but stored once, in the order of first search.
		for (String query : new String[] { "boat", "piano", "boat" }) {
			input.setText(query);
			main.findViewById(R.id.search).performClick();
		}
		assertEquals("boat;piano;", rows("table_search", "name", "_id"));
		// "oa" occurs only in boat, so there is one suggestion, converted back to its name.
		input.setText("oa");
		android.support.v4.widget.SimpleCursorAdapter suggestions = (android.support.v4.widget.SimpleCursorAdapter) input.getAdapter();
		waitFor(() -> suggestions.getCount() == 1);
		assertEquals("boat", suggestions.convertToString((Cursor) suggestions.getItem(0)));
	}
}
