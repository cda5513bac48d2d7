package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * A value adjusted with a centred seek bar (0..10, rest at 5): while the bar is held off centre,
 * a ProgressRepeater moves the value the further, the further the bar is pulled, and the bar
 * snaps back to 5 on release. The value is shown in the label view; tapping the label opens a
 * keypad (SeekBarDialogFragment) for direct entry. A step of -1e10 asks for steps that grow with
 * the value (frequencies), any other step moves in multiples of it.
 * formatPattern is a String.format pattern, or "FORMAT_20_20k" (frequency, the rest is the unit)
 * or "FORMAT_BALANCE"; "MAP19TOAUTOMATIC" in it shows 19 as "auto.".
 */
public final class AdjustState {
    public final AppCompatActivity host;
    public final SeekBar seekBar;
    public final TextView label;
    public final TextView hintView;
    public final String hint;
    public final String formatPattern;
    public final ValueChangeListener listener;
    public final int repeatDelay;
    public final int mode;
    public final double step;
    public double minValue;
    public double maxValue;
    public volatile double value;
    public volatile boolean running;
    public ProgressRepeater adjustTask;
    public View sourceView;

    public AdjustState(AppCompatActivity host, View root, int seekBarId, double minValue, double maxValue, double value,
                       double step, int labelId, int hintViewId, int repeatDelay, String formatPattern, int hintRes,
                       ValueChangeListener listener) {
        this.host = host;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value = value;
        this.step = step;
        this.mode = step == -1e10 ? 2 : 1;
        this.repeatDelay = repeatDelay;
        this.formatPattern = formatPattern;
        this.listener = listener;
        this.hint = hintRes != 0 ? host.getString(hintRes) : null;
        this.seekBar = (SeekBar) root.findViewById(seekBarId);
        this.label = labelId != 0 ? (TextView) root.findViewById(labelId) : null;
        this.hintView = hintViewId != 0 ? (TextView) root.findViewById(hintViewId) : null;
        seekBar.setMax(10);
        seekBar.setProgress(5);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        if (label != null) {
            label.setOnClickListener(view -> {
                sourceView = view;
                SeekBarDialogFragment dialog = new SeekBarDialogFragment();
                dialog.adjustState = this;
                dialog.show(host.getSupportFragmentManager(), "dialog_seekbar");
            });
        }
        refresh();
    }

    public void setValue(double value) {
        this.value = value;
        refresh();
    }

    /** Shows the current value in the label. */
    public void refresh() {
        if (label != null) {
            label.setText(displayText());
        }
    }

    public String displayText() {
        if (formatPattern.contains("MAP19TOAUTOMATIC") && Math.round(value) == 19) {
            return "auto.";
        }
        String pattern = formatPattern.replace("MAP19TOAUTOMATIC", "");
        if (pattern.startsWith("FORMAT_20_20k")) {
            String unit = pattern.substring("FORMAT_20_20k".length());
            return value < 1000.0 ? String.format(Locale.ENGLISH, "%.0f", value) + unit
                    : String.format(Locale.ENGLISH, "%.2fk", value / 1000.0) + unit;
        }
        if (pattern.startsWith("FORMAT_BALANCE")) {
            // 1.0 .. 2.0 is a quarter turn; 1.5 gives equal levels.
            double angle = (value - 1.0) * Math.PI / 2.0;
            return String.format(Locale.ENGLISH, "%.1f dB", Math.log10(Math.cos(angle) / Math.sin(angle)) * 20.0);
        }
        return String.format(Locale.ENGLISH, pattern, value);
    }

    /** Title of the keypad dialog: the hint of this value, else its current text. */
    public String getDescription() {
        return hint != null ? hint : displayText();
    }
}
