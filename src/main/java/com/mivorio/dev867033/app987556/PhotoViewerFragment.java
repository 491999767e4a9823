/*
 * Builds one viewer page from its arguments: the title, the caption, whether the caption overlay
 * shows, and the asset path of the photo. The photo comes from the shared BitmapCache, either at
 * once on a hit or later through a ThumbnailLoadTask that checks the ImageView's tag.
 * setCaptionVisible lets the host toggle the overlay on a live page, with an optional fade.
 */
package com.mivorio.dev867033.app987556;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: a photo with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Not part of the arguments Bundle, so it exists only on an instance that newInstance built.
     */
    private BitmapCache bitmapCache;
    /**
     * Null until onCreateView runs, which is why setCaptionVisible checks it first.
     */
    private View captionOverlay;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, BitmapCache bitmapCache) {
        // Everything the page needs to redraw goes into the arguments, which the framework keeps
        // across recreation; only the cache is a plain field.
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.bitmapCache = bitmapCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionOverlay = view.findViewById(R.id.caption_overlay);
        // The initial state comes from the arguments. Later toggles go through setCaptionVisible
        // and leave the arguments unchanged.
        captionOverlay.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A page that its pager restores after recreation is made without the cache.
        if (bitmapCache == null) {
            bitmapCache = BitmapCache.getInstance(inflater.getContext());
        }
        ImageView photo = view.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        // Tagging the view with the path before the lookup lets the load task recognise, when it
        // finishes, that this view still wants this photo.
        photo.setTag(assetPath);
        // A new task is built on every call but runs only on a cache miss.
        BitmapDrawable drawable = bitmapCache.getDrawable(assetPath, new ThumbnailLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag on a hit means a task still running for an earlier binding of this
            // view no longer matches, so it won't overwrite the image.
            photo.setTag(null);
        }
        // A long press opens the viewer's menu: Fragment hands onCreateContextMenu to its activity.
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Returns early when the view isn't built yet or is already in the wanted state, so a repeat
     * call never restarts the fade.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        if (captionOverlay == null || (captionOverlay.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        // Visibility is set before the fade starts, so getVisibility already reports the new state
        // while the 300 ms animation runs.
        captionOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            captionOverlay.startAnimation(fade);
        }
    }
}
