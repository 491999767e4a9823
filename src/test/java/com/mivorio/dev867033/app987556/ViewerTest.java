/*
 * Tests the photo viewer Gallery204995_Content. It covers opening on the position from the
 * index_position extra, the captions item across live pages and recreation, Up back to the index,
 * and hiding the wallpaper item when unsupported. It also covers copying a photo to shared storage
 * for the set-as chooser, and the permission rationale flow. Pages are reached through the pager
 * adapter's weak references to its fragments, so a page that was never made or was collected reads
 * as null.
 */
package com.mivorio.dev867033.app987556;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper after setup so that posted work has run before a test looks at the
     * pages.
     */
    private ActivityController<Gallery204995_Content> open(int index) {
        Intent intent = new Intent(app, Gallery204995_Content.class).putExtra("index_position", index);
        ActivityController<Gallery204995_Content> controller = Robolectric.buildActivity(Gallery204995_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery204995_Content viewer, int index) {
        WeakReference<Fragment> ref = viewer.pagerAdapter.pageFragments.get(index);
        // Pages not yet created or already released give null rather than throwing.
        return ref == null || ref.get() == null ? null : ref.get().getView();
    }

    private static boolean captionShown(View page) {
        return page.findViewById(R.id.caption_overlay).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensOnTheGivenPhotoWithItsTitleAndCaption() {
        Gallery204995_Content viewer = open(1).get();
        // The extra's position becomes the pager's current item.
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Captions start visible.
        assertTrue(captionShown(page));
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery204995_Content> controller = open(1);
        Gallery204995_Content viewer = controller.get();
        // With three pages and position 1, all of pages 0 to 2 are live, so each toggle must reach
        // every one of them, not just the current page.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertFalse(captionShown(page(viewer, i)));
        }
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertTrue(captionShown(page(viewer, i)));
        }

        // Toggled off just before recreation. The recreated viewer's page 1 must start hidden, and
        // one more toggle must show it again.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(captionShown(page(viewer, 1)));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertTrue(captionShown(page(viewer, 1)));
    }

    @Test
    public void theViewerOpenedFromTheIndexShowsUpBackToIt() {
        Gallery204995 index = Robolectric.buildActivity(Gallery204995.class).setup().get();
        // The index has no parent, so its action bar shows no Up.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        index.openPhotoDetail(0);
        Intent opened = shadowOf(index).getNextStartedActivity();
        Gallery204995_Content viewer = Robolectric.buildActivity(Gallery204995_Content.class, opened).setup().get();
        // The viewer's bar shows the gallery's title.
        assertEquals("Photo Gallery", viewer.getSupportActionBar().getTitle());
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Home goes through MivorioActivity.onOptionsItemSelected: the parent found in
        // getParentClassNamesArray is started and the viewer finishes.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(Gallery204995.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aDeviceThatRefusesWallpapersHidesTheWallpaperItem() {
        // Set before the activity is set up, because the options menu is prepared during setup.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        Gallery204995_Content viewer = open(0).get();
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        // Only the wallpaper item is removed; the captions item remains.
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndHandsItsMediaStoreUriToTheChooser() throws IOException {
        // With the permission already held, no rationale or request appears and the copy happens
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery204995_Content viewer = open(2).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        // The copy lands in a fixed folder under the public Pictures directory, named
        // wallpaper.jpg.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cristiano Ronaldo Wallpaper/wallpaper.jpg");
        // Byte equality with photo_3.jpg confirms that position 2 maps to that asset and that the
        // copy is exact.
        assertArrayEquals(IndexTest.read(app.getAssets().open(IndexTest.FOLDER + "photo_3.jpg")),
                IndexTest.read(new FileInputStream(copy)));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        Uri data = attach.getData();
        // ATTACH_DATA carries a MediaStore images URI, so the copy was entered into the media
        // store before the chooser opened.
        assertTrue(data.toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void aDeniedPermissionIsExplainedRequestedAndTheWorkGoesOnOnceGranted() {
        // Makes the viewer treat the permission as denied before, so it explains first instead of
        // requesting at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery204995_Content viewer = open(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // No chooser yet, because the work waits for the permission.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the explanation issues the request, and idling lets any posted step run.
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // Request code 2 is the code the viewer matches when the result comes back.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result callback is invoked by hand with a grant, and the work resumes through to the
        // chooser.
        viewer.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
