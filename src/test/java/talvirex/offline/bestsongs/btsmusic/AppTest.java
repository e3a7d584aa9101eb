package talvirex.offline.bestsongs.btsmusic;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import archive.ArchiveServer;

import com.vorlonsoft.android.rate.AppRate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import talvirex.offline.bestsongs.btsmusic.api.RetrofitClient;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;
import talvirex.offline.bestsongs.btsmusic.helper.PreferenceHelper;

/** Shared by the screen tests: the archive.org stand-in, and a clean start for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static ArchiveServer server;
    static int port;

    Context context;
    PreferenceHelper prefs;

    @Before
    public void cleanStart() throws Exception {
        if (server == null) {
            server = new ArchiveServer(new File("stubs/archive/items"), 0);
            port = server.getPort();
            // The first base URL that the API client is given is the one it keeps.
            RetrofitClient.getClient("https://127.0.0.1:" + port + "/");
        }
        context = RuntimeEnvironment.getApplication();
        prefs = new PreferenceHelper(context);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        PlayerState.fileNames = null;
        PlayerState.fileUrls = null;
        PlayerState.currentDir = null;
        PlayerState.currentUrl = null;
        PlayerState.currentFile = null;
        PlayerState.currentName = null;
        PlayerState.position = -1;
        PlayerState.playing = false;
        PlayerState.running = false;
        PlayerState.stopped = false;
        MusicService.player = null;
        MusicService.mediaSession = null;
        MusicService.savedPosition = 0;
        MusicService.savedWindowIndex = 0;
        GeetaAudioListScreen.clickCount = 1;
        // AppRate keeps the first test's context: each test counts its own launches.
        Field rate = AppRate.class.getDeclaredField("singleton");
        rate.setAccessible(true);
        rate.set(null, null);
        DownloadActivity.adCounter = 1;
    }

    /** Runs the main looper until the condition holds (a minute at most), while other threads do their work. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
            // The player's own looper waits on the shadow clock, which moves only when a test moves it.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.call());
    }

    /** The song list screen of a collection, once its songs are listed. */
    GeetaAudioListScreen openList(String identifier) throws Exception {
        prefs.setString("name", identifier);
        final GeetaAudioListScreen list = Robolectric.buildActivity(GeetaAudioListScreen.class).setup().get();
        waitFor(() -> list.songList.size() > 0);
        layout(list.recAudiolist);
        return list;
    }

    static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
    }

    static View row(RecyclerView recycler, int position, int id) {
        layout(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Presses a button of the latest dialog, whose listener runs on the main looper. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static File downloads() {
        return new File(Environment.getExternalStorageDirectory(), "BTS Music");
    }
}
