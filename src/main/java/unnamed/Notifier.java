package unnamed;

import android.content.Context;

/** Short notices to the user. */
public final class Notifier {
    public static void show(Context context, String message) {
        GuiUtil.showToastLong(context, message);
    }
}
