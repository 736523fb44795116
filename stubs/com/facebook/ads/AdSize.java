package com.facebook.ads;

/** Plain stand-in for Facebook Audience Network's banner size: the size this app asks for. */
public class AdSize
{
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
