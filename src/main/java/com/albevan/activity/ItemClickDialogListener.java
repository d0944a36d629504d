/*
 * Handles a tap in the sort-order dialog of the new-window screen. A tap on a row other than the
 * current one saves its index as the sort order, both in preferences and in
 * BaseActivity.sortOrder, then reloads the content. The dialog closes after either kind of tap.
 */
package com.albevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.format.MediaUtils;
import com.albevan.model.PrefKeys;

class ItemClickDialogListener implements AdapterView.OnItemClickListener {
    final NewWindowActivity activity;
    final int selectedPos;
    final Activity context;
    final AlertDialog dialog;

    ItemClickDialogListener(NewWindowActivity newWindowActivity, int selectedPos, Activity context, AlertDialog alertDialog) {
        this.activity = newWindowActivity;
        this.selectedPos = selectedPos;
        this.context = context;
        this.dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Example: with selectedPos 1, tapping row 1 only closes the dialog, while tapping row 3
        // stores 3 and reloads.
        if (this.selectedPos != i) {
            // The preference and the static field are both updated before loadContentForType(), so the
            // refresh sees the new position.
            MediaUtils.savePreferenceInt(this.context, PrefKeys.SORT_ORDER, i);
            BaseActivity.sortOrder = i;
            this.activity.loadContentForType();
        }
        this.dialog.dismiss();
    }
}
