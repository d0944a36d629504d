/*
 * Final rename worker that writes the new title for the track in the menu's current playlist. It
 * reads every value through the task and listener chain when it runs.
 */
package com.albevan.activity;

import com.albevan.db.FavoriteDao;

class RenameRunnable implements Runnable {
    final RenameTaskRunnable task;

    RenameRunnable(RenameTaskRunnable renameTaskRunnable) {
        task = renameTaskRunnable;
    }

    public void run() {
        FavoriteDao.renameTrack(task.listener.activity.getApplicationContext(), task.listener.track, task.listener.activity.playlistName, task.title);
    }
}
