/*
 * Holds a permutation of indices 0..n-1 in order, together with its inverse, which maps each value
 * to its position. withRandomInsertions builds a larger permutation by shuffling in new values at
 * random positions. Each result gets a fresh Random seeded from this one, so a seeded chain can be
 * replayed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class IndexPermutation {
    public final int[] order;
    public final Random random;
    public final int[] inverse;

    public IndexPermutation(int[] order, Random random) {
        this.order = order;
        this.random = random;
        // order must hold each value 0..length-1 exactly once. A value out of range throws, and a
        // repeated value leaves another slot of the inverse unset.
        inverse = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            inverse[order[i]] = i;
        }
    }

    /**
     * Returns a copy with insertionCount new indices, starting at insertionIndex,
     * placed at random positions; existing indices at or above insertionIndex are shifted.
     */
    public final IndexPermutation withRandomInsertions(int insertionIndex, int insertionCount) {
        int[] insertionPoints = new int[insertionCount];
        int[] insertedValues = new int[insertionCount];
        // Inside-out shuffle: the values insertionIndex..insertionIndex+count-1 end up in a
        // uniformly random order.
        for (int k = 0; k < insertionCount; k++) {
            insertionPoints[k] = random.nextInt(order.length + 1);
            int nextInt = random.nextInt(k + 1);
            insertedValues[k] = insertedValues[nextInt];
            insertedValues[nextInt] = k + insertionIndex;
        }
        // Sorting lets the merge below take insertion points in ascending order. Equal points
        // place several new values next to each other.
        Arrays.sort(insertionPoints);
        int[] newOrder = new int[(order.length + insertionCount)];
        int inserted = 0;
        int kept = 0;
        for (int pos = 0; pos < order.length + insertionCount; pos++) {
            // Example: order [1,0], insertionIndex 1, count 1, point 1. Position 0 takes 1,
            // shifted to 2. Position 1 takes the new value 1. Position 2 takes 0, giving [2,1,0].
            if (inserted >= insertionCount || kept != insertionPoints[inserted]) {
                int value = order[kept];
                kept++;
                newOrder[pos] = value;
                if (value >= insertionIndex) {
                    newOrder[pos] = value + insertionCount;
                }
            } else {
                newOrder[pos] = insertedValues[inserted];
                inserted++;
            }
        }
        return new IndexPermutation(newOrder, new Random(random.nextLong()));
    }

    /**
     * Starts from an empty permutation, so only insertions can grow it.
     */
    public IndexPermutation() {
        this(new Random());
    }

    public IndexPermutation(Random random) {
        this(new int[0], random);
    }
}
