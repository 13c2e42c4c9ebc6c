/*
 * Base screen whose onCreate applies the detail theme overrides, inflates the subclass's content,
 * sets up or hides the action bar and logs a page view, while onStart, onResume and onPause
 * forward to AdFallbackManager. Up from the action bar reopens the first loadable class in
 * getParentClassNamesArray; ParentActivityHelper and ThemeHelper answer, from outside a screen,
 * whether such a parent exists and whether the screen's manifest theme matches a name.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: lays out the subclass's content under the action bar, offers Up
 * where the parent screen is reachable, logs the page view and hands the lifecycle to the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public abstract String[] getParentClassNamesArray();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate and setContentView, so the window and every inflated
            // view already see the overrides.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Runs before getSupportActionBar, so an action bar set up along with the content is the
        // one found.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // Null when the theme gives the screen no action bar.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        // Runs on every onCreate, so a recreated screen logs its view again.
        Analytics.logPageView(getActivityTypeForAnalytics());
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdFallbackManager.dispatchStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdFallbackManager.dispatchResume(this);
    }

    @Override
    protected void onPause() {
        AdFallbackManager.dispatchPause(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home (Up) item looks for a parent; other items go to the default handling.
        Class<?> parentClass = item.getItemId() == android.R.id.home ? findParentClass(this) : null;
        if (parentClass != null) {
            startActivity(new Intent(this, parentClass)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first class named in the parent class names array that this build holds, or null.
     */
    static Class<?> findParentClass(MivorioActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                // Names are tried in order and the first that loads wins, e.g. a missing name
                // followed by a present one yields the second.
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }

    public static class ParentActivityHelper {
        /**
         * A parent is reachable under the named theme when the activity's parent class exists
         * and is another screen than the activity itself.
         */
        public boolean isParentReachable(Activity activity, String themeName) {
            if (!(activity instanceof MivorioActivity) || !new ThemeHelper().usesTheme(activity, themeName)) {
                return false;
            }
            Class<?> parentClass = findParentClass((MivorioActivity) activity);
            // A screen that names its own class is not taken as its own parent.
            return parentClass != null && parentClass != activity.getClass();
        }
    }

    public static class ThemeHelper {
        /**
         * Whether the activity's theme is the named one, e.g. "material" for Theme.Mivorio.Material.
         */
        public boolean usesTheme(Activity activity, String themeName) {
            int themeResId = ThemeUtils.getThemeResId(activity);
            // Case is folded with Locale.US so the match doesn't change with the device language;
            // a theme id of 0 never matches.
            return themeResId != 0 && activity.getResources().getResourceEntryName(themeResId)
                    .toLowerCase(Locale.US).contains(themeName.toLowerCase(Locale.US));
        }
    }
}
