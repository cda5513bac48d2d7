package unnamed;

/** Gets a sink ready before a synchronized step runs (DispatchRunnable kind 3). */
public interface SinkController {
    void prepare();
}
