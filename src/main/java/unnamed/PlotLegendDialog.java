/*
 * Shows a legend for an XYPlot as a dialog and exports the plotted series as text tables.
 * onCreateView inflates the layout, wires the Done and Export buttons and registers a result
 * launcher, then calls initCheckBoxes. initCheckBoxes groups the plot's series by group title and
 * builds one row of coloured checkboxes per group, followed by a shared hint line.
 * collectExportData reads the same series registry and turns each visible series into one text
 * table. The host activity and the plot come only from the two-argument constructor; without them
 * the dialog closes as soon as its view is created.
 */
package unnamed;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.calvirio.hifiapps.guihelper.PlotFormatters;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.ui.SeriesBundle;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYSeriesBundle;
import com.androidplot.xy.XYSeriesFormatter;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

public class PlotLegendDialog
    extends DialogFragment
{
    /**
     * Tag under which this dialog's log entries and errors are written.
     */
    private static final String TAG = "DialogLegend";
    /**
     * Host activity passed to PermissionHelper in onPause; it stays null when the framework builds
     * the dialog through the no-argument constructor.
     */
    public transient Activity activity;
    /**
     * Plot whose series registry is both the legend source and the export source; it is never
     * copied.
     */
    public XYPlot plot;
    /**
     * Hint line created at the end of initCheckBoxes and kept in this field, so its text can be
     * replaced after the legend is built.
     */
    public TextView hintView;
    public ActivityResultLauncher<Intent> resultLauncher;

    /** Closes the legend; with allowStateLoss also after the host saved its state. */
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss)
    {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /**
     * Both references are stored even when one is null; the failed check is only logged here, and
     * onCreateView later dismisses the dialog in that case.
     */
    public PlotLegendDialog(Activity activity, XYPlot xyPlot)
    {
        AudioUtil2.logIfFalse(xyPlot != null && activity != null,
                "43534 _a" + (activity == null ? "==null" : "!=null") + " _xyPlot=" + xyPlot, getContext(), TAG);

        this.activity = activity;
        this.plot = xyPlot;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutResources.dialog_legend, container, false);
        // Covers recreation through the no-argument constructor, where neither reference is set.
        // The view is still returned after dismiss because onCreateView must supply one.
        if (activity == null | plot == null)
        {
            FileUtils.logSetting(getContext(), true, TAG, 1,
                    "dismiss (weil a==" + activity + " xyPlot=" + plot + ") ");
            dismiss();
            return view;
        }
        Button button = view.findViewById(ViewIds.buttonDoneDlgLegend);
        button.setOnClickListener(new ButtonClickListener(this, 0));
        // The launcher is registered while the view is being created, before the fragment is
        // started, which the AndroidX result API requires; its callback gets the inflated view.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new TaskDispatcher(this, 4, view));
        button = view.findViewById(ViewIds.buttonExportDlgLegend);
        button.setOnClickListener(new ButtonClickListener(this, 1));

        // Runs last, so both buttons are already wired even if building the legend fails and only
        // logs.
        initCheckBoxes(view);

        return view;
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Hands the host activity and a one-element code array to PermissionHelper on every pause.
        int[] intArray = new int[1];
        intArray[0] = 3;
        PermissionHelper.handle(activity, intArray);
    }

    /**
     * Returns a map from file name to table text, with one entry per visible series, or null after
     * showing an error box when the plot has no series. Names are the timestamp, an underscore and
     * the sanitized "group_title". Because put replaces, two series with the same group and title
     * in the same second end up as one entry, the later one.
     */
    public final Hashtable collectExportData()
    {
        // Second resolution and hyphens and underscores only, so the stamp can go into file names;
        // the fixed English locale keeps the digits ASCII.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yy-MM-dd_HH-mm-ss", Locale.ENGLISH);
        String dateStr = sdf1.format(new Date());
        XYPlot plot = this.plot;

        String domLabel, rangeLabel;

        // A missing axis title, or one without text, becomes the empty string, so the isEmpty
        // checks in the header lines can leave out the axis label.
        domLabel = (plot.getDomainTitle() == null || plot.getDomainTitle().getText() == null)
                ? null : plot.getDomainTitle().getText().toString();
        if (domLabel == null)
            domLabel = "";

        rangeLabel = (plot.getRangeTitle() == null || plot.getRangeTitle().getText() == null ? null
                : plot.getRangeTitle().getText().toString());
        if (rangeLabel == null)
            rangeLabel = "";

        Hashtable<String, StringBuilder> outputFiles = new Hashtable<>();
        plot.getRegistry().getSeriesList();
        Collection<XYSeriesBundle> b = plot.getRegistry().getSeriesAndFormatterList();
        if (b.isEmpty())
            GuiUtil.showMessageBoxOnUiThread(getContext(), "Error", "No data found");
        else
        {
            for (SeriesBundle seriesBundle : b)
            {
                XYSeries primo = (XYSeries) seriesBundle.getSeries();
                String groupTitle = XYPlotUtils.getGroupTitle(primo);
                XYSeriesFormatter formatter = (XYSeriesFormatter) seriesBundle.getFormatter();
                XYSeries c = (XYSeries) seriesBundle.getSeries();

                // A line colour of TRANSPARENT is how the legend checkboxes hide a series, so
                // unchecked series are left out of the export.
                if (formatter instanceof LineAndPointFormatter)
                    if (((LineAndPointFormatter) formatter).getLinePaint().getColor() == Color.TRANSPARENT)
                        continue; // dont save invisible series
                // Each table begins with four CRLF-terminated header lines: plot title, export
                // date, x column and y column with group and series names.
                StringBuilder sb = new StringBuilder("Plot title: " + plot.getTitle().getText().toString() + "\r\n");
                sb.append("Export date: " + dateStr + "\r\n");
                sb.append("Column 1 (x-Values) |" + (domLabel.isEmpty() ? "" : (" Label on plot axis: " + domLabel)) + "\r\n");
                sb.append("Column 2 (y-Values) |" + (rangeLabel.isEmpty() ? "" : (" Label on plot axis: " + rangeLabel)) + " Group: " + XYPlotUtils.getGroupTitle(c) + " Series: " + c.getTitle() + "\r\n");

                // Series with a yScale store transformed y values, so each y goes through toValue
                // before it is written. Other series are written as plotted.
                if ((c instanceof FixedSizeEditableXYSeries2) && (((FixedSizeEditableXYSeries2) c).yScale != null))
                    for (int i = 0; i < c.size(); i++)
                    {
                        // Points with a null x or y are skipped, so a table can have fewer rows
                        // than the series has points.
                        if (c.getX(i) != null && c.getY(i) != null)
                        {
                            XYPlotUtils.YScale yScale = ((FixedSizeEditableXYSeries2) c).yScale;
                            // map the plotted y value back to its original scale
                            double y = yScale.toValue(c.getY(i).doubleValue());
                            // The English locale keeps the decimal point fixed. For example x 12.5
                            // and y -3 give the row "12.50 -3.00" followed by CRLF.
                            sb.append(String.format(Locale.ENGLISH,
                                    "%.2f %.2f\r\n", c.getX(i).doubleValue(), y));
                        }
                    }
                else
                    for (int i = 0; i < c.size(); i++)
                    {
                        if (c.getX(i) != null && c.getY(i) != null)
                            sb.append(String.format(Locale.ENGLISH, "%.2f %.2f\r\n", c.getX(i).doubleValue(), c.getY(i).doubleValue()));
                    }
                // The full "group_title" string is sanitized, from index 0 to its length.
                String name = FileUtils.sanitizeFileName(XYPlotUtils.getGroupTitle(c) + "_" + c.getTitle(), 0, (XYPlotUtils.getGroupTitle(c) + "_" + c.getTitle()).length());
                outputFiles.put(DspOptionNames.concatTwoBuilder(dateStr, "_").append(name).toString(), sb);
            }
            return outputFiles;
        }
        return null;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        FileUtils.logSetting(getContext(), true, TAG, 1, "onResume");
    }

    /**
     * Rebuilds the legend inside linearLayoutDlgLegendTop. On a missing container it logs and
     * returns; any later exception is logged and leaves whatever rows were already added.
     */
    public final void initCheckBoxes(View plotLegendTabLayout)
    {
        LinearLayout linearLayoutDlgLegendTop;
        try
        {
            linearLayoutDlgLegendTop = plotLegendTabLayout.findViewById(ViewIds.linearLayoutDlgLegendTop);
            // Clearing first lets the method run again without doubling the rows.
            linearLayoutDlgLegendTop.removeAllViews();
        } catch (Exception e)
        {
            FileUtils.logError(getContext(), TAG, "54900 initCheckBoxes", e);
            return;
        }

        XYPlot xy = this.plot;
        try
        {
            AudioUtil2.checkAssertion("67343 xyPlot null", xy != null);

            if (xy.getRegistry() == null)
            {
                GuiUtil.showMessageBoxOnUiThread(getContext(), "Error", "No plotted series found");
            } else
            {
                xy.getRegistry().getSeriesList();
                Collection<XYSeriesBundle> tuples = xy.getRegistry().getSeriesAndFormatterList();
                if (tuples.isEmpty())
                {
                    GuiUtil.showToastLong(getContext(), getString(StringResourceIds.empty_legend_of_empty_plot));
                } else
                {
                    // LinkedHashMap keeps the groups in the order their first series appears in
                    // the registry. Series with a null group title get no checkbox.
                    LinkedHashMap<String, Vector> slices = new LinkedHashMap();
                    for (XYSeriesBundle tupleRaw : tuples)
                    {
                        Vector bundles;
                        String sliceName = XYPlotUtils.getGroupTitle((XYSeries) tupleRaw.getSeries());
                        if (sliceName == null)
                            continue;
                        bundles = slices.computeIfAbsent(sliceName, k -> new Vector());
                        bundles.add(tupleRaw);
                    }
                    for (String sliceNames : slices.keySet())
                    {
                        Iterator bundleIterator = slices.get(sliceNames).iterator();
                        Vector<Integer> checkBoxIds = new Vector<>();
                        // Each group gets its own ConstraintLayout, because a Flow can only
                        // arrange sibling views inside the same ConstraintLayout.
                        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
                        ConstraintLayout.LayoutParams lpFillParent = new ConstraintLayout.LayoutParams(-1, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        lpFillParent.rightMargin = 16; // Specify the margin in pixels
                        constraintLayout.setLayoutParams(lpFillParent);
                        constraintLayout.setId(View.generateViewId());
                        linearLayoutDlgLegendTop.addView(constraintLayout);
                        Flow flow;
                        flow = new Flow(getContext());
                        ConstraintLayout.LayoutParams lpWrapContent = new ConstraintLayout.LayoutParams(-2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        flow.setWrapMode(1);
                        flow.setHorizontalStyle(1);
                        constraintLayout.addView(flow);

                        // A view can join the Flow only after it has a generated id and has been
                        // added to the same ConstraintLayout, which is why each checkbox's id is
                        // collected right after addView.
                        while (bundleIterator.hasNext())
                        {
                            XYSeriesBundle tuple2 = (XYSeriesBundle) bundleIterator.next();
                            final CheckBox checkBox = new CheckBox(getContext());
                            String checkBoxTitle = ((XYSeries) tuple2.getSeries()).getTitle();
                            // The leading full-block glyph takes the text colour set below, so it
                            // works as the series' colour swatch.
                            checkBox.setText("\u2588 " + checkBoxTitle + "  ");
                            checkBox.setId(View.generateViewId());
                            checkBox.setChecked(true);
                            checkBox.setLayoutParams(new ConstraintLayout.LayoutParams(-2, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                            float verticalMarginDp = getContext().getResources().getDimension(ResDimen.dp_8);
                            float horizontalMarginDp = getContext().getResources().getDimension(ResDimen.dp_1);
                            final XYSeriesFormatter formatter = tuple2.getFormatter();
                            String hint = XYPlotUtils.getHint((XYSeries) tuple2.getSeries());
                            if (formatter instanceof LineAndPointFormatter)
                            {
                                LineAndPointFormatter lineAndPointFormatter = (LineAndPointFormatter) formatter;
                                // A TRANSPARENT line colour means the series is hidden. Its real
                                // colour then comes from the KEY_ORIGINAL_LINECOLOR entry and
                                // falls back to TRANSPARENT when none was stored. For example, a
                                // series hidden after having been red gets red text and an
                                // unchecked box.
                                int originalLineColorBeforeItPossiblyGotAltered = lineAndPointFormatter.getLinePaint().getColor();
                                int defaultColor = Color.TRANSPARENT;
                                int originalLineColor = PlotFormatters.whatever(lineAndPointFormatter).get("KEY_ORIGINAL_LINECOLOR") == null ? defaultColor : (Integer) PlotFormatters.whatever(lineAndPointFormatter).get("KEY_ORIGINAL_LINECOLOR");
                                originalLineColor = originalLineColorBeforeItPossiblyGotAltered == Color.TRANSPARENT ? originalLineColor : originalLineColorBeforeItPossiblyGotAltered;
                                checkBox.setTextColor(originalLineColor);
                                // A visible colour is saved as the original, so it can be restored
                                // after a later hide turns the line TRANSPARENT.
                                if (originalLineColorBeforeItPossiblyGotAltered != Color.TRANSPARENT)
                                    PlotFormatters.whatever(lineAndPointFormatter).put("KEY_ORIGINAL_LINECOLOR", originalLineColorBeforeItPossiblyGotAltered);
                                else
                                    checkBox.setChecked(false);

                                // Only line-and-point formatters get a toggle listener; checkboxes
                                // for other formatters are shown checked but change nothing.
                                checkBox.setOnCheckedChangeListener(new SeriesToggleListener(this, lineAndPointFormatter, originalLineColor, hint));
                            }
                            constraintLayout.addView(checkBox);
                            checkBoxIds.add(checkBox.getId());

                        }

                        // The group name is added after the checkboxes, so the Flow places it at
                        // the end of the group's row.
                        TextView urlTextView = new TextView(getContext());
                        urlTextView.setId(View.generateViewId());
                        urlTextView.setLayoutParams(new ConstraintLayout.LayoutParams(-2, ConstraintLayout.LayoutParams.WRAP_CONTENT)); // Set layout parameters
                        urlTextView.setText(" " + sliceNames);
                        // Near-opaque black with an alpha of 0xDD.
                        int c = 0xDD000000;
                        urlTextView.setTextColor(c);
                        constraintLayout.addView(urlTextView);
                        checkBoxIds.add(urlTextView.getId());

                        // Convert the list of IDs to an array and set it to the Flow
                        int[] idsArray = new int[checkBoxIds.size()];
                        for (int i = 0; i < checkBoxIds.size(); i++)
                        {
                            idsArray[i] = checkBoxIds.get(i);
                        }
                        // The array order is the on-screen order: the series checkboxes, then the
                        // group label.
                        flow.setReferencedIds(idsArray);
                    }

                    this.hintView = new TextView(getContext());
                    hintView.setId(View.generateViewId());
                    ConstraintLayout.LayoutParams lpFillParent = new ConstraintLayout.LayoutParams(-1, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    hintView.setLayoutParams(lpFillParent); // Set layout parameters
                    int c = 0xDD000000;
                    hintView.setTextColor(c);
                    // Picks the English or German text; the strings are shown as they stand.
                    String i = AudioUtil2.pickLocalized(
                            "Klick a checkbox for explaination of curve",
                            "Klicke eine Checkbox für Erklärung einer Kurve");
                    this.hintView.setText(i);
                    linearLayoutDlgLegendTop.addView(this.hintView);

                    // leere Ansicht ans Ende
                    View emptyView = new Space(getContext());
                    // Width 0 and height 80 raw pixels, not dp, so the blank gap at the bottom
                    // varies in physical size with screen density.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            0, 80); // Width and height in pixels
                    emptyView.setLayoutParams(layoutParams1);

                    linearLayoutDlgLegendTop.addView(emptyView);
                }
            }
        } catch (Exception e)
        {
            FileUtils.logError(getContext(), TAG, "54900 initCheckBoxes", e);
        }
    }

    /**
     * Fragments need a public no-argument constructor for recreation; an instance built this way
     * has null activity and plot, so onCreateView dismisses it.
     */
    public PlotLegendDialog()
    {
    }
}
