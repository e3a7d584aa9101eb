/*
 * Lists the songs stored in the local download database, with a mini player bar, and hands a
 * tapped song to PlayerActivity. onCreate copies the stored rows into the list it shares with
 * SongAdapter, attaches an ExoPlayer to the on-screen PlayerView, and sets the song name and
 * play/pause buttons from the static PlayerState; onResume repeats that sync. A row tap writes the
 * whole list, the tapped index and its dir into PlayerState, then starts PlayerActivity. On every
 * fifth tap this happens only once an interstitial ad opens or fails to load. Back resets
 * PlayerState and clears audiobook_prefs before returning to MainActivity.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;
import talvirex.offline.bestsongs.btsmusic.helper.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DownloadActivity extends AppCompatActivity {
    @BindView(R.id.adView)
    AdView adView;
    PreferenceHelper prefs;
    @BindView(R.id.playerView)
    PlayerView mediacontroller;
    /**
     * The adapter holds this same list object, so rows added in onCreate show once
     * notifyDataSetChanged runs.
     */
    ArrayList<SongInfo> songs = new ArrayList<>();
    boolean isPlaying;
    SongAdapter songAdapter;
    DownloadDatabase songDatabase;
    @BindView(R.id.recycler_down)
    RecyclerView recDownlist;
    /**
     * Dialog shown while an interstitial ad loads; the ad listener dismisses it when the ad closes
     * or fails to load.
     */
    ProgressFragment adProgress;
    /**
     * Rebuilt from the current list on every row tap and handed to both PlayerState and
     * PlayerActivity.
     */
    String[] nameArray;
    String[] titleArray;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TextView songNameText;
    ImageView playImage;
    MusicService musicService;
    /**
     * Static, so the tap count carries across instances of this activity for the life of the
     * process. It starts at 1 and goes back to 1 each time an ad is due.
     */
    public static int adCounter = 1;
    SimpleExoPlayer exoPlayer;
    /**
     * Static references assigned in onCreate; they point at the buttons of whichever instance ran
     * onCreate most recently.
     */
    public static ImageButton playButton, pauseButton;
    private InterstitialAd interstitialAd;

    /**
     * Does not call super, so the default back handling does not run. Instead it tears down
     * playback, resets PlayerState and starts MainActivity.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        boolean value = false;
        // The accepted flag is read before audiobook_prefs is cleared and written back after, so
        // it is the one value carried over. If the file has no accepted key, false is written
        // back.
        if (prefs.contains("accepted")) {
            value = this.prefs.getFlag("accepted");
        }
        prefs.edit().clear().apply();
        // A non-negative position means a song was selected earlier, so there is a player to
        // release.
        if (PlayerState.position >= 0) {
            musicService.releasePlayer();
        }
        PlayerState.fileNames = null;
        PlayerState.currentDir = null;
        PlayerState.currentUrl = null;
        PlayerState.position = -1;
        PlayerState.currentFile = null;
        PlayerState.fileUrls = null;
        PlayerState.playing = false;
        PlayerState.running = false;
        PlayerState.stopped = false;
        // loaded is the only flag this reset sets to true.
        PlayerState.loaded = true;
        this.prefs.setFlag("accepted", value);
        startActivity(new Intent(DownloadActivity.this, MainActivity.class));
    }

    /**
     * ButterKnife.bind must run before any bound view (mediacontroller, toolbar, recDownlist) is
     * touched. The adapter is attached while the list is still empty, which is why
     * notifyDataSetChanged follows the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        mediacontroller.setControllerHideOnTouch(false);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Offline Music");
        playImage = (ImageView) findViewById(R.id.imgplay);
        playButton = (ImageButton) findViewById(R.id.icexo_play);
        pauseButton = (ImageButton) findViewById(R.id.icexo_pause);
        songNameText = (TextView) findViewById(R.id.txt_namesong);
        adProgress = new ProgressFragment();
        interstitialAd = new InterstitialAd(this);
        // The unit id comes from the interad string resource; an ad is only requested later, when
        // a tap reaches the threshold.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recDownlist.setLayoutManager(linearLayoutManager);
        recDownlist.setHasFixedSize(true);
        Log.d("TAG", "Songs list size" + songs.size());
        songAdapter = new SongAdapter(this, songs);
        recDownlist.setAdapter(songAdapter);
        musicService = new MusicService();
        // The database is open only long enough to copy every stored row into songs, then closed
        // again.
        songDatabase = new DownloadDatabase(getBaseContext());
        songDatabase.open();
        getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        this.prefs = new PreferenceHelper(this);
        songs.addAll(songDatabase.getAll());
        songDatabase.close();
        // With an empty database this is skipped and the list shows no rows.
        if (songs.size() > 0) {
            songAdapter.notifyDataSetChanged();
        }

        // When playing or running is set, position must be a valid index into fileUrls. Otherwise
        // this lookup throws.
        if (PlayerState.playing) {
            songNameText.setText(PlayerState.fileUrls[PlayerState.position]);
        }
        if (PlayerState.running) {
            Log.e("TAG", "Constants is playing " + PlayerState.fileUrls[PlayerState.position]);
            songNameText.setText(PlayerState.fileUrls[PlayerState.position]);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
        // These checks leave exactly one of the two buttons visible, chosen by the running flag
        // alone.
        if (!PlayerState.running) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
        // Resumes through MusicService only when a song has been selected. Otherwise it asks the
        // user to pick one and leaves the buttons as they are.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerState.playing) {
                    musicService.startPlayer();
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(DownloadActivity.this, "Select A Song ", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Pausing has no precondition and swaps back to the play button.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicService.pausePlayer();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        });
        // The song name and the play image both reopen PlayerActivity with only fromnoti set to
        // true, carrying no song data. Both are allowed only while PlayerState.playing is set.
        songNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerState.playing) {
                    startActivity(new Intent(DownloadActivity.this, PlayerActivity.class).putExtra("fromnoti", true));
                } else {
                    Toast.makeText(DownloadActivity.this, "Select A Song ", Toast.LENGTH_SHORT).show();
                }


            }
        });
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerState.playing) {
                    startActivity(new Intent(DownloadActivity.this, PlayerActivity.class).putExtra("fromnoti", true));
                } else {
                    Toast.makeText(DownloadActivity.this, "Select A Song ", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Built with the default renderers, track selector and load control, attached to the
        // PlayerView, and released in onDestroy.
        exoPlayer = new SimpleExoPlayer.Builder(DownloadActivity.this, new DefaultRenderersFactory(DownloadActivity.this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        mediacontroller.setPlayer(exoPlayer);
        mediacontroller.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Releases the player built in onCreate before the activity is torn down.
        exoPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs the same sync as onCreate, so coming back from PlayerActivity shows the current
        // title and the matching button. The same valid-position rule applies.
        if (PlayerState.playing) {
            songNameText.setText(PlayerState.fileUrls[PlayerState.position]);
        }
        if (PlayerState.running) {
            Log.e("STATE", " RESUME Constants is playing " + PlayerState.fileUrls[PlayerState.position]);
            songNameText.setText(PlayerState.fileUrls[PlayerState.position]);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
        if (!PlayerState.running) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Adapter over the activity's songs list. As an inner class it reads and writes the activity's
     * database, ad, array and PlayerState fields directly.
     */
    class SongAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<SongInfo> songs;
        /**
         * Set to true on every bind; the click handlers test it to pick the branch that passes a
         * database file path.
         */
        boolean isDownloaded = false;

        public SongAdapter(Context context, ArrayList<SongInfo> songs) {
            this.context = context;
            this.songs = songs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSongView(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because createSongView is this adapter's only holder factory.
            bindSong((SongView) holder, position);
        }

        public SongView createSongView(ViewGroup parent, int viewType) {
            // Inflated without attaching to parent, because RecyclerView adds the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.songs_list, parent, false);
            return new SongView(view);
        }

        /**
         * Fills one row and installs its tap handler. position and songInfo are captured as
         * finals, so a tap uses the index and song this row had when it was bound.
         */
        public void bindSong(final SongView holder, final int position) {
            final SongInfo songInfo = songs.get(position);
            // Each bind opens a fresh DownloadDatabase into the activity's shared songDatabase
            // field.
            songDatabase = new DownloadDatabase(getBaseContext());
            songDatabase.open();
            isDownloaded = true;
            // Both action buttons are hidden in every row of this list.
            holder.btnDownload.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.GONE);

            songInfo.getTitle().split(".mp3");
            // The length field holds either preformatted text containing ':', shown as is, or a
            // plain number of seconds. Any other text makes Double.valueOf throw
            // NumberFormatException.
            if (songInfo.getLength().contains(":")) {
                holder.txtDur.setText(songInfo.getLength());
            } else {
                // the stored value is a duration in seconds
                Double d = Double.valueOf(songInfo.getLength());
                int hours = (int) (d / 3600);
                long minutes = (long) ((d % 3600) / 60);
                int seconds = (int) (d % 60);
                // For 3725 seconds: 3725/3600 truncates to 1 hour, 3725%3600 = 125 and 125/60
                // truncates to 2 minutes, and 3725%60 gives 5 seconds, shown as 01:02:05. Above 99
                // hours the first field simply widens.
                String dur = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                holder.txtDur.setText(dur);
            }
            // Every occurrence of .mp3 is removed for display, so a.mp3 shows as a. Titles without
            // it, including null, are shown unchanged.
            if (songInfo.getTitle() != null && songInfo.getTitle().contains(".mp3")) {
                String name = songInfo.getTitle().replace(".mp3", "");
                holder.txtSongName.setText(name);
            } else {
                holder.txtSongName.setText(songInfo.getTitle());
            }

            holder.txtLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap takes one of three routes to PlayerActivity: the ad callback at
                    // onAdFailedToLoad, the ad callback at onAdOpened, or the direct branch at the end. All three
                    // repeat the same state updates, so a change to one needs the same change in
                    // the others.
                    PlayerState.currentName = "OFFLINE";
                    adCounter++;
                    // every fifth tap shows an interstitial ad before opening the player
                    if (adCounter >= 6) {
                        adCounter = 1;
                        // The progress dialog covers the wait; the listener's onAdClosed or
                        // onAdFailedToLoad dismisses it.
                        adProgress.show(DownloadActivity.this.getSupportFragmentManager(), "");
                        // Loading runs asynchronously; the listener set next receives the outcome
                        // through its callbacks.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                adProgress.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                adProgress.dismiss();
                                // stopped ends true when the tapped title equals the current file
                                // name ignoring case, and false otherwise; the two checks are
                                // exact opposites. With no earlier selection (position -1),
                                // stopped keeps its old value. Whenever position is non-negative,
                                // fileNames must be non-null and long enough.
                                if (PlayerState.position >= 0) {
                                    Log.e("TAG", "Same playing check. " + PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle()));
                                    Log.e("TAG", "Same playing check playing value..   " + PlayerState.fileNames[PlayerState.position]);
                                    Log.e("TAG", "Same playing check clicked value..   " + songs.get(position).getTitle());

                                    if (PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle())) {
                                        PlayerState.stopped = true;
                                    }
                                    if (!PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle())) {
                                        PlayerState.stopped = false;
                                    }
                                }
                                // Both arrays end up holding the same titles in list order,
                                // whichever way the null check goes. For rows a.mp3 and b.mp3,
                                // each is {a.mp3, b.mp3}.
                                nameArray = new String[songs.size()];
                                titleArray = new String[songs.size()];
                                for (int i2 = 0; i2 < songs.size(); i2++) {
                                    String songName = songs.get(i2).getTitle();
                                    nameArray[i2] = songName;
                                    if (songs.get(i2).getTitle() == null) {
                                        titleArray[i2] = songs.get(i2).getTitle();
                                    } else {
                                        titleArray[i2] = songs.get(i2).getTitle();
                                    }
                                }
                                // These writes replace the state that onCreate, onResume and
                                // onBackPressed read. position now indexes fileNames and fileUrls,
                                // which both hold titles, so the mini player shows the title with
                                // its extension.
                                PlayerState.currentFile = songInfo.getTitle();
                                PlayerState.currentDir = songInfo.getDir();
                                PlayerState.fileNames = nameArray;
                                PlayerState.fileUrls = titleArray;
                                PlayerState.position = position;
                                // Of the three copies, only this one sets currentUrl from the
                                // tapped song's original name. The other two pass on whatever
                                // value it already had.
                                PlayerState.currentUrl = songInfo.getOriginalName();
                                Intent intent;
                                if (isDownloaded) {
                                    intent = new Intent(getApplicationContext(), PlayerActivity.class);
                                    intent.putExtra("imgname", songInfo.getTitle());
                                    intent.putExtra("downname", songInfo.getTitle());
                                    // The stored file path is looked up by title together with the
                                    // dir value saved into currentDir just above.
                                    intent.putExtra("downpath", songDatabase.getPath(songInfo.getTitle(), PlayerState.currentDir));
                                    intent.putExtra("position", PlayerState.position);
                                    // server carries currentUrl, which this route has just set
                                    // from the tapped song's original name.
                                    intent.putExtra("server", PlayerState.currentUrl);
                                    intent.putExtra("direct", PlayerState.currentDir);
                                    intent.putExtra("namearray", nameArray);
                                    intent.putExtra("playing", isPlaying);
                                    intent.putExtra("titlearray", titleArray);
                                    intent.putExtra("fromnoti", false);
                                    Log.e("TAG", "Passign down data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);
                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                                } else {
                                    intent = new Intent(getApplicationContext(), PlayerActivity.class);
                                    intent.putExtra("imgname", PlayerState.currentFile);
                                    intent.putExtra("path", "https://" + PlayerState.currentUrl + PlayerState.currentDir + "/" + songInfo.getTitle());
                                    intent.putExtra("server", PlayerState.currentUrl);
                                    intent.putExtra("direct", PlayerState.currentDir);
                                    intent.putExtra("namearray", nameArray);
                                    intent.putExtra("titlearray", titleArray);
                                    intent.putExtra("position", PlayerState.position);
                                    intent.putExtra("fromnoti", false);
                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                                    Log.e("TAG", "Passign data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                                }
                                // Started through the adapter's context, which is this activity,
                                // so the intent needs no new-task flag.
                                context.startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                if (PlayerState.position >= 0) {
                                    Log.e("TAG", "Same playing check. " + PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle()));
                                    Log.e("TAG", "Same playing check playing value..   " + PlayerState.fileNames[PlayerState.position]);
                                    Log.e("TAG", "Same playing check clicked value..   " + songs.get(position).getTitle());
                                    if (PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle())) {
                                        PlayerState.stopped = true;
                                    }
                                    if (!PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle())) {
                                        PlayerState.stopped = false;
                                    }
                                }
                                nameArray = new String[songs.size()];
                                titleArray = new String[songs.size()];
                                for (int i2 = 0; i2 < songs.size(); i2++) {
                                    String songName = songs.get(i2).getTitle();
                                    nameArray[i2] = songName;
                                    if (songs.get(i2).getTitle() == null) {
                                        titleArray[i2] = songs.get(i2).getTitle();
                                    } else {
                                        titleArray[i2] = songs.get(i2).getTitle();
                                    }
                                }
                                PlayerState.currentFile = songInfo.getTitle();
                                PlayerState.currentDir = songInfo.getDir();
                                PlayerState.fileNames = nameArray;
                                PlayerState.fileUrls = titleArray;
                                PlayerState.position = position;
                                Intent intent;
                                if (isDownloaded) {
                                    intent = new Intent(getApplicationContext(), PlayerActivity.class);
                                    intent.putExtra("imgname", PlayerState.currentFile);
                                    intent.putExtra("downname", songInfo.getTitle());
                                    intent.putExtra("downpath", songDatabase.getPath(songInfo.getTitle(), PlayerState.currentDir));
                                    intent.putExtra("position", PlayerState.position);
                                    intent.putExtra("server", PlayerState.currentUrl);
                                    intent.putExtra("direct", PlayerState.currentDir);
                                    intent.putExtra("namearray", nameArray);
                                    intent.putExtra("playing", isPlaying);
                                    intent.putExtra("titlearray", titleArray);
                                    intent.putExtra("fromnoti", false);
                                    Log.e("TAG", "Passign down data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);
                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                                } else {
                                    intent = new Intent(getApplicationContext(), PlayerActivity.class);
                                    intent.putExtra("imgname", PlayerState.currentFile);
                                    intent.putExtra("path", "https://" + PlayerState.currentUrl + PlayerState.currentDir + "/" + songInfo.getTitle());
                                    intent.putExtra("server", PlayerState.currentUrl);
                                    intent.putExtra("direct", PlayerState.currentDir);
                                    intent.putExtra("namearray", nameArray);
                                    intent.putExtra("titlearray", titleArray);
                                    intent.putExtra("position", PlayerState.position);
                                    intent.putExtra("fromnoti", false);
                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                                    Log.e("TAG", "Passign data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                                }
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        // Taps below the threshold open the player at once, with the same state
                        // updates as the two ad callbacks.
                        if (PlayerState.position >= 0) {
                            Log.e("TAG", "Same playing check. " + PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle()));
                            Log.e("TAG", "Same playing check playing value..   " + PlayerState.fileNames[PlayerState.position]);
                            Log.e("TAG", "Same playing check clicked value..   " + songs.get(position).getTitle());

                            if (PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle())) {
                                PlayerState.stopped = true;
                            }
                            if (!PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getTitle())) {
                                PlayerState.stopped = false;
                            }
                        }
                        nameArray = new String[songs.size()];
                        titleArray = new String[songs.size()];
                        for (int i2 = 0; i2 < songs.size(); i2++) {
                            String songName = songs.get(i2).getTitle();
                            nameArray[i2] = songName;
                            if (songs.get(i2).getTitle() == null) {
                                titleArray[i2] = songs.get(i2).getTitle();
                            } else {
                                titleArray[i2] = songs.get(i2).getTitle();
                            }
                        }
                        PlayerState.currentFile = songInfo.getTitle();
                        PlayerState.currentDir = songInfo.getDir();
                        PlayerState.fileNames = nameArray;
                        PlayerState.fileUrls = titleArray;
                        PlayerState.position = position;
                        Intent intent;
                        if (isDownloaded) {
                            intent = new Intent(getApplicationContext(), PlayerActivity.class);
                            intent.putExtra("imgname", PlayerState.currentFile);
                            intent.putExtra("downname", songInfo.getTitle());
                            intent.putExtra("downpath", songDatabase.getPath(songInfo.getTitle(), PlayerState.currentDir));
                            intent.putExtra("position", PlayerState.position);
                            intent.putExtra("server", PlayerState.currentUrl);
                            intent.putExtra("direct", PlayerState.currentDir);
                            intent.putExtra("namearray", nameArray);
                            intent.putExtra("playing", isPlaying);
                            intent.putExtra("titlearray", titleArray);
                            intent.putExtra("fromnoti", false);
                            Log.e("TAG", "Passign down data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);
                            Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                        } else {
                            intent = new Intent(getApplicationContext(), PlayerActivity.class);
                            intent.putExtra("imgname", PlayerState.currentFile);
                            intent.putExtra("path", "https://" + PlayerState.currentUrl + PlayerState.currentDir + "/" + songInfo.getTitle());
                            intent.putExtra("server", PlayerState.currentUrl);
                            intent.putExtra("direct", PlayerState.currentDir);
                            intent.putExtra("namearray", nameArray);
                            intent.putExtra("titlearray", titleArray);
                            intent.putExtra("position", PlayerState.position);
                            intent.putExtra("fromnoti", false);
                            Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                            Log.e("TAG", "Passign data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                        }
                        context.startActivity(intent);
                    }

                }
            });

            // Closes the connection opened at the start of this bind.
            songDatabase.close();

        }

        /**
         * Holder for one songs_list row; ButterKnife.bind fills these six fields by id from the
         * inflated row, and the matching binding clears them on unbind.
         */
        class SongView extends RecyclerView.ViewHolder {
            @BindView(R.id.btn_delete)
            ImageView btnDelete;
            @BindView(R.id.txt_songName)
            TextView txtSongName;
            @BindView(R.id.btn_download)
            ImageView btnDownload;
            @BindView(R.id.name_lay)
            LinearLayout nameLay;
            @BindView(R.id.txt_lay)
            LinearLayout txtLay;
            @BindView(R.id.txt_dur)
            TextView txtDur;

            public SongView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
