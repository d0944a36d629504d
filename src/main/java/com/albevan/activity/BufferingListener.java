/*
 * Stores each buffering percentage the media player reports, from 0 to 100, in the player
 * activity's bufferProgress field and logs it.
 */
package com.albevan.activity;

import android.media.MediaPlayer;
import android.util.Log;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPlayerActivity player;

    BufferingListener(VideoPlayerActivity videoPlayerActivity) {
        player = videoPlayerActivity;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        player.bufferProgress = percent;
        Log.i("onBufferingUpdate()", "" + player.bufferProgress);


    }
}
