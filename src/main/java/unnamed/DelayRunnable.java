package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * While a seek bar of the crossover/delay dialog is held, steps its tag value every 200 ms by the
 * bar position: above 80 by +5, below 20 by -5, 51..80 by +1, 20..49 by -1, 50 not at all; the
 * value stays within min..max. The label shows the crossover in Hz or the delay in ms and metres.
 */
public final class DelayRunnable implements Runnable {
    public final DelayDialogFragment fragment;
    public final int min;
    public final int max;
    public final SeekBar bar;
    public final TextView label;
    public final String format;
    public volatile boolean running = true;

    public DelayRunnable(DelayDialogFragment fragment, int min, int max, SeekBar bar, TextView label, String format) {
        this.fragment = fragment;
        this.min = min;
        this.max = max;
        this.bar = bar;
        this.label = label;
        this.format = format;
    }

    @Override
    public void run() {
        while (running) {
            int p = bar.getProgress();
            int difference = p > 80 ? 5 : p < 20 ? -5 : p > 50 ? 1 : p < 50 ? -1 : 0;
            if (difference != 0) {
                final DelayTag tag = (DelayTag) bar.getTag();
                tag.value = Math.max(min, Math.min(max, tag.value + difference));
                bar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (label != null) {
                            label.setText(format.replace("XXX", bar.getId() == ViewIds.seekBarDlgXODelayHz
                                    ? "" + tag.value : DelayDialogFragment.formatDelay(tag.value)));
                        }
                    }
                });
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
