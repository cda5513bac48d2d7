/*
 * Lets the user set a crossover frequency and two signed bass delays, and reports them through
 * DelayListener when Done is tapped. Each of the three seek bars works as a jog control rather
 * than a position. Moving a bar away from its centre starts a DelayAdjuster thread that keeps
 * stepping the value stored in the bar's DelayTag, and releasing the bar returns it to 50 and
 * stops that thread. The tags hold magnitudes only, the sign of each delay lives in its toggle
 * button, and onDone combines the two.
 */
package com.calvirio.hifiapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.util.DelayTag;
import com.calvirio.hifiapps.util.UiUtils;
import com.calvirio.ra_meter.R;

import java.util.Locale;

public class DialogXoDelay extends DialogFragment {

    Activity activity;
    /**
     * xoFrequency is in Hz, and the bass values are delays in ms whose sign sets the toggle state.
     */
    private int bassA, bassB, xoFrequency;
    DelayListener listener;
    /**
     * Shared by all three seek bars, so while one adjuster runs no other bar starts its own.
     */
    DelayAdjuster adjuster;
    private static final String TAG = DialogXoDelay.class.getSimpleName();

    private ToggleButton toggleA, toggleB;

    /**
     * Android needs a public no-argument constructor to recreate a fragment. An instance made this
     * way has no activity, listener or values, and onCreateView closes it.
     */
    public DialogXoDelay() {
    }

    private DialogXoDelay(Activity activity, DelayListener listener, int xo, int bassA, int bassB) {
        this.xoFrequency = xo;
        this.bassA = bassA;
        this.bassB = bassB;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Reads the three tag values by index, and that index must match the order of seekBarIds: 0 is
     * the frequency, 1 and 2 are the delays. A checked toggle makes the delay negative; for
     * example, tag value 12 with toggleA checked gives differenceA -12. R1() runs whether or not a
     * listener is set.
     */
    private void onDone(View rootView, int[] seekBarIds, View view) {
        if (listener != null) {
            final int xoFrequency = ((DelayTag) rootView.findViewById(seekBarIds[0]).getTag()).value;
            final int differenceA = toggleA.isChecked() ? -Math.abs(((DelayTag) rootView.findViewById(seekBarIds[1]).getTag()).value) : Math.abs(((DelayTag) rootView.findViewById(seekBarIds[1]).getTag()).value);
            final int differenceB = toggleB.isChecked() ? -Math.abs(((DelayTag) rootView.findViewById(seekBarIds[2]).getTag()).value) : Math.abs(((DelayTag) rootView.findViewById(seekBarIds[2]).getTag()).value);
            listener.onDelayChanged(xoFrequency, differenceA, differenceB);
        }
        R1();
    }

    /**
     * Prints the magnitude in ms and the matching distance in metres from speedOfSound. If
     * speedOfSound were 343, a delay of -10 would give "10 ms (3.4 m)".
     */
    private String formatDelay(int delay) {
        return Math.abs(delay) + " ms (" + String.format(Locale.ENGLISH, "%.1f", Math.abs((SetupPreferenceActivity.speedOfSound * delay / 1000.0))) + " m)";
    }

    /**
     * Values and listener reach the instance only through the private constructor's fields; an
     * instance the system recreates uses the empty constructor and has none of them.
     */
    public static DialogXoDelay create(androidx.appcompat.app.AppCompatActivity contextActivity, DelayListener listener, int xo, int bassA, int bassB) {
        return new DialogXoDelay(contextActivity, listener, xo, bassA, bassB);
    }


    @Override
    public void L0() {
        super.L0();
        k();
    }


    @Override
    public void k0(Bundle savedInstanceState) {
        super.k0(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.dialog_xo_delay, container, false);
        if (activity == null) {
            R1();
            return rootView;
        }

        this.toggleA = (ToggleButton) rootView.findViewById(R.id.toggleButtonDlgXODelayA);
        this.toggleB = (ToggleButton) rootView.findViewById(R.id.toggleButtonDlgXODelayB);
        final TextView textViewHz = (TextView) rootView.findViewById(R.id.textViewDlgXODelayHz);
        final TextView textViewA = (TextView) rootView.findViewById(R.id.textViewDlgXODelayBassA);
        final TextView textViewB = (TextView) rootView.findViewById(R.id.textViewDlgXODelayBassB);

        textViewHz.setText(getString(R.string.xo_xxx_hz).replace("XXX",  ""+xoFrequency));
        textViewA.setText(getString(R.string.bass_xxx).replace("XXX", formatDelay(bassA)));
        textViewB.setText(getString(R.string.bass_xxx).replace("XXX", formatDelay(bassB)));

        // A negative stored delay shows as a checked toggle, while the seek bar tag below keeps
        // only its magnitude.
        toggleA.setChecked(bassA < 0);
        toggleB.setChecked(bassB < 0);

        final int seekBarIds[] = new int[]{R.id.seekBarDlgXODelayHz, R.id.seekBarDlgXODelayA, R.id.seekBarDlgXODelayB};
        rootView.findViewById(R.id.buttonDoneDlgXODelay).setOnClickListener(view -> onDone(rootView, seekBarIds, view));

        for (int i = 0; i < seekBarIds.length; i++) {

            final SeekBar seekBar = (SeekBar) rootView.findViewById(seekBarIds[i]);

            // Index 0 starts from xoFrequency, and indexes 1 and 2 start from the magnitudes of
            // bassA and bassB.
            seekBar.setTag(new DelayTag(null, null, i == 0 ? xoFrequency : Math.abs(i == 1 ? bassA : bassB)));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                             @Override
                                             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                 // While an adjuster runs, further progress changes
                                                 // only move the bar; the running thread reads the
                                                 // new position itself on each pass.
                                                 if (adjuster != null && adjuster.running)
                                                     return;

                                                 // The frequency is clamped to 30..150 Hz and each
                                                 // delay to 0..100.
                                                 final int min = seekBar.getId() == R.id.seekBarDlgXODelayHz ? 30 : 0;
                                                 TextView textView = seekBar.getId() == R.id.seekBarDlgXODelayHz ? textViewHz : (seekBar.getId() == R.id.seekBarDlgXODelayA ? textViewA : (seekBar.getId() == R.id.seekBarDlgXODelayB ? textViewB : null));
                                                 String template = seekBar.getId() == R.id.seekBarDlgXODelayHz ? getString(R.string.xo_xxx_hz) : (seekBar.getId() == R.id.seekBarDlgXODelayA ? getString(R.string.bass_xxx) : (seekBar.getId() == R.id.seekBarDlgXODelayB ? getString(R.string.bass_xxx) : "ERR 28743"));
                                                 final int max = seekBar.getId() == R.id.seekBarDlgXODelayHz ? 150 : 100;
                                                 adjuster = new DelayAdjuster(min, max, seekBar, textView, template);
                                                 new Thread(adjuster).start();
                                             }

                                             @Override
                                             public void onStartTrackingTouch(SeekBar seekBar) {
                                             }

                                             @Override
                                             public void onStopTrackingTouch(SeekBar seekBar) {
                                                 // The bar is reset before running is cleared. The
                                                 // progress change this raises then finds the
                                                 // adjuster still running and starts no new thread.
                                                 seekBar.setProgress(50);
                                                 if (adjuster != null)
                                                     adjuster.running = false;
                                             }
                                         }
            );
        }

         return rootView;

    }

    class DelayAdjuster implements Runnable {
        int min, max;
        SeekBar seekBar;
        TextView textView;
        /**
         * volatile, so the stop written on the UI thread is seen by the loop on the worker thread.
         */
        volatile boolean running;
        String s;

        DelayAdjuster(int min, int max, SeekBar seekBar, TextView textView, String template_xxx) {
            this.seekBar = seekBar;
            this.textView = textView;
            this.min = min;
            this.max = max;
            this.running = true;
            this.s = template_xxx;
        }

        @Override
        public void run() {
            // Every 200 ms the bar position sets the step: above 80 adds 5, below 20 subtracts 5,
            // 51..80 adds 1, 20..49 subtracts 1, and exactly 50 does nothing. For example, holding
            // the bar at 90 from 100 Hz gives 105, 110 and so on, up to the cap of 150.
            while (running) {
                int difference = 0;
                if (seekBar.getProgress() > 80) {
                    difference = 5;
                } else if (seekBar.getProgress() < 20) {
                    difference = -5;
                } else if (seekBar.getProgress() > 50) {
                    difference = 1;
                } else if (seekBar.getProgress() < 50) {
                    difference = -1;
                }

                // The tag is changed and clamped on this worker thread, while the text view is
                // updated only through runOnUiThread.
                if (difference != 0) {
                    ((DelayTag) seekBar.getTag()).value += difference;
                    if (((DelayTag) seekBar.getTag()).value > max) {
                        ((DelayTag) seekBar.getTag()).value = max;
                    } else if (((DelayTag) seekBar.getTag()).value < min) {
                        ((DelayTag) seekBar.getTag()).value = min;
                    }
                    activity.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   int value = ((DelayTag) seekBar.getTag()).value;
                                                   // The frequency shows as a plain number, and the
                                                   // delays go through the outer dialog's formatDelay.
                                                   String append = s.replace("XXX", seekBar.getId() == R.id.seekBarDlgXODelayHz ? "" + value : owner().formatDelay(value));
                                                   textView.setText(append);
                                               }
                                           }
                    );
                }
                UiUtils.sleep(200L);
            }
        }

        final DialogXoDelay owner() {
            return DialogXoDelay.this;
        }
    }

    /**
     * Receives the frequency and both delays, with the signs from the toggles already applied.
     */
    interface DelayListener {
        void onDelayChanged(int xoFrequency, int bassA, int bassB);
    }

}
