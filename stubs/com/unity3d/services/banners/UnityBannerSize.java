package com.unity3d.services.banners;

/** Plain stand-in for Unity Ads' banner size, in dp. */
public class UnityBannerSize
{
    public UnityBannerSize(int width, int height) {
    }
}
