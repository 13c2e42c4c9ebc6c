package android.app.wallpaper;

/**
 * Host shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 runtime lacks; without it WallpaperManager can't load under Robolectric.
 */
public final class WallpaperDescription {
}
