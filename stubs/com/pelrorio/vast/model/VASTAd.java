// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

import java.util.List;

/** One Ad of a VAST document; the lists are mutable, as wrapper data is merged into them. */
public class VASTAd {

    public final String id;
    public final String type;
    public final Integer sequence;
    public final List<String> impressions;
    public final List<String> errors;
    public final List<VASTTrackingEvent> trackingEvents;
    public final VASTVideoClicks videoClicks;
    public final String adSystem;
    /** The address of the next document, for a wrapper. */
    public String adTagUri;

    public VASTAd(String id, String type, Integer sequence, List<String> impressions, List<String> errors,
                  List<VASTTrackingEvent> trackingEvents, VASTVideoClicks videoClicks, String adSystem) {
        this.id = id;
        this.type = type;
        this.sequence = sequence;
        this.impressions = impressions;
        this.errors = errors;
        this.trackingEvents = trackingEvents;
        this.videoClicks = videoClicks;
        this.adSystem = adSystem;
    }

    /** Seconds of a VAST time "HH:MM:SS[.mmm]"; -1 when it is not one. */
    public static int parseTime(String time) {
        String[] parts = time.split(":");
        if (parts.length != 3) return -1;
        try {
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (int) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
