/*
 * Ad callback for the new-window screen that shows the interstitial as soon as it has loaded;
 * closing the ad triggers nothing further.
 */
package com.albevan.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class NewWindowAdListener extends AdListener {

    final NewWindowActivity activity;
    final InterstitialAd ad;

    NewWindowAdListener(NewWindowActivity newWindowActivity, InterstitialAd interstitialAd) {
        this.activity = newWindowActivity;
        this.ad = interstitialAd;
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        this.ad.show();
    }
}
