package net.mivorio.dev859428.app977284;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the playback notification's action and passes it on to MainActivity's receiver as
 * "TRACKS_TRACKS" with the action's name in "actionName".
 */
public class NotificationActionService extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("TRACKS_TRACKS").putExtra("actionName", intent.getAction()));
    }
}
