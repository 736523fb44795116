package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Plain stand-in for Facebook Audience Network's interstitial: loading and showing are logged. */
public class InterstitialAd
{
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.d("Facebook", "interstitial loaded " + placementId);
    }

    public void show() {
        Log.d("Facebook", "interstitial shown " + placementId);
    }
}
