/*
 * Interstitial whose availability is always false, so canShowOn and showInterstitial both return
 * false and load has nothing to fetch.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;

/**
 * Stand-in interstitial over the stand-in ad networks: there is never an ad loaded, so showThen
 * runs its action at once.
 */
final class AdNetworkInterstitial extends InterstitialHelperBase {

    @Override
    protected boolean canShowOn(Activity activity) {
        return isAvailable() && !activity.isFinishing();
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected int getState() {
        // In AnalyticsAndAdsTest this timing runs the action even when the show fails.
        return InterstitialTiming.AFTER_CLOSE_OR_FAILURE;
    }

    @Override
    protected boolean showInterstitial() {
        return enabled && isAvailable();
    }
}
