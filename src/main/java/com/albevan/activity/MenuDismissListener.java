/*
 * Dialog button handler for the menu screen that only dismisses the dialog and leaves the menu
 * activity open.
 */
package com.albevan.activity;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;

    MenuDismissListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
