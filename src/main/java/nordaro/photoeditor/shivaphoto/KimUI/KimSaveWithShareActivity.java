/*
 * Shows the finished edit with a banner ad, lets the user view it enlarged, and shares the saved
 * image file. onCreate reads the static KimEditingActivity1.finalBitmap and savedImagePath, so
 * both must be set before this screen starts. It builds one ACTION_SEND intent that carries a
 * FileProvider content URI and a caption. Three buttons each check that a fixed app package is
 * installed and send that intent to it, and a fourth button offers a system chooser. The home
 * button and back both return to KimMainScreen. onResume loads an interstitial, back asks
 * AdManager to show it, and onDestroy releases it.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import nordaro.photoeditor.shivaphoto.R;
import nordaro.photoeditor.shivaphoto.ads.AdManager;
import nordaro.photoeditor.shivaphoto.ads.AppUtils;
import nordaro.photoeditor.shivaphoto.ads.KimMainScreen;

public class KimSaveWithShareActivity extends AppCompatActivity {
    ImageView home, saveimage, facebook, instagram, whatsapp, sharemore;
    private LinearLayout ll_ad_container;
    /**
     * Built once in onCreate and shared by the three app-specific buttons; each click overwrites
     * its target package, so the intent keeps whichever package was set last.
     */
    Intent share;

    /**
     * Shows finalBitmap in a dialog as wide as the screen, with its height wrapping the image.
     */
    private void showFullImage() {
        Dialog dialog = new Dialog(this);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the full_image layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.full_image);
        // Outside taps leave the dialog open, but back still closes it because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Copy the window's current attributes first so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ((ImageView) dialog.findViewById(R.id.fullimage))
                .setImageBitmap(KimEditingActivity1.finalBitmap);
        dialog.show();
    }

    /**
     * The home button calls this too, so both routes go to the main screen, finish this screen and
     * then ask AdManager to show an interstitial.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, KimMainScreen.class);
        // This reuses an existing main screen and clears the activities stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        AdManager.showInterstitial2Any();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen flags are set before setContentView, because window
        // features cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_with_share);
        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ll_ad_container = findViewById(R.id.ll_ad_container);
        AdManager.loadBannerAny(this, ll_ad_container);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveimage = findViewById(R.id.saveimage);
        facebook = findViewById(R.id.facebook);
        instagram = findViewById(R.id.instagram);
        whatsapp = findViewById(R.id.whatsapp);
        sharemore = findViewById(R.id.sharemore);

        // The thumbnail uses the same in-memory bitmap as the full-size dialog. It does not read
        // the saved file.
        saveimage.setImageBitmap(KimEditingActivity1.finalBitmap);
        saveimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showFullImage();
            }
        });

        share = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider" and must match a provider declared
        // for this app; FileProvider throws IllegalArgumentException if the path is outside its
        // configured roots.
        Uri imageUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".provider",
                new File(KimEditingActivity1.savedImagePath)
        );
        // A generic image MIME type lets any image-accepting target receive the stream.
        share.setType("image/*");
        // The caption joins the app name with a store-listing address built from the package name.
        share.putExtra(
                Intent.EXTRA_TEXT,
                getResources().getString(R.string.app_name) +
                        " Created By : https://play.google.com/store/apps/details?id=" +
                        getPackageName()
        );
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the check passes but the launch throws, for example when no activity in that
                // package accepts the intent, the user sees the same not-installed message.
                try {
                    if (AppUtils.isPackageInstalled(KimSaveWithShareActivity.this, "com.facebook.katana")) {
                        share.setPackage("com.facebook.katana");
                        startActivity(share);
                    } else {
                        Toast.makeText(KimSaveWithShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(KimSaveWithShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (AppUtils.isPackageInstalled(KimSaveWithShareActivity.this, "com.instagram.android")) {
                        share.setPackage("com.instagram.android");
                        startActivity(share);
                    } else {
                        Toast.makeText(KimSaveWithShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(KimSaveWithShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (AppUtils.isPackageInstalled(KimSaveWithShareActivity.this, "com.whatsapp")) {
                        share.setPackage("com.whatsapp");
                        startActivity(share);
                    } else {
                        Toast.makeText(KimSaveWithShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(KimSaveWithShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        sharemore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh local intent that hides the field, so a package pinned by an earlier
                // button click cannot narrow the chooser's targets.
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri imageUri = FileProvider.getUriForFile(
                        KimSaveWithShareActivity.this,
                        getPackageName() + ".provider",
                        new File(KimEditingActivity1.savedImagePath)
                );
                share.setType("image/*");
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_name) +
                                " Created By : https://play.google.com/store/apps/details?id=" +
                                getPackageName()
                );
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser is shown on every tap, with "Share Image" as its title.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial that onResume loads.
        AdManager.destroyFbInterstitial2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so an ad is requested again after
        // each pause.
        AdManager.loadInterstitial2Any(this);
    }
}
