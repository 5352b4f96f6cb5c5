// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

import java.util.List;

/** A step of a voice dialog: its values, where the answer goes, and the transitions by answer. */
public class VASTDialogStep {

    public final String id;
    public final VASTValues values;
    public final List<VASTDialogTransition> transitions;
    public final String responseUrl;

    public VASTDialogStep(String id, VASTValues values, List<VASTDialogTransition> transitions, String responseUrl) {
        this.id = id;
        this.values = values;
        this.transitions = transitions;
        this.responseUrl = responseUrl;
    }
}
