// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

import java.util.List;

/** An ad that points at the next VAST document (adTagUri). */
public class VASTWrapper extends VASTAd {

    public VASTWrapper(String id, Integer sequence, List<String> impressions, List<String> errors,
                       List<VASTTrackingEvent> trackingEvents, VASTVideoClicks videoClicks, String adTagUri, String adSystem) {
        super(id, "wrapper", sequence, impressions, errors, trackingEvents, videoClicks, adSystem);
        this.adTagUri = adTagUri;
    }
}
