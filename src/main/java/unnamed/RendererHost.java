package unnamed;

/**
 * A renderer host (TaskRunnable4 case 13): while its setting is on and its player active, it asks
 * its base to rebuild the output (message 10) on API 32 and higher.
 */
public final class RendererHost {
    public final Settings settings = new Settings();
    public Player player;
    public Base base;

    public static final class Settings {
        public boolean enabled;
    }

    public static final class Player {
        public boolean active;
    }

    public static final class Base {
        public final HandlerMessenger messenger;

        public Base(HandlerMessenger messenger) {
            this.messenger = messenger;
        }
    }
}
