/*
 * Dialog button handler that cancels its dialog on click, so any cancel listener on the dialog
 * fires before it closes.
 */
package com.albevan.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;

    CancelDialogListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
