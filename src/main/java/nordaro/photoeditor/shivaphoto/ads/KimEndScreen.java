/*
 * Exit screen that asks the user to confirm leaving and shows promoted apps in a four-column grid.
 * refreshApps picks the source: online it fetches lists through Retrofit, and offline it shows the
 * exit list cached as JSON in PrefStore. Successful responses replace the static AppUtils lists
 * and the cached JSON for their mode. Only the exit list (mode 1) is displayed; the custom list
 * (mode 2) only updates AppUtils.customApps and its cache. A connectivity receiver is registered
 * in onResume and removed in onPause. Yes sets RESULT_OK and finishes, No just finishes, and back
 * does nothing.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nordaro.photoeditor.shivaphoto.R;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiClient;
import api.ApiService;
import model.AppItem;
import model.AppListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KimEndScreen extends AppCompatActivity implements View.OnClickListener {

    ImageView yesButton, noButton;
    RecyclerView recyclerView;
    /**
     * Holds the list from the most recent successful response in either mode; each callback
     * overwrites it.
     */
    ArrayList<AppItem> appList;
    AppAdapter adapter;
    ApiService apiService;
    MyappClass app;
    PrefStore storage;
    BroadcastReceiver networkReceiver;

    /**
     * Makes the grid visible and installs a new adapter on each call, so the latest list fully
     * replaces the previous one.
     */
    private void showApps(ArrayList<AppItem> applist)
    {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new AppAdapter(this, applist);
        recyclerView.setAdapter(adapter);
    }

    private void initViews()
    {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        recyclerView = findViewById(R.id.rvApplist);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        recyclerView.setHasFixedSize(true);
        // Four columns scrolling vertically, so for example ten apps fill three rows of 4, 4 and
        // 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Offline (or failed request) path that shows only the exit list last saved under "exit_json".
     * Empty, malformed or empty-list data shows nothing.
     */
    private void loadCachedApps()
    {
        ArrayList<AppItem> cached = new ArrayList<>();
        String jsondata = storage.getPref("exit_json");
        if (!TextUtils.isEmpty(jsondata))
        {
            Gson gson = new Gson();
            try {
                // Parsing as a JSONArray first means non-array text throws JSONException and is
                // only logged. Gson then maps the array's text to AppItem objects.
                JSONArray array = new JSONArray(jsondata);
                Type type = new TypeToken<List<AppItem>>() {}.getType();
                cached = gson.fromJson(array.toString(), type);
                if (cached != null && cached.size() > 0)
                    showApps(cached);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // mode 1: exit-screen apps, mode 2: custom apps
    public void loadApps(final int mode)
    {
        // Any mode other than 1 or 2 leaves apiService as it was, so the request goes to whichever
        // base URL was created last.
        if (mode == 1)
        {
            String url = app.getExitText();
            apiService = ApiClient.create(ApiService.class, url);
        }
        else if (mode == 2)
        {
            String url = app.getCustomText();
            apiService = ApiClient.create(ApiService.class, url);
        }

        Call<AppListResponse> call = apiService.fetchApps("214");

        // Asynchronous. Results arrive after loadApps returns. On failure the cache is left as it
        // was, and an exit list that has nothing to show yet shows the cached one.
        call.enqueue(new Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                if (response.isSuccessful()) {
                    appList = response.body().getApps();
                    if (mode == 1)
                    {
                        if (appList != null && appList.size() > 0) {
                            // exitApps and appList are the same list, so the cache is written in
                            // server order before the shuffle. The shuffle then reorders the list
                            // that showApps displays.
                            AppUtils.exitApps = appList;
                            storage.setPref("exit_json", new Gson().toJson(appList));
                            Collections.shuffle(AppUtils.exitApps);
                            showApps(appList);
                        } else {
                            // An empty or null response clears the in-memory list and the grid.
                            // The cache then holds "[]" or "null", and a later offline load of
                            // either shows nothing.
                            AppUtils.exitApps = new ArrayList<>();
                            storage.setPref("exit_json", new Gson().toJson(appList));
                            showApps(AppUtils.exitApps);
                        }
                    }
                    else if (mode == 2)
                    {
                        // The custom list is only stored and shuffled here; nothing on this screen
                        // displays it.
                        if (appList != null && appList.size() > 0)
                        {
                            AppUtils.customApps = appList;
                            storage.setPref("custom_json", new Gson().toJson(appList));
                            Collections.shuffle(AppUtils.customApps);
                        }
                        else
                        {
                            AppUtils.customApps = new ArrayList<>();
                            storage.setPref("custom_json", new Gson().toJson(appList));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                // Failures in mode 2 and failures when exit apps are already held in memory leave
                // the screen unchanged.
                if (mode == 1 && AppUtils.exitApps.isEmpty())
                    loadCachedApps();
            }
        });
    }

    /**
     * Empty on purpose, so the only ways out are the Yes and No buttons.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // There is no break, so Yes sets the result and then falls through to the finish()
            // call shared with No.
            case R.id.yes:
                setResult(RESULT_OK);
            case R.id.no:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kim_end_screen);
        app = (MyappClass) getApplication();
        storage = PrefStore.getInstance(this);
        initViews();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so at most one receiver instance is registered
        // while the screen is in the foreground.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        networkReceiver = new ConnectivityReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void refreshApps()
    {
        // loadApps is asynchronous, so the size check below sees the list left by earlier
        // responses. A non-empty list is shown at once, while an empty one triggers a second exit
        // request. The custom list is fetched only while its static list is empty.
        if (AppUtils.isOnline(this))
        {
            loadApps(1);
            if (AppUtils.exitApps.size() > 0)
                showApps(AppUtils.exitApps);
            else
                loadApps(1);

            if (AppUtils.customApps.size() <= 0)
                loadApps(2);
        }
        else
            loadCachedApps();
    }
}
