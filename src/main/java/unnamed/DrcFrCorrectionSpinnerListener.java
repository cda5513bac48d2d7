/*
 * Reacts to a choice in the overlay fragment's FR correction spinner. It writes the chosen
 * smoothing mode into the DRC folder built from the GUI, recomputes that folder's DRC result, and
 * redraws the FR and DRC plots in that order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import unnamed.Measurement.FRSMOO;

import java.util.Arrays;

public final class DrcFrCorrectionSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final FrOverlayFragment owner;
  public final boolean userSelection;

  public DrcFrCorrectionSpinnerListener(FrOverlayFragment frOverlayFragment, boolean userSelection) {
    owner = frOverlayFragment;
    this.userSelection = userSelection;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    FrOverlayFragment frOverlayFragment = owner;
    // Selections are ignored while the fragment is refreshing. Otherwise they apply only if this
    // listener was built for user selections or if the static isCvPlayer flag is set.
    if (!frOverlayFragment.isRefreshing && (userSelection || FrOverlayFragment.isCvPlayer)) {
      OneDrcFolder folder = FrOverlayFragment.gui2Drc(frOverlayFragment);
      // position indexes smoothingItems, and that item's rank is the code passed to
      // FRSMOO.fromCode.
      folder.frSettings.smoothingMode = FRSMOO.fromCode(((LabeledItem) frOverlayFragment.smoothingItems.get(position)).rank);
      // Falls back to OCT_24_DEFAULT_FOR_DRC when no entry of LoadLock.SMOOTHING_MODES passes the
      // predicate for this folder.
      if (Arrays.stream(LoadLock.SMOOTHING_MODES).noneMatch(new FrFilterPredicate(folder, 2))) {
        folder.frSettings.smoothingMode = FRSMOO.OCT_24_DEFAULT_FOR_DRC;
      }
      // Recalculation runs before both plots are redrawn, so they show the new result. The same
      // label string goes to all three calls.
      folder.drcCalc.loadDrcResult(frOverlayFragment.activity, null, TestStep.SETP1_FR_PH, null, "spinnerDRCOverlayFRCorrectionFrCalc");
      frOverlayFragment.refreshFrPlot("spinnerDRCOverlayFRCorrectionFrCalc", false);
      frOverlayFragment.refreshDrcCurvesPlot("spinnerDRCOverlayFRCorrectionFrCalc", true);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView adapterView) {
  }
}
