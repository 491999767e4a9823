/*
 * Keeps one process-wide LRU cache of decoded asset bitmaps, keyed by asset path. Callers ask
 * getDrawable and hand it a ThumbnailLoadTask. On a miss the task is started, and when it finishes
 * it calls put on this same cache, so the next request for that path is a hit.
 */
package com.mivorio.dev867033.app987556;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's one cache of decoded asset bitmaps, shared by the index grid and the viewer's pages. */
public final class BitmapCache {
    /**
     * Created lazily under the class lock by getInstance, and lives for the whole process once
     * made.
     */
    private static BitmapCache instance;

    private final Resources resources;
    // Sized in kilobytes: an eighth of the memory the app may use.
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
            // A 1000x1000 ARGB_8888 bitmap has 4,000,000 bytes and counts as 3906 here, since
            // integer division drops the remainder.
            return drawable.getBitmap().getByteCount() / 1024;
        }
    };

    private BitmapCache(Context context) {
        resources = context.getResources();
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the cache from pinning whichever activity
            // asked first.
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached drawable for the asset, or null after starting the task that loads it. */
    public BitmapDrawable getDrawable(String assetPath, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // Each miss executes the given task, so the task must be fresh: an AsyncTask can be
            // executed only once.
            task.execute(this);
        }
        return drawable;
    }

    /**
     * Called from ThumbnailLoadTask.onPostExecute on the main thread. It wraps the bitmap with the
     * app's resources, and a put for a path already cached replaces that entry.
     */
    BitmapDrawable put(String assetPath, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawables.put(assetPath, drawable);
        return drawable;
    }
}
