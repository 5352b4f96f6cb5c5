// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

/** Where an answer leads: its action ("positive", "negative" ...), the phrase it matches and the next step (or none). */
public class VASTDialogTransition {

    public final String action;
    public final Integer priority;
    public final VASTDialogStep next;
    public final String expression;

    public VASTDialogTransition(String action, Integer priority, VASTDialogStep next, String expression) {
        this.action = action;
        this.priority = priority;
        this.next = next;
        this.expression = expression;
    }
}
