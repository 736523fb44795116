package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Plain stand-in for Google Mobile Ads (an ad service is not rebuilt): initialize only logs. */
public class MobileAds
{
    public static void initialize(Context context) {
        Log.d("AdMob", "initialised");
    }
}
