package unnamed;

/** A caption track of the second reader kind: g sets its format; it takes samples as a CaptionOutput. */
public interface rl2 extends SeiTrackOutput {
    void g(oq0 format);
}
