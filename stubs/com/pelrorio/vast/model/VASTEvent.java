// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

/** The tracking events by their VAST names. */
public enum VASTEvent {
    impression, error, click, start, progress, firstQuartile, midpoint, thirdQuartile, complete,
    pause, resume, mute, skip
}
