package com.albevan.activity;

import com.albevan.db.FavoriteDao;

/**
 * Background write that calls removeTrack with an empty playlist name for the chosen track.
 */
class SaveTrackRunnable implements Runnable {
    final DownloadTrackClickListener listener;

    SaveTrackRunnable(DownloadTrackClickListener downloadTrackClickListener) {
        listener = downloadTrackClickListener;
    }

    public void run() {
        // Uses the application context so the write does not hold the activity.
        FavoriteDao.removeTrack(listener.player.getApplicationContext(), listener.track, "");
    }
}
