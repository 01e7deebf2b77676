/*
 * Application class that loads the "native-lib" library when the class is loaded and exposes four
 * native strings through plain getters. KimMainScreen uses these strings as base URLs for the
 * splash, exit and custom list requests and for registration.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.app.Application;

public class MyappClass extends Application {
    static {
        // Loading in a static initializer makes the library available before any native method
        // runs. If the library cannot be found, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public native String stringFromJNIcustome();

    public native String stringFromJNIexit();

    public native String stringFromJNIsplash();

    public native String stringFromJNIstore();

    public String getSplashText() {
        return stringFromJNIsplash();
    }

    public String getExitText() {
        return stringFromJNIexit();
    }

    public String getCustomText() {
        return stringFromJNIcustome();
    }

    public String getStoreText() {
        return stringFromJNIstore();
    }
}
