/*
 * Robolectric tests of SplashScreen fetching the ad configuration through ConfigServer and then
 * opening MainActivity. Host polls the main looper in real time while waiting for the next started
 * activity, so the splash delay is measured in wall-clock milliseconds. Each test then checks what
 * was written to Preferences.
 */
package net.mivorio.dev859428.app977284;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences preferences = new Preferences();

    /** Starts the splash screen and waits for the activity it opens, if any. */
    private Intent startSplashAndWait(long millis) throws InterruptedException {
        // Host is created after the splash is built, so its track registration does not delay the
        // splash.
        Robolectric.buildActivity(SplashScreen.class).setup();
        return new Host().waitForStartedActivity(millis);
    }

    @Test
    public void storesTheConfigurationAndOpensThePlayerFourSecondsLater() throws Exception {
        // The path is relative to the working directory the tests run in.
        try (ConfigServer server = new ConfigServer(new String(Files.readAllBytes(Paths.get("stubs/config.json"))))) {
            long start = System.currentTimeMillis();
            Intent next = startSplashAndWait(10000);
            // Even with the configuration served at once, the player opens no sooner than 4000 ms.
            assertTrue(System.currentTimeMillis() - start >= 4000);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
        // Each expected value is the one in stubs/config.json.
        assertEquals("sample-admob-banner", preferences.getAdmobBanner(context));
        assertEquals("sample-admob-interstitial", preferences.getAdmobInterstitial(context));
        assertEquals("sample-facebook-banner", preferences.getFacebookBanner(context));
        assertEquals("sample-facebook-interstitial", preferences.getFacebookInterstitial(context));
        assertEquals("sample-unity-game", preferences.getUnityGameId(context));
        assertEquals("admob", preferences.getActiveAds(context));
        assertTrue(preferences.getUnityTest(context));
        assertFalse(preferences.getRandom(context));
        assertEquals(2, preferences.getInterval(context));
    }

    @Test
    public void aMissingFieldKeepsTheOnesBeforeItAndOpensThePlayer() throws Exception {
        // This JSON has no field for the random flag. activeAds and unityTestMode are expected to
        // be stored, but interstitialInterval, though present, is expected to stay 0, and the
        // player still opens.
        String json = "{\"admobBanner\":\"a\",\"admobInterstitial\":\"b\",\"facebookBanner\":\"c\","
                + "\"facebookInterstitial\":\"d\",\"unityGameId\":\"e\",\"activeAds\":\"unity\","
                + "\"unityTestMode\":true,\"interstitialInterval\":3}";
        try (ConfigServer server = new ConfigServer(json)) {
            assertEquals(MainActivity.class.getName(), startSplashAndWait(4500).getComponent().getClassName());
        }
        assertEquals("unity", preferences.getActiveAds(context));
        assertTrue(preferences.getUnityTest(context));
        assertEquals(0, preferences.getInterval(context));
    }

    @Test
    public void aServerErrorStoresNothingAndOpensThePlayer() throws Exception {
        // A 500 answer stores nothing: the banner id stays empty, and the player opens anyway.
        try (ConfigServer server = new ConfigServer(new MockResponse().setResponseCode(500))) {
            assertEquals(MainActivity.class.getName(), startSplashAndWait(4500).getComponent().getClassName());
        }
        assertEquals("", preferences.getAdmobBanner(context));
    }
}
