/*
 * Looks up a theme resource id for a Context through the package manager. For an Activity it reads
 * the manifest entry of its component, where getThemeResource gives the activity's theme or, when
 * the activity sets none, the application's. A component that can't be found, or any Context that
 * isn't an Activity, ends at the application theme.
 */
package com.mivorio.dev867033.app987556;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeResolver {
    /** The activity's own theme, or the application's where the activity sets none. */
    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return context.getApplicationInfo().theme;
    }
}
