/*
 * Robolectric tests of the player screen: the 28-row track list, the play, next, previous, shuffle
 * and repeat controls, the seek bar, rate-us, back and closing. Each test clears the static
 * MediaPlayer, lets Host register a 5000 ms duration for every raw track, and builds a fresh
 * MainActivity. State is read through Preferences (stored track id, play count, pause, repeat,
 * shuffle) and through Robolectric shadows of the player, toasts, notifications and started
 * activities. Tracks are numbered from 1 while list positions start at 0, so row position p plays
 * track p + 1.
 */
package net.mivorio.dev859428.app977284;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private Host host;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final Preferences preferences = new Preferences();

    @Before
    public void open() {
        // The player is static and would otherwise survive from the previous test.
        MainActivity.mediaPlayer = null;
        host = new Host();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(int viewId) {
        activity.findViewById(viewId).performClick();
    }

    private void tapRow(int position) {
        host.tapRow(activity, position);
    }

    private int id() {
        return preferences.getId(activity);
    }

    /**
     * The data source comparison ties the stored id to the raw resource musicN actually loaded,
     * not just to the number in Preferences.
     */
    private void assertPlaying(int track) {
        assertEquals(track, id());
        assertEquals(host.track(track), shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }

    /**
     * Reports the drawable resource the play button's image was created from, which tells the play
     * icon from the pause icon.
     */
    private int playButtonIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTwentyEightRowsAndStartsPush() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(28, list.getAdapter().getItemCount());
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.title);
        // The first title keeps a trailing space and the last one has none; the exact strings are
        // pinned.
        assertEquals(" 1 Songs ", firstTitle.getText().toString());
        // Scrolling brings row 27 into view so its holder exists; the tap also starts track 28.
        tapRow(27);
        TextView lastTitle = list.findViewHolderForAdapterPosition(27).itemView.findViewById(R.id.title);
        assertEquals(" 28 Songs", lastTitle.getText().toString());
        assertEquals("initialised: Notification, unsubscribe true", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
    }

    @Test
    public void tappingARowPlaysItsTrack() {
        tapRow(2);
        assertPlaying(3);
        // One row tap is one track start.
        assertEquals(1, preferences.getCount(activity));
        assertEquals(R.drawable.pause, playButtonIcon());
        // The bar's maximum is the track length that Host registered.
        assertEquals(Host.TRACK_MILLIS, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());
    }

    @Test
    public void playButtonStartsPausesAndResumes() {
        click(R.id.btn_play);
        assertPlaying(1);
        assertEquals(R.drawable.pause, playButtonIcon());
        click(R.id.btn_play);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertTrue(preferences.getPause(activity));
        assertEquals(R.drawable.play, playButtonIcon());
        click(R.id.btn_play);
        assertPlaying(1);
        assertFalse(preferences.getPause(activity));
        assertEquals(R.drawable.pause, playButtonIcon());
        // Pausing and resuming the same track does not count as a new start, so the count stays 1.
        assertEquals(1, preferences.getCount(activity));
    }

    @Test
    public void nextAndPreviousWrapAroundAllTwentyEightTracks() {
        // With no player yet, next and previous only toast "Press play" and create no player.
        click(R.id.btn_next);
        click(R.id.btn_previous);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Press play", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.mediaPlayer);

        // Row 26 is track 27. The steps then run next to 28, next wrapping to 1, previous wrapping
        // to 28, previous to 27: the tap plus four steps make five starts.
        tapRow(26);
        click(R.id.btn_next);
        assertPlaying(28);
        click(R.id.btn_next);
        assertPlaying(1);
        click(R.id.btn_previous);
        assertPlaying(28);
        click(R.id.btn_previous);
        assertPlaying(27);
        assertEquals(5, preferences.getCount(activity));
    }

    @Test
    public void shufflePicksAnyOfTheTwentyEightTracks() {
        click(R.id.btn_play);
        click(R.id.btn_shuffle);
        int highest = 0;
        for (int i = 0; i < 100; i++) {
            click(i % 2 == 0 ? R.id.btn_next : R.id.btn_previous);
            assertTrue(id() >= 1 && id() <= 28);
            assertPlaying(id());
            highest = Math.max(highest, id());
        }
        // Without shuffle, alternating next and previous from track 1 would only reach 1 and 2, so
        // reaching above 20 shows the picks really are random.
        assertTrue("a track above 20 was picked", highest > 20);
    }

    @Test
    public void repeatAndShuffleToggleAndRefuseEachOther() {
        // Each index i is one press: the button, the toast it must show, and the repeat and
        // shuffle flags afterwards. Turning one mode on while the other is on is refused and
        // changes neither flag.
        String[] toasts = {"Repeat is on", "Disable your repeat mode first", "Repeat is off",
                "Shuffle is on", "Disable your shuffle mode first", "Shuffle is off"};
        int[] buttons = {R.id.btn_repeat, R.id.btn_shuffle, R.id.btn_repeat,
                R.id.btn_shuffle, R.id.btn_repeat, R.id.btn_shuffle};
        boolean[][] afterwards = {{true, false}, {true, false}, {false, false},
                {false, true}, {false, true}, {false, false}};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(toasts[i], afterwards[i][0], preferences.getRepeat(activity));
            assertEquals(toasts[i], afterwards[i][1], preferences.getShuffle(activity));
        }
    }

    @Test
    public void progressUpdatesEverySecondAndADragSeeks() {
        TimeZone zone = TimeZone.getDefault();
        // A zone offset by five and a half hours from UTC would show up in the minute:second text
        // if the formatting used local time. The default zone is restored in finally so that later
        // tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            tapRow(0);
            // After 2500 ms with updates once a second, the bar last moved at 2000 ms, hence the
            // ±100 tolerance below.
            host.run(2500);
        } finally {
            TimeZone.setDefault(zone);
        }
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(2000, seekBar.getProgress(), 100);
        assertEquals("0:02", ((TextView) activity.findViewById(R.id.tv_currentTime)).getText().toString());
        assertEquals("0:05", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(" -  1 Songs ", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // A drag by the user (fromUser true) to 4000 must seek, while the programmatic change to
        // 1000 must not, so the position stays at 4000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1000, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, MainActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void aFinishedTrackGoesOnUnlessPausedAndRepeatsWithRepeatOn() {
        tapRow(27);
        // Track 28 ends after 5000 ms and playback wraps to track 1, the second start.
        host.run(Host.TRACK_MILLIS + 1000);
        assertPlaying(1);
        assertEquals(2, preferences.getCount(activity));

        // With repeat on, track 1 restarts after one more track length instead of moving on, so
        // the position is back near the start.
        click(R.id.btn_repeat);
        host.run(Host.TRACK_MILLIS);
        assertPlaying(1);
        assertTrue(MainActivity.mediaPlayer.getCurrentPosition() < 2000);

        // Paused, the track stays on 1 and silent through three whole track lengths.
        click(R.id.btn_play);
        host.run(3 * Host.TRACK_MILLIS);
        assertEquals(1, id());
        assertFalse(MainActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void rateUsOpensTheStoreOrElseTheWebPage() {
        click(R.id.rate_us);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse(activity.getString(R.string.playstoreURL) + activity.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With checkActivities on, starting an intent that nothing resolves fails. Only the web
        // URL is given a resolver, so the second press has to fall back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(host.app).checkActivities(true);
        click(R.id.rate_us);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backGoesHomeAndPlaybackGoesOn() {
        tapRow(0);
        // Back starts the home screen instead of finishing the activity, and playback keeps going.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void closingReleasesThePlayerAndStopsTheService() {
        tapRow(0);
        click(R.id.btn_play);
        host.run(1000);
        // runServices after destroy lets Host see the stop request and destroy the service. The
        // checks then cover the released player, the cleared pause flag, the gone service and
        // notification, the killed process and the unregistered receiver.
        controller.destroy();
        host.runServices();
        assertNull(MainActivity.mediaPlayer);
        assertFalse(preferences.getPause(activity));
        assertNull(host.service);
        assertTrue(shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(shadowOf(host.app).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver == activity.broadcastReceiver));
    }
}
