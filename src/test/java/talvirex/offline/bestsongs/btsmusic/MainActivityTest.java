/*
 * Drives the collections screen. The tests cover the terms dialog and its accepted flag, opening a
 * collection's songs, and the downloads button. They also cover the ad image and menu intents, the
 * three-button exit dialog, and which permissions are requested at launch. Each launch builds a
 * new MainActivity through create, start and resume against the same preferences, so one test can
 * launch several times and see what an earlier launch stored.
 */
package talvirex.offline.bestsongs.btsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

public class MainActivityTest extends AppTest {

    /**
     * setup runs the activity through resume, so a dialog shown at launch already exists when this
     * returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void termsDialogShowsThePrivacyPageUntilAccepted() throws Exception {
        launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        WebView web = terms.findViewById(R.id.web_privacy);
        // The dialog's web view loads the privacy page from the app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", Shadows.shadowOf(web).getLastLoadedUrl());
        String page;
        try (InputStream in = context.getAssets().open("privacy_policy.html")) {
            // The \A delimiter makes the scanner return the whole stream as one token.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page.contains("collection") && page.contains("song list") && page.contains("download"));

        // Closed another way: no flag, so the next launch asks again.
        terms.cancel();
        assertFalse(prefs.getFlag("accepted"));
        launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog is made and shown, not the cancelled one reused.
        assertTrue(again != terms && again.isShowing());

        again.findViewById(R.id.bt_accept).performClick();
        assertTrue(prefs.getFlag("accepted"));
        launch();
        // Once the flag is stored, launch makes no dialog, so the latest one is still the accepted
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void tappingACollectionStoresItsIdentifierAndOpensItsSongs() {
        MainActivity main = launch();
        RecyclerView list = main.recLanguages;
        layout(list);
        // Rows are matched by their text, so the test does not depend on collection order. Only
        // the row reading Evening Songs is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).equals("Evening Songs")) {
                list.getChildAt(i).performClick();
            }
        }
        // The progress dialog shows until the ad answer is handled on the main looper.
        ProgressDialog progress = main.progressDialog;
        assertTrue(progress.isShowing());
        // The ad stand-in answers on the main looper that it has no ad.
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        // The identifier is stored under the same name key that openList sets before opening a
        // list screen.
        assertEquals("evening-songs", prefs.getString("name"));
        assertEquals(GeetaAudioListScreen.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void downloadsButtonOpensTheDownloadsOnlyWhenThereAreSome() {
        MainActivity main = launch();
        main.imgfav.performClick();
        assertEquals("No Downloads", ShadowToast.getTextOfLatestToast());
        // With an empty database the button only toasts and starts nothing.
        assertNull(nextStarted(main));

        DownloadDatabase db = new DownloadDatabase(context);
        db.open();
        SongInfo song = new SongInfo();
        song.setTitle("Dusk");
        // One row holding only a title is enough for the button to open the downloads screen.
        db.insert(song);
        main.imgfav.performClick();
        assertEquals(DownloadActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void adImageAndMenuOpenTheirAddresses() {
        MainActivity main = launch();
        main.imgads.performClick();
        // The ad image's intent carries the banneradappid string as its data.
        assertEquals(main.getString(R.string.banneradappid), nextStarted(main).getDataString());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Share starts a chooser, and the actual share intent travels inside its EXTRA_INTENT.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=talvirex.offline.bestsongs.btsmusic"));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        assertEquals(main.getString(R.string.moreapp), nextStarted(main).getDataString());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_changelang));
        // On this screen, change collection only shows a toast, since it is already the collection
        // screen.
        assertEquals("You are here to change collection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = launch();
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Neutral closes the dialog and leaves the activity running.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Negative opens the app's store page rather than exiting.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://play.google.com/store/apps/details?id=talvirex.offline.bestsongs.btsmusic",
                nextStarted(main).getDataString());

        // A loaded player is released on exit.
        MusicService.player = new SimpleExoPlayer.Builder(main).build();
        MusicService.mediaSession = new MediaSessionCompat(main, "test");
        MusicService.notificationManager = main.getSystemService(android.app.NotificationManager.class);
        PlayerState.position = 0;
        PlayerState.playing = true;
        main.onBackPressed();
        // Positive exits. With a player loaded, it also releases it and resets the position and
        // playing state.
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(MusicService.player);
        // -1 is the no-song value that cleanStart also sets.
        assertEquals(-1, PlayerState.position);
        assertFalse(PlayerState.playing);
        assertTrue(main.isFinishing());
    }

    @Test
    public void asksForTheMissingPermissionsOnly() {
        MainActivity granted = launch();
        // cleanStart grants all three permissions, so a launch requests none.
        assertNull(Shadows.shadowOf(granted).getLastRequestedPermission());

        Shadows.shadowOf(granted.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        MainActivity main = launch();
        // With all three denied, a single request asks for all of them.
        assertEquals(3, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
    }
}
