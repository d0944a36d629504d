package com.albevan.activity;

import android.content.DialogInterface;

import com.albevan.model.Track;

/**
 * Confirms removing a track. The database write runs on a new thread, so the dialog's thread is not
 * blocked.
 */
class DownloadTrackClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity player;
    final Track track;

    DownloadTrackClickListener(VideoPlayerActivity videoPlayerActivity, Track track) {
        this.player = videoPlayerActivity;
        this.track = track;
    }

    public void onClick(DialogInterface dialog, int which) {
        new Thread(new SaveTrackRunnable(this)).start();
    }
}
