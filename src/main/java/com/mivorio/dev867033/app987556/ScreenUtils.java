/*
 * Reads two layout settings from resources: the adaptive_columns flag and the target_grid_width
 * dimension, converted to whole pixels.
 */
package com.mivorio.dev867033.app987556;

import android.content.Context;

public final class ScreenUtils {
    public static boolean usesAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    public static int getTargetGridWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.target_grid_width);
    }
}
