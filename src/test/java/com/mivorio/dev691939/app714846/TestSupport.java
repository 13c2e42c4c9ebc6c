/*
 * Helpers shared by the Robolectric tests: idleUntil pumps the main looper while worker threads
 * load photos, and contextMenuItem reads a long-press menu. The assert methods check the chooser
 * intents that the screens start for sharing and for setting a wallpaper, comparing them against
 * the app's assets.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

final class TestSupport {
    /**
     * The asset folder of the photos; the share URI below embeds the same path after the provider
     * authority.
     */
    static final String PHOTOS = "Gallery117384/gallery_714846_691939_117384/";

    /** Runs the main looper until the condition holds; the photos load on a worker thread. */
    static void idleUntil(BooleanSupplier condition) {
        // At most 200 rounds of 10 ms, about two seconds, before the test fails.
        for (int i = 0; i < 200; i++) {
            // The looper runs before the first check, so a condition that is already true still
            // gives one full idle pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met");
    }

    /** The item of that group in the context menu that a long press on the view opens, or null. */
    static MenuItem contextMenuItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // Fills the menu as a long press would; the first item whose group matches is returned.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static byte[] asset(String photo) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + photo)) {
            return in.readAllBytes();
        }
    }

    static void assertSharesPhoto(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev691939.app714846.provider.FileAssetProvider/" + PHOTOS + photo),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void assertOffersWallpaperCopy(Intent chooser, String copyName, String photo) throws Exception {
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "HD Wallpapers Rick And Morty/" + copyName);
        // The wallpaper copy must match the asset byte for byte, in the app's folder under the
        // public Pictures directory.
        assertArrayEquals(asset(photo), Files.readAllBytes(copy.toPath()));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The copy is offered through a MediaStore images content URI, not a file path.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
    }
}
