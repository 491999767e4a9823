/*
 * Starts an activity from the given activity with the given intent, passing both straight through.
 */
package com.mivorio.dev867033.app987556;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
