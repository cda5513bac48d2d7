package unnamed;

import java.util.PriorityQueue;

/**
 * The rolling text hash: words are hashed into [0, MODULUS) and windows of words combined as a
 * polynomial in BASE, so a window can be moved by one word without hashing it again.
 */
public final class Preconditions2 {
    public static final long MODULUS = 1073807359L;
    public static final long BASE = 16785407L;

    /** The hash of the first count tokens. */
    public static long initialHash(int count, String[] tokens) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            long term = (CommentParser.hashToken(tokens[i]) + 2147483647L) % MODULUS;
            hash = (hash * BASE % MODULUS + term) % MODULUS;
        }
        return hash;
    }

    /** base to the power exponent, modulo MODULUS. */
    public static long power(int exponent, long base) {
        long result = 1;
        long factor = base % MODULUS;
        for (int e = exponent; e > 0; e >>= 1) {
            if ((e & 1) != 0) {
                result = result * factor % MODULUS;
            }
            factor = factor * factor % MODULUS;
        }
        return result;
    }

    public static String joinTokens(String[] tokens, int start, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + count && i < tokens.length; i++) {
            if (i > start) {
                sb.append(' ');
            }
            sb.append(tokens[i]);
        }
        return sb.toString();
    }

    /**
     * Keeps the maxEntries largest hashes in the queue (its head is the smallest); a hash already
     * held is not added twice.
     */
    public static void offerHash(int maxEntries, long hash, String text, int tokenCount, PriorityQueue queue) {
        SerializedKey entry = new SerializedKey(hash, text, tokenCount);
        if (queue.size() == maxEntries) {
            SerializedKey head = (SerializedKey) queue.peek();
            if (head.hash > hash) {
                return;
            }
        }
        for (Object held : queue) {
            if (((SerializedKey) held).hash == hash) {
                return;
            }
        }
        queue.add(entry);
        if (queue.size() > maxEntries) {
            queue.poll();
        }
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
