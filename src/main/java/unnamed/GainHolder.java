/*
 * Builds and drives one equalizer band row of the decoration screen: a label with the band
 * frequency, a seek bar and a dB value text. getValue and setGain convert linearly between the
 * bar's 0..100 progress and dB over FirDecorationConfActivity.minBandLevel..maxBandLevel. attachTo
 * puts the row in a ConstraintLayout, below an earlier row.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvirio.hifiapps.FirDecorationConfActivity;

import java.util.Locale;

/**
 * One equalizer band row of the decoration screen: label, seek bar (0..100 over the equalizer's
 * level range) and the gain in dB.
 */
public final class GainHolder {
    public final FirDecorationConfActivity activity;
    public final int index;
    public final double f_Hz;
    public TextView labelView;
    public TextView valueView;
    public SeekBar seekBar;

    public GainHolder(FirDecorationConfActivity activity, int index, String label, double f_Hz) {
        this.activity = activity;
        this.index = index;
        this.f_Hz = f_Hz;
        labelView = new TextView(activity);
        labelView.setText(label + " Hz");
        valueView = new TextView(activity);
        seekBar = new SeekBar(activity);
        // The range is split into 100 steps; with -12..12 dB, each step is 0.24 dB.
        seekBar.setMax(100);
    }

    /** Gain [dB] that the seek bar shows. */
    public double getValue() {
        double min = FirDecorationConfActivity.minBandLevel, max = FirDecorationConfActivity.maxBandLevel;
        // Example: with min -12 and max 12, progress 75 gives -12 + 0.75 * 24 = 6 dB.
        return min + seekBar.getProgress() / 100.0 * (max - min);
    }

    public void setGain(double gainDb) {
        double min = FirDecorationConfActivity.minBandLevel, max = FirDecorationConfActivity.maxBandLevel;
        // Progress is rounded to a whole step, so getValue may not return gainDb exactly. With
        // -12..12 dB, 5 dB gives round(70.83) = 71, which reads back as 5.04 dB, while valueView
        // still shows 5.0.
        seekBar.setProgress((int) Math.round((gainDb - min) / (max - min) * 100.0));
        valueView.setText(String.format(Locale.ENGLISH, "%.1f", gainDb));
    }

    /** Adds this row to the layout, below the row of previous. */
    public void attachTo(ConstraintLayout layout, GainHolder previous) {
        LinearLayout row = new LinearLayout(activity);
        // The generated id lets the next row constrain its top to this row's bottom.
        row.setId(View.generateViewId());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
        row.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // previous must not be null and must already be attached: its seek bar's parent is its
        // row, and that row's id anchors this one.
        lp.topToBottom = ((View) previous.seekBar.getParent()).getId();
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layout.addView(row, lp);
    }
}
