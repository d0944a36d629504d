/*
 * Handles a failed video load on the UI: it shows a short toast, hides the overlay and the
 * spinner, and clears the preview with a null bitmap. It touches views, so it must run on the main
 * thread.
 */
package com.albevan.activity;

import android.view.View;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

class ResetPlayerErrorRunnable implements Runnable {

    final VideoPlayerActivity player;

    ResetPlayerErrorRunnable(VideoPlayerActivity videoPlayerActivity) {
        player = videoPlayerActivity;
    }

    public void run() {
        Toast.makeText(player, R.string.msg_cannot_load_video, Toast.LENGTH_SHORT).show();
        player.backgroundOverlay.setVisibility(View.GONE);
        player.imagePreview.setImageBitmap(null);
        player.progressBar.setVisibility(View.GONE);
    }
}
