/*
 * Shows a dialog for reading raw sample files, with a plot, a result text and spinners for file,
 * sample format, byte order and channel count. onCreateView fills the file spinner from files,
 * which must be set before the view is created, and attaches one shared SelectionListener to all
 * four spinners. The static readSamples reads a file using the static formatIndex and endianIndex
 * and widens every sample to double. Those two indices are static, so they are shared by all
 * instances and persist between dialogs.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public final class DrcFileReaderFragment extends DialogFragment {

  /**
   * Spinner position matches formatIndex in readSamples: 0 float, 1 double, 2 16-bit short, 3
   * 32-bit int.
   */
  public static final String[] FORMAT_NAMES = {
          "Float IEEE754 32 Bit",
          "Double IEEE754 64 Bit",
          "Signed Short Integer 16 Bit",
          "Signed Integer 32 Bit"
  };

  /**
   * Position 0 is little endian; readSamples passes endianIndex == 0 as the byte-order flag to
   * each reader.
   */
  public static final String[] ENDIAN_NAMES = {
          "Little Endian", //
          "Big Endian"
  };

  /**
   * Returns null when formatIndex is outside 0–3, including the initial -1, and when any exception
   * occurs; exceptions are logged first.
   */
  public static double[] readSamples(ImportedFile file, Context context) {
    try {
      final long fileSize = file.file.length();
      FileInputStream fis = new FileInputStream(file.file);
      if (DrcFileReaderFragment.formatIndex == 0) {
        // Each float widens to double exactly, so sample values are unchanged.
        float[] data = FileUtils.readFloats(context, fileSize, fis, DrcFileReaderFragment.endianIndex == 0);
        double[] dd = new double[data.length];
        for (int i = 0; i < data.length; i++)
          dd[i] = data[i];
        return dd;
      } else if (DrcFileReaderFragment.formatIndex == 1) {
        // The doubles are still copied into a new array, so all four formats return a fresh array.
        double[] data = FileUtils.readDoubles(context, fileSize, fis, DrcFileReaderFragment.endianIndex == 0);
        double[] dd = new double[data.length];
        for (int i = 0; i < data.length; i++)
          dd[i] = data[i];
        return dd;
      } else if (DrcFileReaderFragment.formatIndex == 2) {
        short[] data = FileUtils.readShorts(context, fileSize, fis, DrcFileReaderFragment.endianIndex == 0);
        double[] dd = new double[data.length];
        for (int i = 0; i < data.length; i++)
          dd[i] = data[i];
        return dd;
      } else if (DrcFileReaderFragment.formatIndex == 3) {
        int[] data = FileUtils.readInts(context, fileSize, fis, DrcFileReaderFragment.endianIndex == 0);
        double[] dd = new double[data.length];
        for (int i = 0; i < data.length; i++)
          dd[i] = data[i];
        return dd;
      }
    }
    catch (Exception e) {
      // The file appears in the log message, and control then falls through to return null.
      FileUtils.logError(context, "", "36574 afTodd(" + file + ")", e);
    }
    return null;
  }

  public Spinner   fileSpinner;
  public Spinner   formatSpinner;
  public Spinner   endianSpinner;
  public Spinner   channelSpinner;
  public TextView  resultView;
  public XYPlot    plot;

  /**
   * Both start at -1, meaning no selection yet; readSamples returns null until formatIndex is set
   * to 0–3.
   */
  public static int                       formatIndex = -1, endianIndex = -1;
  public RoomRecommendations helper;
  /**
   * Must be assigned before onCreateView, which iterates it and would throw NullPointerException
   * on null.
   */
  public Vector<ImportedFile>             files;

  @Override
  public final void onResume(){
    super.onResume();
    FileUtils.logSetting(requireContext(), true, "", 1, "onResume");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    final View rootView = inflater.inflate(LayoutResources.dialog_drc_filereader, container, false);
    GuiUtil.applyDarkBackground(this.requireContext(), rootView);

    this.plot = rootView.findViewById(ViewIds.xYPlotDrcFRead);
    this.resultView = rootView.findViewById(IdRes.textViewDrcFReadResult);
    final Button b = rootView.findViewById(ViewIds.buttonDrcFReadClose);
    // The close button gets a MultiClickListener with selector 4 bound to this fragment.
    b.setOnClickListener(new MultiClickListener(4, this));

    // ImportedFile Spinner ////////////////////////////////////////////////////////////////////////
    this.fileSpinner = rootView.findViewById(ViewIds.spinnerDrcFReadFile);
    final ArrayList<String> list = new ArrayList<>();
    // Names are added in files order, so spinner position i refers to files.get(i).
    for (final ImportedFile f: this.files)
      list.add(f.file.getName());
    // One listener instance serves all four spinners, so it must tell them apart by the spinner it
    // is handed.
    final SelectionListener listener = new SelectionListener(2, this);
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireContext(), LayoutResources.spinner_item_blue_text, list
    );
    // Only the file adapter sets a dropdown layout; the other adapters use their item layout for
    // the dropdown too.
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.fileSpinner.setAdapter(dataAdapter);
    this.fileSpinner.setOnItemSelectedListener(listener);

    // Format Spinner //////////////////////////////////////////////////////////////////////////////
    this.formatSpinner = rootView.findViewById(ViewIds.spinnerDrcFReadFmt1);
    dataAdapter = new ArrayAdapter<>(requireContext(), LayoutResources.spinner_item_blue_text, Arrays.asList(DrcFileReaderFragment.FORMAT_NAMES));
    this.formatSpinner.setAdapter(dataAdapter);
    this.formatSpinner.setOnItemSelectedListener(listener);

    // Endianess SPinner
    this.endianSpinner = rootView.findViewById(ViewIds.spinnerDrcFReadEndianess);
    dataAdapter = new ArrayAdapter<>(requireContext(), LayoutResources.spinner_item_blue_text, Arrays.asList(DrcFileReaderFragment.ENDIAN_NAMES));
    this.endianSpinner.setAdapter(dataAdapter);
    this.endianSpinner.setOnItemSelectedListener(listener);

    // Channel Spinner
    this.channelSpinner = rootView.findViewById(ViewIds.spinnerDrcFReadChannels);
    // Position 0 selects one channel and position 1 selects two.
    dataAdapter = new ArrayAdapter<>(requireContext(), LayoutResources.spinner_item_blue_text, Arrays.asList(new String[] {"1","2"}));
    this.channelSpinner.setAdapter(dataAdapter);
    this.channelSpinner.setOnItemSelectedListener(listener);



    return rootView;
  }

}
