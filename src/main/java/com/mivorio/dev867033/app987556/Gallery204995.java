/*
 * Shows a grid of photos bundled as app assets. Tapping a photo opens a detail screen, and a long
 * press offers setting it as wallpaper or sharing it. A photo's grid position is the key that
 * links the adapter, the context-menu item ids and the asset path lookup. The wallpaper path runs
 * from the context menu through a storage-permission check to setAsWallpaper. That method either
 * streams the asset straight into WallpaperManager, or copies it to the public Pictures folder,
 * registers it with MediaStore and opens a "set as" chooser. The wallpaperPending flag is shared
 * with a broadcast receiver that lives from onCreate to onDestroy and shows the success toast.
 */
package com.mivorio.dev867033.app987556;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery204995 extends MivorioActivity  implements ItemClickListener {


    /**
     * Static so the static nested view holder can read it; it decides whether a context menu is
     * attached and whether the Share item is added.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; it gates the Wallpaper menu item, the menu handler and
     * setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceSupport.isWallpaperUnsupported();

    /**
     * One checker is shared by all instances of this screen; isParentReachable delegates to it.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();



    PhotoIndexAdapter photoAdapter;
    /**
     * -1 means no theme has been resolved yet; onCreate fills it only while it still holds -1.
     */
    int themeId = -1;

    private int lastIndex = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;


    private boolean wallpaperPending = false;    // set while waiting for the wallpaper-changed broadcast


    /**
     * Kept in a final field so the same receiver object that onCreate registers can be
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private int pendingPosition; // position to hold pending interactions while requesting write permissions
    /**
     * Set to 2 before any permission request; the rationale dialog passes it to
     * requestPermissions, and onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;


    /**
     * Square thumbnail side in pixels, computed in onCreate and passed to the adapter.
     */
    private int itemWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout with spacing decoration; 0 and any other value select a plain
     * vertical list.
     */
    private int layoutType = 1;



    @Override
    protected boolean isParentReachable() {

        return parentChecker.isParentReachable(this, "material");
    }


    /**
     * Resolves the detail activity by class name at run time. If that class cannot be loaded, the
     * exception is swallowed and the tap does nothing. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
     * instance in the back stack, and "index_position" carries the tapped grid position.
     */
    @Override
    public void openPhotoDetail(int index) {


        String className = "com.mivorio.dev867033.app987556.Gallery204995_Content";
        Class c;
        try {
            c = Class.forName(className);
            Intent intent = new Intent(this, c);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position",  index);

            ActivityNavigator.startActivity(this, intent);

        } catch (ClassNotFoundException e) {
        }



    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery204995_activity_title);
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Has two paths: a direct WallpaperManager write on very old platforms, or a copy into
     * Pictures handed to a "set as" chooser. It does nothing when wallpaper support is off or the
     * asset entry is empty.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Older devices set the wallpaper directly from the asset
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackDialogHelper.useChooserOnLegacy()) {
                String filePath = getAssetPath(position);

                if (filePath != "") {
                    try {
                        // The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows shows the success toast. It is cleared on failure
                        // so a later unrelated wallpaper change does not toast.
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(filePath)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }

            String filePath = getAssetPath(position);

            if (filePath != "") {
                Uri fileUri = saveImageToPictures(position, wallpaperEnabled);
                File file = new File(fileUri.getPath());
                String realPath = file.getAbsolutePath();
                ContentResolver cr = getContentResolver();
                // Looks for an existing MediaStore row whose DATA column equals the copy's
                // absolute path; a match is turned into a content URI by appending its _ID.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{realPath}, null);
                Uri photoPath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int record_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    photoPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(record_id));
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, realPath);
                    photoPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // Closed after both branches, since the query may return a cursor even when it has
                // no rows.
                if (cursor != null) {
                    cursor.close();
                }

                if (photoPath != null) {
                    // ACTION_ATTACH_DATA asks other apps to use the image (for example, as
                    // wallpaper). The read and write grants let the chosen app open the content
                    // URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoPath, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    int accessFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    accessFlags = accessFlags | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    intent.addFlags(accessFlags);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app run in its own task rather than on top of this
                    // screen's.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();


                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no app can take the chooser, either the helper's fallback dialog is
                        // shown or the asset is written directly, as on the legacy path.
                        if (FallbackDialogHelper.isFallbackRequired()) {
                            FallbackDialogHelper.showFallback(this);
                        } else try {
                            // No activity can handle the chooser, so set the wallpaper directly
                            if (filePath != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream inputStream = getResources().getAssets().open(filePath)) {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    }

                                    getActivityTitleForAnalytics();

                                } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                        }
                    }

                }
            }

        }

    }

    /**
     * Maps a grid position to an asset path by looking it up in a separate array from the
     * adapter's. For example, an entry "a.jpg" gives
     * "Gallery204995/gallery_987556_867033_204995/a.jpg", while an empty entry gives "". A
     * position past the array's end throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        String filePath;
        String photoFiles[] = getResources().getStringArray(R.array.Gallery204995_photo_files);

        if (photoFiles[position] != "") {
            filePath = "Gallery204995/gallery_987556_867033_204995/" + photoFiles[position];
        } else {
            filePath = "";
        }
        return filePath;
    }

    /**
     * Copies the asset at this position to a new uniquely named file in a public Pictures
     * subfolder and asks the media scanner to index it. It returns null for an empty asset entry.
     */
    private Uri saveImageToPictures(int position, boolean asWallpaper) {
        String filePath = getAssetPath(position);

        if (filePath == "")
            return null;

        File localFile = null;
        Uri fileUri = Uri.parse(filePath);

        if (fileUri != null) {
            String fileName = fileUri.getLastPathSegment();
            // The extension keeps its dot, so "a.png" yields ".png".
            String extension = fileName.substring(fileName.lastIndexOf("."));

            // For wallpaper the extension is kept and the base name is replaced: "a.png" becomes
            // "wallpaper" plus ".png".
            if (asWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else {

                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
            }

            File picDirectory;
            // Froyo and later use the public Pictures directory API; older builds build the same
            // path by hand under the external storage root. Both use the same subfolder name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                picDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cristiano Ronaldo Wallpaper");
            else
                picDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cristiano Ronaldo Wallpaper");

            // The subfolder is created on the first save.
            if (!picDirectory.exists())
                picDirectory.mkdirs();

            String fullPath = picDirectory.getAbsolutePath();
            if (fullPath != null)
                fullPath = uniqueFilePath(fullPath, fileName, extension);

            if (fullPath != null) {
                fileUri = Uri.parse(fullPath);
                if (fileUri != null)
                    localFile = new File(fileUri.getPath());
            } else
                fileUri = null;

            if (localFile != null) {
                try {

                    // openFd only works for assets stored uncompressed in the package. Otherwise
                    // it throws, and the catch below shows the failure toast.
                    copyAssetToFile(getResources().getAssets().openFd(filePath), localFile);

                    // Tells the media scanner about the new file so gallery apps can list it.
                    Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                    sendBroadcast(mediaIntent);

                } catch (IOException e) {
                    // The error is printed and shown. The URI is still returned, and the caller
                    // registers it only if the file exists.
                    e.printStackTrace();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

        return fileUri;
    }

    private static String uniqueFilePath(String directory, String fileName, String extension) {

        String fullname = fileName +   extension;
        File file = new File(directory, fullname);
        int sequence = 0;
        while (file.exists()) {
            sequence += 1;
            fullname = fileName + sequence +  extension;
            file = new File(directory, fullname);
        }
        return "file://" + directory + File.separator + fullname;
    }

    /**
     * Copies the asset through buffered streams in 8 KB chunks. Both streams are closed in
     * finally, and any IOException is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File localFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {

            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(localFile));

            byte[] b = new byte[8192];
            int read;
            // read returns -1 only at end of stream; fewer bytes than the buffer size can arrive
            // on any pass, so only read bytes are written.
            while ((read = in.read(b)) != -1) {
                out.write(b, 0, read);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the activity's whole lifetime and removed in onDestroy, so broadcasts
        // from a wallpaper set by a chooser app still reach this screen.
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery204995_activity_title);

        recyclerView = findViewById(R.id.recycler);


        if (recyclerView != null)
        {

            WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // thumbnails are a third of the shorter display side, stretched to fill whole columns
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Example: on a 1920×1080 landscape display, itemWidth starts at min(640, 360) = 360.
            // 1920 / 360 = 5.33 truncates to 5, the check below rounds up to 6, and itemWidth
            // becomes 1920 / 6 = 320. On a 1080×1920 portrait display, 1080 / 360 is exactly 3, so
            // 3 columns of 360 remain.
            double width = display.getWidth();

            double size = itemWidth;
            columnCount = (int)(width / size);




            // Rounds the column count up whenever the division left a fraction.
            if (columnCount < width / size)
                columnCount += 1;

            // Recomputed with integer division so the columns together never exceed the display
            // width.
            itemWidth = display.getWidth() / columnCount;


            // Declares that adapter changes do not resize the RecyclerView itself, which lets it
            // skip some layout passes.
            recyclerView.setHasFixedSize(true);


            switch (layoutType){
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this,  columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);


            }
            recyclerView.setLayoutManager(layoutManager);


            // The final square size goes to every thumbnail, and taps are routed back to
            // openPhotoDetail on this activity.
            photoAdapter = new PhotoIndexAdapter(this, itemWidth, this);






            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));

            recyclerView.setAdapter(photoAdapter);

        }

        LinearLayout contentAdView = findViewById(R.id.contentAdLayout);
        // Fills the content ad slot; onDelayedAdLoad repeats this for the same slot.
        AdBannerLoader.loadAds(this, contentAdView, AdConfig.AdPlacements.CONTENT);



    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 matches the request made from the context menu. On a grant, the wallpaper action
        // is retried for the position saved before the request; a denial or a cancelled dialog
        // (empty arrays) does nothing.
        switch (requestCode) {
            case 2: {

                // If the request is cancelled, the result arrays are empty.


                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted for the requested sub function
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id holds the adapter position set in onCreateContextMenu, and the group id
        // picks the action: 1 is wallpaper and 3 is share. Group 2 is consumed with no action.
        int position = item.getItemId();

        if (position != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    if (wallpaperEnabled) {

                        permissionRequestCode = 2;
                        // Saved so the permission callback or the dialog path can resume the same
                        // photo after the asynchronous request.
                        pendingPosition = position;

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user; the permission is requested
                                // again once the user confirms the dialog.

                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE://Yes button clicked
                                                // request a permission.
                                                ActivityCompat.requestPermissions(Gallery204995.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE://No button clicked
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();


                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);


                            }
                        } else
                            setAsWallpaper(position);

                    }


                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's extension.
                        i.setType("image/jpeg");

                        String filePath = getAssetPath(position);
                        if (filePath != "") {
                            // Points at the asset path under the app's own provider authority, so
                            // the receiving app reads through a content URI rather than a file
                            // path.
                            Uri contentUri = Uri.parse("content://com.mivorio.dev867033.app987556.provider.FileAssetProvider/" + filePath);
                            i.putExtra(Intent.EXTRA_STREAM, contentUri);
                            i = Intent.createChooser(i, getString(R.string.share_using));
                        } else
                            i = null;

                        if (i != null)
                            startActivity(i);
                    }


                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else
            return super.onContextItemSelected(item);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies one square thumbnail per entry in its photo array. Bitmaps come from a shared cache
     * with a load task attached for misses.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.ThumbnailViewHolder> {
        private final LayoutInflater inflater;
        private BitmapCache bitmapCache = null;
        int photoFilesArrayId = R.array.Gallery204995_photo_index_files;
        String[] photoFiles;
        private int thumbSize;
        private ItemClickListener clickListener;

        Resources r;

        public PhotoIndexAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            // A process-wide cache instance, so thumbnails survive adapter and activity
            // recreation.
            bitmapCache = BitmapCache.getInstance(context);
            r = context.getResources();
            photoFiles = r.getStringArray(photoFilesArrayId);

            this.thumbSize = thumbSize;

            this.clickListener = clickListener;
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, thumbSize, clickListener);
        }


        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
            if (holder == null || holder.thumbnail == null)
                return;

            // Uses the same asset folder prefix as getAssetPath, but this adapter's own array
            // supplies the file name.
            String uri = "Gallery204995/gallery_987556_867033_204995/" + photoFiles[position];

            ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, uri);

            // the tag marks the view as still waiting for its bitmap
            holder.thumbnail.setTag(uri);
            // On a cache hit, the drawable is shown and the tag cleared at once. On a miss, the
            // tag stays and the view keeps whatever drawable it showed before until the task
            // delivers.
            BitmapDrawable d = bitmapCache.getDrawable(uri, task);
            if (d != null) {
                holder.thumbnail.setImageDrawable(d);
                holder.thumbnail.setTag(null);
            }

        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;


            public ThumbnailViewHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
                super(itemView);


                this.clickListener = clickListener;

                itemView.setOnClickListener(this);

                // A context menu is attached only when at least one of its two actions is enabled.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                // The layout's thumbnail view may be absent; its null is checked here and again in
                // onBindViewHolder.
                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));

            }

            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    // Reads the position at click time, so moves or inserts since the last bind
                    // are reflected.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }

            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the item id and read back in onContextItemSelected;
                // the group ids 1 and 3 select the action there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }

    }


    /**
     * Non-static so it can read and clear the activity's wallpaperPending flag. Any wallpaper
     * change while the flag is set counts as success, and the flag is cleared so only one toast
     * appears.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }

        }
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);


    }


    @Override
    protected void onPause() {

        super.onPause();  // Always call the superclass method first

    }

    @Override
    protected void onResume() {


        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onStop() {
        super.onStop();  // Always call the superclass method first
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the content ad load done in onCreate when the base class triggers a delayed
        // load.
        LinearLayout contentAdView = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadAds(this, contentAdView, AdConfig.AdPlacements.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }



}
