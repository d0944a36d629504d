/*
 * Tests the player over device videos, built as MEDIA Tracks and passed in EXTRA_VIDEOS. player()
 * installs a media-info provider that gives every file 60 s and schedules an error 5 s into
 * broken.mp4, then starts the activity and keeps its controller in started. playing() waits until
 * the shadow MediaPlayer is STARTED on the expected file. touch and tap deliver down-up pairs, tap
 * at a fraction of a seek bar's track. Tests touch the video container before pressing controls so
 * the controller is showing first.
 */
package com.albevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.albevan.model.Track;
import com.albevan.views.HorizontalListView;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** J14: the player over a list of device videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

	/**
	 * Holds the latest controller so a test can drive its lifecycle; each player() call replaces
	 * it.
	 */
	private static ActivityController<VideoPlayerActivity> started;

	private static VideoPlayerActivity player(String... titles) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
			// Only broken.mp4 gets an error, 5 s into playback and well short of its 60 s end.
			if (source.equals(DataSource.toDataSource("/sdcard/Movies/broken.mp4")))
				info.scheduleErrorAtOffset(5000, 1, 0);
			return info;
		});
		ArrayList<Track> videos = new ArrayList<>();
		for (String title : titles) {
			Track track = new Track();
			track.setId(title);
			track.setTitle(title);
			track.setType("MEDIA");
			track.setPath("/sdcard/Movies/" + title + ".mp4");
			videos.add(track);
		}
		started = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putParcelableArrayListExtra("EXTRA_VIDEOS", videos)).setup();
		return started.get();
	}

	private static ShadowMediaPlayer playing(VideoPlayerActivity player, String title) throws Exception {
		ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
		DataSource source = DataSource.toDataSource("/sdcard/Movies/" + title + ".mp4");
		// Waits up to 100 rounds of 50 ms, idling the looper, because preparing and switching
		// files arrive as queued work; the asserts after the loop report the final state on
		// timeout.
		for (int i = 0; i < 100 && !(media.getState() == ShadowMediaPlayer.State.STARTED
				&& source.equals(media.getDataSource())); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(source, media.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
		return media;
	}

	private static void touch(View view, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(SeekBar bar, float fraction) {
		// Maps a fraction to an x inside the track between the paddings: with 10 px padding each
		// side and width 220, 0.75 lands at 10 + 0.75 × 200 = 160.
		touch(bar, bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
	}

	private static int icon(View button) {
		// Reads the drawable resource the icon was created from, which tells the play, pause and
		// repeat states apart.
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsTheListWithItsControls() throws Exception {
		VideoPlayerActivity player = player("one", "two", "three");
		ShadowMediaPlayer media = playing(player, "one");
		touch(player.findViewById(R.id.video_container), 10);
		View pause = player.findViewById(R.id.pause);
		assertTrue(pause.isShown());
		// The buffering listener is taken from the MediaPlayer's private field by reflection and
		// called directly with 50 percent.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player.mediaPlayer, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(player.mediaPlayer, 50);

		// Two seconds of looper time let queued controller updates copy the buffered percent into
		// the secondary progress, expected at half of max.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		SeekBar bar = (SeekBar) player.findViewById(R.id.mediacontroller_progress);
		assertEquals(0.5, (double) bar.getSecondaryProgress() / bar.getMax(), 0.001);
		pause.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
		assertEquals(R.drawable.ic_play_blue, icon(pause));
		int position = player.mediaPlayer.getCurrentPosition();
		player.findViewById(R.id.rew).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rewind steps back 10 s and is clamped at 0, so from 3 s it would land on 0.
		assertEquals(Math.max(0, position - 10000), player.mediaPlayer.getCurrentPosition());
		pause.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
		assertEquals(R.drawable.ic_pause_blue, icon(pause));

		tap(bar, 0.75f);
		// Three quarters of the 60 s length is 45 s, with a 1 s margin.
		assertEquals(45000, player.mediaPlayer.getCurrentPosition(), 1000);

		View repeat = player.findViewById(R.id.repeat);
		repeat.performClick();
		assertTrue(player.mediaPlayer.isLooping());
		assertEquals(R.drawable.ic_repeat_active_white, icon(repeat));
		repeat.performClick();
		assertFalse(player.mediaPlayer.isLooping());
		assertEquals(R.drawable.ic_repeat_blue, icon(repeat));

		HorizontalListView strip = (HorizontalListView) player.findViewById(R.id.hlv);
		player.findViewById(R.id.playlist).performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		// Picking entry 2 hides the strip and plays "three"; only that entry's adapter view shows
		// the play mark.
		strip.performItemClick(null, 2, 2);
		assertEquals(View.GONE, strip.getVisibility());
		playing(player, "three");
		assertEquals(View.VISIBLE, strip.getAdapter().getView(2, null, strip).findViewById(R.id.play).getVisibility());
		assertEquals(View.GONE, strip.getAdapter().getView(0, null, strip).findViewById(R.id.play).getVisibility());

		touch(player.findViewById(R.id.video_container), 10);
		player.findViewById(R.id.playlist).performClick();
		// The first back closes the controller and the strip without finishing; only the second
		// back finishes the activity.
		player.onBackPressed();
		assertFalse(player.controller.isShowing());
		assertEquals(View.GONE, strip.getVisibility());
		assertFalse(player.isFinishing());
		player.onBackPressed();
		assertTrue(player.isFinishing());

		touch(player.findViewById(R.id.video_container), 10);
		// The shadow is switched to emulate a real player's handling of calls in invalid states
		// before the activity is torn down; the player must end in END.
		media.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		started.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, media.getState());
		// Extra looper time lets any callbacks still queued after destroy run inside the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void soundVolumeIsAppliedKeptAndRestoredAfterMute() throws Exception {
		VideoPlayerActivity player = player("one", "two");
		ShadowMediaPlayer media = playing(player, "one");
		// Playback begins at full volume, 1.0.
		assertEquals(1f, media.getLeftVolume(), 0.001);
		touch(player.findViewById(R.id.video_container), 10);
		player.findViewById(R.id.sound).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, player.findViewById(R.id.soundSec).getVisibility());
		// Tapping 0.4 of the volume bar's track must give a left volume near 0.4, within 0.02.
		tap((SeekBar) player.findViewById(R.id.volumSeekBar), 0.4f);
		assertEquals(0.4f, media.getLeftVolume(), 0.02);
		float volume = media.getLeftVolume();

		View sound = player.findViewById(R.id.soundImage);
		// The sound icon toggles mute; unmuting restores the saved level rather than full volume.
		sound.performClick();
		assertEquals(0f, media.getLeftVolume(), 0.001);
		sound.performClick();
		assertEquals(volume, media.getLeftVolume(), 0.001);

		// The third click mutes again, yet the next video must still start at the saved level.
		sound.performClick();
		player.findViewById(R.id.nextButton).performClick();
		playing(player, "two");
		assertEquals(volume, media.getLeftVolume(), 0.001);
	}

	@Test
	public void theEndPlaysTheNextAnErrorDoesNotAndStepsPastEitherEndClose() throws Exception {
		VideoPlayerActivity player = player("one", "two");
		playing(player, "one");
		// 61 s of looper time passes the 60 s length, so completion moves playback to the next
		// file.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		playing(player, "two");
		touch(player.findViewById(R.id.video_container), 10);
		player.findViewById(R.id.prevButton).performClick();
		playing(player, "one");
		touch(player.findViewById(R.id.video_container), 10);
		player.findViewById(R.id.nextButton).performClick();
		playing(player, "two");
		touch(player.findViewById(R.id.video_container), 10);
		// Next on the last entry finishes the activity, as Prev on the first entry does below.
		player.findViewById(R.id.nextButton).performClick();
		assertTrue(player.isFinishing());

		player = player("one", "two");
		playing(player, "one");
		touch(player.findViewById(R.id.video_container), 10);
		player.findViewById(R.id.prevButton).performClick();
		assertTrue(player.isFinishing());

		player = player("broken", "two");
		ShadowMediaPlayer media = playing(player, "broken");
		// Six seconds passes the error scheduled at 5 s; the player stays in ERROR on the same
		// file instead of moving on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(ShadowMediaPlayer.State.ERROR, media.getState());
		assertEquals(DataSource.toDataSource("/sdcard/Movies/broken.mp4"), media.getDataSource());
	}
}
