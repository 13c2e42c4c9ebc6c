/*
 * Nests the four playback states; their ordinals run from Stopped 0 to Paused 3.
 */
package com.mivorio.dev691939.app714846;

public final class PlaybackStates {
enum PlaybackState {
   Stopped, Preparing, Playing, Paused
}
}
