/*
 * Tests streaming and its controls for the morning-songs collection. Most tests go through play,
 * which opens the list, taps a row and builds the PlayerActivity from the intent that the tap
 * started. Assertions read MusicService.player and PlayerState directly, because these are static
 * and shared by the list, player, downloads and notification screens. Other tests cover the
 * notification and its actions, and the media session callback. They also cover skip limits at
 * both ends, the list screen's bar, phone calls, and each path that releases the player: cancel,
 * change collection and task removal.
 */
package talvirex.offline.bestsongs.btsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

import talvirex.offline.bestsongs.btsmusic.helper.MyService;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

public class PlaybackTest extends AppTest {

    /**
     * Kept after play so a test can tap another row of the same list screen.
     */
    private GeetaAudioListScreen list;

    /** Taps a row of the morning-songs list and opens the player that the tap asks for. */
    private PlayerActivity play(int position) throws Exception {
        list = openList("morning-songs");
        row(list.recAudiolist, position, R.id.txt_lay).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, nextStarted(list)).setup().get();
        // Runs work that setup posted, so the player and the notification exist before the test
        // asserts.
        ShadowLooper.idleMainLooper();
        return player;
    }

    private String streamOf(String name) {
        // Expects a double slash where the base URL, which ends in a slash, meets a directory that
        // starts with one, as the recorded /items/morning-songs does. The URI must match exactly.
        return "https://127.0.0.1:" + port + "//items/morning-songs/" + name;
    }

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf(context.getSystemService(NotificationManager.class));
    }

    private String snackbar(PlayerActivity player) {
        ShadowLooper.idleMainLooper();
        // Idles first so the snackbar is attached, then reads its text through the design
        // library's id in the window's decor view.
        return ((TextView) player.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void aRowStreamsItsSong() throws Exception {
        PlayerActivity player = play(0);
        assertEquals("Sunrise", text(player.txtSongName));
        assertEquals(Uri.parse(streamOf("01-sunrise.mp3")), MusicService.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void withoutAConnectionAStreamDoesNotStart() throws Exception {
        list = openList("morning-songs");
        row(list.recAudiolist, 0, R.id.txt_lay).performClick();
        // The network is removed after the tap but before the player screen is built, so the check
        // happens when the player starts.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(PlayerActivity.class, nextStarted(list)).setup();
        assertEquals(context.getString(R.string.no_internet_connect), ShadowToast.getTextOfLatestToast());
        // No player is created, because the stream was never started.
        assertNull(MusicService.player);
    }

    @Test
    public void theNotificationShowsTheSongAndItsActions() throws Exception {
        PlayerActivity player = play(0);
        // Waits until the song actually plays, so the notification with its playing actions has
        // been posted.
        waitFor(() -> MusicService.player.isPlaying());
        Notification notification = notifications().getNotification(0);
        assertEquals("media_playback_channel", notification.getChannelId());
        assertEquals(context.getString(R.string.guess), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sunrise", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, notification.actions.length);
        // Only the first two actions go to MediaReceiver. The third changes with the play state
        // and is checked below.
        for (int i = 0; i < 2; i++) {
            Intent button = Shadows.shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            assertEquals(MusicService.MediaReceiver.class.getName(), button.getComponent().getClassName());
        }
        assertEquals(PlayerActivity.class.getName(),
                Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // While playing, the third slot opens the list; once paused, it cancels through MusicService.
        assertEquals(GeetaAudioListScreen.class.getName(), cancelIntent().getComponent().getClassName());
        player.findViewById(R.id.exo_pause).performClick();
        ShadowLooper.idleMainLooper();
        // After pausing, the third action's intent carries cancel set to true.
        assertTrue(cancelIntent().getBooleanExtra("cancel", false));
    }

    private Intent cancelIntent() {
        return Shadows.shadowOf(notifications().getNotification(0).actions[2].actionIntent).getSavedIntent();
    }

    @Test
    public void theSessionCallbackPlaysPausesAndRestarts() throws Exception {
        play(0);
        // Robolectric's MediaSession can't deliver a media button from MediaReceiver to the
        // session, so the callback class that startPlayback gives the session is called directly.
        Constructor<?> constructor = Class.forName(MusicService.class.getName() + "$MediaSessionCallback")
                .getDeclaredConstructor(MusicService.class);
        constructor.setAccessible(true);
        // The new MusicService only serves as the outer instance. The callback acts on the static
        // player.
        MediaSessionCompat.Callback callback = (MediaSessionCompat.Callback) constructor.newInstance(new MusicService());
        callback.onPause();
        assertFalse(MusicService.player.getPlayWhenReady());
        callback.onPlay();
        assertTrue(MusicService.player.getPlayWhenReady());
        MusicService.player.seekTo(1000);
        callback.onSkipToPrevious();
        // At 1000 ms, skip to previous restarts the current song at 0 instead of moving to another
        // row.
        assertEquals(0, MusicService.player.getCurrentPosition());
    }

    @Test
    public void theScreenControlsDriveThePlayer() throws Exception {
        PlayerActivity player = play(0);
        player.findViewById(R.id.exo_pause).performClick();
        assertFalse(MusicService.player.getPlayWhenReady());
        player.findViewById(R.id.exo_play).performClick();
        assertTrue(MusicService.player.getPlayWhenReady());

        // Seeking from the time bar needs a known duration, so the test waits for it first.
        waitFor(() -> MusicService.player.getDuration() > 0);
        DefaultTimeBar bar = (DefaultTimeBar) player.findViewById(R.id.exo_progress);
        // A right key on the time bar moves the position forward by its key step. Idling one
        // second lets the seek reach the player.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(MusicService.player.getCurrentPosition() > 0);
    }

    @Test
    public void nextAndPreviousMoveOneSongUpToTheEnds() throws Exception {
        PlayerActivity player = play(0);
        player.findViewById(R.id.exo_skipprev).performClick();
        // At row 0 there is no previous song: the snackbar shows and playback continues.
        assertEquals("No Previous Song", snackbar(player));
        assertTrue(MusicService.player.getPlayWhenReady());

        player.findViewById(R.id.exo_skipnext).performClick();
        assertEquals(1, PlayerState.position);
        assertEquals(Uri.parse(streamOf("02-first-light.mp3")), MusicService.player.getCurrentMediaItem().playbackProperties.uri);
        player.findViewById(R.id.exo_skipnext).performClick();
        // Row 1 is the last song here, so a second next only shows the snackbar and keeps playing.
        assertEquals("No Next Song", snackbar(player));
        assertTrue(MusicService.player.getPlayWhenReady());
        player.findViewById(R.id.exo_skipprev).performClick();
        assertEquals(0, PlayerState.position);
    }

    @Test
    public void theListBarResumesPausesAndOpensThePlayer() throws Exception {
        play(0);
        // A freshly built list screen reads the static playing state and shows the current title
        // in its bar. Its play and pause buttons are static fields.
        GeetaAudioListScreen again = Robolectric.buildActivity(GeetaAudioListScreen.class).setup().get();
        assertEquals("Sunrise", text(again.nowPlayingText));
        GeetaAudioListScreen.pauseButton.performClick();
        assertFalse(MusicService.player.getPlayWhenReady());
        GeetaAudioListScreen.playButton.performClick();
        assertTrue(MusicService.player.getPlayWhenReady());
        again.nowPlayingText.performClick();
        PlayerActivity reopened = Robolectric.buildActivity(PlayerActivity.class, nextStarted(again)).setup().get();
        assertEquals("Sunrise", text(reopened.txtSongName));
        assertEquals(Uri.parse(streamOf("01-sunrise.mp3")), MusicService.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void anotherRowReplacesThePlayingSong() throws Exception {
        play(1);
        // Tapping row 0 while row 1 plays must replace the media item, not keep the one already
        // loaded.
        row(list.recAudiolist, 0, R.id.txt_lay).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, nextStarted(list)).setup().get();
        assertEquals("Sunrise", text(player.txtSongName));
        assertEquals(Uri.parse(streamOf("01-sunrise.mp3")), MusicService.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void theNotificationReopensAPausedSongAtItsPlace() throws Exception {
        PlayerActivity player = play(0);
        waitFor(() -> MusicService.player.getDuration() > 0);
        // Seeks, then pauses, so the content intent taken from the paused notification points back
        // at this place.
        MusicService.player.seekTo(1000);
        player.findViewById(R.id.exo_pause).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent();
        // Offline, a paused stream only shows the toast and its title, and stays as it was.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Saved so the network can be restored for the second reopen below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        PlayerActivity offline = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        assertEquals(context.getString(R.string.no_internet_connect), ShadowToast.getTextOfLatestToast());
        assertEquals("Sunrise", text(offline.txtSongName));
        // Offline, the reopened screen shows the title but leaves the paused player paused.
        assertFalse(MusicService.player.getPlayWhenReady());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        PlayerActivity reopened = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        assertEquals("Sunrise", text(reopened.txtSongName));
        // At least 1000 rather than equal, because playback may move on after resuming.
        assertTrue(MusicService.player.getCurrentPosition() >= 1000);
        assertTrue(MusicService.player.getPlayWhenReady());
    }

    @Test
    public void cancelInTheNotificationStopsEverything() throws Exception {
        PlayerActivity player = play(0);
        player.findViewById(R.id.exo_pause).performClick();
        ShadowLooper.idleMainLooper();
        // The cancel action's intent targets MusicService, and it is built here as an activity.
        MusicService service = Robolectric.buildActivity(MusicService.class, cancelIntent()).setup().get();
        assertNull(MusicService.player);
        assertEquals(0, notifications().size());
        assertEquals(-1, PlayerState.position);
        assertTrue(service.isFinishing());
        // Media buttons no longer reach the released player through the session.
        assertFalse(MusicService.mediaSession.isActive());
    }

    @Test
    public void playerMenuAndBack() throws Exception {
        PlayerActivity player = play(0);
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = nextStarted(player).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=talvirex.offline.bestsongs.btsmusic"));
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        assertEquals(context.getString(R.string.moreapp), nextStarted(player).getDataString());

        player.onBackPressed();
        assertEquals(GeetaAudioListScreen.class.getName(), nextStarted(player).getComponent().getClassName());
        // With OFFLINE as the current name, back leads to the downloads screen instead of the
        // list.
        PlayerState.currentName = "OFFLINE";
        player.onBackPressed();
        assertEquals(DownloadActivity.class.getName(), nextStarted(player).getComponent().getClassName());

        // The accepted flag is set to show that change collection clears the name but keeps this
        // flag.
        prefs.setFlag("accepted", true);
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_changelang));
        assertEquals("", prefs.getString("name"));
        assertTrue(prefs.getFlag("accepted"));
        assertNull(MusicService.player);
        assertFalse(PlayerState.playing);
        assertEquals(MainActivity.class.getName(), nextStarted(player).getComponent().getClassName());
        // With its playlist gone, the screen doesn't wait under the collections to be resumed.
        assertTrue(player.isFinishing());
    }

    @Test
    public void callsPauseAndIdleResumes() throws Exception {
        play(0);
        org.robolectric.shadows.ShadowTelephonyManager phone = Shadows.shadowOf(context.getSystemService(TelephonyManager.class));
        // Ringing pauses, off-hook keeps it paused, and idle resumes playback.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MusicService.player.getPlayWhenReady());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(MusicService.player.getPlayWhenReady());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MusicService.player.getPlayWhenReady());
        // An outgoing call goes off-hook without ringing.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(MusicService.player.getPlayWhenReady());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MusicService.player.getPlayWhenReady());
    }

    @Test
    public void aCallAfterTheCollectionChangedDoesNothing() throws Exception {
        // Change collection releases the player. A later call state must not create a new one or
        // touch the released one.
        play(0).onOptionsItemSelected(new RoboMenuItem(R.id.action_changelang));
        Shadows.shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(MusicService.player);
    }

    @Test
    public void notificationViewShowsItsExtrasAndResumes() throws Exception {
        play(0);
        MusicService.player.setPlayWhenReady(false);
        // Paused, with running cleared: opening NotificationView is expected to resume playback as
        // well as show its extras.
        PlayerState.running = false;
        Intent intent = new Intent(context, NotificationView.class).putExtra("title", "Now").putExtra("text", "Sunrise");
        NotificationView view = Robolectric.buildActivity(NotificationView.class, intent).setup().get();
        assertEquals("Now", text(view.titleView));
        assertEquals("Sunrise", text(view.textView));
        assertTrue(MusicService.player.getPlayWhenReady());
    }

    @Test
    public void notificationReceiverToastsPlayAndPause() {
        // setPackage makes the broadcast explicit, so it reaches the app's own receiver. Each
        // action shows its own toast.
        context.sendBroadcast(new Intent("sample.demo.com.bhagwatgeetaaudiobook.PLAY").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("START CALLED", ShadowToast.getTextOfLatestToast());
        context.sendBroadcast(new Intent("sample.demo.com.bhagwatgeetaaudiobook.PAUSE").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("STOP CALLED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingTheTaskReleasesThePlayer() throws Exception {
        play(0);
        // Task removal through MyService releases the player and resets the position and playlist,
        // the same as the other exit paths.
        Robolectric.buildService(MyService.class).create().get().onTaskRemoved(new Intent());
        assertNull(MusicService.player);
        assertEquals(-1, PlayerState.position);
        assertNull(PlayerState.fileNames);
    }
}
