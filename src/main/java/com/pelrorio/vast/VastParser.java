/*
 * Turns a parsed VAST XML DOM into ad model objects by running XPath queries. parseAds and
 * parseAdsByPath select the Ad elements and pass each one to parseAd, which picks the InLine
 * branch, the Wrapper branch or a fallback. The chosen branch reads impressions, errors, the first
 * Linear creative's tracking and clicks, and, for inline ads, media, skip offset, duration,
 * companions, extensions and an optional dialog tree. One XPath object is created per
 * parseAdsByPath call and handed down to every helper, and the class keeps no state of its own.
 * mergeAds later copies a wrapper's tracking data onto the ad it resolved to.
 */
package com.pelrorio.vast;

import android.annotation.TargetApi;
import android.util.Pair;

import com.pelrorio.vast.model.VASTAd;
import com.pelrorio.vast.model.VASTCalendar;
import com.pelrorio.vast.model.VASTCompanion;
import com.pelrorio.vast.model.VASTDialogStep;
import com.pelrorio.vast.model.VASTDialogTransition;
import com.pelrorio.vast.model.VASTInline;
import com.pelrorio.vast.model.VASTMedia;
import com.pelrorio.vast.model.VASTSkipOffset;
import com.pelrorio.vast.model.VASTTrackingEvent;
import com.pelrorio.vast.model.VASTValues;
import com.pelrorio.vast.model.VASTVideoClicks;
import com.pelrorio.vast.model.VASTWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import k7.AdContainer;
import j7.VastParseException;
import app.dom.NodeListIterable;

@TargetApi(8)
public class VastParser {

    /**
     * Queue payload for the breadth-first dialog walk. For a "k_stp" entry, node is the Step
     * element and step is the model built from it. For a "k_trnstn" entry, node is the Transition
     * element and step is the step that owns it, so the transition can be added to that step's
     * list.
     */
    private static class DialogQueueItem {

        public Node node;
        public VASTDialogStep step;

    }

    /**
     * Meant for attribute nodes: returns the trimmed value, or null when the attribute is absent.
     */
    public static String nodeValue(Node node) {
        return nodeValueOr(node, null);
    }

    /**
     * def is used only when the node or its value is null, so an attribute present but empty
     * yields "" rather than def; for example, priority=" 3 " gives "3".
     */
    public static String nodeValueOr(Node node, String def) {
        String result = node != null ? node.getNodeValue() : null;
        return result != null ? result.trim() : def;
    }

    /**
     * Uses getTextContent, which joins the text of every descendant, then trims; returns null for
     * a missing element.
     */
    public static String textOf(Node node) {
        return textOr(node, null);
    }

    public static String textOr(Node node, String def) {
        String result = node != null ? node.getTextContent() : null;
        return result != null ? result.trim() : def;
    }

    /**
     * Both arguments must be non-null, since hasWrapper and hasAd are called on them directly. The
     * resolved ad's lists are changed in place, so calling this twice with the same pair adds the
     * wrapper's entries twice.
     */
    public static void mergeAds(AdContainer ad, AdContainer wrapper) {
        // Copies the wrapper's tracking events, click tracking, impressions and error URLs onto
        // the resolved ad, keeping its own entries first; duplicates are not removed. Does nothing
        // unless wrapper holds a wrapper and ad holds an ad.
        if (wrapper.hasWrapper() && ad.hasAd()) {
            VASTAd wrapperAd = wrapper.getWrapper();
            VASTAd resolvedAd = ad.getAd();

            for (VASTTrackingEvent event : wrapperAd.trackingEvents) {
                resolvedAd.trackingEvents.add(event);
            }

            for (String url : wrapperAd.videoClicks.clickTracking) {
                resolvedAd.videoClicks.clickTracking.add(url);
            }

            for (String url : wrapperAd.impressions) {
                resolvedAd.impressions.add(url);
            }

            for (String url : wrapperAd.errors) {
                resolvedAd.errors.add(url);
            }
        }
    }

    /**
     * The absolute path matches only Ad elements that are direct children of a root VAST element.
     */
    public static List<VASTAd> parseAds(Document document) throws VastParseException {
        return parseAdsByPath(document, "/VAST/Ad");
    }

    /**
     * A bad path expression becomes a VastParseException. An XPath failure inside one Ad drops
     * only that ad, so the list can be shorter than the number of matched nodes and is empty when
     * nothing matches. Unchecked errors, such as a non-numeric sequence or priority, are not
     * caught here and propagate to the caller.
     */
    public static List<VASTAd> parseAdsByPath(Document document, String path) throws VastParseException {
        XPath xPath = XPathFactory.newInstance().newXPath();
        NodeListIterable nodeIterable = null;
        try {
            nodeIterable = new NodeListIterable((NodeList) xPath.evaluate(path, document, XPathConstants.NODESET));
        } catch (XPathExpressionException e) {
            throw new VastParseException("Invalid VAST", e);
        }
        List<VASTAd> result = new ArrayList<VASTAd>();
        for (Node node: nodeIterable) {
            try {
                result.add(parseAd(xPath, node));
            } catch (XPathExpressionException e) {
            }
        }
        return result;
    }

    /**
     * id is null when the attribute is missing. sequence is null when it is missing and throws
     * NumberFormatException when it is not an integer.
     */
    public static VASTAd parseAd(XPath xPath, Node node) throws XPathExpressionException {
        String id = nodeValue(node.getAttributes().getNamedItem("id"));
        Node sequenceNode = node.getAttributes().getNamedItem("sequence");
        Integer sequence = sequenceNode != null ? Integer.parseInt(sequenceNode.getNodeValue()) : null;
        // NODE evaluation returns the first match in document order, or null; InLine is tested
        // first, so it wins when both InLine and Wrapper are present.
        Node inlineNode = (Node) xPath.evaluate("InLine", node, XPathConstants.NODE);
        Node wrapperNode = (Node) xPath.evaluate("Wrapper", node, XPathConstants.NODE);
        VASTAd result;
        if (inlineNode != null) {
            String system = parseAdSystem(xPath, inlineNode);
            List<String> impression = parseTextList(xPath, inlineNode, "Impression");
            List<String> error = parseTextList(xPath, inlineNode, "Error");
            // This is the first Linear found across all Creative elements, not one per creative.
            Node linear = (Node) xPath.evaluate("Creatives/Creative/Linear", inlineNode, XPathConstants.NODE);
            List<VASTTrackingEvent> tracking = parseTrackingEvents(xPath, linear);
            VASTVideoClicks clicks = parseVideoClicks(xPath, linear);
            // An InLine without a Linear creative has no media, skip offset or duration; the
            // tracking and click parsers above tolerate the missing node.
            List<VASTMedia> mediaFiles = linear != null ? parseMediaFiles(xPath, linear) : new ArrayList<VASTMedia>();
            VASTSkipOffset skipOffset = linear != null ? parseSkipOffset(xPath, linear) : null;
            // -1 marks an unknown duration, the same value parseDuration returns when Duration is
            // absent.
            int duration = linear != null ? parseDuration(xPath, linear) : -1;
            // Only the first CompanionAds block across all creatives is read.
            Node companionAdsNode = (Node) xPath.evaluate("Creatives/Creative/CompanionAds", inlineNode, XPathConstants.NODE);
            List<VASTCompanion> companions =  companionAdsNode != null ? parseCompanions(xPath, companionAdsNode) : new ArrayList<VASTCompanion>();
            // Extensions are keyed by their type, so a later Extension with the same type replaces
            // an earlier one.
            Map<String, VASTExtension> ext = parseExtensions(xPath, inlineNode);
            // The Extension element itself is passed, and parseDialog looks for its Dialog child.
            VASTDialogStep dialog = ext.containsKey("dialog") ? parseDialog(xPath, ext.get("dialog").node) : null;
            // The value of a "Type" extension becomes the ad type; without one, the type is
            // "inline".
            String adType = ext.containsKey("Type") ? ext.get("Type").value: "inline";
            result = new VASTInline(id, sequence, impression, error, tracking, clicks, mediaFiles, companions, ext, skipOffset, system, dialog, duration, adType);
        } else if (wrapperNode != null) {
            String system = parseAdSystem(xPath, wrapperNode);
            List<String> impression = parseTextList(xPath, wrapperNode, "Impression");
            List<String> error = parseTextList(xPath, wrapperNode, "Error");
            Node linear = (Node) xPath.evaluate("Creatives/Creative/Linear", wrapperNode, XPathConstants.NODE);
            List<VASTTrackingEvent> tracking = parseTrackingEvents(xPath, linear);
            VASTVideoClicks clicks = parseVideoClicks(xPath, linear);
            // Trimmed tag URI of the next VAST document to fetch, or null when VASTAdTagURI is
            // absent.
            String wrapperUrl = textOf((Node) xPath.evaluate("VASTAdTagURI", wrapperNode, XPathConstants.NODE));
            result = new VASTWrapper(id, sequence, impression, error, tracking, clicks, wrapperUrl, system);
        } else {
            String system = parseAdSystem(xPath, node);
            List<String> impression = parseTextList(xPath, node, "Impression");
            List<String> error = parseTextList(xPath, node, "Error");
            Node linear = (Node) xPath.evaluate("Creatives/Creative/Linear", node, XPathConstants.NODE);
            List<VASTTrackingEvent> tracking = parseTrackingEvents(xPath, linear);
            VASTVideoClicks clicks = parseVideoClicks(xPath, linear);
            result = new VASTAd(id, "unknown", sequence, impression, error, tracking, clicks, system);
        }
        return result;
    }

    /**
     * Expression errors are swallowed, so a missing or unreadable AdSystem simply yields null.
     */
    public static String parseAdSystem(XPath xPath, Node node) {
        Node adSystemNode = null;
        try {
            adSystemNode = (Node) xPath.evaluate("AdSystem", node, XPathConstants.NODE);
        } catch (XPathExpressionException e) {}
        return textOf(adSystemNode);
    }

    /**
     * Entries under Values/Value come first and a direct Value child is appended last; for
     * example, two wrapped values plus one direct value give three items with the direct one at
     * the end.
     */
    public static List<VASTValues.VASTValue> parseValues(XPath xPath, Node node) throws XPathExpressionException {
        List<VASTValues.VASTValue> result = new ArrayList<>();
        NodeListIterable values = new NodeListIterable((NodeList) xPath.evaluate("Values/Value", node, XPathConstants.NODESET));
        for (Node n: values) {
            result.add(VASTValues.fromNode(n));
        }
        Node value = (Node) xPath.evaluate("Value", node, XPathConstants.NODE);
        if (value != null) {
            result.add(VASTValues.fromNode(value));
        }
        return result;
    }

    /**
     * node is the dialog Extension element. The result is null when its Dialog has no Step child.
     */
    public static VASTDialogStep parseDialog(XPath xPath, Node node) throws XPathExpressionException {
        Node dialog = (Node) xPath.evaluate("Dialog", node, XPathConstants.NODE);
        return parseDialogStep(xPath, dialog, null);
    }

    /**
     * Builds the root step from the first Step child, then expands transitions and their target
     * steps. Each Transition yields at most one target step, built fresh from its own first Step
     * child, so the result is a tree and equal step ids are never merged. itemName is set on every
     * step's VASTValues. Returns null when the dialog has no Step.
     */
    public static VASTDialogStep parseDialogStep(XPath xPath, Node dialog, String itemName) throws XPathExpressionException {
        List<Pair<String, DialogQueueItem>> queue = new ArrayList<>();
        Node step = (Node) xPath.evaluate("Step", dialog, XPathConstants.NODE);
        if (step == null) {
            return null;
        }
        VASTDialogStep first = new VASTDialogStep(
                nodeValue(step.getAttributes().getNamedItem("id")),
                new VASTValues(itemName, null, parseValues(xPath, step).toArray(new VASTValues.VASTValue[0]), 0),
                new ArrayList<VASTDialogTransition>(),
                textOf((Node) xPath.evaluate("ResponseUrl", step, XPathConstants.NODE)));
        DialogQueueItem firstItem = new DialogQueueItem();
        firstItem.node = step;
        firstItem.step = first;
        // The string tag selects how the entry is handled: "k_stp" expands a step's transitions,
        // and any other tag is treated as a transition.
        queue.add(new Pair("k_stp", firstItem));
        // Breadth-first walk: steps enqueue their transitions, transitions enqueue their target steps
        while (queue.size() > 0) {
            // Entries are taken from the front and appended at the back, giving FIFO order. A
            // step's transitions are therefore appended to its list in document order: a root with
            // transitions A then B ends with transitions [A, B], and the steps of A and B are
            // expanded afterwards.
            Pair<String, DialogQueueItem> current = queue.get(0);
            String type = current.first;
            DialogQueueItem value = current.second;
            queue.remove(0);
            if (type.compareTo("k_stp") == 0) {
                NodeListIterable it = new NodeListIterable((NodeList) xPath.evaluate("Transitions/Transition", value.node, XPathConstants.NODESET));
                Iterator<Node> iterator = it.iterator();
                while (iterator.hasNext()) {
                    Node node = iterator.next();
                    DialogQueueItem item = new DialogQueueItem();
                    item.node = node;
                    item.step = value.step;
                    queue.add(new Pair<String, DialogQueueItem>("k_trnstn", item));
                }
            } else {
                Node node = value.node;
                Node childStep = (Node) xPath.evaluate("Step", node, XPathConstants.NODE);
                VASTDialogStep nextStep = null;
                // A transition with no Step child gets a null target, which makes it a terminal
                // edge.
                if (childStep != null) {
                    nextStep = new VASTDialogStep(
                            nodeValue(childStep.getAttributes().getNamedItem("id")),
                            new VASTValues(itemName, null, parseValues(xPath, childStep).toArray(new VASTValues.VASTValue[0]), 0),
                            new ArrayList<VASTDialogTransition>(),
                            textOf((Node) xPath.evaluate("ResponseUrl", childStep, XPathConstants.NODE)));
                    DialogQueueItem nextItem = new DialogQueueItem();
                    nextItem.node = childStep;
                    nextItem.step = nextStep;
                    queue.add(new Pair<String, DialogQueueItem>("k_stp", nextItem));
                }
                NamedNodeMap attrs = node.getAttributes();
                // getAttributes is null only for non-element nodes. In that case the target step
                // was already queued above, but no transition is recorded for it.
                if (attrs == null) {
                    continue;
                }
                String action = nodeValue(attrs.getNamedItem("action"));
                // A missing priority counts as 0; a non-numeric one throws NumberFormatException
                // out of the parser.
                Integer priority = Integer.parseInt(nodeValueOr(attrs.getNamedItem("priority"), "0"));
                // The expression text is trimmed, and "" stands in when there is no Expression
                // child.
                Node expr = (Node) xPath.evaluate("Expression", node, XPathConstants.NODE);
                value.step.transitions.add(new VASTDialogTransition(
                        action,
                        priority,
                        nextStep,
                        expr != null ? expr.getTextContent().trim() : ""));
            }
        }
        return first;
    }

    /**
     * When Duration is absent, -1 is returned without calling VASTAd.parseTime; otherwise its
     * trimmed text is handed to parseTime.
     */
    public static int parseDuration(XPath xPath, Node inline) throws XPathExpressionException {
        Node duration = (Node) xPath.evaluate("Duration", inline, XPathConstants.NODE);
        return duration != null ? VASTAd.parseTime(textOr(duration, "-1")) : -1;
    }

    /**
     * Unlike textOf, the text is not trimmed, so surrounding whitespace or newlines in URLs are
     * kept. The list is empty when nothing matches.
     */
    public static List<String> parseTextList(XPath xPath, Node node, String path) throws XPathExpressionException {
        NodeList elements = (NodeList) xPath.evaluate(path, node, XPathConstants.NODESET);
        List<String> result = new ArrayList<String>();
        if (elements != null) {
            for (Node element: new NodeListIterable(elements)) {
                result.add(element.getTextContent());
            }
        }
        return result;
    }

    /**
     * Returns an empty map when there are no extensions; on duplicate types the last one in
     * document order wins.
     */
    public static Map<String, VASTExtension> parseExtensions(XPath xPath, Node inline) throws XPathExpressionException {
        Map<String, VASTExtension> result = new HashMap<>();
        NodeListIterable extensions = new NodeListIterable((NodeList) xPath.evaluate("Extensions/Extension", inline, XPathConstants.NODESET));
        for (Node node : extensions) {
            VASTExtension ext = new VASTExtension(node);
            result.put(ext.type, ext);
        }
        return result;
    }

    /**
     * A Companion without a StaticResource child is skipped. Width is parsed before height:
     * width="300" height="abc" gives 300 by 0, while width="x" leaves both at 0. The image URL is
     * the untrimmed StaticResource text, and creativeType defaults to "".
     */
    public static List<VASTCompanion> parseCompanions(XPath xPath, Node companionsNode) throws XPathExpressionException {
        NodeListIterable companions = new NodeListIterable((NodeList) xPath.evaluate("Companion", companionsNode, XPathConstants.NODESET));
        List<VASTCompanion> result = new ArrayList<>();
        for (Node node: companions) {
            Node image = (Node) xPath.evaluate("StaticResource", node, XPathConstants.NODE);
            if (image == null) {
                continue;
            }
            String clickThrough =  textOf((Node) xPath.evaluate("CompanionClickThrough", node, XPathConstants.NODE));
            NamedNodeMap nodeAttributes = node.getAttributes();
            NamedNodeMap imageAttributes = image.getAttributes();
            int width = 0;
            int height = 0;
            try {
                width = Integer.parseInt(nodeValueOr(nodeAttributes.getNamedItem("width"), "0"));
                height = Integer.parseInt(nodeValueOr(nodeAttributes.getNamedItem("height"), "0"));
            } catch (NumberFormatException e) {
                height = 0;
            }
            result.add(new VASTCompanion(
                    image.getTextContent(),
                    nodeValueOr(imageAttributes.getNamedItem("creativeType"), ""),
                    width,
                    height,
                    clickThrough));
        }
        return result;
    }

    /**
     * Only a skipoffset attribute on the Linear element itself is read; its format is interpreted
     * by VASTSkipOffset.parse, and null means the ad is not skippable by offset.
     */
    public static VASTSkipOffset parseSkipOffset(XPath xPath, Node linear) throws XPathExpressionException {
        Node skipOffsetAttr = linear.getAttributes().getNamedItem("skipoffset");
        return skipOffsetAttr != null ? VASTSkipOffset.parse(skipOffsetAttr.getNodeValue()) : null;
    }

    /**
     * Each MediaFile becomes one VASTMedia, with its URL taken from the trimmed element text.
     */
    public static List<VASTMedia> parseMediaFiles(XPath xPath, Node linear) throws XPathExpressionException {
        NodeListIterable media = new NodeListIterable((NodeList) xPath.evaluate("MediaFiles/MediaFile", linear, XPathConstants.NODESET));
        List<VASTMedia> result = new ArrayList<>();
        for (Node elem: media) {
            NamedNodeMap attr = elem.getAttributes();
            int width = 0;
            int height = 0;
            int bitrate = 0;
            String format = "";
            String id = "";
            String delivery = "";
            String orientation = "";
            String intro = "";
            String outro = "";
            // Attributes are read in order; a malformed number leaves the remaining ones at their defaults
            try {
                // nodeValue returns null for a missing attribute, so an absent id, delivery,
                // orientation, intro or outro replaces the "" default with null. Once a number
                // fails, the remaining fields keep "", because those assignments are never
                // reached.
                id = nodeValue(attr.getNamedItem("id"));
                delivery = nodeValue(attr.getNamedItem("delivery"));
                bitrate = Integer.parseInt(nodeValueOr(attr.getNamedItem("bitrate"), "0"));
                width = Integer.parseInt(nodeValueOr(attr.getNamedItem("width"), "0"));
                height = Integer.parseInt(nodeValueOr(attr.getNamedItem("height"), "0"));
                orientation = nodeValue(attr.getNamedItem("orientation"));
                intro = nodeValue(attr.getNamedItem("intro"));
                outro = nodeValue(attr.getNamedItem("outro"));
            } catch (NumberFormatException e) {
            }
            // The type is read outside the try block, so the format is set even when a numeric
            // attribute was malformed.
            Node formatNode = attr.getNamedItem("type");
            format = nodeValueOr(formatNode, "");
            result.add(new VASTMedia(textOf(elem), format, bitrate, width, height, id, orientation, delivery, intro, outro));
        }
        return result;
    }

    /**
     * Returns an empty list for a null Linear. A missing event attribute becomes "", a missing
     * offset becomes null, and the URL text is not trimmed.
     */
    public static List<VASTTrackingEvent> parseTrackingEvents(XPath xPath, Node linear) throws XPathExpressionException {
        List<VASTTrackingEvent> tracking = new ArrayList<>();
        if (linear == null) {
            return tracking;
        }
        NodeListIterable events = new NodeListIterable((NodeList) xPath.evaluate("TrackingEvents/Tracking", linear, XPathConstants.NODESET));
        for (Node event : events) {
            NamedNodeMap attrs = event.getAttributes();
            Node eventType = attrs.getNamedItem("event");
            Node offset = attrs.getNamedItem("offset");
            tracking.add(new VASTTrackingEvent(
                    nodeValueOr(eventType, ""),
                    event.getTextContent(),
                    nodeValue(offset)));
        }
        return tracking;
    }

    /**
     * With a null Linear, this gives an empty tracking list and a null click-through. The
     * click-through is trimmed, but the tracking URLs are not.
     */
    public static VASTVideoClicks parseVideoClicks(XPath xPath, Node linear) throws XPathExpressionException {
        String clickThrough = textOf(linear == null ? null : (Node) xPath.evaluate("VideoClicks/ClickThrough", linear, XPathConstants.NODE));
        NodeList clickTracking = linear != null ? (NodeList) xPath.evaluate("VideoClicks/ClickTracking", linear, XPathConstants.NODESET) : null;
        List<String> result = new ArrayList<String>();
        if (clickTracking != null) {
            for (Node node : new NodeListIterable(clickTracking)) {
                result.add(node.getTextContent());
            }
        }
        return new VASTVideoClicks(result, clickThrough);
    }

    /**
     * Requires a Calendar child under the given node, since its attributes are read without a null
     * check. The field names line up by index with the values array and with the constructor's
     * argument order. Missing attributes become "", and present ones are trimmed.
     */
    public static VASTCalendar parseCalendar(XPath xPath, Node inline) throws XPathExpressionException {
        Node calendar = (Node) xPath.evaluate("Calendar", inline, XPathConstants.NODE);
        NamedNodeMap nodeMap = calendar.getAttributes();
        String[] fields = new String[]{"name", "description", "start", "end", "timezone"};
        String[] values = new String[]{ "", "", "", "", "" };
        for (int i = 0; i < fields.length; ++i) {
            Node item = nodeMap.getNamedItem(fields[i]);
            String value = nodeValue(item);
            if (value != null) {
                values[i] = value;
            }
        }
        return new VASTCalendar(values[0], values[1], values[2], values[3], values[4]);
    }

}
