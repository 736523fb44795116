package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for Fast Android Networking, which no registry here serves: only the members this app
 * calls. A request is a real GET made with java.net (see ANRequest).
 */
public class AndroidNetworking
{
    public static void initialize(Context context) {
        // Nothing to set up: each request opens its own connection.
    }

    public static ANRequest get(String url) {
        return new ANRequest(url);
    }
}
