package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for EmojiCompat, the emoji font engine (androidx.emoji2, not in this build): it keeps the
 * callbacks that wait for the emoji font under its lock, and its font never loads, so loadState() is
 * LOAD_STATE_FAILED and no text gets emoji replaced (EmojiWatcher.refresh).
 */
public final class EmojiRegistry {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static final EmojiRegistry INSTANCE = new EmojiRegistry();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final List<Object> callbacks = new ArrayList<>();

    private EmojiRegistry() {
    }

    public static EmojiRegistry get() {
        return INSTANCE;
    }

    public int loadState() {
        return LOAD_STATE_FAILED;
    }
}
