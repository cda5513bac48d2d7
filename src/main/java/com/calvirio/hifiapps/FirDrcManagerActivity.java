/*
 * Shows the DRC filter folders in a vertical RecyclerView with import, help, close and new-DRC
 * buttons. onCreate wires the buttons and gathers the checked measurements from apsManager into a
 * list. That list goes to the new-DRC listener together with a counter starting at 0, and the
 * button is visible only in ra_meter mode. onResume reloads the folders and builds a fresh adapter
 * on every resume, then shows a hint that depends on how many folders exist. Pressing back starts
 * MainActivity.
 */
package com.calvirio.hifiapps;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.EnumSet;
import java.util.Vector;

import unnamed.ActionClickListener2;
import unnamed.AppMode;
import unnamed.AudioUtil2;
import unnamed.Counter;
import unnamed.DrcFilterAdapter;
import unnamed.FdmClickListener;
import unnamed.FileUtils;
import unnamed.GuiUtil;
import unnamed.LayoutResources;
import unnamed.Measurement;
import unnamed.PluginDataManager;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class FirDrcManagerActivity extends AppCompatActivity {
  /** The activity's mode constant, read like FirDrcImportActivity.DEFAULT_VALUE (TaskDispatcher kind 5). */
  public static final int MODE = 0;
  public RecyclerView filterList;
  public DrcFilterAdapter filterAdapter;
  public FloatingActionButton newDrcButton;
  public Vector filters;
  @Override
  public void onBackPressed() {
    // skipFrames is called with 0 and the fragment manager before MainActivity is started; this
    // activity is not finished here.
    AudioUtil2.skipFrames(0, getSupportFragmentManager());
    startActivity(new Intent(this, MainActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_fir_drc_manager);
    AppMode codeAppMode = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
    try {
      findViewById(ViewIds.buttonFDMImport).setOnClickListener(
          new FdmClickListener(this, 0));
      // Snapshot taken once in onCreate: recordings checked later are not included until the
      // activity is created again.
      Vector<Measurement> manualRecordings = new Vector<Measurement>();
      for (Object rec : ApplicationHifiApps.apsManager.recordings) {
        Measurement curRec = (Measurement) rec;
        if (curRec.checked)
          manualRecordings.add(curRec);
      }
      findViewById(ViewIds.buttonFDMFirHelp).setOnClickListener(
          new FdmClickListener(this, 1));
      findViewById(ViewIds.buttonFDMClose).setOnClickListener(
          new FdmClickListener(this, 2));
      newDrcButton =
          (FloatingActionButton)findViewById(ViewIds.floatingActionButtonFDMNewDrc);
      newDrcButton.setVisibility(EnumSet.of(AppMode.ra_meter).contains(
          codeAppMode) ? View.VISIBLE : View.GONE);
      // The counter is set to 0 after construction and then shared with the new-DRC listener.
      final Counter curManualIndex = new Counter(1);
      curManualIndex.count = 0;
      newDrcButton.setOnClickListener(new ActionClickListener2(this,
          manualRecordings, curManualIndex, 3));
    }
    catch (Exception e) {
      FileUtils.logError(this, "FirDrcMgrAc", "47796 ", e);
    }
  } //<<onCreate>>

  @Override
  public void onResume() {
    FileUtils.logSetting(this, true, "FirDrcMgrAc", 1, "onResume");
    AppMode codeAppMode = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
    // The flag passed to getDrcFolders2 is true in cv_player or ra_meter mode; filters is
    // refreshed before the new adapter is built.
    filters = PluginDataManager.getDrcFolders2(this,
        EnumSet.of(AppMode.cv_player).contains(codeAppMode) ||
            EnumSet.of(AppMode.ra_meter).contains(codeAppMode), null);
    filterAdapter = new DrcFilterAdapter(this, this);
    filterList = (RecyclerView) findViewById(ViewIds.recyclerViewFDM_drcFilters);
    filterList.setAdapter(filterAdapter);
    filterList.setLayoutManager(new LinearLayoutManager(
        this, LinearLayoutManager.VERTICAL, false));
    // With one folder or none, a plain message reports that there are no filters. Otherwise the
    // guided tour hint is shown in a dialog that can be suppressed under the key
    // DRC_GUIDED_TOUR_HINT_DLG.
    if (filters.size() <= 1)
      GuiUtil.showMessageBoxOnUiThread(this, "", getString(
          StringResourceIds.no_filters_at_the_moment));
    else { // filters.size() > 1
      GuiUtil.showDontShowAgainDialog(this, "",
          AudioUtil2.pickLocalized(
              "For the first steps you can click on [GUIDED TOUR] at the bottom.",
              "F\u00FCr die ersten Schritte k\u00F6nnen Sie unten auf [GUIDED TOUR] klicken."),
          "DRC_GUIDED_TOUR_HINT_DLG");
    }
    super.onResume();
  }
}
