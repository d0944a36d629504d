/*
 * Confirm handler of the rename dialog. It trims the typed text. An empty result shows a toast and
 * returns with the menu still open. Otherwise the rename starts on a new thread and the menu
 * finishes at once.
 */
package com.albevan.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.model.Track;

class RenameTrackClickListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;
    final EditText input;
    final Track track;

    RenameTrackClickListener(MenuActivity menuActivity, EditText editText, Track track) {
        this.activity = menuActivity;
        this.input = editText;
        this.track = track;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: three spaces trim to empty and are rejected, while " Song " is saved as "Song".
        String title = this.input.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this.activity, R.string.empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new RenameTaskRunnable(this, title)).start();
        this.activity.finish();
    }
}
