/*
 * Serves files packed in the app's assets through content URIs, taking the URI path without its
 * leading slash as the asset name. The AssetManager saved in onCreate is the only shared state,
 * and the platform calls onCreate before any open or query call. Open requests return the asset's
 * file descriptor, query returns one row of name, optional size, MIME type and data, and every
 * reported type is JPEG. Insert, update and delete change nothing.
 */
package com.mivorio.dev691939.app714846;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate and read by openAssetFile, openTypedAssetFile and query.
     */
    private AssetManager assetManager;

    /**
     * Text for every FileNotFoundException thrown here, from a string resource with the URI as its
     * format argument.
     */
    private static String createErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance()
                .getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Nothing is removed, so 0 rows are reported.
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // The same type for every URI, whatever the asset holds; query reports the same value.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode)
            throws FileNotFoundException {
        final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        try {
            // The mode is not checked; an IOException from openFd, for example when no such asset
            // exists, becomes the FileNotFoundException this method declares.
            return assetManager.openFd(path);
        }
        catch (final IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(
            final Uri uri, final String mimeTypeFilter, final Bundle opts)
            throws FileNotFoundException {
        // Same path handling and errors as openAssetFile; mimeTypeFilter and opts are not checked.
        final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        }
        catch (final IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(
            final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // Stays 0 when the path is empty, the asset cannot be opened or it really is empty; 0
        // leaves the size column out.
        long fileLength = 0;
        if (path != null) {
            try {
                final AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);
                if (assetFileDescriptor != null) {
                    fileLength = assetFileDescriptor.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    assetFileDescriptor.close();
                }
            }
            catch (final IOException ignored) {
            }
        }
        // The projection argument is ignored: a 2048-byte asset gets four columns with SIZE 2048,
        // and a failed lookup gets three.
        final String [] projectionColumns = (fileLength == 0) ?
                new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        final MatrixCursor infoCursor = new MatrixCursor(projectionColumns);
        if (fileLength == 0) {
            // DISPLAY_NAME and DATA both hold the last path segment, so img/a.jpg reports a.jpg in
            // each.
            infoCursor
                    .addRow(
                            new Object[]{uri.getLastPathSegment(), "image/jpeg",
                                    uri.getLastPathSegment()});
        } else {
            infoCursor
                    .addRow(
                            new Object[]{uri.getLastPathSegment(), fileLength, "image/jpeg",
                                    uri.getLastPathSegment()});
        }
        return infoCursor;
    }

    @Override
    public int update(
            final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        return 0;
    }
}
