package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Plain stand-in for Google Mobile Ads' banner (an ad service is not rebuilt): a view that shows
 * "AdMob banner" and its unit id where the banner would be. No network.
 */
public class AdView extends TextView
{
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        setText("AdMob banner " + adUnitId);
    }
}
