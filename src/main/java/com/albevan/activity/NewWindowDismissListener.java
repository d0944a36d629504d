/*
 * Dialog button handler for the new-window screen that only dismisses the dialog without firing
 * its cancel listener.
 */
package com.albevan.activity;

import android.content.DialogInterface;

class NewWindowDismissListener implements DialogInterface.OnClickListener {
    final NewWindowActivity activity;

    NewWindowDismissListener(NewWindowActivity newWindowActivity) {
        activity = newWindowActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
