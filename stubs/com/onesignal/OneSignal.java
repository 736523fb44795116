package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the OneSignal push SDK (a push service is not rebuilt): the builder this app
 * calls; init only logs. No network.
 */
public class OneSignal
{
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder
    {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribe;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribe = unsubscribe;
            return this;
        }

        public void init() {
            Log.d("OneSignal", "initialised: " + displayOption + ", unsubscribe " + unsubscribe);
        }
    }
}
