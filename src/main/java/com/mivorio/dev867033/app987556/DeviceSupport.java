/*
 * Tells whether the wallpaper can't be set, asking the system WallpaperManager through the
 * application context that MivorioApplication stores at start.
 */
package com.mivorio.dev867033.app987556;

import android.app.WallpaperManager;

public final class DeviceSupport {
    /** True when the device has no wallpaper or does not let this app set it. */
    public static boolean isWallpaperUnsupported() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
