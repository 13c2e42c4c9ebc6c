/*
 * Robolectric tests for the photo index screen Gallery117384, run by default on a 360x640dp xhdpi
 * screen where one dp is two pixels. Before each test, start() builds and sets up a fresh activity
 * and finds its RecyclerView grid. Thumbnails are decoded off the main thread, so a test calls
 * TestSupport.idleUntil before it touches a view holder or drawable, then checks layout, started
 * intents and the analytics log.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryIndexTest {
    private Gallery117384 index;
    private RecyclerView grid;

    @Before
    public void start() {
        index = Robolectric.buildActivity(Gallery117384.class).setup().get();
        grid = index.findViewById(R.id.recycler);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out yet, so this
     * throws NullPointerException unless the main looper has run first.
     */
    private ImageView thumbnail(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void startShowsTitleAndOneSquareThumbnailPerEntryLoadedFromItsAsset() {
        assertEquals("Photo Gallery", index.getSupportActionBar().getTitle());
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Three columns, because 240-pixel thumbnails are 120dp at xhdpi and 360dp / 120dp = 3.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        // Only the last position is waited on; the loop below expects the first three to have
        // loaded by then as well.
        TestSupport.idleUntil(() -> thumbnail(3).getDrawable() != null);
        for (int i = 0; i < 4; i++) {
            assertEquals(240, thumbnail(i).getLayoutParams().width);
            assertEquals(240, thumbnail(i).getLayoutParams().height);
            assertEquals(120, ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().getWidth());
        }
        assertEquals(0, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
        // The analytics class used here writes to the log only while a session is active, so this
        // passes only if the session started before the activity logged its page view.
        assertTrue(ShadowLog.getLogsForTag("analytics").stream()
                .anyMatch(log -> log.msg.startsWith("page_view") && log.msg.contains("activity_type=Photo Index")));
    }

    @Test
    public void aThumbnailAskedForAsTheLoaderRunsDryStillArrives() {
        // The second load comes as the worker has posted the first and finds its queue empty.
        for (int i = 0; i < 100; i++) {
            AsyncImageLoader loader = AsyncImageLoader.create(index);
            AtomicInteger loaded = new AtomicInteger();
            loader.load(TestSupport.PHOTOS + "thumb_1.jpg", image -> loaded.incrementAndGet());
            // Spins until the worker has posted the first result to the main looper, so the second
            // load is queued just as the worker finds its queue empty; the 100 rounds make that
            // timing likely to occur at least once.
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.onSpinWait();
            }
            loader.load(TestSupport.PHOTOS + "thumb_2.jpg", image -> loaded.incrementAndGet());
            TestSupport.idleUntil(() -> loaded.get() == 2);
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-mdpi")
    public void columnsRoundUpSoThumbnailsOnlyShrink() {
        // At mdpi, 640dp is 640 pixels; 640 / 120 = 5.33 is rounded up to 6 columns, giving
        // 106-pixel thumbnails rather than stretching them past 120.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A condition that is already true just runs the main looper once, which lays out the
        // grid.
        TestSupport.idleUntil(() -> true);
        assertEquals(640 / 6, thumbnail(0).getLayoutParams().width);
    }

    @Test
    public void tapOnSecondThumbnailOpensTheDetailScreenThere() {
        TestSupport.idleUntil(() -> true);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery117384_Content.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("index_position", -1));
    }

    private MenuItem longPressItem(int position, int group) {
        TestSupport.idleUntil(() -> true);
        return TestSupport.contextMenuItem(grid.findViewHolderForAdapterPosition(position).itemView, group);
    }

    @Test
    public void shareFromLongPressMenuStreamsTheAssetThroughTheProvider() {
        // In the long-press menu, group 3 is share and group 1 is wallpaper.
        index.onContextItemSelected(longPressItem(1, 3));
        TestSupport.assertSharesPhoto(shadowOf(index).getNextStartedActivity(), "photo_2.jpg");
    }

    @Test
    public void wallpaperFromLongPressMenuAsksForStorageThenCopiesAndOffersThePhoto() throws Exception {
        index.onContextItemSelected(longPressItem(1, 1));
        // The storage request goes out with request code 2, which the test passes back to
        // onRequestPermissionsResult below.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        shadowOf(index).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        TestSupport.assertOffersWallpaperCopy(shadowOf(index).getNextStartedActivity(), "wallpaper.jpg", "photo_2.jpg");
        // The permission is now held, so the copy happens at once, and because wallpaper.jpg
        // already exists the new copy is named wallpaper1.jpg.
        index.onContextItemSelected(longPressItem(1, 1));
        TestSupport.assertOffersWallpaperCopy(shadowOf(index).getNextStartedActivity(), "wallpaper1.jpg", "photo_2.jpg");
    }

    @Test
    public void wallpaperEntryIsLeftOutWhereTheDeviceHasNoWallpaper() {
        shadowOf(WallpaperManager.getInstance(index)).setIsWallpaperSupported(false);
        // Rebuilds the activity after the shadow change, so the new wallpaper setting holds from
        // creation.
        start();
        assertNull(longPressItem(1, 1));
        assertEquals(3, longPressItem(1, 3).getGroupId());
    }
}
