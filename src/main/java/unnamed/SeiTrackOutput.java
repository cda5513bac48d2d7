package unnamed;

/** A caption output fed from the SEI messages of a video track. */
public interface SeiTrackOutput extends CaptionOutput {
}
