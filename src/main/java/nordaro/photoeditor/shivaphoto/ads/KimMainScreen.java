/*
 * Runs the main screen: a horizontal strip of promoted apps, plus buttons to pick a gallery photo
 * to edit, open saved creations, share, rate, view more apps and open the privacy page. onCreate
 * wires the buttons and runs the first-launch registration. onResume registers a connectivity
 * receiver that calls refreshApps, which either fetches the splash, exit and custom lists from
 * base URLs supplied by MyappClass or, when offline, falls back to JSON cached in PrefStore. The
 * lists are stored in AppUtils, so the back press opens KimEndScreen only when exitApps is
 * non-empty. A RESULT_OK under request 101, from the crop screen or the end screen, finishes this
 * activity.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ApiService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nordaro.photoeditor.shivaphoto.KimUI.KimFreeCropActivity;
import nordaro.photoeditor.shivaphoto.KimUI.KimMyCreationActivity;
import nordaro.photoeditor.shivaphoto.R;

import model.AppItem;
import model.AppListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KimMainScreen extends AppCompatActivity {
    /**
     * Request code for the gallery picker. It must stay different from 101, which onActivityResult
     * uses for the crop and end screens.
     */
    private int requestCode = 1;
    RecyclerView appList;
    RelativeLayout moreAppsLayout;
    /**
     * Private and never assigned, so it stays 0. The first-launch check therefore depends only on
     * the stored flag.
     */
    private int launchMode;
    static SharedPreferences prefs;
    MyappClass app;
    String gmValue;
    static SharedPreferences.Editor prefsEditor;
    private LinearLayout startButtonLayout;
    private LinearLayout albumButtonLayout;
    private AppAdapter appAdapter;
    ImageView rateButton;
    ImageView shareButton;
    ImageView moreButton;
    ImageView privacyButton;
    ApiService apiService;
    /**
     * Holds the list from the latest fetchAppList response. Each callback reads it right after
     * assigning it.
     */
    ArrayList<AppItem> fetchedApps;  //Retrive From Server
    LinearLayout adContainer;  //AdMob banner
    String responseBody;

    private BroadcastReceiver tokenReceiver;
    private BroadcastReceiver connectivityReceiver;  //Check internet
    private PrefStore prefStore;

    /**
     * Shows the strip and installs a new adapter over the given list on every call, rather than
     * notifying an old one. A horizontal grid with span 1 gives a single scrolling row.
     */
    private void showApps(ArrayList<AppItem> apps) {
        this.appList.setVisibility(View.VISIBLE);
        this.moreAppsLayout.setVisibility(View.VISIBLE);
        this.appList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        this.appAdapter = new AppAdapter(this, apps);
        this.appList.setAdapter(this.appAdapter);
    }

    /**
     * Registers once through a stored flag. On the first run the empty flag becomes "0"; if
     * online, sendToken is queued and the flag becomes "1", so later runs read "1" and skip. The
     * flag is set as soon as the request is queued, whatever the server answers. If the device is
     * offline on the first run, the flag stays "0" and registration is tried again on the next
     * launch.
     */
    private void firstLaunchSetup(String appName) {
        // This file is named after the package name, which is not the app_name file used by
        // PrefStore and AppUtils.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");
        if (launchMode == 0 && this.gmValue.equals("")) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmValue = this.prefs.getString("gm", "");
        }
        if (AppUtils.isOnline(this)) {
            try {
                if (this.gmValue.equals("0")) {
                    sendToken(appName);
                    prefsEditor = this.prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the launcher icon as a PNG into the external cache directory, then opens a share
     * chooser with that image and a text holding the store link.
     */
    private void shareApp() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The file is named after the app, for example "<cache dir>/AppName.png", and is
        // overwritten on each share.
        File saveBitmap = new File(getExternalCacheDir() + "/" + getResources().getString(R.string.app_name) + ".png");
        try {
            FileOutputStream out = new FileOutputStream(saveBitmap);
            largeIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // On any write failure a toast is shown, and no share intent is started.
            Toast.makeText(this, "Share failed", Toast.LENGTH_LONG).show();
            return;
        }
        // The text is the app name, then " Download from there : ", then the store prefix followed
        // by this package name.
        Intent shareIntent = Intent.createChooser(new Intent().setAction(Intent.ACTION_SEND).setType("image/*").
                putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Download from there : " + AppUtils.playStorePrefix + getPackageName()).
                        putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveBitmap)), "Share App");
        startActivity(shareIntent);
    }

    /**
     * Offline fallback for refreshApps. Cached splash JSON is parsed and shown, and cached exit
     * JSON is loaded into AppUtils.exitApps so the back press can still open the end screen. A
     * missing key reads as "" and is skipped. A stored "[]" parses to an empty list and fails the
     * size check. A stored "null" makes the JSONArray constructor throw, which is caught.
     */
    private void loadCachedApps() {

        String splashAds;
        String exitAds;
        ArrayList<AppItem> apps = new ArrayList<>();
        splashAds = this.prefStore.getPref("splash_json");
        if (!TextUtils.isEmpty(splashAds)) {
            Gson gson = new Gson();
            try {
                // Parsing with JSONArray first confirms the text is an array. Gson then maps its
                // toString() output to AppItem objects.
                JSONArray jsonArray = new JSONArray(splashAds);
                Type type = new TypeToken<List<AppItem>>() {
                }.getType();
                apps = gson.fromJson(jsonArray.toString(), type);
                if (apps != null && apps.size() > 0) {
                    showApps(apps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        apps = new ArrayList<>();
        exitAds = this.prefStore.getPref("exit_json");
        if (!TextUtils.isEmpty(exitAds)) {
            Gson gson = new Gson();
            try {
                JSONArray jsonArray = new JSONArray(exitAds);
                Type type = new TypeToken<List<AppItem>>() {
                }.getType();
                apps = gson.fromJson(jsonArray.toString(), type);
                if (apps != null && apps.size() > 0) {
                    AppUtils.exitApps = apps;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * A RESULT_OK under 101 finishes this screen. A RESULT_OK from the picker decodes the chosen
     * image in full into AppUtils.selectedBitmap and opens the crop screen under 101. Cancelled
     * results are ignored. On an IOException the bitmap stays unchanged and no crop screen opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                finish();
            } else if (requestCode == this.requestCode) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        AppUtils.selectedBitmap = MediaStore.Images.Media.
                                getBitmap(getContentResolver(), uri);
                        startActivityForResult(new Intent(this, KimFreeCropActivity.class), 101);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The end screen is started for a result, so this screen closes only if the end screen
        // returns RESULT_OK.
        if (AppUtils.exitApps.size() > 0) {
            startActivityForResult(new Intent(this, KimEndScreen.class), 101);
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set to full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kim_main_screen);
        // The cast only works when MyappClass is the application class. Its native getters supply
        // the base URLs for every request made here.
        this.app = (MyappClass) getApplication();

        // PrefStore keeps this activity as its context for all later cached-list reads and writes.
        prefStore = PrefStore.getInstance(this);
        firstLaunchSetup(getResources().getString(R.string.app_name));

        adContainer = findViewById(R.id.ll_ad_container);
        AdManager.loadBannerAny(this, adContainer);

        appList = findViewById(R.id.rv_splash);
        moreAppsLayout = findViewById(R.id.rlmoreappshead);
        // Stays hidden until showApps or a non-empty splash response makes it visible.
        moreAppsLayout.setVisibility(View.GONE);
        startButtonLayout = findViewById(R.id.kimstart);
        albumButtonLayout = findViewById(R.id.kimalbum);
        rateButton = findViewById(R.id.krate);
        shareButton = findViewById(R.id.kshare);
        moreButton = findViewById(R.id.kmore);
        privacyButton = findViewById(R.id.kprivacy);
        //for selecting photo from gallery
        startButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                // The picked image comes back to onActivityResult under requestCode 1.
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), requestCode);
            }
        });
        //for opening creation folder
        albumButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(KimMainScreen.this, KimMyCreationActivity.class));
                AdManager.showInterstitial1Any();
            }
        });
        //open share chooser
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        //open play store page for rating
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPlayStore("market://details?id=" + getPackageName());
            }
        });
        //open the more apps link
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both a connection and a non-null link are required; if either is missing, the
                // same no-connection toast is shown.
                if (AppUtils.isOnline(KimMainScreen.this) && AppUtils.moreAppsUrl != null) {
                    openPlayStore(AppUtils.moreAppsUrl);
                } else {
                    Toast.makeText(KimMainScreen.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //open privacy policy screen
        privacyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtils.isOnline(KimMainScreen.this) && AppUtils.privacyUrl != null) {
                    // The privacy screen loads AppUtils.privacyUrl, so it is opened only when that
                    // link is set.
                    startActivity(new Intent(KimMainScreen.this, KimPrivacyScreen.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        AdManager.destroyFbInterstitial1();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This undoes the registrations made in onResume. A new ConnectivityReceiver is created on
        // each resume.
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.tokenReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new ConnectivityReceiver(this);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver normally fires right after
        // registering. refreshApps therefore runs on each resume and again on each network change.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.tokenReceiver, new IntentFilter("token_for_server_successful"));
        AdManager.loadInterstitial1Any(this);
    }

    /**
     * Opens any URL through a VIEW intent, not only store links, and shows a toast when no app
     * handles it.
     */
    public void openPlayStore(String playStoreUrl) {
        Uri marketUrl = Uri.parse(playStoreUrl);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUrl);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Creates a client on the store base URL from MyappClass and sends a register request with the
     * fixed id and the app name. Only a successful response whose JSON "status" is the string
     * "true" saves the "token" flag. Other outcomes are ignored, or logged when the response is
     * unsuccessful.
     */
    public void sendToken(String appName) {
        apiService = ApiClient.create(ApiService.class, app.getStoreText());
        apiService.register("214", appName).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Log.e("TAG", "onResponse: error");
                } else {
                    try {
                        // string() consumes the body, so it is read once and kept in responseBody.
                        responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // getString throws JSONException when "status" is missing. That exception
                        // is caught below.
                        if (jsonObject.getString("status").equals("true")) {
                            AppUtils.saveBoolean(KimMainScreen.this, "token", true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * listType selects the list: 0 is splash, 1 is exit and 2 is custom. Each one creates a client
     * on its own base URL from MyappClass. The callers here pass only these three values.
     */
    public void fetchAppList(final int listType) {
        String base_url = null;
        if (listType == 0)  //splash
        {
            base_url = this.app.getSplashText();
            apiService = ApiClient.create(ApiService.class, base_url);
        } else if (listType == 1) {
            base_url = app.getExitText();  //for exit activity
            apiService = ApiClient.create(ApiService.class, base_url);
        } else if (listType == 2)  //custom
        {
            base_url = this.app.getCustomText();
            apiService = ApiClient.create(ApiService.class, base_url);
        }
        apiService.getApps("214").enqueue(new Callback<AppListResponse>() {

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                // Unsuccessful responses and network failures leave the earlier lists and cache
                // unchanged.
                if (response.isSuccessful()) {
                    fetchedApps = response.body().getData();
                    if (listType == 0) {
                        // With data null, the static list becomes a new empty list and the cache
                        // stores the string "null", which Gson writes for a null value.
                        // loadCachedApps later fails to parse it and skips it. An empty array is
                        // stored as "[]".
                        if (fetchedApps == null || fetchedApps.size() <= 0) {
                            //No apps returned: store and show an empty list and hide the section.
                            AppUtils.splashApps = new ArrayList<>();
                            prefStore.setPref("splash_json", new Gson().toJson(fetchedApps));
                            showApps(AppUtils.splashApps);
                            moreAppsLayout.setVisibility(View.GONE);
                            return;
                        }
                        AppUtils.splashApps = fetchedApps;

                        // The cache is written before the shuffle, so it keeps the server order.
                        // AppUtils.splashApps and fetchedApps are the same list, so showApps
                        // displays the shuffled order.
                        prefStore.setPref("splash_json", new Gson().toJson(fetchedApps));
                        Collections.shuffle(AppUtils.splashApps);
                        showApps(fetchedApps);
                        moreAppsLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (listType == 1) {
                            if (fetchedApps == null || fetchedApps.size() <= 0) {
                                AppUtils.exitApps = new ArrayList<>();
                                prefStore.setPref("exit_json", new Gson().toJson(fetchedApps));

                                return;
                            }
                            AppUtils.exitApps = fetchedApps;
                            prefStore.setPref("exit_json", new Gson().toJson(fetchedApps));
                            // The exit list is not shown here. onBackPressed reads it to decide
                            // whether to open the end screen.
                            Collections.shuffle(AppUtils.exitApps);
                            return;
                        } else if (listType == 2) {
                            if (fetchedApps == null || fetchedApps.size() <= 0) {
                                AppUtils.customApps = new ArrayList<>();
                                prefStore.setPref("custom_json", new Gson().toJson(fetchedApps));
                                return;
                            }
                            AppUtils.customApps = fetchedApps;
                            prefStore.setPref("custom_json", new Gson().toJson(fetchedApps));
                            Collections.shuffle(AppUtils.customApps);
                            return;
                        } else
                            return;
                    }
                }
            }
        });
    }

    /**
     * Online, the splash list is always requested. The exit and custom lists are requested only
     * while their static lists are empty, so they load once per process unless they come back
     * empty. An existing splash list is shown right away; otherwise splash is requested again. For
     * example, a first online call with nothing loaded sends four requests: splash, exit, custom
     * and splash. Offline, loadCachedApps is used instead.
     */
    public void refreshApps() {
        if (AppUtils.isOnline(this)) {
            fetchAppList(0);
            if (AppUtils.exitApps.size() <= 0) {
                fetchAppList(1);
            }
            if (AppUtils.customApps.size() <= 0) {
                fetchAppList(2);
            }
            if (AppUtils.splashApps.size() > 0) {
                showApps(AppUtils.splashApps);
            } else {
                fetchAppList(0);
            }
        } else {
            loadCachedApps();
        }
    }


}
