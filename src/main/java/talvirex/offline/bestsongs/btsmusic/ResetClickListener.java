/*
 * Handles the confirm button of a reset dialog. It clears the "audiobook_prefs" file that
 * SplashScreen reads, releases the player when a track is selected, resets PlayerState to its
 * no-track defaults as MusicService.onCreate does, and closes the task. activity has to be
 * assigned before the dialog is clicked.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

class ResetClickListener implements DialogInterface.OnClickListener {

    MusicService activity;
    @Override
    public void onClick(final DialogInterface dialog, int position) {
        dialog.cancel();
        // Same preferences file that SplashScreen checks for "name".
        SharedPreferences mPrefs = activity.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);

        mPrefs.edit().clear().apply();


        if (PlayerState.position >= 0) {
            activity.releasePlayer();
        }

        PlayerState.fileNames = null;
        PlayerState.currentDir = null;
        PlayerState.currentUrl = null;
        PlayerState.position = -1;
        PlayerState.currentFile = null;
        PlayerState.fileUrls = null;
        PlayerState.playing=false;
        PlayerState.running=false;
        PlayerState.stopped=false;
        activity.finishAffinity();
    }
}
