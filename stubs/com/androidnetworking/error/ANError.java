package com.androidnetworking.error;

/** Stand-in for Fast Android Networking's error: wraps what made the request fail. */
public class ANError extends Exception
{
    public ANError(Throwable cause) {
        super(cause);
    }
}
