package com.androidnetworking.common;

/** Stand-in for Fast Android Networking's request priority: the value this app uses. */
public enum Priority
{
    LOW
}
