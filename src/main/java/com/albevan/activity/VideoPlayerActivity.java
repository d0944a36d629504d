/*
 * Full-screen video player for the list of Track items passed in EXTRA_VIDEOS. onCreate builds the
 * views and a single MediaPlayer, then playTrackAt resets that player, creates a fresh
 * VideoControllerView for the track, shows the loading overlay and hands source opening to
 * OpenVideoRunnable on a single-thread executor. When the player reports prepared, onPrepared
 * attaches the controller and starts playback. The activity itself implements MediaPlayerControl,
 * so the controller's buttons call back into start, seekTo, playNext, toggleRepeat and the rest,
 * which forward to the shared player. Helper listeners and runnables work through the
 * package-private fields such as mediaPlayer, controller, track, currentIndex, loading and the
 * overlay views.
 */
package com.albevan.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.TrackListAdapter;
import com.albevan.app.MyApp;
import com.albevan.controller.MediaPlayerControl;
import com.albevan.controller.VideoControllerView;
import com.albevan.format.ImageLoader;
import com.albevan.model.Track;
import com.albevan.views.HorizontalListView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class to manage Video playback
 */
public class VideoPlayerActivity extends android.support.v4.app.FragmentActivity implements
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
		MediaPlayerControl {

	private SurfaceView surfaceView;
	private RelativeLayout videoContainer;
	MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	/**
	 * Flipped by toggleRepeat and applied to the player as looping.
	 */
	private boolean repeat;
	
	private Handler handler;
	/**
	 * One worker thread, so open requests run one at a time in the order playTrackAt submits them.
	 */
	private ExecutorService executor;
	/**
	 * Replaced on every playTrackAt; onPrepared attaches the current one to the surface container.
	 */
	VideoControllerView controller;
	HorizontalListView playlistView;
	private TrackListAdapter adapter;	
	
	Track track;
	int currentIndex;
	/**
	 * Percentage given to the controller; reset to 0 in onPrepared before a BufferingListener is
	 * registered.
	 */
	int bufferProgress;
	ImageView imagePreview;
	RelativeLayout backgroundOverlay;	
	ProgressBar progressBar;
	/**
	 * Replaced in onCreate by the EXTRA_VIDEOS list; elements are cast to Track when played, and
	 * the playlist adapter shares the same list.
	 */
	private ArrayList tracks = new ArrayList();
	/**
	 * Set in playTrackAt; while it is true, onTouchEvent does not show the controller.
	 */
	AtomicBoolean loading = new AtomicBoolean();
	volatile String currentUrl = null;
	/**
	 * Initialised from the EXTRA_IS_FROM_LAST_VIEW extra, false when that extra is absent.
	 */
	volatile boolean trackSaved;
	
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 	
		// The screen stays on for the whole session regardless of BaseActivity.sleepModeOff, which
		// this class does not extend.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_video_player);	

		trackSaved = getIntent().getBooleanExtra("EXTRA_IS_FROM_LAST_VIEW", false);
		imageLoader = MyApp.getInstance().getImageLoader();		
		tracks = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");		
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		

		ActionBar actionBar = this.getActionBar();
		if (actionBar != null)
			actionBar.hide();

		handler = new Handler();
		executor = Executors.newSingleThreadExecutor();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		backgroundOverlay = (RelativeLayout) findViewById(R.id.backgroundOverlay);
		imagePreview = (ImageView) findViewById(R.id.imagePreview);
		surfaceView = (SurfaceView) findViewById(R.id.videoSurface);
		playlistView = (HorizontalListView) findViewById(R.id.hlv);
		mediaPlayer = new MediaPlayer();
		videoContainer = (RelativeLayout) findViewById(R.id.video_container);
		videoContainer.setOnTouchListener(new VideoTouchListener(this));
		surfaceHolder = surfaceView.getHolder();
		// The display is attached in surfaceCreated once the surface exists, not here.
		surfaceHolder.addCallback(this);

		// The playlist and completion listener are set up before the first track plays, which
		// always starts at index 0.
		initPlaylistView();
		playTrackAt(0);				
	}

	/**
	 * sets portrait orientation when the video is taller than wide,
	 * landscape otherwise
	 * @param track, the track whose local file is inspected
	 */
	void initOrientation(Track track) {
		// Compares the local file's metadata size: 720x1280 gives portrait and 1920x1080
		// landscape, while missing metadata, a zero size or any exception falls back to landscape.
		boolean isPortrait;
		MediaMetadataRetriever retriever = null;
		try {
			retriever = new MediaMetadataRetriever();
			FileInputStream stream = new FileInputStream(track.getPath());
			try {
				retriever.setDataSource(stream.getFD());
			} finally {
				// Closed in the finally right after setDataSource, whether or not that call fails.
				stream.close();
			}
			String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			int videoWidth = Integer.valueOf(width);
			int videoHeight = Integer.valueOf(height);
			if (videoWidth > 0 && videoHeight > 0) {
				Log.i("initOrientaion()", videoWidth + " " + videoHeight);
				isPortrait = videoHeight > videoWidth;
			} else {
				isPortrait = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isPortrait = false;
		} finally {
			// Released on every path, success or failure, so its native resources are not held.
			if (retriever != null) {
				try {
					retriever.release();
					Log.i("mRetriever", "mRetriever release()");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.i("mRetriever", "mRetriever is null");
			}
		}
		Log.i("initOrientaion()", "isPortraitOrientation : " + isPortrait);
		if (isPortrait)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * plays the video at specified position from playlist
	 * @param index, the playlist position
	 */
	void playTrackAt(int index) {
		Log.i("playCurrentTrack()", ""+index);
		Track videoTrack;
		try{
			// An out-of-range index makes get throw; the exception is caught and the range check
			// below ends the call without changing anything.
			videoTrack = (Track) tracks.get(index);
		}catch(Exception e){
			videoTrack = null;
			e.printStackTrace();
		}
		if(index>=tracks.size()||index<0) return;
		if (videoTrack == null) {
			Log.i("playCurrentTrack", "playCurrentTrack NULL");
			return;
		}
		// Stopping and resetting first keeps a previous track from playing on while the new source
		// opens.
		resetMediaPlayer();
		Log.i("playCurrentTrack", "playCurrentTrack");
		currentIndex = index;
		track = videoTrack;
		// Each track gets its own controller, bound to that track.
		controller = new VideoControllerView(this, videoTrack);
		try {
			progressBar.setVisibility(View.VISIBLE);
			backgroundOverlay.setVisibility(View.VISIBLE);
			loading.set(true);
			videoTrack.getId();
			String videoUrl = videoTrack.getVideoUrl();
			String filePath = videoTrack.getPath();
			String type = videoTrack.getType();
			imageLoader.loadUrl(videoTrack.getArtwork(), imagePreview);
			Log.i("type()", ""+type);
			// Opening runs on the executor, off the UI thread, with the track's type, URL and
			// local path.
			executor.execute(new OpenVideoRunnable(this, type, this, videoUrl, filePath));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,
					getString(R.string.msg_cannot_load_video) + "\n"
							+ videoTrack.getTitle(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * OK is handled by DownloadTrackClickListener with this track, and Cancel by
	 * PlayerDismissDialogListener.
	 */
	private void confirmRemoveFromFavorite(final Track track){
		String bodyStart = getString(R.string.dialog_delete_from_favorite_body);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.dialog_delete_from_favorite_title);
		dialogBuilder.setMessage(bodyStart + track.getTitle() + " ?");
		dialogBuilder.setPositiveButton(R.string.ok,
				new DownloadTrackClickListener(this, track));
		dialogBuilder.setNegativeButton(R.string.cancel, new PlayerDismissDialogListener(this));
		dialogBuilder.create().show();		
	}
	private void initPlaylistView() {
		Log.i("initVideoPlayer()", "initVideoPlayer()");
		// Uses the same list as playTrackAt, so a playlist position equals a track index.
		adapter = new TrackListAdapter(this, tracks);
		playlistView.setAdapter(adapter);
		playlistView.setOnItemClickListener(new VideoItemClickListener(this));
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
	}

	
	/**
	 * Stops playback and reset media player
	 */	
	private void resetMediaPlayer() {
		mediaPlayer.stop();
		mediaPlayer.reset();
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts a running open task and drops any queued ones. The player's
		// native resources are freed too, after every controls view on screen, an earlier track's
		// included, has stopped its progress refresh.
		executor.shutdownNow();
		ViewGroup anchor = (ViewGroup) findViewById(R.id.videoSurfaceContainer);
		// Walks backwards so that, if hide() removes the view, positions still to be checked do
		// not shift.
		for (int i = anchor.getChildCount() - 1; i >= 0; i--)
			if (anchor.getChildAt(i) instanceof VideoControllerView)
				((VideoControllerView) anchor.getChildAt(i)).hide();
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the shared player when the activity leaves the foreground; the controller's play
		// button resumes it through start().
		mediaPlayer.pause();
	}

	@Override
	public void onBackPressed() {// when playlist is visible and Back button is
									// pressed by user we make playlist invisible
		if (controller != null && controller.isShowing()
				|| playlistView.getVisibility() == View.VISIBLE) {
			controller.hide();
			playlistView.setVisibility(View.GONE);
		} else
			super.onBackPressed();
	}

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public void seekTo(int i) {
		mediaPlayer.seekTo(i);
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return bufferProgress;
	}

	@Override
	public boolean canPause() {
		// Pause and seeking in both directions are reported as available for every track.
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public void playNext() {
		// The index advances before the check, so with 5 tracks moving past index 4 gives 5 and
		// finishes the activity.
		currentIndex++;
		if (currentIndex < tracks.size()) {
			playTrackAt(currentIndex);
			refreshPlaylist();
		} else
			finish();

	}

	@Override
	public void playPrevious() {
		// Going back from index 0 gives -1 and finishes the activity.
		currentIndex--;
		if (currentIndex >= 0) {
			playTrackAt(currentIndex);
			refreshPlaylist();
		} else
			finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i("onPrepared()", "onPrepared()");
		// Binding waits for prepare, so the controller's duration and position calls reach a
		// prepared player.
		controller.setMediaPlayer(this);
		bufferProgress = 0;
		mediaPlayer
				.setOnBufferingUpdateListener(new BufferingListener(this));
		controller
				.setAnchorView((RelativeLayout) findViewById(R.id.videoSurfaceContainer));
		mediaPlayer.start();
		// Runs on the UI thread once this callback returns.
		handler.post(new LoadFailureHandler(this));

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.i("surfaceCreated()", "surfaceCreated()");
		// Attached here because the surface does not exist yet in onCreate.
		mediaPlayer.setDisplay(arg0);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}

	/**
	 * shows the controller on touch once the video is no longer loading
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!loading.get() && controller != null)
			controller.showDefault();
		// Returns false, so the touch is not consumed.
		return false;
	}

	/**
	 * method for controlling playlist visibility
	 */
	@Override
	public void togglePlaylist() {
		if (playlistView.getVisibility() == View.VISIBLE)
			playlistView.setVisibility(View.GONE);
		else
			playlistView.setVisibility(View.VISIBLE);

	}

	/**
	 * refresh selection in playlist e.g. when new video is played
	 */
	final void refreshPlaylist() {
		// Marks currentIndex as selected and redraws, after playNext or playPrevious changes the
		// track.
		adapter.setSelectedPosition(currentIndex);
		adapter.notifyDataSetChanged();
	}

	final void showLoadError() {
		// Posting makes ResetPlayerErrorRunnable run on the UI thread whichever thread calls this.
		handler.post(new ResetPlayerErrorRunnable(this));
	}

	/**
	 * move playback back 10 secs
	 */
	@Override
	public void rewind() {
		// Seeks 10000 ms before the current position, for example from 25000 to 15000.
		mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 10000);
	}

	/**
	 * move playback forward 10 secs
	 */
	@Override
	public void fastForward() {
		// Seeks 10000 ms past the current position, for example from 25000 to 35000.
		mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 10000);
	}

	/**
	 * toggle repeat option
	 */
	@Override
	public void toggleRepeat(ImageView repeatButton) {
		repeat = !repeat;
		// The icon reflects the new state: the white active icon when on, the blue one when off.
		if (repeat)
			repeatButton.setImageResource(R.drawable.ic_repeat_active_white);
		else
			repeatButton.setImageResource(R.drawable.ic_repeat_blue);
		if (mediaPlayer != null)
			mediaPlayer.setLooping(repeat);
	}

	/**
	 * if the track is already a favorite, asks whether to remove it;
	 * otherwise opens MoveToPlaylistActivity for it
	 */
	@Override
	public void onFavoriteClick(Track  track) {
		if(MyApp.getInstance().containsTrack(track))
			confirmRemoveFromFavorite(track);
		else
			startActivity(new Intent(this, MoveToPlaylistActivity.class)
					.putExtra("EXTRA_TRACK", track)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Override
	public void onHideControls() {
	}
	/**
	 * set player volume
	 */
	@Override
	public void setVolume(int volume) {
		// Maps 0 to 100 onto the player's 0.0 to 1.0 scale, for example 35 to 0.35, for both
		// channels.
		float f = (float) (volume / 100.0);
		mediaPlayer.setVolume(f,f);
	}
}
