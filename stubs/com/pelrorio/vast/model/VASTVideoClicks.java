// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

import java.util.List;

public class VASTVideoClicks {

    public final List<String> clickTracking;
    public final String clickThrough;

    public VASTVideoClicks(List<String> clickTracking, String clickThrough) {
        this.clickTracking = clickTracking;
        this.clickThrough = clickThrough;
    }
}
