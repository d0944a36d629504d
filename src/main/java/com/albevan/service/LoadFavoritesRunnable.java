/*
 * Runs off the main thread for SetupService. The projection asks for track_id and then stream, so
 * column indexes 0 and 1 are fixed. Clearing first makes the cache a fresh copy of the table, and
 * stopSelf with this start id stops the service only if no later start has arrived.
 */
package com.albevan.service;

import android.database.Cursor;

import com.albevan.app.MyApp;
import com.albevan.db.MyProvider;

/**
 * Clears MyApp's favourite cache and puts every table_favorite row's track id and stream into it,
 * then stops the service for this start.
 */
class LoadFavoritesRunnable implements Runnable {
	final SetupService service;
	final int startId;

	LoadFavoritesRunnable(SetupService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	public void run() {
		Cursor cursor = service.getContentResolver().query(MyProvider.favoriteUri,
				new String[]{"track_id", "stream"}, null, null, null);
		MyApp.getInstance().clearTracks();
		while (cursor.moveToNext()) {
			// The cache refuses null values; an online video without a link keeps "".
			String stream = cursor.getString(1);
			MyApp.getInstance().putTrack(cursor.getString(0), stream == null ? "" : stream);
		}
		cursor.close();
		service.stopSelf(startId);
	}
}
