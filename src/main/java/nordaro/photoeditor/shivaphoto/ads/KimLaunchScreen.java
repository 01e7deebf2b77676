/*
 * Shows a full-screen launch screen that obtains storage permission, fetches a remote config and
 * then opens KimMainScreen. onCreate asks for read and write storage on API 23 and later; once
 * both are granted, or straight away on older versions, proceedAfterPermissions either waits 1.5 s
 * when offline or calls loadConfig(0). loadConfig starts an asynchronous Retrofit request whose
 * callback stores ad unit ids in AdManager's static fields and in preferences, and splash items in
 * AppUtils. Meanwhile it reloads the ids from preferences, starts the ad SDKs, preloads an
 * interstitial and schedules the main screen for 4 s later. Both timed launches are posted on
 * launchHandler, so onDestroy can cancel them.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nordaro.photoeditor.shivaphoto.R;

import model.AppConfig;
import model.AppItem;
import api.ApiClient;
import api.ApiService;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KimLaunchScreen extends AppCompatActivity {
    /**
     * Replaced on every loadConfig call by a client built for the base URL that listType selects.
     */
    ApiService apiService;
    /**
     * Holds the list from the most recent successful response; stays null until one arrives.
     */
    ArrayList<AppItem> splashItems;
    MyappClass app;
    private PrefStore prefs;
    /**
     * Created during construction on the main thread, so runnables posted here run on the main
     * looper.
     */
    private final Handler launchHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kim_launch_screen);
        // The cast only succeeds when MyappClass is the application class declared for the app;
        // otherwise it throws ClassCastException.
        app = (MyappClass) getApplication();
        prefs = PrefStore.getInstance(this);
        // Below API 23 permissions are granted at install time, so there is nothing to ask for at
        // runtime.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestStoragePermissions();
        } else {
            proceedAfterPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyFbInterstitial3();
        // A launch still pending when the screen goes (back, rotation) is dropped.
        launchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true when the permission is already held, or when running below API 23. When it is
     * missing, adds it to permissionsList and returns whether the system would show a rationale
     * for it.
     */
    private boolean addMissingPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    private void requestStoragePermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissionStorage = new ArrayList<>();
            List<String> permissionsNeeded = new ArrayList<>();
            // Because of the negation, a label is added only for a missing permission for which no
            // rationale is to be shown.
            if (!addMissingPermission(permissionsNeeded, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionStorage.add("Read Storage");
            }
            if (!addMissingPermission(permissionsNeeded, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionStorage.add("Write Storage");
            }
            // If either permission is missing, both are requested together and this method
            // returns; the flow resumes in onRequestPermissionsResult. Request code 111 must match
            // the case there.
            if (permissionsNeeded.size() > 0) {
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 111);
                return;
            }
            // Both permissions are already held, so no dialog is shown.
            proceedAfterPermissions();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Integer> permissionResults = new HashMap<>();
        switch (requestCode) {
            case 111:
                // Both entries start as granted, so a permission that was left out of the request
                // because it was already held still counts as granted.
                permissionResults.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // grantResults runs parallel to permissions. If the request is cancelled, both
                // arrays are empty and the two defaults stay, so the launch proceeds.
                for (int i = 0; i < permissions.length; i++) {
                    permissionResults.put(permissions[i], grantResults[i]);
                }
                // Example: only WRITE was requested and the user denied it. The map then holds
                // READ as granted and WRITE as denied, so the else branch shows the toast and
                // closes the screen.
                if (permissionResults.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && permissionResults.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    proceedAfterPermissions();
                } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                    // Closes the screen without fetching config or opening the main screen.
                    finish();
                }
                break;
            default:
                // Results for any other request code are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void proceedAfterPermissions() {
        // When offline, there is no config fetch, no SDK initialisation and no interstitial
        // preload; the main screen simply opens after 1.5 s.
        if (!AppUtils.isOnline(this)) {
            launchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchMainScreen();
                }
            }, 1500L);
        } else {
            loadConfig(0);
        }
    }

    /**
     * The main screen is started first, then the interstitial is shown over it. finish() then
     * removes the launch screen, so Back does not return to it.
     */
    private void launchMainScreen() {
        Intent detailIntent = new Intent(KimLaunchScreen.this, KimMainScreen.class);
        startActivity(detailIntent);
        AdManager.showInterstitial3Any();
        finish();
    }

    public void loadConfig(final int listType) {
        // 0, 1 and 2 pick the splash, exit or custom base URL from MyappClass. Any other value
        // keeps whatever apiService held before.
        if (listType == 0) {
            String url = app.getSplashText();
            apiService = ApiClient.create(ApiService.class, url);
        } else if (listType == 1) {
            String url = app.getExitText();
            apiService = ApiClient.create(ApiService.class, url);
        } else if (listType == 2) {
            String url = app.getCustomText();
            apiService = ApiClient.create(ApiService.class, url);
        }
        // The request runs asynchronously. Retrofit on Android delivers the callback on the main
        // thread after this method has returned, so every line after enqueue runs before
        // onResponse.
        Call<AppConfig> call = apiService.request("214");
        call.enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                // Nothing is updated unless the HTTP call succeeded and the status string is
                // exactly "true". In that case the static fields, AppUtils and preferences keep
                // their earlier values.
                if (response.isSuccessful() && response.body().getStatus().equals("true")) {

                    // These two URLs are taken from any accepted response, whatever the ads status
                    // is.
                    AppUtils.privacyUrl = response.body().getPrivacyUrl();
                    AppUtils.moreAppsUrl = response.body().getMoreAppsUrl();

                    /* Ad Config */
                    if (response.body().getAdsStatus().equals("true")) {
                        // The ads flag is persisted here so that it outlives this process.
                        AdManager.putPrefBoolean(KimLaunchScreen.this, AdManager.adsStatusKey, true);
                        AdManager.fbNativeBannerId = response.body().getFbNativeBannerId();
                        AdManager.fbNativeId = response.body().getFbNativeId();
                        AdManager.fbInterstitial1Id = response.body().getFbInterstitial1Id();
                        AdManager.fbInterstitial2Id = response.body().getFbInterstitial2Id();
                        AdManager.fbInterstitial3Id = response.body().getFbInterstitial3Id();
                        AdManager.fbRewardVideoId = response.body().getFbRewardVideoId();
                        AdManager.fbRewardNativeId = response.body().getFbRewardNativeId();

                        AdManager.admobBannerId = response.body().getAdmobBannerId();
                        AdManager.admobNativeId = response.body().getAdmobNativeId();
                        AdManager.admobInterstitial1Id = response.body().getAdmobInterstitial1Id();
                        AdManager.admobInterstitial2Id = response.body().getAdmobInterstitial2Id();
                        AdManager.admobInterstitial3Id = response.body().getAdmobInterstitial3Id();
                        AdManager.admobRewardId = response.body().getAdmobRewardId();
                        AdManager.admobAppId = response.body().getAdmobAppId();

                        AdManager.appnextNativeId = response.body().getAppnextNativeId();
                        AdManager.appnextInterstitial1Id = response.body().getAppnextInterstitial1Id();
                        AdManager.appnextInterstitial2Id = response.body().getAppnextInterstitial2Id();
                        AdManager.appnextInterstitial3Id = response.body().getAppnextInterstitial3Id();
                        AdManager.appnextRewardId = response.body().getAppnextRewardId();
                    } else {
                        AdManager.putPrefBoolean(KimLaunchScreen.this, AdManager.adsStatusKey, false);
                        // With ads off, every id is blanked. On the next launch the read-back
                        // below then sees empty strings, and both init checks fall through to
                        // Appnext.init.
                        AdManager.fbNativeBannerId = "";
                        AdManager.fbNativeId = "";
                        AdManager.fbInterstitial1Id = "";
                        AdManager.fbInterstitial2Id = "";
                        AdManager.fbInterstitial3Id = "";
                        AdManager.fbRewardVideoId = "";
                        AdManager.fbRewardNativeId = "";

                        AdManager.admobBannerId = "";
                        AdManager.admobNativeId = "";
                        AdManager.admobInterstitial1Id = "";
                        AdManager.admobInterstitial2Id = "";
                        AdManager.admobInterstitial3Id = "";
                        AdManager.admobRewardId = "";
                        AdManager.admobAppId = "";

                        AdManager.appnextNativeId = "";
                        AdManager.appnextInterstitial1Id = "";
                        AdManager.appnextInterstitial2Id = "";
                        AdManager.appnextInterstitial3Id = "";
                        AdManager.appnextRewardId = "";
                    }

                    // Each static field is written under its own key, and the read-back at the end
                    // of loadConfig uses the same pairs, so any change must keep both sides
                    // matched. The key names do not follow the ad network; for example,
                    // admobNativeId is stored under appnextNativeKey and admobAppId under
                    // nextBannerKey.
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nativeBannerKey, AdManager.fbNativeBannerId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nativeKey, AdManager.fbNativeId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.interstitial1Key, AdManager.fbInterstitial1Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.interstitial2Key, AdManager.fbInterstitial2Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.interstitial3Key, AdManager.fbInterstitial3Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.interstitialRewardKey, AdManager.fbRewardVideoId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.appIdKey, AdManager.fbRewardNativeId);

                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.bannerKey, AdManager.admobBannerId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.appnextNativeKey, AdManager.admobNativeId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.appnextInterstitial1Key, AdManager.admobInterstitial1Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.appnextInterstitial2Key, AdManager.admobInterstitial2Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.appnextInterstitial3Key, AdManager.admobInterstitial3Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.appnextRewardKey, AdManager.admobRewardId);

                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nextBannerKey, AdManager.admobAppId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nextNativeKey, AdManager.appnextNativeId);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nextInterstitial1Key, AdManager.appnextInterstitial1Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nextInterstitial2Key, AdManager.appnextInterstitial2Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nextInterstitial3Key, AdManager.appnextInterstitial3Id);
                    AdManager.putPrefString(KimLaunchScreen.this, AdManager.nextRewardKey, AdManager.appnextRewardId);

                    /* Splash Config */
                    splashItems = response.body().getSplashItems();

                    // Splash items are kept only for list type 0. A null or empty list replaces
                    // AppUtils.splashApps with an empty list but leaves the stored "splash_json"
                    // as it was.
                    if (listType == 0) {
                        if (splashItems != null && splashItems.size() > 0) {
                            prefs.setPref("splash_json", new Gson().toJson(splashItems));
                            AppUtils.splashApps = splashItems;
                        } else {
                            AppUtils.splashApps = new ArrayList<>();
                        }
                    }
                }
            }

            // A failed request is ignored. The ids stored by an earlier run stay in effect, and
            // the 4 s launch still happens.
            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {

            }
        });

        // These reads run before the callback, so they return what an earlier launch stored. A
        // fresh response still overwrites the static fields when it arrives, but the SDK
        // initialisation and the preload below always use the stored values.
        AdManager.fbNativeBannerId = AdManager.getPrefString(this, AdManager.nativeBannerKey);
        AdManager.fbNativeId = AdManager.getPrefString(this, AdManager.nativeKey);
        AdManager.fbInterstitial1Id = AdManager.getPrefString(this, AdManager.interstitial1Key);
        AdManager.fbInterstitial2Id = AdManager.getPrefString(this, AdManager.interstitial2Key);
        AdManager.fbInterstitial3Id = AdManager.getPrefString(this, AdManager.interstitial3Key);
        AdManager.fbRewardVideoId = AdManager.getPrefString(this, AdManager.interstitialRewardKey);
        AdManager.fbRewardNativeId = AdManager.getPrefString(this, AdManager.appIdKey);

        AdManager.admobBannerId = AdManager.getPrefString(this, AdManager.bannerKey);
        AdManager.admobNativeId = AdManager.getPrefString(this, AdManager.appnextNativeKey);
        AdManager.admobInterstitial1Id = AdManager.getPrefString(this, AdManager.appnextInterstitial1Key);
        AdManager.admobInterstitial2Id = AdManager.getPrefString(this, AdManager.appnextInterstitial2Key);
        AdManager.admobInterstitial3Id = AdManager.getPrefString(this, AdManager.appnextInterstitial3Key);
        AdManager.admobRewardId = AdManager.getPrefString(this, AdManager.appnextRewardKey);
        AdManager.admobAppId = AdManager.getPrefString(this, AdManager.nextBannerKey);

        AdManager.appnextNativeId = AdManager.getPrefString(this, AdManager.nextNativeKey);
        AdManager.appnextInterstitial1Id = AdManager.getPrefString(this, AdManager.nextInterstitial1Key);
        AdManager.appnextInterstitial2Id = AdManager.getPrefString(this, AdManager.nextInterstitial2Key);
        AdManager.appnextInterstitial3Id = AdManager.getPrefString(this, AdManager.nextInterstitial3Key);
        AdManager.appnextRewardId = AdManager.getPrefString(this, AdManager.nextRewardKey);

        // MobileAds is initialised with the value stored under appIdKey. When that value is absent
        // or empty, Appnext is initialised instead.
        if (AdManager.fbRewardNativeId != null && !AdManager.fbRewardNativeId.equals("")) {
            MobileAds.initialize(KimLaunchScreen.this, AdManager.fbRewardNativeId);
        } else {
            Appnext.init(KimLaunchScreen.this);
        }

        // When both this id and the one above are empty, Appnext.init is called twice.
        if (AdManager.fbNativeId != null && !AdManager.fbNativeId.equals("")) {
            AudienceNetworkAds.initialize(this);
        } else {
            Appnext.init(KimLaunchScreen.this);
        }

        // The interstitial is preloaded here so that launchMainScreen has one to show when the
        // timer fires.
        AdManager.loadInterstitial3Any(this);

        // The 4 s delay is fixed and does not wait for the response. A response arriving later
        // only changes the static fields and preferences, and the splash list is updated only if
        // it arrives while the process is still alive.
        launchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchMainScreen();
            }
        }, 4000L);
    }
}
