package unnamed;

import android.view.View;

import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Buttons of an oscilloscope frame. Kind 0 opens the trigger and trace overlay, 1 picks the next
 * trace for the small buttons (after the fourth, none), 2 sets the trigger level to 0, 3 puts the
 * frame's settings back to their defaults, 4 closes the overlay, 5 shows or hides the play/rec
 * shift row, 6 resets zoom, positions and time base, 7 is one of the small buttons: plus/minus
 * scale the chosen trace, up/down move it, the time base buttons change the time per division,
 * and the microphone buttons move the recorded traces against the played ones.
 */
public final class OscilloscopeListener implements View.OnClickListener {
    public final RealtimeActivity.OscilloscopeFragment fragment;
    public final int kind;

    public OscilloscopeListener(RealtimeActivity.OscilloscopeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Oscilloscope osz = fragment.oszController;
        switch (kind) {
            case 0:
                fragment.overlayTrigLayout.setVisibility(View.VISIBLE);
                fragment.overlaySetting.value = 255;
                return;
            case 1:
                fragment.displayMode = (fragment.displayMode + 1) % 5;
                fragment.refreshTraceControls();
                return;
            case 2:
                fragment.triggerLevelSlider.setValue(0);
                fragment.triggerLevelSetting.value = 0;
                AudioDataHolder.scaleFactor = 0;
                return;
            case 3:
                fragment.storeSettings(1);
                fragment.refreshSettingsUi();
                fragment.configurePlot();
                return;
            case 4:
                fragment.overlayTrigLayout.setVisibility(View.GONE);
                fragment.overlaySetting.value = 0;
                return;
            case 5:
                fragment.shiftPlayRecLayout.setVisibility(fragment.shiftPlayRecLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 6:
                osz.domainIndex = 5;
                Oscilloscope.elapsedMs = 0;
                for (int i = 0; i < 4; i++) {
                    osz.xIndices[i] = 3;
                    osz.setYScale(3, i);
                }
                osz.changeTimeBase(0);
                osz.updateTimeLabel(0);
                fragment.refreshTraceControls();
                return;
            default: {
                int id = view.getId();
                int trace = fragment.displayMode;
                if (id == ViewIds.floatingActionButtonRtOszTimebasePlus) osz.changeTimeBase(1);
                else if (id == ViewIds.floatingActionButtonRtOszTimebaseMinus) osz.changeTimeBase(-1);
                else if (id == ViewIds.floatingActionButtonRtMicLeft) osz.updateTimeLabel(-1);
                else if (id == ViewIds.floatingActionButtonRtMicRight) osz.updateTimeLabel(1);
                else if (trace <= 3) {
                    if (id == ViewIds.floatingActionButtonRtOszPlus) osz.shiftXScale(1, trace);
                    else if (id == ViewIds.floatingActionButtonRtOszMinus) osz.shiftXScale(-1, trace);
                    else if (id == ViewIds.floatingActionButtonRtOszUp) osz.shiftYScale(1, trace);
                    else if (id == ViewIds.floatingActionButtonRtOszDown) osz.shiftYScale(-1, trace);
                }
                fragment.refreshTraceControls();
            }
        }
    }
}
