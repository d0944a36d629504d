/*
 * Playlist tap handler in the player. Tapping a different row starts that track and refreshes the
 * list; tapping the current row restarts nothing. The list and the controls are hidden after
 * either tap.
 */
package com.albevan.activity;

import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final VideoPlayerActivity player;

    VideoItemClickListener(VideoPlayerActivity streamPlayerActivity) {
        player = streamPlayerActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (player.currentIndex != position) {
            player.playTrackAt(position);
            player.refreshPlaylist();
        }
        player.playlistView.setVisibility(View.GONE);
        player.onHideControls();
    }
}
