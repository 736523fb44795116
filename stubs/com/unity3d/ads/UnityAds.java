package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/** Plain stand-in for Unity Ads (an ad service is not rebuilt): initialising and showing are logged. */
public class UnityAds
{
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        Log.d("Unity", "initialised " + gameId + ", test mode " + testMode);
    }

    public static void show(Activity activity, String placementId) {
        Log.d("Unity", "interstitial shown " + placementId);
    }
}
