/*
 * Turns a tap on a playlist row into a call to addTrackToPlaylist, passing the playlist name read
 * from that row's cursor.
 */
package com.albevan.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener
{
	final MoveToPlaylistActivity activity;
	
	PlaylistItemClickListener(MoveToPlaylistActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// For a cursor-backed adapter, this returns the shared cursor moved to the tapped row, so
		// it must be read before anything moves it again.
		Cursor selected = (Cursor)parent.getItemAtPosition(position);
		if (selected != null)
		{
			// If the cursor has no playlist_name column, getColumnIndex returns -1 and getString
			// fails.
			String playlistName = selected.getString(selected.getColumnIndex("playlist_name"));
			
			this.activity.addTrackToPlaylist(playlistName);
		}
	}

}
