package unnamed;

/** Reads user data samples of a stream: e sets up its track, p takes one sample. */
public interface rf3 {
    void e(j45 adjuster, h63 extractorOutput, sm2 idGenerator);

    void p(yy4 data);
}
