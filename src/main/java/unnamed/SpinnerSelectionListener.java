/*
 * Handles spinner selections for one of two hosts, the room pressure map fragment or the realtime
 * activity, and which one is decided by whether fragment is set. For the fragment, the chosen item
 * is read as a LabeledItem and the mode decides whether the view mode, the colour scheme or only
 * the dB label changes, followed by a replot. For the activity, mode 0 picks the FFT window and
 * re-initialises the audio channels. Any other mode copies the six frame spinner choices into the
 * current layout's settings and hides the width and height controls of empty frames.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.RealtimeActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Null when built through the fragment constructor; it is only dereferenced after the fragment
     * check has failed.
     */
    public final RealtimeActivity activity;
    /**
     * Selects the branch taken in onItemSelected; its meaning differs between the fragment and
     * activity hosts.
     */
    public final int mode;

    public SpinnerSelectionListener(RealtimeActivity rtActivity, int mode) {
        this.mode = mode;
        this.activity = rtActivity;
    }

    /** The room pressure map's spinners: 0 view mode, 1 colour range start, 2 range steps, 3 colour scheme. */
    public PressureMapFragment fragment;

    /**
     * Chains with a null activity, so a listener built here always takes the fragment branch of
     * onItemSelected.
     */
    public SpinnerSelectionListener(PressureMapFragment fragment, int mode) {
        this((RealtimeActivity) null, mode);
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
        // The fragment branch must return before the switch, because activity is null whenever
        // fragment is set.
        if (fragment != null) {
            // Assumes every adapter item is a LabeledItem; any other item type fails with
            // ClassCastException.
            LabeledItem item = (LabeledItem) adapterView.getItemAtPosition(position);
            if (mode == 0) {
                // Both values are static, so a change here is seen by every PressureMapFragment
                // instance, not just this one.
                PressureMapFragment.viewModeIndex = item.rank;
                PressureMapFragment.viewModeSetting.value = item.label;
            } else if (mode == 3) {
                PressureMapFragment.colorSchemeSetting.value = item.label;
            } else {
                // Modes 1 and 2, and any other code, only refresh the dB label before the common
                // replot.
                fragment.updateDbLabel();
            }
            fragment.updatePlot();
            return;
        }
        switch (this.mode) {
            case 0:
                RealtimeActivity rtActivity = this.activity;
                // Window changes are ignored while the activity is started; the name is taken from
                // windowNames at the same position, so that list must line up with the spinner's
                // items.
                if (!rtActivity.started) {
                    RealtimeActivity.fftWindowSetting.value = rtActivity.windowNames.get(position).label;
                    this.activity.setMeasurementRunning(true);
                    // The FFT config passed in is built only after the new window name has been
                    // stored in the shared setting.
                    AudioDataHolder dataHolder = AudioController.getInstance().dataHolder;
                    RealtimeActivity rtActivity2 = this.activity;
                    dataHolder.initChannels(rtActivity2, rtActivity2.createFftConfig());
                    GuiUtil.setTextFromResource(this.activity.overlayHintView, StringResourceIds.rt_hint_fftwindow);
                    return;
                }
                return;
            default:
                RealtimeActivity rtActivity3 = this.activity;
                // Selections that arrive while started or while updatingUi is set are not written
                // back into the frame settings.
                if (!rtActivity3.started && !rtActivity3.updatingUi) {
                    rtActivity3.applyFragmentFrames("spinnerRTAOverlayFramexx", true);
                    StringSetting[] stringSettingArr = RealtimeActivity.windowTypes00;
                    RealtimeActivity rtActivity4 = this.activity;
                    // The six frame spinners map in order onto windowTypes00, 01, 10, 11, 20 and
                    // 21 at layoutIndex, which must be a valid index into each of those arrays.
                    stringSettingArr[rtActivity4.layoutIndex].value = rtActivity4.frameSpinners[0].getSelectedItem().toString();
                    StringSetting[] stringSettingArr2 = RealtimeActivity.windowTypes01;
                    RealtimeActivity rtActivity5 = this.activity;
                    stringSettingArr2[rtActivity5.layoutIndex].value = rtActivity5.frameSpinners[1].getSelectedItem().toString();
                    StringSetting[] stringSettingArr3 = RealtimeActivity.windowTypes10;
                    RealtimeActivity rtActivity6 = this.activity;
                    stringSettingArr3[rtActivity6.layoutIndex].value = rtActivity6.frameSpinners[2].getSelectedItem().toString();
                    StringSetting[] stringSettingArr4 = RealtimeActivity.windowTypes11;
                    RealtimeActivity rtActivity7 = this.activity;
                    stringSettingArr4[rtActivity7.layoutIndex].value = rtActivity7.frameSpinners[3].getSelectedItem().toString();
                    StringSetting[] stringSettingArr5 = RealtimeActivity.windowTypes20;
                    RealtimeActivity rtActivity8 = this.activity;
                    stringSettingArr5[rtActivity8.layoutIndex].value = rtActivity8.frameSpinners[4].getSelectedItem().toString();
                    StringSetting[] stringSettingArr6 = RealtimeActivity.windowTypes21;
                    RealtimeActivity rtActivity9 = this.activity;
                    stringSettingArr6[rtActivity9.layoutIndex].value = rtActivity9.frameSpinners[5].getSelectedItem().toString();
                    View rootView = this.activity.findViewById(android.R.id.content).getRootView();
                    // 8 is View.GONE and 0 is View.VISIBLE: a right-hand frame whose type is "-"
                    // loses its width label and seek bar.
                    GuiUtil.setVisibilityForIds(rootView, "-".equals(RealtimeActivity.windowTypes01[this.activity.layoutIndex].value) ? 8 : 0, ViewIds.textViewRTAOverlayFrameW01, ViewIds.seekBarRTAOverlayFrameW01);
                    GuiUtil.setVisibilityForIds(rootView, "-".equals(RealtimeActivity.windowTypes11[this.activity.layoutIndex].value) ? 8 : 0, ViewIds.textViewRTAOverlayFrameW11, ViewIds.seekBarRTAOverlayFrameW11);
                    GuiUtil.setVisibilityForIds(rootView, "-".equals(RealtimeActivity.windowTypes21[this.activity.layoutIndex].value) ? 8 : 0, ViewIds.textViewRTAOverlayFrameW21, ViewIds.seekBarRTAOverlayFrameW21);
                    // A row's height control is hidden only when both of its frames are "-"; with
                    // windowTypes10 "-" and windowTypes11 set to a real type, H1 stays visible.
                    GuiUtil.setVisibilityForIds(rootView, ("-".equals(RealtimeActivity.windowTypes10[this.activity.layoutIndex].value) && "-".equals(RealtimeActivity.windowTypes11[this.activity.layoutIndex].value)) ? 8 : 0, ViewIds.textViewRTAOverlayFrameH1, ViewIds.seekBarRTAOverlayFrameH1);
                    GuiUtil.setVisibilityForIds(rootView, ("-".equals(RealtimeActivity.windowTypes20[this.activity.layoutIndex].value) && "-".equals(RealtimeActivity.windowTypes21[this.activity.layoutIndex].value)) ? 8 : 0, ViewIds.textViewRTAOverlayFrameH2, ViewIds.seekBarRTAOverlayFrameH2);
                    return;
                }
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // The switch is empty, so clearing the selection changes nothing in any mode.
        switch (this.mode) {
        }
    }

    private final void onFirstSelection(AdapterView<?> adapterView) {
    }

    private final void onSecondSelection(AdapterView<?> adapterView) {
    }
}
