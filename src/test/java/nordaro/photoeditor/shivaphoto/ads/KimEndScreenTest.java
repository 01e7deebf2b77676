/*
 * Robolectric tests of the exit screen KimEndScreen, run against a local TestServer. Each test
 * gets a fresh server and empty AppUtils.exitApps and customApps lists. open() builds the screen,
 * broadcasts a connectivity change and idles the main looper, so the screen has acted on the
 * network state before any check runs. The tests cover fetching the exit and custom lists into a
 * four-column grid while online, reusing the cached list while offline, the results of yes, no and
 * back, and the links opened from a promo item.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import nordaro.photoeditor.shivaphoto.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KimEndScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        AppUtils.exitApps = new ArrayList<>();
        AppUtils.customApps = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after each test so that the next test starts its own server.
        server.server.shutdown();
    }

    private KimEndScreen open() {
        KimEndScreen screen = Robolectric.buildActivity(KimEndScreen.class).setup().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static RecyclerView grid(Activity screen) {
        return screen.findViewById(R.id.rvApplist);
    }

    @Test
    public void showsTheExitAppsInFourColumnsOnlineAndFromTheCache() throws Exception {
        server.answer("/exit/apps.json", TestServer.apps("a", "b", "c", "d", "e")).answer("/custom/apps.json", TestServer.apps("c"));
        KimEndScreen screen = open();
        // The lists load off the main thread, so this waits until the grid shows all five exit
        // apps and the custom list holds its one entry.
        TestServer.await(() -> grid(screen).getAdapter() != null && grid(screen).getAdapter().getItemCount() == 5
                && AppUtils.customApps.size() == 1);
        assertEquals(4, ((GridLayoutManager) grid(screen).getLayoutManager()).getSpanCount());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, a reopened screen still shows five items, so they come from the
        // cache.
        assertEquals(5, grid(open()).getAdapter().getItemCount());
    }

    @Test
    public void yesClosesWithOkNoWithoutAndBackIsIgnored() {
        KimEndScreen screen = open();
        // Back does not finish the screen; only no and yes do, with CANCELED and OK respectively.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.no).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen = open();
        screen.findViewById(R.id.yes).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void tappingAPromoItemOpensItsLink() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the screen builds its grid from the list cached under exit_json, which here
        // holds one app.
        PrefStore.getInstance(app).setPref("exit_json", "[{\"appName\":\"a\",\"link\":\"market://details?id=a\"}]");
        KimEndScreen screen = open();
        RecyclerView grid = grid(screen);
        // Measuring and laying out the grid makes it create its rows; without this, getChildAt(0)
        // is null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View item = grid.getChildAt(0);
        item.findViewById(R.id.getapk).performClick();
        assertEquals("market://details?id=a", shadowOf(screen).getNextStartedActivity().getDataString());
        item.findViewById(R.id.ll_app).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        // From here on, starting an intent that no activity resolves throws, and the screen
        // answers the row tap with a toast.
        shadowOf(app).checkActivities(true);
        item.findViewById(R.id.ll_app).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
