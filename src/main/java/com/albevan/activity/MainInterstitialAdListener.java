/*
 * Ad callback for the main screen that shows the interstitial as soon as it has loaded; closing
 * the ad triggers nothing further.
 */
package com.albevan.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class MainInterstitialAdListener extends AdListener {
    final MainActivity activity;
    final InterstitialAd ad;

    MainInterstitialAdListener(MainActivity mainActivity, InterstitialAd interstitialAd) {
        this.activity = mainActivity;
        this.ad = interstitialAd;
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        this.ad.show();
    }
}
