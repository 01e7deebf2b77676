/*
 * Holds static state shared by the ad screens: the app lists for the splash, exit and custom
 * slots, the more-apps and privacy links, and the bitmap picked for editing. It also has helpers
 * for checking connectivity, saving a boolean preference and looking up installed packages.
 * Because every field is static, a change made by one screen is seen by all the others.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.util.ArrayList;

import nordaro.photoeditor.shivaphoto.R;

import model.AppItem;

public class AppUtils {

    public static String moreAppsUrl;
    public static String privacyUrl;
    public static String playStorePrefix = "https://play.google.com/store/apps/details?id=";
    public static ArrayList<AppItem> splashApps = new ArrayList<>();  //for splash activity appslist
    public static ArrayList<AppItem> exitApps = new ArrayList<>();  // for exit activity appslist
    public static ArrayList<AppItem> customApps = new ArrayList<>();

    /**
     * KimMainScreen sets this to the decoded gallery image just before it starts the crop screen.
     */
    public static Bitmap selectedBitmap = null;

    static {
        Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isOnline(Context context) {
        // The active network info is null when there is no network, so the method returns true
        // only for an existing, connected network.
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // Writes to the preference file named after the app_name string, which is the same file
        // PrefStore uses. commit() writes synchronously.
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra info. The call is made only to see whether
            // NameNotFoundException is thrown.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }
}
