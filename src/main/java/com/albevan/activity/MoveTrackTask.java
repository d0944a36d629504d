/*
 * Background job that moves the activity's track into the named playlist through the database. It
 * posts the boolean outcome to the activity's handler, so MoveTrackResultRunnable reports it and
 * closes the screen on the main thread.
 */
package com.albevan.activity;

import com.albevan.db.FavoriteDao;

class MoveTrackTask implements Runnable {
    final MoveToOtherPlaylistActivity activity;
    final String playlistName;

    MoveTrackTask(MoveToOtherPlaylistActivity moveToOtherPlaylistActivity, String playlistName) {
        this.activity = moveToOtherPlaylistActivity;
        this.playlistName = playlistName;
    }

    public void run() {
        final boolean success = FavoriteDao.moveTrack(
                activity.getApplicationContext(),
                activity.track,
                playlistName
        );
        activity.handler.post(new MoveTrackResultRunnable(this, success));
    }
}
