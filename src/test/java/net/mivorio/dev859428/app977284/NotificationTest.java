/*
 * Robolectric tests of the playback notification that the started service posts: its channel,
 * content, icons and single action, the action pausing and resuming playback, and what removing
 * the task does. Before each test the first track is started with play and the clock is run one
 * second, so Host has already created the service and notification id 1 is posted.
 */
package net.mivorio.dev859428.app977284;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
    private Host host;
    private MainActivity activity;
    private final Preferences preferences = new Preferences();

    @Before
    public void playFirstTrack() {
        MainActivity.mediaPlayer = null;
        host = new Host();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_play).performClick();
        host.run(1000);
    }

    @Test
    public void aTrackStartPostsTheForegroundNotification() {
        NotificationManager manager = host.app.getSystemService(NotificationManager.class);
        // The channel must exist with low importance once the service has started in the
        // foreground.
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("channel1").getImportance());
        assertEquals(1, shadowOf(host.service.get()).getLastForegroundNotificationId());
        Notification notification = host.notification();
        assertEquals(" 1 Songs ", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text is the empty artist string and the small icon is the music note.
        assertEquals("", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_baseline_music_note_24, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertEquals(1, notification.actions.length);
        assertEquals(R.drawable.ic_baseline_pause_24, notification.actions[0].getIcon().getResId());
        assertTrue(ShadowLog.getLogsForTag("error").isEmpty());

        // After another second of updates, the notification must still carry the same media
        // session object.
        Object session = notification.extras.get(Notification.EXTRA_MEDIA_SESSION);
        host.run(1000);
        assertEquals(session, host.notification().extras.get(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void theActionPausesAndThenResumesTheTrack() throws Exception {
        // The action's PendingIntent delivers a broadcast, and the looper has to idle before the
        // receiver runs and pauses the player.
        host.notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertTrue(preferences.getPause(activity));
        // The icon swap to play only shows after the next progress tick reposts the notification.
        host.run(1000);
        assertEquals(R.drawable.ic_baseline_play_arrow_24, host.notification().actions[0].getIcon().getResId());

        host.notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertFalse(preferences.getPause(activity));
    }

    @Test
    public void removingTheTaskSetsTheKilledFlagAndStopsTheProgressLoop() {
        // Removing the task sets the killed flag, and from then on the seek bar must stop moving:
        // its value after one more second equals its value two seconds later.
        host.service.get().onTaskRemoved(null);
        host.runServices();
        assertTrue(preferences.getKilled(activity));
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        host.run(1000);
        int progress = seekBar.getProgress();
        host.run(2000);
        assertEquals(progress, seekBar.getProgress());

        // A new row tap starts the service again and clears the flag. The progress then moves
        // again for the next track.
        host.tapRow(activity, 1);
        host.runServices();
        assertFalse(preferences.getKilled(activity));
        host.tapRow(activity, 2);
        host.run(1000);
        assertTrue(seekBar.getProgress() > 0);

        // Building a second MainActivity must leave the flag cleared.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(preferences.getKilled(activity));
    }
}
