/*
 * Background start-up step that decrypts five stored hex strings with the default key into static
 * ConfigValues fields. It then posts PostInitRunnable to the main activity's handler, so
 * initServices() runs on the main thread after the values are set.
 */
package com.albevan.activity;

import com.albevan.AesUtils;
import com.albevan.ConfigValues;

class InitKeysRunnable implements Runnable {
    final MainActivity activity;

    InitKeysRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        try {
            ConfigValues.analyticsTrackingId = AesUtils.decryptWithDefaultKey("14622FB9F66C72798FB846315AEA9E96");
            ConfigValues.vimeoAccessToken = AesUtils.decryptWithDefaultKey("3EA8D66EE7EBFEE47B539AF73157616577E7A1C6AEF3200F65B1C915BCAC2EC3BB93633BCAD6F2C136652DC93A830560");
            ConfigValues.newWindowBannerAdUnitId = AesUtils.decryptWithDefaultKey("AB7B7F222FEAD103502E0057F99E40D8AE426F897EB92FAA887E291B49A70884230F0FC71F908BCE823643DEF8BEB921");
            ConfigValues.mainBannerAdUnitId = AesUtils.decryptWithDefaultKey("AB7B7F222FEAD103502E0057F99E40D8975186CC11A0A19ED867CD65284250694A10B5FDCB2D8DDDAE65C499A7BA0060");
            ConfigValues.interstitialAdUnitId = AesUtils.decryptWithDefaultKey("AB7B7F222FEAD103502E0057F99E40D8DB3CB47AFF8BD07FB1EA2A485CDA1A80186EE3FDAAE13DF6DBE10A46403F1A98");
            // Reached only when all five assignments succeed; if any decryption throws, the
            // exception is printed, the later fields stay unset and initServices() is not called
            // from here.
            this.activity.handler.post(new PostInitRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
