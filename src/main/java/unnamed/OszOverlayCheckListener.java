/*
 * Reacts to the oscilloscope overlay's toggle buttons, choosing its behaviour from the mode given
 * at construction. Mode 0 handles the two AGC buttons, setting the controller's recording or
 * playback AGC and a matching bit in the trigger flags setting; every other mode toggles
 * right-not-equal-left with its own bit. Both paths then update the trigger hint text.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.RealtimeActivity;

public final class OszOverlayCheckListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int mode;
    public final RealtimeActivity.OscilloscopeFragment activity;

    public OszOverlayCheckListener(RealtimeActivity.OscilloscopeFragment oscilloscopeFragment, int mode) {
        this.mode = mode;
        this.activity = oscilloscopeFragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        switch (this.mode) {
            case 0:
                RealtimeActivity.OscilloscopeFragment oscilloscopeFragment = this.activity;
                // Bit 2 holds recording AGC and bit 4 playback AGC, e.g. flags 7 with play
                // unchecked become 7 & ~4 = 3; a checkedId that matches neither button changes
                // nothing, but the AGC hint is still shown.
                if (checkedId == IdRes.buttonRtOszOverlayOszAGC_rec) {
                    oscilloscopeFragment.oszController.recordAgc = isChecked;
                    IntSetting flagsSetting = oscilloscopeFragment.triggerFlagsSetting;
                    int flags = flagsSetting.value;
                    flagsSetting.value = isChecked ? flags | 2 : flags & ~2;
                } else if (checkedId == IdRes.buttonRtOszOverlayOszAGC_play) {
                    oscilloscopeFragment.oszController.playAgc = isChecked;
                    IntSetting flagsSetting = oscilloscopeFragment.triggerFlagsSetting;
                    int flags = flagsSetting.value;
                    flagsSetting.value = isChecked ? flags | 4 : flags & ~4;
                }
                GuiUtil.setTextFromResource(oscilloscopeFragment.triggerHintView, StringResourceIds.osz_hint_agc);
                return;
            // Any mode other than 0 ignores checkedId and uses bit 0x80, e.g. flags 3 checked
            // become 0x83; the hint then shows the equal or not-equal state.
            default:
                RealtimeActivity.OscilloscopeFragment oscilloscopeFragment2 = this.activity;
                oscilloscopeFragment2.oszController.rightNotEqualLeft = isChecked;
                IntSetting flagsSetting = oscilloscopeFragment2.triggerFlagsSetting;
                int flags = flagsSetting.value;
                flagsSetting.value = isChecked ? flags | 0x80 : flags & ~0x80;
                GuiUtil.setTextFromResource(oscilloscopeFragment2.triggerHintView, isChecked ? StringResourceIds.osz_hint_r_neq_l : StringResourceIds.osz_hint_r_eq_l);
                return;
        }
    }
}
