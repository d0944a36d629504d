/*
 * Stand-in for Google Play Services (analytics), served only as AARs: it lets the app's code
 * run and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {
	/**
	 * The flag is ignored, whereas Play Services would install an exception handler.
	 */
	public void enableExceptionReporting(boolean enabled) {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}
}
