/*
 * Robolectric tests that drive KimMainScreen through its lifecycle, connectivity broadcasts and
 * button clicks, then check what it starts, shows and stores. Before each test, the static lists
 * and links in AppUtils are reset and a new TestServer is started, so one test's results cannot
 * carry into the next. The promo lists arrive over HTTP off the main thread, so tests poll with
 * TestServer.await or settle, which keep idling the main looper until the answers' callbacks have
 * run. Cached lists are read back through PrefStore under the keys splash_json, exit_json and
 * custom_json.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import nordaro.photoeditor.shivaphoto.KimUI.KimFreeCropActivity;
import nordaro.photoeditor.shivaphoto.KimUI.KimMyCreationActivity;
import nordaro.photoeditor.shivaphoto.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KimMainScreenTest {
    /**
     * The Robolectric application, used here for system services, preferences and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // The TestServer constructor points the app's server setting at the loopback server, so it
        // must run before any screen opens.
        server = new TestServer();
        // These lists are static and outlive a test; fresh empty ones keep every count asserted
        // below local to this test.
        AppUtils.splashApps = new ArrayList<>();
        AppUtils.exitApps = new ArrayList<>();
        AppUtils.customApps = new ArrayList<>();
        AppUtils.privacyUrl = null;
        AppUtils.moreAppsUrl = null;
    }

    @After
    public void tearDown() throws Exception {
        // server.server is the MockWebServer itself; shutting it down frees its port for the next
        // test's server.
        server.server.shutdown();
    }

    private void offline() {
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private KimMainScreen open() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and receivers are live.
        return Robolectric.buildActivity(KimMainScreen.class).setup().get();
    }

    private void connectivityChanged() {
        // Idling the main looper delivers the broadcast to the screen's receiver before this
        // returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView row(Activity screen) {
        // The splash promo row, whose adapter holds one item per splash app.
        return screen.findViewById(R.id.rv_splash);
    }

    private String pref(String key) {
        return PrefStore.getInstance(app).getPref(key);
    }

    @Test
    public void connectivityFetchesCachesAndShowsThePromoLists() throws Exception {
        // Three list paths are answered: two splash apps, one exit app and one custom app.
        server.answer("/splash/apps.json", TestServer.apps("a", "b")).answer("/exit/apps.json", TestServer.apps("e"))
                .answer("/custom/apps.json", TestServer.apps("c"));
        KimMainScreen screen = open();
        // Before any connectivity broadcast, nothing has been fetched and the header is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rlmoreappshead).getVisibility());
        connectivityChanged();
        // Polls for up to about three seconds (300 rounds of 10 ms) until all three fetches have
        // landed.
        TestServer.await(() -> row(screen).getAdapter() != null && row(screen).getAdapter().getItemCount() == 2
                && AppUtils.exitApps.size() == 1 && AppUtils.customApps.size() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlmoreappshead).getVisibility());
        // The caches hold a bare JSON array of items, not the server's whole {"data":[...]}
        // wrapper.
        assertEquals(2, new JSONArray(pref("splash_json")).length());
        assertEquals("e", new JSONArray(pref("exit_json")).getJSONObject(0).getString("appName"));
        assertEquals("c", new JSONArray(pref("custom_json")).getJSONObject(0).getString("appName"));

        // Replacing the splash answer with an empty list and broadcasting again refetches; an
        // empty list hides the header and is cached as "[]".
        server.answer("/splash/apps.json", TestServer.apps());
        connectivityChanged();
        TestServer.await(() -> AppUtils.splashApps.isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.rlmoreappshead).getVisibility());
        assertEquals("[]", pref("splash_json"));
    }

    @Test
    public void failedAnswersLeaveListsAndCachesAsTheyWere() throws Exception {
        // No answers are registered, so every path gets a 404.
        PrefStore.getInstance(app).setPref("splash_json", "old");
        AppUtils.exitApps = TestServer.items("kept");
        KimMainScreen screen = open();
        connectivityChanged();
        // Waits until at least four requests have reached the server, then lets their callbacks
        // run.
        server.settle(4);
        // A 404 overwrites neither the cache nor the exit list; a key never written reads back as
        // an empty string here.
        assertEquals("old", pref("splash_json"));
        assertEquals("", pref("custom_json"));
        assertEquals("kept", AppUtils.exitApps.get(0).getAppName());
        assertTrue(AppUtils.splashApps.isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.rlmoreappshead).getVisibility());
    }

    @Test
    public void offlineShowsTheCachedRowAndRestoresExitApps() throws Exception {
        // Going offline before the screen opens means no request should go out at all.
        offline();
        // A cache that is not valid JSON must not crash the screen; the header just stays hidden.
        PrefStore.getInstance(app).setPref("splash_json", "{corrupt");
        KimMainScreen screen = open();
        connectivityChanged();
        assertEquals(View.GONE, screen.findViewById(R.id.rlmoreappshead).getVisibility());

        // With valid caches in place, the next broadcast while offline fills the row from
        // splash_json and AppUtils.exitApps from exit_json.
        PrefStore.getInstance(app).setPref("splash_json", "[{\"appName\":\"a\"},{\"appName\":\"b\"}]");
        PrefStore.getInstance(app).setPref("exit_json", "[{\"appName\":\"e\"}]");
        connectivityChanged();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlmoreappshead).getVisibility());
        assertEquals(2, row(screen).getAdapter().getItemCount());
        assertEquals("e", AppUtils.exitApps.get(0).getAppName());
        assertEquals(0, server.server.getRequestCount());
    }

    @Test
    public void firstLaunchSendsTheTokenOnce() throws Exception {
        offline();
        open();
        // The first open while offline stores "0" under gm in the preferences named after the
        // package, and sends nothing.
        assertEquals("0", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        assertEquals(0, server.server.getRequestCount());

        // A connected Wi-Fi network lets the next open register.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        server.answer("/store/register.json", "{\"status\":\"true\"}");
        open();
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        // takeRequest blocks until the request arrives; it carries the app name as its token query
        // parameter.
        assertEquals(app.getString(R.string.app_name), server.server.takeRequest().getRequestUrl().queryParameter("token"));
        String prefs = app.getString(R.string.app_name);
        // The token flag is written asynchronously after the {"status":"true"} answer, in
        // preferences named after the app name.
        TestServer.await(() -> app.getSharedPreferences(prefs, 0).getBoolean("token", false));
        assertTrue(app.getSharedPreferences(prefs, 0).getBoolean("token", false));
        // A third open sends nothing more; settle(1) returns at once on the existing request, then
        // leaves time for any stray one.
        open();
        server.settle(1);
        assertEquals(1, server.server.getRequestCount());
    }

    @Test
    public void startPicksAPhotoForTheCropScreen() throws Exception {
        KimMainScreen screen = open();
        screen.findViewById(R.id.kimstart).performClick();
        // Start wraps an ACTION_PICK for images in a chooser that is started for a result.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picked photo: green, with a blue rectangle.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The rectangle spans x 10 to 40 and y 10 to 30, so pixel (20,20) is blue and (60,60)
        // green; the checks below use this to show the image arrives whole and unscaled.
        new Canvas(photo).drawRect(10, 10, 40, 30, blue);
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // PNG is lossless, so the exact colors survive decoding.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing it first proves that the result handler is what sets it.
        AppUtils.selectedBitmap = null;
        // Hands the saved file's URI back as the chooser's result.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KimFreeCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(101, crop.requestCode);
        assertEquals(120, AppUtils.selectedBitmap.getWidth());
        assertEquals(90, AppUtils.selectedBitmap.getHeight());
        assertEquals(Color.BLUE, AppUtils.selectedBitmap.getPixel(20, 20));
        assertEquals(Color.GREEN, AppUtils.selectedBitmap.getPixel(60, 60));

        // An OK result from the crop screen finishes the main screen.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void albumShareAndRateButtons() {
        KimMainScreen screen = open();
        screen.findViewById(R.id.kimalbum).performClick();
        assertEquals(KimMyCreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.kshare).performClick();
        // Share starts a chooser; the wrapped intent carries the icon as its stream and text that
        // ends with the package name.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The icon is written as the app name plus .png in the external cache directory.
        File icon = new File(app.getExternalCacheDir(), app.getString(R.string.app_name) + ".png");
        assertEquals(Uri.fromFile(icon), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        assertTrue(BitmapFactory.decodeFile(icon.getPath()).getWidth() > 0);
        // A write that fails starts no share.
        assertTrue(icon.delete() && icon.mkdir());
        // With a directory at the icon's path, the write throws, and the screen shows a toast
        // instead of starting the chooser.
        screen.findViewById(R.id.kshare).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.krate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        // From here, starting an activity that nothing resolves throws, so the next rate click
        // finds no store app and shows a toast.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.krate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsAndPrivacyNeedALinkAndTheNetwork() {
        KimMainScreen screen = open();
        // With both links still null, each button shows its own toast and starts nothing.
        screen.findViewById(R.id.kmore).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.kprivacy).performClick();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once set, the more-apps link is opened directly as a view intent, and privacy opens
        // KimPrivacyScreen.
        AppUtils.moreAppsUrl = "market://search?q=x";
        AppUtils.privacyUrl = "https://example.com/privacy";
        screen.findViewById(R.id.kmore).performClick();
        assertEquals(AppUtils.moreAppsUrl, shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.kprivacy).performClick();
        assertEquals(KimPrivacyScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Even with the link set, privacy starts nothing while offline.
        offline();
        screen.findViewById(R.id.kprivacy).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backOpensTheEndScreenOnlyWithExitApps() {
        KimMainScreen screen = open();
        // Set after opening: the exit list is read when back is pressed, not at start-up.
        AppUtils.exitApps = TestServer.items("e");
        screen.onBackPressed();
        ShadowActivity.IntentForResult end = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KimEndScreen.class.getName(), end.intent.getComponent().getClassName());
        // The end screen is started for result 101 and the main screen stays open.
        assertEquals(101, end.requestCode);
        assertFalse(screen.isFinishing());

        AppUtils.exitApps = new ArrayList<>();
        // With no exit apps, back finishes the screen directly.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
