/*
 * Shows a list of languages read from LanguageDatabase as buttons in a flex-wrapped RecyclerView,
 * alongside a banner ad, a terms dialog and runtime permission requests at start-up. Tapping a
 * language button shows a progress dialog and loads an interstitial ad. When that ad opens or
 * fails to load, the text after "metadata/" in the language link is kept in the static
 * selectedLanguage, saved under "name" through PreferenceHelper and copied into
 * PlayerState.currentFile, and GeetaAudioListScreen is started. Back opens an exit dialog that
 * resets the static PlayerState fields and finishes the task's activities. onDestroy cancels
 * notification 0 and starts MyService.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvirex.offline.bestsongs.btsmusic.database.DownloadDatabase;
import talvirex.offline.bestsongs.btsmusic.database.LanguageDatabase;
import talvirex.offline.bestsongs.btsmusic.helper.MyService;
import talvirex.offline.bestsongs.btsmusic.helper.PlayerState;
import talvirex.offline.bestsongs.btsmusic.helper.PreferenceHelper;
import talvirex.offline.bestsongs.btsmusic.model.Language;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.adView_rel)
    RelativeLayout adViewRel;
    @BindView(R.id.imgads)
    ImageView imgads;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Created anew each time a language is confirmed in the ad listener, then used to save the
     * chosen language under "name".
     */
    PreferenceHelper langPrefs;
    /**
     * Opened and closed within each tap on the favourites button; it holds no open connection
     * between taps.
     */
    DownloadDatabase favoritesDb;
    @BindView(R.id.rec_languages)
    RecyclerView recLanguages;
    /**
     * Assigned only when the package-name check in onCreate passes, and used there for a single
     * open, read and close.
     */
    LanguageDatabase dbHelper;
    /**
     * Holds the "accepted" flag that the terms dialog sets and that onCreate checks.
     */
    PreferenceHelper appPrefs;
    /**
     * A plain instance built in onCreate, used only by the exit dialog to release the player.
     */
    MusicService musicService;
    /**
     * Static, so it outlives this activity. It holds the text after the first "metadata/" in the
     * chosen link: "x/metadata/abc" splits into ["x/", "abc"], giving "abc".
     */
    public static String selectedLanguage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nametxtlabl)
    TextView nametxtlabl;

    @BindView(R.id.imgfav)
    ImageButton imgfav;
    /**
     * Passed by reference to the adapter, which reads the same list.
     */
    ArrayList<Language> languages;

    @BindView(R.id.downlay)
    RelativeLayout downlay;
    /**
     * Opened under the name "audiobook_prefs"; this class only reads its "accepted" key.
     */
    SharedPreferences audiobookPrefs;
    @BindView(R.id.search_bar)
    CardView searchBar;
    /**
     * One instance is shared by all language buttons; each tap reloads it and replaces its
     * listener.
     */
    private InterstitialAd interstitialAd;
    LangAdapt adapter;
    /**
     * Not cancelable, so it stays up until an ad listener callback dismisses it.
     */
    ProgressDialog progressDialog;


    /**
     * Shows a full-screen, untitled dialog whose WebView loads the privacy-policy address from
     * string resources. Accept saves the "accepted" flag and dismisses. Because the dialog is
     * cancelable, Back closes it without saving the flag, so it shows again on the next onCreate.
     */
    private void showTermsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_term_of_services);
        dialog.setCancelable(true);

// Creates a new Window Manager WindowManager.LayoutParams and copy the parameters of the Dialog
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy of the dialog's current window attributes means only width and
        // height differ when they are applied.
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        WebView webView = dialog.findViewById(R.id.web_privacy);

        webView.loadUrl(getResources().getString(R.string.privacy_policy));

        Button button = dialog.findViewById(R.id.bt_accept);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Terms And Conditions Accepted ", Toast.LENGTH_SHORT).show();
                appPrefs.setFlag("accepted", true);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The MATCH_PARENT size is applied after show(), once the dialog's window is displayed.
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Collects whichever of write storage, read storage and set wallpaper are not yet granted, in
     * that order. If none are missing it returns true. Otherwise it requests the missing ones with
     * request code 1 and returns false. onCreate ignores the return value, so set-up carries on
     * while the system prompt is shown.
     */
    private boolean checkPermissions() {
        int result;
        int result1;
        int result2;

        result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SET_WALLPAPER);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }

        // The request is asynchronous. Its outcome is delivered later under request code 1, not
        // returned here.
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                1);
        return false;
    }

    /**
     * Offers three buttons: Exit ends the app, Cancel (neutral) only closes the dialog, and Rate
     * Us (negative) opens this app's store page.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        // -1 is the value written below as "no track". releasePlayer runs only
                        // when a track index has been set.
                        if (PlayerState.position >= 0)
                            musicService.releasePlayer();

                        // These fields are static and live as long as the process. Clearing them
                        // means a later launch starts with no list, directory, URL, file or
                        // playback flags left over.
                        PlayerState.fileNames = null;
                        PlayerState.currentDir = null;
                        PlayerState.currentUrl = null;
                        PlayerState.position = -1;
                        PlayerState.currentFile = null;
                        PlayerState.fileUrls = null;
                        PlayerState.playing = false;
                        PlayerState.running = false;
                        PlayerState.stopped = false;
                        // Finishes this activity and every activity below it in the task that
                        // shares its affinity.
                        finishAffinity();

                    }
                });


        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();

            }
        });
        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store details link is built from this app's own package name, so it follows
                // the package without any hard-coded id.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Back never finishes this screen directly; it always goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before any use of the bound fields below, such as adView and imgfav.
        ButterKnife.bind(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        appPrefs = new PreferenceHelper(this);
        musicService = new MusicService();

        imgfav.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Each tap opens DownloadDatabase, goes to DownloadActivity if hasDownloads() is
                // true or shows a toast if not, then closes the database.
                favoritesDb = new DownloadDatabase(getBaseContext());
                favoritesDb.open();
                if (favoritesDb.hasDownloads()) {
                    startActivity(new Intent(MainActivity.this, DownloadActivity.class));
                } else {
                    Toast.makeText(MainActivity.this, "No Downloads", Toast.LENGTH_SHORT).show();
                }
                favoritesDb.close();
            }
        });
//initializing interstitial ad
        interstitialAd = new InterstitialAd(this);
        // Only the ad unit is set here; loading waits until a language button is tapped.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));

        audiobookPrefs = getSharedPreferences("audiobook_prefs", MODE_PRIVATE);

        // The dialog shows if either store lacks acceptance: audiobook_prefs has no "accepted"
        // key, or appPrefs reports the flag false. Both must hold acceptance to skip it.
        if (!audiobookPrefs.contains("accepted") || !appPrefs.getFlag("accepted")) {
            showTermsDialog();
        }

        checkPermissions();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // The comparison ignores case. The languages list is read only inside this branch, with
        // open and close around the single getLanguages call.
        if (getPackageName().equalsIgnoreCase("talvirex.offline.bestsongs.btsmusic")) {
            dbHelper = LanguageDatabase.getInstance(this);
            dbHelper.open();
            languages = dbHelper.getLanguages();
            dbHelper.close();
        }

        Log.d("TAG","LAnguages size"+languages.size());

        imgads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The tap target is whatever URI the banneradappid string resource holds.
                intent.setData(Uri.parse(getResources().getString(R.string.banneradappid)));

                startActivity(intent);
            }
        });
        // ROW direction with CENTER justification lays the language buttons left to right, wraps
        // them onto new lines when a row is full, and centres each line.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.CENTER);
        recLanguages.setLayoutManager(manager);
        // Declares that adapter changes never alter the RecyclerView's own size, which lets it
        // skip re-measuring itself.
        recLanguages.setHasFixedSize(true);

        adapter = new LangAdapt(MainActivity.this, languages);

        recLanguages.setAdapter(adapter);
        // Created last; it is only shown from button taps, which cannot happen before onCreate
        // returns.
        progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);
    }

    /**
     * Returning true makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu_search_setting, menu);

        return true;
    }

    /**
     * A raw RecyclerView.Adapter. onCreateViewHolder always returns a LangView from
     * createLangView, which is why the cast in onBindViewHolder holds. The item count and bound
     * data both come from the list given to the constructor.
     */
    class LangAdapt extends RecyclerView.Adapter
    {

        Context context;
        ArrayList<Language> languages;

        public LangAdapt(Context context, ArrayList<Language> languages) {
            this.context = context;
            this.languages = languages;
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLangView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindLangView((LangView) holder, position);
        }

        /**
         * Sets the button text to the language name. It then attaches a fresh click listener,
         * which replaces any listener left on a recycled view, so a tap always acts on the
         * language now at this position.
         */
        public void bindLangView(LangView langView, int position)
        {
            final Language language = languages.get(position);
            Log.d("TAG","name"+language.getName());
            langView.btnLang.setText(language.getName());
            langView.btnLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.show();
                    // Loading is asynchronous, and the listener set next receives this load's
                    // callbacks. Since the ad instance is shared, a later tap replaces this
                    // listener, and only the latest language's callbacks run.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Navigation has already happened in onAdOpened. Closing the ad only
                            // removes the progress dialog.
                            super.onAdClosed();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            progressDialog.dismiss();
                            String url = language.getLink();
                            String[] partsOfTags = url.split("metadata/");
                            // split cuts at every "metadata/", so index 1 is the text between the
                            // first and any second occurrence.
                            selectedLanguage = partsOfTags[1];
                            if (selectedLanguage != null) {
                                langPrefs = new PreferenceHelper(MainActivity.this);
                                // The value is saved under "name" and copied into
                                // PlayerState.currentFile before GeetaAudioListScreen starts, so
                                // it is in place when that screen opens.
                                langPrefs.setString("name", selectedLanguage);
                                PlayerState.currentFile = selectedLanguage;
                                Intent intent = new Intent(MainActivity.this, GeetaAudioListScreen.class);
                                // context is the MainActivity passed to the adapter's constructor.
                                context.startActivity(intent);
                            }

                            Log.d("TAG", "Last string of url..." + selectedLanguage);
                            Toast.makeText(context, language.getName() + "clicked", Toast.LENGTH_SHORT).show();


                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The ad is shown only after isLoaded() confirms it is ready.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }


                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            String url = language.getLink();
                            String[] partsOfTags = url.split("metadata/");
                            selectedLanguage = partsOfTags[1];
                            if (selectedLanguage != null) {
                                langPrefs = new PreferenceHelper(MainActivity.this);
                                langPrefs.setString("name", selectedLanguage);
                                PlayerState.currentFile = selectedLanguage;
                                Intent intent = new Intent(MainActivity.this, GeetaAudioListScreen.class);
                                context.startActivity(intent);
                            }

                            Log.d("TAG", "Last string of url..." + selectedLanguage);
                            Toast.makeText(context, language.getName() + "clicked", Toast.LENGTH_SHORT).show();

                            }

                    });
                }
            });
        }

        public LangView createLangView(ViewGroup parent, int viewType){

            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view= LayoutInflater.from(context).inflate(R.layout.language_item,parent,false);
            return new LangView(view);
        }
        /**
         * Holds the single language button. The bind call in its constructor fills btnLang from
         * the item view.
         */
        public class LangView extends RecyclerView.ViewHolder
        {
            @BindView(R.id.btn_lang)
            Button btnLang;

            public LangView(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

    }
    /**
     * Share sends the app name and its store link through a chooser. More opens the URI in the
     * moreapp resource. Change-language only shows a toast, since this screen is already the
     * language list. Every branch then falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        if (item.getItemId() == R.id.action_share) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " \nhttp://play.google.com/store/apps/details?id=" + getPackageName());
            // createChooser makes the system show the app picker every time instead of reusing a
            // default.
            startActivity(Intent.createChooser(intent, "Share link using"));

        }
        else if (item.getItemId() == R.id.action_more)
        {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.moreapp)));
            startActivity(intent);

        }
        else if (item.getItemId() == R.id.action_changelang)
        {
            Toast.makeText(MainActivity.this,"You are here to change collection",Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels the notification with id 0 and starts MyService before the superclass tears the
     * activity down.
     */
    @Override
    protected void onDestroy() {
        Log.e("TAG","On Destroy is called MainActivity");
        Log.e("TAG","On Destroy is called position value "+PlayerState.position);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(0);
        Intent serviceIntent = new Intent(this, MyService.class);
        startService(serviceIntent);
        Log.e("TAG","On Destroy is called music condition false ");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.e("TAG", "On stop is called MainActivity");

        super.onStop();
    }

    @Override
    protected void onPause() {
        // This branch runs only when isDestroyed() already reports true. It repeats the onDestroy
        // steps: cancel notification 0 and start MyService.
        if(isDestroyed()){
            Log.e("TAG","On Destroy is called MainActivity");
            Log.e("TAG","On Destroy is called position value "+PlayerState.position);
            Log.e("TAG","On Destroy is called music condition true ");
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(0);
            Intent serviceIntent = new Intent(this, MyService.class);
            startService(serviceIntent);
            Log.e("TAG","On Destroy is called music condition false ");
        }
        super.onPause();




    }

}
