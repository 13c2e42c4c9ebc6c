/*
 * Shows the bundled asset photos as a grid of square thumbnails, or as a list, and loads each
 * thumbnail through an asynchronous loader. Tapping a thumbnail opens a detail screen at that
 * position; a long press offers a menu to set the photo as wallpaper or to share it. Setting a
 * wallpaper first needs external storage write permission, and the chosen position is kept in
 * fields so the permission callback can resume the work. The photo is then either streamed
 * straight into WallpaperManager, or copied into the public Pictures folder, given a MediaStore
 * URI and handed to a chooser. A receiver that lives from onCreate to onDestroy reports a finished
 * wallpaper change only while a direct set is pending.
 */
package com.mivorio.dev691939.app714846;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Gallery117384 extends MivorioActivity {
    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds -1 until onCreate resolves the theme through ThemeUtils, so a value set earlier is
     * kept.
     */
    int themeResId = -1;

    /**
     * Static, so every instance of this screen shares one helper for the parent reachability
     * check.
     */
    private static MivorioActivity.ParentActivityHelper activityHelper = new MivorioActivity.ParentActivityHelper();

    private int selectedPosition = -1;
    /**
     * Set to 2 just before permission is requested, which is the value onRequestPermissionsResult
     * matches to resume setting the wallpaper.
     */
    private int permissionRequestCode; // for requesting permission
    /**
     * Adapter position of the photo chosen from the context menu, kept so setAsWallpaper can run
     * after the permission grant arrives in a separate callback.
     */
    private int pendingItemId;


    /**
     * Worked out once when the instance is built; it controls whether the wallpaper menu entry is
     * added and whether either wallpaper path runs.
     */
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean canShare = true;
    /**
     * True only between a direct setStream attempt and either its failure or the next
     * wallpaper-changed broadcast, so the success toast is shown only for changes this screen
     * started.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Both stay 0 until onCreate measures the display; ThumbnailHolder reads thumbnailSize to size
     * each cell, so holders must not be created before that.
     */
    private int thumbnailSize =0;
    private int columnCount =0;
    private int layoutType = 1; // 0 - list; 1 - adaptive grid

    /**
     * Maps a position in the photo file array to its asset path by prefixing two folders; for
     * example "a.jpg" becomes "Gallery117384/gallery_714846_691939_117384/a.jpg". An empty array
     * entry gives an empty string, which every caller treats as having no photo.
     */
    private String getPhotoAssetPath(int pos) {
        // This array is indexed by the same adapter positions as the thumbnail name array that
        // GalleryAdapter reads.
        String[] namesArray =  getResources().getStringArray(R.array.Gallery117384_photo_files);
        String name = namesArray[pos];
        if (!"".equals(name)) {
            StringBuilder pathBuilder = new StringBuilder("Gallery117384/");
            pathBuilder.append("gallery_714846_691939_117384/");
            name = pathBuilder.append(name).toString();
        } else {
            name = "";
        }
        return name;
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery117384_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is delegated to the shared static helper, with the key "material".
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Names of the classes that count as parents of this screen come from a string array
        // resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    private Uri copyAssetToPictures(int pos, boolean isWallpaper) {
        Uri myUri = null, srcUri = null;
        File outDir = null;

        String photoPath = getPhotoAssetPath(pos);
        if (photoPath != "") {
            // The relative asset path is parsed as a URI only so its last path segment gives the
            // bare file name.
            srcUri = Uri.parse(photoPath);
        } else {
            srcUri = null;
        }


        if (srcUri != null) {
            String baseName = srcUri.getLastPathSegment();
            // The extension keeps its leading dot, so "beach.png" gives ".png", ready to be
            // appended after a base name.
            String ext = baseName.substring(baseName.lastIndexOf("."));
            if (isWallpaper) {
                if (baseName == null || "".equals(baseName)) {
                    baseName = "wallpaper";
                    ext = ".jpg";
                } else {
                    ext = baseName.substring(baseName.lastIndexOf("."));
                    baseName = "wallpaper";
                }
            } else {
                if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    ext = ".jpg";
                }
            }

            // From FROYO on, the platform's public Pictures directory is used; on older builds the
            // same location is built by hand from the storage root.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "HD Wallpapers Rick And Morty");
            } else {
                outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "HD Wallpapers Rick And Morty");
            }

            // Creates the folder together with any missing parent folders before the name probe
            // and the copy.
            if (!outDir.exists())
                outDir.mkdirs();
            String filePathString = outDir.getAbsolutePath();

            if (filePathString != null) {
                filePathString = buildUniqueFilePath(filePathString, baseName, ext);
            }

            if (filePathString != null) {
                myUri = Uri.parse(filePathString);
                File outFile = myUri != null ? new File(myUri.getPath()) : null;

                if (outFile != null) {
                    try {
                        // openFd throws IOException for assets stored compressed in the package.
                        // That exception is caught below, where a partial copy is removed and the
                        // failure shown.
                        AssetFileDescriptor assetFD = getResources().getAssets().openFd(photoPath);
                        copyStream(assetFD, outFile);

                        // Media scanning runs apart from this call, which is why setAsWallpaper
                        // inserts a MediaStore row itself when its query finds none.
                        sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, myUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return myUri;
    }

    /**
     * Streams the asset's bytes into the target file through buffered streams in 8 KB chunks until
     * read returns -1. Both streams are closed in the finally block, and any IOException is
     * printed and then rethrown so the caller can delete the file and report the failure.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File outFile)
            throws IOException {
        InputStream is = null;
        OutputStream output = null;
        try {
            is = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outFile));

            // copy bytes from one stream to another
            int read = 0;
            byte[] bytes = new byte[8192];
            while ((read = is.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // cleanup
                if (is != null) {
                    is.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }

        }
    }

    private static String buildUniqueFilePath(String dirPath, String baseName, String ext) {
        File outFile = null;
        String filePathString;
        // find an unused file name
        int fileNameIndex = 0;
        filePathString = baseName + ext;
        outFile = new File(dirPath, filePathString);
        while (outFile.exists()) {
            fileNameIndex++;
            filePathString = baseName + fileNameIndex + ext;
            outFile = new File(dirPath, filePathString);
        }
        return "file://" + dirPath + File.separator + filePathString;
    }

    /**
     * Chooses between two ways to set the wallpaper. Before GINGERBREAD, unless WallpaperSupport
     * prefers a chooser, the asset stream goes straight into WallpaperManager. Otherwise the asset
     * is copied to Pictures, a MediaStore content URI is found or created for it, and an
     * ACTION_ATTACH_DATA chooser is started; if no app handles that intent, WallpaperSupport's
     * fallback or the direct stream is used. Nothing happens when the wallpaper capability is off
     * or the asset path is empty.
     */
    private void setAsWallpaper(int pos) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
                String photoPath = getPhotoAssetPath(pos);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream because the wallpaper-changed
                        // broadcast can arrive as a result of that call; it is lowered on failure
                        // so a later unrelated change gives no toast.
                        wallpaperSetPending = true;
                        // try-with-resources closes the asset stream whether setStream succeeds or
                        // throws.
                        try (InputStream sourceStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager mngr = WallpaperManager.getInstance(this);
                            mngr.setStream(sourceStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {

                if (canSetWallpaper) {
                    // Save the image to external storage ourselves, and then show the app chooser
                    // to set the wallpaper from there. Asset images have no URI in the filesystem.
                    Uri myUri = null;
                    String photoPath = getPhotoAssetPath(pos);
                    if (photoPath != "") {


                        // canSetWallpaper is always true on this path, so the copy is saved under
                        // the "wallpaper" base name.
                        myUri = copyAssetToPictures(pos, this.canSetWallpaper);

                        // try to get the URI of the saved file
                        Uri imageUri = null;
                        File outFile = new File (myUri.getPath());
                        String outFilePath = outFile.getAbsolutePath();

                        // Looks up the copied file's MediaStore row by its absolute path, fetching
                        // only the _ID column.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{outFilePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageID = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // Builds the item's content URI by appending the row id to the
                            // external images URI, giving the form EXTERNAL_CONTENT_URI/<id>.
                            imageUri = Uri.withAppendedPath(baseUri, "" + imageID);
                        } else {
                            // A row is inserted only when the copy exists on disk; if the copy
                            // failed, imageUri stays null and no chooser is started.
                            if (outFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, outFilePath);
                                imageUri = getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI ,values
                                );
                            }
                        }
                        // The cursor is closed on both the found and the not-found branches once
                        // the id has been read.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            // The "mimeType" extra is set too, for receivers that read it
                            // instead of the intent type.
                            try {
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(imageUri, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                                // NEW_TASK lets the chooser start in its own task.
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivityTitleForAnalytics();
                                Gallery117384.this.startActivity(chooser);
                            } catch (ActivityNotFoundException anfe) {
                                // no app handles ACTION_ATTACH_DATA, so set the wallpaper another way
                                if (WallpaperSupport.hasFallback()) {
                                    // When WallpaperSupport reports a fallback, that is used
                                    // instead of the direct stream below.
                                    WallpaperSupport.runFallback(this);
                                } else {
                                    try {
                                        if (photoPath != "") {

                                            try {
                                                // Same direct path as the pre-GINGERBREAD branch:
                                                // the pending flag is raised first and lowered again
                                                // on failure.
                                                wallpaperSetPending = true;
                                                try (InputStream sourceStream = getResources().getAssets().open(photoPath)) {
                                                    WallpaperManager mngr = WallpaperManager.getInstance(this);
                                                    mngr.setStream(sourceStream);
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (java.lang.NullPointerException npe) {
                                        // just grab the exception = for never-happen situation
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED by showing the success toast once and then clearing the
     * pending flag. Sets made through the chooser never raise the flag, so they give no toast
     * here.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Gallery117384.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery117384.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * The menu item's id carries the adapter position and its group id picks the action: 1 sets a
     * wallpaper, 3 shares, and 2 does nothing. An id of -1, which getAdapterPosition returns for
     * an unbound holder, is passed to the superclass, as are unknown groups.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;

        final int pos = item.getItemId();
        if (pos != -1) {
            switch (item.getGroupId()) {
                case 1: // "Set as wallpaper" menu item selected

                    if (canSetWallpaper) {

                        // The request code and position are stored before the permission check,
                        // because the grant arrives later in onRequestPermissionsResult, which
                        // reads both.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = pos;

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String rationaleMessage = getString(R.string.file_save_permission_request);
                                // One listener serves both dialog buttons; only the positive
                                // button requests the permission, so cancelling leaves the
                                // wallpaper unchanged.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery117384.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(rationaleMessage)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                            result = true;

                        } else {

                            // The permission is already held, so the wallpaper is set at once
                            // without a round trip through the permission callback.
                            setAsWallpaper(pos);
                            result = true;
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent chooserIntent = null;
                        if (canShare) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoAssetPath(pos);
                            if (photoPath != "") {
                                // The share URI is the provider authority followed by the asset
                                // path, for example
                                // ".../provider.FileAssetProvider/Gallery117384/gallery_714846_691939_117384/a.jpg",
                                // so the photo is shared without first copying it to storage.
                                Uri uri = Uri.parse("content://com.mivorio.dev691939.app714846.provider.FileAssetProvider/" + photoPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }

                        }
                        // The chooser stays null when the asset path is empty, and in that case
                        // nothing is started.
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }

                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
         }
        return result;
    }

    /**
     * Resumes the wallpaper request stored by onContextItemSelected once permission is granted.
     * Empty result arrays, which is what a cancelled request gives, and denials do nothing. Other
     * request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: { // our case of writing to the external storage
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, so save the file and set a wallpaper
                    setAsWallpaper(pendingItemId);

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before any wallpaper can be set from this screen and is
        // paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);


        if (themeResId == -1) {
            themeResId = ThemeUtils.getThemeResId(this);
        }

        // set the Title in the action bar
        setToolbarTitle(R.string.Gallery117384_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter display side. For a 1080x1920 display this gives
            // min(360, 640) = 360 and 1080 / 360 = 3 columns exactly. For 1920x1080 it gives 360,
            // and integer division gives 5 columns.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple; in the 1920x1080
            // example 1920 / 360.0 is about 5.33, so there are 6 columns.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // Shrinks the cell so the columns fill the width, up to integer rounding: 1920 / 6 =
            // 320 pixels in the landscape example.
            thumbnailSize = display.getWidth() / columnCount;


            recyclerView.setHasFixedSize(true);

            // Any value other than 0 or 1 falls back to a vertical list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }


            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new GalleryAdapter(this);
            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // Loads a banner ad into the content ad container for the content placement.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() { //called on closing activity
        super.onDestroy();
        // Balances the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    protected void setContentView() {
        // Supplies the layout that holds the recycler and the ad container looked up in onCreate.
        setContentView(R.layout.photo_index_main);
    }


    /**
     * Inner adapter that reads the outer activity's resources and thumbnail size; it has one item
     * per entry of the thumbnail name array.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {

        private Context context;
        private final LayoutInflater inflater;
        private AsyncImageLoader imageLoader = null;
        /**
         * These initializers run when the adapter is built and call the outer activity's
         * getResources, so the adapter is created in onCreate once resources are available.
         */
        int photoIndexArrayId = R.array.Gallery117384_photo_index_files;
        Resources resources = getResources();
        String[] photoNames = resources.getStringArray(photoIndexArrayId);

        public GalleryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            // One loader per adapter serves every thumbnail bind.
            imageLoader = AsyncImageLoader.create(context);
        }

        @Override
        public int getItemCount () {
            return photoNames.length;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed with attachToRoot false so the row gets the parent's layout
            // params without being attached twice.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                StringBuilder pathBuilder = new StringBuilder("Gallery117384/");
                pathBuilder.append("gallery_714846_691939_117384/");
                // The same folder prefix as getPhotoAssetPath, but the name is taken from the
                // thumbnail array.
                String photoPath = photoNames[position];
                photoPath = pathBuilder.append(photoPath).toString();
                ThumbnailLoadCallback callback = new ThumbnailLoadCallback(thumbnailHolder.thumbnail, photoPath);

                // keep in touch with recycled views
                thumbnailHolder.thumbnail.setTag(photoPath);

                // A non-null result is applied at once and the tag cleared; a null result leaves
                // the path tag in place for the callback to use later.
                BitmapDrawable ic = imageLoader.load(photoPath, callback);
                if (ic != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(ic);
                    thumbnailHolder.thumbnail.setTag(null);
                }

            }
        }




        /**
         * Holds one thumbnail cell. A tap opens the detail screen and a long press builds the
         * context menu, which is registered only when wallpaper or sharing is enabled.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each cell is square at the size computed in onCreate, so the grid columns
                    // fill the display width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(lp);
                }
            }
            @Override
            public void onClick(View v) {
                int pos = this.getAdapterPosition();
                Intent detailIntent;
                try {
                    // The detail class is found by name; if it is missing, the exception is
                    // swallowed and the tap does nothing.
                    Class pluginClass = Class.forName("com.mivorio.dev691939.app714846.Gallery117384_Content");
                    detailIntent = new Intent(Gallery117384.this, pluginClass);
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the adapter position under the key
                    // "index_position".
                    detailIntent.putExtra("index_position", pos);
                    ActivityStarter.start(Gallery117384.this, detailIntent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes each item's id, which onContextItemSelected reads back as
                // the photo index; an unbound holder gives -1.
                int pos = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    // Group ids 1 and 3 are the values onContextItemSelected switches on for
                    // wallpaper and share.
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }

}
