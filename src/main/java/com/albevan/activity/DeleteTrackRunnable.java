/*
 * Worker started on its own thread by DeleteTrackClickListener. It reads the track and the
 * activity's playlistName through that listener when it runs, not when it is built.
 */
package com.albevan.activity;

import com.albevan.db.FavoriteDao;

/**
 * Calls removeTrack with the menu activity's current playlist name.
 */
class DeleteTrackRunnable implements Runnable {
    final DeleteTrackClickListener listener;

    DeleteTrackRunnable(DeleteTrackClickListener deleteTrackClickListener) {
        listener = deleteTrackClickListener;
    }

    public void run() {
        FavoriteDao.removeTrack(listener.activity.getApplicationContext(), listener.track, listener.activity.playlistName);
    }
}
