/*
 * Names the ad placements that AdManager.loadBanner takes; CONTENT is the only one.
 */
package com.mivorio.dev691939.app714846;

final class AdConfig {

    private AdConfig() {
    }

    enum Placement {
        CONTENT
    }
}
