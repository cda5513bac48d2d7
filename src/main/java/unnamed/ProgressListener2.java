package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Progress dialog for work that runs in a background thread. update may be called from any
 * thread; the text "DISMISS" closes the dialog. With a stop question, a tap on the dialog asks it
 * and a yes sets cancelled, which the running loops poll.
 */
public final class ProgressListener2 {
    public static volatile boolean cancelled;

    public final AppCompatActivity activity;
    public final String stopQuestion;
    public final String caller;
    public final StringBuilder text = new StringBuilder();
    public Dialog dialog;
    public ProgressBar progressBar;
    public TextView textView;
    public ScrollView scrollView;

    public ProgressListener2(AppCompatActivity activity, String stopQuestion, String caller) {
        this.activity = activity;
        this.stopQuestion = stopQuestion;
        this.caller = caller;
    }

    /**
     * Opens the dialog on the UI thread and resets cancelled.
     * @param stopQuestion null for a dialog that can't be stopped
     */
    public static ProgressListener2 show(AppCompatActivity activity, String stopQuestion, String caller) {
        cancelled = false;
        final ProgressListener2 progress = new ProgressListener2(activity, stopQuestion, caller);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.open();
            }
        });
        return progress;
    }

    final synchronized void open() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        View v = activity.getLayoutInflater().inflate(LayoutResources.dialog_progress_overlay, null, false);
        progressBar = v.findViewById(ViewIds.progressBarDlgPO);
        textView = v.findViewById(IdRes.textViewDlgPO);
        scrollView = v.findViewById(ViewIds.scrollViewDlgPO);
        if (stopQuestion != null && !stopQuestion.isEmpty()) {
            v.findViewById(ViewIds.linearLayoutDlgPO).setOnClickListener(new ClickListener(this, 0));
        }
        dialog = new AlertDialog.Builder(activity).setView(v).setCancelable(false).create();
        dialog.show();
        // Updates that came before the dialog existed are shown now.
        textView.setText(text);
    }

    /**
     * @param percent 0..100 for the bar
     * @param message appended to or replacing the text; "DISMISS" closes the dialog
     * @param append appends message to the text shown so far
     * @param scroll scrolls the text to its end
     * @param log writes the message to the app's log
     */
    public final void update(final int percent, final String message, final boolean append, final boolean scroll, boolean log) {
        if (log) FileUtils.logSetting(activity, true, "Progress " + caller, 1, percent + " " + message);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                apply(percent, message, append, scroll);
            }
        });
    }

    final synchronized void apply(int percent, String message, boolean append, boolean scroll) {
        if ("DISMISS".equals(message)) {
            if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
            dialog = null;
            return;
        }
        if (!append) text.setLength(0);
        text.append(message);
        if (dialog == null) return;
        progressBar.setProgress(Math.max(0, Math.min(100, percent)));
        textView.setText(text);
        if (scroll) scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Asks the stop question; yes sets cancelled.
     */
    public final void notifyProgress() {
        new AlertDialog.Builder(activity)
                .setMessage(stopQuestion)
                .setPositiveButton(StringResourceIds.YES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancelled = true;
                        FileUtils.logSetting(activity, true, "Progress " + caller, 1, "stop requested");
                    }
                })
                .setNegativeButton(StringResourceIds.cancel, null)
                .show();
    }
}
