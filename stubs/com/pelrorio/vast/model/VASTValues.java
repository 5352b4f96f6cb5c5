// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

import app.dom.NodeListIterable;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The values of a dialog step. A Value is its text, or, with Tracking children
 * (&lt;Value&gt;&lt;Tracking event="..."&gt;url&lt;/Tracking&gt;&lt;/Value&gt;), a TrackingValue whose
 * URLs fire with the impression.
 */
public class VASTValues {

    public final String itemName;
    public final Object value;
    public final VASTValue[] items;
    public final int index;

    public VASTValues(String itemName, Object value, VASTValue[] items, int index) {
        this.itemName = itemName;
        this.value = value;
        this.items = items;
        this.index = index;
    }

    public static VASTValue fromNode(Node node) {
        List<VASTTrackingEvent> events = new ArrayList<>();
        for (Node child : new NodeListIterable(node.getChildNodes())) {
            if (child instanceof Element && child.getNodeName().equals("Tracking")) {
                events.add(new VASTTrackingEvent(((Element) child).getAttribute("event"), child.getTextContent().trim(), null));
            }
        }
        String text = node.getTextContent().trim();
        return events.isEmpty() ? new VASTValue(text) : new TrackingValue(text, events);
    }

    public static class VASTValue {

        public final String text;

        public VASTValue(String text) {
            this.text = text;
        }
    }

    public static class TrackingValue extends VASTValue {

        public final List<VASTTrackingEvent> events;

        public TrackingValue(String text, List<VASTTrackingEvent> events) {
            super(text);
            this.events = events;
        }
    }
}
