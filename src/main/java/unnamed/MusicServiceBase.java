package unnamed;

/**
 * The audio renderer's state that its sink listener (MultiplexHolder) updates: the event holder
 * whose primary is the Handler and secondary the PlayerEventListener2, the loudness controller
 * holder, the release handle and the sink flags.
 */
public class MusicServiceBase extends RendererBase {
    public ValueHolder valueHolder;
    public MultiHolder loudnessHolder;
    public ServiceHandle releaseHandle;
    public boolean positionReached;
    public boolean underrun;
    public boolean sinkEnded;
}
