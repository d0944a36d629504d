/*
 * A bar of player controls that attaches itself to the bottom of an anchor view. setAnchorView
 * inflates the layout and wires every button, show adds this view to the anchor and schedules its
 * removal through uiHandler, and hide takes it off again. All playback actions go through the
 * MediaPlayerControl given to setMediaPlayer, and each use of it in this class checks for null
 * first. setAnchorView must run before show, which does nothing visible without an anchor.
 */
package com.albevan.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.MyApp;
import com.albevan.model.Track;

import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a media player. Typically contains the
 * buttons like "Play/Pause", "Rewind", "Fast Forward" and a progress
 * slider. It takes care of synchronizing the controls with the state
 * of the player.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener{

    /**
     * Package-visible so the sound listeners can change the volume directly. It is null until
     * setMediaPlayer runs.
     */
    MediaPlayerControl mediaPlayer;
    private Context context;
    /**
     * The parent that show adds this view to. It is null until setAnchorView runs, and show and
     * hide add or remove nothing without it.
     */
    private ViewGroup anchorView;
    /**
     * The inflated layout. updatePausePlay does nothing until it exists.
     */
    private View controllerView;
    private Track track;
    /**
     * When true, initControls leaves the fast buttons' visibility as the layout sets it.
     */
    private boolean isFixedNav;

    /**
     * Consulted only when isFixedNav is false.
     */
    private boolean showFastButtons;

    private ImageButton rewButton;

    private ImageButton ffwdButton;

    private ImageButton pauseButton;

    private ImageButton menuButton;
    private ImageButton playlistButton;
    ImageButton soundButton;
    ToggleButton soundToggle;
    private ImageButton repeatButton;
    private boolean hasPrevNext;
    private ImageButton nextButtonOther;
    private ImageButton prevButtonOther;
    private ImageButton nextButton;
    private ImageButton prevButton;

    /**
     * True while this view is added to anchorView. show adds the view only when this is false.
     */
    boolean isShowing;
    /**
     * While true, updateProgress returns 0 and leaves the bar and labels alone.
     */
    boolean isDragging;

    private TextView timeText;
    private TextView titleText;
    TextView currentTimeText;

    /**
     * One builder and formatter shared by every formatTime call; formatTime clears the builder
     * each time.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    private SeekBar progressBar;
    private SeekBar volumeSeekBar;
    RelativeLayout soundSection;


    /**
     * Receives the progress and hide messages that show sends and hide cancels.
     */
    Handler uiHandler = new PlayerHandler(this);
    private View.OnClickListener pauseListener = new PlayPauseClickListener(this);

    private View.OnClickListener seekClickListener = new SeekClickListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private View.OnClickListener rewListener = new PlayButtonListener(this);

    private View.OnClickListener ffwdListener = new NextButtonListener(this);
    
    /**
     * A null listener leaves the matching button disabled in updateNavButtons and setEnabled.
     */
    private View.OnClickListener nextListener;

    private View.OnClickListener prevListener;

    /**
     * The last position written to the bar, in thousandths of the duration. It stays 0 until
     * updateProgress sees a positive duration.
     */
    private int currentProgress;

    

    /**
     * Builds no child views. setAnchorView must be called to inflate and wire the controls. track
     * supplies the title and is the item passed to onFavoriteClick, so it must not be null.
     */
    public VideoControllerView(Context context, Track track) {

        super(context);
        this.track = track;
        this.context = context;

        showFastButtons = true;

        isFixedNav = true;
        Log.i("VideoControllerView", "VideoControllerView");
    }


    /**
     * Finds each control in the inflated layout and attaches its listener. Views checked for null
     * are optional in the layout. The title, menu, playlist, repeat, next, prev, sound and
     * progress views are used without a check, so the layout must contain them.
     */
    private void initControls(View v) {
        playlistButton = (ImageButton) v.findViewById(R.id.playlist);
        menuButton = (ImageButton) v.findViewById(R.id.menu);

        titleText = (TextView) v.findViewById(R.id.titleVideoFullscreen);
        titleText.setText(track.getTitle());

        repeatButton = (ImageButton) v.findViewById(R.id.repeat);
        progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);


        // initSoundControls also styles progressBar, so progressBar has to be assigned above
        // before this call.
        initSoundControls(v);
        pauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
        }

        ffwdButton = (ImageButton) v.findViewById(R.id.ffwd);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(ffwdListener);

            if (!isFixedNav) {
                ffwdButton.setVisibility(showFastButtons ? View.VISIBLE : View.GONE);
            }
        }

        rewButton = (ImageButton) v.findViewById(R.id.rew);
        if (rewButton != null) {
            rewButton.setOnClickListener(rewListener);

            if (!isFixedNav) {
                rewButton.setVisibility(showFastButtons ? View.VISIBLE : View.GONE);
            }
        }

        // The other prev/next buttons are hidden unless navigation is fixed or prev/next is available
        nextButton = (ImageButton) v.findViewById(R.id.nextButton);
        if (nextButtonOther != null && !isFixedNav && !hasPrevNext) {
            nextButtonOther.setVisibility(View.GONE);
        }

        prevButton = (ImageButton) v.findViewById(R.id.prevButton);
        if (prevButtonOther != null && !isFixedNav && !hasPrevNext) {
            prevButtonOther.setVisibility(View.GONE);
        }
        
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                progressBar.setOnSeekBarChangeListener(seekBarListener);
            }
            // The bar works in thousandths, and updateProgress maps position over duration onto 0
            // to 1000.
            progressBar.setMax(1000);
        }

        timeText = (TextView) v.findViewById(R.id.time);
        currentTimeText = (TextView) v.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();
        // Times are formatted with the device's default locale.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        menuButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        // Enables the other prev/next buttons only when their listeners are set.
        updateNavButtons();
    }

    /**
     * Disable pause or seek buttons if the stream cannot be paused or seeked.
     */
    private void updateButtonStates() {
        // Only disables buttons. Nothing here re-enables a button once the player says it cannot
        // pause or seek; setEnabled(true) sets them first and then this check runs.
        if (mediaPlayer != null) {
            // If the player's class lacks one of these methods, the call throws a subtype of
            // IncompatibleClassChangeError. That error is caught, so the remaining buttons keep
            // their current state.
            try {
                if (pauseButton != null && !mediaPlayer.canPause()) {
                    pauseButton.setEnabled(false);
                }
                if (rewButton != null && !mediaPlayer.canSeekBackward()) {
                    rewButton.setEnabled(false);
                }
                if (ffwdButton != null && !mediaPlayer.canSeekForward()) {
                    ffwdButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {

            }
        }
    }

    /**
     * Copies the player's position into the bar and time labels, then returns the position in
     * milliseconds. It returns 0 when there is no player or while a drag is in progress.
     */
    public final int updateProgress() {
        if (mediaPlayer == null || isDragging) {
            return 0;
        }
        final int position = mediaPlayer.getCurrentPosition();
        final int duration = mediaPlayer.getDuration();

        if (progressBar != null) {
            // A zero duration, for example before the stream is ready, skips this step to avoid
            // dividing by zero. Example: 30000 ms of 120000 ms gives 1000 * 30000 / 120000 = 250.
            // In int arithmetic, 1000 * position would pass 2^31 beyond about 2147483 ms, roughly
            // 36 minutes.
            if (duration > 0) {
                // use long to avoid overflow
                currentProgress = (int) (1000L * position / duration);
                progressBar.setProgress(currentProgress);
            }

            final int percent = mediaPlayer.getBufferPercentage();
            Log.i("setProgress()", "" +percent);
            // The buffer percentage of 0 to 100 is scaled by 10 to fit the 0 to 1000 bar, so 45
            // percent becomes 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        // The labels update even when the duration is 0, so both show 00:00.
        if (timeText != null)
            timeText.setText(formatTime(duration));
        if (currentTimeText != null)
            currentTimeText.setText(formatTime(position));

        return position;
    }

    /**
     * Starts/Pause MediaPlayer
     */
    final void doPauseResume() {
        // Asks the player for its state, flips it, then refreshes the icon.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }

            updatePausePlay();
        }
    }


    final void doSeek() {
        if (mediaPlayer != null) {
            mediaPlayer.fastForward();
        }
    }


    /**
     * Called to update the enabled state of the next and previous buttons.
     */
    private void updateNavButtons() {
        // The listener is reassigned even when null, and a button without one is disabled.
        if (nextButtonOther != null) {
            nextButtonOther.setOnClickListener(nextListener);
            nextButtonOther.setEnabled(nextListener != null);
        }

        if (prevButtonOther != null) {
            prevButtonOther.setOnClickListener(prevListener);
            prevButtonOther.setEnabled(prevListener != null);
        }
    }


    /**
     * Inflates with no parent, so the root's layout params from the XML are dropped; setAnchorView
     * supplies its own params when it adds the result.
     */
    protected View createControllerView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        controllerView = mInflater.inflate(R.layout.video_player_media_controller, null);

        initControls(controllerView);

        return controllerView;
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after the given timeout, unless the timeout is 0.
     */
    public void show(int timeout) {
        // The view is added only once. Later calls while it is showing just refresh the icon and
        // restart the hide timer. Progress and button states are refreshed before the view is
        // added.
        if (!isShowing && anchorView != null) {
            updateProgress();

            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updateButtonStates();


            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Full width, at the anchor's bottom edge.
            anchorView.addView(this, tlp);

            isShowing = true;
        }
        updatePausePlay();
        onShowHook();
        // message 2 updates the progress
        uiHandler.sendEmptyMessage(2);

        //Start and set timer to hide the controller
        Message msg = uiHandler.obtainMessage(1);
        // Any pending hide is dropped, so the latest call sets the deadline. A timeout of 0 keeps
        // the controller on screen.
        uiHandler.removeMessages(1);
        // Example: show(3000) at t=0 and again at t=2000 schedules the hide for t=5000.
        if (timeout != 0) {
            uiHandler.sendMessageDelayed(msg, timeout);
        }
    }


    /**
     * Three seconds, the same timeout the listeners and key handling pass to show.
     */
    public void showDefault() {
        show(3000);
    }

    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Does nothing before setAnchorView. Otherwise it detaches the view and cancels the pending
     * progress message.
     */
    public void hide() {
        if (anchorView == null)
            return;

        // An IllegalArgumentException during removal is logged, and isShowing is still reset, so
        // the next show adds the view again.
        try {
            anchorView.removeView(this);
            uiHandler.removeMessages(2);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        isShowing = false;
    }


    /**
     * Splits milliseconds into hours, minutes and seconds, and shows hours only when they are
     * nonzero. For example, 3725000 ms is 3725 s, which gives 1:02:05, and 125000 ms gives 02:05.
     */
    String formatTime(int timeMs) {
        int totalSec = timeMs / 1000;
        int sec = totalSec % 60;
        int min = totalSec / 60 % 60;
        int hour = totalSec / 3600;

        // The formatter appends to the builder on every call, so the builder is cleared here to
        // keep earlier results out.
        formatBuilder.setLength(0);
        if (hour > 0) {
            return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
        } else {
            return formatter.format("%02d:%02d", min, sec).toString();
        }
    }

    /**
     * Handles media, volume and navigation keys. Play and pause keys act only on uniqueDown, the
     * first ACTION_DOWN of a press, so holding a key or releasing it does not toggle again.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;

        // With no player set, every key is consumed and reaches neither the children nor the
        // default handling.
        if (mediaPlayer == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // A repeat count of 0 on ACTION_DOWN means the first press of a key, not an auto-repeat.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePausePlay();

                show(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePausePlay();

                show(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu are consumed for every action, so while this view handles keys they
            // only hide the controls.
            if (uniqueDown) {
                hide();
            }
            return true;
        } else {
            // Any other key shows the controls and is then dispatched normally.
            show(3000);
            return super.dispatchKeyEvent(event);
        }

        // Reached from the play and pause branches, which consume the key even when it is a repeat
        // or a key up.
        return handled;
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. It does nothing until the
     * layout is inflated and a player is set, so a player set before setAnchorView gets its icon
     * from the next show.
     */
    public void updatePausePlay() {
        if (controllerView == null || pauseButton == null || mediaPlayer == null) {
            return;
        }
        
        if (mediaPlayer.isPlaying()) {
        	pauseButton.setImageResource(R.drawable.ic_pause_blue);
        } else {
        	pauseButton.setImageResource(R.drawable.ic_play_blue);
        }
    }

    /**
     * Hook called from {@link #show(int)} and {@link #setMediaPlayer}.
     */
    public void onShowHook() {
        // Empty by default
    }

    /**
     * A value from 0 to 1000 taken from the last updateProgress with a positive duration, not
     * milliseconds.
     */
    public int getCurrentProgressPosition() {
        return currentProgress;
    }

    
    /**
     * Handles the playlist, menu, repeat, prev and next buttons wired in initControls. Each tap
     * first restarts the three-second hide timer and then passes the action to the player.
     */
    @Override
    public void onClick(View v) {

        showDefault();
        switch (v.getId()) {
            case R.id.playlist:
            {
                if (mediaPlayer != null) {
                    mediaPlayer.togglePlaylist();
                }
                break;
            }
            case R.id.menu:
            {
                if (mediaPlayer != null) {
                    mediaPlayer.onFavoriteClick(track);
                }
                break;
            }
            case R.id.repeat:
            {
                if (mediaPlayer != null) {
                    // The tapped view itself is handed to the player.
                    mediaPlayer.toggleRepeat((ImageView) v);
                }
                break;
            }
            case R.id.prevButton:
            {
                if (mediaPlayer != null) {
                    mediaPlayer.playPrevious();
                }
                break;
            }
            case R.id.nextButton:
            {
                if (mediaPlayer != null) {
                    mediaPlayer.playNext();
                }
                break;
            }

        }
    }


    /**
     * Wires the controls only if the controller layout already exists.
     */
    @Override
    public void onFinishInflate() {
        if (controllerView != null) {
            initControls(controllerView);
        }
    }














    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // Accessibility services see this class name for events.
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(VideoControllerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // Accessibility nodes report the same class name.
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoControllerView.class.getName());
    }



    /**
     * Every touch event, including moves and ups, restarts the hide timer, and returning true
     * consumes the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(3000);
        return true;
    }

    /**
     * Trackball motion shows the controls but returns false, leaving the event unconsumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        return false;
    }

    /**
     * Must run before show. Calling it again throws away the old controls, builds new ones and
     * reads the saved volume again.
     */
    public void setAnchorView(ViewGroup view) {
        anchorView = view;

        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Clears any earlier layout so repeated calls do not stack copies of the controls.
        removeAllViews();
        View v = createControllerView();
        addView(v, frameParams);
    }


    /**
     * Applies the flag to every control, then updateButtonStates disables again whatever the
     * player cannot do. Enabling therefore never turns on pause or seek when the player refuses
     * them, and nav buttons stay off without a listener.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (ffwdButton != null) {
            ffwdButton.setEnabled(enabled);
        }
        if (rewButton != null) {
            rewButton.setEnabled(enabled);
        }
        if (nextButtonOther != null) {
            nextButtonOther.setEnabled(enabled && nextListener != null);
        }
        if (prevButtonOther != null) {
            prevButtonOther.setEnabled(enabled && prevListener != null);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        updateButtonStates();
        super.setEnabled(enabled);
    }
    
    /**
     * Sets up the volume popup. The sound button's click and the seek bar's touches share a
     * FadeRunnable that wraps a one-second fade of soundSection from alpha 0 to 1. The seek bar
     * runs from 0 to 100 and starts at the saved volume.
     */
    private void initSoundControls(View v) {
        soundButton = (ImageButton)v.findViewById(R.id.sound);
        soundButton.setImageResource(R.drawable.ic_sound_blue);
        soundSection = (RelativeLayout)v.findViewById(R.id.soundSec);
        volumeSeekBar = (SeekBar)v.findViewById(R.id.volumSeekBar);
        soundToggle = (ToggleButton) v.findViewById(R.id.soundImage);
        
        // The same animator object is reused for every fade run.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(soundSection, "alpha", 0f, 1f).setDuration(1000);
        fadeAnim.addListener(new HideAnimatorListener(this));
        
        final FadeRunnable runnable = new FadeRunnable(this, fadeAnim);
        
        soundButton.setOnClickListener(new ToggleControlsListener(this, runnable));

        volumeSeekBar.setMax(100);
        
        volumeSeekBar.setOnTouchListener(new TouchControlsListener(this, runnable));
        
        int playerVolume = MyApp.getInstance().getPlayerVolume();
        // The listener is attached before setProgress, so a saved volume other than 0 is pushed to
        // the player right away. In that case mediaPlayer must already be set.
        volumeSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
        volumeSeekBar.setProgress(playerVolume);

        soundToggle.setOnCheckedChangeListener(new SoundCheckedListener(this));
        soundToggle.setButtonDrawable(R.drawable.ic_sound_blue);
        Resources res = getResources();
        // Styles progressBar as well, so it must be found in the layout before this method runs.
        progressBar.setProgressDrawable(res.getDrawable(R.drawable.white_scrubber_progress_horizontal_holo_light));
        volumeSeekBar.setProgressDrawable(res.getDrawable(R.drawable.white_scrubber_progress_horizontal_holo_light));
        
        progressBar.setThumb(res.getDrawable(R.drawable.white_scrubber_control_selector_holo_light));
        volumeSeekBar.setThumb(res.getDrawable(R.drawable.white_scrubber_control_selector_holo_light));
    }


	/**
	 * Stores the player and refreshes the pause icon. Button states are not re-checked until the
	 * next show that adds the view, or the next setEnabled.
	 */
	public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        updatePausePlay();
        onShowHook();
    }

}
