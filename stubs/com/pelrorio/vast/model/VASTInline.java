// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

import com.pelrorio.vast.VASTExtension;
import java.util.List;
import java.util.Map;

/** An ad with its media, companions, extensions and voice dialog; its type is the "Type" extension or "inline". */
public class VASTInline extends VASTAd {

    public final List<VASTMedia> medias;
    public final List<VASTCompanion> companions;
    public final Map<String, VASTExtension> extensions;
    public final VASTSkipOffset skipOffset;
    public final VASTDialogStep dialog;
    /** Seconds; -1 when not given. */
    public final int duration;

    public VASTInline(String id, Integer sequence, List<String> impressions, List<String> errors,
                      List<VASTTrackingEvent> trackingEvents, VASTVideoClicks videoClicks, List<VASTMedia> medias,
                      List<VASTCompanion> companions, Map<String, VASTExtension> extensions, VASTSkipOffset skipOffset,
                      String adSystem, VASTDialogStep dialog, int duration, String adType) {
        super(id, adType, sequence, impressions, errors, trackingEvents, videoClicks, adSystem);
        this.medias = medias;
        this.companions = companions;
        this.extensions = extensions;
        this.skipOffset = skipOffset;
        this.dialog = dialog;
        this.duration = duration;
    }
}
