// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

public class VASTTrackingEvent {

    public final String name;
    public final String url;
    /** "HH:MM:SS[.mmm]" or "N%" for progress events; null when absent. */
    public final String offset;

    public VASTTrackingEvent(String name, String url, String offset) {
        this.name = name;
        this.url = url;
        this.offset = offset;
    }
}
