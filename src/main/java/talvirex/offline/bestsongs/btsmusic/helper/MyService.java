/*
 * Started service whose real work happens when the user removes the app's task. It then releases
 * the player if a song was selected, clears the shared PlayerState fields, calls finishAffinity on
 * its MusicService object and stops itself.
 */
package talvirex.offline.bestsongs.btsmusic.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import talvirex.offline.bestsongs.btsmusic.MusicService;

public class MyService extends Service {

    MusicService musicService = new MusicService();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ACTIVITY", "Service Started");
        // START_NOT_STICKY means the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ACTIVITY", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("ACTIVITY", "END");
        // -1 is both the initial and the reset value of position; the player is released only when
        // a position was set.
        if (PlayerState.position >= 0){
            musicService.releasePlayer();
        }
        // currentName, loaded and baseUrl are left as they are.
        PlayerState.currentDir = null;
        PlayerState.currentUrl = null;
        PlayerState.fileNames= null;
        PlayerState.position = -1;
        PlayerState.currentFile = null;
        PlayerState.fileUrls= null;
        PlayerState.playing = false;
        PlayerState.running = false;
        PlayerState.stopped = false;

        musicService.finishAffinity();
        stopSelf();
    }
}
