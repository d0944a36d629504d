package com.albevan.activity;

import com.albevan.db.FavoriteDao;

/**
 * Runs the database write off the main thread, then posts the result through the activity's
 * handler.
 */
class AddToPlaylistTask implements Runnable {
	final MoveToPlaylistActivity activity;
	final String trackId;
	AddToPlaylistTask(MoveToPlaylistActivity activity, String trackId) {
		this.activity = activity;
		this.trackId = trackId;
	}

	@Override
	public void run() {
		boolean success = FavoriteDao.addToPlaylist(
				activity.getApplicationContext(),
				activity.track, trackId);
		activity.handler.post(new FavoriteAddResultTask(this, success));
	}
}
