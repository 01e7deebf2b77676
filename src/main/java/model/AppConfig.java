/*
 * Gson fills this object from the config.json answer that ApiService.request returns. The
 * converter is built with GsonConverterFactory.create() and default Gson, which matches JSON keys
 * to these field names exactly, so renaming a field stops it being filled. Nothing here sets a
 * value after parsing, and any key missing from the answer leaves its field null. Each getter
 * returns the parsed value as it is.
 */
package model;

import java.util.ArrayList;

/**
 * The app's config from the config server: status, links, ad ids and the splash list.
 */
public class AppConfig {
    /**
     * status and adsStatus are kept as raw strings; they are not checked or turned into flags
     * here.
     */
    private String status;
    private String privacyUrl;
    private String moreAppsUrl;
    private String adsStatus;
    /**
     * The ad ids are grouped by network as fb, admob and appnext. Each group has numbered
     * interstitial slots 1 to 3 plus its native and reward ids.
     */
    private String fbNativeBannerId;
    private String fbNativeId;
    private String fbInterstitial1Id;
    private String fbInterstitial2Id;
    private String fbInterstitial3Id;
    private String fbRewardVideoId;
    private String fbRewardNativeId;
    private String admobBannerId;
    private String admobNativeId;
    private String admobInterstitial1Id;
    private String admobInterstitial2Id;
    private String admobInterstitial3Id;
    private String admobRewardId;
    private String admobAppId;
    private String appnextNativeId;
    private String appnextInterstitial1Id;
    private String appnextInterstitial2Id;
    private String appnextInterstitial3Id;
    private String appnextRewardId;
    /**
     * This stays null when the answer has no matching key, and getSplashItems then returns null
     * rather than an empty list.
     */
    private ArrayList<AppItem> splashItems;

    public String getStatus() {
        return status;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getMoreAppsUrl() {
        return moreAppsUrl;
    }

    public String getAdsStatus() {
        return adsStatus;
    }

    public String getFbNativeBannerId() {
        return fbNativeBannerId;
    }

    public String getFbNativeId() {
        return fbNativeId;
    }

    public String getFbInterstitial1Id() {
        return fbInterstitial1Id;
    }

    public String getFbInterstitial2Id() {
        return fbInterstitial2Id;
    }

    public String getFbInterstitial3Id() {
        return fbInterstitial3Id;
    }

    public String getFbRewardVideoId() {
        return fbRewardVideoId;
    }

    public String getFbRewardNativeId() {
        return fbRewardNativeId;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobNativeId() {
        return admobNativeId;
    }

    public String getAdmobInterstitial1Id() {
        return admobInterstitial1Id;
    }

    public String getAdmobInterstitial2Id() {
        return admobInterstitial2Id;
    }

    public String getAdmobInterstitial3Id() {
        return admobInterstitial3Id;
    }

    public String getAdmobRewardId() {
        return admobRewardId;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getAppnextNativeId() {
        return appnextNativeId;
    }

    public String getAppnextInterstitial1Id() {
        return appnextInterstitial1Id;
    }

    public String getAppnextInterstitial2Id() {
        return appnextInterstitial2Id;
    }

    public String getAppnextInterstitial3Id() {
        return appnextInterstitial3Id;
    }

    public String getAppnextRewardId() {
        return appnextRewardId;
    }

    public ArrayList<AppItem> getSplashItems() {
        return splashItems;
    }
}
