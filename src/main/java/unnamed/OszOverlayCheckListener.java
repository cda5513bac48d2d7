package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.RealtimeActivity;

/**
 * One class serves two toggle groups. Mode 0 handles the AGC buttons; any other mode handles the
 * right-versus-left toggle.
 */
public final class OszOverlayCheckListener implements OnButtonCheckedListener {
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
                if (checkedId == ViewIds.buttonRtOszOverlayOszAGC_rec) {
                    oscilloscopeFragment.oszController.recordAgc = isChecked;
                    TriggerFlagsSetting flagsSetting = oscilloscopeFragment.triggerFlagsSetting;
                    int flags = flagsSetting.flags;
                    // Each button sets or clears only its own bit (2 for recording AGC, 4 for
                    // playback AGC), leaving the other flags unchanged.
                    flagsSetting.flags = isChecked ? flags | 2 : flags & ~2;
                } else if (checkedId == ViewIds.buttonRtOszOverlayOszAGC_play) {
                    oscilloscopeFragment.oszController.playAgc = isChecked;
                    TriggerFlagsSetting flagsSetting = oscilloscopeFragment.triggerFlagsSetting;
                    int flags = flagsSetting.flags;
                    flagsSetting.flags = isChecked ? flags | 4 : flags & ~4;
                }
                // The AGC hint is shown even when checkedId matches neither AGC button.
                GuiUtil.setTextFromResource(oscilloscopeFragment.triggerHintView, StringResourceIds.osz_hint_agc);
                return;
            default:
                RealtimeActivity.OscilloscopeFragment oscilloscopeFragment2 = this.activity;
                oscilloscopeFragment2.oszController.rightNotEqualLeft = isChecked;
                TriggerFlagsSetting flagsSetting = oscilloscopeFragment2.triggerFlagsSetting;
                int flags = flagsSetting.flags;
                // Bit 0x80 mirrors rightNotEqualLeft, and the hint below follows the new state.
                flagsSetting.flags = isChecked ? flags | 0x80 : flags & ~0x80;
                GuiUtil.setTextFromResource(oscilloscopeFragment2.triggerHintView, isChecked ? StringResourceIds.osz_hint_r_neq_l : StringResourceIds.osz_hint_r_eq_l);
                return;
        }
    }
}
