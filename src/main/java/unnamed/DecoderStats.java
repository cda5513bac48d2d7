package unnamed;

/** Counts of a decoder: buffers queued, rendered and dropped. */
public final class DecoderStats {
    public int queuedInputBufferCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
