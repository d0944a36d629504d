/*
 * Handles a tap on a playlist row. The adapter item is a Cursor positioned on that row, and its
 * playlist_name column value is passed to addTrackToPlaylist().
 */
package com.albevan.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class PlaylistPickListener implements AdapterView.OnItemClickListener {
    final MoveToOtherPlaylistActivity activity;

    PlaylistPickListener(MoveToOtherPlaylistActivity moveToOtherPlaylistActivity) {
        activity = moveToOtherPlaylistActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Cursor clickedCursor = (Cursor) parent.getItemAtPosition(position);
        // A null item, for example a position with no row behind it, is skipped and nothing
        // happens.
        if (clickedCursor != null) {
            String playlistName = clickedCursor.getString(
                    clickedCursor.getColumnIndex(
                            "playlist_name"));
            activity.addTrackToPlaylist(playlistName);
        }
    }
}
