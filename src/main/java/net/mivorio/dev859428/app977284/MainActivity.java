/*
 * Plays a fixed list of bundled audio tracks with play, pause, next, previous, shuffle and repeat
 * controls, a seek bar, a media notification, and banner and interstitial ads. The chosen track is
 * stored in Preferences as a 1-based id that maps to the raw resource "music" plus that id; the
 * static mediaPlayer is released and recreated on every track change. After playback starts,
 * changeSeekBar posts a one-second tick that updates the labels and notification and calls
 * changeSeekBar again; that same method detects a finished track by reading the pause flag. Play
 * actions from the notification reach play() through broadcastReceiver.
 */
package net.mivorio.dev859428.app977284;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentForm;
import com.onesignal.OneSignal;
import com.unity3d.ads.UnityAds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

import net.mivorio.dev859428.app977284.Service.OnClearFromRecentService;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private ImageView btn_play, btn_next, btn_previous, btn_shuffle, btn_repeat;
    private SeekBar sb;
    private TextView tv_currentTime, tv_duration;
    private TextView tv_title;
    /**
     * One player shared by every method here and reachable from other classes; each track change
     * pauses or stops and releases the old instance before assigning a new one, and onDestroy sets
     * it to null, which play() reads as "no track started yet".
     */
    public static MediaPlayer mediaPlayer;
    /**
     * List index p matches track id p + 1 and resource "music" + (p + 1); its size is the track
     * count used for wraparound, the shuffle range and the notification arguments.
     */
    private ArrayList<ItemProperty> titleArrays;
    /**
     * Raw resource id picked by next() and previous(); the list click listener uses its own local
     * of the same name instead.
     */
    int id;
    /**
     * Created in onCreate on the main thread, so the ticks it runs may update views.
     */
    private Handler handler;
    /**
     * Holds the most recently posted tick; each changeSeekBar call that finds the player playing
     * replaces it.
     */
    private Runnable runnable;
    private NotificationManager notificationManager;
    AdsClass adsClass;
    private Preferences preferences;
    private LinearLayout rate_us;
    /**
     * Provider name read from Preferences or picked at random in onCreate; compared after trim and
     * ignoring case, and passed on for interstitials.
     */
    private String activeAds;
    private static final String TAG = "MainActivity ----- : ";
    ConsentForm form;


    /**
     * Registered in notification() for the action "TRACKS_TRACKS"; only the "actionPlay" name does
     * anything, and it toggles playback through play() just like the on-screen button.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getExtras().getString("actionName");

            switch (actionName) {
                case "actionPlay":
                    play();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every get and set on this object takes a Context, so values are read fresh on each call
        // rather than cached here.
        preferences = new Preferences();

        btn_play = findViewById(R.id.btn_play);
        btn_next = findViewById(R.id.btn_next);
        btn_previous = findViewById(R.id.btn_previous);
        btn_shuffle = findViewById(R.id.btn_shuffle);
        btn_repeat = findViewById(R.id.btn_repeat);
        sb = findViewById(R.id.seekbar);
        rate_us = findViewById(R.id.rate_us);
        tv_currentTime = findViewById(R.id.tv_currentTime);
        tv_duration = findViewById(R.id.tv_duration);
        tv_title = findViewById(R.id.tv_title);
        handler = new Handler();
        FrameLayout adView = findViewById(R.id.adView);

        adsClass = new AdsClass();
        activeAds = preferences.getActiveAds(getApplicationContext());

        // With the random flag set, the stored provider is replaced for this session by a uniform
        // pick; for example nextInt(3) returning 2 selects "unity".
        if (preferences.getRandom(this)) {
            String[] ads = {"admob", "facebook", "unity"};
            Random random = new Random();
            int index = random.nextInt(ads.length);
            activeAds = ads[index];
            Log.d("ads", ads[index]);
        }

        Log.d("activeAds", activeAds);

        // At most one branch runs; a name matching none leaves the banner container empty and
        // initializes no ad library here.
        if (activeAds.trim().equalsIgnoreCase("admob")){
            AdsClass.admobInit(this);
            AdsClass.showAdmob(this, adView, preferences);
            // Load ads into Interstitial Ads
            adsClass.loadInterstitialAdmob(this, preferences.getAdmobInterstitial(this));
        }else if (activeAds.trim().equalsIgnoreCase("facebook")){
            adsClass.showFacebookAds(this, adView, preferences);
        }else if (activeAds.trim().equalsIgnoreCase("unity")){
            // The game id and test flag both come from Preferences and must be set before the
            // banner is shown.
            UnityAds.initialize(this, preferences.getUnityGameId(this), preferences.getUnityTest(this));
            adsClass.showUnityAds(this, adView);
        }


        // Resets the session flags on each creation: killed false lets changeSeekBar update, and
        // pause false makes a stopped player count as a finished track.
        preferences.setBackground(getApplicationContext(), false);
        preferences.setKilled(getApplicationContext(), false);
        preferences.setPause(getApplicationContext(),false);
        Log.d("OnCreate: ", "run");

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's deep link first; if no app handles that scheme, the catch
                // opens the web address from the string resource plus the package name.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store page out of this task's back stack and open it as a
                // separate document.
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.playstoreURL) + getApplicationContext().getPackageName())));
                }
            }
        });


        // Must run before the adapter is built, because the adapter receives titleArrays.
        addData();

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ItemAdapter(titleArrays);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Tells the list its own size does not change with its content; 20 item views are kept
        // ready off screen out of the 28 rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows are 0-based and ids 1-based: tapping the third row (position 2) stores id 3
                // and loads "music3".
                preferences.setId(getApplicationContext(), position + 1);
                int id = getResources().getIdentifier("music" + (position + 1), "raw", getPackageName());

                // The interstitial check runs before the new track starts, as in next, previous
                // and play.
                checkAds();

                // The old player is stopped and released before the field is replaced, so only one
                // instance holds audio resources.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow directly.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), id);
                mediaPlayer.start();

                // Max and progress are both in milliseconds, the same units changeSeekBar uses for
                // progress.
                sb.setMax(mediaPlayer.getDuration());
                changeSeekBar();

                try {
                    notification();
                } catch (Exception e) {
                    Log.d("error", "" + e.toString());
                }
                btn_play.setImageResource(R.drawable.pause);
                // The stored play count goes up once for each track started from the list, and
                // also in play, next and previous.
                preferences.setCount(getApplicationContext(), preferences.getCount(getApplicationContext()) + 1);
            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });

        // Repeat and shuffle are exclusive: with shuffle on, the request is refused and repeat is
        // written false again; otherwise repeat is toggled.
        btn_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getShuffle(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Disable your shuffle mode first", Toast.LENGTH_SHORT).show();
                    preferences.setRepeat(getApplicationContext(), false);
                } else {
                    if (!preferences.getRepeat(getApplicationContext())) {
                        preferences.setRepeat(getApplicationContext(), true);
                        Toast.makeText(getApplicationContext(), "Repeat is on", Toast.LENGTH_SHORT).show();

                    } else {
                        preferences.setRepeat(getApplicationContext(), false);
                        Toast.makeText(getApplicationContext(), "Repeat is off", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Mirror of the repeat button: with repeat on, shuffle is refused and written false;
        // otherwise shuffle is toggled.
        btn_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getRepeat(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Disable your repeat mode first", Toast.LENGTH_SHORT).show();
                    preferences.setShuffle(getApplicationContext(), false);
                } else {
                    if (!preferences.getShuffle(getApplicationContext())) {
                        preferences.setShuffle(getApplicationContext(), true);
                        Toast.makeText(getApplicationContext(), "Shuffle is on", Toast.LENGTH_SHORT).show();
                    } else {
                        preferences.setShuffle(getApplicationContext(), false);
                        Toast.makeText(getApplicationContext(), "Shuffle is off", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Runs only when the static player already exists from an earlier instance in the same
        // process; if that player later reports prepared, playback, the ad check, ticking and the
        // notification all restart.
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                   mediaPlayer.start();

                    checkAds();
                    changeSeekBar();
                    try {
                        notification();
                    } catch (Exception e) {
                        Log.d("error", "" + e.toString());
                    }
                }
            });
        }

        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Syncs the seek bar with the player, handles a track that has ended, and, if the player is
     * playing, posts one tick after 1000 ms. The tick calls this method again, so ticks repeat
     * while playing and stop on the first call that finds the player not playing.
     */
    private void changeSeekBar() {
        Log.d("isKilled: ", "" + preferences.getKilled(getApplicationContext()));
        // The update runs only while the killed flag is false, the value onCreate sets.
        if (mediaPlayer == null || !preferences.getKilled(getApplicationContext())) {
            sb.setMax(mediaPlayer.getDuration());
            sb.setProgress(mediaPlayer.getCurrentPosition());

            // A stopped player with the pause flag cleared means the track ended, so this plays it
            // again with repeat on, else advances with next(). Every path that stops playback on
            // purpose must set the pause flag first, or the next tick skips a track.
            if (!mediaPlayer.isPlaying() && !preferences.getPause(getApplicationContext())) {
                if (preferences.getRepeat(getApplicationContext())) {
                    // A MediaPlayer that has played to its end starts again from the beginning
                    // when start is called, which is how repeat replays the same track.
                    mediaPlayer.start();
                } else {
                    // next() releases this player and assigns a new one, so the checks below read
                    // the new track.
                    next();
                }
                try {
                    notification();
                } catch (Exception e) {
                    Log.d("error", "" + e.toString());
                }
                btn_play.setImageResource(R.drawable.pause);
            }

            // Checked after the end handling, so a restarted or replaced player still schedules
            // the next tick.
            if (mediaPlayer.isPlaying()) {
                runnable = () -> {
                    if (mediaPlayer == null) {
                        Log.d("MediaPlayer: ", "null");
                    } else {
                        Log.d("MediaPlayer: ", "exist");
                        // Positions are in milliseconds and are formatted as minutes and seconds.
                        // For example, 125000 ms shows as "2:05". Only the minute field is
                        // printed, so 62:05 shows as "2:05". The times are durations, so they are
                        // formatted in UTC, not in the local time zone.
                        DateFormat formatter = new SimpleDateFormat("m:ss"); //creating date format
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Both values are read on every tick, so the labels follow seeks and track
                        // changes.
                        long pos = mediaPlayer.getCurrentPosition();
                        long dur = mediaPlayer.getDuration();

                        // The stored id minus one gives the list index; every artist here is
                        // empty, so id 1 shows " -  1 Songs ".
                        String text = titleArrays.get(preferences.getId(getApplicationContext()) - 1).getArtist() + " - " +
                                titleArrays.get(preferences.getId(getApplicationContext()) - 1).getTitle();


                        tv_title.setText(text);
                        tv_currentTime.setText(formatter.format(pos));
                        tv_duration.setText(formatter.format(dur));

                        // Calling back into changeSeekBar is what keeps the one-second ticks
                        // going.
                        changeSeekBar();

                        try {
                            notification();
                        } catch (Exception e) {
                            Log.d("error", "" + e.toString());
                        }

                        // Only drags by the user seek the player; the setProgress call in
                        // changeSeekBar reports fromUser false, so it does not seek back.
                        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                if (fromUser) {
                                    mediaPlayer.seekTo(progress);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                    }
                };
                // One tick per second while playing; the labels show whole seconds, so this rate
                // is enough.
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Fills the 28 list entries, each with an empty artist and the same image; the entry count is
     * the track count, so resources "music1" to "music28" are expected.
     */
    private void addData() {
        titleArrays = new ArrayList<>();
        titleArrays.add(new ItemProperty("", " 1 Songs ", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 2 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 3 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 4 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 5 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 6 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 7 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 8 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 9 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 10 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 11 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 12 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 13 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 14 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 15 Songs ", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 16 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 17 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 18 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 19 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 20 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 21 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 22 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 23 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 24 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 25 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 26 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 27 Songs", R.drawable.logo_transparent));
        titleArrays.add(new ItemProperty("", " 28 Songs", R.drawable.logo_transparent));
    }

    /**
     * Posts the notification for the current track with a pause icon, then posts it again with a
     * play icon if the player is not playing, so the icon last shown matches the state. The last
     * two arguments are 1 and the last index, 27 for 28 tracks.
     */
    public void notification() {
        Log.d("Notification: ", "on");
        // The channel, the receiver for "TRACKS_TRACKS" and the service are set up only on API 26
        // and higher. createChannel also sets notificationManager only there, so the receiver is
        // registered once, before that field is first set, and onDestroy unregisters it only when
        // that field is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                registerReceiver(broadcastReceiver, new IntentFilter("TRACKS_TRACKS"));
            }
            createChannel();
            startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        }

        // Converts the stored 1-based id to a list index, e.g. id 4 gives index 3.
        int pos = preferences.getId(getApplicationContext()) - 1;
        OnClearFromRecentService.createNotification(MainActivity.this, titleArrays.get(pos), R.drawable.ic_baseline_pause_24, 1, titleArrays.size() - 1);

        if (!mediaPlayer.isPlaying()) {
            OnClearFromRecentService.createNotification(MainActivity.this, titleArrays.get(pos), R.drawable.ic_baseline_play_arrow_24, 1, titleArrays.size() - 1);
        }
    }

    /**
     * Android 8 and later need a channel before posting; creating "channel1" again with the same
     * id does not add a second channel.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel1", "Offline Music", NotificationManager.IMPORTANCE_LOW);
            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Moves back one track, or to a random one in shuffle mode, then restarts ticking and the
     * notification; with no player yet it only asks the user to press play.
     */
    private void previous() {
        if (mediaPlayer == null) {
            Toast.makeText(getApplicationContext(), "Press play", Toast.LENGTH_SHORT).show();
        } else {
            checkAds();
            // The released instance cannot be used again, so the field must be reassigned below
            // before anything reads it.
            mediaPlayer.pause();
            mediaPlayer.release();

            if (preferences.getShuffle(getApplicationContext())) {  // Generate random Song
                Random random = new Random();
                // nextInt(size) yields 0..size - 1, so the shuffle pick is track 1..size.
                int num = random.nextInt(titleArrays.size()) + 1;
                id = this.getResources().getIdentifier("music" + num, "raw", this.getPackageName());
                preferences.setId(getApplicationContext(), num);
            } else {
                // Without shuffle, previous wraps from track 1 to the last track.
                if (preferences.getId(getApplicationContext()) == 1) {
                    // With 28 tracks, this loads "music28" and stores 28.
                    id = this.getResources().getIdentifier("music" + titleArrays.size(), "raw", this.getPackageName());
                    preferences.setId(getApplicationContext(), titleArrays.size());
                } else {
                    // For example, a stored id of 5 loads "music4" and stores 4.
                    id = this.getResources().getIdentifier("music" + (preferences.getId(getApplicationContext()) - 1), "raw", this.getPackageName());
                    preferences.setId(getApplicationContext(), preferences.getId(getApplicationContext()) - 1);
                }
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), id);
            mediaPlayer.start();

            changeSeekBar();
            try {
                notification();
            } catch (Exception e) {
                Log.d("error", "" + e.toString());
            }
            btn_play.setImageResource(R.drawable.pause);
            preferences.setCount(getApplicationContext(), preferences.getCount(getApplicationContext()) + 1);
        }
    }

    /**
     * Three cases: with no player it starts track 1, while playing it pauses, and when paused or
     * stopped it resumes.
     */
    private void play() {
        if (mediaPlayer == null) {
            // With no player, which happens on the first press or after onDestroy cleared the
            // field, playback always starts from track 1.
            preferences.setId(getApplicationContext(), 1);
            checkAds();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music1);
            mediaPlayer.start();
            sb.setMax(mediaPlayer.getDuration());
            changeSeekBar();

            try {
                notification();
            } catch (Exception e) {
                Log.d("error", "" + e.toString());
            }

            btn_play.setImageResource(R.drawable.pause);
            preferences.setCount(getApplicationContext(), preferences.getCount(getApplicationContext()) + 1);
        } else {
            if (mediaPlayer.isPlaying()) {
                pause();
                btn_play.setImageResource(R.drawable.play);
            } else {
                mediaPlayer.start();
                // Clearing the flag lets changeSeekBar treat the next stop as the track ending.
                preferences.setPause(getApplicationContext(), false);
                sb.setMax(mediaPlayer.getDuration());
                changeSeekBar();

                try {
                    notification();
                } catch (Exception e) {
                    Log.d("error", "" + e.toString());
                }

                btn_play.setImageResource(R.drawable.pause);
            }
        }
    }

    /**
     * Setting the flag stops changeSeekBar from reading this stop as a finished track and skipping
     * ahead.
     */
    private void pause() {
        mediaPlayer.pause();
        preferences.setPause(getApplicationContext(), true);
    }

    /**
     * Moves forward one track, or to a random one in shuffle mode, with the same release, recreate
     * and restart steps as previous.
     */
    private void next() {
        if (mediaPlayer == null) {
            Toast.makeText(getApplicationContext(), "Press play", Toast.LENGTH_SHORT).show();
        } else {
            checkAds();
            mediaPlayer.pause();
            mediaPlayer.release();

            if (preferences.getShuffle(getApplicationContext())) {  // Generate random Song
                Random random = new Random();
                // nextInt(size) yields 0..size - 1, so the shuffle pick is track 1..size.
                int num = random.nextInt(titleArrays.size()) + 1;
                id = this.getResources().getIdentifier("music" + num, "raw", this.getPackageName());
                preferences.setId(getApplicationContext(), num);
            } else {
                // Without shuffle, next wraps from the last track back to track 1.
                if (preferences.getId(getApplicationContext()) == titleArrays.size()) {
                    // With 28 tracks, a stored id of 28 wraps to "music1" and stores 1.
                    id = this.getResources().getIdentifier("music" + 1, "raw", this.getPackageName());
                    preferences.setId(getApplicationContext(), 1);
                } else {
                    // For example, a stored id of 7 loads "music8" and stores 8.
                    id = this.getResources().getIdentifier("music" + (preferences.getId(getApplicationContext()) + 1), "raw", this.getPackageName());
                    preferences.setId(getApplicationContext(), preferences.getId(getApplicationContext()) + 1);
                }
            }

            mediaPlayer = MediaPlayer.create(getApplicationContext(), id);
            mediaPlayer.start();

            changeSeekBar();

            try {
                notification();
            } catch (Exception e) {
                Log.d("error", "" + e.toString());
            }
            btn_play.setImageResource(R.drawable.pause);
            preferences.setCount(getApplicationContext(), preferences.getCount(getApplicationContext()) + 1);
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the pause flag, cancels notifications and unregisters the receiver, releases the
        // player and nulls the static field, stops the service, then ends the app's process.
        Log.d("Destroy Main: ", "yes");
        preferences.setPause(getApplicationContext(), false);
        // The manager is set only where the receiver was registered, so this check pairs
        // unregistering with registering.
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.cancelAll();
            }
            unregisterReceiver(broadcastReceiver);
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        android.os.Process.killProcess(android.os.Process.myPid());

        super.onDestroy();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The background flag is true while this screen is not in front, for code that reads it
        // through Preferences.
        preferences.setBackground(getApplicationContext(), true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        preferences.setBackground(getApplicationContext(), false);
    }

    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }

/// gdpr function

    private void showform() {
        // Does nothing while form is null.
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }

    /**
     * Passes the session's provider name to AdsClass; called before each track change.
     */
    private void checkAds() {
        adsClass.showInterstitial(this, preferences, activeAds);
    }
}
