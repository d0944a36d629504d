/*
 * onStartCommand returns at once and hands its start id to a new thread, which calls
 * stopSelf(startId) when done; START_NOT_STICKY means the system does not restart the service by
 * itself after its process is killed.
 */
package com.albevan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity on each create. Refills MyApp's favourite cache from the favourites
 * table on a background thread, so a favourite saved in an earlier run is known again, then stops.
 */
public class SetupService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new LoadFavoritesRunnable(this, startId)).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
