package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the SDK 35
 * android-all lacks; declared empty so that the shadow loads under SDK 35.
 */
public final class WallpaperDescription {
}
