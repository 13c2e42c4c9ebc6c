/*
 * Answers, through package manager queries, whether a photo can go to an ACTION_ATTACH_DATA
 * handler or only to the system wallpaper picker, and opens that picker.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * How a photo becomes the wallpaper where the usual ACTION_ATTACH_DATA chooser can't be used.
 */
final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * The chooser is preferred whenever an app takes images through ACTION_ATTACH_DATA.
     */
    static boolean prefersChooser() {
        // Only the image MIME type is asked for, so any app accepting images counts.
        return canHandle(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * The fallback is the system's wallpaper picker, where the device has one.
     */
    static boolean hasFallback() {
        return canHandle(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void runFallback(Activity activity) {
        // Wrapped in a chooser, so with several pickers the user picks one each time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean canHandle(Intent intent) {
        PackageManager packageManager = MivorioApplication.getInstance().getPackageManager();
        // Reads MivorioApplication's static instance, so its onCreate must have run; no match
        // gives an empty list.
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
