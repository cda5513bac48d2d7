/*
 * Selection listener shared by four fragments, with kind choosing how fragment and payload are
 * cast. Kind 0 redraws burst curves, 1 moves a reflection seek bar, 2 refreshes a spectrogram
 * plot, and any other kind regroups measurements for a pressure map. Only kind 2 reacts when the
 * selection is cleared.
 */
package unnamed;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.DialogFragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Vector;

final public class ItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
	public final int kind;

	public final DialogFragment fragment;
	public final Object payload;

	private void handleSelectionA(AdapterView parent) {
	}

	private void handleSelectionB(AdapterView parent) {
	}

	private void handleSelectionC(AdapterView parent) {
	}

	public ItemSelectedListener2(DialogFragment fragment, Object payload, int i) {
		this.kind = i;
		this.fragment = fragment;
		this.payload = payload;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		switch (this.kind) {
			case 0:
				// Kind 0 takes a OneDrcFolder as payload and draws nothing while the fragment is
				// still initializing.
				BurstDialogFragment drcFolderFragment = (BurstDialogFragment) this.fragment;
				if (drcFolderFragment.initializing) {
					return;
				}
				drcFolderFragment.drawBurstCurves((OneDrcFolder) this.payload);
				return;
			case 1:
				FrOverlayFragment frOverlayFragment = (FrOverlayFragment) this.fragment;
				// Kind 1's payload is the item list behind the view, so position indexes it
				// directly; an item without a tagged series changes nothing.
				ArrayList arrayList = (ArrayList) this.payload;
				MeasurementSeries2 measurementSeries = (MeasurementSeries2) ((LabeledItem) arrayList.get(position)).tag;
				if (measurementSeries != null) {
					// The seek bar gets the best matching path difference (reflected minus direct path).
					frOverlayFragment.reflectionDeltaLSeek.setValue(measurementSeries.bestDistance);
					frOverlayFragment.drawReflection();
					frOverlayFragment.plot.redraw();
					return;
				}
				return;
			case 2:
				SpectrogramFragment spectrogramFragment = (SpectrogramFragment) this.fragment;
				// Kind 2 skips the update once viewCreated is set, and reads the item from the
				// fragment's own list rather than the payload.
				if (spectrogramFragment.viewCreated) {
					return;
				}
				Measurement measurement = (Measurement) ((LabeledItem) spectrogramFragment.measurementItems.get(position)).tag;
				spectrogramFragment.updatePlot("selectM");
				return;
			default:
				PressureMapFragment pressureMapFragment = (PressureMapFragment) this.fragment;
				if (pressureMapFragment.created) {
					return;
				}
				// The payload's secondary list holds items tagged with a Vector of measurements,
				// which is grouped before the plot is redrawn.
				pressureMapFragment.measurementsByPosition = MeasurementRoom.groupByKey(pressureMapFragment.activity, (Vector) ((LabeledItem) ((ArrayList) ((ValueHolder) this.payload).secondary).get(position)).tag, 4);
				pressureMapFragment.updatePlot();
				return;
		}
	}

	@Override // android.widget.AdapterView.OnItemSelectedListener
	public final void onNothingSelected(AdapterView parent) {
		switch (this.kind) {
			case 0:
			case 1:
				return;
			case 2:
				// Here the payload is the View that anchors the Snackbar.
				Snackbar snackbarMessage = Snackbar.make((View) this.payload, "Nothig selected", Snackbar.LENGTH_LONG);
				snackbarMessage.show();
				return;
			default:
				return;
		}
	}
}
