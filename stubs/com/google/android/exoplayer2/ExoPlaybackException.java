// Stand-in for ExoPlayer 2 (not served here): only the members this app calls.
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure; the stand-in raises it when a source cannot be opened or read. */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * Keeps no error type, unlike ExoPlayer, where this gives TYPE_SOURCE.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
