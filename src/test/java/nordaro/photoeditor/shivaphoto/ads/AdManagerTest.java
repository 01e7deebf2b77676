package nordaro.photoeditor.shivaphoto.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import model.AppItem;
import nordaro.photoeditor.shivaphoto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity activity;
    LinearLayout container;

    @Before
    public void setUp() throws Exception {
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
    }

    @After
    public void reset() throws Exception {
        setIds("");
        AppUtils.customApps.clear();
        AdManager.appnextInterstitial1 = null;
    }

    /** Sets every ad id field of AdManager. */
    private static void setIds(String id) throws Exception {
        for (Field f : AdManager.class.getFields()) {
            if (f.getName().endsWith("Id")) f.set(null, id);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every network answers no fill, so the inline waterfall ends in the in-house ad; its tap opens the app's link. */
    @Test
    public void bannerEndsInHouseAdThatOpensFirstAppLink() throws Exception {
        setIds("id");
        Gson gson = new Gson();
        AppUtils.customApps.add(gson.fromJson("{\"appName\":\"One\",\"link\":\"market://details?id=one\"}", AppItem.class));
        AppUtils.customApps.add(gson.fromJson("{\"appName\":\"Two\",\"link\":\"market://details?id=two\"}", AppItem.class));
        AdManager.loadBannerAny(activity, container);
        assertEquals(0, container.getChildCount());
        idle();
        ImageView image = container.findViewById(R.id.ad_image);
        assertNotNull(image.getDrawable());
        image.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(AppUtils.customApps.get(0).getLink()), started.getData());
    }

    /** With no in-house apps the failed waterfall leaves the container as it was. */
    @Test
    public void bannerWithoutAppsKeepsContainer() throws Exception {
        setIds("id");
        View old = new View(activity);
        container.addView(old);
        AdManager.loadBannerAny(activity, container);
        idle();
        assertEquals(1, container.getChildCount());
        assertSame(old, container.getChildAt(0));
    }

    /** Reads a private field: the Appnext native ad that the latest load built, or the listener it reports to. */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A large and a small Appnext native pending at once each fill their own container when they arrive. */
    @Test
    public void pendingNativesFillTheirOwnContainers() throws Exception {
        AdManager.appnextNativeId = "an";
        LinearLayout small = new LinearLayout(activity);
        AdManager.loadBannerAny(activity, container);
        NativeAd largeAd = (NativeAd) field(AdManager.class, null, "appnextNativeAd");
        AdManager.loadNativeBannerAny(activity, small);
        NativeAd smallAd = (NativeAd) field(AdManager.class, null, "appnextNativeAd");
        ((NativeAdListener) field(NativeAd.class, largeAd, "listener")).onAdLoaded(largeAd, null);
        ((NativeAdListener) field(NativeAd.class, smallAd, "listener")).onAdLoaded(smallAd, null);
        assertEquals(View.GONE, container.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, small.findViewById(R.id.progressBar).getVisibility());
        assertNotSame(container.getChildAt(0), small.getChildAt(0));
    }

    /** Slot 1: the Facebook error starts the Appnext load; showing with nothing loaded runs its chain quietly. */
    @Test
    public void interstitial1FallsBackToAppnext() {
        AdManager.fbInterstitial1Id = "fb";
        AdManager.appnextInterstitial1Id = "an";
        AdManager.loadInterstitial1Any(activity);
        assertNull(AdManager.appnextInterstitial1);
        idle();
        assertNotNull(AdManager.appnextInterstitial1);
        AdManager.showInterstitial1Any();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
