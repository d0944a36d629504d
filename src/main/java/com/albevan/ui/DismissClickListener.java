/*
 * Dialog button handler whose click only closes the dialog, leaving data and the fragment
 * untouched.
 */
package com.albevan.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FavoriteFragment holder;

    DismissClickListener(FavoriteFragment favoriteFragment) {
        holder = favoriteFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
