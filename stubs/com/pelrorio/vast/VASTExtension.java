// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast;

import org.w3c.dom.Node;

/** An Extension element: its type attribute, its text and the node itself. */
public class VASTExtension {

    public final String type;
    public final String value;
    public final Node node;

    public VASTExtension(Node node) {
        this.node = node;
        Node type = node.getAttributes().getNamedItem("type");
        this.type = type != null ? type.getNodeValue() : "";
        this.value = node.getTextContent().trim();
    }
}
