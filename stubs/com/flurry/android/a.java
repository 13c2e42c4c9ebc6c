/*
 * Stand-in for the analytics SDK (the SDK is not served): it keeps a session and, while one runs,
 * writes the events and properties it is given to the log under the tag "analytics".
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class a {
    static final String TAG = "analytics";
    private static boolean sessionActive;
    private static b listener;

    private a() {
    }

    /** Registers the listener told of each session start. */
    public static void a(b sessionListener) {
        listener = sessionListener;
    }

    /** Starts a session. */
    public static void c() {
        sessionActive = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is running. */
    public static boolean a() {
        return sessionActive;
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        if (sessionActive) {
            Log.i(TAG, event + " " + params);
        }
    }

    /** Sets a session property. */
    public static void a(String key, String value) {
        if (sessionActive) {
            Log.i(TAG, key + "=" + value);
        }
    }
}
