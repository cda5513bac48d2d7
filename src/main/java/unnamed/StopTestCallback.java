package unnamed;

/**
 * A message-box callback that can also stop the guided test: the HTML message dialog shows its
 * "stop" check box only for callbacks of this kind.
 */
public interface StopTestCallback extends PreferenceStore {
}
