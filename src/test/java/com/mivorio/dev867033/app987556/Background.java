/*
 * Polls a condition every 10 ms for up to ten seconds, idling the main looper each round so that
 * onPostExecute callbacks posted by worker threads get run. Once the deadline passes it fails the
 * test by assertion.
 */
package com.mivorio.dev867033.app987556;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lets the app's AsyncTasks finish on their own threads while the main looper runs. */
final class Background {
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out waiting for the background work", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
