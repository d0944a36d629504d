/*
 * Stand-in for Google Play Services (ads), which is served only as AARs and is an ad service:
 * it lets the app's code run and never serves an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
