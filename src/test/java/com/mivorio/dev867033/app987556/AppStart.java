/*
 * Drives the launcher activity through setup, then runs the main looper through Background.waitFor
 * until the grid has laid out a child for every adapter item and every child's thumbnail holds a
 * drawable. It then prints the class, the toolbar title and the count. Finally it draws the decor
 * view into an ARGB_8888 bitmap of the window's size and writes it out as PNG. The launcher is
 * found from the package manager's launch intent, so it follows the manifest.
 */
package com.mivorio.dev867033.app987556;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches the activity that the manifest names as the launcher, under
 * Robolectric, waits until its thumbnails have loaded, prints what it shows and writes a
 * screenshot of its window to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException at once if the manifest's launcher isn't an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the grid is attached and
        // measured before any check.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Both counts must match, since an equal child count alone holds while the
        // ThumbnailLoadTasks are still decoding. If the grid has more items than fit on screen,
        // the child count never reaches the item count and waitFor fails after ten seconds.
        Background.waitFor(() -> grid.getChildCount() == grid.getAdapter().getItemCount() && shown(grid) == grid.getChildCount());
        System.out.println("Started " + launcher.getName());
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Thumbnails holding an image: " + shown(grid) + " of " + grid.getAdapter().getItemCount());

        View window = activity.getWindow().getDecorView();
        // Native graphics mode makes draw render real pixels. A window width or height of zero
        // would make createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screenshot.png");
    }

    /**
     * Counts the laid-out cells whose R.id.thumbnail ImageView has a drawable, looking only at
     * current children.
     */
    private static int shown(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown += ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null ? 1 : 0;
        }
        return shown;
    }
}
