package unnamed;

/**
 * Takes the SEI messages of one video sample, read from src, for the presentation time entry.
 */
public interface FrameListener {
    void writeBuffers(long entry, ParsableBytes src);
}
