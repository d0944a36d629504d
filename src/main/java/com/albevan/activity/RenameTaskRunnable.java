/*
 * Holds the trimmed title; running it only starts one more thread, which runs RenameRunnable to do
 * the database write.
 */
package com.albevan.activity;

class RenameTaskRunnable implements Runnable {
    final RenameTrackClickListener listener;
    final String title;

    RenameTaskRunnable(RenameTrackClickListener renameTrackClickListener, String title) {
        this.listener = renameTrackClickListener;
        this.title = title;
    }

    public void run() {
        new Thread(new RenameRunnable(this)).start();
    }
}
