package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals("market://details?id=" + APP, openStoreLink(null));

        String webLink = "http://play.google.com/store/apps/details?id=" + APP;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(webLink, openStoreLink("com.android.vending"));
    }

    @Test
    public void anAmazonInstallOpensTheAmazonAppPage() {
        assertEquals("amzn://apps/android?p=" + APP, openStoreLink("com.amazon.venezia"));
        assertEquals("", StoreUtils.getAmazonAppId("developer?id=Mivorio"));
        assertEquals("", StoreUtils.getAmazonAppId("details?id="));
    }

    @Test
    public void anotherStoresInstallOpensTheStorePagesWebAddress() {
        assertEquals("https://play.google.com/store/apps/details?id=" + APP, openStoreLink("org.example.store"));
    }
}
