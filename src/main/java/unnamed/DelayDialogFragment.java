/*
 * Shows a dialog for a crossover frequency and two bass delays, A and B, each set by a seek bar.
 * onCreateView reads crossoverHz, bassDelayA and bassDelayB to fill the labels, check the toggles
 * for negative delays and tag each seek bar with its starting value in a DelayTag. The seek bar
 * change handler and the done button listener receive this fragment and the views. The three int
 * fields are read only when the view is created, so they must be set before then.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvirio.hifiapps.DelayLTActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Locale;

public class DelayDialogFragment extends DialogFragment {

    public DelayRunnable delayListener;
    public transient Activity hostActivity;

    public DelayLTActivity delayActivity;

    public ToggleButton toggleB;
    public ToggleButton toggleA;

    public int crossoverHz;

    public int bassDelayA;

    public int bassDelayB;

    public DelayDialogFragment() {
    }

    /**
     * Formats a delay as milliseconds together with the matching distance in metres at 343 m/s.
     */
    public static String formatDelay(int i) {
        int abs = Math.abs(i);
        Locale locale = Locale.ENGLISH;
        boolean firstLaunch = SetupPreferenceActivity.isFirstLaunch;
        // Both parts use the magnitude, so the sign is lost: -10 gives 10 ms, and 343 * 10 /
        // 1000.0 = 3.43 is printed as 3.4 m; Locale.ENGLISH keeps a dot as the decimal separator.
        return abs + " ms (" + String.format(locale, "%.1f", Double.valueOf(Math.abs(343 * i / 1000.0))) + " m)";
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutResources.dialog_xo_delay, viewGroup, false);
        GuiUtil.applyDarkBackground(requireContext(), inflate);
        this.toggleA = (ToggleButton) inflate.findViewById(ViewIds.toggleButtonDlgXODelayA);
        this.toggleB = (ToggleButton) inflate.findViewById(ViewIds.toggleButtonDlgXODelayB);
        TextView textView = (TextView) inflate.findViewById(IdRes.textViewDlgXODelayHz);
        TextView textView2 = (TextView) inflate.findViewById(IdRes.textViewDlgXODelayBassA);
        TextView textView3 = (TextView) inflate.findViewById(IdRes.textViewDlgXODelayBassB);
        // Each string resource carries an XXX placeholder that is replaced with the value text.
        textView.setText(getString(StringResourceIds.xo_xxx_hz).replace("XXX", "" + this.crossoverHz));
        textView2.setText(getString(StringResourceIds.bass_xxx).replace("XXX", formatDelay(this.bassDelayA)));
        textView3.setText(getString(StringResourceIds.bass_xxx).replace("XXX", formatDelay(this.bassDelayB)));
        // The labels show only magnitudes, so a checked toggle is what marks a negative delay.
        this.toggleA.setChecked(this.bassDelayA < 0);
        this.toggleB.setChecked(this.bassDelayB < 0);
        // The index order is fixed (0 frequency, 1 delay A, 2 delay B), and both the loop below
        // and the done listener rely on it.
        int[] iArr = {ViewIds.seekBarDlgXODelayHz, ViewIds.seekBarDlgXODelayA, ViewIds.seekBarDlgXODelayB};
        inflate.findViewById(ViewIds.buttonDoneDlgXODelay).setOnClickListener(new ActionClickListener2(this, inflate, iArr, 2));
        for (int i = 0; i < 3; i++) {
            SeekBar seekBar = (SeekBar) inflate.findViewById(iArr[i]);
            // The tag holds the current value; TaskRunnable kind 7 reads it back to rebuild a
            // delay label.
            seekBar.setTag(new DelayTag((String) null, i == 0 ? this.crossoverHz : i == 1 ? this.bassDelayA : this.bassDelayB, (String) null));
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, textView, textView2, textView3));
        }
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(getActivity(), true, "DialogXoDelay", 1, "onResume");
    }

    public DelayDialogFragment(int i) {
    }
}
