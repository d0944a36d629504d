package com.albevan.activity;

import android.view.View;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

/**
 * Clears the loading UI after a load attempt.
 */
class LoadFailureHandler implements Runnable {
    final VideoPlayerActivity player;

    LoadFailureHandler(VideoPlayerActivity videoPlayerActivity) {
        player = videoPlayerActivity;
    }

    public void run() {
        // A null currentUrl means no address was obtained, so the user is told as well. The
        // spinner is hidden in both cases.
        if (player.currentUrl != null) {
            player.progressBar.setVisibility(View.GONE);
        } else {
            Toast.makeText(player, R.string.msg_cannot_load_video, Toast.LENGTH_SHORT).show();
            player.progressBar.setVisibility(View.GONE);
        }
        // The overlay is hidden in both cases.
        player.backgroundOverlay.setVisibility(View.GONE);
    }
}
