/*
 * Builds one ad network's banner inside a given frame and loads or shows that network's
 * interstitial. The AdMob banner and Facebook ids are read from Preferences, while the AdMob
 * interstitial id is passed in by the caller. The two instance fields keep the loaded
 * interstitials between calls, so loadInterstitialAdmob or showFacebookAds must run on the same
 * instance before showInterstitial picks that network. After each AdMob or Facebook showing, the
 * same object is loaded again for the next one, while Unity's is shown by placement name with
 * nothing held.
 */
package net.mivorio.dev859428.app977284;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Puts the active network's banner into the adView frame and shows its interstitial every
 * "interval" track starts. The ids come from Preferences, where SplashScreen stored them.
 */
public class AdsClass
{
    /**
     * Set by loadInterstitialAdmob, then shown and reloaded in place by showInterstitial.
     */
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    public static void admobInit(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * Static, and makes a new AdView on every call, so each call adds one more child to
     * adContainer.
     */
    public static void showAdmob(Activity activity, FrameLayout adContainer, Preferences preferences) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(preferences.getAdmobBanner(activity));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitialAdmob(Activity activity, String adUnitId) {
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(adUnitId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showFacebookAds(Activity activity, FrameLayout adContainer, Preferences preferences) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity,
                preferences.getFacebookBanner(activity), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, preferences.getFacebookInterstitial(activity));
        facebookInterstitial.loadAd();
    }

    public void showUnityAds(Activity activity, FrameLayout adContainer) {
        // Uses placement id "banner" at the fixed 320x50 size, with no id from Preferences.
        BannerView bannerView = new BannerView(activity, "banner", new UnityBannerSize(320, 50));
        adContainer.addView(bannerView);
        bannerView.load();
    }

    /**
     * Called before the play count goes up, so count + 1 is the number of this track start. An
     * interval of 0 shows none.
     */
    public void showInterstitial(Activity activity, Preferences preferences, String activeAds) {
        int interval = preferences.getInterval(activity);
        // The zero check runs first, so the modulo never divides by zero. With interval 2: count 0
        // gives 1 % 2 = 1 and nothing is shown, while count 1 gives 2 % 2 = 0 and the ad is shown.
        if (interval == 0 || (preferences.getCount(activity) + 1) % interval != 0) {
            return;
        }
        // Matching trims and ignores case, so " AdMob " selects AdMob; any other value shows
        // nothing.
        if (activeAds.trim().equalsIgnoreCase("admob")) {
            admobInterstitial.show();
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        } else if (activeAds.trim().equalsIgnoreCase("facebook")) {
            facebookInterstitial.show();
            facebookInterstitial.loadAd();
        } else if (activeAds.trim().equalsIgnoreCase("unity")) {
            UnityAds.show(activity, "video");
        }
    }
}
