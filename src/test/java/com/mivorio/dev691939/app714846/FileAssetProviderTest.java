/*
 * Robolectric tests that query the app's file asset content provider through a ContentResolver: a
 * shared photo must report its name, byte size and JPEG type, stream the same bytes as the asset
 * and refuse deletion, while a name absent from the assets gives no size column and a
 * FileNotFoundException on open.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Content URIs are this authority followed by a path under TestSupport.PHOTOS.
     */
    private static final String BASE = "content://com.mivorio.dev691939.app714846.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesTheSharedPhotoByNameSizeTypeAndBytes() throws Exception {
        Uri uri = Uri.parse(BASE + TestSupport.PHOTOS + "photo_2.jpg");
        byte[] asset = TestSupport.asset("photo_2.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            // The whole stream is compared byte for byte with the asset.
            assertArrayEquals(asset, in.readAllBytes());
        }
        // The provider deletes nothing, reporting 0 rows.
        assertEquals(0, resolver.delete(uri, null, null));
    }

    @Test
    public void aFileMissingFromTheAssetsIsNotFoundAndHasNoSize() {
        Uri uri = Uri.parse(BASE + TestSupport.PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The query still returns a cursor, but -1 means SIZE is absent from it.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message names the full URI that failed to open.
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
