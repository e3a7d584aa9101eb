/*
 * Plays one song at a time from a playlist kept in static PlayerState fields, which outlive this
 * screen and are shared with the list screens. onCreate either reattaches to the current song or
 * copies a new playlist from the launching intent's extras into that shared state. preparePlayback
 * and restartPlayback each build a new ExoPlayer, bind it to the PlayerView, check the download
 * database for the song at the shared position to set the title and decide whether a connection is
 * needed, then hand the player to the static MusicService. The skip buttons move the shared
 * position and prepare again, onResume prepares again unless stopped, and a phone-state listener
 * pauses and resumes around calls. Finishing, destroying or detaching the screen cancels
 * notification 0 and starts MyService.
 */
package talvirex.offline.bestsongs.btsmusic;

import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.currentDir;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.currentFile;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.currentName;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.currentUrl;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.fileNames;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.fileUrls;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.loaded;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.running;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.playing;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.position;
import static talvirex.offline.bestsongs.btsmusic.helper.PlayerState.stopped;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.MyService;
import talvirex.offline.bestsongs.btsmusic.helper.NetworkChecker;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;
import talvirex.offline.bestsongs.btsmusic.helper.PreferenceHelper;
import talvirex.offline.bestsongs.btsmusic.helper.ProgressCalculator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Player screen whose public static fields (service, player, modes, notification flag) belong to
 * the class rather than an instance, so they stay reachable from other classes after this screen
 * is gone.
 */
public class PlayerActivity extends AppCompatActivity {

    @BindView(R.id.player_control) LinearLayout playerControl;
    /**
     * Replaced with a new instance on every onCreate, so later pause, release and start calls go
     * through the object made by the latest screen.
     */
    public static MusicService musicService;
    /**
     * Reassigned by every preparePlayback and restartPlayback call, each of which builds a new
     * player.
     */
    public static SimpleExoPlayer player;
    /**
     * Taken from the "fromnoti" extra and false when that extra is absent; it picks which of the
     * onCreate cases runs.
     */
    public static boolean fromNotification;

    DefaultTimeBar progressBar;
    AdView adView;

    @BindView(R.id.parent_view) RelativeLayout parentView;
    String path;
    /**
     * Set from PlayerState.currentFile or the "imagename" extra in onCreate and onResume.
     */
    static String currentImageName;
    /**
     * downloadPath and downloadName are filled only when the intent carries "downname", that is
     * when a downloaded song was opened.
     */
    static String downloadPath;
    static String downloadName;
    @BindView(R.id.txt_song_name) TextView txtSongName;
    @BindView(R.id.txt_song_detail) TextView txtSongDetail;
    @BindView(R.id.video_view) PlayerView videoView;
    @BindView(R.id.play_screen_relay) RelativeLayout playScreenRelay;
    @BindView(R.id.buttons_lay) LinearLayout buttonsLay;
    private Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    private ProgressCalculator progressUpdater;
    private double progressRatio = 0;
    private boolean isActive = true;
    ProgressDialog progressDialog;
    Uri uri;
    /**
     * Read only by controlClick, where repeat is tested before shuffle, so with both set the
     * repeat behaviour wins.
     */
    public static boolean isShuffle, isRepeat;
    DownloadDatabase songDatabase;
    Toolbar toolbar;
    /**
     * True when the intent names a download or when the database lookup in preparePlayback or
     * restartPlayback finds the current song.
     */
    boolean isDownloaded = false;
    ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Each run refreshes the progress, then schedules itself again 100 ms later while the media
     * player reports playing, so the loop ends by itself once playback stops.
     */
    private Runnable progressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            updateProgress();
            if (mediaPlayer.isPlaying())
            {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Reads duration and position in milliseconds from the media player and lets
     * ProgressCalculator.percent turn them into a share, e.g. 30000 of 120000 ms is a quarter.
     */
    private void updateProgress()
    {
        long duration = mediaPlayer.getDuration();
        long currentPosition = mediaPlayer.getCurrentPosition();

        progressUpdater.percent(currentPosition, duration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        // A banner request is made here and again on every resume.
        adView = (AdView) findViewById(R.id.adViewmain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The transparent background lets the player layout show behind the action bar.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // These views are looked up by id instead of ButterKnife; their fields are declared below
        // preparePlayback and are used by controlClick.
        progressBar = (DefaultTimeBar) findViewById(R.id.exo_progress);
        prevButton = (ImageButton) findViewById(R.id.exo_skipprev);
        playButton = (ImageView) findViewById(R.id.exo_play);
        pauseButton = (ImageView) findViewById(R.id.exo_pause);
        nextButton = (ImageButton) findViewById(R.id.exo_skipnext);
        albumImage = (ImageView) findViewById(R.id.image);


        // Keeps the playback controls on screen when the user touches the player view.
        videoView.setControllerHideOnTouch(false);
        progressDialog = new ProgressDialog(PlayerActivity.this);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);
        fromNotification = getIntent().getBooleanExtra("fromnoti", false);
        // Must run before any branch below, because restartPlayback and preparePlayback call into
        // this service object.
        musicService = new MusicService();


        Log.e("TAG","Is from noti.... "+fromNotification);
        Log.e("TAG","Is Playing.... "+ PlayerState.running);
        Log.e("TAG","Is name.... "+ getIntent().getStringExtra("imagename"));

        // Three cases follow. A song reopened from the notification or a list's now-playing bar is
        // reattached. A playing song reopened from a list is reattached only when it is the same
        // song. Otherwise the intent's playlist replaces the shared state and is prepared fresh.
        if (fromNotification) {

            // restartPlayback reads only the shared playlist, position and directory, so nothing
            // from the intent is copied in this case.
            currentImageName = PlayerState.currentFile;
            restartPlayback();
        }
        if (PlayerState.running && !fromNotification) {

            Log.e("TAG", "condition 1 value 1+" + fileNames[position]);
            Log.e("TAG", "condition 1 value 2+" + getIntent().getStringArrayExtra("namearray")[getIntent().getIntExtra("position", 0)]);

            Log.e("TAG", "condition 1+" + fileNames[position].equalsIgnoreCase(getIntent().getStringArrayExtra("namearray")[getIntent().getIntExtra("position", 0)]));


            // The list sets stopped when the tapped row is the song at the old position, before it
            // writes the tapped row into the shared state.
            if (stopped) {
                currentImageName = getIntent().getStringExtra("imagename");
                restartPlayback();

            } else if (!stopped)
            {

                // A non-null "downname" marks a launch from the download list; both branches copy
                // the same playlist extras, and the download one also keeps the file name and
                // path.
                if (getIntent().getStringExtra("downname") != null) {
                    isDownloaded = true;
                    downloadName = getIntent().getStringExtra("downname");
                    downloadPath = getIntent().getStringExtra("downpath");
                    // A missing "position" extra falls back to 0, the first song in the array.
                    position = getIntent().getIntExtra("position", 0);
                    currentUrl = getIntent().getStringExtra("server");
                    currentDir = getIntent().getStringExtra("direct");
                    fileNames = getIntent().getStringArrayExtra("namearray");
                    fileUrls = getIntent().getStringArrayExtra("titlearray");

                } else {
                    isDownloaded = false;
                    path = getIntent().getStringExtra("path");
                    currentUrl = getIntent().getStringExtra("server");
                    currentDir = getIntent().getStringExtra("direct");
                    fileNames = getIntent().getStringArrayExtra("namearray");
                    fileUrls = getIntent().getStringArrayExtra("titlearray");
                    position = getIntent().getIntExtra("position", 0);

                }

                // The playing song is paused and released before a new player is built for the song
                // the intent names.
                musicService.pausePlayer();
                musicService.releasePlayer();
                preparePlayback();

            }
        }

        // Runs when no song is running and the screen was not opened with "fromnoti", so the
        // intent alone decides which song plays.
        if (!running && !fromNotification) {

            // Same copy as in the branch above, since with nothing running there is no player to
            // reuse.
            if (getIntent().getStringExtra("downname") != null) {
                isDownloaded = true;
                downloadName = getIntent().getStringExtra("downname");
                downloadPath = getIntent().getStringExtra("downpath");
                position = getIntent().getIntExtra("position", 0);
                currentUrl = getIntent().getStringExtra("server");
                currentDir = getIntent().getStringExtra("direct");
                fileNames = getIntent().getStringArrayExtra("namearray");
                fileUrls = getIntent().getStringArrayExtra("titlearray");

            } else {
                isDownloaded = false;
                path = getIntent().getStringExtra("path");
                currentUrl = getIntent().getStringExtra("server");
                currentDir = getIntent().getStringExtra("direct");
                fileNames = getIntent().getStringArrayExtra("namearray");
                fileUrls = getIntent().getStringArrayExtra("titlearray");
                position = getIntent().getIntExtra("position", 0);

            }
            // Nothing needs releasing first, because no song is running in this branch.
            preparePlayback();
        }
        Log.e("TAG", "INTENT CONTENT============= position.... " + position + " server " + currentUrl + " directory " + currentDir);

        // The listener lives as long as the telephony registration, and pausedByCall keeps its
        // value between call-state changes.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            // Set when a call paused the song, so that idle resumes it.
            boolean pausedByCall;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook pause only while the shared running flag is set.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: Pause music
                    if (running) {
                        musicService.pausePlayer();
                        pausedByCall = true;
                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music
                    if (pausedByCall) {
                        pausedByCall = false;
                        // Resumes only a song this listener paused, so a song the user paused
                        // stays paused after the call ends.
                        musicService.startPlayer();
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (running) {
                        musicService.pausePlayer();
                        pausedByCall = true;
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // The service can be missing on devices without telephony, in which case no call handling
        // is registered.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        }

    }

    /**
     * Both buttons pick the next position, then release the current player and prepare the new
     * song. The paths that return early keep the current player.
     */
    public void controlClick(View v) {
        // The two buttons differ under repeat and shuffle: Next prepares a song even then, while
        // Prev only starts the existing player and returns without moving the position.
        switch (v.getId()) {

            case R.id.exo_skipnext:
                if (isRepeat) {
                    // repeat: the same song is prepared again
                } else if (isShuffle) {
                    // Picks any index in [0, length), e.g. with 10 songs and a random value of
                    // 0.73 the position becomes 7; the same song can be picked again.
                    position = (int) (Math.random() * fileNames.length);
                } else if (position < fileNames.length - 1) {
                    playButton.setVisibility(View.VISIBLE);
                    position += 1;
                    Log.d("TAG", "Position of song" + position);
                } else {
                    // At the last song the current player is kept and only a message is shown.
                    Snackbar.make(parentView, "No Next Song", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                musicService.releasePlayer();
                preparePlayback();
                break;

            case R.id.exo_skipprev:
                if (isRepeat) {
                    // Repeat keeps the current player and position, starts it and shows the pause
                    // button.
                    musicService.startPlayer();
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    return;

                } else if (isShuffle) {
                    // Shuffle also keeps the current player and position, but shows the play
                    // button and hides pause.
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    musicService.startPlayer();
                    return;
                } else if (position > 0) {
                    playButton.setVisibility(View.VISIBLE);
                    position -= 1;
                    Log.d("TAG", "Position of song" + position);

                } else {
                    Snackbar.make(parentView, "No Previous Song", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The old player is released before preparePlayback builds its replacement from
                // the new position.
                musicService.releasePlayer();
                preparePlayback();
                break;

        }
    }


    /**
     * Rebuilds a player for the song already at the shared position and lets the service restore
     * playback into it together with the time bar, instead of starting the song anew.
     */
    public void restartPlayback() {


        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();

        videoView.setPlayer(player);

        // The database is opened for each call and closed again before the player is handed to the
        // service.
        songDatabase = new DownloadDatabase(getApplicationContext());
        songDatabase.open();
        // set only when the current song is found among the downloads
        boolean playLocal = false;
        // As in preparePlayback, playLocal follows the download record alone.
        if (songDatabase.hasDownloads()) {
            Log.e("TAG", "arguents passes in valid record and get path... name"+fileNames[position]+"..dir.."+currentDir );
            // The lookup key is the file name with every apostrophe removed, paired with the
            // shared directory, e.g. "Don't Go.mp3" is looked up as "Dont Go.mp3".
            if (songDatabase.exists(fileUrls[position].replace("'", ""), currentDir)) {


                Log.e("TAG", " get path... name " +songDatabase.getPath(fileUrls[position].replace("'", ""),currentDir));
                isDownloaded = true;
                playLocal = true;
                Log.e("TAG","Player resume name playing "+ fileUrls[position]);
                // split takes a regular expression and main[0] keeps the text before the first
                // match, so "Summer.mp3" is shown as "Summer".
                if (fileUrls[position].contains(".mp3")) {
                    String[] main = fileUrls[position].split(".mp3");
                    txtSongName.setText(main[0]);
                } else txtSongName.setText(fileUrls[position]);

            } else if (!fileUrls[position].contains(".mp3")) {
                txtSongName.setText(fileUrls[position]);

            } else {
                String[] main = fileUrls[position].split(".mp3");
                txtSongName.setText(main[0]);
            }

        } else {

            Log.e("TAG","Player resume name playing "+ fileUrls[position]);
            if (!fileUrls[position].contains(".mp3")) {
                txtSongName.setText(fileUrls[position]);

            } else {
                String[] main = fileUrls[position].split(".mp3");
                txtSongName.setText(main[0]);
            }


        }
        songDatabase.close();


        Log.e("TAG", "Imagepath... https://archive.org/services/img/" + currentFile);


        // Without a download the restore needs a connection; offline only a message is shown and
        // the new player is left unstarted.
        if (playLocal == false) {
            if(NetworkChecker.isConnected(this)) {

                Log.e("PATH","NEtwork Exist Online");
                musicService.pausePlayer();
                musicService.restorePlayback(PlayerActivity.this, player, progressBar);
              }
              else

             Toast.makeText(PlayerActivity.this,getResources().getString(R.string.no_internet_connect),Toast.LENGTH_LONG).show();


        }


        // Both branches pause the service before restoring, so the restore starts from a paused
        // player.
        if (playLocal) {
            Log.e("PATH","downloaded Online");
                musicService.pausePlayer();
                musicService.restorePlayback(PlayerActivity.this, player, progressBar);

        }

    }


    /**
     * Builds a new player for the song at the shared position and has the service start it from
     * the beginning; callers release any earlier player first.
     */
    public void preparePlayback() {


        // Each call makes a new player, so a previous one is only freed by the releasePlayer call
        // its caller makes beforehand.
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();

            videoView.setPlayer(player);


        songDatabase = new DownloadDatabase(getApplicationContext());
        songDatabase.open();
        // set only when the current song is found among the downloads
        boolean playLocal = false;
        // Without any downloads the song can only be streamed, so only the title is set before the
        // connection check.
        if (songDatabase.hasDownloads()) {

            Log.e("TAG", "arguents passes in valid record and get path... name"+fileNames[position]+"..dir.."+currentDir );

            if (songDatabase.exists(fileUrls[position].replace("'", ""), currentDir)) {

                Log.e("TAG", " get path... name " + songDatabase.getPath(fileUrls[position].replace("'", ""),currentDir));
                isDownloaded = true;
                // A downloaded song skips the connection check below.
                playLocal = true;

                Log.e("TAG", "uri of file path" + uri);
                Log.e("TAG","Player init name playing "+ fileUrls[position]);
                // The title drops the ".mp3" ending the same way as in restartPlayback, e.g.
                // "Summer.mp3" becomes "Summer".
                if (fileUrls[position].contains(".mp3")) {
                    String[] main = fileUrls[position].split(".mp3");
                    txtSongName.setText(main[0]);
                } else txtSongName.setText(fileUrls[position]);

            } else {
                Log.e("TAG", "arguents passes in valid record and get path... name"+fileUrls[position]+"..dir.."+currentDir );
                Log.e("TAG","Player init name playing "+ fileUrls[position]);
                if (!fileUrls[position].contains(".mp3")) {
                    txtSongName.setText(fileUrls[position]);

                } else {
                    String[] main = fileUrls[position].split(".mp3");
                    txtSongName.setText(main[0]);
                }

            }

        } else {
            Log.e("TAG", "arguents passes in valid record and get path... name"+fileUrls[position]+"..dir.."+currentDir );

            Log.e("TAG","Player init name playing "+ fileUrls[position]);
            if (!fileUrls[position].contains(".mp3")) {
                txtSongName.setText(fileUrls[position]);

            } else {
                String[] main = fileUrls[position].split(".mp3");
                txtSongName.setText(main[0]);
            }
        }
        songDatabase.close();



        Log.e("TAG", "Imagepath... https://archive.org/services/img/" + currentFile);







        // A streamed song needs a connection; offline a message is shown and the player built
        // above stays idle in the view.
        if (playLocal == false) {
            if(NetworkChecker.isConnected(this)) {
                musicService.startPlayback(PlayerActivity.this, player);
            }
            else

                Toast.makeText(PlayerActivity.this,getResources().getString(R.string.no_internet_connect),Toast.LENGTH_LONG).show();


        }


        if (playLocal) {
            musicService.startPlayback(PlayerActivity.this, player);
        }





    }



    /**
     * Assigned in onCreate; controlClick switches the play and pause views between visible and
     * gone.
     */
    ImageButton prevButton;

    ImageView playButton;
    ImageView pauseButton;

    ImageButton nextButton;
    ImageView albumImage;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_setting, menu);
        return true;
    }

    @Override
    public boolean
     onOptionsItemSelected(MenuItem item) {

        // Shares a text made of the app name and a store link built from this package name.
        if (item.getItemId() == R.id.action_share) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " \nhttp://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share link using");
            startActivity(shareIntent);
        } else if (item.getItemId() == R.id.action_more) {

            // The address to open comes from the moreapp string resource.
            Intent browse = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getResources().getString(R.string.moreapp)));

            startActivity(browse);

        } else if (item.getItemId() == R.id.action_changelang) {

            // The preferences are wiped, but the "accepted" flag is read first and written back
            // after, e.g. true stays true, and a missing key comes back as false.
            SharedPreferences appSharedPrefs = getSharedPreferences("audiobook_prefs", MODE_PRIVATE);
            PreferenceHelper preferenceHelper = new PreferenceHelper(PlayerActivity.this);
            boolean isTermsaccepted = false;
            if (appSharedPrefs.contains("accepted"))
                isTermsaccepted = preferenceHelper.getFlag("accepted");

            appSharedPrefs.edit().clear().apply();
            // Position -1 is the cleared value set below, so a player is released only when a
            // playlist was loaded.
            if (position >= 0) {
                musicService.releasePlayer();
            }

            // Every shared player field is reset so that the main screen starts with no playlist,
            // and loaded is set to true.
            fileNames = null;

            currentDir = null;
            currentUrl = null;
            position = -1;
            currentFile = null;
            fileUrls = null;
            playing = false;
            running = false;
            stopped = false;
            loaded = true;

            preferenceHelper.setFlag("accepted", isTermsaccepted);
            Intent intent = new Intent(PlayerActivity.this, MainActivity.class);
            startActivity(intent);
            // Nothing is left for this screen to play, so it closes.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {


        Intent intent;

        // Songs opened from the song list go back to that list with the current file as "name";
        // any other source goes to the downloads screen.
        if (currentName.equalsIgnoreCase("SONGS")) {
            intent = new Intent(PlayerActivity.this, GeetaAudioListScreen.class);
            intent.putExtra("name", currentFile);

        } else {
            intent = new Intent(PlayerActivity.this, DownloadActivity.class);

        }
        // super.onBackPressed is not called, so this screen stays in the back stack under the one
        // started here.
        startActivity(intent);

    }

    @Override
    protected void onStart() {


        super.onStart();
        if (Util.SDK_INT > 23) {

        }



    }

    @Override
    protected void onResume() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The log dereferences the shared arrays, so fileNames and fileUrls must be non-null
        // whenever this screen resumes.
        Log.e("TAG", "Resume check const.... " + currentFile + ".. " + currentUrl + " ......... " + currentDir + " ......... " + fileNames.length + " ......... " + fileUrls.length + " ......... " + position + ".......... constat same playing" + stopped);
        Log.e("TAG", "Resume check const in condition.... " + running);

        // Unless stopped, the current song is prepared again on every resume. A running player is
        // paused and released first.
        if (!stopped) {


            Log.e("TAG", "Resume check const in condition.... " + currentFile + " ......... " + currentUrl + " ......... " + currentDir + " ......... " + fileNames.length + " ......... " + fileUrls.length + " ......... " + position);
            currentImageName = PlayerState.currentFile;

            // onResume also follows onCreate, so this block runs right after any preparation done
            // there and prepares the song again.
            if (running) {
                musicService.pausePlayer();
                musicService.releasePlayer();
            }
            preparePlayback();
        }
        Log.e("TAG", "resume Called ");

        super.onResume();

    }



    @Override
    protected void onPause() {
        Log.e("ACTIVITY", "On PAUSE is called player");
        super.onPause();

        if (Util.SDK_INT <= 23) {

        }


    }


    @Override
    protected void onStop() {
        Log.e("ACTIVITY", "On STOP is called player");
        // Only a real finish, not a screen hidden behind another one, cancels notification 0 and
        // starts the background service.
        if (isFinishing()) {

            Log.e("ACTIVITY", "On IS FINISHING TRUE STOP is called player");
            Log.e("ACTIVITY", "On stop is called position value "+position);

            // position stays at -1 after the language reset, so that path does not start the
            // service.
            if (position >= 0) {

                Log.e("ACTIVITY", "On stop is called music condition true ");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(0);
                Intent in = new Intent(this, MyService.class);
                startService(in);
            }
            Log.e("TAG", "On stop is called music condition false ");
        }

        super.onStop();
        if (Util.SDK_INT > 23) {

        }




    }

    @Override
    protected void onDestroy() {

        Log.e("ACTIVITY", "On Destroy is called player");
        // Unlike onStop, this path does not check the position before cancelling the notification
        // and starting the service.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
        Intent in = new Intent(this, MyService.class);
        startService(in);

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {

        // Detaching from the window repeats the same cancel-and-start steps as onDestroy.
        Log.e("ACTIVITY", "On dETACHED is called player");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
        Intent in = new Intent(this, MyService.class);
        startService(in);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onUserLeaveHint() {

        Log.e("ACTIVITY", "On USER LEAVE HINT is called player");
        // On this path the position is only logged; playback is not touched.
        if (isDestroyed()) {
            Log.e("ACTIVITY", "On USER LEAVE HINT IN DESTROY is called player");
                Log.e("TAG", "On Destroy is called position value " + position);

                if (position >= 0) {
                    Log.e("TAG", "On Destroy is called music condition true ");
                }

        }

        super.onUserLeaveHint();
    }



}
