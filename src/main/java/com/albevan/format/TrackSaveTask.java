/*
 * Runnable that saves one track through FavoriteDao; any exception is printed and dropped, so the
 * caller gets no failure signal.
 */
package com.albevan.format;

import android.app.Activity;

import com.albevan.db.FavoriteDao;
import com.albevan.model.Track;

final class TrackSaveTask implements Runnable {

    final Activity activity;
    final Track track;

    TrackSaveTask(Activity activity, Track track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void run() {
        try {
            FavoriteDao.saveTrack(activity, track);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
