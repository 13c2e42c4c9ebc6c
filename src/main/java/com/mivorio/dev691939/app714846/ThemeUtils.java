/*
 * Looks up a theme resource id from the manifest rather than from the live theme.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The theme the manifest gives the activity, or else the application's theme.
     */
    static int getThemeResId(Context context) {
        if (context instanceof Activity) {
            try {
                // getThemeResource already returns the application's theme when the activity sets
                // none.
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // use the application's theme
            }
        }
        // Used for non-Activity contexts and unknown components; may be 0 where no theme is set.
        return context.getApplicationInfo().theme;
    }
}
