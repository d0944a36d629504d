/*
 * Tests device videos against a media store registered under the "media" authority: the folder
 * grid and folder window, search with a saved sort order, playback into last viewed, and rename.
 * setUp seeds three videos in two folders and selects the device entry of the type spinner.
 * Helpers click a view, take the intent the activity started and build the next activity from it.
 * Every read of asynchronous results goes through waitFor.
 */
package com.albevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.albevan.activity.MainActivity;
import com.albevan.activity.MenuActivity;
import com.albevan.activity.NewWindowActivity;
import com.albevan.activity.VideoPlayerActivity;
import com.albevan.db.FavoriteDao;
import com.albevan.db.MyProvider;
import com.albevan.model.PrefKeys;
import com.albevan.model.Track;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreStandIn;
import vimeo.VimeoStandIn;

/** J3, J6, device playback and device rename (spinner on "device", media-store stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DeviceVideoTest {

	private MainActivity main;
	/**
	 * Controller of the folder window last opened by openFolder, kept so a test can recreate that
	 * window; it is null until openFolder runs.
	 */
	private ActivityController<NewWindowActivity> folderWindow;

	@Before
	public void setUp() throws Exception {
		VimeoStandIn.start();
		// SlowMediaStore answers like MediaStoreStandIn until a test sets its gate, so every test
		// can share this setup.
		Robolectric.setupContentProvider(SlowMediaStore.class, "media");
		// The date_added values 100, 300 and 200 are distinct, so a date order is fixed: newest
		// first gives Birthday party, Mountain walk, Harbour at dawn.
		video("Harbour at dawn", "Movies", 100);
		video("Birthday party", "Camera", 300);
		video("Mountain walk", "Camera", 200);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Spinner) main.findViewById(R.id.spinnerType)).setSelection(1);
		// Idling lets the spinner's selection listener run before any test looks for the device
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		VimeoStandIn.stop();
	}

	@Test
	public void folderGridOpensFolderAndPlaysItsVideosFromTheTappedOne() throws Exception {
		AdapterView<?> folders = list(main, R.id.mainInner);
		assertEquals(2, folders.getCount());
		AdapterView<?> videos = list(openFolder("Camera"), R.id.main);
		assertEquals(List.of("Birthday party", "Mountain walk"), titles(videos));
		// Tapping position 1 (Mountain walk) starts the player with the tapped video first and the
		// rest of the folder after it, as the queue asserts check.
		videos.performItemClick(null, 1, 1);
		ArrayList<Track> queue = shadowOf((Activity) videos.getContext()).getNextStartedActivity()
				.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals("Mountain walk", queue.get(0).getTitle());
		assertEquals("/sdcard/Camera/Mountain walk.mp4", queue.get(0).getPath());
		assertEquals("Birthday party", queue.get(1).getTitle());

		Cursor shown = ((CursorAdapter) videos.getAdapter()).getCursor();
		// Recreating the window must close the cursor the old list showed and load the same two
		// titles into the new one.
		folderWindow.recreate();
		waitFor(shown::isClosed);
		assertEquals(List.of("Birthday party", "Mountain walk"), titles(list(folderWindow.get(), R.id.main)));
	}

	@Test
	public void foldersShowAfterASecondTapOnTheTabWhileTheFirstStillLoads() throws Exception {
		list(main, R.id.mainInner);
		CountDownLatch gate = new CountDownLatch(1);
		// waiting is static and may be left true by an earlier test, so it is cleared before the
		// gate is armed.
		SlowMediaStore.waiting = false;
		SlowMediaStore.gate = gate;
		main.findViewById(R.id.categoriesButton).performClick();
		// The first tap's query is now held inside SlowMediaStore.query; the gate was cleared on
		// entry, so the second tap's query passes straight through.
		waitFor(() -> SlowMediaStore.waiting);
		main.findViewById(R.id.categoriesButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// The held query is released only after the second tap has had time to load; the grid must
		// end up with both folders whichever load finishes last.
		gate.countDown();
		assertEquals(2, list(main, R.id.mainInner).getCount());
	}

	@Test
	public void searchesDeviceVideosByTitleInTheKeptOrder() throws Exception {
		// "a" occurs in all three titles, which come back in the order they were inserted.
		AdapterView<?> results = list(search("a"), R.id.main);
		assertEquals(List.of("Harbour at dawn", "Birthday party", "Mountain walk"), titles(results));
		NewWindowActivity window = (NewWindowActivity) results.getContext();
		window.findViewById(R.id.menuSorting).performClick();
		ListView orders = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid);
		// Item 3 of the order dialog gives date_added descending (300, 200, 100) and is saved as
		// SORT_ORDER 3.
		orders.performItemClick(null, 3, 3);
		waitFor(() -> titles(grid(window, R.id.main)).equals(List.of("Birthday party", "Mountain walk", "Harbour at dawn")));
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main).getInt(PrefKeys.SORT_ORDER, 0));
		// "ou" matches Mountain walk and Harbour at dawn but not Birthday party; under the saved
		// order, 200 comes before 100.
		assertEquals(List.of("Mountain walk", "Harbour at dawn"), titles(list(search("ou"), R.id.main)));
	}

	@Test
	public void playsTheDeviceFileAndSavesItAsLastViewed() throws Exception {
		String path = "/sdcard/Camera/Birthday party.mp4";
		// Registers media info for this exact path, so the shadow player can prepare it with a
		// duration of 95000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(95000, 0));
		AdapterView<?> videos = list(openFolder("Camera"), R.id.main);
		videos.performItemClick(null, 0, 0);
		Intent play = shadowOf((Activity) videos.getContext()).getNextStartedActivity();
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		waitFor(player::isPlaying);
		// The last-viewed row is written asynchronously, so its count is awaited before its stream
		// column is compared with the file path.
		waitFor(() -> lastViewed().size() == 1);
		assertEquals(List.of(path), lastViewed());
	}

	@Test
	public void renamesADeviceVideoFromItsMenu() throws Exception {
		AdapterView<?> videos = list(openFolder("Movies"), R.id.main);
		MenuActivity menu = menuOf(videos);
		rename(menu, "Sunrise");
		waitFor(() -> titles(grid((Activity) videos.getContext(), R.id.main)).equals(List.of("Sunrise")));
	}

	@Test
	public void renameRefusesABlankTitleAndKeepsAFavouriteRenameInTheFavourites() throws Exception {
		AdapterView<?> videos = list(openFolder("Movies"), R.id.main);
		MenuActivity menu = menuOf(videos);
		// Two spaces count as blank: the rename is refused with the empty_field toast, the menu
		// stays open and the media store title is unchanged.
		rename(menu, "  ");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		assertEquals("Harbour at dawn", column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title").get(0));

		Track track = menu.getIntent().getParcelableExtra("EXTRA_TRACK");
		// Putting the track into the playlist named "" makes it a favourite, so the next rename
		// goes to table_favorite's track_name while the media store title stays as it was.
		FavoriteDao.addToPlaylist(main, track, "");
		rename(menuOf(videos), "Sunrise");
		waitFor(() -> "Sunrise".equals(column(MyProvider.favoriteUri, "track_name").get(0)));
		assertEquals("Harbour at dawn", column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title").get(0));
	}

	/** The device's media store, slow once: the first query after a gate is set waits for it. */
	public static class SlowMediaStore extends MediaStoreStandIn {
		/**
		 * volatile because it is written on the test thread and read on the thread that runs the
		 * query; that must be another thread, since the test keeps polling while the query waits.
		 */
		static volatile CountDownLatch gate;
		static volatile boolean waiting;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			CountDownLatch held = gate;
			// Reading and then clearing gate means only the first query after it is set blocks;
			// every later query goes straight to the parent.
			gate = null;
			if (held != null) {
				waiting = true;
				try {
					held.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			return super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	private static void video(String title, String folder, long added) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("_data", "/sdcard/" + folder + "/" + title + ".mp4");
		values.put("bucket_display_name", folder);
		values.put("duration", 95000);
		values.put("date_added", added);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Polls up to 200 times, 50 ms apart, idling the main looper each round; the final assert
	 * turns a timeout into a failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static AdapterView<?> list(Activity activity, int container) throws InterruptedException {
		waitFor(() -> grid(activity, container) != null && grid(activity, container).getCount() > 0);
		return grid(activity, container);
	}

	private static AdapterView<?> grid(Activity activity, int container) {
		return (AdapterView<?>) activity.findViewById(container).findViewById(R.id.grid);
	}

	private NewWindowActivity openFolder(String name) throws InterruptedException {
		AdapterView<?> folders = list(main, R.id.mainInner);
		// Compares the name with the item at position 0 and otherwise takes position 1, so it
		// presumes exactly two folders.
		int position = name.equals(folders.getItemAtPosition(0)) ? 0 : 1;
		folders.performItemClick(null, position, position);
		folderWindow = Robolectric.buildActivity(NewWindowActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		return folderWindow.get();
	}

	private NewWindowActivity search(String query) {
		main.findViewById(R.id.searchButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) main.findViewById(R.id.autocomplete)).setText(query);
		main.findViewById(R.id.search).performClick();
		return Robolectric.buildActivity(NewWindowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static MenuActivity menuOf(AdapterView<?> videos) {
		// Uses the menu button of the first row view, so the grid must already have a child at 0.
		videos.getChildAt(0).findViewById(R.id.menuButton).performClick();
		Intent intent = shadowOf((Activity) videos.getContext()).getNextStartedActivity();
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	private static void rename(MenuActivity menu, String title) {
		menu.findViewById(R.id.menuEditFavorite).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.titleEdit)).setText(title);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			titles.add(row.getString(row.getColumnIndex("title")));
		}
		return titles;
	}

	private static List<String> lastViewed() {
		return column(MyProvider.lastViewUri, "stream");
	}

	private static List<String> column(Uri uri, String name) {
		List<String> values = new ArrayList<>();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
			while (c.moveToNext())
				values.add(c.getString(c.getColumnIndex(name)));
		}
		return values;
	}
}
