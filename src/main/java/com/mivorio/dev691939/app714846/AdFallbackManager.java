/*
 * Keeps one static slot per ad network and forwards activity start, resume and pause to each slot
 * that holds a network. It also picks a next network to show when asked through the
 * FallbackListener methods. The slots and fallbackIndex are static, so every instance shares them.
 * showNextFallback advances fallbackIndex and scans up to maxFallbackIndex; if it picks a network,
 * it wires that network to this manager and shows it in a view prepared from the host.
 * resetFallbackIndex sends the next scan back to its first step.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.view.View;

public final class AdFallbackManager implements FallbackListener {
    /**
     * Each slot stays null until something assigns it; within this class only fallbackNetwork is
     * ever created, on demand in showNextFallback.
     */
    private static PrimaryAdNetwork primaryNetwork;
    private static SecondAdNetwork secondNetwork;
    private static ThirdAdNetwork thirdNetwork;
    private static FourthAdNetwork fourthNetwork;
    private static FifthAdNetwork fifthNetwork;
    private static FallbackAdNetwork fallbackNetwork;
    private static SeventhAdNetwork seventhNetwork;
    private static EighthAdNetwork eighthNetwork;
    private static NinthAdNetwork ninthNetwork;
    private static TenthAdNetwork tenthNetwork;
    private static EleventhAdNetwork eleventhNetwork;
    
    /**
     * Calls onStart on every non-null slot in declaration order, from primaryNetwork to
     * eleventhNetwork; null slots are skipped, so with no networks set nothing happens.
     */
    static final void dispatchStart(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onStart(activity);
        }
        if (secondNetwork != null) {
            secondNetwork.onStart(activity);
        }
        if (thirdNetwork != null) {
            thirdNetwork.onStart(activity);
        }
        if (fourthNetwork != null) {
            fourthNetwork.onStart(activity);
        }
        if (fifthNetwork != null) {
            fifthNetwork.onStart(activity);
        }
        if (fallbackNetwork != null) {
            fallbackNetwork.onStart(activity);
        }
        if (seventhNetwork != null) {
            seventhNetwork.onStart(activity);
        }
        if (eighthNetwork != null) {
            eighthNetwork.onStart(activity);
        }
        if (ninthNetwork != null) {
            ninthNetwork.onStart(activity);
        }
        if (tenthNetwork != null) {
            tenthNetwork.onStart(activity);
        }
        if (eleventhNetwork != null) {
            eleventhNetwork.onStart(activity);
        }
    }
    
    static final void idleResume() {
    }
    
    /**
     * Same order and null skipping as dispatchStart, with onResume.
     */
    static final void dispatchResume(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onResume(activity);
        }
        if (secondNetwork != null) {
            secondNetwork.onResume(activity);
        }
        if (thirdNetwork != null) {
            thirdNetwork.onResume(activity);
        }
        if (fourthNetwork != null) {
            fourthNetwork.onResume(activity);
        }
        if (fifthNetwork != null) {
            fifthNetwork.onResume(activity);
        }
        if (fallbackNetwork != null) {
            fallbackNetwork.onResume(activity);
        }
        if (seventhNetwork != null) {
            seventhNetwork.onResume(activity);
        }
        if (eighthNetwork != null) {
            eighthNetwork.onResume(activity);
        }
        if (ninthNetwork != null) {
            ninthNetwork.onResume(activity);
        }
        if (tenthNetwork != null) {
            tenthNetwork.onResume(activity);
        }
        if (eleventhNetwork != null) {
            eleventhNetwork.onResume(activity);
        }
    }
    
    static final void idlePause() {
    }
    
    static final void dispatchPause(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onPause(activity);
        }
        if (secondNetwork != null) {
            secondNetwork.onPause(activity);
        }
        if (thirdNetwork != null) {
            thirdNetwork.onPause(activity);
        }
        if (fourthNetwork != null) {
            fourthNetwork.onPause(activity);
        }
        if (fifthNetwork != null) {
            fifthNetwork.onPause(activity);
        }
        if (fallbackNetwork != null) {
            fallbackNetwork.onPause(activity);
        }
        if (seventhNetwork != null) {
            seventhNetwork.onPause(activity);
        }
        if (eighthNetwork != null) {
            eighthNetwork.onPause(activity);
        }
        if (ninthNetwork != null) {
            ninthNetwork.onPause(activity);
        }
        if (tenthNetwork != null) {
            tenthNetwork.onPause(activity);
        }
        if (eleventhNetwork != null) {
            eleventhNetwork.onPause(activity);
        }
    }
    
    static final void idleStop() {
    }
    private static final boolean fallbackNetworkEnabled = false;
    private static final boolean testMode = false;
    /**
     * Math.max yields 9 here whether the flag gives 1 or 0, so no scan goes past index 9.
     */
    private static final int maxFallbackIndex = Math.max(fallbackNetworkEnabled ? 1 : 0, 9);
    private static int fallbackIndex = 0;
    
    @Override
    public final void resetFallbackIndex() {
        // With 0 stored, the next showNextFallback scan begins at 1, because the index is
        // incremented before the loop.
        fallbackIndex = 0;
    }
    
    @Override
    public final void showNextFallback(Activity activity, View adHost) {
        // A null host ends the call before fallbackIndex moves, so a missing view does not use up
        // a step.
        if (adHost == null) {
            return;
        }
        AdNetwork nextFallback = null;
        // Incrementing first means each call starts one step later: after a reset, the first call
        // scans 1 to 9 and the next scans 2 to 9. Once fallbackIndex passes 9, the loop body no
        // longer runs.
        fallbackIndex++;
        // The stored index only moves past the first step when a network is found
        for (int index = fallbackIndex; index <= maxFallbackIndex; ++index) {
            if (fallbackNetworkEnabled && index == -1) {
                fallbackIndex = index;
                if (fallbackNetwork == null) {
                    // Created lazily and then reused on later calls.
                    fallbackNetwork = new FallbackAdNetwork();
                }
                nextFallback = fallbackNetwork;
                break;
            }
        }
        
        if (nextFallback != null) {
            // The chosen network gets this manager as its listener and is flagged as a fallback
            // before it is shown.
            nextFallback.fallbackListener = this;
            nextFallback.isFallback = true;
        }
        
        if (nextFallback != null) {
            // The host is asked for the view matching the network's container id; if none comes
            // back, nothing is shown.
            View adNetworkView = AdViewHelper.prepareAdView(adHost, nextFallback.getContainerId());
            if (adNetworkView != null) {
                nextFallback.showAd(activity, adNetworkView);
            }
        }
    }

}
