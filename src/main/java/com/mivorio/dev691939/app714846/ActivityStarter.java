/*
 * Launches another screen by giving startActivity to the app's shared interstitial as its deferred
 * action, so the launch happens at whatever point that interstitial's timing allows.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter {

    private ActivityStarter() {
    }

    /**
     * Opens the screen through the interstitial, which runs it when its timing says so.
     */
    static void start(final Activity activity, final Intent intent) {
        AdManager.getInterstitial().showThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
