package unnamed;

/** Where a caption reader's tracks go: H makes the track of an id and type. */
public interface al0 {
    rl2 H(int id, int type);
}
