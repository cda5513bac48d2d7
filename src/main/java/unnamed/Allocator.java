package unnamed;

/** Hands out byte blocks of one size and takes them back for reuse. */
public final class Allocator {
    public final int blockSize;
    public final java.util.ArrayDeque<byte[]> free = new java.util.ArrayDeque<>();

    public Allocator(int blockSize) {
        this.blockSize = blockSize;
    }

    public synchronized byte[] allocate() {
        byte[] block = free.poll();
        return block != null ? block : new byte[blockSize];
    }

    public synchronized void release(byte[] block) {
        free.add(block);
    }
}
