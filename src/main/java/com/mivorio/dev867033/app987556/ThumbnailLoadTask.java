/*
 * Runs in two phases. doInBackground opens the asset by path and decodes it on a worker thread.
 * onPostExecute then runs on the main thread, stores the bitmap in the cache it was given, and
 * sets it on the ImageView if that view still wants it. The cache arrives as the execute argument,
 * as BitmapCache.getDrawable passes it. The view is held weakly, so a pending load doesn't keep a
 * discarded view alive.
 */
package com.mivorio.dev867033.app987556;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread into the cache, and shows it on the ImageView only while
 * the view's tag still names that asset.
 */
public class ThumbnailLoadTask extends AsyncTask<BitmapCache, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewRef;
    private final AssetManager assets;
    private final String assetPath;
    private BitmapCache cache;

    public ThumbnailLoadTask(ImageView imageView, String assetPath) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        // The AssetManager is taken now, on the calling thread, so the worker never touches the
        // view.
        this.assets = imageView.getContext().getAssets();
        this.assetPath = assetPath;
    }

    @Override
    protected Bitmap doInBackground(BitmapCache... caches) {
        // Expects exactly one cache argument. It is kept in a field because onPostExecute receives
        // only the bitmap.
        cache = caches[0];
        try (InputStream in = assets.open(assetPath)) {
            // decodeStream returns null for data it can't decode, which ends the task the same way
            // a missing asset does.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            // Nothing is cached for a failed load, so the next getDrawable for that path starts a
            // new attempt.
            return;
        }
        // The bitmap is cached before the view check, so even a load whose view has moved on
        // serves later requests.
        BitmapDrawable drawable = cache.put(assetPath, bitmap);
        ImageView imageView = imageViewRef.get();
        if (imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as done, the same state a cache hit in
            // PhotoViewerFragment leaves.
            imageView.setTag(null);
        }
    }
}
