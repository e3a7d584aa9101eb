/*
 * Starts MyService, then finishes itself and opens MainActivity after 100 ms. The "name" check on
 * "audiobook_prefs" affects only the log line, since both branches build the same intent.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import talvirex.offline.bestsongs.btsmusic.helper.MyService;

public class SplashScreen extends AppCompatActivity {
    Intent launchIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        SharedPreferences mPrefs = getSharedPreferences("audiobook_prefs", MODE_PRIVATE);
        Log.e("TAG","Name exist in shared pref"+mPrefs.contains("name"));
        startService(new Intent(getBaseContext(),MyService.class));
        // Both branches target MainActivity, so a stored name does not change where the app goes.
        if (mPrefs.contains("name")) {

            launchIntent =new Intent(this,MainActivity.class);

        } else {

            launchIntent =  new Intent(this,MainActivity.class);
        }
        // launchIntent is started once, by the delayed task, right after finish(), 100 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                finish();
                startActivity(launchIntent);
            }
        }, 100);
    }
}
