package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Plain stand-in for Facebook Audience Network's banner (an ad service is not rebuilt): a view
 * that shows "Facebook banner" and its placement id where the banner would be. No network.
 */
public class AdView extends TextView
{
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(144, 202, 249));
        setTextColor(Color.BLACK);
    }

    public void loadAd() {
        setText("Facebook banner " + placementId);
    }
}
