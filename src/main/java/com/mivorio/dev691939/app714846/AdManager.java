/*
 * Keeps the app's single fallback manager and interstitial as static state shared by every screen,
 * and routes banner loads and interstitial reloads to them.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdManager {
    private static final AdFallbackManager fallbackManager = new AdFallbackManager();
    private static final InterstitialHelperBase interstitial = new AdNetworkInterstitial();

    private AdManager() {
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /**
     * Starts the fallback chain over on the screen's ad slot.
     */
    static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        // Called before showNextFallback every time, so each screen's banner pass begins from a
        // reset index.
        fallbackManager.resetFallbackIndex();
        fallbackManager.showNextFallback(activity, adLayout);
    }

    /**
     * An interstitial is shown once: the next one is loaded when it is done.
     */
    static void onInterstitialFinished() {
        interstitial.load();
    }
}
