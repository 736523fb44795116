/*
 * Keeps playback in the foreground behind a single ongoing media notification. The static
 * createNotification builds it with title, artist, artwork and one play/pause action, which is a
 * broadcast with action actionPlay aimed at NotificationActionService. It stores the result in a
 * static field, and onStartCommand later hands that field to startForeground. A killed flag in
 * Preferences is set on each onDestroy and checked on the next start, and removing the app's task
 * from recents stops the service.
 */
package net.mivorio.dev859428.app977284.Service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import net.mivorio.dev859428.app977284.ItemProperty;
import net.mivorio.dev859428.app977284.MainActivity;
import net.mivorio.dev859428.app977284.NotificationActionService;
import net.mivorio.dev859428.app977284.Preferences;
import net.mivorio.dev859428.app977284.R;

public class OnClearFromRecentService extends Service {

    /**
     * Channel id passed to the builder; this class does not create the channel.
     */
    public static final String CHANNEL_ID = "channel1";
    /**
     * Action string on the play/pause broadcast. Whatever handles that broadcast must compare
     * against this same value.
     */
    public static final String PLAY = "actionPlay";
    /**
     * createNotification writes this and onStartCommand reads it, so createNotification has to run
     * before the service starts for startForeground to get the current track.
     */
    public static Notification notification;
    /**
     * One media session for every notification that createNotification builds.
     */
    static MediaSessionCompat mediaSessionCompat;
    Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("OnCreate: ", "Yes");
        preferences = new Preferences();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds only on API 26 and above. On older versions it returns without touching the static
     * notification. playPauseBtn is the icon resource for the single compact action at index 0.
     */
    public static void createNotification(Context context, ItemProperty item, int playPauseBtn, int pos, int size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            if (mediaSessionCompat == null) {
                // Created on the first call with that call's Context and reused afterwards, so
                // every rebuilt notification carries the same session token.
                mediaSessionCompat = new MediaSessionCompat(context, "tag");
            }

            Intent notificationIntent = new Intent(context, MainActivity.class);
            // Request code 1 with FLAG_UPDATE_CURRENT means each rebuild updates the same
            // PendingIntent rather than adding one. Tapping the notification body opens
            // MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // item.getImage() is treated as a drawable resource id and decoded again on every
            // rebuild.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), item.getImage());

            Intent playIntent = new Intent(context, NotificationActionService.class).setAction(PLAY);
            // Request code 0 keeps a single play PendingIntent, which FLAG_UPDATE_CURRENT
            // refreshes on each rebuild.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_baseline_music_note_24)
                    .setContentTitle(item.getTitle())
                    .setContentText(item.getArtist())
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(icon)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setShowWhen(false)
                    .addAction(playPauseBtn, "Play", playPendingIntent)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(0)
                    .setMediaSession(mediaSessionCompat.getSessionToken()))
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Promotes the service with notification id 1 right away on every start, before the killed
        // check below can remove it again.
        startForeground(1, notification);
        Log.d("Start Command: ", "Yes");

        // If the last instance left killed=true, this start removes the notification and resets
        // the flag to false, after the direct onDestroy call that sets it to true.
        if(preferences.getKilled(getApplicationContext())) {
            Log.d("Killed: ",""+ preferences.getKilled(getApplicationContext()));
            Log.d("Stop Foreground: ", "true");
            stopForeground(true);
            onDestroy();
            preferences.setKilled(getApplicationContext(), false);
        }

        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Persisted rather than kept in memory, so the next onStartCommand, even in a new process,
        // sees that an instance went through onDestroy.
        preferences.setKilled(getApplicationContext(), true);
        Log.d("Killed: ",""+ preferences.getKilled(getApplicationContext()));
        Log.d("Destroyed: ", "yes");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("Task Removed: ", "yes");
        // Swiping the app from recents stops the service, which runs onDestroy and sets the killed
        // flag.
        stopSelf();
    }
}
