/*
 * Lets a DOM NodeList be walked with a for-each loop: each call to iterator starts a new
 * NodeListIterator at index 0, which reads items by position and rejects remove.
 */
package app.dom;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeListIterable implements Iterable<Node> {
    private final NodeList nodes;

    public NodeListIterable(NodeList aNodeList) {
        nodes = aNodeList;
    }


    @Override
    public Iterator<Node> iterator() {
        return new NodeListIterator(nodes);
    }

    static class NodeListIterator implements Iterator<Node> {
        private final NodeList nodes;
        private int index;
        private int length;

        @Override
        public Node next() {
            return nodes.item(index++);
        }

        @Override
        public boolean hasNext() {
            return index < length;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        private NodeListIterator(NodeList aNodeList) {
            nodes = aNodeList;
            index = 0;
            // The length is read once here, so if the NodeList changes size later, hasNext still
            // compares against this stored count.
            length = nodes.getLength();
        }
    }
}
