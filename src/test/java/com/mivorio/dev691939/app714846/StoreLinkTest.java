/*
 * Robolectric tests for Market208551.runIntent, which opens a store page chosen by the installer
 * package recorded for this app. openStoreLink sets that installer, runs the link and returns the
 * data of the activity it started, or null when none was started.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    private static final String APP = "com.mivorio.dev691939.app714846";
    private final Application app = RuntimeEnvironment.getApplication();

    private String openStoreLink(String installer) {
        app.getPackageManager().setInstallerPackageName(APP, installer);
        new Market208551().runIntent(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        return opened == null ? null : opened.getDataString();
    }

    @Test
    public void aPlainInstallOpensThePlayStoreAppOrElseItsWebPage() {
        // With no installer, the market: link is opened; activity checks are off by default, so it
        // starts even though nothing resolves it.
        assertEquals("market://details?id=" + APP, openStoreLink(null));

        String webLink = "http://play.google.com/store/apps/details?id=" + APP;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
        // From here on, startActivity throws for an intent that nothing resolves, so the market:
        // link fails and only the registered browser's web link can open.
        shadowOf(app).checkActivities(true);
        assertEquals(webLink, openStoreLink("com.android.vending"));
    }

    @Test
    public void anAmazonInstallOpensTheAmazonAppPageOrToastsWithoutAnAppId() {
        assertEquals("amzn://apps/android?p=" + APP, openStoreLink("com.amazon.venezia"));
        // A sublink with no app after details?id= yields an empty Amazon id.
        assertEquals("", StoreUtils.getAmazonAppId("details?id="));

        // A sublink that names no app, such as a developer page, has no Amazon id.
        Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market208551_sublink ? "developer?id=Mivorio" : super.getString(id);
            }
        };
        // The installer is still the Amazon store set above; the wrapper returns itself as the
        // application context, so runIntent reads the overridden sublink through it.
        new Market208551().runIntent(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        });
        assertNull(shadowOf(app).getNextStartedActivity());
        // The developer sublink gives no Amazon id, so nothing starts and a toast is shown
        // instead.
        assertEquals("Unable to open the store page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStoresInstallOpensTheStorePagesWebAddress() {
        // An unknown installer gets the https web address directly.
        assertEquals("https://play.google.com/store/apps/details?id=" + APP, openStoreLink("org.example.store"));
    }
}
