/*
 * AdManager.loadBanner calls the reset and then showNextFallback, in that order, on its fallback
 * manager.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.view.View;

/**
 * Told by an ad network that it has no ad, so that the next network of the chain can try.
 */
interface FallbackListener {
    void resetFallbackIndex();

    void showNextFallback(Activity activity, View adHost);
}
