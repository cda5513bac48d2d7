/*
 * One listener class serves several realtime-screen buttons; each instance is fixed to a button by
 * kind, and onClick dispatches on it to activity methods. Case 4 writes the new rate to shared
 * preferences before restarting the measurement. Kind 5 and any kind not listed fall to the
 * default branch.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

/**
 * Buttons of the realtime screen. Kind 0 opens the microphone configuration, 1 closes the
 * settings overlay (and stores the settings), 2 opens it, 3 returns to the main screen, 4 moves
 * on to the next supported sample rate and restarts the capture, 5 measures the FFT speed.
 */
public final class RealtimeClickListener implements View.OnClickListener {
    public final RealtimeActivity activity;
    public final int kind;

    public RealtimeClickListener(RealtimeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The dialog records on its own; closing it restarts the analyzer (MultiCallback.onClose).
                new ChannelHelperDialog(activity, new MultiCallback(0, activity))
                        .show(activity.getSupportFragmentManager(), "ChannelHelperDialog");
                return;
            case 1:
                // The overlay is hidden first, then the settings map is written and saved to
                // realtimeconfig.xml.
                activity.overlayLayout.setVisibility(View.GONE);
                activity.writeSettingsMap(2);
                activity.saveConfigFile(activity.settings, "realtimeconfig.xml", -1);
                return;
            case 2:
                activity.refreshSettingsUi();
                activity.overlayLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                activity.finish();
                return;
            case 4: {
                String[] rates = SetupPreferenceActivity.getSupportedSampleRates(activity);
                // With no supported rates, nothing is changed or restarted.
                if (rates.length == 0) return;
                String current = "" + SetupPreferenceActivity.getSampleRate(activity);
                // next stays 0 when the current rate is not in the list, so the first rate is
                // picked; otherwise the index after it wraps around, e.g. rates {44100, 48000,
                // 96000} with 96000 current gives (2+1)%3 = 0, i.e. 44100.
                int next = 0;
                for (int i = 0; i < rates.length; i++)
                    if (rates[i].equals(current)) next = (i + 1) % rates.length;
                SharedPreferences.Editor editor = activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
                editor.putString("pref_parms_sample_rate", rates[next]);
                editor.apply();
                // The cached rate is cleared together with the stored preference, as
                // RangeValidator does for the sweep limits.
                SetupPreferenceActivity.cachedSampleRate = 0;
                ((TextView) activity.findViewById(ViewIds.textViewRTAOverlaySampleRateVALUE)).setText(rates[next]);
                activity.applyFragmentFrames("buttonRTAOverlaySampleRateChange", false);
                // Restarts the capture so it runs at the rate just stored.
                activity.setMeasurementRunning(true);
                return;
            }
            default:
                RecordingThread thread = AudioController.currentThread;
                // Without a running recording thread there is nothing to measure.
                if (thread == null) return;
                activity.overlayHintView.setText("...");
                // The benchmark runs on its own thread, off the UI thread; the hint shows "..."
                // meanwhile.
                new Thread(new MultiTask(activity.overlayHintView, 2, thread), "FFT benchmark").start();
        }
    }
}
