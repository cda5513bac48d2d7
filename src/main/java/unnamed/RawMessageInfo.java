package unnamed;

/** The description of one message class. */
public interface RawMessageInfo {
}
