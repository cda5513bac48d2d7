/*
 * Iterates a chain of LinkNode objects from a first node to an end node, inclusive. Direction 0
 * follows next links and any other direction follows previous links. As a NodeRemovalListener,
 * onRemoved shifts the cursor and the end bound whenever a node is removed during iteration.
 */
package unnamed;

import java.util.Iterator;

public final class NodeLinkIterator extends NodeRemovalListener implements Iterator {
    public final int direction;
    /**
     * The last node to return. When it is null, iteration stops after the current node.
     */
    public LinkNode endNode;
    public LinkNode nextNode;

    public NodeLinkIterator(LinkNode first, LinkNode last, int direction) {
        this.direction = direction;
        this.endNode = last;
        this.nextNode = first;
    }

    @Override
    public final void onRemoved(LinkNode node) {
        LinkNode newEnd;
        // Removing the only node left, which is both the cursor and the end, empties the iterator.
        // The checks that follow then see null and change nothing.
        if (this.endNode == node && node == this.nextNode) {
            this.nextNode = null;
            this.endNode = null;
        }
        LinkNode end = this.endNode;
        if (end == node) {
            // The end bound moves one node back toward the start. For direction 0, which walks via
            // next, that is the end's previous node; for the other direction it is the end's next
            // node.
            switch (this.direction) {
                case 0:
                    newEnd = end.previous;
                    break;
                default:
                    newEnd = end.next;
                    break;
            }
            this.endNode = newEnd;
        }
        LinkNode current = this.nextNode;
        if (current == node) {
            LinkNode last = this.endNode;
            // The cursor skips past the removed node, unless that node was the end or no end
            // remains, in which case iteration finishes.
            this.nextNode = current != last && last != null ? step(current) : null;
        }
    }

    public final LinkNode step(LinkNode node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        LinkNode current = this.nextNode;
        LinkNode end = this.endNode;
        LinkNode following = null;
        // A following node is computed only while the current node is not the end. Returning the
        // end node therefore sets the cursor to null, and hasNext becomes false.
        if (!(current == end || end == null)) {
            switch (this.direction) {
                case 0:
                    following = current.next;
                    break;
                default:
                    following = current.previous;
                    break;
            }
        }
        this.nextNode = following;
        return current;
    }
}
