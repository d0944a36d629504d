/*
 * Click handler that closes the playlist-making screen; it sets no result itself, so the caller
 * gets RESULT_CANCELED unless one was set earlier.
 */
package com.albevan.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MakePlaylistActivity activity;

    CloseClickListener(MakePlaylistActivity makePlaylistActivity) {
        activity = makePlaylistActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
