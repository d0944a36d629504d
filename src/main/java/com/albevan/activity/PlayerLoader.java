/*
 * Starts loading a video page address asynchronously. It marks the player activity as loading and
 * hands the address to VimeoUtils with a StreamLoadCallback, which prepares the media player and
 * clears the flag again.
 */
package com.albevan.activity;

import com.albevan.controller.VimeoUtils;

class PlayerLoader {

    VideoPlayerActivity preparedListener;
    final VideoPlayerActivity activity;

    public PlayerLoader(VideoPlayerActivity videoPlayerActivity, VideoPlayerActivity preparedListener) {
        this.activity = videoPlayerActivity;
        this.preparedListener = preparedListener;
    }

    public void loadUrl(String url) {
        this.activity.loading.set( true);
        VimeoUtils.loadVideoFromUrl(url, null, new StreamLoadCallback(this));
    }
}
