package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Plain stand-in for Unity Ads' banner (an ad service is not rebuilt): a view that shows "Unity
 * banner" and its placement where the banner would be. No network.
 */
public class BannerView extends TextView
{
    private final String placementId;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(165, 214, 167));
        setTextColor(Color.BLACK);
    }

    public void load() {
        setText("Unity banner " + placementId);
    }
}
