/*
 * Dismisses the dialog whose button it handles, whatever button index arrives; SearchFragment sets
 * it as the negative button of the voice-results dialog.
 */
package com.albevan.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SearchFragment searchFragment;

    CancelClickListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
