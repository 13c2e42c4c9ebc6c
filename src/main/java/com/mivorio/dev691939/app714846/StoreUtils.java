/*
 * Decides from the installer package name which store links to use: isAmazonBuild and
 * usesSubstituteLinks read it fresh on each call, getAmazonAppId turns a store sublink into the
 * other store's form, and openLink tries a direct link before a web one.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The store this install came from, decided from the installer that Android reports, and the
 * links into it.
 */
final class StoreUtils {
    static final String AMAZON_INSTALLER = "com.amazon.venezia";
    static final String PLAY_INSTALLER = "com.android.vending";

    private StoreUtils() {
    }

    private static String getInstaller() {
        MivorioApplication application = MivorioApplication.getInstance();
        // Null for an app with no recorded installer, such as one installed from a file.
        return application.getPackageManager().getInstallerPackageName(application.getPackageName());
    }

    static boolean isAmazonBuild() {
        return AMAZON_INSTALLER.equals(getInstaller());
    }

    /**
     * Installs from a store that is neither Amazon's nor Play get links to the web store page.
     */
    static boolean usesSubstituteLinks() {
        String installer = getInstaller();
        // A null installer gives false here and in isAmazonBuild, so such an install takes neither
        // special case.
        return installer != null && !AMAZON_INSTALLER.equals(installer) && !PLAY_INSTALLER.equals(installer);
    }

    /**
     * For a "details?id=package" sublink, "android?p=package", which follows both amzn://apps/
     * and Amazon's web link; empty for a sublink that names no app.
     */
    static String getAmazonAppId(String sublink) {
        String appId = sublink.startsWith("details?") ? Uri.parse("market://" + sublink).getQueryParameter("id") : null;
        return appId == null || appId.length() == 0 ? "" : "android?p=" + appId;
    }

    static String getSubstituteLink(Context context, String sublink) {
        // The sublink is appended as is, e.g. "details?id=com.example.app" becomes the web page
        // for that package.
        return "https://play.google.com/store/apps/" + sublink;
    }

    /**
     * Opens the direct link, or the web link where no app takes the direct one.
     */
    static void openLink(Context context, String directLink, String webLink) {
        try {
            context.startActivity(viewIntent(context, directLink));
        } catch (ActivityNotFoundException e) {
            // Only a missing handler for the direct link falls back; if the web link has none
            // either, that exception goes to the caller.
            context.startActivity(viewIntent(context, webLink));
        }
    }

    private static Intent viewIntent(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context needs NEW_TASK, or Android refuses the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Read while a screen is constructed, so it asks through the application's context.
     */
    static boolean isWallpaperRestricted() {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
