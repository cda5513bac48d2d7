/*
 * Lets the user view and edit one calibration curve (a microphone, device or house curve) as text,
 * and draws it on a log-frequency graph. onResume reads calibrationType from the launching intent.
 * That value selects the storage subfolder, the file name and how the name field is shown. The
 * curve text then comes from a file the user picks (onActivityResult), from the stored file, or
 * from a default curve. onPause writes the text back, or deletes the file when the text is empty.
 * The shared preference CALCURVE_EDITOR_BLOCKED switches to a plot-only mode, where the text is
 * kept in editorText instead of the editor field. Because onPause relies on calibrationType,
 * onResume must run first; if it is null, the first startsWith throws, the catch logs it and
 * nothing is saved.
 */
package com.calvirio.hifiapps;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidplot.Plot;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import unnamed.AppMode;
import unnamed.AudioUtil2;
import unnamed.ButtonCheckedListener2;
import unnamed.ButtonClickListener;
import unnamed.BackgroundRunnable;
import unnamed.CalibrationData;
import unnamed.DispatchingClickListener;
import unnamed.EditTextWatcher;
import unnamed.FileUtils;
import unnamed.FocusListener;
import unnamed.GuiUtil;
import unnamed.IdRes;
import unnamed.LayoutResources;
import unnamed.MeasurementRoom;
import unnamed.TypedHolder2;
import unnamed.ViewIds;

public class CalibrationCurve extends AppCompatActivity {
    /**
     * Passed as the int argument of the BackgroundRunnable started on each resume.
     */
    public static final int UNUSED_ZERO = 0;

    /**
     * Set true in onResume just before the background thread starts, and false in onPause.
     */
    public boolean isActive;
    /**
     * Taken from the intent extra EXTRA_WHICH_CALIBRATION. A "mic" prefix, the exact value
     * "device", or a "house" prefix are the values the activity keeps running for; any other value
     * makes onResume finish.
     */
    public String calibrationType;
    public EditText curveEditText;
    public Button createFromButton;
    public EditText curveNameEdit;
    public TextInputLayout curveNameLayout;
    public XYPlot curvePlot;
    public TextView messageView;
    public MaterialButtonToggleGroup blockEditorToggle;

    public boolean editorReady=false;
    /**
     * Holds the curve text while the editor is blocked. setCalibrationDataAndMessage fills it,
     * onResume replots it, and onPause saves it instead of the editor contents.
     */
    public String editorText;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        try {
            FileUtils.logSetting(this, true, "CalCurve", 1, "onActivityResult " + requestCode +" "+resultCode);
            if (requestCode == 123 && resultCode == RESULT_OK) {
                FileUtils.logSetting(this, true, "CalCurve", 1, "onActivityResult_miccalfile_selected_1");
                Uri i = resultIntent.getData();
                i = resultIntent.getData();
                Uri selectedfile = i;
                InputStream inputStream = getContentResolver().openInputStream(selectedfile);
                // InputStreamReader without a charset decodes with the platform default charset.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                // read until the end, available() may not report the whole content
                StringBuilder contentsBuilder = new StringBuilder();
                char[] buf = new char[4096];
                int count;
                while ((count = inputStreamReader.read(buf)) != -1) {
                    contentsBuilder.append(buf, 0, count);
                }
                String contents = contentsBuilder.toString();
                inputStreamReader.close();
                inputStream.close();
                FileUtils.logSetting(this, true, "CalCurve", 1, "onActivityResult_miccalfile_selected_2");
                // In plot-only mode the text goes to editorText and the plot instead of the editor
                // field.
                setCalibrationDataAndMessage(contents, "");
            }
        } catch (Exception e) {
            FileUtils.logError(this, "CalCurve", "15645 ", e);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_calibration_curve);

        ((Button) findViewById(ViewIds.buttonCalCurveGenerateExample)).setOnClickListener(new DispatchingClickListener(2, this));

        ((Button) findViewById(ViewIds.buttonCalCurveOpenDel)).setOnClickListener(new ButtonClickListener(this, 0));
        ((Button) findViewById(ViewIds.buttonCalCurveOpenFile)).setOnClickListener(new ButtonClickListener(this, 1));
        ((Button) findViewById(ViewIds.buttonCalCurveHelp)).setOnClickListener(new ButtonClickListener(this, 2));
        createFromButton = (Button) findViewById(ViewIds.buttonCalCurveCreateFrom2);
        curveNameEdit = (EditText) findViewById(ViewIds.editTexCalCurveVisibleName);
        curveNameLayout = (TextInputLayout) findViewById(ViewIds.editTextCalCurveNameLayout);
        curveEditText = (EditText) findViewById(ViewIds.editTextCalCurve);

        curvePlot = (XYPlot) findViewById(ViewIds.xYPlotCalCurve);
        messageView = (TextView) findViewById(IdRes.textViewCalCurveMessage);

        curveEditText.addTextChangedListener(new EditTextWatcher(0, this));
        curveEditText.setOnFocusChangeListener(new FocusListener(0, this));


        createFromButton.setOnClickListener(new ButtonClickListener(this, 3));
        ((Button) findViewById(ViewIds.buttonDoneCalCurve)).setOnClickListener(new ButtonClickListener(this, 4));

        blockEditorToggle = (MaterialButtonToggleGroup) findViewById(ViewIds.materialButtonToggleGroupCalCurveBlockEditor);
        blockEditorToggle.addOnButtonCheckedListener(new ButtonCheckedListener2(0, this));


    }

    @Override
    public final void onPause() {

        try {
            FileUtils.logSetting(this, true, "CalCurve", 1, "onPause");
            String subdir = null;
            // The "mic" and "device" types share one folder. Unlike getCalibrationFileName, this
            // matches "device" by prefix.
            if (calibrationType.startsWith("mic") || calibrationType.startsWith("device")) {
                subdir = "microphones";
            } else if (calibrationType.startsWith("house")) {
                subdir = "housecurves";
            } else {
                subdir = "error94534";
            }
            File f = FileUtils.getHifiFile(this, subdir, getCalibrationFileName());
            String text;
             SharedPreferences sharedPreferences0=getSharedPreferences("com.calvirio.ra_meter_preferences",0);
             boolean plot_only=sharedPreferences0.getBoolean("CALCURVE_EDITOR_BLOCKED", false);
             // The text source must match the one setCalibrationDataAndMessage filled. If
             // editorText was never set, text becomes empty below and an existing file is deleted.
             if(plot_only) 
                 text=editorText;
              else
                 text=curveEditText.getText().toString();

            if (text == null) text = "";
            // A non-empty text replaces the file and resets MeasurementRoom.houseCurves to null.
            // An empty text removes the file, so clearing the editor removes the stored curve.
            if (!text.isEmpty()) {
                FileUtils.writeTextFile(this, subdir, getCalibrationFileName(), text);
                MeasurementRoom.houseCurves = null;
            } else {
                if (f.exists()) {
                    FileUtils.deleteFile(this, subdir, getCalibrationFileName());
                }
            }

            // The "device" type keeps no visible name; onResume hides its name field. For the
            // other two, an empty name is stored as "unknown" when curve text exists, and stays
            // empty when there is none.
            if (calibrationType.startsWith("mic") || calibrationType.startsWith("house")) {
                SharedPreferences sharedPreferences = getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
                SharedPreferences.Editor prefEdit = sharedPreferences.edit();
                String calName = curveNameEdit.getText().toString();
                if (calName.isEmpty()) {
                    if (!text.isEmpty()) calName = "unknown"; else calName = "";
                }
                prefEdit.putString(calibrationType + "_name", calName);
                prefEdit.apply();
            }
            isActive=false;

            sharedPreferences0=getSharedPreferences("com.calvirio.ra_meter_preferences",0);
            SharedPreferences.Editor editor=sharedPreferences0.edit();
            // Clears the timestamp that onResume writes. onResume checks this value before writing
            // a new one, and a non-empty value there sets the block-editor toggle.
            editor.putString("CALIBRATIONCURVE_ENTERED", "");
            editor.apply();


        } catch (Exception e) {
            FileUtils.logError(this, "CalCurve", "29555 ", e);
        }


        // Called after the save attempt, even when that attempt threw and was logged.
        super.onPause();
    }

    /**
     * Maps the type to a file name, e.g. "mic2" gives "mic2.txt" and "house1" gives "house1.txt".
     * Only the exact value "device" gives "devicecorrection.txt". Any other value is logged and
     * returns null. The "mic" test runs first, so a type starting with "mic" never reaches the
     * other branches.
     */
    public final String getCalibrationFileName() {
        if (calibrationType.startsWith("mic")) {
            return calibrationType + ".txt";
        } else if (calibrationType.equals("device")) {
            if (SetupPreferenceActivity.isFirstLaunch) {
            }
            return "devicecorrection.txt";
        } else if (calibrationType.startsWith("house")) {
            return calibrationType + ".txt";
        } else {
            FileUtils.logError(this, "CalCurve", "36547 whichCalibration=" + calibrationType, null);
        }
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Collects step markers ("1" to "5", plus the type) so the error log shows how far
        // onResume got.
        StringBuffer context = new StringBuffer();
        try {
            context.append("1");

            SharedPreferences sharedPreferences0=getSharedPreferences("com.calvirio.ra_meter_preferences",0);
            String now=sharedPreferences0.getString("CALIBRATIONCURVE_ENTERED", "");
            boolean block_editor=sharedPreferences0.getBoolean("CALCURVE_EDITOR_BLOCKED", false);


          // The toggle is checked when the preference says blocked, or when a timestamp is still
          // stored because no onPause cleared it.
          if ( (!now.isEmpty())||block_editor) GuiUtil.setButtonChecked(blockEditorToggle, ViewIds.buttonCalCurveBlockEditor, true);


            FileUtils.logSetting(this, true, "CalCurve", 1, "onResume");
            TypedHolder2 buildConfigHolder = SetupPreferenceActivity.getBuildConfig();
            isActive = true;
            context.append("2");
            // A new thread is started on every resume, before calibrationType is read from the
            // intent below.
            final Thread calculateThread = new Thread(new BackgroundRunnable(this, UNUSED_ZERO), "Calibration Curve");
            calculateThread.start();

            calibrationType = getIntent().getStringExtra("EXTRA_WHICH_CALIBRATION");

            context.append("3:" + calibrationType);
            // Without the extra there is nothing to edit, so the activity closes before any file
            // access.
            if (calibrationType==null){
                finish();
                return;
            }

            SharedPreferences sharedPreferences = getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
            final String visibleName = sharedPreferences.getString(calibrationType + "_name", "");
            curveNameEdit.setText(visibleName);
            if (calibrationType.startsWith("mic")) {
                curveNameLayout.setHint("Name (for selector, output...)");
            } else if (calibrationType.equals("device")) {
                curveNameLayout.setVisibility(View.GONE);
            } else if (calibrationType.startsWith("house")) {
                curveNameLayout.setHint("House Curve Name");
            } else {
                finish();
                return;
            }


            context.append("4");

            Set<AppMode> noCurrent = EnumSet.of(AppMode.lt_delay);
            // The build configuration's data is cast to AppMode. The create-from button shows only
            // for "mic" types and when that mode is not lt_delay.
            final boolean noCurrentWork = noCurrent.contains((AppMode) buildConfigHolder.data);
            if (calibrationType.startsWith("mic") && !noCurrentWork) {
                createFromButton.setVisibility(View.VISIBLE);
            } else {
                createFromButton.setVisibility(View.GONE);
            }

            String subdir = null;
            if (calibrationType.startsWith("mic") || calibrationType.startsWith("device")) {
                subdir = "microphones";
            } else if (calibrationType.startsWith("house")) {
                subdir = "housecurves";
            }
            File f = FileUtils.getHifiFile(this, subdir, getCalibrationFileName());
            String currentlyDisplayedCalibrationDataText = curveEditText.getText().toString();

            // The file is read only into an empty editor, so text already there, such as a file
            // chosen in onActivityResult (which runs before onResume), is not replaced. While the
            // editor is blocked, curve text already held in editorText is kept and plotted.
            boolean keepEditorText = editorText != null && sharedPreferences.getBoolean("CALCURVE_EDITOR_BLOCKED", false);
            // A stored file is used only when the editor is empty and no blocked-mode text is
            // kept. If the file is missing, or the editor already has text, the default curve from
            // initDefault is plotted and the editor text is left as it is.
            if (f.exists() && (curveEditText.getText().length() == 0) && !keepEditorText) {
                String calibrationDataText = FileUtils.readFile(this, subdir, getCalibrationFileName());
                setCalibrationDataAndMessage(calibrationDataText, "");
            } else if (keepEditorText) {
                CalibrationData calData = new CalibrationData("", "");
                calData.parse(editorText);
                plotCurveData(calData);
            } else {
                CalibrationData calibrationData = new CalibrationData("zeros", "");
                calibrationData.initDefault();
                plotCurveData(calibrationData);
            }
            context.append("5");

            findViewById(ViewIds.buttonCalCurveWWW).setOnClickListener(new ButtonClickListener(this, 5));


            SharedPreferences sharedPreferences1=getSharedPreferences("com.calvirio.ra_meter_preferences",0);
            SharedPreferences.Editor editor=sharedPreferences1.edit();

            // English day and month names, a two-digit year after a literal apostrophe (written ''
            // in the pattern), then 24-hour time. A non-empty value is what onResume later tests.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy  HH:mm:ss", Locale.ENGLISH);
            String time = dateFormat.format(new Date());  

            editor.putString("CALIBRATIONCURVE_ENTERED", time);
            editor.apply();

        } catch (Exception e) {
            // For example, a failure after step 4 with type "house1" logs "34755 123:house14".
            final String contextStr = context.toString();
            FileUtils.logError(this, "CalCurve", "34755 " + contextStr, e);
        }

    }

    /**
     * Draws one red series on a fixed 20 Hz to 20 kHz log10 axis. The dB range is padded 5 dB
     * beyond the data, e.g. levels from -3 to 4 give -8 to 9. The registry is cleared first, so
     * only the new series remains. frequencies and levels must be the same length and hold Double
     * values; on any exception the plot is left as far as it got and the error is logged. This
     * method does not redraw.
     */
    public final void plotCurveData(CalibrationData calibrationData) {
        Integer domainMax, domainMin, domainOrigin, domainStep;
        Double rangeLow, rangeHigh;
        domainOrigin = 20;
        domainMin = 20;
        domainMax = 20000;
        domainStep = 5000;

        try {
            FileUtils.logSetting(this, true, "CalCurve", 1, "resetPlot");


            curvePlot.getGraph().setLinesPerRangeLabel(2);
            curvePlot.getGraph().setLinesPerDomainLabel(2);

            curvePlot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
            curvePlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("#####"));
            curvePlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("#####.#"));
            curvePlot.setBorderStyle(Plot.BorderStyle.NONE, null, null);

            rangeLow = calibrationData.minLevel - 5.0;
            rangeHigh = calibrationData.maxLevel + 5.0;

            curvePlot.setUserDomainOrigin(domainOrigin);
            curvePlot.setUserRangeOrigin(rangeLow);
            curvePlot.setDomainStep(StepMode.INCREMENT_BY_VAL, (double) domainStep);
            curvePlot.setDomainBoundaries(domainMin, domainMax, BoundaryMode.FIXED);
            curvePlot.setRangeBoundaries(rangeLow, rangeHigh, BoundaryMode.FIXED);
            curvePlot.getOuterLimits().set(domainOrigin, domainMax, rangeLow, rangeHigh);
            curvePlot.setRangeLabel("dB");
            curvePlot.setDomainLabel("Hz");


            XYPlotUtils.setLog10Scale(curvePlot);
            curvePlot.getRegistry().clear();

            Vector<Number> x2 = new Vector<Number>();
            Vector<Number> y2 = new Vector<Number>();


            // Every data point is kept, even outside 20 Hz to 20 kHz, where it falls outside the
            // fixed domain.
            for (int j = 0; j < calibrationData.frequencies.size(); j++) {
                double x = (Double) calibrationData.frequencies.get(j);
                double y = (Double) calibrationData.levels.get(j);
                // For log scale the curve gets an extra point exactly at 20 Hz
                if ( (j>0) &&((Double) calibrationData.frequencies.get(j-1)<20) && x>20) {     //get y at 20 Hz (log interpolation)
                    // b is the log-frequency fraction, e.g. a previous point (10 Hz, 0 dB) and a
                    // current point (40 Hz, 6 dB) give b = ln2/ln4 = 0.5 and y_at20 = 0·0.5 +
                    // 0.5·6 = 3 dB. A point exactly at 20 Hz adds nothing, because both tests are
                    // strict.
                    double b=(Math.log(x)-Math.log(20))/(Math.log(x)-Math.log((Double) calibrationData.frequencies.get(j-1)));
                    double y_at20=(Double) calibrationData.levels.get(j-1)*b+(1-b)*y;
                    x2.add(20.0);
                    y2.add(y_at20);
                }
                // same for 20 kHz
                else if ( (j>0) &&((Double) calibrationData.frequencies.get(j-1)<20000) && x>20000) {     //get y at 20 kHz (log interpolation)
                    double b=(Math.log(x)-Math.log(20000))/(Math.log(x)-Math.log((Double) calibrationData.frequencies.get(j-1)));
                    double y_at20000=(Double) calibrationData.levels.get(j-1)*b+(1-b)*y;
                    x2.add(20000.0);
                    y2.add(y_at20000);
                }


                x2.add(x);
                y2.add(y);

            }

            // Sized from x2, which includes the inserted boundary points, so the series has no
            // empty slots.
            final FixedSizeEditableXYSeries2 series2 = new FixedSizeEditableXYSeries2("Calibration", x2.size());
            series2.setTag("MICCAL");


            for (int i = 0; i < x2.size(); i++) {
                series2.setX(x2.get(i), i);
                series2.setY(y2.get(i), i); //dB
            }
            final LineAndPointFormatter formatter = new LineAndPointFormatter(Color.RED, null, null, null);
            formatter.setLegendIconEnabled(false);
            curvePlot.addSeries(series2, formatter);

        } catch (Exception e) {
            FileUtils.logError(this, "CalCurve", "26433 ", e);
        }
    }

    /**
     * The editor-blocked preference is read fresh on each call. In blocked mode, errorMessage is
     * ignored and a localized box reports the character count. Otherwise setText on the editor
     * fires the TextWatcher added in onCreate.
     */
    public final void setCalibrationDataAndMessage(String calibrationDataText, String errorMessage) {
         SharedPreferences sharedPreferences0=getSharedPreferences("com.calvirio.ra_meter_preferences",0);
         boolean plot_only=sharedPreferences0.getBoolean("CALCURVE_EDITOR_BLOCKED", false);

        if (plot_only)  {
            editorText=calibrationDataText;
            CalibrationData calData=new CalibrationData("", "");
            calData.parse(editorText);
            plotCurveData(calData);
            curvePlot.redraw();
            GuiUtil.showMessageBoxOnUiThread(this, "", AudioUtil2.pickLocalized("Editor blocked. " + calibrationDataText.length() + " chars read. Please check curve.", "Editor blockiert " + calibrationDataText.length() + " Zeicvhen gelesen. Bitte Kurve prüfen."));
        } else {
            curveEditText.setText(calibrationDataText);
            messageView.setText(errorMessage);
        }
    }

}
