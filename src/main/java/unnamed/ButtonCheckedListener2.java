/*
 * Handles check changes of many MaterialButtonToggleGroups through one listener class. The kind
 * chosen at construction picks a switch branch, and target is cast to the screen, fragment or
 * button that branch works on, so a kind paired with the wrong target type fails with a
 * ClassCastException. Branches 0 to 10 each serve one screen, and any other kind falls to the
 * waterfall branch. Most branches read the checked id, update fields of the target or static
 * settings shared with other classes (music service, oscilloscope and realtime flags, dB
 * weighting, DRC phase settings, waterfall settings), then refresh a hint text or plot.
 */
package unnamed;
import com.calvirio.ra_meter.R;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.CalibrationCurve;
import com.calvirio.hifiapps.FirDecorationConfActivity;
import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.util.Locale;
import java.util.Vector;

public final class ButtonCheckedListener2 implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Selects the switch branch in onButtonChecked; values other than 0 to 10 go to the waterfall
     * branch.
     */
    public final int kind;
    /**
     * Object the branch works on; its runtime type must match the one that kind's branch casts to.
     */
    public final Object target;

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                CalibrationCurve calibrationCurve = (CalibrationCurve) this.target;
                // Only the editor-block button is handled; events for other ids change nothing.
                if (checkedId == ViewIds.buttonCalCurveBlockEditor) {
                    SharedPreferences mySharedPreferences = calibrationCurve.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // The flag is saved on every check and uncheck of this button, before the
                    // message or the editor text below is set.
                    editor.putBoolean("CALCURVE_EDITOR_BLOCKED", isChecked);
                    editor.apply();
                    // defaultValue is reused as the text to show: it ends as a message when
                    // blocking, and as the editor text or an empty string when unblocking.
                    String defaultValue = "";
                    if (isChecked) {
                        String string = mySharedPreferences.getString("CALIBRATIONCURVE_ENTERED", defaultValue);
                        // With no entered calibration curve stored, a fixed English or German
                        // notice is picked; otherwise the resource format gets the stored curve
                        // text and this button's label as its two arguments.
                        if (string.isEmpty()) {
                            defaultValue = AudioUtil2.pickLocalized("Editor is blocked to avoid crash due to large calibration files", "Editor blockiert um Absturz durch gro\u00dfe Kalibrierungsdatei zu vermeiden");
                        } else {
                            String string2 = calibrationCurve.getString(StringResourceIds.crash_calibration_file_too_large);
                            Button button = (Button) calibrationCurve.findViewById(checkedId);
                            defaultValue = String.format(Locale.ENGLISH, string2, string, button.getText());
                        }
                        GuiUtil.showMessageBoxOnUiThread(calibrationCurve, "", defaultValue);
                    } else {
                        // Unblocking puts the kept editorText back into the edit field, or an
                        // empty string when editorText is null.
                        TextView textView = calibrationCurve.curveEditText;
                        String string3 = calibrationCurve.editorText;
                        if (string3 != null) {
                            defaultValue = string3;
                        }
                        textView.setText(defaultValue);
                    }
                }
                return;
            }
            case 1: {
                CVPQueueDialogFragment cVPQueueDialogFragment = (CVPQueueDialogFragment) this.target;
                // Without a connected service, only an error message of type 2 is shown.
                if (LoggerFactory.musicService != null) {
                    // Events are acted on only while isViewCreated is false; otherwise the toggle
                    // is ignored.
                    if (!cVPQueueDialogFragment.isViewCreated) {
                        FileUtils.logSetting(cVPQueueDialogFragment.requireActivity(), true, "DlgCVPlayerQueue", 1,
                                ".materialButtonToggleGroupCVPQ_startPause->" + (isChecked ? "resumePlaying" : "pauseSong"));
                        if (isChecked) {
                            // The static service is read again and null-checked before each call,
                            // so a service cleared after the outer check is not called.
                            MusicService service = LoggerFactory.musicService;
                            if (service != null) {
                                service.play2("MuPlRemote.resumePlaying by materialButtonToggleGroupCVPQ_startPause");
                            }
                        } else {
                            MusicService service = LoggerFactory.musicService;
                            if (service != null) {
                                service.pause2("MuPlRem by materialButtonToggleGroupCVPQ_startPause");
                            }
                        }
                    }
                } else {
                    GuiUtil.showMessageForType(cVPQueueDialogFragment.requireContext(), null, "Error: Service not connected", null, 2);
                }
                return;
            }
            case 2: {
                ChannelHelperDialog channelHelperDialog = (ChannelHelperDialog) this.target;
                // Uncheck events are ignored; the newly checked button alone decides which of the
                // two layouts is visible, and an unknown id leaves both as they are.
                if (!isChecked) return;
                if (checkedId == ViewIds.buttonChHlpPos) {
                    channelHelperDialog.indexLayout.setVisibility(View.GONE);
                    channelHelperDialog.lrLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == ViewIds.buttonChHlpIdx) {
                    channelHelperDialog.indexLayout.setVisibility(View.VISIBLE);
                    channelHelperDialog.lrLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                TextView textView = ((DrcOptimizeDialog) this.target).hintText;
                // Runs on check and uncheck alike. The hint ends with "1", "2" or "mix" per id and
                // with nothing for any other id; for example, version 2 gives "Start optimization
                // with VERSION 2" in English.
                StringBuilder stringBuilder = new StringBuilder().append(AudioUtil2.pickLocalized("Start optimization with VERSION ", "Starte Optimierung mit VERSION "));
                String string = "";
                if (checkedId == IdRes.buttonOptOverlayVersion1) {
                    string = "1";
                } else if (checkedId == IdRes.buttonOptOverlayVersion2) {
                    string = "2";
                } else if (checkedId == IdRes.buttonOptOverlayVersionMix) {
                    string = "mix";
                }
                textView.setText(stringBuilder.append(string).toString());
                return;
            }
            case 4: {
                FirDecorationConfActivity firDecorationConfActivity = (FirDecorationConfActivity) this.target;
                // pendingConfig is created once from the resolved source and then kept; it holds
                // the settings edited on this screen while the other choice is shown.
                firDecorationConfActivity.pendingConfig = firDecorationConfActivity.pendingConfig != null ? firDecorationConfActivity.pendingConfig : new SoundConfig(firDecorationConfActivity, firDecorationConfActivity.resolveSource(), 2);
                // The log says "this" only for a check of the use-this button; every other event,
                // unchecks included, logs "odc".
                FileUtils.logSetting(firDecorationConfActivity, true, "FirDecorationConfAc", 1, "materialButtonToggleGroupDecoConfUse " + (isChecked && checkedId == ViewIds.buttonDecoConfUseThis ? "this" : "odc"));
                // Choosing this screen's settings hides the overlay and restores the stashed
                // pendingConfig into the source's decorationConf before applying it.
                if (isChecked && checkedId == ViewIds.buttonDecoConfUseThis) {
                    firDecorationConfActivity.overlayView.setVisibility(View.GONE);
                    firDecorationConfActivity.resolveSource().decorationConf.copyFrom(firDecorationConfActivity.pendingConfig);
                    firDecorationConfActivity.applyConfig(firDecorationConfActivity.resolveSource().decorationConf);
                    firDecorationConfActivity.hintView.setText(StringResourceIds.current_settings);
                    return;
                }
                // Past this point only a check of the odc button proceeds; other events end after
                // the log line.
                if (!isChecked || checkedId != ViewIds.buttonDecoConfUseOdc) return;
                firDecorationConfActivity.overlayView.setVisibility(View.VISIBLE);
                // Current GUI values are written into decorationConf first: bass boost from the
                // control, widening as twice the seek bar progress (progress 30 gives 60), and the
                // EQ bands rebuilt from eqBands in order.
                if (firDecorationConfActivity.resolveSource() != null) {
                    firDecorationConfActivity.resolveSource().decorationConf.bassBoost = (int) firDecorationConfActivity.bassBoostControl.value;
                    firDecorationConfActivity.resolveSource().decorationConf.setBasisWidening(firDecorationConfActivity, firDecorationConfActivity.channelMixSeekBar.getProgress() * 2, "guiToPlayerConf");
                    firDecorationConfActivity.resolveSource().decorationConf.bands.clear();
                    for (GainHolder band : (Vector<GainHolder>) firDecorationConfActivity.eqBands) {
                        firDecorationConfActivity.resolveSource().decorationConf.bands.add(new BandEntry(band.f_Hz, band.getValue()));
                    }
                }
                // The order matters: the GUI state is stashed into pendingConfig, then
                // decorationConf is overwritten with liveConfig and applied, so switching back to
                // this screen's settings can restore the edits.
                firDecorationConfActivity.pendingConfig.copyFrom(firDecorationConfActivity.resolveSource().decorationConf);
                firDecorationConfActivity.resolveSource().decorationConf.copyFrom(firDecorationConfActivity.liveConfig);
                firDecorationConfActivity.applyConfig(firDecorationConfActivity.resolveSource().decorationConf);
                firDecorationConfActivity.hintView.setText(StringResourceIds.settings_when_opening);
                return;
            }
            case 5: {
                Button button = (Button) this.target;
                // target is the button itself; events of other buttons in the group change
                // nothing.
                if (isChecked && checkedId == button.getId()) {
                    ((MaterialButton) button).setIconResource(R.drawable.arrow_right);
                    // Checked sets both static flags true and shows the arrow icon; unchecked
                    // clears both and shows the pause icon.
                    Oscilloscope.running = true;
                    RealtimeActivity.processingSuspended = true;
                } else if (!isChecked && checkedId == button.getId()) {
                    ((MaterialButton) button).setIconResource(R.drawable.ic_pause_black_24dp);
                    Oscilloscope.running = false;
                    RealtimeActivity.processingSuspended = false;
                }
                return;
            }
            case 6: {
                RealtimeActivity realtimeActivity = (RealtimeActivity) this.target;
                // checkedId and isChecked are ignored, so each event flips the static weighting
                // setting between 0 and 1. From 0 the label becomes "dBA", the value 1 and
                // weighting is enabled; from 1 the label becomes "dB", the value 0 and weighting
                // is disabled.
                IntSetting intSetting = RealtimeActivity.dBWeightingSetting;
                boolean bl = intSetting.value == 0;
                realtimeActivity.dBButton.setText(bl ? "dBA" : "dB");
                intSetting.value = bl ? 1 : 0;
                SpectrumAnalyzer.weightingEnabled = bl;
                GuiUtil.setTextFromResource(realtimeActivity.overlayHintView, StringResourceIds.rt_hint_dba);
                return;
            }
            case 7: {
                RealtimeActivity.RtaFragment rtaFragment = (RealtimeActivity.RtaFragment) this.target;
                if (isChecked) {
                    // Only the left-input id gives "L"; any other checked id gives "R". The curve
                    // series is removed and rebuilt so the plot follows the new channel.
                    rtaFragment.micChannelSetting.value = checkedId == IdRes.buttonRtRtaOverlayIn_L ? "L" : "R";
                    XYPlotUtils.removeAllSeries(rtaFragment.plot, "SET_OF_CURVES");
                    rtaFragment.createSetOfCurvesSeries();
                }
                return;
            }
            case 8: {
                RealtimeActivity.SpectrogramFragment spectrogramFragment = (RealtimeActivity.SpectrogramFragment) this.target;
                if (!isChecked) return;
                // Same channel choice as the RTA branch, but nothing is redrawn here.
                spectrogramFragment.micChannelSetting.value = checkedId == IdRes.buttonRtSpgOverlayIn_L ? "L" : "R";
                return;
            }
            case 9: {
                FrOverlayFragment frOverlayFragment = (FrOverlayFragment) this.target;
                // Nothing happens while seekUpdatesSuppressed is set or on uncheck events.
                if (!frOverlayFragment.seekUpdatesSuppressed && isChecked) {
                    // The phase settings of the active DRC folder are changed in place, so every
                    // holder of that object sees the new values.
                    DrcSettings drcSettings = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].phaseSettings;
                    // Smoothing is cleared and mpAmount set to 1 for every button; each button
                    // then sets epAmount: mp 0, soft 0.5, full 1, and lin 0 with mpAmount also 0.
                    drcSettings.epSmoothing = 0.0;
                    drcSettings.mpSmoothing = 0.0;
                    drcSettings.mpAmount = 1.0;
                    if (checkedId == ViewIds.buttonDRCOverlayFR_EP_mp) {
                        frOverlayFragment.drcHintText.setText(StringResourceIds.fr_hint_phase_mp);
                        drcSettings.epAmount = 0.0;
                    } else if (checkedId == ViewIds.buttonDRCOverlayFR_EP_soft) {
                        frOverlayFragment.drcHintText.setText(frOverlayFragment.getString(StringResourceIds.fr_hint_phase_soft) + frOverlayFragment.getString(StringResourceIds.explaination_excess_phase));
                        drcSettings.epAmount = 0.5;
                    } else if (checkedId == ViewIds.buttonDRCOverlayFR_EP_full) {
                        frOverlayFragment.drcHintText.setText(StringResourceIds.fr_hint_phase_full);
                        drcSettings.epAmount = 1.0;
                    } else if (checkedId == ViewIds.buttonDRCOverlayFR_EP_lin) {
                        frOverlayFragment.drcHintText.setText(StringResourceIds.fr_hint_phase_lin);
                        drcSettings.epAmount = 0.0;
                        drcSettings.mpAmount = 0.0;
                    } else {
                        // An unknown id is logged and otherwise handled like the mp choice,
                        // without its hint.
                        FileUtils.logError(frOverlayFragment.activity, "RAF", "36486 Notbetrieb. unknown ID in materialButtonToggleGroupDRCOverlayFR_EP.addOnButtonCheckedListener", null);
                        drcSettings.epAmount = 0.0;
                    }
                    // The plot is refreshed after every branch above, the unknown-id case
                    // included.
                    frOverlayFragment.refreshDrcCurvesPlot("btn_[mp|soft|..]", true);
                }
                return;
            }
            case 10: {
                T60Fragment t60Fragment = (T60Fragment) this.target;
                // Acts only while viewCreated is false. The checked id picks which of the three
                // display flags takes isChecked; the hint and the redraw follow every event, even
                // for an unknown id.
                if (!t60Fragment.viewCreated) {
                    if (checkedId == IdRes.buttonT60OverlayAVG) {
                        t60Fragment.showAverageSeries = isChecked;
                    } else if (checkedId == IdRes.buttonT60OverlayIndividualMeasurements) {
                        t60Fragment.showIndividualSeries = isChecked;
                    } else if (checkedId == IdRes.buttonT60OverlayErrorBars) {
                        t60Fragment.showErrorBars = isChecked;
                    }
                    t60Fragment.overlayHint.setText(StringResourceIds.t60_hint_toggleButtonT60OverlayAvg);
                    t60Fragment.redrawPlot();
                }
                return;
            }
            default: {
                WaterfallFragment waterfallFragment = (WaterfallFragment) this.target;
                // Acts only while viewCreated is false. The label of the checked button is parsed
                // as an integer for the setting that matches the group; a label that fails to
                // parse keeps the default.
                if (!waterfallFragment.viewCreated) {
                    String str = PlotUtil.checkedButtonText(group);
                    // Defaults are smoothing 3 (n2 takes n before parsing), highest frequency
                    // Integer.MAX_VALUE, and slice and FFT-time reduction 1. For example, a label
                    // "4" in the smoothing group stores 4.
                    int n = 3;
                    int n2 = 1;
                    if (group == waterfallFragment.smoothingToggleGroup) {
                        IntSetting intSetting = WaterfallFragment.catmullRomSetting;
                        str = PlotUtil.checkedButtonText(waterfallFragment.smoothingToggleGroup);
                        n2 = n;
                        try {
                            n2 = Integer.parseInt(str);
                        }
                        catch (Exception exception) {
                            // not a number: keep the default
                        }
                        intSetting.value = n2;
                        waterfallFragment.hintView.setText(StringResourceIds.wf_hint_smoothing);
                    } else if (group == waterfallFragment.highestFreqToggleGroup) {
                        IntSetting intSetting = WaterfallFragment.maxFreqSetting;
                        str = PlotUtil.checkedButtonText(waterfallFragment.highestFreqToggleGroup);
                        n = Integer.MAX_VALUE;
                        try {
                            n = Integer.parseInt(str);
                        }
                        catch (Exception exception) {
                            // not a number: keep the default
                        }
                        intSetting.value = n;
                        waterfallFragment.hintView.setText(StringResourceIds.wf_hint_fr);
                    } else if (group == waterfallFragment.slicesReductionToggleGroup) {
                        IntSetting intSetting = WaterfallFragment.slicesReductionSetting;
                        str = PlotUtil.checkedButtonText(waterfallFragment.slicesReductionToggleGroup);
                        try {
                            n2 = Integer.parseInt(str);
                        }
                        catch (Exception exception) {
                            // not a number: keep the default
                        }
                        intSetting.value = n2;
                        waterfallFragment.hintView.setText(StringResourceIds.wf_hint_slices);
                    } else if (group == waterfallFragment.fftTimeReductionToggleGroup) {
                        IntSetting intSetting = WaterfallFragment.fftReductionSetting;
                        str = PlotUtil.checkedButtonText(waterfallFragment.fftTimeReductionToggleGroup);
                        try {
                            n2 = Integer.parseInt(str);
                        }
                        catch (Exception exception) {
                            // not a number: keep the default
                        }
                        intSetting.value = n2;
                        waterfallFragment.hintView.setText(StringResourceIds.wf_hint_fft_time_reduction);
                    }
                    // The settings are only stored here; the toast, shown whichever group fired,
                    // asks the user to press redraw to apply them.
                    GuiUtil.showToastLong(waterfallFragment.responseActivity, String.format(Locale.ENGLISH, waterfallFragment.getString(StringResourceIds.klicken_sie_s_um), waterfallFragment.getString(StringResourceIds.redraw)));
                }
                return;
            }
        }
    }

    /**
     * kind and target must be paired to match the cast in kind's branch of onButtonChecked.
     */
    public ButtonCheckedListener2(int n, Object object) {
        this.kind = n;
        this.target = object;
    }
}
