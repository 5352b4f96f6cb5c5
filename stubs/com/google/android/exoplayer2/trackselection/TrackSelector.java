// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

/**
 * Declares no selection methods, unlike ExoPlayer's.
 */
public abstract class TrackSelector {
}
