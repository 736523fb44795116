package com.google.ads.consent;

import android.util.Log;

/** Plain stand-in for Google's consent form (an ad service is not rebuilt): show only logs. */
public class ConsentForm
{
    public void show() {
        Log.d("ConsentForm", "shown");
    }
}
