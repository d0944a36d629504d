/*
 * Background job that creates a named playlist in the database and posts the outcome to the
 * activity's handler, where CreatePlaylistResultRunnable updates the UI. Start it off the main
 * thread; only the posted runnable touches views.
 */
package com.albevan.activity;

import android.content.Context;

import com.albevan.db.FavoriteDao;

class CreatePlaylistTask implements Runnable {
    final MoveToOtherPlaylistActivity activity;
    final Context context;
    final String playlistName;

    CreatePlaylistTask(MoveToOtherPlaylistActivity moveToOtherPlaylistActivity, Context context, String playlistName) {
        this.activity = moveToOtherPlaylistActivity;
        this.context = context;
        this.playlistName = playlistName;
    }

    public void run() {

        // The application context keeps the write independent of the activity's own lifetime.
        final boolean created = FavoriteDao.createPlaylist(this.context.getApplicationContext(), playlistName);
        activity.handler.post(new CreatePlaylistResultRunnable(this, created));
    }
}
