/*
 * Opens MakePlaylistActivity for a result with request code 3340. That screen returns the entered
 * name under EXTRA_ALBUM_TITLE, so the caller's result handling must match 3340 to receive it.
 */
package com.albevan.activity;

import android.content.Intent;
import android.view.View;

class NewPlaylistClickListener implements View.OnClickListener {
    final MoveToOtherPlaylistActivity activity;

    NewPlaylistClickListener(MoveToOtherPlaylistActivity moveToOtherPlaylistActivity) {
        activity = moveToOtherPlaylistActivity;
    }

    @Override
    public void onClick(View v) {
        Intent makePlaylistIntent = new Intent();
        makePlaylistIntent.setClass(activity, MakePlaylistActivity.class);
        activity.startActivityForResult(makePlaylistIntent, 3340);
    }
}
