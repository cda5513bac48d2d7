/*
 * Stores a slider's value for the default target curve's low cut in the app preferences, then
 * redraws the curve.
 */
package unnamed;

import android.widget.SeekBar;

import com.calvirio.hifiapps.DefaultTargetCurveActivity;

/** Stores the low cut of the default target curve (frequency or slope) and redraws it. */
public final class TargetCurveSliderListener implements ValueChangeListener {
    public final DefaultTargetCurveActivity activity;

    public TargetCurveSliderListener(DefaultTargetCurveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(SeekBar seekBar, double value, boolean introduced) {
        // The cut frequency slider writes the Hz key; any other slider writes the slope in dB per
        // octave.
        String key = seekBar.getId() == ViewIds.seekBarDTCTargetCurveCutFHz ? "key_targetcurve_low_hz" : "key_targetcurve_low_db_oct";
        // The value is rounded to an int, so 23.5 is stored as 24.
        activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putInt(key, (int) Math.round(value)).apply();
        DefaultTargetCurveActivity.plotTargetCurve(activity);
    }
}
