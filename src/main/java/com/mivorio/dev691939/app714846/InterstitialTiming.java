/*
 * The int values that InterstitialHelperBase.getState returns; AnalyticsAndAdsTest shows only
 * AFTER_CLOSE_OR_FAILURE running the action when the show fails.
 */
package com.mivorio.dev691939.app714846;

/**
 * When InterstitialHelperBase.showThen runs its action, relative to the interstitial.
 */
final class InterstitialTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int AFTER_CLOSE = 2;
    static final int AFTER_CLOSE_OR_FAILURE = 3;

    private InterstitialTiming() {
    }
}
