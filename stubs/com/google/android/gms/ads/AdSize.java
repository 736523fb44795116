package com.google.android.gms.ads;

/** Plain stand-in for Google Mobile Ads' banner size: the size this app asks for. */
public class AdSize
{
    public static final AdSize BANNER = new AdSize();
}
