/*
 * Single shared wrapper over the preference file named after the app_name string. KimMainScreen
 * uses it to cache each app list as JSON under its own key.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.Context;
import android.content.SharedPreferences;

import nordaro.photoeditor.shivaphoto.R;

public class PrefStore {
    private static Context appContext;
    public static String appName;
    private static PrefStore instance;

    /**
     * Each call replaces the stored context and name, even when the instance already exists. Every
     * later read and write then uses the latest caller's context.
     */
    public static PrefStore getInstance(Context context) {
        appContext = context;
        appName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new PrefStore();
        }
        return instance;
    }

    /**
     * Returns "" for a missing key or when no context is set. Callers treat that as empty through
     * TextUtils.isEmpty.
     */
    public String getPref(String key) {
        if (appContext != null) {
            return appContext.getSharedPreferences(appName, Context.MODE_PRIVATE).getString(key, "");
        }
        return "";
    }

    /**
     * getInstance must have run first, because appContext is used here without a null check.
     * commit() writes synchronously.
     */
    public void setPref(String key, String value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

}
