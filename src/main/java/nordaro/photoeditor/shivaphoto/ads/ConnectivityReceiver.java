package nordaro.photoeditor.shivaphoto.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    Context context;

    /**
     * The context captured here decides which screen refreshes. A context of any other type does
     * nothing.
     */
    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    /**
     * Fires on both connect and disconnect. refreshApps falls back to the cache when offline.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Context mainContext = this.context;
        if (mainContext instanceof KimMainScreen) {
            ((KimMainScreen) mainContext).refreshApps();
        }
        Context endContext = this.context;
        if (endContext instanceof KimEndScreen) {
            ((KimEndScreen) endContext).refreshApps();
        }
    }
}
