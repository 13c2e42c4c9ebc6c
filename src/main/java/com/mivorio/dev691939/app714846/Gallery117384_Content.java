/*
 * Shows photos stored as app assets in a swipeable pager, one PhotoViewerFragment per page, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. PhotoPagerAdapter
 * builds pages from the photo path, title and caption string arrays. It keeps weak references to
 * live pages so the shared captionsShown flag can reach all of them. Setting a wallpaper goes
 * through ensureStoragePermission, then setWallpaper, which exports the asset with exportPhotoUri,
 * resolves it in MediaStore and offers a chooser, falling back to WallpaperManager.
 * WallpaperReceiver reports success only after that fallback sets wallpaperPending.
 */
package com.mivorio.dev691939.app714846;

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
import android.content.res.AssetManager;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery117384_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so all instances of this activity share one helper; only isParentReachable uses it.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Held in a final field because the same instance registered in onCreate must be passed to
     * unregisterReceiver in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to 2 by ensureStoragePermission before any request, and read later by the rationale
     * dialog's listener, so both request paths reach case 2 of onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int index = -1;
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed; it gates the context menu entry, the
     * options menu item and setWallpaper.
     */
    private boolean wallpaperEnabled = !StoreUtils.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    /**
     * True only while a direct WallpaperManager set is in progress; WallpaperReceiver shows the
     * success toast and resets it, and a failed set resets it at once.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts at captionsDefault, then onCreate and onRestoreInstanceState overwrite it from saved
     * state; getItem hands the current value to each newly built page.
     */
    private boolean captionsShown = captionsDefault;
    private AsyncImageLoader imageLoader = null;

    private Uri exportPhotoUri(int aPosition, boolean forWallpaper) {
        String path = getPhotoPath(aPosition);
        Uri targetUri = null;
        String targetName = null;
        String targetExtension = null;

        if (path != "") {
            Uri sourceUri = Uri.parse(path);
            if (sourceUri != null) {
                String source = sourceUri.getLastPathSegment();
                // The extension keeps its leading dot, so "beach.png" yields ".png", which
                // uniqueFilePath appends directly to the name.
                targetExtension = source.substring(source.lastIndexOf("."));
                if (forWallpaper) {
                    targetName = "wallpaper";
                    if (source != null && !"".equals(source)) {
                        targetExtension = source.substring(source.lastIndexOf("."));
                    } else {
                        targetExtension = ".jpg";
                    }
                } else {
                    targetName = source;
                    if (source == null || "".equals(source)) {
                        targetName = "image";
                        targetExtension = ".jpg";
                    }
                }

                File targetDir;
                // API 8 and later ask the platform for the public Pictures folder; older versions
                // build the same location by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "HD Wallpapers Rick And Morty");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "HD Wallpapers Rick And Morty");
                }

                if (!targetDir.exists()) {
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the output file fails and that IOException reaches the catch below.
                    targetDir.mkdirs();
                }

                String directoryPath = targetDir.getAbsolutePath();
                if (directoryPath != null) {
                    directoryPath = uniqueFilePath(directoryPath, targetName, targetExtension);
                }

                File targetFile = null;
                if (directoryPath != null) {
                    targetUri = Uri.parse(directoryPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        AssetManager assets = getResources().getAssets();
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws IOException and the catch below removes a partial
                        // copy, shows the failure and still returns targetUri.
                        copyStream(assets.openFd(path), targetFile);
                        // Asks the media scanner to index the new file. Scanning runs
                        // asynchronously, which is why setWallpaper inserts a MediaStore row
                        // itself when its lookup finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                        return targetUri;
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return targetUri;
                    }
                } else {
                    return targetUri;
                }
            }
        }
        return null;
    }

    private static String uniqueFilePath(String directoryPath, String targetName, String targetExtension) {
        String fileName = targetName + targetExtension;
        File f = new File(directoryPath, fileName);
        int index = 0;
        while (f.exists()) {
            index++;
            fileName = targetName + index + targetExtension;
            f = new File(directoryPath, fileName);
        }
        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Sets the wallpaper for the page on screen once WRITE_EXTERNAL_STORAGE is held. Without it,
     * this shows a rationale dialog first when the platform asks for one, otherwise requests the
     * permission directly. onRequestPermissionsResult continues the work if the user grants it.
     * The pager must already exist, so this is only usable after onCreate.
     */
    private void ensureStoragePermission() {
        int PERMISSION_TYPE = 2;
        permissionRequestCode = PERMISSION_TYPE;

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener requestor = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Uses the field rather than the local so the dialog path and the
                                // direct request below share request code 2.
                                ActivityCompat.requestPermissions(Gallery117384_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                // The negative button shares the listener, whose default branch does nothing, so
                // Cancel leaves the permission unrequested and no wallpaper is set.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, requestor)
                        .setNegativeButton(android.R.string.cancel, requestor)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_TYPE);
            }
        } else {
            // Already granted: set the wallpaper at once for the page currently shown.
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Bounds are checked because callers pass neighbouring positions, such as i + 1 on the last
     * page. instantiateItem returns the page fragment already held for that position, or builds
     * one through getItem.
     */
    private void applyCaptionState(int position, boolean aCaptionsShown, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.showCaptions(aCaptionsShown, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {
        // When the user swipes to a new page, verify that the new page
        // has its caption state set correctly
        applyCaptionState(i, captionsShown, false);
        // During a drag the page to the right of i can be partly visible, so it gets the caption
        // state too, without animation.
        applyCaptionState(i + 1, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Ignored
    }

    @Override
    public final void onPageSelected(int i) {
        pager.selectedView = null;
        // When the user swipes to a new page, verify that the new page
        // has its caption state set correctly
        applyCaptionState(i, captionsShown, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery117384_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Use the pinned variants of the unpinned detail overrides
        int result = super.getDetailOverridesResId();
        // Maps each unpinned detail style to its pinned counterpart, for example UnpinnedNoImage
        // to PinnedNoImage; any other style passes through unchanged.
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Copies in 8 KiB chunks until read returns -1. The buffered output only reaches the file
     * completely when it is closed in the finally block. Errors are printed and rethrown so
     * exportPhotoUri's catch can delete the partial copy.
     */
    private static void copyStream(AssetFileDescriptor aSource, File aTarget) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            input = new BufferedInputStream(aSource.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(aTarget));

            int count = 0;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share. All
        // items share item id 0, so the group is what tells them apart. Group 2 is consumed
        // without any action.
        boolean handled = false;
        int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        // createShareIntent returns null when the position has no photo path, so
                        // the activity is started only for a real intent.
                        Intent intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Caption state is restored and the loader created before the adapter exists, because getItem
     * hands captionsShown and imageLoader to every new page fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery117384_activity_title);

        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean(STATE_CAPTION_STATE, true);
        } else {
            captionsShown = captionsDefault;
        }

        imageLoader = AsyncImageLoader.create(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for wallpaper changes for the whole life of the activity; onDestroy unregisters
        // the same receiver.
        registerReceiver(wallpaperReceiver, filter);

        // Create an adapter for the ViewPager to use to pull views
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Get the pager widget from the layout and configure it with the adapter
        pager = findViewById(R.id.pager);
        // Converts a 16dp gap between pages into pixels for this screen; at density 2.0 that is 32
        // px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // The activity itself listens, so caption state is re-applied to pages as they scroll into
        // view or are selected.
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            int choosePosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The starting page comes from the "index_position" extra; when it is missing or
                // -1 the pager stays on its first page, and a valid value jumps there without a
                // scroll animation.
                choosePosition = extras.getInt("index_position", -1);
            }

            if (choosePosition != -1) {
                pager.setCurrentItem(choosePosition, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadBanner(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Group 1 and group 3 are the ids that onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Removes menu items whose feature is off, so onOptionsItemSelected never sees them.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            //Create the share item as if it were specified in the menu.xml
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Wraps an ACTION_SEND intent of type image/jpeg in a chooser. Its stream Uri is the app's
     * FileAssetProvider authority followed by the asset path from getPhotoPath. Returns null when
     * sharing is disabled or the position has no photo path.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        Intent result = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String path = getPhotoPath(position);
                if (path != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app714846.provider.FileAssetProvider/" + path));
                } else {
                    shareIntent = null;
                }
            }

            if (shareIntent != null) {
                result = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case R.id.captions:
                // Only the current page animates; every other page held in fragmentRefs switches
                // instantly. Entries for destroyed or collected pages return null and are skipped.
                // Pages not yet created pick up the new flag from getItem.
                captionsShown = !captionsShown;
                int currentPosition = pager.getCurrentItem();
                applyCaptionState(currentPosition, captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    WeakReference<Fragment> frag = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment) (frag != null ? frag.get() : null);
                    if (i != currentPosition && fragment != null) {
                        fragment.showCaptions(captionsShown, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                // No wallpaperEnabled check is needed here because onCreateOptionsMenu removes
                // this item when the feature is disabled.
                ensureStoragePermission();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Code 2 is the one used by ensureStoragePermission; an empty grantResults array,
                // as for an interrupted request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and the same default of true as onCreate.
            captionsShown = savedInstanceState.getBoolean(STATE_CAPTION_STATE, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved after super under STATE_CAPTION_STATE, the key that onCreate and
            // onRestoreInstanceState read back.
            outState.putBoolean(STATE_CAPTION_STATE, captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the asset path of the photo at position, prefixed with the gallery's asset folder,
     * or "" when the position is out of range or its array entry is blank. Callers treat "" as no
     * photo. For example, entry "p1.jpg" becomes the folder path followed by "/p1.jpg".
     */
    private String getPhotoPath(int position) {
        String result = "";
        Resources resources = getResources();
        String[] photoPathsArray = resources.getStringArray(R.array.Gallery117384_photo_files);

        if (position >= 0 && position < photoPathsArray.length && !"".equals(photoPathsArray[position])) {
            result = "Gallery117384/gallery_714846_691939_117384/" + photoPathsArray[position];
        }

        return result;
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.usesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Offers the photo to apps that accept ACTION_ATTACH_DATA. The photo is first exported to
     * shared storage and resolved to a MediaStore content Uri. If no app answers, it falls back to
     * WallpaperSupport or to WallpaperManager with the asset stream. Older platforms without a
     * chooser preference skip straight to WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(position);
                    if (path != "") {
                        // wallpaperEnabled is always true inside this branch, so the export is
                        // named "wallpaper" plus the source extension.
                        Uri uri = exportPhotoUri(position, wallpaperEnabled);
                        File targetFile = new File(uri.getPath());
                        String absolutePath = targetFile.getAbsolutePath();
                        String[] projection = {MediaStore.Images.Media._ID};

                        // Match on the file path
                        String selection = MediaStore.Images.Media.DATA + " = ?";
                        String[] selectionArgs = new String[]{absolutePath};

                        // Query for the ID of the media matching the file path
                        ContentResolver contentResolver = getContentResolver();
                        Cursor photoCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                        Uri photoUri = null;
                        if (photoCursor != null && photoCursor.moveToFirst()) {
                            // If it exists, retrieve the id from the first result
                            int idIndex = photoCursor.getColumnIndex(MediaStore.MediaColumns._ID);
                            int id = photoCursor.getInt(idIndex);
                            // Builds the item's content Uri from its id, e.g. id 42 gives the
                            // external images Uri with "/42" appended.
                            photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (targetFile.exists()) {
                            // Content may not have propagated or the media scanner has not run yet
                            // Register the file with the media store now
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, absolutePath);
                            // Registers the file directly when the asynchronous scan has not
                            // indexed it yet. If the file is missing and no row matched, photoUri
                            // stays null and nothing is offered.
                            photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (photoCursor != null) {
                            photoCursor.close();
                        }

                        if (photoUri != null) {
                            String contentType = "image/*";

                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(photoUri, contentType);
                            intent.putExtra("mimeType", contentType);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so the picked
                            // app opens in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException exception) {
                                // Reached when no installed app handles ACTION_ATTACH_DATA.
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.runFallback(this);
                                } else {
                                    // Fall back to setting the wallpaper directly
                                    try {
                                        if (path != "") {
                                            // Set before setStream so that the WALLPAPER_CHANGED
                                            // broadcast it triggers makes WallpaperReceiver show
                                            // the success toast.
                                            wallpaperPending = true;
                                            AssetManager assets = getResources().getAssets();
                                            // try-with-resources closes the asset stream even when
                                            // setStream throws.
                                            try (InputStream inputStream = assets.open(path)) {
                                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                                manager.setStream(inputStream);
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e) {
                                        // Intentionally ignored
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(position);
                    if (path != "") {
                        try {
                            // Direct path: the wallpaper is set from the asset stream without
                            // exporting a file or going through MediaStore.
                            wallpaperPending = true;
                            AssetManager assets = getResources().getAssets();
                            try (InputStream inputStream = assets.open(path)) {
                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                manager.setStream(inputStream);
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Bundle key for captionsShown in saved instance state.
     */
    private static final String STATE_CAPTION_STATE = "CaptionState";

    // Adapter that provides fragments for each page of the view pager
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page position to a weak reference to its fragment, so the map never keeps a
         * destroyed page alive. instantiateItem writes entries, destroyItem clears them, and the
         * caption toggle reads them.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but its key stays, so later lookups for this position see
            // get() return null.
            WeakReference<Fragment> fragment = fragmentRefs.get(position);
            if (fragment != null) {
                fragment.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the photo paths array, read from resources on each
            // call.
            return getResources().getStringArray(R.array.Gallery117384_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            Resources resources = getResources();
            String[] titleArray;
            String[] captionArray;

            if (resources != null) {
                String[] photoPathsArray = resources.getStringArray(R.array.Gallery117384_photo_files);
                titleArray = resources.getStringArray(R.array.Gallery117384_photo_titles);
                captionArray = resources.getStringArray(R.array.Gallery117384_photo_captions);
                if (photoPathsArray != null && titleArray != null && captionArray != null) {
                    // The title and caption arrays are indexed at the same position as the paths,
                    // so they must be at least as long as the paths array. Each page gets the
                    // current captionsShown value and the shared imageLoader.
                    result = PhotoViewerFragment.newInstance(("Gallery117384/gallery_714846_691939_117384/" + photoPathsArray[position]),
                            titleArray[position],
                            captionArray[position],
                            captionsShown,
                            imageLoader);
                }
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position, or builds
            // one through getItem.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;

                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    // Any older reference for this position is cleared before being replaced by
                    // one to the fragment now in use.
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }

    // Receiver used to be notified that the wallpaper has been changed
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only acts after a direct WallpaperManager set; wallpaper changes made through the
            // chooser or by other apps leave the flag false and show nothing.
            if (wallpaperPending) {
                // Let the user know the wallpaper was set
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
