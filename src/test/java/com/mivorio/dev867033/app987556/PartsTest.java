/*
 * Tests parts outside the two screens. It checks the asset provider's error for a missing file and
 * the grid layout manager's one-time adaptation of its column count. It also checks that Glide
 * picks up the app's module, that an AudioItem round-trips through a Parcel, and how
 * AspectRatioImageView measures against width and height limits.
 */
package com.mivorio.dev867033.app987556;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * The application Robolectric builds from the manifest, so the provider and resources are the
     * app's own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theProviderReportsAMissingAssetWithTheAppsMessage() {
        Uri missing = Uri.parse("content://com.mivorio.dev867033.app987556.provider.FileAssetProvider/Gallery204995/none.jpg");
        try {
            // A missing asset must surface as FileNotFoundException, carrying the provider's
            // message with the URI.
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void theGridManagerKeepsItsCountUntilLayoutThenAdaptsItToTheWidthOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        // Starts with a span count of 2, which must hold until the first layout gives the view a
        // width.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(recyclerView, new FrameLayout.LayoutParams(1000, 500));
        activity.setContentView(frame);
        // No layout pass has happened before the looper runs, so the count is still the initial
        // one.
        assertEquals(2, manager.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, recyclerView.getWidth());
        // At a width of 1000 px the manager must settle on 7 columns.
        assertEquals(7, manager.getSpanCount());
        // Detaching, re-adding at the same size and laying out again must leave 7, showing the
        // adaptation does not run a second time.
        frame.removeView(recyclerView);
        frame.addView(recyclerView, new FrameLayout.LayoutParams(1000, 500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, manager.getSpanCount());
    }

    @Test
    public void glideFindsAndAppliesTheAppsModule() throws Exception {
        // Reads Glide's private decodeFormat field by reflection; PREFER_ARGB_8888 there means the
        // app's module settings were applied.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(Glide.get(app)));
    }

    @Test
    public void anAudioItemGoesThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // The item is created from the still-empty parcel, so the check covers the type and the
        // round trip, not particular field values.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        // Rewinds so that readParcelable starts at the written item.
        parcel.setDataPosition(0);
        // readParcelable needs a class loader that can see AudioItem, so the app's own loader is
        // passed.
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();
    }

    /**
     * Builds a view with the given adjust flags, gives it a 400x200 drawable with a 2:1 ratio, and
     * measures it under AT_MOST limits.
     */
    private View measured(String adjust, int width, int height) {
        AttributeSet attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust).build();
        AspectRatioImageView view = new AspectRatioImageView(app, attributes);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(400);
        drawable.setIntrinsicHeight(200);
        view.setImageDrawable(drawable);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void theAspectRatioViewFitsBothLimitsOrFollowsTheWidthAlone() {
        // With both flags and a 300x300 limit, the width stays 300 and the height follows the 2:1
        // ratio to 150, which fits.
        View both = measured("heightFromWidth|widthFromHeight", 300, 300);
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());
        // With height from width only, a width of 300 gives 150. That passes the 100 limit, yet
        // the height stays 150 because nothing shrinks the width to fit.
        View widthOnly = measured("heightFromWidth", 300, 100);
        assertEquals(300, widthOnly.getMeasuredWidth());
        assertEquals(150, widthOnly.getMeasuredHeight());
    }
}
