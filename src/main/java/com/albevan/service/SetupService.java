package com.albevan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity on each create. Nothing says what it sets up, so it does nothing.
 */
public class SetupService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
