package model;

/**
 * One promoted app, as the promo servers send it and as the lists are cached with Gson.
 */
public class AppItem {
    private String appName;
    private String appIcon;
    private String link;
    private String bannerImage;
    private String nativeImage;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getLink() {
        return link;
    }

    public String getAppLink() {
        return link;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getNativeImage() {
        return nativeImage;
    }
}
