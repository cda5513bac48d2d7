package unnamed;

import android.content.Context;

/** A monitoring notice shown once in a "don't show again" dialog (TaskRunnable kind 14). */
public final class MonitoringNotice {
    public final Context owner;
    public final StringBuilder message;
    public final String preferenceKey;

    public MonitoringNotice(Context owner, StringBuilder message, String preferenceKey) {
        this.owner = owner;
        this.message = message;
        this.preferenceKey = preferenceKey;
    }
}
