/*
 * Stand-in for Google Play Services (ads), which is served only as AARs and is an ad service:
 * it lets the app's code run and never serves an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * A missing ad size or unit id is never checked here, unlike Play Services, which throws.
	 */
	public void loadAd(AdRequest request) {
	}
}
