/*
 * Typed getter and setter pairs over one private SharedPreferences file, one pair per key,
 * covering playback state (id, count, shuffle, pause, background, killed, repeat) and ad settings
 * (network ids, active ads, interval, random, Unity test flag). Each getter reopens the file from
 * the Context it is given and returns a fixed default when the key is absent, and each setter
 * writes a single key. SplashScreen fills the ad keys from a downloaded config, and
 * OnClearFromRecentService reads and writes the killed flag across service starts.
 */
package net.mivorio.dev859428.app977284;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one SharedPreferences file named by PREFERENCE, opened with MODE_PRIVATE.
 * Each setter commits with apply(), so a getter called afterwards in the same process
 * already sees the new value, while the disk write finishes in the background.
 */
public class Preferences
{
    /**
     * Every method passes this name to getSharedPreferences, so if it changes, reads go to a new
     * empty file and every getter returns its default until the setters run again.
     */
    String PREFERENCE = "pref";
    /**
     * Each setter overwrites this field with a fresh editor and applies it at once, so no edit is
     * ever left pending here for a later call to finish.
     */
    SharedPreferences.Editor editor;

    /**
     * Returns 1, not 0, when no id was ever saved, so the first read on a fresh install gives 1.
     */
    public int getId(Context context) {
        int id;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        id = sp.getInt("id", 1);
        return id;
    }

    public void setId(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt("id", id);
        editor.apply();
    }

    /**
     * Defaults to 0 when the key is absent, unlike getId above.
     */
    public int getCount(Context context) {
        int count;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        count = sp.getInt("count", 0);
        return count;
    }

    public void setCount(Context context, int count) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt("count", count);
        editor.apply();
    }

    public boolean getShuffle(Context context) {
        boolean isShuffle;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        isShuffle = sp.getBoolean("shuffle", false);
        return isShuffle;
    }

    public void setShuffle(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("shuffle", value);
        editor.apply();
    }

    public boolean getPause(Context context) {
        boolean pause;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        pause = sp.getBoolean("pause", false);
        return pause;
    }

    public void setPause(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("pause", value);
        editor.apply();
    }

    /**
     * Reads the key that setBackground further down writes. The key text is repeated by hand in
     * both methods, so renaming it on one side only makes this getter return false from then on.
     */
    public boolean getBackground(Context context) {
        boolean isBackground;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        isBackground = sp.getBoolean("background", false);
        return isBackground;
    }

    /**
     * OnClearFromRecentService writes true here from onDestroy and false from onStartCommand once
     * it has seen the flag.
     */
    public void setKilled(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("killed", value);
        editor.apply();
    }

    /**
     * Defaults to false, so after a fresh install or cleared data the first onStartCommand skips
     * its killed branch.
     */
    public boolean getKilled(Context context) {
        boolean killed;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        killed = sp.getBoolean("killed", false);
        return killed;
    }

    public void setBackground(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("background", value);
        editor.apply();
    }

    public boolean getRepeat(Context context) {
        boolean isRepeat;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        isRepeat = sp.getBoolean("repeat", false);
        return isRepeat;
    }

    public void setRepeat(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("repeat", value);
        editor.apply();
    }

    /**
     * Filled from the interstitialInterval field of the splash config. It stays 0 if no config was
     * ever stored, or if the save stopped at an earlier field.
     */
    public int getInterval(Context context) {
        int interval;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        interval = sp.getInt("interval", 0);
        return interval;
    }

    public void setInterval(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt("interval", value);
        editor.apply();
    }

    public boolean getRandom(Context context) {
        boolean isRandom;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        isRandom = sp.getBoolean("random", false);
        return isRandom;
    }

    public void setRandom(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("random", value);
        editor.apply();
    }

    /**
     * Filled from the config field unityTestMode; it is false until a response with that field has
     * been saved.
     */
    public boolean getUnityTest(Context context) {
        boolean unityTest;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        unityTest = sp.getBoolean("unityTest", false);
        return unityTest;
    }

    public void setUnityTest(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean("unityTest", value);
        editor.apply();
    }

    /**
     * Empty string when unset. SplashScreen saves this key first, so a response that fails at a
     * later field still updates it.
     */
    public String getAdmobBanner(Context context) {
        String adBanner;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        adBanner = sp.getString("admobBanner", "");
        return adBanner;
    }

    public void setAdmobBanner(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("admobBanner", str);
        editor.apply();
    }

    /**
     * The key is admobInter, which matches neither this method's name nor the JSON field
     * admobInterstitial; the getter and setter must keep using the same text.
     */
    public String getAdmobInterstitial(Context context) {
        String adInterstitial;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        adInterstitial = sp.getString("admobInter", "");
        return adInterstitial;
    }

    public void setAdmobInterstitial(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("admobInter", str);
        editor.apply();
    }

    public String getFacebookBanner(Context context) {
        String facebookBanner;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        facebookBanner = sp.getString("facebookBanner", "");
        return facebookBanner;
    }

    public void setFacebookBanner(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("facebookBanner", str);
        editor.apply();
    }

    /**
     * Stored under facebookInter, the short key, while SplashScreen reads the JSON field
     * facebookInterstitial.
     */
    public String getFacebookInterstitial(Context context) {
        String facebookInter;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        facebookInter = sp.getString("facebookInter", "");
        return facebookInter;
    }

    public void setFacebookInterstitial(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("facebookInter", str);
        editor.apply();
    }

    /**
     * Stored under unityGame and filled from the JSON field unityGameId.
     */
    public String getUnityGameId(Context context) {
        String unityGameId;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        unityGameId = sp.getString("unityGame", "");
        return unityGameId;
    }

    public void setUnityGameId(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("unityGame", str);
        editor.apply();
    }

    /**
     * SplashScreen does not store this key. The getter returns an empty string until setStartAppId
     * writes one.
     */
    public String getStartAppId(Context context) {
        String startAppId;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        startAppId = sp.getString("startappid", "");
        return startAppId;
    }

    public void setStartAppId(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("startappid", str);
        editor.apply();
    }

    /**
     * Holds the raw activeAds string from the config under the key ads; nothing here splits or
     * checks its contents.
     */
    public String getActiveAds(Context context) {
        String activeAds;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        activeAds = sp.getString("ads", "");
        return activeAds;
    }

    public void setActiveAds(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("ads", str);
        editor.apply();
    }
}
