/*
 * Sends page-view and banner events to a.a, tagging each event map with the package name, and each
 * method acts only when a.a() returns true.
 */
package com.mivorio.dev691939.app714846;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    
    public static boolean isEnabled() {
        return a.a();
    }
    
    public static void logPageView(String activityType) {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            // Package Name
            params.put("package_name", "com.mivorio.dev691939.app714846");
            // A null or empty activityType leaves the key out, so the event then carries only
            // package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            a.a("page_view", params);
        }
    }
    
    public static void logBannerView() {
        if (a.a()) {
            final Map<String, String> params = new HashMap<String, String>();
            // Package Name
            params.put("package_name", "com.mivorio.dev691939.app714846");
            a.a("banner_ad", params);
        }
    }
    
    public static void endSession() {
        if (a.a()) {
            a.b();
        }
    }
}
