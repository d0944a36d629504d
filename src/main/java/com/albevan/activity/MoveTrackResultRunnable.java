/*
 * Runs on the handler after a move attempt. Success shows a toast naming the track and the target
 * playlist and sets RESULT_OK. Failure sets RESULT_CANCELED with no message. Either way the
 * activity then finishes and delivers that result to its caller.
 */
package com.albevan.activity;

import android.app.Activity;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

class MoveTrackResultRunnable implements Runnable {
    final MoveTrackTask task;
    final boolean success;

    MoveTrackResultRunnable(MoveTrackTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    public void run() {
        if (success) {
            Toast.makeText(task.activity, task.activity.track.getTitle() + " " + task.activity.getResources().getString(R.string.moved_to_playlist) + " " + task.playlistName, Toast.LENGTH_SHORT).show();
            task.activity.setResult(Activity.RESULT_OK);
        } else {
            task.activity.setResult(Activity.RESULT_CANCELED);
        }
        task.activity.finish();
    }
}
