/*
 * Shows the default controls on a touch unless a stream is loading or there is no controller.
 * Returning false leaves the touch unconsumed, so other handlers still receive it.
 */
package com.albevan.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

    final VideoPlayerActivity player;

    VideoTouchListener(VideoPlayerActivity videoPlayerActivity) {
        player = videoPlayerActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (!player.loading.get() && player.controller != null) {
            player.controller.showDefault();
        }
        return false;
    }
}
