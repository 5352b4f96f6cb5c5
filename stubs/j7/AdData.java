// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package j7;

import com.pelrorio.vast.model.VASTDialogStep;
import com.pelrorio.vast.model.VASTInline;
import com.pelrorio.vast.model.VASTTrackingEvent;
import java.util.List;

/** The ad being played, as the tracker reads it. */
public class AdData {

    private final VASTInline ad;

    public AdData(VASTInline ad) {
        this.ad = ad;
    }

    public VASTDialogStep getDialogStep() {
        return ad.dialog;
    }

    public Iterable<VASTTrackingEvent> getTrackingEvents() {
        return ad.trackingEvents;
    }

    public List<String> getClickUrls() {
        return ad.videoClicks.clickTracking;
    }

    public List<String> getErrorUrls() {
        return ad.errors;
    }

    public List<String> getImpressionUrls() {
        return ad.impressions;
    }
}
