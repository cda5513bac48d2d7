/*
 * Reacts to checks in the oscilloscope's trigger toggle groups by updating the fragment's
 * triggerFlagsSetting bit mask, relabeling the checked button and refreshing the trigger hint.
 * mode picks the group: 0 is trigger on/off (bit 1024), 1 slope (bit 1), 2 the bit 256 option, and
 * any other value source (bit 512). Modes 0 and 1 also publish their state to AudioDataHolder. All
 * nonzero modes check the on/off button through GuiUtil.setButtonChecked after forcing bit 1024.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.RealtimeActivity;

public final class TriggerToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int mode;
    public final RealtimeActivity.OscilloscopeFragment host;
    public final View root;

    public TriggerToggleListener(RealtimeActivity.OscilloscopeFragment host, View view, int i) {
        this.mode = i;
        this.host = host;
        this.root = view;
    }

    // Each mode toggles one trigger flag bit; slope and source changes also switch the trigger on (bit 1024).
    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean isChecked) {
        int mode = this.mode;
        if (mode == 0) {
            RealtimeActivity.OscilloscopeFragment fragment = this.host;
            View view = this.root;
            IntSetting intSetting = fragment.triggerFlagsSetting;
            // Clearing uses the complement mask: -1025 keeps every bit except 1024, so other
            // trigger bits survive; for example, 1025 unchecked becomes 1.
            intSetting.value = isChecked ? intSetting.value | 1024 : intSetting.value & (-1025);
            AudioDataHolder.triggerOn = isChecked;
            ((Button) view.findViewById(i)).setText(fragment.getString(isChecked ? StringResourceIds.on : StringResourceIds.roll_mode));
            GuiUtil.setTextFromResource(fragment.triggerHintView, StringResourceIds.osz_hint_trigger);
        } else if (mode == 1) {
            RealtimeActivity.OscilloscopeFragment fragment = this.host;
            View view = this.root;
            IntSetting intSetting = fragment.triggerFlagsSetting;
            intSetting.value = isChecked ? intSetting.value | 1 : intSetting.value & (-2);
            // Slope is published as 1 when checked and 2 when unchecked, not as 0 and 1.
            AudioDataHolder.triggerMode = isChecked ? 1 : 2;
            ((Button) view.findViewById(i)).setText(fragment.getString(isChecked ? StringResourceIds.slash : StringResourceIds.backslash));
            // Even an uncheck ends with bit 1024 set: a value of 1 unchecked becomes 0 and then
            // 1024.
            fragment.triggerFlagsSetting.value |= 1024;
            GuiUtil.setTextFromResource(fragment.triggerHintView, isChecked ? StringResourceIds.osz_hint_triggerslope_up : StringResourceIds.osz_hint_triggerslope_down);
            // Checking the on/off button keeps that group's display in step with the bit just
            // forced.
            GuiUtil.setButtonChecked(fragment.onOffToggle, IdRes.buttonRtOszOverlayOszTriggerOnOff, true);
        } else if (mode != 2) {
            RealtimeActivity.OscilloscopeFragment fragment = this.host;
            View view = this.root;
            IntSetting intSetting = fragment.triggerFlagsSetting;
            intSetting.value = isChecked ? intSetting.value | 512 : intSetting.value & (-513);
            ((Button) view.findViewById(i)).setText(isChecked ? "" : "Gen");
            GuiUtil.setTextFromResource(fragment.triggerHintView, isChecked ? StringResourceIds.osz_hint_triggersrc_mic : StringResourceIds.osz_hint_triggersrc_fg);
            fragment.triggerFlagsSetting.value |= 1024;
            GuiUtil.setButtonChecked(fragment.onOffToggle, IdRes.buttonRtOszOverlayOszTriggerOnOff, true);
        } else {
            RealtimeActivity.OscilloscopeFragment fragment = this.host;
            View view = this.root;
            IntSetting intSetting = fragment.triggerFlagsSetting;
            // Bit 256 is set, or cleared with mask -257, which keeps every other bit; bit 1024 is
            // then forced as in the other nonzero modes.
            intSetting.value = isChecked ? intSetting.value | 256 : intSetting.value & (-257);
            ((Button) view.findViewById(i)).setText(isChecked ? "" : "");
            // The hint gets the slash or backslash string through setTextFlashRed rather than a
            // hint resource.
            GuiUtil.setTextFlashRed(fragment.triggerHintView, fragment.getString(isChecked ? StringResourceIds.slash : StringResourceIds.backslash));
            fragment.triggerFlagsSetting.value |= 1024;
            GuiUtil.setButtonChecked(fragment.onOffToggle, IdRes.buttonRtOszOverlayOszTriggerOnOff, true);
        }
    }
}
