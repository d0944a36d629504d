/*
 * Stand-in for Google Play Services (ads), which is served only as AARs and is an ad service:
 * it lets the app's code run and never serves an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * The listener is dropped, so onAdLoaded never runs, unlike in Play Services.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
