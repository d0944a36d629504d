package com.albevan.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;

import com.albevan.format.MediaUtils;
import com.albevan.model.MediaType;

/**
 * Starts playback for a track, branching on the type name.
 */
class OpenVideoRunnable implements Runnable {

    final VideoPlayerActivity activity;


    /**
     * Compared against MediaType constant names, so it must hold the exact enum name.
     */
    final String whichType;
    final VideoPlayerActivity videoPlayerActivity;
    /**
     * Holds the address given to the media player. The url field is used only on the VIMEO path.
     */
    final String filePath;
    final String url;

    OpenVideoRunnable(VideoPlayerActivity videoPlayerActivity, String whichType, VideoPlayerActivity videoPlayerActivity2, String url, String filePath) {
        this.activity = videoPlayerActivity;
        this.whichType = whichType;
        this.videoPlayerActivity = videoPlayerActivity2;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // VIMEO resolves the stream asynchronously through PlayerLoader.
        if (MediaType.VIMEO.name().equals(this.whichType)) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            new PlayerLoader(this.activity, this.videoPlayerActivity).loadUrl(this.url);
        } else if (MediaType.MEDIA.name().equals(this.whichType)) {
            // MEDIA plays the address directly. currentUrl is set before preparing and cleared
            // again if preparing fails.
            this.activity.initOrientation(this.activity.track);
            this.activity.currentUrl = this.filePath;
            try {
                this.activity.loading.set(false);
                // reset() must come before setDataSource() when the player may already hold a
                // source. The stream type takes effect only before prepare().
                this.activity.mediaPlayer.reset();
                this.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.activity.mediaPlayer.setDataSource(this.filePath);
                this.activity.mediaPlayer.prepare();
                this.activity.mediaPlayer.setOnPreparedListener(this.videoPlayerActivity);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.currentUrl = null;
                this.activity.showLoadError();
            }
            // Saved at most once per track, guarded by trackSaved, and only when it opened.
            if (!this.activity.trackSaved && this.activity.currentUrl != null) {
                MediaUtils.saveInBackground(this.videoPlayerActivity, this.activity.track);
            }
        }
    }
}
