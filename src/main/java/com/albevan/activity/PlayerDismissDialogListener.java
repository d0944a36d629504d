/*
 * Dialog button handler for the video player that only dismisses the dialog and leaves playback
 * state untouched.
 */
package com.albevan.activity;

import android.content.DialogInterface;

class PlayerDismissDialogListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity player;

    PlayerDismissDialogListener(VideoPlayerActivity videoPlayerActivity) {
        this.player = videoPlayerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
