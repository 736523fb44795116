package net.mivorio.dev859428.app977284;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import net.mivorio.dev859428.app977284.Service.OnClearFromRecentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The host's part of running the app under Robolectric, where Android itself would act: it tells
 * the media player how long each raw track lasts, lets the clock run, and runs the service the app
 * starts and stops.
 */
class Host
{
    static final int TRACK_MILLIS = 5000;
    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<OnClearFromRecentService> service;

    Host() {
        for (int i = 1; i <= 28; i++) {
            ShadowMediaPlayer.addMediaInfo(track(i), new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
        }
    }

    /** The data source that MediaPlayer.create gives raw track musicN. */
    DataSource track(int n) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + app.getResources().getIdentifier("music" + n, "raw", app.getPackageName()));
    }

    /** Taps the track list's row at position, scrolling to it first, as a user would. */
    void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The playback notification as posted (id 1), or null. */
    Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    /** Lets the main thread's clock run for millis, a tick at a time, running services between ticks. */
    void run(long millis) {
        for (long left = millis; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            runServices();
        }
    }

    /** Waits, in real time, for the next activity the app starts, as long as millis; null if none. */
    Intent waitForStartedActivity(long millis) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + millis; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Creates the started service once and gives it each start; destroys it once it is stopped. */
    void runServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(OnClearFromRecentService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        boolean stopped = shadowOf(app).getNextStoppedService() != null;
        if (service != null && (stopped || shadowOf(service.get()).isStoppedBySelf())) {
            service.destroy();
            service = null;
        }
    }
}
