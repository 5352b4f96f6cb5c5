// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
package com.google.android.exoplayer2;

/** The structure of the media being played; the stand-in reports none. */
public abstract class Timeline {
}
