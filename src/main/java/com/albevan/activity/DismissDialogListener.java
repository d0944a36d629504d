/*
 * Dialog button handler that only dismisses its dialog; unlike cancel(), dismiss() does not fire
 * the dialog's cancel listener.
 */
package com.albevan.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final OwnerActivity parent;

    DismissDialogListener(OwnerActivity ownerActivity) {
        this.parent = ownerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
