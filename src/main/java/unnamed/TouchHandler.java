/*
 * A single touch listener serves three screens, chosen by the constructor: mode 0 for a burst
 * dialog, 1 for a DRC mix dialog, 2 for a suggestion host and its text view. Modes 0 and 1 map the
 * touch from screen to plot series coordinates and record the press point in startPoint; mode 2
 * keeps the AutoCompleteTextView there instead. Mode 1 lets presses and drags set and move start
 * and end frames, and mode 0 plays the wave nearest in height to a tap. onTouch returns false in
 * every branch, so events are never consumed.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.Vector;

public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    /**
     * Declared as Object because it holds a PointF in modes 0 and 1 but the text view in mode 2.
     * The casts in onTouch rely on mode matching the constructor used.
     */
    public Object startPoint;
    public final Object target;

    public TouchHandler(DrcMixDialog picker) {
        mode = 1;
        target = picker;
        startPoint = new PointF(0, 0);
    }

    public TouchHandler(BurstDialogFragment dialog) {
        mode = 0;
        target = dialog;
        startPoint = new PointF(0, 0);
    }

    public TouchHandler(SuggestionHost host, AutoCompleteTextView textView) {
        mode = 2;
        this.target = host;
        this.startPoint = textView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                final SuggestionHost suggestionHost = (SuggestionHost) this.target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release more than 300 ms after the last tap clears pending, as does a
                    // negative gap when the wall clock went back. The dropdown is dismissed in
                    // every case.
                    long time = System.currentTimeMillis() - suggestionHost.lastTapTime;
                    if (time > 300 || time < 0) {
                        suggestionHost.pending = false;
                    }
                    SuggestionHost.dismissDropdown(suggestionHost, (AutoCompleteTextView) startPoint);
                }
                return false;
            } else {
                DrcMixDialog drcMixDialog = (DrcMixDialog) this.target;
                try {
                    // The assertion message names whichever object is missing; for example, a null
                    // plot with a valid event gives " Plot undefined".
                    AudioUtil2.checkAssertion(((event != null) ? "" : "event undefined") + " " + ((drcMixDialog.plot != null) ? "" : "Plot undefined"), event != null && drcMixDialog.plot != null);
                    float xSeriesAtScreenCoord = drcMixDialog.plot.screenToSeriesX(event.getX()).floatValue();
                    float ySeriesAtScreenCoord = drcMixDialog.plot.screenToSeriesY(event.getY()).floatValue();
                    // The series x becomes a frame index by multiplying by sampleRate and
                    // truncating; for example, 0.5 × 48000 gives frame 24000.
                    long time = (long) (drcMixDialog.sampleRate * xSeriesAtScreenCoord);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            startPoint = new PointF(xSeriesAtScreenCoord, ySeriesAtScreenCoord);
                            // A value of -1 in either frame means no range exists yet. The first
                            // press then creates the one-frame range [time, time + 1] and sets
                            // automixMode 2, which the move case requires.
                            if (drcMixDialog.startFrame == -1 || drcMixDialog.endFrame == -1) {
                                drcMixDialog.automixMode = 2;
                                drcMixDialog.startFrame = time;
                                drcMixDialog.endFrame = time + 1;
                                drcMixDialog.drawStartEnd(true);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (drcMixDialog.automixMode != 2 || drcMixDialog.startFrame == -1 || drcMixDialog.endFrame == -1) {
                                break;
                            }
                            // move whichever bound is closer to the touch point
                            if (drcMixDialog.startFrame > time || Math.abs(drcMixDialog.startFrame - time) < Math.abs(drcMixDialog.endFrame - time)) {
                                // A touch left of startFrame always moves the start, and the clamp
                                // keeps it at least one frame below endFrame. Example: start 100,
                                // end 200, touch 180; 80 is not less than 20, so the else branch
                                // moves the end to 180.
                                drcMixDialog.startFrame = Math.min(time, drcMixDialog.endFrame - 1);
                            } else {
                                // The clamp keeps endFrame at least one frame past startFrame, so
                                // the range never collapses or inverts.
                                drcMixDialog.endFrame = Math.max(time, drcMixDialog.startFrame + 1);
                            }
                            drcMixDialog.drawStartEnd(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            boolean x = xSeriesAtScreenCoord / Math.max(1e-10, ((PointF) startPoint).x) < 1.05 && xSeriesAtScreenCoord / Math.max(1e-10, ((PointF) startPoint).x) > .95;
                            boolean y = Math.abs(ySeriesAtScreenCoord - ((PointF) startPoint).y) < 5;
                            break;
                    }
                } catch (Exception e) {
                    // Failures are not propagated. The user sees a toast with an English or German
                    // message chosen by pickLocalized, and the error is logged along with the
                    // event text.
                    GuiUtil.showToastLong(drcMixDialog.getContext(), "Error. " + AudioUtil2.pickLocalized("Touch event could not be processed. Message: ", "Touch-Event konnte nicht verarbeitet werden. Message: ") + e);
                    FileUtils.logError(drcMixDialog.getContext(), "DialogDrcMix", "47858 _event=" + event, e);
                }
                return false;
            }
        } else {
            final BurstDialogFragment burstDialogFragment = (BurstDialogFragment) this.target;
            // Burst mode maps the touch to series coordinates before the switch, so all three
            // actions use the same values.
            float touchXinSeries = burstDialogFragment.burstPlot.screenToSeriesX(event.getX()).floatValue();
            float touchYinSeries = burstDialogFragment.burstPlot.screenToSeriesY(event.getY()).floatValue();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startPoint = new PointF(touchXinSeries, touchYinSeries);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // A release counts as a tap when its x is within 5% of the press x and its y
                    // within 5 units. The divisor is floored at 1e-10 to avoid dividing by zero.
                    // Example: press x 2.0 and release x 2.08 give a ratio of 1.04, which passes.
                    boolean x = touchXinSeries / Math.max(1e-10, ((PointF) startPoint).x) < 1.05 && touchXinSeries / Math.max(1e-10, ((PointF) startPoint).x) > .95;
                    boolean y = Math.abs(touchYinSeries - ((PointF) startPoint).y) < 5;
                    if (x && y) {
                        burstDialogFragment.caricatureToggle.getCheckedButtonId();
                        // Pick the wave with the closest height to the click point
                        burstDialogFragment.selectedEntry = null;
                        final ConvolutionMode2 selectedCurve = burstDialogFragment.getSelectedMode();
                        // selectedEntry was reset just above, so an earlier selection is never
                        // reused. Because the comparison is strict, a tie keeps the earlier curve
                        // in cachedCurves.
                        for (final CurveDataSource waveEntry : (Vector<CurveDataSource>) burstDialogFragment.cachedCurves) {
                            if (waveEntry.curveType == selectedCurve) {
                                if (burstDialogFragment.selectedEntry == null || Math.abs(waveEntry.value - touchYinSeries) < Math.abs(burstDialogFragment.selectedEntry.value - touchYinSeries)) {
                                    burstDialogFragment.selectedEntry = waveEntry;
                                }
                            }
                        }
                        final CurveDataSource waveEntry = burstDialogFragment.selectedEntry;
                        if (waveEntry != null) {
                            final StringBuffer log = new StringBuffer("playSound(" + (double) touchXinSeries + ")\n");
                            try {
                                // An out-of-range activeDrcIndex or a missing drcCalc throws here
                                // and lands in the catch below, which logs the text collected so
                                // far.
                                log.append("vOneDrcFolder01[" + DrcResponseFragment.activeDrcIndex + "" + PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].drcCalc);
                                SignalMixer instance = SignalMixer.INSTANCE;
                                // Asserts that the active folder's delayRlMs is at most 30 before
                                // the buffers are prepared.
                                AudioUtil2.checkAssertion("47604 delay=" + PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].drcCalc.delayRlMs, (30.0 >= PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].drcCalc.delayRlMs));
                                final int TARGET_SAMPLE_RATE = LoadLock.SAMPLE_RATE / 2;
                                int size = Math.max(waveEntry.seriesA != null ? waveEntry.seriesA.size() : 0, waveEntry.seriesB != null ? waveEntry.seriesB.size() : 0);
                                // Each channel gets at least half of LoadLock.SAMPLE_RATE samples,
                                // or the longer series if that is bigger. Example: SAMPLE_RATE
                                // 48000 with series of 10000 and 30000 points gives 30000.
                                size = Math.max(TARGET_SAMPLE_RATE, size);
                                ((SpectrumBuffer) waveEntry.channelA.pcSettings.data).values = new double[size];
                                ((SpectrumBuffer) waveEntry.channelB.pcSettings.data).values = new double[size];

                                // largest value above the offset, used to normalize both channels
                                double maximum = 0;
                                for (int i = 0; waveEntry.seriesA != null && i < waveEntry.seriesA.size(); i++) {
                                    maximum = Math.max(maximum, waveEntry.seriesA.getY(i).doubleValue() - waveEntry.offsetA);
                                }
                                for (int i = 0; waveEntry.seriesB != null && i < waveEntry.seriesB.size(); i++) {
                                    maximum = Math.max(maximum, waveEntry.seriesB.getY(i).doubleValue() - waveEntry.offsetB);
                                }
                                // Channel A is filled only when the tap x is below 1.2 and channel
                                // B only when it is above 0.8, so taps between them fill both. A
                                // skipped channel keeps the zeros of its fresh array.
                                if (waveEntry.seriesA != null && touchXinSeries < 1.2) {
                                    // Dividing by the shared maximum scales the loudest
                                    // offset-corrected sample of either series to 1. Example:
                                    // offset 2 and peak 6 give maximum 4, so a sample of 4 becomes
                                    // 0.5.
                                    for (int i = 0; i < waveEntry.seriesA.size(); i++) {
                                        ((SpectrumBuffer) waveEntry.channelA.pcSettings.data).values[i] = (waveEntry.seriesA.getY(i).doubleValue() - waveEntry.offsetA) / maximum;
                                    }
                                }
                                if (waveEntry.seriesB != null && touchXinSeries > .8) {
                                    for (int i = 0; i < waveEntry.seriesB.size(); i++) {
                                        ((SpectrumBuffer) waveEntry.channelB.pcSettings.data).values[i] = (waveEntry.seriesB.getY(i).doubleValue() - waveEntry.offsetB) / maximum;
                                    }
                                }
                                // Both channels get the same new loggingFlag, the inverse of
                                // channel A's current value, so each played tap toggles it.
                                waveEntry.channelA.loggingFlag = waveEntry.channelB.loggingFlag = !waveEntry.channelA.loggingFlag;
                                final AudioTrackManager audioTrackManager = AudioTrackManager.getInstance();
                                // Playback starts on the manager's current output device, with the
                                // selected entry wrapped in a ConvolverHolder.
                                audioTrackManager.startPlaying(waveEntry.host.getHostContext(), new ConvolverHolder(waveEntry), "", 1, audioTrackManager.outputDevice);
                            } catch (Exception e) {
                                GuiUtil.showToastLong(waveEntry.host.getHostActivity(), "error 35575, please restart");
                                FileUtils.logError(waveEntry.host.getHostContext(), "",
                                        "35575 " + log, e);
                            }
                        } else {
                            // Reached when no cached curve has the selected mode; a message box is
                            // shown instead of playing.
                            GuiUtil.showMessageBoxOnUiThread(burstDialogFragment.activity, null, "No playable wave found.");
                        }
                    }
                    break;
            }
            return false;
        }
    }

}
