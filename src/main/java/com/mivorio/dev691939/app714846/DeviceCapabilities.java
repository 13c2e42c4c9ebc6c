/*
 * Reports whether the device can have a wallpaper at all; it reads MivorioApplication's static
 * instance, so that onCreate must have run.
 */
package com.mivorio.dev691939.app714846;

import android.app.WallpaperManager;

final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * Read while a screen is constructed, so it asks through the application's context.
     */
    static boolean isWallpaperUnsupported() {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }
}
