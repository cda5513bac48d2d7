/*
 * One click listener serves four screens: the plot legend dialog, the T60 view, the measurement
 * edit dialog and the calibration editor. The constructor that is used decides which owner fields
 * are set and which mode number applies, and the other fields stay null. onClick sends clicks from
 * calibration editors to their own switch first and dispatches everything else by mode. The T60
 * constructor produces modes 10 to 15, and any mode without its own case falls through to the
 * legend export.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.view.View;

import com.calvirio.hifiapps.CalibrationCurve;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.Locale;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Legend dialog used by mode 0 and by the export branch, which handles every mode without its
     * own case.
     */
    public final PlotLegendDialog owner;

    public final int mode;

    public final MeasurementDialogFragment measurementDialog;
    public final Measurement measurement;
    public final ResponseActivity activity;
    public final T60Fragment t60;

    /**
     * For legend dialog buttons, mode 0 closes the dialog and a mode with no case of its own runs
     * the export.
     */
    public ButtonClickListener(PlotLegendDialog owner1, int mode0) {
        mode = mode0;
        owner = owner1;
        measurementDialog = null;
        measurement = null;
        activity = null;
        t60 = null;
    }

    /**
     * Buttons of the T60 view (mode 10 + kind): 0 explains the rules, 1 default T60 parameters,
     * 2 legend, 3 x axis label, 4 done (keeps the diagram for the report), 5 default settings.
     */
    public ButtonClickListener(T60Fragment fragment, int kind) {
        mode = 10 + kind;
        owner = null;
        measurementDialog = null;
        measurement = null;
        activity = fragment.activity;
        t60 = fragment;
    }

    /** OK and Cancel of the dialog that edits a measurement's memo, description and line colour. */
    public ButtonClickListener(MeasurementDialogFragment dialog, Measurement measurement, ResponseActivity activity) {
        // Mode 2 marks the measurement dialog; OK and Cancel share this listener and are told
        // apart by view id.
        mode = 2;
        owner = null;
        this.measurementDialog = dialog;
        this.measurement = measurement;
        this.activity = activity;
        t60 = null;
    }

    /** The calibration editor (set by the constructor below); null for the dialog roles above. */
    public CalibrationCurve calibrationCurve;

    /**
     * Buttons of the calibration editor: 0 delete the curve, 1 open a curve file, 2 help on the
     * format, 3 create the curve from measurements of a known microphone, 4 done, 5 help web page.
     */
    public ButtonClickListener(CalibrationCurve curve, int mode0) {
        mode = mode0;
        owner = null;
        measurementDialog = null;
        measurement = null;
        activity = null;
        t60 = null;
        // A non-null value here is what routes onClick to onCalibrationClick.
        calibrationCurve = curve;
    }

    private void onCalibrationClick() {
        CalibrationCurve curve = calibrationCurve;
        FileUtils.logSetting(curve, true, "CalCurve", 1, "button " + mode);
        switch (mode) {
            case 0:
                // Empty text deletes the curve file when the editor is left.
                curve.editorText = "";
                curve.setCalibrationDataAndMessage("", "");
                curve.editorReady = true;
                break;
            case 1:
                Intent open = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                open.addCategory(Intent.CATEGORY_OPENABLE);
                open.setType("text/*");
                // The chosen text file comes back to the editor activity's result handler under
                // request code 123.
                curve.startActivityForResult(open, 123);
                break;
            case 2:
                GuiUtil.showSimpleMessageBox(curve, "Help", AudioUtil2.pickLocalized(
                        "One point a line: frequency in Hz and level in dB, separated by blanks, tabs, commas or semicolons. Lines that do not start with a number are ignored.",
                        "Ein Punkt je Zeile: Frequenz in Hz und Pegel in dB, getrennt durch Leerzeichen, Tabulatoren, Kommas oder Semikolons. Zeilen, die nicht mit einer Zahl beginnen, werden ignoriert."), "calHelp");
                break;
            case 3:
                CalibrationDialogFragment dialog = new CalibrationDialogFragment();
                dialog.calibrationcurve = curve;
                // The fragment is shown above the editor's content and put on the back stack, so
                // Back removes it again.
                curve.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog, "CalibrationDialogFragment").addToBackStack(null).commit();
                break;
            case 4:
                curve.finish();
                break;
            default:
                // Mode 5 and any unlisted mode open the help page in a viewer, using the English
                // or German page as pickLocalized chooses.
                curve.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AudioUtil2.pickLocalized(
                        "https://audio-tools.example/microphone_calibration.en.htm", "https://audio-tools.example/microphone_calibration.htm"))));
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        // This check comes before the mode switch because calibration modes 0 to 5 overlap the
        // legend and dialog mode numbers.
        if (calibrationCurve != null) {
            onCalibrationClick();
            return;
        }
        switch (mode) {
            case 0:
                owner.dismiss();
                break;
            case 2:
                // OK stores the edits in all.xml; Cancel only closes the dialog.
                if (v.getId() == IdRes.buttonMDlgOK) {
                    measurement.memo = measurementDialog.memoEdit.getText().toString();
                    measurement.description = measurementDialog.descriptionEdit.getText().toString();
                    // The colour components become uppercase hex #RRGGBB: red 255, green 128, blue
                    // 0 gives "#FF8000". Locale.ENGLISH keeps the digits ASCII.
                    measurement.lineColor = String.format(Locale.ENGLISH, "#%02X%02X%02X",
                            measurementDialog.red, measurementDialog.green, measurementDialog.blue);
                    measurement.writeXml(activity);
                    // The list adapter may not exist yet. When it does, it is notified so the rows
                    // show the edit.
                    if (activity.lazyAdapterAA != null) {
                        activity.lazyAdapterAA.notifyDataSetChanged();
                    }
                }
                measurementDialog.dismiss();
                break;
            case 10:
                GuiUtil.showMessageBoxOnUiThread(t60.activity, "T60", AudioUtil2.pickLocalized(
                        "T60 is the time the sound needs to decay by 60 dB. It is extrapolated from a part of the decay: EDT from 0 to -10 dB, "
                                + "T15/T20/T30 from -5 dB to -20/-25/-35 dB, best fit from the straightest part; or from the start and end chosen in dB or ms.",
                        "T60 ist die Zeit, in der der Schall um 60 dB abklingt. Sie wird aus einem Teil des Abklingens hochgerechnet: EDT von 0 bis -10 dB, "
                                + "T15/T20/T30 von -5 dB bis -20/-25/-35 dB, Best fit aus dem geradesten Teil; oder aus Start und Ende in dB oder ms."));
                break;
            case 11:
                // Both limits go back to the rule type with parameter 2. The start spinner is
                // moved to item 2002 so it matches the static settings before the redraw.
                T60Fragment.t60StartParam.value = 2;
                T60Fragment.t60StartType.value = ValueType2.RULE.ordinal();
                T60Fragment.t60EndParam.value = 2;
                T60Fragment.t60EndType.value = ValueType2.RULE.ordinal();
                GuiUtil.selectSpinnerById(t60.startDbSpinner, 2002);
                t60.redrawPlot();
                break;
            case 12: {
                PlotLegendDialog legend = new PlotLegendDialog(t60.activity, t60.plot);
                t60.activity.getSupportFragmentManager().beginTransaction().setTransition(4097)
                        .add(android.R.id.content, legend, null).commit();
                break;
            }
            case 13: {
                android.widget.EditText input = new android.widget.EditText(t60.activity);
                // With no label set, the field starts empty.
                input.setText(T60Fragment.domainLabel == null ? "" : T60Fragment.domainLabel.toString());
                new androidx.appcompat.app.AlertDialog.Builder(t60.activity)
                        .setTitle(AudioUtil2.pickLocalized("x axis label", "Beschriftung x-Achse"))
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, (d, w) -> {
                            // The label is stored in the static field, so it also applies to later
                            // plots; Cancel leaves it unchanged.
                            T60Fragment.domainLabel = new android.text.SpannableString(input.getText().toString());
                            t60.redrawPlot();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            }
            case 14:
                // The plot image is captured as Base64 before the fragment is dismissed, and then
                // the optional listener is told the view closed.
                T60Fragment.t60Summary = com.calvirio.hifiapps.guihelper.XYPlotUtils.getAsImgBASE64(t60.plot);
                t60.dismiss();
                if (t60.listener != null) {
                    t60.listener.onClose(t60.activity);
                }
                break;
            case 15:
                // The cached settings map is created when missing, so putPlotSettings has a map to
                // write the defaults into.
                if (com.calvirio.hifiapps.ApplicationHifiApps.apsManager.cachedValues == null) {
                    com.calvirio.hifiapps.ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
                }
                T60Fragment.putPlotSettings(com.calvirio.hifiapps.ApplicationHifiApps.apsManager.cachedValues, true);
                // Reads the defaults just written back into the fragment before redrawing.
                t60.restoreSettings();
                t60.redrawPlot();
                break;
            default:
                // Export
                Activity activity = owner.activity;
                try {
                    FileUtils.logSetting(activity, true, "DialogLegend", 1, "buttonExportDlgLegend");
                    // Asks the user to pick a folder tree with write access, and the result
                    // arrives through the dialog's result launcher. A failure to launch is shown
                    // in an error box.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    owner.resultLauncher.launch(intent, null);
                } catch (Exception exx) {
                    GuiUtil.showMessageBoxOnUiThread(activity, "Error", "35649 ExportDlgLegend: " + exx.getMessage());
                }
                break;
        }
    }
}
