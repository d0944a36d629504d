/*
 * Runs VimeoTrackLoader against VimeoStandIn or a one-off HttpServer and checks its results:
 * 25-track pages with the paging state written back to the fragment, an empty list past the last
 * page, and null for an unknown category or when no server answers. The last test builds
 * MainActivity with no server listening and waits for AllTracksFragment's error view. It then
 * restarts the server, taps that view, and waits for five categories to load.
 */
package com.albevan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.albevan.activity.MainActivity;
import com.albevan.controller.VimeoTrackLoader;
import com.albevan.controller.VimeoVideoTest;
import com.albevan.model.Track;
import com.dhanapps.tube.movie.mate.apps.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import vimeo.VimeoStandIn;

/** J2, J4, J5, J10: VimeoTrackLoader's page, end-of-pages and error contract, and the list's retry. */
@RunWith(RobolectricTestRunner.class)
public class VimeoPagingTest {

	/**
	 * Runs up to 200 rounds of a 50 ms sleep plus 50 ms of main-looper tasks, so results posted
	 * from background work get run. On timeout it returns quietly and leaves the caller's assert
	 * to fail.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Returns null until a fragment is added to R.id.mainInner, which is why the waitFor condition
	 * checks for null first.
	 */
	static AllTracksFragment categories(MainActivity main) {
		return (AllTracksFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainInner);
	}

	@Test
	public void pagesEndWithAnEmptyListAndErrorsGiveNull() throws Exception {
		VimeoStandIn.start();
		SearchResultsFragment paging = new SearchResultsFragment();
		VimeoTrackLoader loader = new VimeoTrackLoader(RuntimeEnvironment.getApplication(), paging);
		List<Track> first = loader.searchVideos("e", 1);
		assertEquals(25, first.size());
		assertEquals(51, paging.totalCount);
		assertEquals(2, paging.page);
		Track track = first.get(0);
		assertEquals("/videos/1001", track.getId());
		assertEquals("2016-01-04", track.getPublishedAt());
		assertEquals("Anna Berg", track.getChannelTitle());
		assertEquals("2", track.getCommentCount());
		assertTrue(track.getArtwork().endsWith("video1001_200.jpg"));
		assertEquals(25, loader.searchVideos("e", 2).size());
		assertEquals(3, paging.page);
		// With 25 per page, page 4 would start at item 75 of 51, so VimeoStandIn answers 400 and
		// the loader gives an empty list, not null.
		assertTrue(loader.searchVideos("e", 4).isEmpty());
		assertTrue(loader.loadUserVideos("/channels/104", 3).isEmpty());

		List<Track> channels = loader.loadSearchChannels("s", 1);
		assertEquals(4, channels.size());
		assertFalse(channels.get(0).hasDetails());
		assertEquals("2016-03-02 | 20:05:00", ((Track) loader.loadComments("/videos/1004", 1).get(0)).getPublishedAt());
		// An unknown category makes VimeoStandIn answer 404, which the loader reports as null.
		assertNull(loader.loadChannelVideos("/categories/none", 1));
		assertNull(loader.loadRelatedVideos("/videos/1004", 2));
		VimeoStandIn.stop();
		// With the server stopped the connection fails, so even calls that worked above now give
		// null.
		assertNull(loader.loadCategories());
		assertNull(loader.searchVideos("e", 1));
	}

	@Test
	public void aCategoryWithoutPicturesIsListedWithoutAThumbnail() throws Exception {
		HttpServer server = VimeoVideoTest.serve("{\"total\":2,\"page\":1,\"data\":[{\"uri\":\"/categories/art\",\"name\":\"Art\"},"
				+ "{\"uri\":\"/categories/music\",\"name\":\"Music\",\"pictures\":{\"sizes\":[{},{},{\"link\":\"http://h/m.jpg\"}]}}]}");
		System.setProperty("vimeo.api", "http://127.0.0.1:" + server.getAddress().getPort());
		List<Track> categories = new VimeoTrackLoader(RuntimeEnvironment.getApplication(), new AllTracksFragment()).loadCategories();
		server.stop(0);
		assertEquals(2, categories.size());
		// The category with no pictures object gets a null artwork instead of failing the whole
		// list.
		assertNull(categories.get(0).getArtwork());
		assertEquals("http://h/m.jpg", categories.get(1).getArtwork());
	}

	@Test
	public void failedLoadShowsTheErrorViewAndATapRetries() throws Exception {
		// Starting and then stopping leaves vimeo.api naming a port where nothing listens, so the
		// first category load fails.
		VimeoStandIn.start();
		VimeoStandIn.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> categories(main) != null && categories(main).errorView.isShown());
		AllTracksFragment categories = categories(main);
		assertTrue(categories.errorView.isShown());
		assertEquals(0, categories.gridView.getCount());

		// A restart binds a fresh port and points vimeo.api at it before the tap retries.
		VimeoStandIn.start();
		categories.errorView.performClick();
		waitFor(() -> categories.gridView.getCount() == 5);
		assertEquals(5, categories.gridView.getCount());
		assertEquals(View.GONE, categories.errorView.getVisibility());
		VimeoStandIn.stop();
	}
}
