/*
 * Shows the page at AppUtils.privacyUrl in a full-screen WebView, with JavaScript, zoom and
 * fit-to-width settings, and a back button. Load errors appear as a toast with the WebView's
 * description. Link handling follows the scheme rule in shouldOverrideUrlLoading.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import nordaro.photoeditor.shivaphoto.R;

public class KimPrivacyScreen extends AppCompatActivity {
    ImageView backButton;
    private WebView policyWebView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, as in the main screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kim_policy_screen);
        backButton = findViewById(R.id.backWeb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        policyWebView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = policyWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The smallest initial scale, together with overview mode and a wide viewport, lets the
        // page open zoomed out to fit the screen width.
        policyWebView.setInitialScale(1);
        policyWebView.getSettings().setLoadWithOverviewMode(true);
        policyWebView.getSettings().setUseWideViewPort(true);
        policyWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        policyWebView.setScrollbarFadingEnabled(true);
        // Pinch zoom is on, while the on-screen zoom buttons are hidden.
        policyWebView.getSettings().setBuiltInZoomControls(true);
        policyWebView.getSettings().setDisplayZoomControls(false);
        policyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's own error text, and the failed page is left as it is.
                Toast.makeText(KimPrivacyScreen.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay inside the WebView. Any other scheme is handed to the system
                // through a VIEW intent, and ignored when no installed app handles it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    KimPrivacyScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException unused) {
                }
                return true;
            }
        });
        // The main screen opens this activity only when privacyUrl is non-null.
        policyWebView.loadUrl(AppUtils.privacyUrl);
    }
}
