/*
 * Save button of the playlist-name screen. An empty name shows a toast and keeps the screen open.
 * Otherwise the name, untrimmed, goes back to the caller under EXTRA_ALBUM_TITLE with RESULT_OK,
 * and the screen closes.
 */
package com.albevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

class SaveTitleClickListener implements View.OnClickListener {
    final MakePlaylistActivity activity;

    SaveTitleClickListener(MakePlaylistActivity makePlaylistActivity) {
        activity = makePlaylistActivity;
    }

    @Override
    public void onClick(View v) {
        String playlistName = activity.playlistNameInput.getText().toString();
        if (playlistName == null || playlistName.length() <= 0) {
            Toast.makeText(activity, R.string.empty_field, Toast.LENGTH_LONG).show();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", playlistName));
        activity.finish();
    }
}
