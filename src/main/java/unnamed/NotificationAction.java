/*
 * Describes one notification action: an optional icon, a length-limited title, the intent to fire
 * and an empty extras bundle, with generated replies and shown UI both on.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean allowGeneratedReplies;
    public boolean showsUserInterface;
    public int iconResId;

    public NotificationAction(final int iconDrawableResourceId, final PendingIntent intent, final String titleText) {

        IconCompat iconCompat;
        // Resource id 0 means the action has no icon, and iconResId stays 0.
        if(iconDrawableResourceId == 0) iconCompat = null;
        else iconCompat = IconCompat.a(iconDrawableResourceId);
        final Bundle bundle = new Bundle();
        this.showsUserInterface = true;
        this.icon = iconCompat;

        if(this.icon != null) {
            final IconCompat current = this.icon;
            // iconResId is copied from the icon only when its c() is 2.
            if(current.c() == 2) this.iconResId = current.b();
        }

        this.title = NotificationParams.limitLength(titleText);
        this.actionIntent = intent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
    }

}
