/*
 * On a(), records the package name through a.a, then sends an app_launch event whose single
 * parameter is that same package name.
 */
package com.mivorio.dev691939.app714846;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsListener implements b {
    
    @Override
    public final void a() {
        a.a("package_name", "com.mivorio.dev691939.app714846");
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev691939.app714846");
        a.a("app_launch", params);
    }
}
