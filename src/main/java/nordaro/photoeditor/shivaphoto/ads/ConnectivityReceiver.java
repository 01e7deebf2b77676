/*
 * Passes every broadcast it receives to the activity it was built with, telling a KimMainScreen or
 * KimEndScreen to reload its app lists. The context given to onReceive is not used.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    Context context;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof KimMainScreen) {
            ((KimMainScreen) this.context).refreshApps();
        }
        if (this.context instanceof KimEndScreen) {
            ((KimEndScreen) this.context).refreshApps();
        }
    }
}
