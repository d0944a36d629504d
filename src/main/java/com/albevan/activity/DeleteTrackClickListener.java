/*
 * Confirm-button handler that removes the track from the menu's current playlist on a new thread,
 * then closes the menu at once without waiting for the removal.
 */
package com.albevan.activity;

import android.content.DialogInterface;

import com.albevan.model.Track;

class DeleteTrackClickListener implements DialogInterface.OnClickListener {
    final Track track;
    final MenuActivity activity;

    DeleteTrackClickListener(MenuActivity menuActivity, Track track) {
        this.activity = menuActivity;
        this.track = track;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new DeleteTrackRunnable(this)).start();
        activity.finish();
    }
}
