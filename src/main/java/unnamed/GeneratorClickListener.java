package unnamed;

import android.view.View;
import android.widget.Button;

import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Buttons of the signal generator frame. Kind 0 centres the mix fader of the two generators,
 * 1 puts the selected generator back to its defaults, 2 centres its balance, 3 sets its R-L delay
 * to 0, 4 (play 1, play 2) starts or stops one generator; the output plays while either runs.
 */
public final class GeneratorClickListener implements View.OnClickListener {
    public final RealtimeActivity.GeneratorFragment fragment;
    public final int kind;

    public GeneratorClickListener(RealtimeActivity.GeneratorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FrequencyGeneratorSettings[] generators = RealtimeActivity.GeneratorFragment.waveGenerators;
        FrequencyGeneratorSettings wave = generators[fragment.overlaySetting.value];
        switch (kind) {
            case 0:
                fragment.faderSetting.value = 0;
                fragment.mixFaderSlider.setValue(1.5);
                generators[0].amplitude = 0.5;
                generators[1].amplitude = 0.5;
                fragment.updateMixLabel();
                return;
            case 1:
                fragment.storeSettings(1);
                fragment.updateControls();
                return;
            case 2:
                fragment.balanceSlider.setValue(1.5);
                wave.setBalanceValues(Phasor.fromAngle(1.5));
                return;
            case 3:
                fragment.delaySlider.setValue(0);
                wave.delayRl = 0;
                fragment.updateDelayLabel();
                return;
            default: {
                // enabledFlag set means the mixer leaves that generator out
                int g = view.getId() == IdRes.buttonRtFGenPlay2 ? 1 : 0;
                AudioTrackManager player = AudioTrackManager.getInstance();
                boolean outputOn = player.playbackThread != null && player.runFlag;
                boolean wasOn = outputOn && !generators[g].enabledFlag;
                generators[g].enabledFlag = generators[g].loggingFlag = wasOn;
                ((Button) view).setText((wasOn ? "Play " : "Stop ") + (g + 1));
                if (!generators[0].enabledFlag || !generators[1].enabledFlag) {
                    if (!outputOn) {
                        // the other generator stays silent until its own button is pressed
                        generators[1 - g].enabledFlag = generators[1 - g].loggingFlag = true;
                        player.startPlaying(fragment.activity, fragment.activity, "FG play " + (g + 1), 2,
                                ChannelHelperDialog.getChannelHelper(fragment.activity).getSelectedSpeaker());
                    }
                } else {
                    player.stopPlayback2("FG stop");
                }
            }
        }
    }
}
