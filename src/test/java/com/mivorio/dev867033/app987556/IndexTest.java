/*
 * Tests the index grid activity Gallery204995. Each test starts from launch, which sets the
 * activity up and waits until three cells exist and every thumbnail's tag is null, the state a
 * finished load or a cache hit leaves. The tests cover cache sharing, tag-guarded late loads,
 * dropping the adapter, and tap and long-press actions. They also cover the content provider's
 * copy of a photo, and the wallpaper path with its single toast.
 */
package com.mivorio.dev867033.app987556;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    /**
     * Asset folder of the gallery's images; the tests open thumb_N.jpg and photo_N.jpg inside it.
     */
    static final String FOLDER = "Gallery204995/gallery_987556_867033_204995/";

    private Gallery204995 index;
    private RecyclerView grid;

    @Before
    public void launch() throws InterruptedException {
        index = Robolectric.buildActivity(Gallery204995.class).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);
        // The child count is checked first, and && stops at the first false, so thumbnail() is
        // never asked for a holder that doesn't exist yet.
        Background.waitFor(() -> grid.getChildCount() == 3 && thumbnail(0).getTag() == null
                && thumbnail(1).getTag() == null && thumbnail(2).getTag() == null);
    }

    private ImageView thumbnail(int position) {
        // Only positions currently laid out have a holder; for any other position the lookup
        // returns null and the field access throws.
        return ((Gallery204995.PhotoIndexAdapter.ThumbnailViewHolder) grid.findViewHolderForAdapterPosition(position)).thumbnail;
    }

    /**
     * A task that getDrawable receives but never executes on the cache hits these tests expect.
     */
    private ThumbnailLoadTask unusedTask() {
        return new ThumbnailLoadTask(new ImageView(index), FOLDER + "none.jpg");
    }

    @Test
    public void launchShowsTitleAndEveryThumbnailFromTheCache() {
        assertEquals("Photo Gallery", ((Toolbar) index.findViewById(R.id.toolbar)).getTitle());
        BitmapCache cache = BitmapCache.getInstance(index);
        for (int i = 0; i < 3; i++) {
            // assertSame shows the grid holds the very drawable object the cache keeps, not a
            // second decode. 160 is the intrinsic height each decoded thumbnail drawable must
            // report.
            assertSame(cache.getDrawable(FOLDER + "thumb_" + (i + 1) + ".jpg", unusedTask()), thumbnail(i).getDrawable());
            assertEquals(160, thumbnail(i).getDrawable().getIntrinsicHeight());
        }
    }

    @Test
    public void rebindingALoadedPhotoTakesItFromTheCacheAtOnce() {
        ImageView view = thumbnail(1);
        // Clearing the drawable first means only the rebind can put it back.
        view.setImageDrawable(null);
        grid.getAdapter().bindViewHolder(grid.findViewHolderForAdapterPosition(1), 1);
        // A null tag right after bindViewHolder, with no looper idling in between, means the image
        // came without a background load.
        assertNull(view.getTag());
        assertSame(BitmapCache.getInstance(index).getDrawable(FOLDER + "thumb_2.jpg", unusedTask()), view.getDrawable());
    }

    @Test
    public void aLateBitmapDoesNotOverwriteAViewThatMovedOn() throws InterruptedException {
        ImageView view = new ImageView(index);
        // The task loads photo_3 while the view's tag names thumb_1. onPostExecute must find the
        // mismatch and leave both the drawable and the tag as they are.
        ThumbnailLoadTask task = new ThumbnailLoadTask(view, FOLDER + "photo_3.jpg");
        view.setTag(FOLDER + "thumb_1.jpg");
        task.execute(BitmapCache.getInstance(index));
        // AsyncTask sets FINISHED after onPostExecute returns, so waiting on it ensures the post
        // step has run.
        Background.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(view.getDrawable());
        assertEquals(FOLDER + "thumb_1.jpg", view.getTag());
    }

    @Test
    public void theGridDropsItsAdapterWhenItLeavesTheWindow() {
        ((ViewGroup) grid.getParent()).removeView(grid);
        // Removing the grid from its parent detaches it from the window; the assertion requires
        // its detach handling to drop the adapter.
        assertNull(grid.getAdapter());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatPhoto() {
        // performClick runs the cell's click listener synchronously, and the shadow records the
        // started intent instead of launching it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery204995_Content.class.getName(), opened.getComponent().getClassName());
        // The position travels as the index_position int extra; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void sharingFromTheLongPressMenuHandsOnTheProvidersCopyOfThePhoto() throws IOException {
        // A long press opens a dialog that lists the menu items, and item 1 must be Share.
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share", ((MenuItem) shadowOf(menu).getAdapter().getItem(1)).getTitle());
        shadowOf(menu).clickOnItem(1);

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the FileAssetProvider authority followed by the asset path, so the
        // provider serves straight from assets.
        assertEquals("content://com.mivorio.dev867033.app987556.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());

        byte[] asset = read(index.getAssets().open(FOLDER + "photo_2.jpg"));
        // Byte-for-byte equality with the asset, together with the JPEG type, name and size
        // columns, checks that the provider's open, getType and query all agree.
        assertArrayEquals(asset, read(index.getContentResolver().openInputStream(stream)));
        assertEquals("image/jpeg", index.getContentResolver().getType(stream));
        Cursor cursor = index.getContentResolver().query(stream, null, null, null, null);
        assertNotNull(cursor);
        cursor.moveToFirst();
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetFromTheAssetAndToastedOnce() {
        // The storage permission is granted, so no request dialog stands in the way of the
        // wallpaper step.
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw when no activity matches the intent,
        // which drives the no-app path.
        shadowOf(index.getApplication()).checkActivities(true);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Item 0 of the long-press menu is the wallpaper action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A system bitmap in the WallpaperManager shadow shows the wallpaper was set directly from
        // the asset.
        assertNotNull(shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts but one toast, so the receiver must react only once.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcast delivery is posted to the main looper, so the looper is idled before the
        // toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the stream to its end in 8 KB chunks, then closes it; ViewerTest uses it too.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
