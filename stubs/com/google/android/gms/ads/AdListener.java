/*
 * Stand-in for Google Play Services (ads), which is served only as AARs and is an ad service:
 * it lets the app's code run and never serves an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
