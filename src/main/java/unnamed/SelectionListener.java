/*
 * Reacts to spinner selections on several screens, and kind chooses both the expected type of
 * target and what the selection changes. Depending on kind, the branches save a choice in the
 * shared preferences file or in a static setting, or write it into a model object, and then
 * refresh the affected view. The choices are the player's sound profile, the target curve, the raw
 * file plot with its format guess, mix beat parameters, equalizer text, the song position list, a
 * drop-down preference value, room placement and the waterfall's wavelet resolution. Only kind 2
 * reacts when the selection is cleared.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.preference.DropDownPreference;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.DefaultTargetCurveActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/** Item selection listener shared by several spinners; {@link #kind} selects the behaviour. */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public SelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch(kind) {
        case 0:
            try {
                // The position is range checked and the item must carry a tag before it is used.
                // Otherwise an empty sound setting is stored, so picking an untagged entry clears
                // the saved choice.
                SharedPreferences.Editor e = ((CVPlayerActivity)target).getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
                if(position >= 0 && position < ((CVPlayerActivity)target).soundItems.size() && ((LabeledItem)((CVPlayerActivity)target).soundItems.get(position)).tag!=null) {
                    e.putString("cvplayer_sound_setting", ((OneDrcFolder)((LabeledItem)((CVPlayerActivity)target).soundItems.get(position)).tag).visibleName);
                    final LabeledItem item = (LabeledItem)((CVPlayerActivity)target).soundItems.get(position);
                    // The chosen folder becomes the static selectedSound, and its convolution
                    // filters are loaded right away with the folder's visible name in the reason
                    // text.
                    CVPlayerActivity.selectedSound = ((OneDrcFolder)item.tag);
                    LoggerFactory.loadConvolutionFilters((CVPlayerActivity)target, 1, CVPlayerActivity.selectedSound, "spinnerCVPsound:"+ ((OneDrcFolder)item.tag).visibleName);
                    String d = CVPlayerActivity.selectedSound.drcDirName;
                    // A null directory name is treated as empty, so it matches none of the
                    // prefixes and no welcome is shown.
                    if(d==null)
                        d="";
                    if(d.indexOf("DEFAULT_")>-1 ||d.indexOf("ENERGY_")>-1 ||d.indexOf("SMILE_")>-1 ||d.indexOf("STRONG_")>-1) {
                        CVPlayerActivity.showDrcWelcome((CVPlayerActivity)target);
                    }
                } else {
                    e.putString("cvplayer_sound_setting", "");
                }
                // apply writes the edit in the background. Afterwards the detail adapter, if
                // present, is told to redraw.
                e.apply();
                if(((CVPlayerActivity)target).detailAdapter!=null)
                    ((CVPlayerActivity)target).detailAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // A failure in this branch is logged and shown in a message box rather than thrown
                // to the spinner.
                FileUtils.logError((CVPlayerActivity)target, "CVPlAc", "58756 ", e);
                GuiUtil.showMessageBoxOnUiThread((CVPlayerActivity)target, "", e.getMessage());
            }
            break;

        case 1: {
            SharedPreferences.Editor e = ((DefaultTargetCurveActivity)target).getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
            // The tagged curve's id value is saved as targetcurve_id, and this write comes before
            // plotTargetCurve draws the curve.
            e.putInt("targetcurve_id", ((TargetCurve)((LabeledItem)((DefaultTargetCurveActivity)target).targetCurveItems.get(position)).tag).curveIdParam.value);
            e.apply();
            DefaultTargetCurveActivity.plotTargetCurve((DefaultTargetCurveActivity)target);
            break;
        }

        case 2: {
            DrcFileReaderFragment f = (DrcFileReaderFragment)target;
            Vector files = f.files;
            FileUtils.logSetting(f.requireActivity(), true, "DlgFR", 1, "DialogDrcFileReader.refresh");
            // File, endian and format are read back from the three spinners rather than from
            // position, so the outcome is the same whichever spinner fired.
            int index = f.fileSpinner.getSelectedItemPosition();
            if(index<0 || index>=files.size())
                GuiUtil.showToastLong(f.requireContext(), "Please select a file");
            else {
                ImportedFile file = (ImportedFile)files.get(index);
                // The endian and format indices are stored in static fields before readSamples
                // runs.
                DrcFileReaderFragment.endianIndex = f.endianSpinner.getSelectedItemPosition();
                DrcFileReaderFragment.formatIndex = f.formatSpinner.getSelectedItemPosition();
                if(DrcFileReaderFragment.formatIndex<0 || DrcFileReaderFragment.formatIndex>=f.formatSpinner.getCount())
                    GuiUtil.showToastLong(f.requireContext(), "Please select a format (Integer, Float...)");
                else {
                    double[] samples = DrcFileReaderFragment.readSamples(file, f.requireContext());
                    double min=9e99, max=-9e99, avg=0, absMax=0;
                    int absMaxPos = 0;
                    // One pass finds the range, the sum of absolute values and the peak position.
                    // The negated comparisons also assign NaN samples to min and max. With an
                    // empty array the loop does nothing, avg becomes 0/0, which is NaN, and the
                    // result is reported as a probably wrong format.
                    for(int i=0; i<samples.length; i++) {
                        double d = samples[i];
                        if(!(min<d))
                            min = d;
                        if(!(max>d))
                            max = d;
                        d = Math.abs(d);
                        avg += d;
                        if(absMax<d) {
                            absMax = d;
                            absMaxPos = i;
                        }
                    }
                    avg /= samples.length;
                    int pos = absMaxPos;

                    f.plot.setDomainLabel("");
                    // Show at most 20000 samples around the absolute maximum
                    int start = Math.max(0, Math.min(pos-10000, samples.length-20000));
                    // Worked example: with 50000 samples and the peak at 35000, start is max(0,
                    // min(25000, 30000)) = 25000 and lngth is 20000. With 8000 samples start
                    // clamps to 0 and all 8000 are shown.
                    int lngth = Math.min(samples.length-start, 20000);
                    f.plot.setUserRangeOrigin(min);
                    f.plot.setDomainBoundaries(0, lngth, BoundaryMode.FIXED);
                    f.plot.setRangeBoundaries(min, max, BoundaryMode.FIXED);
                    f.plot.getOuterLimits().set(0, lngth, min, max);
                    f.plot.getGraph().getDomainGridLinePaint().setColor(Color.LTGRAY);
                    f.plot.getGraph().getRangeGridLinePaint().setColor(Color.LTGRAY);
                    f.plot.clear();
                    final int BUFFER_SIZE = Math.min(20000, lngth);
                    final FixedSizeEditableXYSeries2 waveSeries = new FixedSizeEditableXYSeries2("DRC", BUFFER_SIZE);

                    // Samples are copied from start into series indices 0 to lngth-1, so the
                    // domain axis counts from the start of the window, not from the start of the
                    // file.
                    for(int x = 0; x < lngth; x++) {
                        waveSeries.setX(x, x);
                        waveSeries.setY(samples[x + start], x);
                    }
                    LineAndPointFormatter line = new LineAndPointFormatter(Color.BLUE, null, null, null);
                    f.plot.addSeries(waveSeries, line);
                    f.plot.redraw();

                    String str1, str2;
                    // The format is judged plausible when the mean absolute value is below a fifth
                    // of the peak and the peak stays under 1e16. For example, avg 0.05 against a
                    // peak of 1.0 gives 0.05 and passes, while data hovering near its peak fails.
                    if(!Double.isNaN(avg) && avg/absMax<0.2 && absMax<1e16) {
                        str1 = " Possibly suitable format";
                        str2 = " M\u00f6glicherweise passendes Format";
                    }
                    else {
                        str1 = " Probably wrong format";
                        str2 = " Wahrscheinlich falsches Format";
                    }
                    str1 = AudioUtil2.pickLocalized(str1, str2);
                    // The count note is added only when the file holds more samples than the 20000
                    // shown.
                    if(20000<samples.length)
                        str1 += AudioUtil2.pickLocalized(" Showing ", " Zeige ") + "20000/" + samples.length + " Samples";
                    f.resultView.setText(String.format(Locale.ENGLISH, "%.2f ... %.2f, avg=%.2f max. at %d "+str1, min, max, avg, absMaxPos));
                }
            }
            break;
        }

        case 3: {
            // The handler returns without changes while viewCreated is set, so selections made in
            // that state are not written to the beat set.
            if(((DrcMixDialog)target).viewCreated)
                return;
            AutomixFader at = ((DrcMixDialog)target).automix;
            // Edits go to the set at the automix's selected index, and the value is the Double tag
            // of the parent's selected item.
            BeatDetector d = (BeatDetector)at.sets.get(at.selectedSet);
            double value = (Double)((LabeledItem)parent.getSelectedItem()).tag;

            // The value goes to a field chosen by the spinner's view id; any other id leaves the set
            // unchanged.
            if(parent.getId()==ViewIds.spinnerDrcMix_OverlaySetSelectedDrcThreashold) {
                d.beatRaiseThreshold = value;
            }
            else if(parent.getId()==ViewIds.spinnerDrcMix_OverlaySetSelectedDrcEpMinSec) {
                d.minAmplitude = value;
            }
            break;
        }

        case 4: {
            EqualizerDefDialog dialog = (EqualizerDefDialog)target;
            ArrayList types = dialog.items;
            Context context = dialog.activity;
            try {
                if(position >= 0 || position < types.size()) {
                    LabeledItem item = (LabeledItem)types.get(position);
                    EqCurve type = (EqCurve)item.tag;
                    // Types from 1 on are user defined and stored in the preferences
                    if(type.index >= 1) {
                        // A user type reads its definition from a key ending in the type index,
                        // for example userdefined_equalizer_type_2. An empty or missing entry
                        // shows a toast and leaves the text field unchanged.
                        String definition = context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString("userdefined_equalizer_type_" + type.index, "");
                        if(definition.isEmpty())
                            GuiUtil.showToastLong(context, AudioUtil2.pickLocalized("No user defined EQ [", "Kein benutzerdefinierter EQ [") + type.index + AudioUtil2.pickLocalized("] available.", "] vorhanden."));
                        else
                            dialog.editText.setText(definition);
                    } else {
                        // Built-in types below 1 put their fixed text into the editor directly.
                        dialog.editText.setText(type.text);
                    }
                }
            } catch (Exception e) {
                FileUtils.logError(context, "DlgEqualizerDef", "51156 ", e);
                GuiUtil.showMessageBoxOnUiThread(context, "", e.getMessage());
            }
            break;
        }

        case 5: {
            SongMenuDialog dialog = (SongMenuDialog)target;
            ReentrantLock lock = SongMenuDialog.lock;
            // Any selection makes the dialog rebuild its position spinner.
            dialog.fillPositionSpinner();
            break;
        }

        case 6: {
            DropDownPreference preference = (DropDownPreference)target;
            if(position >= 0) {
                // The position picks the entry value at the same index of the preference's entry
                // values.
                String value = preference.getEntryValues()[position].toString();
                // setValue is called only when the value differs and the change listener accepts it.
                if(!value.equals(preference.getValue()) && preference.callChangeListener(value))
                    preference.setValue(value);
            }
            break;
        }

        case 7: {
            PlacementOption choice = (PlacementOption)((Spinner)target).getSelectedItem();
            // The selected option carries a room and a coordinate, and the coordinate becomes that
            // room's selected position.
            choice.room.selectedPosition = choice.coordinate;
            break;
        }

        default:
            // The wavelet setting changes only when viewCreated is false. Its value is the rank of
            // the item at position in waveletOctaveItems, and the refresh names the spinner as its
            // reason.
            if(!((WaterfallFragment)target).viewCreated) {
                WaterfallFragment.waveletsPerOctSetting.value = (((LabeledItem)PlotUtil.waveletOctaveItems().get(position)).rank);
                ((WaterfallFragment)target).refreshPlot("spinnerWFOverlayWaveletsPerOct");
            }
            break;
        }

    }

    private final void ignoreSelectionA(AdapterView parent) {}
    private final void ignoreSelectionB(AdapterView parent) {}
    private final void ignoreSelectionC(AdapterView parent) {}
    private final void ignoreSelectionD(AdapterView parent) {}
    private final void ignoreSelectionE(AdapterView parent) {}
    private final void ignoreSelectionF(AdapterView parent) {}
    private final void ignoreSelectionG(AdapterView parent) {}
    private final void ignoreSelectionH(AdapterView parent) {}
    private final void ignoreSelectionI(AdapterView parent) {}

    @Override
    public final void onNothingSelected(AdapterView parent) {
        switch(kind) {
        case 1:
        case 0:
            break;
        case 2:
            // A cleared selection in the file reader prompts the user with a toast.
            GuiUtil.showToastLong(((DrcFileReaderFragment)target).requireContext(), "Please select something!");
            break;
        default:
        }
    }
}
