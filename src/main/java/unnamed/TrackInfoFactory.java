package unnamed;

/** Makes the candidate tracks of one track group for a renderer. */
public interface TrackInfoFactory {
    SeqCollection create(int rendererIndex, TrackGroupInfo group, int[] formatSupports);
}
