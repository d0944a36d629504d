/*
 * Runs on the activity's handler after a playlist creation attempt. On success it restarts loader
 * 12345 with the activity as callbacks, so the playlist list reloads. On failure it shows a long
 * toast.
 */
package com.albevan.activity;

import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

class CreatePlaylistResultRunnable implements Runnable {
    final CreatePlaylistTask task;
    final boolean success;

    CreatePlaylistResultRunnable(CreatePlaylistTask createPlaylistTask, boolean success) {
        this.task = createPlaylistTask;
        this.success = success;
    }

    public void run() {
        if (success) {
            task.activity.getLoaderManager().restartLoader(12345, null, task.activity);
        } else {
            Toast.makeText(task.context, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
        }
    }
}
