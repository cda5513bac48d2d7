package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.view.View;

import com.calvirio.hifiapps.CalibrationCurve;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.Locale;

public final class ButtonClickListener implements View.OnClickListener {
    public final PlotLegendDialog owner;

    public final int mode;

    public final MeasurementDialogFragment measurementDialog;
    public final Measurement measurement;
    public final ResponseActivity activity;

    public ButtonClickListener(PlotLegendDialog owner1, int mode0) {
        mode = mode0;
        owner = owner1;
        measurementDialog = null;
        measurement = null;
        activity = null;
    }

    /** OK and Cancel of the dialog that edits a measurement's memo, description and line colour. */
    public ButtonClickListener(MeasurementDialogFragment dialog, Measurement measurement, ResponseActivity activity) {
        mode = 2;
        owner = null;
        this.measurementDialog = dialog;
        this.measurement = measurement;
        this.activity = activity;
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
                dialog.show(curve.getSupportFragmentManager(), "CalibrationDialogFragment");
                break;
            case 4:
                curve.finish();
                break;
            default:
                curve.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AudioUtil2.pickLocalized(
                        "https://audio-tools.example/microphone_calibration.en.htm", "https://audio-tools.example/microphone_calibration.htm"))));
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        if (calibrationCurve != null) {
            onCalibrationClick();
            return;
        }
        // Mode 0 closes the dialog. Every other mode starts the export.
        switch (mode) {
            case 0:
                owner.dismiss();
                break;
            case 2:
                // OK stores the edits in all.xml; Cancel only closes the dialog.
                if (v.getId() == IdRes.buttonMDlgOK) {
                    measurement.memo = measurementDialog.memoEdit.getText().toString();
                    measurement.description = measurementDialog.descriptionEdit.getText().toString();
                    measurement.lineColor = String.format(Locale.ENGLISH, "#%02X%02X%02X",
                            measurementDialog.red, measurementDialog.green, measurementDialog.blue);
                    measurement.writeXml(activity);
                    if (activity.lazyAdapterAA != null) {
                        activity.lazyAdapterAA.notifyDataSetChanged();
                    }
                }
                measurementDialog.dismiss();
                break;
            default:
                // Export
                Activity activity = owner.activity;
                try {
                    FileUtils.logSetting(activity, true, "DialogLegend", 1, "buttonExportDlgLegend");
                    // Asks for a folder with write permission. Launch failures are shown in a
                    // message box.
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
