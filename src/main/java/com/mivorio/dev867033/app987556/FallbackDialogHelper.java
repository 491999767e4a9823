/*
 * Reads a boolean resource that switches a fallback dialog on or off, and shows that dialog as a
 * plain message with an OK button on the given activity. useChooserOnLegacy simply mirrors the
 * same flag.
 */
package com.mivorio.dev867033.app987556;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/** Decides what happens when no app takes the "set as" chooser. */
public final class FallbackDialogHelper {
    /** With the dialog on, legacy devices also go through the chooser, so that it can be shown. */
    public static boolean useChooserOnLegacy() {
        return isFallbackRequired();
    }

    /** Off by default: the wallpaper is then set straight from the asset. */
    public static boolean isFallbackRequired() {
        // Needs MivorioApplication.onCreate to have run, because the context comes from its static
        // field.
        return MivorioApplication.getAppContext().getResources().getBoolean(R.bool.wallpaper_fallback_dialog);
    }

    public static void showFallback(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_app_sets_wallpaper)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
