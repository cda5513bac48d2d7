package unnamed;

/** A fragment's pending animation, named by its fragment in log lines. */
public final class AnimationOperation {
    public final Object fragment;

    public AnimationOperation(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {fragment = " + fragment + "}";
    }
}
