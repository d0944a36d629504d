/*
 * When playback completes, refreshes the controller's progress and moves to the next track only if
 * the position read afterwards is above 99, such as 100. Without a controller nothing happens.
 */
package com.albevan.activity;

import android.media.MediaPlayer;
import android.util.Log;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPlayerActivity player;

    VideoCompletionListener(VideoPlayerActivity videoPlayerActivity) {
        player = videoPlayerActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.controller != null) {
            // Updated first, so the check below reads the final position and not an earlier one.
            player.controller.updateProgress();
            Log.i("onCompletion", "onCompletion " + player.controller.getCurrentProgressPosition());
            if (player.controller.getCurrentProgressPosition() > 99) {
                player.playNext();
            }
        }
    }
}
