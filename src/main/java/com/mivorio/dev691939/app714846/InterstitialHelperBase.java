/*
 * Runs a caller's action around an interstitial ad at the moment chosen by getState(). showThen
 * stores the action and, depending on that timing, runs it before showing, right after showing or
 * when showing fails. Otherwise it waits for onClosed or onFailed. Subclasses supply availability,
 * loading, the timing value and the actual show. Every completion path notifies
 * AdManager.onInterstitialFinished.
 */
package com.mivorio.dev691939.app714846;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static AudioServiceReceiver audioReceiver;
    static AudioItem pendingAudioItem;
    static boolean audioPending;
    static Context appContext;
    private Runnable pendingAction;
    boolean enabled = true;

    /**
     * Returns whether the ad was shown. With BEFORE_SHOW the action has already run and been
     * cleared, so the later runPendingAction call does nothing. AdManager is still notified a
     * second time when the show fails or the timing is AFTER_SHOW.
     */
    public final boolean showThen(Runnable action) {
        this.pendingAction = action;

        if (getState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        boolean shown = showInterstitial();
        if (!shown || getState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return shown;
    }

    protected void onHidden() {
    }

    /**
     * Final, so subclasses cannot change this dispatch: AFTER_CLOSE and AFTER_CLOSE_OR_FAILURE run
     * the action on close, and AdManager is notified whatever the timing.
     */
    protected final void onClosed() {
        if (getState() == InterstitialTiming.AFTER_CLOSE || getState() == InterstitialTiming.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected final void onFailed() {
        // Only AFTER_CLOSE_OR_FAILURE runs the action on failure; with AFTER_CLOSE a failed ad
        // leaves the action stored until a later showThen replaces it.
        if (getState() == InterstitialTiming.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected abstract boolean canShowOn(Activity activity);

    protected abstract boolean isAvailable();

    protected abstract void load();

    protected abstract int getState();

    protected abstract boolean showInterstitial();

    /**
     * Clearing after running ensures a stored action runs at most once, however many completion
     * callbacks arrive.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                // Enum.valueOf throws IllegalArgumentException for an unknown state name and
                // NullPointerException when the extra is missing.
                PlaybackStates.PlaybackState currentState = PlaybackStates.PlaybackState.valueOf(stateName);
                switch (currentState) {
                    case Paused:
                        // Only a Paused state with audioPending set captures the item, and
                        // clearing the flag makes this happen once per pending request.
                        if (audioPending) {
                            pendingAudioItem = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
