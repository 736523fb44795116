/*
 * Startup screen that fetches a JSON ad configuration once, copies its fields into Preferences,
 * and then opens MainActivity. After a fully parsed response, a background thread waits four
 * seconds before the switch. On a parse failure or a network error, MainActivity opens at once
 * with whatever settings were saved earlier.
 */
package net.mivorio.dev859428.app977284;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Must run before the get call below. It runs again on every launch of this screen.
        AndroidNetworking.initialize(getApplicationContext());
        AndroidNetworking.get("https://ads-config.example/Ads/main/sad.json")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Fields are saved one by one. If a field is missing or has the wrong
                        // type, a JSONException stops the sequence at that field: earlier values
                        // stay saved, later ones are skipped, and MainActivity opens at once.
                        try {
                            Preferences preferences = new Preferences();
                            preferences.setAdmobBanner(getApplicationContext(), response.getString("admobBanner"));
                            preferences.setAdmobInterstitial(getApplicationContext(), response.getString("admobInterstitial"));
                            preferences.setFacebookBanner(getApplicationContext(), response.getString("facebookBanner"));
                            preferences.setFacebookInterstitial(getApplicationContext(), response.getString("facebookInterstitial"));
                            preferences.setUnityGameId(getApplicationContext(), response.getString("unityGameId"));
                            preferences.setActiveAds(getApplicationContext(), response.getString("activeAds"));
                            // getBoolean and getInt also accept strings through JSONObject's
                            // coercion. For example, "true" stores true, "5" stores 5, and 5.9
                            // becomes 5 through the int cast.
                            preferences.setUnityTest(getApplicationContext(), response.getBoolean("unityTestMode"));
                            preferences.setRandom(getApplicationContext(), response.getBoolean("isRandom"));
                            preferences.setInterval(getApplicationContext(), response.getInt("interstitialInterval"));
                            // Sleeps 4000 ms off the main thread, so after a good response the
                            // splash stays up about four seconds, with every config key already
                            // applied before MainActivity opens.
                            Thread timer = new Thread() {
                                public void run() {
                                    try {
                                        sleep(4000);
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {

                                    }
                                }
                            };
                            // Started only after the last field is stored. A failure on any
                            // earlier field jumps to the catch below, and this thread never runs.
                            timer.start();
                        } catch (Exception e) {
                            Log.d("exception", e.toString());
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    }

                    // On a network error nothing is stored and MainActivity opens at once with the
                    // settings saved before.
                    @Override
                    public void onError(ANError anError) {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                });
    }
}
