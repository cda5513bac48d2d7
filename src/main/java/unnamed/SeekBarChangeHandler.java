/*
 * Seek bar listener for three delay bars in a DelayDialogFragment. When no DelayRunnable is
 * running, a progress change starts one on a new thread, configured for the bar that moved.
 * Releasing a bar recentres it at 50 and marks the runnable stopped, so the next change can start
 * a fresh one. The fragment's delayListener field is the shared state between these callbacks and
 * the runnable.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
   public final DelayDialogFragment fragment;
   public final TextView hzLabel;
   public final TextView aLabel;
   public final TextView bLabel;

   public SeekBarChangeHandler(DelayDialogFragment fragment, TextView hzLabel, TextView aLabel, TextView bLabel) {
      this.fragment = fragment;
      this.hzLabel = hzLabel;
      this.aLabel = aLabel;
      this.bLabel = bLabel;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // While a runnable is marked running, further changes start nothing, so repeated callbacks
      // do not start extra threads.
      if(this.fragment.delayListener == null || !this.fragment.delayListener.running) {
         int valueType = 0;
         if(bar.getId() == ViewIds.seekBarDlgXODelayHz) {
            // The Hz bar uses value type 30 with range 150; the A and B bars use type 0 with range
            // 100.
            valueType = 30;
         }

         TextView label = null;
         String format = null;
         if(bar.getId() == ViewIds.seekBarDlgXODelayHz) {
            label = this.hzLabel;
         } else if(bar.getId() == ViewIds.seekBarDlgXODelayA) {
            label = this.aLabel;
         } else if(bar.getId() == ViewIds.seekBarDlgXODelayB) {
            // An unmatched bar id leaves the label null.
            label = this.bLabel;
         }

         if(bar.getId() == ViewIds.seekBarDlgXODelayHz) {
            format = this.fragment.getString(StringResourceIds.xo_xxx_hz);
         } else if(bar.getId() == ViewIds.seekBarDlgXODelayA) {
            // The A and B bars share one format string and differ only in their label.
            format = this.fragment.getString(StringResourceIds.bass_xxx);
         } else if(bar.getId() == ViewIds.seekBarDlgXODelayB) {
            format = this.fragment.getString(StringResourceIds.bass_xxx);
         } else {
            format = "ERR 28743";
         }

         int valueRange = 100;
         if(bar.getId() == ViewIds.seekBarDlgXODelayHz) {
            valueRange = 150;
         }

         // The runnable is stored on the fragment before the thread starts, so later callbacks and
         // onStopTrackingTouch can see it.
         this.fragment.delayListener = new DelayRunnable(this.fragment, valueType, valueRange, bar, label, format);
         Thread thread = new Thread(this.fragment.delayListener, "seekbarThread");
         thread.start();
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
      // Progress is reset before running is cleared; a change callback that arrives while the
      // runnable is still marked running starts no new thread.
      bar.setProgress(50);
      if(this.fragment.delayListener != null) {
         this.fragment.delayListener.running = false;
      }

   }
}
