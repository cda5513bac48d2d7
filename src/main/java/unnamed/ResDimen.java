/*
 * Gathers three R.dimen ids as constants; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import com.calvirio.ra_meter.R;

/** Dimension resources the player's code names. */
public final class ResDimen {
    public static final int notification_big_image_size = R.dimen.notification_big_image_size;
    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_8 = R.dimen.dp_8;

    private ResDimen() {
    }
}
