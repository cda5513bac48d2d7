package unnamed;

/**
 * Makes subtitle parsers for the formats it supports.
 */
public interface mz {
    boolean e(oq0 format);

    mg2 g(oq0 format);

    int h(oq0 format);
}
