package unnamed;

/**
 * Forwards the media load events of one media source to the player's analytics listener.
 */
public final class MediaEventForwarder {
    public final Owner owner;

    public MediaEventForwarder(Owner owner) {
        this.owner = owner;
    }

    /** The player side that the events go to. */
    public static final class Owner {
        public final Object analyticsListener;

        public Owner(Object analyticsListener) {
            this.analyticsListener = analyticsListener;
        }
    }
}
