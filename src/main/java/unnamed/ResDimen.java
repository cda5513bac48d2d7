package unnamed;

import com.calvirio.ra_meter.R;

/** Dimension resources the player's code names. */
public final class ResDimen {
    public static final int notification_big_image_size = R.dimen.notification_big_image_size;

    private ResDimen() {
    }
}
