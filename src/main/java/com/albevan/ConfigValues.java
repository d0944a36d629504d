/*
 * Holds shared string settings as mutable static fields, empty until assigned; volatile makes
 * writes visible across threads.
 */
package com.albevan;

public class ConfigValues {

    public static volatile String vimeoAccessToken = "";
    public static volatile String analyticsTrackingId = "";
    public static volatile String mainBannerAdUnitId = "";
    public static volatile String newWindowBannerAdUnitId = "";
    public static volatile String interstitialAdUnitId = "";

}
