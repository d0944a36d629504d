/*
 * Creates a playlist on whatever thread runs it, then posts the boolean outcome through the
 * activity's handler, where PlaylistCreateCallback receives it.
 */
package com.albevan.activity;

import android.content.Context;

import com.albevan.db.FavoriteDao;

class PlaylistExistsRunnable implements Runnable
{
	final MoveToPlaylistActivity activity;
	final Context context;
	final String playlistName;
	
	PlaylistExistsRunnable(MoveToPlaylistActivity activity, Context context, String playlistName)
	{
		this.activity = activity;
		this.context = context;
		this.playlistName = playlistName;
	}
	
	@Override
	public void run()
	{
		// The database call gets the application context, not the activity.
		boolean created = FavoriteDao.createPlaylist(context.getApplicationContext(), playlistName);
		// Posting runs the callback on the looper thread of the activity's handler, not on the
		// thread that did the database work.
		activity.handler.post(new PlaylistCreateCallback(this, created));
	}
}
