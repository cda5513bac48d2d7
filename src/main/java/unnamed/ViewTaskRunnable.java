package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Kind 4 flashes a text view: red for half a second, then back to the given colour. Runs on its
 * own thread and changes the view on the activity's UI thread.
 */
public final class ViewTaskRunnable implements Runnable {
    public final Activity activity;
    public final TextView textView;
    public final int color;
    public final int kind;

    public ViewTaskRunnable(Activity activity, TextView textView, int color, int kind) {
        this.activity = activity;
        this.textView = textView;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            return;
        }
        activity.runOnUiThread(() -> textView.setTextColor(Color.RED));
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        activity.runOnUiThread(() -> textView.setTextColor(color));
    }
}
