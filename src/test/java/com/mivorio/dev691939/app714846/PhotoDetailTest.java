/*
 * Robolectric tests for the photo detail screen Gallery117384_Content, opened by open() with an
 * index_position extra, the way the index starts it. Pages are fragments in a ViewPager; page()
 * reaches their views through the activity's pagerAdapter.fragmentRefs. The tests drive the
 * options and context menus directly with RoboMenuItem and TestSupport.contextMenuItem, then check
 * started intents, captions, the wallpaper shadow and toasts.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
    /**
     * Kept so that a test can call recreate and then pick up the new activity from it.
     */
    private ActivityController<Gallery117384_Content> controller;
    private Gallery117384_Content detail;

    private void open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery117384_Content.class)
                .putExtra("index_position", position);
        controller = Robolectric.buildActivity(Gallery117384_Content.class, intent).setup();
        detail = controller.get();
    }

    private View page(int position) {
        // Works only for pages whose fragments the pager has created; with the current page at 1,
        // the pages 0 and 2 beside it exist too.
        return detail.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private String title(int position) {
        return ((TextView) page(position).findViewById(R.id.photoTitle)).getText().toString();
    }

    private View captions(int position) {
        return page(position).findViewById(R.id.captionLayout);
    }

    @Test
    public void opensAtTheTappedPhotoSwipesAndGoesUpToTheIndex() {
        open(1);
        assertEquals(1, detail.pager.getCurrentItem());
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.contentAdLayout)).getChildCount());
        assertEquals("Green", title(1));
        assertEquals("A plain green placeholder photo.",
                ((TextView) page(1).findViewById(R.id.photoCaption)).getText().toString());
        ImageView photo = page(1).findViewById(R.id.photo);
        TestSupport.idleUntil(() -> photo.getDrawable() != null);
        // The full photo decodes 360 pixels wide, against 120 for a thumbnail bitmap on the index.
        assertEquals(360, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        detail.pager.setCurrentItem(2);
        assertEquals("Blue", title(detail.pager.getCurrentItem()));

        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the up button; it starts the index activity and finishes this one.
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Gallery117384.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void captionsToggleAnimatesTheCurrentPageSwitchesOthersAndSurvivesRecreation() {
        open(1);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        TestSupport.idleUntil(() -> true);
        // The toggle hides captions on every page, but only the current page runs an animation;
        // page 2 is switched at once with none.
        assertEquals(View.INVISIBLE, captions(1).getVisibility());
        assertEquals(1, shadowOf(captions(1)).getAnimations().size());
        assertEquals(View.INVISIBLE, captions(2).getVisibility());
        assertTrue(shadowOf(captions(2)).getAnimations().isEmpty());

        // Recreation builds a new activity, so the hidden state must carry across it for the check
        // below to pass.
        controller.recreate();
        detail = controller.get();
        assertEquals(View.INVISIBLE, captions(detail.pager.getCurrentItem()).getVisibility());
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // Toggling again shows the captions on the current page and on its neighbour, page 0.
        assertEquals(View.VISIBLE, captions(1).getVisibility());
        assertEquals(View.VISIBLE, captions(0).getVisibility());
    }

    @Test
    public void shareFromOptionsAndThePhotosContextMenuStreamsTheCurrentPhoto() {
        open(1);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        TestSupport.assertSharesPhoto(shadowOf(detail).getNextStartedActivity(), "photo_2.jpg");
        // The photo's own long-press menu uses group 3 for share, as the index grid does.
        detail.onContextItemSelected(TestSupport.contextMenuItem(page(1).findViewById(R.id.photo), 3));
        TestSupport.assertSharesPhoto(shadowOf(detail).getNextStartedActivity(), "photo_2.jpg");
    }

    @Test
    public void wallpaperAfterTheRationaleCopiesThePhotoAndFallsBackToSetStream() throws Exception {
        // With the rationale flag set, asking for a wallpaper first shows an AlertDialog; only its
        // positive button sends the permission request with code 2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        open(2);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        Dialog rationale = ShadowDialog.getLatestDialog();
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);

        shadowOf(detail).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // Page 2 holds photo_3.jpg, just as page 1 held photo_2.jpg.
        TestSupport.assertOffersWallpaperCopy(shadowOf(detail).getNextStartedActivity(), "wallpaper.jpg", "photo_3.jpg");

        // No app takes ATTACH_DATA, and there is no wallpaper picker: the asset goes to WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(detail);
        assertEquals(360, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // The success toast is expected only once this broadcast has been delivered on the main
        // looper.
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestSupport.idleUntil(() -> true);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperEntriesAreLeftOutWhereSettingItIsNotAllowed() {
        // Set before open, so the menu is built while setting a wallpaper is disallowed.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        open(0);
        RoboMenu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
        assertNotNull(menu.findItem(R.id.captions));
    }
}
