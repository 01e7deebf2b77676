/*
 * Loads and displays ads from the Facebook Audience Network, Google Mobile Ads (AdMob) and Appnext
 * SDKs, plus a shuffled list of promoted apps from AppUtils.customApps, into LinearLayout
 * containers supplied by callers. Which network is tried depends on which public static ID strings
 * are non-empty: the *Any entry points check them in a fixed order per ad kind, and the failure
 * callback of one network starts a load on the next configured one. Interstitials run in three
 * independent slots whose ad objects sit in static fields, so a slot's load call has to come
 * before its show call. Each show method displays its own ad if loaded and otherwise hands over to
 * another network's show method. Native loads end in private bind helpers that inflate a layout,
 * clear the container and add the filled view, with the promoted-app banner or native used when no
 * network ID is set and on several failure paths; small helpers read and write values in private
 * SharedPreferences files.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nordaro.photoeditor.shivaphoto.R;

/**
 * Lint's StaticFieldLeak check is silenced for the whole class because its static fields hold
 * layouts and SDK ad objects built from a Context; each stays referenced until a later call of the
 * matching method assigns a new one.
 */
@SuppressLint("StaticFieldLeak")
public class AdManager {
    /**
     * FB interstitials for slots 1 to 3. Each loadFbInterstitialN destroys the slot's previous ad
     * before assigning the new one, and the show methods test isAdLoaded on these fields, so a
     * show before any load finds null and hands over to another network.
     */
    private static InterstitialAd fbInterstitial1, fbInterstitial2, fbInterstitial3;
    /**
     * Appnext interstitials for slots 1 to 3, the only interstitial fields left public. A load
     * call replaces the object each time; showAppnextInterstitialN shows one only when it is
     * non-null and reports isAdLoaded.
     */
    public static Interstitial appnextInterstitial1, appnextInterstitial2, appnextInterstitial3;
    /**
     * AdMob interstitials for slots 1 to 3, rebuilt as a fresh object on every load call; the show
     * methods display them only when isLoaded is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialAd1, admobInterstitialAd2, admobInterstitialAd3;
    /**
     * Holds the FB native from the latest loadFbNative call; its onAdLoaded compares the delivered
     * ad with this field so results of earlier, superseded requests are dropped.
     */
    private static NativeAd fbNativeAd;
    /**
     * Layouts last inflated by the FB native binder, the FB native banner binder and the two
     * promoted-app methods, which share appAdLayout; each inflate overwrites the field, so it
     * points at the newest such view only.
     */
    private static LinearLayout fbNativeAdLayout, fbNativeBannerLayout, appAdLayout;
    /**
     * Latest FB native banner request, checked by identity in its onAdLoaded the same way as
     * fbNativeAd.
     */
    private static NativeBannerAd fbNativeBannerAd;
    /**
     * Shared by the large and the small Appnext native loaders, each of which overwrites it; their
     * listeners fill views captured in that call, not anything reached through this field.
     */
    private static com.appnext.nativeads.NativeAd appnextNativeAd;
    /**
     * Ad unit IDs, all empty at start and read at call time, so a change affects only later load
     * and show calls. Every branch in this class that chooses a network checks the ID first and
     * skips the network when it is empty; for example, with fbInterstitial1Id empty and
     * appnextInterstitial1Id set, loadInterstitial1Any goes straight to Appnext.
     */
    public static String admobNativeId = "", admobBannerId = "", fbNativeId = "", fbNativeBannerId = "",
            fbInterstitial1Id = "", fbInterstitial2Id = "", fbInterstitial3Id = "", fbRewardVideoId = "",
            fbRewardNativeId = "", admobInterstitial1Id = "", admobInterstitial2Id = "", admobInterstitial3Id = "",
            admobRewardId = "", admobAppId = "", appnextNativeId = "", appnextInterstitial1Id = "",
            appnextInterstitial2Id = "", appnextInterstitial3Id = "", appnextRewardId = "";

    public static String nextBannerKey = "papnxtbanner", nextNativeKey = "papnxtnative",
            nextInterstitial1Key = "papnxtinterstitial1", nextInterstitial2Key = "papnxtinterstitial2",
            nextInterstitial3Key = "papnxtinterstitial3", nextRewardKey = "papnxtreward";

    public static String adsStatusKey = "padsstatus", nativeBannerKey = "pfnativebanner",
            nativeKey = "pfnative", interstitial1Key = "pfinterstitial1",
            interstitial2Key = "pfinterstitial2", interstitial3Key = "pfinterstitial3",
            interstitialRewardKey = "pfinterstitialreward", appIdKey = "paappid",
            appnextNativeKey = "panative", bannerKey = "pabanner",
            appnextInterstitial1Key = "painterstitial1", appnextInterstitial2Key = "painterstitial2",
            appnextInterstitial3Key = "painterstitial3", appnextRewardKey = "painterstitialreward";


    /**
     * Reads from the private preference file named by the app_name string followed by the package
     * name, for example "Editor" and "com.example" give "Editorcom.example". A missing key and a
     * null context both return the literal "blank", so the result is "blank" rather than null when
     * nothing is stored.
     */
    public static String getPrefString(Context context, String keyString) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name) + context.getPackageName(),
                    Context.MODE_PRIVATE);
            return prefs.getString(keyString, "blank");
        } else {
            return "blank";
        }
    }

    /**
     * Slot 1 order on load failure is FB, then Appnext if configured, else AdMob. Each call
     * destroys the FB ad of an earlier call and builds a new one.
     */
    public static void loadFbInterstitial1(final Context context) {
        // Destroys the slot's previous FB ad before the field is overwritten; without this the
        // replaced ad would be dropped without destroy ever being called on it, since nothing else
        // here keeps a reference to it.
        destroyFbInterstitial1();
        // Initialize Facebook Interstitial
        fbInterstitial1 = new InterstitialAd(context, fbInterstitial1Id);

        // Only onError acts; the other callbacks are empty or just log, and a loaded ad waits in
        // the field until showFbInterstitial1Any finds isAdLoaded true.
        fbInterstitial1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The fallback load starts from this failure callback, so Appnext or AdMob is
                // requested only after FB has reported an error, never alongside it. Trace with FB
                // and AdMob IDs set and the Appnext ID empty: FB fails, loadAdmobInterstitial1
                // runs, and its own failure finds the Appnext ID empty and stops.
                if (appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")) {
                    loadAppnextInterstitial1(context);
                } else if (admobInterstitial1Id != null && !admobInterstitial1Id.equals("")) {
                    loadAdmobInterstitial1(context);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The load is asynchronous; this method returns at once, and the ad counts as ready for
        // the show path only once the SDK reports it loaded.
        fbInterstitial1.loadAd();
    }

    /**
     * Writes to the same file getPrefString reads. commit writes synchronously and blocks the
     * calling thread until the write ends; unlike getPrefString there is no null check, so a null
     * context throws here.
     */
    public static void putPrefString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name) + context.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The file name here is the app_name string alone, without the package name that getPrefString
     * and putPrefString append, so values written here go to a different file from theirs.
     */
    public static void putPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Slot 2 runs AdMob first (see loadInterstitial2Any), and AdMob's failure lands here. FB's own
     * failure goes on to Appnext only: sending it back to AdMob would let the two networks restart
     * each other whenever both keep failing.
     */
    public static void loadFbInterstitial2(final Context context) {
        destroyFbInterstitial2();
        // Initialize Facebook Interstitial
        fbInterstitial2 = new InterstitialAd(context, fbInterstitial2Id);
        fbInterstitial2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // With the Appnext ID empty nothing else is tried and slot 2 stays empty until the
                // next load call; the error is logged after the Appnext load has been started.
                if (appnextInterstitial2Id != null && !appnextInterstitial2Id.equals("")) {
                    loadAppnextInterstitial2(context);
                }
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbInterstitial2.loadAd();
    }

    /**
     * Inflates native_ad_layout_1 using the container only for layout parameters, makes it the
     * container's sole child, copies the ad's text into it, then registers the whole layout with
     * the ad so the SDK fills the media and icon views.
     */
    private static void bindFbNativeAd(NativeAd nativeAd, Context context, LinearLayout win_ad_container) {
        // The same ad object is registered again at the end of this method, so any earlier view
        // binding is dropped first.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        fbNativeAdLayout = (LinearLayout) inflater
                .inflate(R.layout.native_ad_layout_1, win_ad_container, false);
        // Clearing first keeps a single ad in the container even when it is bound into a container
        // that already shows an earlier ad.
        if (win_ad_container != null) win_ad_container.removeAllViews();
        win_ad_container.addView(fbNativeAdLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = fbNativeAdLayout.findViewById(R.id.ad_choices_container);
        // Inserted at index 0 so the AdChoices icon comes before any children the container
        // already has in the layout.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = fbNativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbNativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbNativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                fbNativeAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Same flow as bindFbNativeAd with native_banner_ad_layout, which has no body text or media
     * view; only an icon view is handed to the SDK along with the layout.
     */
    private static void bindFbNativeBannerAd(NativeBannerAd nativeBannerAd, Context context, LinearLayout win_ad_container) {
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        fbNativeBannerLayout= (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, win_ad_container, false);
        if (win_ad_container != null) win_ad_container.removeAllViews();

        win_ad_container.addView(fbNativeBannerLayout);
        RelativeLayout adChoicesContainer = fbNativeBannerLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.

        TextView adTitle = fbNativeBannerLayout.findViewById(R.id.native_ad_title);
        TextView adSocialContext = fbNativeBannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = fbNativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = fbNativeBannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = fbNativeBannerLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the row when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                fbNativeBannerLayout,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Slot 3's FB ad. Its failure prefers AdMob and only then Appnext, the reverse of slot 1, and
     * AdMob slot 3 goes on to Appnext when it fails too.
     */
    public static void loadFbInterstitial3(final Context context) {
        destroyFbInterstitial3();
        // Initialize Facebook Interstitial
        fbInterstitial3 = new InterstitialAd(context, fbInterstitial3Id);

        fbInterstitial3.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Trace with all three slot-3 IDs set: FB fails, AdMob is loaded; if AdMob fails,
                // its listener loads Appnext, so the three networks are tried in turn.
                if (admobInterstitial3Id != null && !admobInterstitial3Id.equals("")) {
                    loadAdmobInterstitial3(context);
                } else if (appnextInterstitial3Id != null && !appnextInterstitial3Id.equals("")) {
                    loadAppnextInterstitial3(context);
                }
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
            }
        });

        fbInterstitial3.loadAd();
    }

    /**
     * Large Appnext native. The listener fills the layout that this call inflated, so requests
     * pending at once each fill their own container.
     */
    private static void loadAppnextNative(final Context context, final LinearLayout win_ad_container) {
        // Inflated with no parent, so it stays off screen until onAdLoaded adds it; with a null
        // root the root element's own layout_ attributes from the XML are not applied.
        RelativeLayout nativeContainerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_annativean, null);
        NativeAdView nativeAdView = nativeContainerLayout.findViewById(R.id.na_view);
        ImageView nativeIconView = nativeContainerLayout.findViewById(R.id.na_icon);
        TextView nativeTitleView = nativeContainerLayout.findViewById(R.id.na_title);
        MediaView nativeMediaView = nativeContainerLayout.findViewById(R.id.na_media);
        ProgressBar nativeProgressBar = nativeContainerLayout.findViewById(R.id.progressBar);
        Button nativeInstallButton = nativeContainerLayout.findViewById(R.id.install);
        TextView nativeRatingView = nativeContainerLayout.findViewById(R.id.rating);
        TextView nativeDescriptionView = nativeContainerLayout.findViewById(R.id.description);
        // The install button and the media view are the two views registered for taps on the ad.
        ArrayList<View> nativeClickableViews = new ArrayList<>();
        nativeClickableViews.add(nativeInstallButton);
        nativeClickableViews.add(nativeMediaView);
        // Overwrites the shared field; the small loader writes the same field, so it holds
        // whichever of the two ran last.
        appnextNativeAd = new com.appnext.nativeads.NativeAd(context, appnextNativeId);
        appnextNativeAd.setPrivacyPolicyColor(0);
        appnextNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);
                // The container is cleared only on success, so whatever it showed before,
                // including an earlier ad, stays until a new ad arrives.
                if (win_ad_container != null)
                    win_ad_container.removeAllViews();
                win_ad_container.addView(nativeContainerLayout);
                nativeProgressBar.setVisibility(View.GONE);
                // The SDK fetches the icon from the ad's icon URL into the captured view; title,
                // rating and description are plain text copies.
                nativeAd.downloadAndDisplayImage(nativeIconView, nativeAd.getIconURL());
                nativeTitleView.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(nativeMediaView);
                nativeRatingView.setText(nativeAd.getStoreRating());
                nativeDescriptionView.setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(nativeClickableViews);
                nativeAd.setNativeAdView(nativeAdView);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                // On error the large variant hides its progress bar and logs without trying
                // another source, so the container keeps its previous content.
                nativeProgressBar.setVisibility(View.GONE);
                Log.e("Tag AN", "Native ad failed to load: " + appnextError);

            }
        });
        // Static-only caching, every creative type, short low-quality video; the small loader
        // builds its request with the same settings.
        NativeAdRequest request = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        appnextNativeAd.loadAd(request);
    }

    /**
     * Registers every asset view on the UnifiedNativeAdView, fills the ones the ad supplies, hides
     * missing optional ones, and calls setNativeAd last so the ad is attached to a fully filled
     * view.
     */
    private static void bindAdmobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Pass a VideoLifecycleCallbacks object to the VideoController.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Show the media view for video content, otherwise the first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);

            // The drawable at index 0 of the ad's image list is shown; any further images in the
            // list are not displayed.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when missing.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset is set; the view passed here is what loadAdmobNative then adds
        // to the container.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Creates a new AdMob interstitial for slot 1 on each call, replacing the field; the request
     * carries no extra targeting.
     */
    public static void loadAdmobInterstitial1(final Context context) {
        admobInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitialAd1.setAdUnitId(admobInterstitial1Id);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitialAd1.loadAd(adRequest);

        admobInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
                // The chain stops here: when the Appnext ID is empty, nothing else is loaded and
                // slot 1 stays empty until the next load call.
                if (appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")) {
                    loadAppnextInterstitial1(context);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Small Appnext native using view_annativeansmall. Unlike the large variant, a load error
     * falls back to the in-house banner.
     */
    private static void loadAppnextNativeSmall(final Context context, final LinearLayout win_ad_container) {
        // The same view IDs are looked up as in the large loader, so both layouts have to define
        // na_view, na_icon, na_title, na_media, progressBar, install, rating and description.
        RelativeLayout nativeContainerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_annativeansmall, null);
        NativeAdView nativeAdView = nativeContainerLayout.findViewById(R.id.na_view);
        ImageView nativeIconView = nativeContainerLayout.findViewById(R.id.na_icon);
        TextView nativeTitleView = nativeContainerLayout.findViewById(R.id.na_title);
        MediaView nativeMediaView = nativeContainerLayout.findViewById(R.id.na_media);
        ProgressBar nativeProgressBar = nativeContainerLayout.findViewById(R.id.progressBar);
        Button nativeInstallButton = nativeContainerLayout.findViewById(R.id.install);
        TextView nativeRatingView = nativeContainerLayout.findViewById(R.id.rating);
        TextView nativeDescriptionView = nativeContainerLayout.findViewById(R.id.description);
        ArrayList<View> nativeClickableViews = new ArrayList<>();
        nativeClickableViews.add(nativeInstallButton);
        nativeClickableViews.add(nativeMediaView);
        appnextNativeAd = new com.appnext.nativeads.NativeAd(context, appnextNativeId);
        appnextNativeAd.setPrivacyPolicyColor(0);
        appnextNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);
                if (win_ad_container != null)
                    win_ad_container.removeAllViews();
                win_ad_container.addView(nativeContainerLayout);
                nativeProgressBar.setVisibility(View.GONE);
                nativeAd.downloadAndDisplayImage(nativeIconView, nativeAd.getIconURL());
                nativeTitleView.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(nativeMediaView);
                nativeRatingView.setText(nativeAd.getStoreRating());
                nativeDescriptionView.setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(nativeClickableViews);
                nativeAd.setNativeAdView(nativeAdView);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                nativeProgressBar.setVisibility(View.GONE);
                // When AppUtils.customApps is null or empty, showAppAdBanner does nothing and the
                // container keeps its previous content.
                showAppAdBanner(context, win_ad_container);
                Log.e("Tag AN", "Native ad failed to load: " + appnextError);
            }
        });
        NativeAdRequest request = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        appnextNativeAd.loadAd(request);
    }

    /**
     * Smaller binder for ad_native_small: no media or image view is bound, and the body view is
     * registered but given no text; the optional assets follow the same hide rules as
     * bindAdmobNativeAd.
     */
    private static void bindAdmobNativeAdSmall(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when missing.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with the native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Slot 2 starts with AdMob, so its failure moves to FB slot 2, which in turn falls back to
     * Appnext.
     */
    public static void loadAdmobInterstitial2(final Context context) {
        admobInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitialAd2.setAdUnitId(admobInterstitial2Id);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitialAd2.loadAd(adRequest);

        admobInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
                if (fbInterstitial2Id != null && !fbInterstitial2Id.equals("")) {
                    loadFbInterstitial2(context);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Picks the first configured source for a large ad slot in this order: FB native, AdMob
     * native, AdMob medium-rectangle banner, Appnext native, then the promoted-app native.
     * Example: with only admobBannerId and appnextNativeId set, the AdMob banner is used and
     * Appnext is never reached from here.
     */
    public static void loadBannerAny(final Context context, final LinearLayout win_ad_container) {
        if (fbNativeId != null && !fbNativeId.equals("")) {
            loadFbNative(context, win_ad_container);
        } else if (!admobNativeId.equals("") && admobNativeId != null) {
            loadAdmobNative(context, win_ad_container);
        } else if (!admobBannerId.equals("") && admobBannerId != null) {

                // MEDIUM_RECTANGLE is the standard 300x250 dp size; no listener is attached, so a
                // failed banner load starts no fallback.
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(admobBannerId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                if (win_ad_container != null) {
                    win_ad_container.removeAllViews();
                }
                // The AdView is added right away, before its load finishes, unlike the native
                // paths that add their view once an ad arrives.
                win_ad_container.addView(adView);

        } else if (!appnextNativeId.equals("") && appnextNativeId != null) {
            loadAppnextNative(context, win_ad_container);
        } else {
            showAppAdNative(context, win_ad_container);
        }
    }

    /**
     * Same choice as loadBannerAny for a small slot: FB native banner, AdMob small native, AdMob
     * 320x50 BANNER, Appnext small native, then the promoted-app banner.
     */
    public static void loadNativeBannerAny(final Context context, final LinearLayout win_ad_container) {
        if (fbNativeBannerId != null && !fbNativeBannerId.equals("")) {
            loadFbNativeBanner(context, win_ad_container);
        } else if (!admobNativeId.equals("") && admobNativeId != null) {
            loadAdmobNativeSmall(context, win_ad_container);
        } else if (!admobBannerId.equals("") && admobBannerId != null) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(admobBannerId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                if (win_ad_container != null) {
                    win_ad_container.removeAllViews();
                }
                win_ad_container.addView(adView);

        } else if (!appnextNativeId.equals("") && appnextNativeId != null) {
            loadAppnextNativeSmall(context, win_ad_container);
        } else {
            showAppAdBanner(context, win_ad_container);
        }
    }

    /**
     * Slot 3's AdMob ad, reached first only when the FB slot-3 ID is empty; a load failure goes on
     * to Appnext slot 3.
     */
    public static void loadAdmobInterstitial3(final Context context) {
        admobInterstitialAd3 = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitialAd3.setAdUnitId(admobInterstitial3Id);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitialAd3.loadAd(adRequest);

        admobInterstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
                if (appnextInterstitial3Id != null && !appnextInterstitial3Id.equals("")) {
                    loadAppnextInterstitial3(context);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Appnext ends any slot-1 chain it takes part in, so its error callback only logs. The other
     * callbacks are empty; the show path checks isAdLoaded instead of reacting to adLoaded.
     */
    public static void loadAppnextInterstitial1(Context context) {
        appnextInterstitial1 = new Interstitial(context, appnextInterstitial1Id);
        appnextInterstitial1.loadAd();

        // On Ad Loaded Callback notifying that the ad has been loaded and is ready to be shown.
        appnextInterstitial1.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerID, AppnextAdCreativeType creativeType) {
            }
        });

        // On Ad Opened Callback notifying that the ad has been opened.
        appnextInterstitial1.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
            }
        });

        // On Ad Clicked Callback notifying that the user has clicked on the ad.
        appnextInterstitial1.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });

        // On Ad Closed Callback notifying that the ad has been closed.
        appnextInterstitial1.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
            }
        });

        // On Ad Error Callback notifying that an error has occured and also gives details about the error.
        appnextInterstitial1.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e("Tag AN", "Interstitial ad failed to load: " + error);
            }
        });
    }

    /**
     * Requests one AdMob native; on success a fresh ad_native view is inflated, filled by
     * bindAdmobNativeAd and swapped into the container, so each load builds its own view.
     */
    public static void loadAdmobNative(final Context context, final LinearLayout win_ad_container) {
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                        .inflate(R.layout.ad_native, null);
                // Binding before addView means the view is complete when it first appears in the
                // container.
                AdManager.bindAdmobNativeAd(unifiedNativeAd, adView);
                if (win_ad_container != null) {
                    win_ad_container.removeAllViews();
                }
                win_ad_container.addView(adView);
            }
        });

        // Default video options; the builder sets nothing beyond the SDK defaults.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failure goes straight to the promoted-app native, skipping the AdMob banner and
        // Appnext steps that loadBannerAny would try after AdMob native.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the in-house app ad.
                showAppAdNative(context, win_ad_container);
                Log.e("Ad native int load :", "" + errorCode);
            }
        };

        // Builds the loader with the failure listener attached, then starts the request in the
        // same chain.
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Last step of the slot-2 chain (AdMob, FB, Appnext), so its error callback only logs.
     */
    public static void loadAppnextInterstitial2(Context context) {
        appnextInterstitial2 = new Interstitial(context, appnextInterstitial2Id);
        appnextInterstitial2.loadAd();

        // On Ad Loaded Callback notifying that the ad has been loaded and is ready to be shown.
        appnextInterstitial2.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerID, AppnextAdCreativeType creativeType) {

            }
        });

        // On Ad Opened Callback notifying that the ad has been opened.
        appnextInterstitial2.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {


            }
        });

        // On Ad Clicked Callback notifying that the user has clicked on the ad.
        appnextInterstitial2.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        // On Ad Closed Callback notifying that the ad has been closed.
        appnextInterstitial2.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

            }
        });

        // On Ad Error Callback notifying that an error has occured and also gives details about the error.
        appnextInterstitial2.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e("Tag AN", "Interstitial ad failed to load: " + error);
            }
        });
    }

    /**
     * Small counterpart of loadAdmobNative using ad_native_small and bindAdmobNativeAdSmall; on
     * failure it shows the promoted-app banner, skipping the AdMob banner and Appnext steps of
     * loadNativeBannerAny.
     */
    public static void loadAdmobNativeSmall(final Context context, final LinearLayout win_ad_container) {
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                        .inflate(R.layout.ad_native_small, null);
                AdManager.bindAdmobNativeAdSmall(unifiedNativeAd, adView);
                if (win_ad_container != null) {
                    win_ad_container.removeAllViews();
                }
                win_ad_container.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Creates the AdLoader for loading the ad.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the in-house app ad.
                showAppAdBanner(context, win_ad_container);
                Log.e("Ad native int load :", "" + errorCode);

            }
        }).build();

        // Load the ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Last step of both slot-3 chains, FB then AdMob then Appnext, or AdMob then Appnext, so
     * errors are only logged.
     */
    public static void loadAppnextInterstitial3(Context context) {
        appnextInterstitial3 = new Interstitial(context, appnextInterstitial3Id);
        appnextInterstitial3.loadAd();

        // On Ad Loaded Callback notifying that the ad has been loaded and is ready to be shown.
        appnextInterstitial3.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerID, AppnextAdCreativeType creativeType) {
            }
        });

        // On Ad Opened Callback notifying that the ad has been opened.
        appnextInterstitial3.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });

        // On Ad Clicked Callback notifying that the user has clicked on the ad.
        appnextInterstitial3.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        // On Ad Closed Callback notifying that the ad has been closed.
        appnextInterstitial3.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
            }
        });

        // On Ad Error Callback notifying that an error has occured and also gives details about the error.
        appnextInterstitial3.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e("Tag AN", "Interstitial ad failed to load: " + error);
            }
        });
    }

    /**
     * Shows a promoted app as a banner: the shared list is shuffled, entry 0 is taken, its banner
     * image is loaded with Glide and a tap opens its link. With a null or empty list nothing
     * happens, the container included.
     */
    public static void showAppAdBanner(final Context context, LinearLayout win_ad_container) {
        if (AppUtils.customApps != null && AppUtils.customApps.size() > 0) {
            // Shuffling in place and taking index 0 picks an entry at random; with three entries
            // each has a one in three chance. The shuffle also reorders AppUtils.customApps for
            // every other reader of that list.
            Collections.shuffle(AppUtils.customApps);
            // Inflated against the container for its layout parameters but not attached; addView
            // below attaches it after the container is cleared.
            appAdLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.appad_banner, win_ad_container, false);
            if (win_ad_container != null) {
                win_ad_container.removeAllViews();
            }
            win_ad_container.addView(appAdLayout);
            ImageView appBanner = appAdLayout.findViewById(R.id.ad_image);
            // Loaded as a centre-cropped bitmap, with the launcher icon shown until the image
            // arrives.
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
            bitmapRequestBuilder.load(AppUtils.customApps.get(0).getBannerImage());
            bitmapRequestBuilder.centerCrop().placeholder(R.drawable.ic_launcher).into(appBanner);
            // Captured as a final local at setup time, so a later shuffle of the shared list
            // cannot change where this view's tap leads.
            final String link = AppUtils.customApps.get(0).getLink();

            appBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens the link of the entry whose banner is shown. If nothing
                    // installed can handle the link, a toast is shown instead of letting the
                    // exception escape.
                    try {
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    /**
     * Slot 2 tries AdMob, then FB, then Appnext, unlike slots 1 and 3 where FB comes first;
     * showInterstitial2Any uses the same order.
     */
    public static void loadInterstitial2Any(Context context) {
        if (admobInterstitial2Id != null && !admobInterstitial2Id.equals("")) {
            loadAdmobInterstitial2(context);
        } else if (fbInterstitial2Id != null && !fbInterstitial2Id.equals("")) {
            loadFbInterstitial2(context);
        } else if (appnextInterstitial2Id != null && !appnextInterstitial2Id.equals("")) {
            loadAppnextInterstitial2(context);
        }
    }

    /**
     * Same steps as showAppAdBanner with the appad_native layout and the entry's native image in
     * place of its banner image.
     */
    public static void showAppAdNative(final Context context, LinearLayout win_ad_container) {
        if (AppUtils.customApps != null && AppUtils.customApps.size() > 0) {
            Collections.shuffle(AppUtils.customApps);
            appAdLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.appad_native, win_ad_container, false);
            if (win_ad_container != null) {
                win_ad_container.removeAllViews();
            }
            win_ad_container.addView(appAdLayout);
            ImageView appBanner = appAdLayout.findViewById(R.id.ad_image);
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
            bitmapRequestBuilder.load(AppUtils.customApps.get(0).getNativeImage());
            bitmapRequestBuilder.centerCrop().placeholder(R.drawable.ic_launcher).into(appBanner);
            final String link = AppUtils.customApps.get(0).getLink();

            appBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A link no installed app can handle shows a toast instead of letting
                    // ActivityNotFoundException end the tap handler.
                    try {
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Slot 1 tries FB, then Appnext, then AdMob; the FB failure callback repeats the
     * Appnext-before-AdMob order.
     */
    public static void loadInterstitial1Any(Context context) {
        if (fbInterstitial1Id != null && !fbInterstitial1Id.equals("")) {
            loadFbInterstitial1(context);
        } else if (appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")) {
            loadAppnextInterstitial1(context);
        } else if (admobInterstitial1Id != null && !admobInterstitial1Id.equals("")) {
            loadAdmobInterstitial1(context);
        }
    }

    /**
     * Requests one FB native ad for a large slot; onAdLoaded binds it through bindFbNativeAd, and
     * onError walks the rest of loadBannerAny's order.
     */
    public static void loadFbNative(final Context context, final LinearLayout win_ad_container) {
        fbNativeAd = new NativeAd(context, fbNativeId);
        fbNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Fb native ad load :", "" + adError.getErrorMessage());
                // Same order as loadBannerAny below its FB step: AdMob native, AdMob medium
                // rectangle, Appnext native, promoted-app native.
                if (!admobNativeId.equals("") && admobNativeId != null) {
                    loadAdmobNative(context, win_ad_container);
                } else if (!admobBannerId.equals("") && admobBannerId != null) {

                        AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(admobBannerId);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        if (win_ad_container != null) {
                            win_ad_container.removeAllViews();
                        }
                        win_ad_container.addView(adView);

                } else if (!appnextNativeId.equals("") && appnextNativeId != null) {
                    loadAppnextNative(context, win_ad_container);
                } else {
                    showAppAdNative(context, win_ad_container);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // If loadFbNative runs for ad A and again for ad B before A arrives, the field
                // holds B, so A's onAdLoaded returns here and only B is bound into its container.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    // Ignore an ad that is no longer the current one
                    return;
                }
                bindFbNativeAd(fbNativeAd, context, win_ad_container);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbNativeAd.loadAd();
    }

    /**
     * Slot 3 tries FB, then AdMob, then Appnext, matching the FB slot-3 failure path.
     */
    public static void loadInterstitial3Any(Context context) {
        if (fbInterstitial3Id != null && !fbInterstitial3Id.equals("")) {
            loadFbInterstitial3(context);
        } else if (admobInterstitial3Id != null && !admobInterstitial3Id.equals("")) {
            loadAdmobInterstitial3(context);
        } else if (appnextInterstitial3Id != null && !appnextInterstitial3Id.equals("")) {
            loadAppnextInterstitial3(context);
        }
    }

    /**
     * Small-slot counterpart of loadFbNative, binding through bindFbNativeBannerAd.
     */
    public static void loadFbNativeBanner(final Context context, final LinearLayout win_ad_container) {
        fbNativeBannerAd = new NativeBannerAd(context, fbNativeBannerId);

        // Set a listener to get notified when the ad was loaded.
        fbNativeBannerAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Walks the rest of loadNativeBannerAny's order: AdMob small native, 320x50 AdMob
                // banner, Appnext small native, promoted-app banner.
                if (!admobNativeId.equals("") && admobNativeId != null) {
                    loadAdmobNativeSmall(context, win_ad_container);
                } else if (!admobBannerId.equals("") && admobBannerId != null) {

                        AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(admobBannerId);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        if (win_ad_container != null) {
                            win_ad_container.removeAllViews();
                        }
                        win_ad_container.addView(adView);

                } else if (!appnextNativeId.equals("") && appnextNativeId != null) {
                    loadAppnextNativeSmall(context, win_ad_container);
                } else {
                    showAppAdBanner(context, win_ad_container);
                }
                // Logged after the fallback has been started.
                Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same identity check as in loadFbNative, so an earlier request that finishes late
                // is not bound.
                if (fbNativeBannerAd == null || fbNativeBannerAd != ad) {
                    // Ignore an ad that is no longer the current one
                    return;
                }
                // Inflate Native Banner Ad into Container
                bindFbNativeBannerAd(fbNativeBannerAd, context, win_ad_container);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbNativeBannerAd.loadAd();
    }

    /**
     * Called by loadFbInterstitial1 before it assigns a new ad; a null field, before any load, is
     * skipped.
     */
    public static void destroyFbInterstitial1() {
        if (fbInterstitial1 != null) {
            fbInterstitial1.destroy();
        }
    }

    /**
     * Called by loadFbInterstitial2 before it assigns a new ad; a null field is skipped.
     */
    public static void destroyFbInterstitial2() {
        if (fbInterstitial2 != null) {
            fbInterstitial2.destroy();
        }
    }

    /**
     * Called by loadFbInterstitial3 before it assigns a new ad; a null field is skipped.
     */
    public static void destroyFbInterstitial3() {
        if (fbInterstitial3 != null) {
            fbInterstitial3.destroy();
        }
    }

    /**
     * Shows slot 1's Appnext ad only when one exists and reports loaded; otherwise it logs and
     * shows nothing, since Appnext has no fallback of its own.
     */
    public static void showAppnextInterstitial1() {
        if (appnextInterstitial1 != null && appnextInterstitial1.isAdLoaded()) {
            appnextInterstitial1.showAd();
        } else {
            Log.d("Tag AN", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }

    /**
     * Slot 2 counterpart of showAppnextInterstitial1, the final step of slot 2's show chain.
     */
    public static void showAppnextInterstitial2() {
        if (appnextInterstitial2 != null && appnextInterstitial2.isAdLoaded()) {
            appnextInterstitial2.showAd();
        } else {
            Log.d("Tag AN", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }

    /**
     * Slot 3 counterpart of showAppnextInterstitial1, the final step of both slot-3 show chains.
     */
    public static void showAppnextInterstitial3() {
        if (appnextInterstitial3 != null && appnextInterstitial3.isAdLoaded()) {
            appnextInterstitial3.showAd();
        } else {
            Log.d("Tag AN", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }

    /**
     * Slot 1's show path: the FB ad if loaded, else Appnext when its ID is set, else AdMob. The
     * fallback is picked by configured ID, not by which ad is loaded, so with both IDs set only
     * Appnext is tried even if an AdMob ad is ready.
     */
    public static void showFbInterstitial1Any() {
        if (fbInterstitial1 != null && fbInterstitial1.isAdLoaded()) {
            fbInterstitial1.show();
        } else {
            // Ad not ready
            if (appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")) {
                showAppnextInterstitial1();
            } else if (admobInterstitial1Id != null && !admobInterstitial1Id.equals("")) {
                // The Appnext ID is already known to be empty here, so the AdMob method's own
                // Appnext fallback does nothing further.
                showAdmobInterstitial1();
            }
            // The log runs whenever FB was not ready, also when a fallback ad was shown.
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Slot 2's FB show path; when FB is not ready only Appnext is tried, mirroring the FB slot-2
     * load fallback.
     */
    public static void showFbInterstitial2() {
        if (fbInterstitial2 != null && fbInterstitial2.isAdLoaded()) {
            fbInterstitial2.show();
        } else {
            // Ad not ready
            if (appnextInterstitial2Id != null && !appnextInterstitial2Id.equals("")) {
                showAppnextInterstitial2();
            }
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Slot 3: FB if loaded, else AdMob when its ID is set, which may in turn hand over to Appnext,
     * else Appnext directly.
     */
    public static void showFbInterstitial3() {
        if (fbInterstitial3 != null && fbInterstitial3.isAdLoaded()) {
            fbInterstitial3.show();
        } else {
            // Ad not ready
            if (admobInterstitial3Id != null && !admobInterstitial3Id.equals("")) {
                showAdmobInterstitial3();
            } else if (appnextInterstitial3Id != null && !appnextInterstitial3Id.equals("")) {
                showAppnextInterstitial3();
            }
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * AdMob slot 1 if loaded, else Appnext when its ID is set; the log runs in either case of the
     * else branch.
     */
    public static void showAdmobInterstitial1() {
        if (admobInterstitialAd1 != null && admobInterstitialAd1.isLoaded()) {
            admobInterstitialAd1.show();
        } else {
            if (appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")) {
                showAppnextInterstitial1();
            }
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * First step of slot 2's show chain as chosen by showInterstitial2Any: AdMob, then FB, whose
     * own show method goes on to Appnext.
     */
    public static void showAdmobInterstitial2() {
        if (admobInterstitialAd2 != null && admobInterstitialAd2.isLoaded()) {
            admobInterstitialAd2.show();
        } else {
            if (fbInterstitial2Id != null && !fbInterstitial2Id.equals("")) {
                showFbInterstitial2();
            }
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * AdMob slot 3 if loaded, else Appnext when its ID is set.
     */
    public static void showAdmobInterstitial3() {
        if (admobInterstitialAd3 != null && admobInterstitialAd3.isLoaded()) {
            admobInterstitialAd3.show();
        } else {
            if (appnextInterstitial3Id != null && !appnextInterstitial3Id.equals("")) {
                showAppnextInterstitial3();
            }
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Picks the first configured network and calls its show method, which handles fallback; loaded
     * state is not checked here, so this order has to match loadInterstitial2Any for the fallbacks
     * to reach the ad that was actually loaded.
     */
    public static void showInterstitial2Any() {
        if (admobInterstitial2Id != null && !admobInterstitial2Id.equals("")) {
            showAdmobInterstitial2();
        } else if (fbInterstitial2Id != null && !fbInterstitial2Id.equals("")) {
            showFbInterstitial2();
        } else if (appnextInterstitial2Id != null && !appnextInterstitial2Id.equals("")) {
            showAppnextInterstitial2();
        }
    }

    /**
     * Same order as loadInterstitial1Any; showFbInterstitial1Any covers the Appnext and AdMob
     * fallbacks when FB is configured but not ready.
     */
    public static void showInterstitial1Any() {
        if (fbInterstitial1Id != null && !fbInterstitial1Id.equals("")) {
            showFbInterstitial1Any();
        } else if (appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")) {
            showAppnextInterstitial1();
        } else if (admobInterstitial1Id != null && !admobInterstitial1Id.equals("")) {
            showAdmobInterstitial1();
        }
    }

    /**
     * Same order as loadInterstitial3Any; showFbInterstitial3 covers the AdMob and Appnext
     * fallbacks when FB is configured but not ready.
     */
    public static void showInterstitial3Any() {
        if (fbInterstitial3Id != null && !fbInterstitial3Id.equals("")) {
            showFbInterstitial3();
        } else if (admobInterstitial3Id != null && !admobInterstitial3Id.equals("")) {
            showAdmobInterstitial3();
        } else if (appnextInterstitial3Id != null && !appnextInterstitial3Id.equals("")) {
            showAppnextInterstitial3();
        }
    }
}
