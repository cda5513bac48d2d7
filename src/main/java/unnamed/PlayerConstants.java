package unnamed;

import java.util.UUID;

/** Constants of the player. */
public final class PlayerConstants {
    /** The all-zero UUID: no DRM scheme. */
    public static final UUID UUID_NIL = new UUID(0L, 0L);

    private PlayerConstants() {
    }
}
