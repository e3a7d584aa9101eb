/*
 * Shows a short toast for the PLAY and PAUSE action strings. Any other action, including a null
 * one, does nothing, because the constant is the receiver of equals.
 */
package talvirex.offline.bestsongs.btsmusic.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("sample.demo.com.bhagwatgeetaaudiobook.PLAY".equals(action)) {
            Toast.makeText(context, "START CALLED", Toast.LENGTH_SHORT).show();
        } else if ("sample.demo.com.bhagwatgeetaaudiobook.PAUSE".equals(action)) {
            Toast.makeText(context, "STOP CALLED", Toast.LENGTH_SHORT).show();
        }

    }
}
