/*
 * Plays one track at a time through an ExoPlayer held in static fields, so any instance of this
 * activity class acts on the same player, session and saved position. startPlayback builds a new
 * MediaSessionCompat, resolves the track at PlayerState.position to a stored download path or an
 * https URL, prepares the player and registers itself as listener. Each player state change
 * becomes a PlaybackStateCompat that is pushed to the session and rebuilt into the notification.
 * Session callbacks and MediaReceiver toggle playWhenReady and the play/pause buttons of two
 * screens. Launching the activity with any extras releases the player, clears PlayerState and
 * closes the task.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class MusicService extends AppCompatActivity implements TimeBar.OnScrubListener, Player.EventListener {
    /**
     * Static so that a bare new MusicService(), as NotificationView makes, can pause or start the
     * player that an earlier startPlayback assigned.
     */
    public static SimpleExoPlayer player;
    public static int notificationId = 333;
    /**
     * Replaced on every startPlayback and read by MediaReceiver, so media buttons always reach the
     * newest session.
     */
    public static MediaSessionCompat mediaSession;
    public static PlaybackStateCompat.Builder playbackStateBuilder;
    public static NotificationManager notificationManager;
    /**
     * Written only by pausePlayer; startPlayer and pausePlayer both refresh savedPosition and
     * savedWindowIndex, which startPlayback and restorePlayback seek to.
     */
    public static long savedDuration;
    static int savedWindowIndex;
    static long savedPosition;
    /**
     * The last resolved source; restorePlayback prepares from it again without querying the
     * database.
     */
    static Uri mediaUri;
    public MediaSessionCompat.Token sessionToken;
    /**
     * Context for notifications and data sources, set by startPlayback, restorePlayback or
     * onCreate.
     */
    Context c;
    ProgressDialog progressDialog;
    DownloadDatabase databaseHelper;

    /**
     * Progressive source for a single file or URL; DefaultDataSourceFactory handles both file
     * paths and http(s), and sends "ua" as the user agent on network requests.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(c, "ua"), new DefaultExtractorsFactory()).createMediaSource(uri);
    }

    /**
     * The actions are added in the order restart, play/pause, cancel, and
     * setShowActionsInCompactView(0, 1, 2) refers to those positions, so reordering addAction
     * calls changes the compact view. Every call also sets PlayerState.stopped to true.
     */
    private void showNotification(PlaybackStateCompat state) {
        // Channels exist only from API 26; creating one again with the same id does not duplicate
        // it, so this is repeated on each call.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "media_playback_channel");
        int icon;
        String play_pause;
        boolean pic,CLEAR_BTN;
        Log.e("TAG","Player state"+state.getState());
        int CLEAR_BTN_RES_ID;
        long msc;
        // While playing the notification gets a pause icon and no cancel icon. In any other state it
        // gets a play icon plus the ic_cancel icon.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            CLEAR_BTN= false;
            CLEAR_BTN_RES_ID=0;
            icon = R.drawable.exo_controls_pause;
            msc=PlaybackStateCompat.ACTION_PLAY_PAUSE;
            play_pause = c.getString(R.string.pause);
            pic = true;

        } else {
            icon = R.drawable.exo_controls_play;
            msc=PlaybackStateCompat.ACTION_PLAY_PAUSE;
            CLEAR_BTN_RES_ID=R.drawable.ic_cancel;
            CLEAR_BTN=true;
            play_pause = c.getString(R.string.play);
            pic = false;
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(
                c.getResources(),R.drawable.ic_logo);

         // Sent as a media button broadcast carrying ACTION_PLAY_PAUSE, which the session turns
         // into onPlay or onPause on MediaSessionCallback.
         NotificationCompat.Action playpause =
                new NotificationCompat.Action(
                        icon, play_pause,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(c,
                                msc));
        // ACTION_SKIP_TO_PREVIOUS reaches onSkipToPrevious, which seeks to the start of the
        // current track.
        NotificationCompat.Action restart =
                new NotificationCompat.Action(
                        R.drawable.exo_controls_previous, c.getString(R.string.restart),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(c,
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
        Intent pendingIntent = new Intent(c, GeetaAudioListScreen.class);
        PendingIntent deletePendingIntent;
        // Reopens this activity with an extra; onCreate treats any extras as a request to stop and
        // reset everything.
        Intent returnIntent = new Intent(c, MusicService.class);
        returnIntent.putExtra("cancel", true);

        // Tapping the notification body opens PlayerActivity with the current file and a flag
        // saying it came from the notification.
        Intent intent = new Intent(c, talvirex.offline.bestsongs.btsmusic.PlayerActivity.class);
        intent.putExtra("imagename", PlayerState.currentFile);
        intent.putExtra("fromnoti", true);
        PlayerState.stopped = true;
        // The cancel slot leads to the reset path only while not playing. While playing the same
        // slot opens GeetaAudioListScreen.
        if(CLEAR_BTN) {
            // The three PendingIntents share request code 0 but target different classes, so they
            // don't replace each other; FLAG_CANCEL_CURRENT only replaces the one from a previous
            // call for the same class.
            deletePendingIntent = PendingIntent.getActivity(c, 0, returnIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }else{
            deletePendingIntent = PendingIntent.getActivity(c, 0, pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        PendingIntent pendingIntent1 = PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        sessionToken = mediaSession.getSessionToken();
        // Uses the text before ".mp3" as the shown title, for example "Song One.mp3" gives "Song
        // One"; names without ".mp3" are shown whole.
        String xt=PlayerState.fileUrls[PlayerState.position].contains(".mp3")?PlayerState.fileUrls[PlayerState.position].split(".mp3")[0]:PlayerState.fileUrls[PlayerState.position];
        builder.setContentTitle(c.getString(R.string.guess))
                .setContentText(xt)
                .setContentIntent(pendingIntent1)// click opens activity
                .setSmallIcon(R.drawable.small_icon)  // small icon
                .setLargeIcon(largeIcon)              // optional large icon
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(restart)  // optional restart button
                .setOngoing(pic)
                .setShowWhen(false)
                .addAction(playpause)// play or pause button
                .addAction(CLEAR_BTN_RES_ID,"cancel",deletePendingIntent)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle().setMediaSession(sessionToken)
                        .setShowActionsInCompactView(0, 1,2)); // compact view actions

        notificationManager = (NotificationManager) c.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Posted under id 0, the id that releasePlayer and NotificationView cancel.
        notificationManager.notify(0, builder.build());
    }

    /**
     * Low importance keeps the channel silent; its id must match the one passed to the builder in
     * showNotification.
     */
    private void createNotificationChannel() {
        // Create a notification manager object.
        NotificationManager notificationManager =
                (NotificationManager) c.getSystemService(
                        Context.NOTIFICATION_SERVICE);

        // Create the NotificationChannel with all the parameters.
        NotificationChannel notificationChannel = new NotificationChannel("media_playback_channel", "Media playback",
                NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("Media playback controls");
        notificationChannel.setShowBadge(false);

        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Creates a new media session on every call and resolves the track at PlayerState.position. It
     * uses the stored download path when the database has one for that title and directory, and
     * otherwise an https URL. PlayerState.fileNames, fileUrls and position must be valid.
     */
    public void startPlayback(Context c, SimpleExoPlayer player) {
        // Both fields must be set before anything below, because buildMediaSource and the listener
        // read c and the static player.
        this.c = c;
        this.player = player;
        // Create a MediaSessionCompat, releasing the one of the previous song.
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(c, this.getClass().getSimpleName());
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // A null receiver means no pending intent is kept for restarting playback through media
        // buttons once the session is inactive.
        mediaSession.setMediaButtonReceiver(null);

        // Set available actions for media session.
        playbackStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE);

        // No state is set yet, so the session reports none until onPlayerStateChanged fills one
        // in.
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        mediaSession.setCallback(new MediaSessionCallback());
        mediaSession.setActive(true);
        PlayerState.running = true;
        PlayerState.playing = true;
        player.setPlayWhenReady(false);

        player.seekTo(savedWindowIndex, savedPosition);

        databaseHelper = new DownloadDatabase(c);
        databaseHelper.open();
        // Skips the lookup when nothing has been downloaded; the lookup key comes from fileUrls
        // while the https fallback uses fileNames.
        if (databaseHelper.hasDownloads())
        {
            // Downloads are recorded under the title without apostrophes.
            String downloadName = PlayerState.fileUrls[PlayerState.position].replace("'", "");
            Log.e("PATH","music service arguents passes in valid record and get path... name"+PlayerState.fileNames[PlayerState.position]+"..dir.."+PlayerState.currentDir);
            Log.e("PATH","music service is exist in database?? "+ databaseHelper.exists(downloadName,PlayerState.currentDir));
            // A match requires both the apostrophe-free title and PlayerState.currentDir; the
            // stored path is used as the URI as it is.
            if (databaseHelper.exists(downloadName,PlayerState.currentDir)) {
                Log.e("PATH","music service get path... name "+databaseHelper.getPath(downloadName, PlayerState.currentDir));
                mediaUri = Uri.parse(databaseHelper.getPath(downloadName, PlayerState.currentDir));
                Log.e("PATH"," downloaded music service uri of file path"+mediaUri);

            } else {

                mediaUri = Uri.parse("https://" + PlayerState.currentUrl + "/" + PlayerState.currentDir + "/" + PlayerState.fileNames[PlayerState.position]);

                Log.e("PATH"," music service uri of file path"+mediaUri);
            }
        }
        else
        {
            mediaUri = Uri.parse("https://" + PlayerState.currentUrl + "/" + PlayerState.currentDir + "/" + PlayerState.fileNames[PlayerState.position]);

            Log.e("PATH"," music service uri of file path"+mediaUri);
        }
        // Closed before preparing; only mediaUri carries the result on.
        databaseHelper.close();

        Log.e("PATH"," music service uri of file path"+mediaUri);
        MediaSource mediaSource = buildMediaSource(mediaUri);


        // Listening first, so the notification shows as soon as preparing starts.
        this.player.addListener(this);
        // resetPosition true starts the new source from its default position, and resetState false
        // keeps the player's existing state otherwise.
        this.player.prepare(mediaSource, true, false);
        // Once the source is ready this yields READY with playWhenReady true, which
        // onPlayerStateChanged maps to STATE_PLAYING.
        this.player.setPlayWhenReady(true);
    }

    /**
     * Needs mediaSession, playbackStateBuilder and mediaUri from an earlier startPlayback. It sets
     * a callback again, because releasePlayer clears it, then prepares the same URI with
     * resetPosition false so the seek to the saved position holds, and shows the builder's last
     * state.
     */
    public void restorePlayback(Context c, SimpleExoPlayer player, DefaultTimeBar timeBar) {
        this.player = player;
        this.c = c;
        mediaSession.setCallback(new MediaSessionCallback());
        mediaSession.setActive(true);
        PlayerState.running = true;

        player.seekTo(savedWindowIndex, savedPosition);
        // Moves the bar at once instead of waiting for the player to report a position.
        timeBar.setPosition(savedPosition);
        player.getPlaybackState();

        this.player.prepare(buildMediaSource(mediaUri), false, false);
        this.player.setPlayWhenReady(true);
        this.player.addListener(this);

        mediaSession.setPlaybackState(playbackStateBuilder.build());
        showNotification(playbackStateBuilder.build());
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * READY with playWhenReady maps to PLAYING, READY without it to PAUSED and ENDED to STOPPED,
     * each with the current position and speed 1. IDLE and BUFFERING leave the builder's previous
     * state, which is still republished below.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if ((playbackState == Player.STATE_READY) && playWhenReady) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,player.getCurrentPosition(),1f);
            PlayerState.running = true;
            Log.e("STATE", "IN STATE PLAYING");

            Log.d("onPlayerStateChanged:", "PLAYING");

        } else if ((playbackState == Player.STATE_READY)) {
            Log.e("STATE", "IN STATE PAUSE");
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,player.getCurrentPosition(),1f);
            PlayerState.running = false;
            Log.d("onPlayerStateChanged:", "PAUSED");

        } else if ((playbackState == Player.STATE_ENDED)) {

            playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,player.getCurrentPosition(),1f);
            PlayerState.running = false;
        }
        // Runs for every callback, so the notification is rebuilt on buffering too.
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        showNotification(playbackStateBuilder.build());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {

    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        // Only moves the bar; the player is not seeked here.
        timeBar.setPosition(position);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {

    }


    /**
     * Needs the static player set. The two screens' buttons are static views, touched only when
     * both are non-null. Duration, position and window are saved for later seeks.
     */
    public void pausePlayer() {

        Log.e("STATE", "IN METHOD PAUSE PLAYER");
        if (GeetaAudioListScreen.playButton != null && GeetaAudioListScreen.pauseButton != null) {
            GeetaAudioListScreen.playButton.setVisibility(View.VISIBLE);
            GeetaAudioListScreen.pauseButton.setVisibility(View.GONE);
        }
        if (DownloadActivity.playButton != null && DownloadActivity.pauseButton != null) {
            DownloadActivity.playButton.setVisibility(View.VISIBLE);
            DownloadActivity.pauseButton.setVisibility(View.GONE);
        }
        PlayerState.running = false;
        player.setPlayWhenReady(false);
        savedDuration = player.getDuration();
        savedPosition = player.getCurrentPosition();
        savedWindowIndex = player.getCurrentWindowIndex();

        player.getPlaybackState();
    }

    /**
     * Mirrors pausePlayer with the buttons swapped, but does not update savedDuration.
     */
    public void startPlayer() {
        Log.e("STATE", "IN METHOD START PLAYER");
        if (GeetaAudioListScreen.playButton != null && GeetaAudioListScreen.pauseButton != null) {
            GeetaAudioListScreen.playButton.setVisibility(View.GONE);
            GeetaAudioListScreen.pauseButton.setVisibility(View.VISIBLE);
        }
        if (DownloadActivity.playButton != null && DownloadActivity.pauseButton != null) {
            DownloadActivity.playButton.setVisibility(View.GONE);
            DownloadActivity.pauseButton.setVisibility(View.VISIBLE);
        }
        PlayerState.running = true;

        player.setPlayWhenReady(true);

        savedPosition = player.getCurrentPosition();
        savedWindowIndex = player.getCurrentWindowIndex();

        player.getPlaybackState();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean loop) {

    }

    /**
     * A second call does nothing because player is cleared. notificationManager is assigned only
     * in showNotification, so that must have run first. The session is deactivated and loses its
     * callback until startPlayback or restorePlayback sets one again.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            Log.e("ACTIVITY", "befor canceling");

            // Same id 0 that showNotification posts under.
            notificationManager.cancel(0);
            mediaSession.setActive(false);
            mediaSession.setCallback(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.e("ACTIVITY", "on attached in music service");
        super.onAttachedToWindow();
    }

    /**
     * The extras' content is never read, so the "cancel" extra from the notification and any other
     * extra both trigger the reset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musicservice);
        this.c = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);
            if (getIntent().getExtras() != null) {
                Log.e("NOTI", "Cancel called");
                // A position of -1 means no track was chosen, in which case there is no player to
                // release.
                if (PlayerState.position >= 0) {
                    releasePlayer();
                }

                // Restores every PlayerState field to its no-track default; ResetClickListener
                // performs the same reset.
                PlayerState.fileNames = null;
                PlayerState.currentDir = null;
                PlayerState.currentUrl = null;
                PlayerState.position = -1;
                PlayerState.currentFile = null;
                PlayerState.fileUrls = null;
                PlayerState.playing = false;
                PlayerState.running = false;
                PlayerState.stopped = false;
                // Closes this activity and those below it in the same task.
                finishAffinity();
            }
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Log.d("ACTIVITY", "create view of musicService");
        return super.onCreateView(name, context, attrs);


    }

    @Override
    protected void onDestroy() {
        Log.d("ACTIVITY", "Destroy of musicService");
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d("ACTIVITY", "Detached of musicService");
        super.onDetachedFromWindow();
    }


    @Override
    protected void onPause() {
        Log.e("ACTIVITY", "on pause in music service");

        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.e("ACTIVITY", "on stop in music service");
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        Log.e("ACTIVITY", "on userleave in music service");
        super.onUserLeaveHint();
    }

    /**
     * Forwards media button broadcasts to whichever session startPlayback created last;
     * MediaButtonReceiver.handleIntent turns the key event into a call on its callback.
     */
    public static class MediaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MediaButtonReceiver.handleIntent(MusicService.mediaSession, intent);
        }
    }

    /**
     * Mirrors the button visibility of pausePlayer and startPlayer but saves no position. It uses
     * the static player, so releasePlayer takes it off the session.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPause() {
            {

                Log.e("STATE", "IN SESSION PAUSE");

                PlayerState.running = false;
                if (GeetaAudioListScreen.playButton != null && GeetaAudioListScreen.pauseButton != null) {
                    GeetaAudioListScreen.playButton.setVisibility(View.VISIBLE);
                    GeetaAudioListScreen.pauseButton.setVisibility(View.GONE);
                }
                if (DownloadActivity.playButton != null && DownloadActivity.pauseButton != null) {
                    DownloadActivity.playButton.setVisibility(View.VISIBLE);
                    DownloadActivity.pauseButton.setVisibility(View.GONE);
                }
                player.setPlayWhenReady(false);
            }
        }

        /**
         * The notification's restart action lands here.
         */
        @Override
        public void onSkipToPrevious() {

            // Seeks to the start of the current window without changing playWhenReady.
            player.seekTo(0L);

        }

        @Override
        public void onPlay() {
            PlayerState.running = true;

            Log.e("STATE", "IN SESSION PLAYING");
            if (GeetaAudioListScreen.playButton != null && GeetaAudioListScreen.pauseButton != null) {
                GeetaAudioListScreen.playButton.setVisibility(View.GONE);
                GeetaAudioListScreen.pauseButton.setVisibility(View.VISIBLE);
            }
            if (DownloadActivity.playButton != null && DownloadActivity.pauseButton != null) {
                DownloadActivity.playButton.setVisibility(View.GONE);
                DownloadActivity.pauseButton.setVisibility(View.VISIBLE);
            }

            player.setPlayWhenReady(true);
        }

    }
}
