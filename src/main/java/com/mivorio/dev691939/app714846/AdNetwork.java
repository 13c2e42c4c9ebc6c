/*
 * Base of each ad network in the banner chain: a network holds the listener it reports to and a
 * fallback flag, shows nothing itself, and leaves its lifecycle hooks empty.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad networks: no ad SDK is built into this app, so a network has no ad to
 * serve. Asked to show one, it hands on to the next network of the fallback chain.
 */
abstract class AdNetwork {
    FallbackListener fallbackListener;
    boolean isFallback;

    int getContainerId() {
        return R.id.adContainer;
    }

    void showAd(Activity activity, View container) {
        if (fallbackListener != null) {
            // The parent is the host view when the container came from AdViewHelper.prepareAdView.
            fallbackListener.showNextFallback(activity, (View) container.getParent());
        }
    }

    void onStart(Activity activity) {
    }

    void onResume(Activity activity) {
    }

    void onPause(Activity activity) {
    }
}
