/*
 * Shows the gallery's bundled photo assets one per page in a ViewPager. Its adapter builds each
 * page fragment from three parallel string arrays of file names, titles and captions. One
 * captionsVisible flag, saved under the "CaptionState" key, is applied with animation to the
 * current page and without animation to other tracked pages when the menu toggles it or the pager
 * moves. Share and wallpaper actions from the options or context menu resolve the current item to
 * an asset path. Wallpaper goes through a storage-permission check first, then either streams the
 * asset to WallpaperManager or exports a copy and offers an ACTION_ATTACH_DATA chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a toast after a direct set.
 */
package com.mivorio.dev867033.app987556;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over the gallery's bundled photo assets, with a caption toggle, sharing and
 * set-as-wallpaper. The methods onPageScrollStateChanged, onPageScrolled and onPageSelected at the
 * end are the pager callbacks this class registers in onCreate.
 */
public class Gallery204995_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by the pager and updatePageState; its pageFragments map is also walked when captions
     * are toggled.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * Static, so one checker serves every instance of this activity; only isParentReachable uses
     * it.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    PhotoViewPager pager;

    /**
     * Set to 2 before any permission request; onRequestPermissionsResult tests the literal 2, so
     * the two values must change together.
     */
    private int permissionRequestCode;
    int pendingIndex = -1;
    /**
     * Only decides whether onCreate honours the "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Computed once per instance; false removes the wallpaper menu entries and makes
     * applyWallpaper return at once.
     */
    private boolean wallpaperAvailable = !DeviceSupport.isWallpaperUnsupported();
    private boolean shareAvailable = true;
    private boolean captionsAvailable = true;

    // Wallpaper handling
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised only around a direct WallpaperManager.setStream call and cleared by the receiver or
     * on IOException, so the chooser path never produces the success toast.
     */
    private boolean wallpaperPending = false;

    // State information for showing captions
    private boolean captionsVisible = captionsAvailable;

    // Shared with each page fragment.
    private BitmapCache bitmapCache = null;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED and turns a pending direct set into one user-visible
     * confirmation.
     */
    private class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast limits it to the first broadcast after each direct
            // set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Asset path of the photo at the given index.
    private String getPhotoPath(int index) {
        // Read afresh on each call; the same array gives getCount, so pager positions and indices
        // here line up.
        String[] fileNames = getResources().getStringArray(R.array.Gallery204995_photo_files);
        // An index outside the array, such as -1 or the count itself, falls through to the
        // empty-string result that every caller tests for.
        if (index >= 0 && index < fileNames.length) {
            String fileName = fileNames[index];
            if (fileName != "") {
                // Relative path inside the APK assets; getItem uses the same prefix, so a page and
                // a share or wallpaper action for one index point at the same file.
                return "Gallery204995/gallery_987556_867033_204995/" + fileName;
            }
        }

        // Return an empty string if no file name is available for the index.
        return "";
    }

    /**
     * Shares photo at specified location as JPEG using standard Android sharing mechanism.
     * @param index specifies which image to share
     * @return intent for launching the sharing app.
     */
    private Intent createShareIntent(int index) {
        // Return null if sharing isn't enabled.
        if (!shareAvailable) {
            // onContextItemSelected checks for this null before starting an activity.
            return null;
        }

        Intent shareIntent = shareAvailable ? new Intent(Intent.ACTION_SEND) : null;
        if (shareIntent != null) {
            shareIntent.setType("image/jpeg");
            String fileName = getPhotoPath(index);
            if (fileName != "") {
                // The asset path is appended to the app's own content-provider authority, so the
                // receiving app gets a content URI rather than a file path.
                Uri attachmentUri = Uri.parse("content://com.mivorio.dev867033.app987556.provider.FileAssetProvider/" + fileName);
                shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            } else {
                // An index with no file name yields null instead of a chooser with no attachment.
                shareIntent = null;
            }
        }

        // Wrapping in a chooser makes the system show the app picker each time instead of a
        // remembered default.
        return shareIntent == null ? null :
                Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    // Copy photo to the public pictures folder and return its uri.
    private Uri exportPhotoToGallery(int index, boolean isWallpaperOperation) {
        // Steps: resolve the asset path, pick a destination name, ensure the folder exists, find a
        // free file name, copy the asset, then broadcast a media scan.
        String fileName = getPhotoPath(index);
        if (fileName != "") {
            Uri sourceUri = Uri.parse(fileName);
            if (sourceUri != null) {
                // Get path from file.
                File destFile = null;
                String pathName = sourceUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "a.png" gives ".png".
                String extension = pathName.substring(pathName.lastIndexOf("."));
                if (isWallpaperOperation) {
                    // Export as wallpaper.
                    if (pathName != null && !"".equals(pathName)) {
                        extension = pathName.substring(pathName.lastIndexOf("."));
                        // Wallpaper exports keep the extension but replace the base name, so
                        // "a.png" is saved as "wallpaper.png".
                        pathName = "wallpaper";
                    } else {
                        pathName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // Export as image as is.
                    if (pathName == null || "".equals(pathName)) {
                        // Fallback name used only when the asset path has no last segment.
                        pathName = "image";
                        extension = ".jpg";
                    }
                }

                File publicDirectory = null;
                // FROYO and later use the platform's public Pictures directory; older builds build
                // a folder of the same name under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Cristiano Ronaldo Wallpaper");
                } else {
                    publicDirectory = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Cristiano Ronaldo Wallpaper");
                }
                if (!publicDirectory.exists()) {
                    publicDirectory.mkdirs();
                }

                String fileUri = null;
                if (publicDirectory != null) {
                    fileUri = uniqueFileUri(publicDirectory.getAbsolutePath(), pathName, extension);
                }
                // Get path of destination file.
                Uri destUri = null;
                if (fileUri != null) {
                    destUri = Uri.parse(fileUri);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; a
                        // compressed asset throws here and lands in the catch.
                        copyAssetToFile(getResources().getAssets().openFd(fileName), destFile);
                        // Inform all media store readers.
                        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(mediaIntent);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // The wallpaper wording fits because applyWallpaper is this method's only
                        // caller.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returned even when the copy failed; applyWallpaper then depends on its
                // MediaStore query and exists check.
                return destUri;
            }
        }
        return null;
    }

    // Find the next available file name based on that presented in the path.
    private static String uniqueFileUri(String targetPath, String fileName, String extension) {
        // The first candidate has no number; later ones count up from 1, e.g. wallpaper.png,
        // wallpaper1.png, wallpaper2.png.
        String uniqueFileName = fileName + extension;
        int index = 0;
        File targetFile = new File(targetPath, uniqueFileName);
        while (targetFile.exists()) {
            uniqueFileName = fileName + (++index) + extension;
            targetFile = new File(targetPath, uniqueFileName);
        }
        return "file://" + targetPath  + File.separator + uniqueFileName;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE before applyWallpaper, because the export step writes to
     * public storage.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // When Android asks for a rationale, a dialog explains first; only its OK button sends
            // the request, and Cancel leaves the wallpaper unset.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery204995_Content.this,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    permissionRequestCode);
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.
                                WRITE_EXTERNAL_STORAGE },
                        permissionRequestCode);
            }
        } else {
            // Permission has already been granted
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only code 2 is handled here; the wallpaper goes to whichever page is current when the
        // result arrives.
        if (requestCode == 2) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted , do the operation
                applyWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets the photo at index as wallpaper, either by streaming the asset directly or by exporting
     * it and handing a MediaStore URI to a "set as" chooser.
     */
    private void applyWallpaper(int index) {
        if (!wallpaperAvailable) {
            return;
        }

        // Pre-Gingerbread builds stream the asset straight into WallpaperManager unless the
        // fallback helper prefers the chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackDialogHelper.useChooserOnLegacy()) {
            String fileName = getPhotoPath(index);
            if (fileName != "") {
                try {
                    // Raised before setStream so a wallpaper-changed broadcast arriving during the
                    // call still finds it set.
                    wallpaperPending = true;
                    try (InputStream inputStream = getResources().getAssets().open(fileName)) {
                        WallpaperManager.getInstance(Gallery204995_Content.this).setStream(inputStream);
                    }
                    getActivityTitleForAnalytics();
                }
                catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperAvailable) {
            String fileName = getPhotoPath(index);
            if (fileName != "") {
                // Passing true names the exported copy "wallpaper" plus its original extension.
                Uri exportedUri = exportPhotoToGallery(index, wallpaperAvailable);
                Uri sharedPhotoUri = null;
                File file = new File(exportedUri.getPath());
                String path = file.getAbsolutePath();
                // Looks for an existing MediaStore row whose DATA column equals the exported
                // file's absolute path.
                Cursor cur = getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{ MediaStore.Images.ImageColumns._ID },
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] { path }, null);
                if (cur != null && cur.moveToFirst()) {
                    // The image already has an ID, so add it to the end of the content URI.
                    int idColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    int id = cur.getInt(idColumn);
                    // For row id 42 this builds the images URI ending in /42.
                    sharedPhotoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else {
                    // The image hasn't been added to the Media Store yet, so add an entry
                    // for it to the store and return the new URI.
                    if (file.exists())
                    {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        // The scan broadcast is asynchronous, so a just-copied file may not be
                        // indexed yet; inserting a row supplies a content URI immediately.
                        sharedPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cur != null) {
                    cur.close();
                }

                // If neither lookup nor insert produced a URI, nothing further happens.
                if (sharedPhotoUri != null) {
                    // Create and send the intent.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(sharedPhotoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app access to the MediaStore URI, which it can't otherwise
                    // be assumed to read.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException aex) {
                        // With no app able to take the image, the helper either shows its fallback
                        // dialog or the asset is streamed directly as on old builds.
                        if (FallbackDialogHelper.isFallbackRequired()) {
                            FallbackDialogHelper.showFallback(this);
                        } else {
                            // Set the wallpaper directly from the asset.
                            String wallpaperName = getPhotoPath(index);
                            if (wallpaperName != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream inputStream = getResources().getAssets().open(wallpaperName)) {
                                        WallpaperManager.getInstance(Gallery204995_Content.this).setStream(inputStream);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                                catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                                catch (NullPointerException nex){
                                    // Ignored.
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is inflated, disabled features are removed, and share is added in code
        // so it can show as an action when there is room.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAvailable) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareAvailable) {
            // The id R.id.share routes this item to the share case in onOptionsItemSelected.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Applies caption state to the fragment at index; out-of-range indices are ignored, which
     * covers index + 1 on the last page.
     */
    private void updatePageState(int index, boolean showHideOverlay, boolean animateScroll) {
        // Ensure index is valid
        if (index >= 0 && index < pagerAdapter.getCount()) {
            // instantiateItem returns the fragment already held for this position when there is
            // one, and records it in pageFragments.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                // On the current page, transition to new state animated if requested by caller.
                fragment.setCaptionVisible(showHideOverlay, animateScroll);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared flag first so newly created pages also pick up the new state
                // via getItem.
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                updatePageState(index, captionsVisible, true);
                // Apply to all cached pages
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // A position may have no entry, or an entry cleared by destroyItem whose get()
                    // returns null; both are skipped.
                    WeakReference<Fragment> fragmentRef = pagerAdapter.pageFragments.get(i);
                    if (fragmentRef != null) {
                        cached = fragmentRef.get();
                    }
                    PhotoViewerFragment other = (PhotoViewerFragment) cached;
                    // The current page was already updated with animation above.
                    if (i != index && other != null) {
                        other.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
            {
                // Goes through the permission check rather than straight to applyWallpaper.
                setWallpaperWithPermission();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Copies the asset into destFile through an 8 KB buffer; IOExceptions are printed and rethrown
     * so the caller shows its failure toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int length;
            byte[] buffer = new byte[8192];
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing out flushes the buffered stream's last bytes to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is never added there.
            switch (item.getGroupId()) {
                case 3:
                    if (shareAvailable) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                case 1:
                    if (wallpaperAvailable) {
                        setWallpaperWithPermission();
                    }
                    return true;
                case 2:
                    //  nothing yet
                    return true;
            }
            return super.onContextItemSelected(item);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAvailable) {
            // Group 1 routes to the wallpaper case in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAvailable) {
            // Group 3 routes to the share case.
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Ignore scroll state for now.
    }

    /**
     * While dragging, both the left page (index) and the one coming into view (index + 1) take the
     * current caption state.
     */
    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
        // Move state of current and next fragment without animation
        updatePageState(index, captionsVisible, false);
        updatePageState(index + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int index) {
        // Clears the pager's currentPageView field each time a page is selected.
        pager.currentPageView = null;
        updatePageState(index, captionsVisible, false);
    }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    /**
     * Supplies one PhotoViewerFragment per asset and tracks fragments by position so caption
     * changes can reach pages that already exist.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by position; weak references keep this map from holding fragments alive after the
         * base adapter releases them.
         */
        Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<Integer, WeakReference<Fragment>>();
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            Resources assetResource = getResources();
            String[] fileNames = assetResource.getStringArray(R.array.Gallery204995_photo_files);
            return fileNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment photoViewFragment = null;
            Resources assetResource = getResources();
            if (assetResource != null) {
                String[] fileNames = assetResource.getStringArray(R.array.Gallery204995_photo_files);
                String[] titles = assetResource.getStringArray(R.array.Gallery204995_photo_titles);
                String[] captions = assetResource.getStringArray(R.array.Gallery204995_photo_captions);
                if (fileNames != null && titles != null && captions != null) {
                    // position indexes all three arrays, so titles and captions must be at least
                    // as long as the file-name array.
                    photoViewFragment = PhotoViewerFragment.newInstance("Gallery204995/gallery_987556_867033_204995/" + fileNames[position], titles[position], captions[position], captionsVisible, bitmapCache);
                }
            }
            return photoViewFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> oldFragmentRef = pageFragments.get(position);
                if (oldFragmentRef != null) {
                    // Clears the earlier reference for this position before replacing it.
                    oldFragmentRef.clear();
                }
                WeakReference<Fragment> fragmentRef = new WeakReference<Fragment>(fragment);
                pageFragments.put(position, fragmentRef);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays but its reference is cleared, so lookups in
            // onOptionsItemSelected get null.
            WeakReference<Fragment> oldFragmentRef = pageFragments.get(position);
            if (oldFragmentRef != null) {
                oldFragmentRef.clear();
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Fixed title string resource for this gallery.
        return getString(R.string.Gallery204995_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery204995_activity_title);

        // Initialize local components
        captionsVisible = captionsAvailable;
        // Saved state overrides the default; a missing key gives true.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        // One cache instance is passed to every page fragment through getItem.
        bitmapCache = BitmapCache.getInstance(this);

        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        // Locate and configure the page presenter.
        pager = findViewById(R.id.pager);
        // 16dp margin between pages.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Margin converted to pixels, e.g. 16dp at density 2.0 gives 32 px.
        pager.setPageMargin(pixels);
        pager.setAdapter(pagerAdapter);
        // Routes scroll and selection events to the three callbacks above.
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            int index = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // -1 means the extra is absent; a valid index opens that page without a smooth
                // scroll.
                index = bundle.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // Configure all ads in view
        AdBannerLoader.loadAds(this,
                findViewById(R.id.contentAdLayout),
                AdConfig.AdPlacements.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            // Runs after onCreate, so it overrides the value read there; a missing key gives true.
            captionsVisible = savedState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned form; any other style is returned
        // unchanged.
        int currentOverridesStyle =  super.getDetailOverridesResId();
        if (currentOverridesStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            currentOverridesStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (currentOverridesStyle == R.style.DetailOverrides_UnpinnedNoImage) {
            currentOverridesStyle = R.style.DetailOverrides_PinnedNoImage;
        }
        return currentOverridesStyle;
    }

    @Override
    public void onDelayedAdLoad() {
        // Runs the same ad loading as onCreate once the delayed load triggers.
        super.onDelayedAdLoad();

        // Configure all ads in view
        AdBannerLoader.loadAds(this,
                findViewById(R.id.contentAdLayout),
                AdConfig.AdPlacements.CONTENT);
    }
}
