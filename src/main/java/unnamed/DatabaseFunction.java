package unnamed;

/** Work run on an open database; apply returns its result. */
public interface DatabaseFunction {
    Object apply(Object database);
}
