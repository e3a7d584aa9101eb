/*
 * Shows the title and text extras of its launching intent and toggles playback through a new
 * MusicService instance, whose methods act only on the static player. Because pausePlayer clears
 * PlayerState.running, the second check then passes as well: when running, playback is paused and
 * then started again, and it is started otherwise. This happens on create and on every resume, and
 * the notification with id 0 is removed.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

public class NotificationView extends AppCompatActivity {

    String title;
    String text;
    TextView titleView;
    TextView textView;
    MusicService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationview);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Never started as an activity; pausePlayer and startPlayer use only static fields, so its
        // null context is not read.
        service = new MusicService();
        if (PlayerState.running) {
            service.pausePlayer();
        }
        if (!PlayerState.running) {
            service.startPlayer();
        }

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");

        titleView = (TextView)findViewById(R.id.title);
        textView = (TextView)findViewById(R.id.text);


        titleView.setText(title);
        textView.setText(text);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PlayerState.running) {
            service.pausePlayer();
        }
        if (!PlayerState.running) {
            service.startPlayer();
        }
    }
}
