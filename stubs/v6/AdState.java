// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package v6;

/** Where the controller is in its ad run. */
public enum AdState {
    IDLE, LOADING, READY, PLAYING, PAUSED,
    /** Playback ended; a bound module (the voice dialog) goes on with the ad. */
    DIALOG,
    DONE
}
