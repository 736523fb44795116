package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Fast Android Networking's GET request: the network work runs on its own thread with
 * HttpURLConnection (which honours the JVM's proxy settings), and the parsed body or the error
 * reaches the listener on the main thread.
 */
public class ANRequest
{
    private final String url;

    public ANRequest(String url) {
        this.url = url;
    }

    public ANRequest setPriority(Priority priority) {
        // Each request runs on its own thread, so there is no queue for the priority to order.
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject response = new JSONObject(fetch());
                mainThread.post(() -> listener.onResponse(response));
            } catch (IOException | JSONException e) {
                mainThread.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    /** getInputStream throws for an HTTP error status, so only a 2xx body is returned. */
    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder body = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line).append('\n');
            }
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
