package unnamed;

/** A continuation that is resumed with the result of a suspended call. */
public interface wx {
    void resumeWith(Object result);
}
