package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Plain stand-in for Google Mobile Ads' interstitial: loading and showing are logged. */
public class InterstitialAd
{
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("AdMob", "interstitial loaded " + adUnitId);
    }

    public void show() {
        Log.d("AdMob", "interstitial shown " + adUnitId);
    }
}
