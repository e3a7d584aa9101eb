/*
 * Robolectric tests for GeetaAudioListScreen, run against the ArchiveServer held in the inherited
 * server field. Each test opens the screen, either through openList or by setting the name
 * preference and building the activity, and then checks its views, the saved preferences, toasts,
 * dialogs, the next started intent and the server's request log. The log only grows, so tests
 * compare it with its size taken beforehand. Preferences and PlayerState's static fields carry
 * state into the screen. errorsAreShown stops the server, so it builds a new one on the same port
 * before it returns.
 */
package talvirex.offline.bestsongs.btsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import archive.ArchiveServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

public class SongListTest extends AppTest {

    @Test
    public void firstFetchListsTheMp3sAndSavesThem() throws Exception {
        GeetaAudioListScreen list = openList("morning-songs");
        // These texts come from the metadata block, which the server fills only from the title,
        // creator and date keys of the item's item.properties.
        assertEquals("Morning Songs", text(list.txtBookname));
        assertEquals("2020-05-01", text(list.txtCreatedate));
        assertEquals("Sample Choir", text(list.txtCreatername));
        // The 64Kbps MP3 and the text file are left out.
        assertEquals(2, list.recAudiolist.getAdapter().getItemCount());
        assertEquals("Sunrise", text(row(list.recAudiolist, 0, R.id.txt_songName)));
        // The server sends each MP3's length as seconds with two decimals, counted from its
        // frames, and the row shows it as hours, minutes and seconds, so a two-second file reads
        // 00:00:02.
        assertEquals("00:00:02", text(row(list.recAudiolist, 0, R.id.txt_dur)));
        assertEquals("02-first-light", text(row(list.recAudiolist, 1, R.id.txt_songName)));
        // The saved server is the d1 field, which the server takes from the Host header of the
        // app's own request, so it equals this loopback address and port.
        assertEquals("127.0.0.1:" + port, prefs.getString("server"));
        assertEquals("/items/morning-songs", prefs.getString("direct"));
        assertEquals("Morning Songs", prefs.getString("title"));
        assertEquals(2, prefs.getAudioList("songs").size());
    }

    @Test
    public void openedAgainItShowsTheCacheWithoutARequest() throws Exception {
        openList("evening-songs");
        // The log holds every request of the test so far, so the later check compares with this
        // size rather than with a fixed number.
        int requests = server.requests.size();
        ActivityController<GeetaAudioListScreen> screen = Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
        GeetaAudioListScreen again = screen.get();
        assertEquals(2, again.songList.size());
        assertEquals("Evening Songs", text(again.txtBookname));
        assertEquals("Twilight", again.songList.get(1).getTitle());
        // The pause gives any fetch started in the background time to reach the server, so that a
        // late request would still show in the count.
        Thread.sleep(200);
        assertEquals(requests, server.requests.size());
        // Destroyed, as on a rotation, the screen lets its controller's player and thread go.
        Thread playback = again.player.getPlaybackLooper().getThread();
        screen.destroy();
        waitFor(() -> !playback.isAlive());
    }

    @Test
    public void offlineItAsksNothing() {
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int requests = server.requests.size();
        prefs.setString("name", "night-songs");
        Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
        assertEquals(context.getString(R.string.no_internet_connect), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void errorsAreShown() throws Exception {
        // The server answers an unknown item with status 200 and an empty JSON object, and the
        // screen reports that as a network problem too.
        prefs.setString("name", "no-such-item");
        Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
        waitFor(() -> "network problem".equals(ShadowToast.getTextOfLatestToast()));
        // An error status, here for a path that the service doesn't know, shows the same.
        prefs.setString("name", "no-such/item");
        // Without the reset, the toast from the first case would satisfy the next wait at once.
        ShadowToast.reset();
        Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
        waitFor(() -> "network problem".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        try {
            Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
            waitFor(() -> ShadowToast.showedToast(" SERVER DOWN java.net.ConnectException: Failed to connect to /127.0.0.1:" + port));
        } finally {
            // The finally block puts a server back on the same port and folder, so later tests
            // find one even if the wait fails.
            server = new ArchiveServer(new File("stubs/archive/items"), port);
        }
    }

    @Test
    public void changeCollectionClearsEverythingAndGoesBack() throws Exception {
        GeetaAudioListScreen list = openList("night-songs");
        // The flag and the directory are set first, so the asserts see them being cleared rather
        // than a blank start.
        prefs.setFlag("accepted", true);
        PlayerState.currentDir = "/items/night-songs";
        list.btnchangeLang.performClick();
        assertEquals("", prefs.getString("name"));
        assertFalse(prefs.getFlag("accepted"));
        assertNull(PlayerState.currentDir);
        assertEquals(MainActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void backClearsAllButTheAcceptedFlag() throws Exception {
        GeetaAudioListScreen list = openList("night-songs");
        prefs.setFlag("accepted", true);
        list.onBackPressed();
        assertEquals("", prefs.getString("server"));
        assertTrue(prefs.getFlag("accepted"));
        assertNull(PlayerState.currentUrl);
        assertEquals(MainActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void downloadsOpenOnlyWhenThereAreSome() throws Exception {
        GeetaAudioListScreen list = openList("night-songs");
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_offline));
        assertEquals("No Downloads", ShadowToast.getTextOfLatestToast());
        list.imgfav.performClick();
        assertNull(nextStarted(list));

        DownloadDatabase db = new DownloadDatabase(context);
        db.open();
        db.insert(new SongInfo());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_offline));
        assertEquals(DownloadActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        list.imgfav.performClick();
        assertEquals(DownloadActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnceLaunchesMeetItsConditions() throws Exception {
        // Robolectric's Play services check answers SERVICE_INVALID, not SERVICE_MISSING.
        // Offline, so that no progress dialog shows.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        prefs.setString("name", "night-songs");
        // At least three launches, and every second one (setRemindLaunchTimes): the fourth.
        for (int launch = 1; launch <= 3; launch++) {
            Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
        }
        assertNull(ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(GeetaAudioListScreen.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void everyFifthTapGoesThroughTheAd() throws Exception {
        GeetaAudioListScreen list = openList("evening-songs");
        for (int tap = 1; tap <= 4; tap++) {
            row(list.recAudiolist, 1, R.id.txt_lay).performClick();
            Intent player = nextStarted(list);
            assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("https://127.0.0.1:" + port + "/items/evening-songs/02-twilight.mp3", player.getStringExtra("path"));
        }
        row(list.recAudiolist, 1, R.id.txt_lay).performClick();
        // Pending fragment transactions are run so that the progress fragment's add is done before
        // isAdded is read.
        list.getSupportFragmentManager().executePendingTransactions();
        assertNull(nextStarted(list));
        assertTrue(list.adProgress.isAdded());
        // Idling runs the main looper's queued work, such as the no-fill failure that
        // InterstitialAd posts from loadAd; afterwards the progress fragment is gone and the
        // player has started.
        ShadowLooper.idleMainLooper();
        assertFalse(list.adProgress.isAdded());
        assertNotNull(nextStarted(list));
    }
}
