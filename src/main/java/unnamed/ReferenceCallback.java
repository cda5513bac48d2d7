package unnamed;

/**
 * Answers a script engine's reference request: onReferenceRejected when no reference could be
 * made, resolve to look a request up.
 */
public interface ReferenceCallback {
    void onReferenceRejected();

    Object resolve(ResolveRequest request);
}
