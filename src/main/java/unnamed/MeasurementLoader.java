/*
 * Loads saved measurements on a background thread and fills the calibration dialog's two spinners
 * with their names. doInBackground reads the measurements and publishes progress at 10 and 50;
 * onProgressUpdate passes each message to the fragment's wait display. onPostExecute stores the
 * list on the fragment, builds the spinner items and ends the wait state with a null message and
 * progress 0. Failures in every step are logged or swallowed, never rethrown.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class MeasurementLoader extends AsyncTask {
  public final CalibrationDialogFragment fragment;
  public final Activity activity;

  public MeasurementLoader(CalibrationDialogFragment fragment, AppCompatActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    try {
      // Naming the worker thread makes it identifiable in thread dumps and logs.
      Thread.currentThread().setName("getMeasurementsAndFillSpinner");
      publishProgress(new ProgressUpdate(10, "Please wait: Reading measurements"));
      Vector<Measurement> measurements = ApplicationHifiApps.apsManager.getMeasurements(activity, false);
      publishProgress(new ProgressUpdate(50, "Please wait: Preparing measurements"));
      return measurements;
    } catch (Exception e) {
      FileUtils.logError(this.fragment.getContext(), "", "47954 ", e);
      // Returning an empty Vector lets onPostExecute still run; it then shows the fewer-than-two
      // error and fills the spinners with no items.
      return new Vector();
    }
  }

  @Override
  public final void onPostExecute(Object result) {
    try {
      Vector<Measurement> measurements = fragment.measurements =
          (Vector<Measurement>) result;
      // The error is shown, but the spinners are still filled with whatever measurements exist.
      if (measurements.size() < 2) {
        fragment.showError("ERROR - You need at least two measurements: One with a calibrated microphone and one with the microphone to be calibrated.");
      }

      ArrayList<String> items = new ArrayList<>();
      Iterator<Measurement> iterator = fragment.measurements.iterator();

      while (iterator.hasNext()) {
        Measurement measurement = iterator.next();
        String name = measurement.dirName;
        // Drops the five-character prefix, so a directory named LIST_mic1 is listed as mic1.
        if (name.startsWith("LIST_")) name = name.substring(5);
        items.add(name);
      }

      ArrayAdapter adapter =
          new ArrayAdapter(fragment.getContext(), LayoutResources.spinner_item_blue_text, items);
      // Both spinners share one adapter, so they always show the same list.
      fragment.knownSpinner.setAdapter(adapter);
      fragment.unknownSpinner.setAdapter(adapter);
      CalibrationDialogFragment.showWaitState(this.fragment, null, 0, "onPostExecute");
    } catch (Exception e) {
      FileUtils.logError(this.fragment.getContext(), "", "", e);
    }

  }

  @Override
  public final void onProgressUpdate(Object ... values) {
    try {
      ProgressUpdate update = (ProgressUpdate)values[0];
      CalibrationDialogFragment.showWaitState(this.fragment, update.message, update.progress, "onProgressUpdate");
    } catch (Exception e) {
    }
  }
}
