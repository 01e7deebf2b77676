/*
 * Robolectric tests of the splash screen KimLaunchScreen, run against a local TestServer. Each
 * test starts with a fresh server, an empty splash list, no privacy URL and storage permissions
 * granted. config() builds the remote JSON: status, adsStatus, two URLs, each ad id in IDS set to
 * "id-" plus its name, and a two-app splash list. The tests cover the delay before KimMainScreen
 * opens online and offline, back during the splash, a denied permission, and the stored ids under
 * ads on, ads off and a failed read. They also cover a status that is not true and the server base
 * URLs built from a system property.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KimLaunchScreenTest {
    /**
     * Names of AdManager's public static String id fields; the tests read and write them by
     * reflection, so each name must match a field.
     */
    private static final String[] IDS = {"fbNativeBannerId", "fbNativeId", "fbInterstitial1Id", "fbInterstitial2Id",
            "fbInterstitial3Id", "fbRewardVideoId", "fbRewardNativeId", "admobBannerId", "admobNativeId",
            "admobInterstitial1Id", "admobInterstitial2Id", "admobInterstitial3Id", "admobRewardId", "admobAppId",
            "appnextNativeId", "appnextInterstitial1Id", "appnextInterstitial2Id", "appnextInterstitial3Id", "appnextRewardId"};
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        AppUtils.splashApps = new ArrayList<>();
        AppUtils.privacyUrl = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    private static String config(String status, String adsStatus) {
        StringBuilder json = new StringBuilder("{\"status\":\"" + status + "\",\"adsStatus\":\"" + adsStatus
                + "\",\"privacyUrl\":\"https://example.com/privacy\",\"moreAppsUrl\":\"market://search?q=x\"");
        for (String id : IDS) {
            // Each id's value is its own name prefixed with id-, so a check can tell which key fed
            // which field.
            json.append(",\"").append(id).append("\":\"id-").append(id).append("\"");
        }
        return json.append(",\"splashItems\":").append(TestServer.apps("one", "two").substring(8)).toString();
    }

    private KimLaunchScreen launch() {
        return Robolectric.buildActivity(KimLaunchScreen.class).setup().get();
    }

    private static String field(String name) throws Exception {
        // A null owner reads the static field.
        return (String) AdManager.class.getField(name).get(null);
    }

    @Test
    public void onlineOpensMainScreenAfterConfigAndCachesSplashList() throws Exception {
        server.answer("/splash/config.json", config("true", "false"));
        KimLaunchScreen screen = launch();
        // The config is read off the main thread; once its two splash apps arrive, the privacy URL
        // is set and the list is cached as JSON under splash_json.
        TestServer.await(() -> AppUtils.splashApps.size() == 2);
        assertEquals("https://example.com/privacy", AppUtils.privacyUrl);
        assertEquals("two", new JSONArray(PrefStore.getInstance(app).getPref("splash_json")).getJSONObject(1).getString("appName"));

        // Counted from launch, nothing has started at 3000 ms, and by 4000 ms the main screen is
        // open and the splash is finishing.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(KimMainScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineOpensMainScreenAfterOneAndAHalfSeconds() {
        // With no active network the splash makes no config request, as the zero request count
        // below shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Back during the splash drops its pending launch.
        ActivityController<KimLaunchScreen> left = Robolectric.buildActivity(KimLaunchScreen.class).setup();
        left.get().onBackPressed();
        // After back and destroy, 1500 ms of idling starts nothing anywhere in the application.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        KimLaunchScreen screen = launch();
        // Offline, the launch comes at 1500 ms: nothing has started at 1400 ms, and the main
        // screen opens 100 ms later.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(KimMainScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.server.getRequestCount());
    }

    @Test
    public void deniedStoragePermissionToastsAndFinishes() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KimLaunchScreen screen = launch();
        // The request uses code 111, and one denial among the two results is enough to show the
        // toast and finish.
        assertEquals(111, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(111, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adsOnStoresEveryIdUnderItsKeyAndAdsOffClearsThem() throws Exception {
        server.answer("/splash/config.json", config("true", "true"));
        launch();
        // Waits for the ads-on run to store fbNativeId under nativeKey, the pref key that pairs
        // with that field.
        TestServer.await(() -> "id-fbNativeId".equals(AdManager.getPrefString(app, AdManager.nativeKey)));
        for (String id : IDS) {
            // Blanking every field makes the restore below visible.
            AdManager.class.getField(id).set(null, "");
        }
        // A failed config read puts back every id from its key.
        server.answers.clear();
        launch();
        server.settle(2);
        for (String id : IDS) {
            assertEquals("id-" + id, field(id));
        }
        // The ads-status key stays true from the ads-on run.
        assertTrue(app.getSharedPreferences(app.getString(nordaro.photoeditor.shivaphoto.R.string.app_name), 0)
                .getBoolean(AdManager.adsStatusKey, false));

        server.answer("/splash/config.json", config("true", "false"));
        launch();
        // Ads off blanks every field and stores an empty string under the key.
        TestServer.await(() -> "".equals(AdManager.fbNativeId));
        for (String id : IDS) {
            assertEquals("", field(id));
        }
        assertEquals("", AdManager.getPrefString(app, AdManager.nativeKey));
    }

    @Test
    public void statusNotTrueChangesNothing() throws Exception {
        AdManager.putPrefString(app, AdManager.nativeKey, "kept");
        server.answer("/splash/config.json", config("false", "true"));
        launch();
        server.settle(1);
        // With status false, the stored id still reaches the field and the pref keeps its value,
        // while the privacy URL, the splash list and the ads-status key all stay unset.
        assertEquals("kept", AdManager.fbNativeId);
        assertEquals("kept", AdManager.getPrefString(app, AdManager.nativeKey));
        assertNull(AppUtils.privacyUrl);
        assertTrue(AppUtils.splashApps.isEmpty());
        assertFalse(app.getSharedPreferences(app.getString(nordaro.photoeditor.shivaphoto.R.string.app_name), 0)
                .contains(AdManager.adsStatusKey));
    }

    @Test
    public void serverBaseUrlsFollowTheSetting() {
        // The test application is a MyappClass.
        MyappClass myapp = (MyappClass) app;
        // The property is read at each call, since changing it between calls changes the result; a
        // base with a trailing slash and one without both end up with exactly one slash before the
        // path segment.
        System.setProperty("photoeditor.server", "http://localhost:1234/");
        assertEquals("http://localhost:1234/splash/", myapp.getSplashText());
        assertEquals("http://localhost:1234/exit/", myapp.getExitText());
        assertEquals("http://localhost:1234/custom/", myapp.getCustomText());
        System.setProperty("photoeditor.server", "http://127.0.0.1:99");
        assertEquals("http://127.0.0.1:99/store/", myapp.getStoreText());
    }
}
