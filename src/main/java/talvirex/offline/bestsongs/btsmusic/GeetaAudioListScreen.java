/*
 * Lists the audio files of one remote playlist and lets the user download, delete or play each of
 * them, while shared playback state lives in the static PlayerState fields. onCreate either
 * restores the list from stored preferences or, when only a playlist name is stored, fetches it.
 * loadBookMetadata keeps the MP3 entries, saves them and refreshes SongAdapter. Tapping a row
 * fills PlayerState with name and title arrays and the chosen index, then opens PlayerActivity
 * with either a path from the download database or a remote URL. DownloadTask writes a file into a
 * folder named after the app and records it, and bindSong reads that record to pick the download
 * or delete button.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvirex.offline.bestsongs.btsmusic.api.ApiFactory;
import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.NetworkChecker;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;
import talvirex.offline.bestsongs.btsmusic.helper.PreferenceHelper;
import talvirex.offline.bestsongs.btsmusic.remote.AudioFile;
import talvirex.offline.bestsongs.btsmusic.remote.PlaylistMetadata;
import talvirex.offline.bestsongs.btsmusic.remote.RemotePlaylist;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.OnClickButtonListener;
import com.vorlonsoft.android.rate.StoreType;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class GeetaAudioListScreen extends AppCompatActivity {
    /**
     * Uri of the file the running DownloadTask writes. downloadFile sets it before any bytes are
     * copied, and onDownloadFinished stores it as the path of the new database row.
     */
    public static Uri downloadedUri;
    SimpleExoPlayer player;
    /**
     * onCreate assigns both buttons. onCreate, onResume and the two click handlers keep them shown
     * opposite each other: pause while running, play otherwise.
     */
    public static ImageButton playButton;


    public static ImageButton pauseButton;

    /**
     * Counts row taps across all rows. It starts at 1 and each tap adds one, so taps raise it to
     * 2, 3, 4, 5 and 6. The tap that reaches 6 resets it to 1 and goes through the interstitial.
     */
    public static int clickCount = 1;


    /**
     * Non-cancelable wait dialog created in onCreate before any load. loadBookMetadata shows it,
     * and both of its callbacks dismiss it.
     */
    public static ProgressDialog progressDialog;

    /**
     * The delete and download handlers fill these static fields just before the dialog or task
     * that reads them, so only the most recently tapped song is kept. songFileName is the title,
     * or the name when there is no title, with apostrophes removed. It is also the database key.
     */
    static String songFileName;
    static String songTitle;
    static String songDuration;

    SongInfo downloadItem;
    TextView nowPlayingText;
    ImageView playImage;

    /**
     * Rebuilt on every row tap from the whole song list and also stored into PlayerState, so index
     * i in both arrays matches row i of the list.
     */
    String[] titleArray;
    String[] nameArray;
    PreferenceHelper prefs;
    /**
     * Sent as the "playing" extra only when a downloaded song is opened.
     */
    boolean playing;
    /**
     * Reassigned to a freshly opened DownloadDatabase at each use: by bindSong, the favourites
     * button, the offline menu item and onDownloadFinished.
     */
    DownloadDatabase downloadDb;

    /**
     * Created by onCreateDialog for id 0. DownloadTask shows it through showDialog(0) and removes
     * it with dismissDialog(0), and updateDownloadProgress moves its horizontal bar from 0 to 100.
     */
    ProgressDialog downloadDialog;
    /**
     * Metadata of the last playlist loaded. loadBookMetadata shows its title, date and creator in
     * the header and saves the same three values to preferences.
     */
    public static PlaylistMetadata currentBook;
    MusicService musicService;

    ArrayList<PlaylistMetadata> books;
    /**
     * songs holds every file of the last response. songList holds only the MP3 entries and is the
     * list object the adapter displays, so it is appended to and never replaced.
     */
    ArrayList<AudioFile> songs;
    ArrayList<AudioFile> songList = new ArrayList<>();
    public static String downloadUrl;
    /**
     * Playlist name read from the "name" preference in onCreate. It forms the metadata request
     * path and the prefix of downloaded file names.
     */
    String bookName;
    private InterstitialAd interstitialAd;


    /**
     * Shown while the interstitial loads, and dismissed when the ad closes or fails to load.
     */
    ProgressFragment adProgress;

    SongAdapter adapter;

    @BindView(R.id.imgfav)
    ImageButton imgfav;

    @BindView(R.id.btn_changelang)
    Button btnchangeLang;

    @BindView(R.id.down_lay)
    RelativeLayout downlay;

    @BindView(R.id.bookimg)
    ImageView bookimg;

    @BindView(R.id.txt_bookname)
    TextView txtBookname;

    @BindView(R.id.txt_createdate)
    TextView txtCreatedate;

    @BindView(R.id.txt_creatername)
    TextView txtCreatername;

    @BindView(R.id.txtlabl)
    TextView nametxtlabl;

    @BindView(R.id.search_bar)
    CardView searchBar;


    @BindView(R.id.desc_lay)
    LinearLayout desciptionLay;

    @BindView(R.id.recaudiolist)
    RecyclerView recAudiolist;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Attached to the ExoPlayer built at the end of onCreate. setControllerHideOnTouch(false)
     * keeps its controls from hiding when touched.
     */
    @BindView(R.id.player_view)
    PlayerView mediacontroller;
    /**
     * Runs one DownloadTask for the URL. The task reads songFileName, songTitle and songDuration,
     * which the download button sets before calling here.
     */
    private void startDownload(String downloadUrl) {
        new DownloadTask()
                .execute(new String[]{downloadUrl});

    }

    /**
     * Both requests are made only when NetworkChecker reports a connection. Offline, only a toast
     * appears and songList keeps whatever it already holds.
     */
    private void loadDataIfOnline() {

        boolean online = NetworkChecker.isOnline(this);
        if (online) {
            loadBookMetadata();
            requestMetadataLog();

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the same "metadata/" path through the playlist service and only logs the response
     * or toasts the error. The list itself is filled by loadBookMetadata.
     */
    private void requestMetadataLog() {


        new Retrofit.Builder().baseUrl(PlayerState.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<RemotePlaylist> call1 = ApiFactory.getPlaylistService().getPlaylist("metadata/" + bookName);
        call1.enqueue(new Callback<RemotePlaylist>() {
            @Override
            public void onResponse(Call<RemotePlaylist> call, Response<RemotePlaylist> response) {
                Log.e("OkHttp", "Call API Ads DATA111........." + response.toString());
                Log.e("OkHttp", "Call API Ads DATA1111........." + String.valueOf(response.body()));


            }

            @Override
            public void onFailure(Call<RemotePlaylist> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("OkHttp", "Error.........1111" + t.getMessage());


            }
        });


    }


    /**
     * Fetches the playlist, stores server, dir and book details in PlayerState and preferences,
     * then appends the MP3 entries to songList and refreshes the adapter. It needs progressDialog,
     * the bound text views and adapter, which exist only after onCreate has set them up.
     */
    private void loadBookMetadata() {
        // songs is null on the first load; on a later load the previous response's files are
        // cleared before the new ones replace them.
        if (songs != null) {
            songs.clear();
            progressDialog.show();
        }
        progressDialog.show();
        Log.d("OkHttp", "Call API Ads DATA........." + bookName);
        // For a bookName of "x" the requested path is "metadata/x".
        Call<RemotePlaylist> call1 = ApiFactory.getFileService().getFiles("metadata/" + bookName);
        call1.enqueue(new Callback<RemotePlaylist>() {
            @Override
            public void onResponse(Call<RemotePlaylist> call, Response<RemotePlaylist> response) {


                // Dismissed before the body check, so the dialog closes for both a good and an
                // error response.
                progressDialog.dismiss();
                Log.e("OkHttp", "Response.....get created" + response.toString());

                // An error status (no body) or a response without a created value is treated as a
                // failed lookup and only shows a message.
                if (response.body() != null && response.body().getCreated() != null) {
                    // Server and dir go both into PlayerState and into preferences under "server"
                    // and "direct". onCreate's restore path reads them back from those keys
                    // without a request.
                    PlayerState.currentUrl = response.body().getServer();
                    PlayerState.currentDir = response.body().getDirectory();
                    songs = new ArrayList<>();
                    books = new ArrayList<>();
                    songs.addAll(response.body().getFiles());
                    currentBook = response.body().getMetadata();
                    // prefs is recreated here because this callback can run after onCreate. It
                    // writes the book details that the restore path in onCreate reads back.
                    prefs = new PreferenceHelper(GeetaAudioListScreen.this);
                    prefs.setString("server", PlayerState.currentUrl);
                    prefs.setString("direct", PlayerState.currentDir);
                    prefs.setString("title", currentBook.getTitle());
                    prefs.setString("date", currentBook.getDate());
                    prefs.setString("creator", currentBook.getCreator());

                    txtBookname.setText(currentBook.getTitle());
                    txtCreatedate.setText(currentBook.getDate());
                    txtCreatername.setText(currentBook.getCreator());

                    Log.d("OkHttp", "Data successful..." + response.body().getCreated());
                    if (songs.size() != 0) {
                        if (songs.size() > 1) {
                            Log.d("OkHttp", "format of sound index 1" + songs.get(1).getFormat());
                        }

                        // only the MP3 renditions are listed
                        for (int i = 0; i < songs.size(); i++) {
                            // The match ignores case, so "vbr mp3" also counts. Any other format
                            // is skipped: for formats ["VBR MP3", "Ogg Vorbis", "128Kbps MP3"],
                            // rows 0 and 2 are added.
                            if (songs.get(i).getFormat().equalsIgnoreCase("VBR MP3") ||
                                    songs.get(i).getFormat().equalsIgnoreCase("128Kbps MP3")) {
                                songList.add(songs.get(i));


                                Log.d("OkHttp", "Data Added" + songs.get(i).getName());

                            }
                        }

                        if (songList != null) {
                            // The filtered list is saved under "songs". Together with "server"
                            // stored above, this lets the next onCreate rebuild the rows with no
                            // request.
                            prefs.setAudioList("songs", songList);
                            adapter.notifyDataSetChanged();

                        }


                    }

                    // Shown after every successful response, even when no MP3 file was found.
                    Toast.makeText(GeetaAudioListScreen.this, "Enjoy App", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(GeetaAudioListScreen.this, "network problem", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onFailure(Call<RemotePlaylist> call, Throwable t) {
                // A transport failure, such as no route or a parse error, closes the dialog and
                // shows the exception text.
                progressDialog.dismiss();
                Log.d("TAG", " SERVER DOWN " + t.toString());

                Toast.makeText(GeetaAudioListScreen.this, " SERVER DOWN " + t.toString(), Toast.LENGTH_LONG).show();


            }


        });


    }



    /**
     * Returns true only when write, read and wallpaper permissions are all granted. Because the
     * checks form an else-if chain, each call requests at most one missing permission, in that
     * order. For example, with write granted and read denied it asks for read alone and returns
     * false. The answer comes back under request code 123, so the caller gets false at once and
     * the user must tap again.
     */
    private boolean checkStoragePermissions() {

        int permissionState1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionState2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionState3 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.SET_WALLPAPER);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionState2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionState1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (permissionState3 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SET_WALLPAPER);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]),
                123);
        return false;

    }

    /**
     * Yes deletes the song named by the static songFileName in the current dir; No only closes the
     * dialog. The delete button sets songFileName just before calling here.
     */
    private void showDeleteConfirm() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Do you want to delete this song???");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        deleteDownloadedFile(songFileName, PlayerState.currentDir);
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Offers three choices. Exit releases the player when a track index is set, clears PlayerState
     * and calls finishAffinity, which ends this activity and those below it in the task with the
     * same affinity. Rate Us opens the store page for this package. Cancel only closes the dialog.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // position is -1 until a row is tapped, and a tap sets it to that row's
                        // index. So a negative value means no track was loaded and there is
                        // nothing to release.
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
                        finishAffinity();
                    }
                });
        builder1.setNeutralButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "Rate Us",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        // The store page address is built from this app's own package name.
                        in.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                        startActivity(in);
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The appended separator stops a sibling folder whose name only begins with base's name
     * from counting: with base "App", a file in "App2" fails. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes the downloaded copy of song name from the app folder. It deletes the database row
     * under name and url (called with the current dir) only when the file is really gone. The
     * on-disk name is the "name" preference, a dash, then the song name; downloadFile uses the
     * same form, since bookName comes from that preference.
     */
    public void deleteDownloadedFile(String name, String url) {
        String uriString = downloadDb.getPath(name, url);
        Uri oldDownPath = Uri.parse(uriString);
        File downPath = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));
        if (!downPath.exists()) {
            downPath.mkdirs();
        }
        File file = new File(downPath, prefs.getString("name") + "-" + name);
        // A name that resolves outside the folder is left alone: the list is refreshed and nothing
        // is deleted.
        if (!isInsideFolder(downPath, file)) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Up to three attempts, each made only if the file still exists: the plain path, then the
        // canonical path, then Context.deleteFile. deleteFile only looks in the app's private
        // files folder under the bare file name.
        file.delete();

        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }
        // If every attempt failed, the record stays, so bindSong keeps showing the delete button
        // for that row.
        if (!file.exists()) {
            downloadDb.delete(name, url);
        }
        adapter.notifyDataSetChanged();

    }
    /**
     * Only logs the window attach and defers to super.
     */
    @Override
    public void onAttachedToWindow() {
        Log.e("TAG", "On attached is called Geetaaudiolist");
        super.onAttachedToWindow();
    }

    /**
     * Clears the "audiobook_prefs" file but keeps the "accepted" flag: it is read through prefs
     * before the clear and written back after. It then resets PlayerState, sets loaded and opens
     * MainActivity. super is not called, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sharedpreferences = getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        boolean accept = false;
        // When the key was never written, accept stays false, and false is what gets written back.
        if (sharedpreferences.contains("accepted")) {
            accept = prefs.getFlag("accepted");
        }
        sharedpreferences.edit().clear().apply();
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
        PlayerState.loaded = true;
        prefs.setFlag("accepted", accept);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Order matters here. ButterKnife.bind must come before any bound view is used. The adapter
     * and progressDialog must exist before the load or restore further down, because both paths
     * show the dialog or call adapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geeta_audio_list_screen);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // Used only for the contains checks below that choose between fetching and restoring.
        SharedPreferences sharedpreferences = getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        adProgress = new ProgressFragment();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));

        // The rating prompt is set up only when Play services are not reported missing. monitor
        // records this launch, and showRateDialogIfMeetsConditions shows the dialog only once the
        // launch and reminder thresholds set above are met.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GeetaAudioListScreen.this) != ConnectionResult.SERVICE_MISSING) {
            AppRate.with(this)
                    .setStoreType(StoreType.GOOGLEPLAY)
                    .setInstallDays((byte) 0)
                    .setLaunchTimes((byte) 3)
                    .setRemindInterval((byte) 2)
                    .setRemindLaunchTimes((byte) 2)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(new OnClickButtonListener() {
                        @Override
                        public void onClickButton(byte loggerLevel) {
                            Log.d(GeetaAudioListScreen.class.getName(), Byte.toString(loggerLevel));
                        }
                    })
                    .monitor();
            if (AppRate.with(this).getStoreType() != StoreType.GOOGLEPLAY
                    || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GeetaAudioListScreen.this) != ConnectionResult.SERVICE_MISSING) {
                AppRate.showRateDialogIfMeetsConditions(this);
            }
        }

        // An intent extra "cancel" set to true opens the exit dialog straight away, over this
        // screen.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("cancel", false)) {

                showExitDialog();

            }
        }


        // The play, pause, back, exit and change-language handlers all act on this MusicService
        // instance.
        musicService = new MusicService();
        mediacontroller.setControllerHideOnTouch(false);
        playImage = (ImageView) findViewById(R.id.imgplay);
        playButton = (ImageButton) findViewById(R.id.icexo_play);
        pauseButton = (ImageButton) findViewById(R.id.icexo_pause);
        nowPlayingText = (TextView) findViewById(R.id.txt_namesong);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);

        // Opens the downloads screen only when hasDownloads reports any. Otherwise it shows a
        // toast. The database is opened and closed within the click.
        imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadDb = new DownloadDatabase(getBaseContext());
                downloadDb.open();

                if (downloadDb.hasDownloads()) {
                    Intent i = new Intent(GeetaAudioListScreen.this, DownloadActivity.class);
                    startActivity(i);
                } else {

                    Toast.makeText(GeetaAudioListScreen.this, "No Downloads", Toast.LENGTH_SHORT).show();
                }

                downloadDb.close();

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recAudiolist.setLayoutManager(layoutManager);
        // Row height does not depend on the content, so RecyclerView can skip re-measuring itself
        // when items change.
        recAudiolist.setHasFixedSize(true);

        Log.d("TAG", "Songs list size" + songList.size());

        adapter = new SongAdapter(this, songList);
        recAudiolist.setAdapter(adapter);

        prefs = new PreferenceHelper(this);

        // Set before any request is made. requestMetadataLog builds its Retrofit instance from
        // this base.
        PlayerState.baseUrl = "https://archive.org/";

        // The playlist name also becomes the "imgname" extra passed to PlayerActivity on each row
        // tap.
        PlayerState.currentFile = prefs.getString("name");
        bookName = prefs.getString("name");

        Log.e("TAG", "name in shared preference" + prefs.getString("name"));
        Log.e("TAG", "Data in shared" + prefs.getString("server") + " name " + bookName);
        // Three cases. A name stored without a server means this playlist was never loaded, so it
        // is fetched. A stored server and song list are restored below with no request. Any other
        // state leaves the list empty.
        if (sharedpreferences.contains("name") && !sharedpreferences.contains("server")) {
            loadDataIfOnline();

            Log.e("TAG", "url... https://archive.org/services/img/" + prefs.getString("name"));
        }
        Log.e("TAG", "Shared prefernce is edited" + prefs.getString("server").equalsIgnoreCase(" ") + "name is null" + bookName.equalsIgnoreCase(""));


        if (sharedpreferences.contains("server") && sharedpreferences.contains("songs")) {
            Log.e("TAG", "name in shared preference data server" + prefs.getString("name"));

            Log.e("TAG", "Shared prefernce is edited data server " + prefs.getString("server") + " direct " + prefs.getString("direct")+ " title "+ prefs.getString("title") +" date " + prefs.getString("date")+ " creator "+ prefs.getString("creator") );

            Log.e("TAG", "url... https://archive.org/services/img/" + prefs.getString("name"));

            PlayerState.currentUrl = prefs.getString("server");
            PlayerState.currentDir = prefs.getString("direct");

            txtBookname.setText(prefs.getString("title"));
            txtCreatedate.setText(prefs.getString("date"));
            txtCreatername.setText(prefs.getString("creator"));

            // Copies the saved MP3 list into songList, which the adapter already holds. songList
            // starts empty for each new activity, so this step adds no duplicates.
            for (int i = 0; i < prefs.getAudioList("songs").size(); i++) {

                AudioFile audio = prefs.getAudioList("songs").get(i);

                songList.add(audio);


            }
            if (songList != null) {
                adapter.notifyDataSetChanged();
            }
        }

        Log.e("TAG", "Constants is playing " + PlayerState.running);
        // fileUrls holds the display titles built when a row is tapped, not URLs, so this shows
        // the title of the current track. position must be a valid index whenever playing or
        // running is true.
        if (PlayerState.playing) {
            nowPlayingText.setText(PlayerState.fileUrls[PlayerState.position]);

        }

        // While running is true the pause button is shown and the play button hidden; otherwise the
        // reverse. onResume repeats this so the buttons match after returning from PlayerActivity.
        if (PlayerState.running) {
            Log.e("TAG", "Constants is playing " + PlayerState.fileUrls[PlayerState.position]);
            nowPlayingText.setText(PlayerState.fileUrls[PlayerState.position]);

            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }

        if (!PlayerState.running) {

            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }


        // Resumes playback only when a track was chosen. Otherwise it asks for a selection and
        // leaves both buttons as they are.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerState.playing) {

                    musicService.startPlayer();
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(GeetaAudioListScreen.this, "Select A Song ", Toast.LENGTH_SHORT).show();

                }


            }


        });

        // Pauses with no check on PlayerState and swaps the buttons.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                musicService.pausePlayer();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);


            }
        });

        // Does the same reset as onBackPressed, except that the whole preferences file is cleared
        // without keeping "accepted". MainActivity opens on top, and this activity is not
        // finished.
        btnchangeLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedpreferences = getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
                sharedpreferences.edit().clear().apply();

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
                PlayerState.loaded = true;


                Intent it = new Intent(GeetaAudioListScreen.this, MainActivity.class);
                startActivity(it);
            }
        });

        // Opens PlayerActivity with only fromnoti set to true. A row tap, by contrast, also passes
        // the path, the arrays and the position.
        nowPlayingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PlayerState.playing) {

                    Intent intplay = new Intent(GeetaAudioListScreen.this, PlayerActivity.class);
                    intplay.putExtra("fromnoti", true);
                    startActivity(intplay);
                } else {
                    Toast.makeText(GeetaAudioListScreen.this, "Select A Song ", Toast.LENGTH_SHORT).show();
                }

            }

        });



        // Behaves exactly like tapping the now-playing text.
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PlayerState.playing) {

                    Intent intplay = new Intent(GeetaAudioListScreen.this, PlayerActivity.class);
                    intplay.putExtra("fromnoti", true);
                    startActivity(intplay);
                } else {
                    Toast.makeText(GeetaAudioListScreen.this, "Select A Song ", Toast.LENGTH_SHORT).show();
                }

            }

        });

        // This ExoPlayer belongs to the activity and drives the PlayerView. onDestroy releases it.
        player= new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        mediacontroller.setPlayer(player);
        mediacontroller.setVisibility(View.VISIBLE);


    }



    /**
     * Id 0 is the download progress dialog. DownloadTask.onPreExecute reaches it through
     * showDialog(0); the activity keeps the returned dialog for later showDialog calls with the
     * same id. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: // we set this to 0
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setMessage("Downloading file..");
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(false);
                downloadDialog.show();
                return downloadDialog;

            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.downmenu, menu);
        return true;
    }

    /**
     * The player is released before super.onDestroy, while the activity still holds it.
     */
    @Override
    protected void onDestroy() {
        Log.e("ACTIVITY", "On Destroy is called GeetaAudiolist");
        player.release();
        super.onDestroy();

    }

    @Override
    public void onDetachedFromWindow() {
        Log.e("ACTIVITY", "On DETACHED is called GeetaAudiolist");
        super.onDetachedFromWindow();
    }

    /**
     * action_offline behaves like the favourites button. Every item, including that one, then
     * falls through to the super call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_offline) {
            downloadDb = new DownloadDatabase(getBaseContext());
            downloadDb.open();
            if (downloadDb.hasDownloads()) {
                Intent i = new Intent(this, DownloadActivity.class);
                startActivity(i);
            } else {

                Toast.makeText(this, "No Downloads", Toast.LENGTH_SHORT).show();
            }
            downloadDb.close();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Log.e("ACTIVITY", "On Pause is called GeetaAudiolist");

        super.onPause();
    }

    /**
     * Refreshes the now-playing title and the play/pause buttons from PlayerState before
     * super.onResume runs.
     */
    @Override
    protected void onResume() {
        Log.e("ACTIVITY", "On RESUME is called GeetaAudiolist");


        if (PlayerState.playing) {
            nowPlayingText.setText(PlayerState.fileUrls[PlayerState.position]);

        }

        if (PlayerState.running) {
            Log.e("STATE", " RESUME Constants is playing " + PlayerState.fileUrls[PlayerState.position]);
            nowPlayingText.setText(PlayerState.fileUrls[PlayerState.position]);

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
     * Only logs, and only when the activity reports itself destroyed. Playback is not touched
     * here.
     */
    @Override
    protected void onStop() {
        if (isDestroyed()) {
            Log.e("TAG", "On stop is called Geetaaudiolist");
            Log.e("TAG", "On stop is called position value " + PlayerState.position);
            if (PlayerState.position >= 0) {
                Log.e("TAG", "On stop is called music condition true ");
            }
            Log.e("TAG", "On stop is called music condition false ");

        }

        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        Log.e("ACTIVITY", "On USER LEAVE is called GeetaAudiolist");
        super.onUserLeaveHint();
    }

    /**
     * Shows songList, with a download or delete button and a duration per row. songs is the
     * activity's own list object, so additions made there appear after notifyDataSetChanged.
     * isDownloaded is shared by all rows and holds the result of the most recent bind; a tap reads
     * its own row's result.
     */
    class SongAdapter extends RecyclerView.Adapter {
        ArrayList<AudioFile> songs;
        boolean isDownloaded = false;
        Context context;

        /**
         * Keeps the given list object itself, so the activity and the adapter share songList.
         */
        public SongAdapter(Context ctx, ArrayList<AudioFile> list) {
            context = ctx;
            songs = list;
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            SongView songView = createSongView(viewGroup, viewType);
            return songView;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SongView songView = (SongView) viewHolder;
            bindSong(songView, position);
        }

        /**
         * Opens the download database for each bind and closes it at the end. Row buttons follow
         * the download record, so a row whose download is deleted shows its download button again.
         */
        public void bindSong(final SongView songView, final int position) {
            // position is captured as final, so the tap and button listeners below refer to this
            // row's song even after the holder is rebound.
            final AudioFile song = songs.get(position);

            downloadDb = new DownloadDatabase(getBaseContext());
            downloadDb.open();
            // The database key is the title when present, else the file name, with apostrophes
            // removed. The download handler derives songFileName the same way, so a finished
            // download matches this lookup.
            String songName = "";
            if (song.getTitle() != null) {
                songName = song.getTitle();
            } else {
                songName = song.getName();
            }
            songName = songName.replace("'", "");
            final boolean downloaded = downloadDb.exists(songName, PlayerState.currentDir);
            if (downloaded) {
                isDownloaded = true;
                songView.btnDownload.setVisibility(View.GONE);
                songView.btnDelete.setVisibility(View.VISIBLE);

            } else {
                isDownloaded = false;
                songView.btnDelete.setVisibility(View.GONE);
                songView.btnDownload.setVisibility(View.VISIBLE);
            }



            String substring = song.getName().split(".mp3")[0];
            String time = song.getLength();
            // A length that already contains a colon is shown as it is. Otherwise it is a count of
            // seconds, possibly fractional, shown as hh:mm:ss. For example, "3725.4" gives 1 hour,
            // 125.4 % 3600 / 60 = 2 minutes and 5 seconds, so "01:02:05".
            if (time.contains(":")) {
                songView.txtDur.setText(song.getLength());

            } else {
                double seconds = Double.valueOf(song.getLength());
                int hours = (int) (seconds/3600);
                long minutes = (long) ((seconds % 3600)/60);
                int secs = (int) (seconds % 60);
                time = String.format("%02d:%02d:%02d", hours, minutes, secs);
                songView.txtDur.setText(time);

            }


            // Shows the title when present. Otherwise it shows the file name with every ".mp3"
            // removed, so "track01.mp3" shows as "track01".
            if (song.getTitle() != null) {

                songView.txtSongName.setText(song.getTitle());
            } else {

                if (song.getName().contains(".mp3")) {

                    substring = song.getName().replace(".mp3", "");

                    songView.txtSongName.setText(substring);


                } else {

                    songView.txtSongName.setText(song.getName());
                }
            }


            songView.txtLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PlayerState.currentName = "SONGS";


                    // The counter is static and shared by all rows, so taps on different songs add
                    // up toward the ad.
                    clickCount++;

                    // every fifth tap goes through an interstitial before playing
                    if (clickCount >= 6) {

                        clickCount = 1;
                        // The progress fragment covers the wait while the ad loads. The listener
                        // below dismisses it when the ad fails or closes.
                        adProgress.show(getSupportFragmentManager(),"");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Playback starts from the listener, not here. A failed load starts it at
                        // once, and onAdOpened starts it as well. onAdLoaded shows the ad when
                        // interstitialAd.isLoaded() is true.
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.setAdListener(new AdListener() {
                            // Only closes the progress fragment. Playback was already started in
                            // onAdOpened.
                            public void onAdClosed() {
                                super.onAdClosed();
                                adProgress.dismiss();

                            }
                            // Falls back to exactly the playback steps of a tap that gets no ad.
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);

                                adProgress.dismiss();


                                // stopped is true when the tapped row's name equals, ignoring
                                // case, the name at the current PlayerState position, and false
                                // otherwise. The check is skipped while position is -1.
                                if (PlayerState.position >= 0) {

                                    Log.e("TAG", "Same playing check. " +PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName()));
                                    Log.e("TAG", "Same playing check playing value..   " + PlayerState.fileNames[PlayerState.position]);
                                    Log.e("TAG", "Same playing check clicked value..   " + songs.get(position).getName());

                                    if (PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName())) {


                                        PlayerState.stopped = true;

                                    }
                                    if (!PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName())) {


                                        PlayerState.stopped = false;

                                    }
                                }

                                // Rebuilt from the whole list so the indexes match the rows. For
                                // rows "a'b.mp3" with no title and "c.mp3" titled "C", names are
                                // ["ab.mp3", "c.mp3"] and titles are ["ab.mp3", "C"].
                                nameArray = new String[songs.size()];
                                titleArray = new String[songs.size()];

                                for (int i = 0; i < songs.size(); i++) {
                                    String s = songs.get(i).getName();
                                    s = s.replace("'", "");
                                    nameArray[i] = s;

                                    if (songs.get(i).getTitle() == null) {

                                        titleArray[i] = songs.get(i).getName().replace("'", "");
                                    } else {

                                        titleArray[i] = songs.get(i).getTitle();
                                    }


                                }
                                PlayerState.fileNames = nameArray;
                                PlayerState.fileUrls = titleArray;

                                // position is updated only after the stopped check above, so that
                                // check compares against the track that was playing before this
                                // tap.
                                PlayerState.position = position;
                                Intent i = null;
                                if (downloaded) {
                                    i = new Intent(getApplicationContext(), PlayerActivity.class);
                                    i.putExtra("imgname", PlayerState.currentFile);
                                    i.putExtra("downname", song.getTitle());


                                    if (song.getTitle() != null) {
                                        i.putExtra("downpath", downloadDb.getPath(song.getTitle(), PlayerState.currentDir));
                                    } else {
                                        i.putExtra("downpath", downloadDb.getPath(song.getName().replace("'", ""), PlayerState.currentDir));
                                    }
                                    i.putExtra("position", PlayerState.position);
                                    i.putExtra("server", PlayerState.currentUrl);
                                    i.putExtra("direct", PlayerState.currentDir);
                                    i.putExtra("namearray", nameArray);
                                    i.putExtra("playing", playing);
                                    i.putExtra("titlearray", titleArray);
                                    i.putExtra("fromnoti", false);

                                    Log.e("TAG", "Passign down data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);



                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);


                                } else {
                                    i = new Intent(getApplicationContext(), PlayerActivity.class);
                                    i.putExtra("imgname", PlayerState.currentFile);
                                    i.putExtra("path", "https://" + PlayerState.currentUrl + PlayerState.currentDir + "/" + (song.getName()));
                                    i.putExtra("server", PlayerState.currentUrl);
                                    i.putExtra("direct", PlayerState.currentDir);
                                    i.putExtra("namearray", nameArray);
                                    i.putExtra("titlearray", titleArray);
                                    i.putExtra("position", PlayerState.position);
                                    i.putExtra("fromnoti", false);



                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                                    Log.e("TAG", "Passign data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                                }

                                context.startActivity(i);



                            }
                            // Shows the ad as soon as it reports loaded; the isLoaded check guards
                            // the show call.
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

                                    Log.e("TAG", "Same playing check. " +PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName()));
                                    Log.e("TAG", "Same playing check playing value..   " + PlayerState.fileNames[PlayerState.position]);
                                    Log.e("TAG", "Same playing check clicked value..   " + songs.get(position).getName());

                                    if (PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName())) {


                                        PlayerState.stopped = true;

                                    }
                                    if (!PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName())) {


                                        PlayerState.stopped = false;

                                    }
                                }

                                nameArray = new String[songs.size()];
                                titleArray = new String[songs.size()];

                                for (int i = 0; i < songs.size(); i++) {
                                    String s = songs.get(i).getName();
                                    s = s.replace("'", "");
                                    nameArray[i] = s;

                                    if (songs.get(i).getTitle() == null) {

                                        titleArray[i] = songs.get(i).getName().replace("'", "");
                                    } else {

                                        titleArray[i] = songs.get(i).getTitle();
                                    }


                                }
                                PlayerState.fileNames = nameArray;
                                PlayerState.fileUrls = titleArray;

                                PlayerState.position = position;
                                Intent i = null;
                                if (downloaded) {
                                    i = new Intent(getApplicationContext(), PlayerActivity.class);
                                    i.putExtra("imgname", PlayerState.currentFile);
                                    i.putExtra("downname", song.getTitle());


                                    if (song.getTitle() != null) {
                                        i.putExtra("downpath", downloadDb.getPath(song.getTitle(), PlayerState.currentDir));
                                    } else {
                                        i.putExtra("downpath", downloadDb.getPath(song.getName().replace("'", ""), PlayerState.currentDir));
                                    }
                                    i.putExtra("position", PlayerState.position);
                                    i.putExtra("server", PlayerState.currentUrl);
                                    i.putExtra("direct", PlayerState.currentDir);
                                    i.putExtra("namearray", nameArray);
                                    i.putExtra("playing", playing);
                                    i.putExtra("titlearray", titleArray);
                                    i.putExtra("fromnoti", false);



                                    Log.e("TAG", "Passign down data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);



                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);



                                } else {
                                    i = new Intent(getApplicationContext(), PlayerActivity.class);
                                    i.putExtra("imgname", PlayerState.currentFile);
                                    i.putExtra("path", "https://" + PlayerState.currentUrl + PlayerState.currentDir + "/" + (song.getName()));
                                    i.putExtra("server", PlayerState.currentUrl);
                                    i.putExtra("direct", PlayerState.currentDir);
                                    i.putExtra("namearray", nameArray);
                                    i.putExtra("titlearray", titleArray);
                                    i.putExtra("position", PlayerState.position);
                                    i.putExtra("fromnoti", false);

                                    Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                                    Log.e("TAG", "Passign data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                                }

                                context.startActivity(i);



                            }
                        });
                    } else {
                        // Taps below the ad threshold play at once, using the same steps as the ad
                        // callbacks.
                        if (PlayerState.position >= 0) {
                            Log.e("TAG", "Same playing check. " + PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName()));
                            Log.e("TAG", "Same playing check playing value..   " + PlayerState.fileNames[PlayerState.position]);
                            Log.e("TAG", "Same playing check clicked value..   " + songs.get(position).getName());

                            if (PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName())) {


                                PlayerState.stopped = true;

                            }
                            if (!PlayerState.fileNames[PlayerState.position].equalsIgnoreCase(songs.get(position).getName())) {


                                PlayerState.stopped = false;

                            }
                        }

                        nameArray = new String[songs.size()];
                        titleArray = new String[songs.size()];

                        for (int i = 0; i < songs.size(); i++) {
                            String s = songs.get(i).getName();
                            s = s.replace("'", "");
                            nameArray[i] = s;

                            if (songs.get(i).getTitle() == null) {

                                titleArray[i] = songs.get(i).getName().replace("'", "");
                            } else {

                                titleArray[i] = songs.get(i).getTitle();
                            }


                        }
                        PlayerState.fileNames = nameArray;
                        PlayerState.fileUrls = titleArray;

                        PlayerState.position = position;
                        Intent i = null;
                        if (downloaded) {
                            i = new Intent(getApplicationContext(), PlayerActivity.class);
                            i.putExtra("imgname", PlayerState.currentFile);
                            i.putExtra("downname", song.getTitle());

                            // Picks the same key as bindSong: the title, or the name without
                            // apostrophes.
                            i.putExtra("downpath", downloadDb.getPath(song.getTitle() != null ? song.getTitle() : song.getName().replace("'", ""), PlayerState.currentDir));
                            i.putExtra("position", PlayerState.position);
                            i.putExtra("server", PlayerState.currentUrl);
                            i.putExtra("direct", PlayerState.currentDir);
                            i.putExtra("namearray", nameArray);
                            i.putExtra("playing", playing);
                            i.putExtra("titlearray", titleArray);
                            i.putExtra("fromnoti", false);

                            Log.e("TAG", "Passign down data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                            Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);


                        } else {
                            i = new Intent(getApplicationContext(), PlayerActivity.class);
                            i.putExtra("imgname", PlayerState.currentFile);
                            i.putExtra("path", "https://" + PlayerState.currentUrl + PlayerState.currentDir + "/" + (song.getName()));
                            i.putExtra("server", PlayerState.currentUrl);
                            i.putExtra("direct", PlayerState.currentDir);
                            i.putExtra("namearray", nameArray);
                            i.putExtra("titlearray", titleArray);
                            i.putExtra("position", PlayerState.position);
                            i.putExtra("fromnoti", false);


                            Log.e("TAG", "Same playing passing check. " + PlayerState.stopped);
                            Log.e("TAG", "Passign data.... " + PlayerState.currentFile + " ......... " + PlayerState.currentUrl + " ......... " + PlayerState.currentDir + " ......... " + PlayerState.fileNames.length + " ......... " + PlayerState.fileUrls.length + " ......... " + PlayerState.position);

                        }

                        // context is the activity passed to the adapter's constructor.
                        context.startActivity(i);

                    }







                }

            });


            // Fills the static song fields, then asks for confirmation. The file and the record
            // change only when Yes is chosen, so the notify here redraws the rows in their current
            // state.
            songView.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    songDuration = song.getLength();
                    songTitle = song.getName().contains("'") ? song.getName().replace("'", "") : song.getName();

                    if (song.getTitle() != null) {
                        songFileName = song.getTitle().contains("'") ? song.getTitle().replace("'", "") : song.getTitle();
                    } else {
                        songFileName = song.getName().contains("'") ? song.getName().replace("'", "") : song.getName();
                    }

                    showDeleteConfirm();

                    notifyDataSetChanged();
                }
            });
            songView.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the check fails it has already requested the missing permission, and
                    // nothing downloads; the tap must be repeated once permission is granted. The
                    // else branch runs the check, and so the request, a second time.
                    if (checkStoragePermissions()) {

                        if (song.getTitle() != null) {
                            songFileName = song.getTitle().contains("'") ? song.getTitle().replace("'", "") : song.getTitle();
                        } else {

                            songFileName = song.getName().contains("'") ? song.getName().replace("'", "") : song.getName();
                        }
                        songDuration = song.getLength();
                        songTitle = song.getName().contains("'") ? song.getName().replace("'", "") : song.getName();

                        downloadUrl = "https://" + PlayerState.currentUrl + "/" + PlayerState.currentDir + "/" + song.getName();
                        Log.e("TAG", "path download " + downloadUrl + " length" + song.getLength() + " name " + songTitle);
                        startDownload(downloadUrl);
                    } else {
                        checkStoragePermissions();
                    }
                }
            });

            // Closed at the end of each bind. The tap listeners read paths later from whatever
            // instance downloadDb holds at that time.
            downloadDb.close();

        }

        public SongView createSongView(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent for layout params but not attached, which RecyclerView
            // requires because it attaches rows itself.
            View view = LayoutInflater.from(context).inflate(R.layout.songs_list, viewGroup, false);
            SongView songView = new SongView(view);
            return songView;
        }


        /**
         * ButterKnife.bind(this, view) fills the six fields through the _ViewBinding class for
         * SongView, which throws if songs_list lacks any of the ids.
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

            public SongView(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Raw AsyncTask, so params, progress values and the result are cast to String[], String[] and
     * String. onPreExecute shows dialog 0, the background step writes the file, progress strings
     * move the bar, and onPostExecute passes the error text, or null, to onDownloadFinished.
     */
    class DownloadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        protected String doInBackground(Object[] params) {
            return downloadFile((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateDownloadProgress((String[]) values);
        }

        @Override
        protected void onPostExecute(Object params) {
            onDownloadFinished((String) params);
        }


        /**
         * Returns null on success or the exception's toString on any failure. It reads bookName
         * and songFileName as they are when the background step runs.
         */
        protected String downloadFile(String... s) {

            try {
                URL url = new URL(s[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the response carries no length.
                int lenghtOfFile = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                InputStream inputStream = new BufferedInputStream(url.openStream());
                File downPath = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));
                if (!downPath.exists()) {
                    downPath.mkdirs();
                }
                // Named after the playlist and the song: bookName "b" and songFileName "s.mp3"
                // give "b-s.mp3" in the app folder. deleteDownloadedFile builds the same name.
                File file = new File(downPath, bookName + "-" + songFileName);
                // A name that would resolve outside the app folder fails the download before
                // anything is written.
                if (!isInsideFolder(downPath, file)) {
                    inputStream.close();
                    throw new IOException("Invalid file name: " + songFileName);
                }
                // An earlier copy with the same name is replaced.
                if (file.exists()) {
                    file.delete();
                }
                OutputStream outputStream = new FileOutputStream(file);
                downloadedUri = Uri.fromFile(file);
                Log.e("PATH", "back ground DOWN PATH...... " + (downloadedUri));
                byte data[] = new byte[1024];
                int count;
                long total = 0;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();

            } catch (Exception e) {
                // onDownloadFinished shows the error and records nothing.
                return e.toString();
            }
            return null;
        }


        /**
         * Runs on the UI thread. s[0] is the percent string published by downloadFile.
         */
        protected void updateDownloadProgress(String... s) {
            Log.d("ANDRO_ASYNC", s[0]);
            downloadDialog.setProgress(Integer.parseInt(s[0]));
        }

        /**
         * Records the file in the download database under songFileName and the current dir.
         * bindSong uses that same pair to show the delete button. The list is then refreshed. A
         * failed download, whose error is s, is only shown.
         */
        protected void onDownloadFinished(String s) {
            // Closed first, so the dialog disappears on both success and failure.
            dismissDialog(0);
            if (s != null) {
                Toast.makeText(GeetaAudioListScreen.this, s, Toast.LENGTH_LONG).show();
                return;
            }
            Log.e("PATH", "Post DOWN PATH...... " + (downloadedUri.toString()));
            downloadDb = new DownloadDatabase(getBaseContext());
            downloadDb.open();
            downloadItem = new SongInfo();
            downloadItem.setTitle(songFileName);
            downloadItem.setDir(PlayerState.currentDir);
            downloadItem.setPath(downloadedUri.toString());
            downloadItem.setOriginalName(songTitle);
            downloadItem.setLength(songDuration);
            downloadDb.insert(downloadItem);
            downloadDb.close();
            adapter.notifyDataSetChanged();
        }


    }


}
