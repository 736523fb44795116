/*
 * Robolectric tests of how MainActivity shows ads, with the ad ids, active network and interval
 * written to Preferences before each activity is built. A banner is checked as the single child of
 * the adView frame, read as a TextView whose text names the network and id. Interstitials are
 * counted from log lines tagged with the network's name that start with "interstitial shown".
 * Pressing play or next counts as a track start, and track starts drive the interval.
 */
package net.mivorio.dev859428.app977284;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    private Host host;
    private final Preferences preferences = new Preferences();
    private Context context;

    @Before
    public void storeConfiguration() {
        // mediaPlayer is static, so a player left by an earlier test would otherwise carry over
        // into this one.
        MainActivity.mediaPlayer = null;
        host = new Host();
        context = host.app;
        preferences.setAdmobBanner(context, "admob-banner-1");
        preferences.setAdmobInterstitial(context, "admob-inter-1");
        preferences.setFacebookBanner(context, "fb-banner-1");
        preferences.setFacebookInterstitial(context, "fb-inter-1");
        preferences.setUnityGameId(context, "unity-game-1");
    }

    /**
     * The network and interval are stored before the activity is built so that its setup reads
     * them. The static player is cleared again because one test opens several activities.
     */
    private MainActivity open(String activeAds, int interval) {
        MainActivity.mediaPlayer = null;
        preferences.setActiveAds(context, activeAds);
        preferences.setInterval(context, interval);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String banner(MainActivity activity) {
        FrameLayout frame = activity.findViewById(R.id.adView);
        assertEquals(1, frame.getChildCount());
        return ((TextView) frame.getChildAt(0)).getText().toString();
    }

    private long interstitialsShown(String network) {
        return ShadowLog.getLogsForTag(network).stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
    }

    @Test
    public void eachNetworkShowsItsBannerAndItsInterstitial() {
        // Spaces and mixed case check that the network name is trimmed and compared without case.
        MainActivity admob = open(" AdMob ", 1);
        assertEquals("AdMob banner admob-banner-1", banner(admob));
        admob.findViewById(R.id.btn_play).performClick();
        assertEquals(1, interstitialsShown("AdMob"));

        assertEquals("Facebook banner fb-banner-1", banner(open("FACEBOOK", 1)));

        MainActivity unity = open("unity", 1);
        // The Unity banner's text ends in its placement id "banner" rather than an id from
        // Preferences.
        assertEquals("Unity banner banner", banner(unity));
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.startsWith("initialised unity-game-1"));
        unity.findViewById(R.id.btn_play).performClick();
        assertEquals(1, interstitialsShown("Unity"));
    }

    @Test
    public void theInterstitialShowsOnEveryIntervalthTrackStart() {
        MainActivity activity = open("facebook", 2);
        List<Long> shown = new ArrayList<>();
        activity.findViewById(R.id.btn_play).performClick();
        shown.add(interstitialsShown("Facebook"));
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btn_next).performClick();
            shown.add(interstitialsShown("Facebook"));
        }
        // With interval 2, play is start 1 (0 shown), the nexts are starts 2, 3 and 4, giving 1, 1
        // and then 2 shown.
        assertEquals(Arrays.asList(0L, 1L, 1L, 2L), shown);
    }

    @Test
    public void anIntervalOfZeroShowsNone() {
        MainActivity activity = open("admob", 0);
        activity.findViewById(R.id.btn_play).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(0, interstitialsShown("AdMob"));
    }

    /**
     * "none" names no network, so the banner can only match the pattern if the random flag picked
     * one of the three.
     */
    @Test
    public void randomPicksOneOfTheThreeNetworks() {
        preferences.setRandom(context, true);
        String banner = banner(open("none", 1));
        assertTrue(banner, banner.matches("(AdMob|Facebook|Unity) banner .*"));
    }
}
