/*
 * Keeps the created Application in a static field and starts analytics from onCreate.
 */
package com.mivorio.dev691939.app714846;

import android.app.Application;

import com.flurry.android.a;

/**
 * The app's Application: reachable from code that has no context of its own, and the place where
 * the analytics session starts, with AnalyticsListener logging the launch.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the a calls, so code they reach can already use getInstance; before
        // onCreate it returns null.
        instance = this;
        a.a(new AnalyticsListener());
        a.c();
    }
}
