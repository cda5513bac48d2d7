package unnamed;

/** Work of the upload scheduler: l0 at a change of the given level, m0 to schedule the upload. */
public interface sk {
    void l0(int level);

    void m0();
}
