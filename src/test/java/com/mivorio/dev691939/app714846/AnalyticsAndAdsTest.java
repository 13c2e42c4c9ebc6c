/*
 * Robolectric tests of three pieces: the analytics log written under the "analytics" tag, with
 * endSession silencing it; AdViewHelper's find-or-make container; and the order in which
 * InterstitialHelperBase.showThen runs its action against the show, driven through a test subclass
 * whose timing and result are fixed.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    private static List<String> analyticsLog() {
        List<String> messages = new ArrayList<>();
        // Collects just the message texts, in log order, for the "analytics" tag.
        ShadowLog.getLogsForTag("analytics").forEach(log -> messages.add(log.msg));
        return messages;
    }

    @Test
    public void appStartLogsLaunchAndEndSessionStopsLogging() {
        // The launch entry comes from MivorioApplication's startup, which Robolectric runs before
        // the test.
        assertTrue(analyticsLog().contains("app_launch {package_name=com.mivorio.dev691939.app714846}"));
        assertTrue(Analytics.isEnabled());

        Analytics.endSession();
        assertFalse(Analytics.isEnabled());
        // The count taken after endSession must not grow, so both calls below log nothing.
        int logged = analyticsLog().size();
        Analytics.logPageView("Photo");
        Analytics.logBannerView();
        assertEquals(logged, analyticsLog().size());
    }

    @Test
    public void adViewIsFoundOrMadeInsideTheHostAndNullWhereItCantBe() {
        // A real activity provides the context the views are built with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout host = new LinearLayout(activity);
        View made = AdViewHelper.prepareAdView(host, R.id.adContainer);
        assertSame(host, made.getParent());
        // The second call must return the same frame and add nothing, leaving the host one child.
        assertSame(made, AdViewHelper.prepareAdView(host, R.id.adContainer));
        assertEquals(1, host.getChildCount());
        // A plain View holds no children, so no container can be made.
        assertNull(AdViewHelper.prepareAdView(new View(activity), R.id.adContainer));
        assertTrue(made instanceof FrameLayout);
    }

    /** An interstitial whose timing and outcome the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean shows;
        final List<String> events;

        Interstitial(int state, boolean shows, List<String> events) {
            this.state = state;
            this.shows = shows;
            this.events = events;
        }

        @Override protected boolean canShowOn(Activity activity) { return shows; }
        @Override protected boolean isAvailable() { return shows; }
        @Override protected void load() { }
        @Override protected int getState() { return state; }
        /**
         * Records every show attempt, even a failing one, so the event list shows whether the
         * action came before or after it.
         */
        @Override protected boolean showInterstitial() { events.add("shown"); return shows; }
    }

    /**
     * close picks what happens after showThen: "closed" reports a close, "failed" a failure,
     * anything else neither.
     */
    private static List<String> showThen(int state, boolean shows, String close) {
        List<String> events = new ArrayList<>();
        Interstitial interstitial = new Interstitial(state, shows, events);
        interstitial.showThen(() -> events.add("action"));
        if ("closed".equals(close)) {
            interstitial.onClosed();
        } else if ("failed".equals(close)) {
            interstitial.onFailed();
        }
        return events;
    }

    @Test
    public void showThenRunsTheActionOnceAtItsTiming() {
        // BEFORE_SHOW runs the action ahead of the show attempt.
        assertEquals(List.of("action", "shown"), showThen(InterstitialTiming.BEFORE_SHOW, true, "closed"));
        assertEquals(List.of("shown", "action"), showThen(InterstitialTiming.AFTER_SHOW, true, "closed"));
        assertEquals(List.of("shown", "action"), showThen(InterstitialTiming.AFTER_CLOSE, true, "closed"));
        // AFTER_CLOSE waits for a close, so a failure leaves the action unrun.
        assertEquals(List.of("shown"), showThen(InterstitialTiming.AFTER_CLOSE, true, "failed"));
        // The same failure does run it under AFTER_CLOSE_OR_FAILURE.
        assertEquals(List.of("shown", "action"), showThen(InterstitialTiming.AFTER_CLOSE_OR_FAILURE, true, "failed"));
        // Even when showInterstitial returns false, the action runs once, after the attempt.
        assertEquals(List.of("shown", "action"), showThen(InterstitialTiming.AFTER_CLOSE, false, "closed"));
    }
}
