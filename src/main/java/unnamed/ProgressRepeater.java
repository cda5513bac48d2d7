/*
 * Loop that keeps changing an AdjustState value while a progress bar is held away from its centre
 * position 5. Each pass reads the bar's progress and turns its offset from 5 into a signed step
 * according to state.mode. It clamps the new value into [minValue, maxValue] and posts a
 * DelayedRedraw to the UI thread when something changed or this repeater's own running flag is
 * set. The loop lasts while either state.running or running is true, so both must be cleared to
 * stop it. Each pass sleeps 200 ms, plus 400 ms after the first change.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.ProgressBar;

public final class ProgressRepeater implements Runnable {
    public final AdjustState state;
    /**
     * Uptime in ms of the last vibration that produced a step; an offset of 1 only steps again
     * once more than 600 ms have passed.
     */
    public long lastVibrateTime;
    public long startTime;
    /**
     * Second keep-alive flag: while true, the loop continues and posts redraws even when no step
     * is taken.
     */
    public boolean running;

    public ProgressRepeater(AdjustState state) {
        this.state = state;
        this.running = false;
    }

    @Override
    public final void run() {
        AdjustState state = this.state;
        AppCompatActivity host = state.host;
        // Mode 2 uses magnitude-scaled decimal steps and mode 1 uses fixed state.step steps; any
        // other mode leaves d at zero.
        int numIncrementsForProgress = state.mode;
        ProgressBar progressBar = state.seekBar;
        this.startTime = SystemClock.uptimeMillis();
        boolean firstLoop = true;
        while (state.running || this.running) {
            double d;
            if (numIncrementsForProgress == 2) {
                double value = state.value;
                // The step grows with the magnitude of the current value
                double increment;
                // Example: a value of 350 gives increment 0.05, values from 1000 up to 5000 get
                // 0.5, and 5000 or more get 5.0.
                if (value < 100.0d) {
                    increment = 0.01d;
                } else if (value < 200.0d) {
                    increment = 0.02d;
                } else if (value < 500.0d) {
                    increment = 0.05d;
                } else if (value < 1000.0d) {
                    increment = 0.1d;
                } else {
                    increment = 0.5d;
                    if (!(value < 2000.0d) && !(value < 5000.0d)) {
                        increment = 5.0d;
                    }
                }
                // Snaps the value onto the increment grid first; e.g. 350.03 / 0.05 = 7000.6
                // rounds to 7001, giving 350.05.
                state.value = (Math.round(value / increment)) * increment;
                // Progress 5 is the neutral position; the further away, the larger the change
                switch (progressBar.getProgress()) {
                    case 0:
                        d = -100.0d;
                        break;
                    case 1:
                        d = -10.0d;
                        break;
                    case 2:
                        d = -5.0d;
                        break;
                    case 3:
                        d = -2.0d;
                        break;
                    case 4:
                        d = -1.0d;
                        break;
                    case 6:
                        d = 1.0d;
                        break;
                    case 7:
                        d = 2.0d;
                        break;
                    case 8:
                        d = 5.0d;
                        break;
                    case 9:
                        d = 10.0d;
                        break;
                    case 10:
                        d = 100.0d;
                        break;
                    default:
                        d = 0.0d;
                        break;
                }
                // The change is increment times d, then clamped; d stays the raw multiplier, which
                // is what the redraw test below checks.
                state.value = Math.max(state.minValue, Math.min(state.maxValue, (increment * d) + state.value));
            } else if (numIncrementsForProgress == 1 || numIncrementsForProgress == 3) {
                // The sign gives the direction (-1, 0 or 1); distances 1 and 2 give one step, 3
                // gives two, and 4 or more give five.
                int signPosNeg = Integer.compare(progressBar.getProgress(), 5);
                int progressAbsDiff = Math.abs(progressBar.getProgress() - 5);
                int level;
                // At distance 1 the device vibrates for 100 ms on every pass, but it steps only if
                // more than 600 ms have passed since the last stepping vibration, so fine
                // adjustment stays slow.
                if (progressAbsDiff == 1) {
                    Vibrator vibe = (Vibrator) host.getSystemService("vibrator");
                    vibe.vibrate(100L);
                    long now = SystemClock.uptimeMillis();
                    if (now - lastVibrateTime <= 600L) {
                        level = 0;
                    } else {
                        lastVibrateTime = now;
                        level = signPosNeg;
                    }
                } else if (progressAbsDiff != 2) {
                    if (progressAbsDiff == 3) {
                        level = signPosNeg * 2;
                    } else if (progressAbsDiff >= 4) {
                        level = signPosNeg * 5;
                    } else {
                        level = 0;
                    }
                } else {
                    level = signPosNeg;
                }
                if (numIncrementsForProgress == 1) {
                    double maxStep = state.maxValue;
                    double minStep = state.minValue;
                    double stepSize = state.step;
                    // Number of steps across the range; e.g. min 0, max 50 and step 0.25 give 200,
                    // which counts as a wide range.
                    int stepCount = (int) ((maxStep - minStep) / stepSize);
                    // Wide ranges move faster
                    if (stepCount >= 100 && level == signPosNeg * 2) {
                        level = signPosNeg * 5;
                    } else if (stepCount >= 100 && level == signPosNeg * 5) {
                        level = signPosNeg * 20;
                    }
                    // Here d is the actual amount added: stepSize × level.
                    d = stepSize * level;
                    state.value = Math.max(minStep, Math.min(maxStep, state.value + d));
                } else {
                    if (numIncrementsForProgress == 3) {
                        throw null;
                    }
                    d = 0.0d;
                }
            } else {
                d = 0.0d;
            }
            // The redraw and the 400 ms first-change pause happen only when something moved or the
            // repeater is forced on; later changes add no extra delay.
            if (d != 0.0d || this.running) {
                host.runOnUiThread(new DelayedRedraw(11, this));
                long executionDelay;
                if (firstLoop) {
                    executionDelay = 400L;
                } else {
                    executionDelay = 0L;
                }
                try {
                    // Interruptions are swallowed, so an interrupt only cuts a sleep short and
                    // never ends the loop; only the two flags do.
                    Thread.sleep(executionDelay);
                } catch (InterruptedException e) {
                }
                firstLoop = false;
            }
            try {
                // Base pacing: every pass, changing or not, waits 200 ms before rereading the
                // progress bar.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }
    }
}
