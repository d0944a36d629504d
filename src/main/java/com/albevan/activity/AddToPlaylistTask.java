/*
 * Adds the activity's track to a named playlist through FavoriteDao, then posts the outcome to the
 * activity's handler, where FavoriteAddResultTask reports it and closes the activity.
 */
package com.albevan.activity;

import com.albevan.db.FavoriteDao;

class AddToPlaylistTask implements Runnable {
	final MoveToPlaylistActivity activity;
	final String playlistName;
	AddToPlaylistTask(MoveToPlaylistActivity activity, String playlistName) {
		this.activity = activity;
		this.playlistName = playlistName;
	}

	@Override
	public void run() {
		boolean success = FavoriteDao.addToPlaylist(
				activity.getApplicationContext(),
				activity.track, playlistName);
		activity.handler.post(new FavoriteAddResultTask(this, success));
	}
}
