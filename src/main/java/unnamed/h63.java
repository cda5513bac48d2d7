package unnamed;

/** Where an extractor's tracks go: w makes the track of an id and type. */
public interface h63 {
    y73 w(int id, int type);
}
