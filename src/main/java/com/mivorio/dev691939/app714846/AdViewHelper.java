/*
 * Finds or makes the frame, with the given id, that an ad network shows into inside its host.
 */
package com.mivorio.dev691939.app714846;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class AdViewHelper {

    private AdViewHelper() {
    }

    /**
     * The container with that id inside the host, made and added where there is none yet; null
     * where the host can hold no views.
     */
    static View prepareAdView(View host, int containerId) {
        View container = host.findViewById(containerId);
        // A second call finds the frame the first one added, so a host never holds two.
        if (container == null && host instanceof ViewGroup) {
            container = new FrameLayout(host.getContext());
            // Set before adding, so later findViewById lookups return this frame.
            container.setId(containerId);
            ((ViewGroup) host).addView(container);
        }
        return container;
    }
}
