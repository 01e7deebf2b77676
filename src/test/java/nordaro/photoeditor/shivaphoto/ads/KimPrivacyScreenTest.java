/*
 * One Robolectric test walks KimPrivacyScreen's WebView through its cases. The screen loads
 * AppUtils.privacyUrl, keeps a web link inside the WebView and hands a mailto link to another app
 * with ACTION_VIEW. When no app can take that link, the screen drops it and stays open. Load
 * errors show their description as a toast, and the back button finishes the screen.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nordaro.photoeditor.shivaphoto.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KimPrivacyScreenTest {

    @Test
    public void loadsThePolicyAndHandsOtherLinksOn() {
        // Set before the activity is built, since the screen loads it during setup.
        AppUtils.privacyUrl = "https://example.com/privacy";
        KimPrivacyScreen screen = Robolectric.buildActivity(KimPrivacyScreen.class).setup().get();
        WebView web = screen.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppUtils.privacyUrl, shadowOf(web).getLastLoadedUrl());

        // False lets the WebView load the web link itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/terms"));
        // True means the client handled the link by starting a view intent.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:privacy@example.com"));
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:privacy@example.com", mail.getDataString());
        // With no app for the scheme, the link is dropped and the screen stays.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:privacy@example.com"));
        // The failed start is absorbed, so the screen does not finish.
        assertFalse(screen.isFinishing());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the description string is shown unchanged as a
        // toast.
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", AppUtils.privacyUrl);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // The back button finishes the screen.
        screen.findViewById(R.id.backWeb).performClick();
        assertTrue(screen.isFinishing());
    }
}
