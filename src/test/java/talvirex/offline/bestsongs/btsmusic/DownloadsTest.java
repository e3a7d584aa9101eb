/*
 * Tests saving songs for offline use. A download tap on the list screen writes the file into the
 * downloads folder and records it in DownloadDatabase, and the row then swaps its download button
 * for a delete button. Other tests cover a denied permission, delete with confirmation, a failed
 * connection, and playing the saved file from the list and from the downloads screen. They also
 * cover that screen's play/pause bar and its back navigation. Each test starts from AppTest's
 * reset static state and the shared local archive server.
 */
package talvirex.offline.bestsongs.btsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import archive.ArchiveServer;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

public class DownloadsTest extends AppTest {

    /**
     * The expected file name is the collection identifier and the song title joined by a hyphen.
     */
    private final File sunrise = new File(downloads(), "morning-songs-Sunrise");

    /**
     * Opens and closes a fresh database for each read, so each polling pass in waitFor sees rows
     * the download thread has written since.
     */
    private List<SongInfo> recorded() {
        DownloadDatabase db = new DownloadDatabase(context);
        db.open();
        List<SongInfo> all = db.getAll();
        db.close();
        return all;
    }

    /** Downloads the first song of morning-songs from its list screen. */
    private GeetaAudioListScreen download() throws Exception {
        GeetaAudioListScreen list = openList("morning-songs");
        row(list.recAudiolist, 0, R.id.btn_download).performClick();
        assertTrue(list.downloadDialog.isShowing());
        // The download finishes off the main thread. waitFor pumps the main looper until a row is
        // recorded, or fails after its minute.
        waitFor(() -> !recorded().isEmpty());
        return list;
    }

    @Test
    public void downloadSavesTheFileAndRecordsIt() throws Exception {
        GeetaAudioListScreen list = download();
        // The saved length is compared exactly, so a truncated file fails even though the record
        // exists.
        assertEquals(32109, sunrise.length());
        assertFalse(list.downloadDialog.isShowing());
        SongInfo song = recorded().get(0);
        assertEquals("Sunrise", song.getTitle());
        assertEquals("2.01", song.getLength());
        assertEquals("01-sunrise.mp3", song.getOriginalName());
        assertEquals("/items/morning-songs", song.getDir());
        assertEquals(Uri.fromFile(sunrise).toString(), song.getPath());
        // row lays the recycler out again, so these checks read the rebound holder for row 0 and
        // not the one from before the download.
        assertEquals(View.VISIBLE, row(list.recAudiolist, 0, R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, row(list.recAudiolist, 0, R.id.btn_download).getVisibility());
    }

    @Test
    public void withoutPermissionsItOnlyAsks() throws Exception {
        GeetaAudioListScreen list = openList("morning-songs");
        // Denied after the list opens, so only the download tap runs without write access.
        Shadows.shadowOf(list.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list.recAudiolist, 0, R.id.btn_download).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Shadows.shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        // Gives a download started despite the denial time to write a file or a row before the
        // checks below.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(sunrise.exists());
        assertTrue(recorded().isEmpty());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRecord() throws Exception {
        GeetaAudioListScreen list = download();
        row(list.recAudiolist, 0, R.id.btn_delete).performClick();
        // The negative button must leave both the file and its record in place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(sunrise.exists());
        assertEquals(1, recorded().size());

        row(list.recAudiolist, 0, R.id.btn_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(sunrise.exists());
        assertTrue(recorded().isEmpty());
        assertEquals(View.VISIBLE, row(list.recAudiolist, 0, R.id.btn_download).getVisibility());
        assertEquals(View.GONE, row(list.recAudiolist, 0, R.id.btn_delete).getVisibility());
    }

    @Test
    public void aDownloadedSongPlaysItsFileFromTheList() throws Exception {
        GeetaAudioListScreen list = download();
        // With no active network a stream cannot start, so a successful play here must come from
        // the local file.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Tapped after the next row was bound, the row still goes as the download it is.
        row(list.recAudiolist, 0, R.id.txt_lay).performClick();
        Intent play = nextStarted(list);
        assertEquals(Uri.fromFile(sunrise).toString(), play.getStringExtra("downpath"));
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        // The player's current media item URI equals the file URI, which shows the local copy was
        // loaded and not the stream.
        assertEquals(Uri.fromFile(sunrise), MusicService.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void aFailedDownloadShowsItsErrorAndRecordsNothing() throws Exception {
        GeetaAudioListScreen list = openList("morning-songs");
        // With the server down, the download's connection fails. The finally block starts a new
        // server on the same port, because later tests reuse the static server and the API
        // client's fixed address.
        server.stop();
        try {
            row(list.recAudiolist, 0, R.id.btn_download).performClick();
            waitFor(() -> !list.downloadDialog.isShowing());
            // The toast begins with the exception's string form, so its class name comes first.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"));
            assertTrue(recorded().isEmpty());
            assertEquals(View.VISIBLE, row(list.recAudiolist, 0, R.id.btn_download).getVisibility());
        } finally {
            // Must use the same port, because the API client's base URL was fixed by the first
            // test.
            server = new ArchiveServer(new File("stubs/archive/items"), port);
        }
    }

    @Test
    public void downloadsScreenListsAndPlaysOffline() throws Exception {
        download();
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals("Sunrise", text(row(downloads.recDownlist, 0, R.id.txt_songName)));
        // The duration column shows hours, minutes and seconds.
        assertEquals("00:00:02", text(row(downloads.recDownlist, 0, R.id.txt_dur)));

        row(downloads.recDownlist, 0, R.id.txt_lay).performClick();
        Intent play = nextStarted(downloads);
        assertEquals(Uri.fromFile(sunrise).toString(), play.getStringExtra("downpath"));
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        assertEquals(Uri.fromFile(sunrise), MusicService.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void downloadsScreenPlayPauseBar() {
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // No player exists yet, so play only shows this toast. The trailing space is part of the
        // expected text.
        DownloadActivity.playButton.performClick();
        assertEquals("Select A Song ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A bare player with no media, plus the playing flag, is enough for the bar's buttons to
        // act on playWhenReady.
        MusicService.player = new SimpleExoPlayer.Builder(context).build();
        PlayerState.playing = true;
        DownloadActivity.playButton.performClick();
        assertTrue(MusicService.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, DownloadActivity.pauseButton.getVisibility());
        DownloadActivity.pauseButton.performClick();
        assertFalse(MusicService.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, DownloadActivity.playButton.getVisibility());
    }

    @Test
    public void backFromDownloadsKeepsOnlyTheAcceptedFlag() {
        // The accepted flag and a collection name are set first, to show that back clears the name
        // but keeps the flag.
        prefs.setFlag("accepted", true);
        prefs.setString("name", "morning-songs");
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        downloads.onBackPressed();
        assertEquals("", prefs.getString("name"));
        assertTrue(prefs.getFlag("accepted"));
        // Back also drops the static playlist.
        assertNull(PlayerState.fileNames);
        assertEquals(MainActivity.class.getName(), nextStarted(downloads).getComponent().getClassName());
    }
}
