/*
 * Edits two working copies of a DRC folder, kept in the static slots
 * PluginDataManager.drcFolders[0] and [1], with activeDrcIndex choosing which copy the tab strip
 * shows. initDrcVersions fills the slots from a source folder. onCreateView wires the controls and
 * result launchers only when both slots are set, and otherwise hands over to the manager screen.
 * handleBackPress compares each copy's stored hash with a fresh one and asks before leaving.
 * openDrcManager starts the manager and then clears both slots. showSaveDialogIfChangedAndClose
 * pushes a save dialog onto the back stack under the name DLG_SAVE_DRC, which handleBackPress
 * checks for.
 */
package unnamed;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.google.android.material.tabs.TabLayout;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import java.util.Vector;

/**
 * Page of ResponseActivity that edits the two working DRC versions in PluginDataManager.drcFolders.
 * It builds its controls only while both versions exist.
 */
public class DrcResponseFragment
    extends Fragment
{
    /**
     * Taken from getActivity() in onCreateView unless already assigned, and used for logging,
     * messages, preferences and loading folders.
     */
    public transient ResponseActivity responseActivity;
    /** The same activity under the name the result handlers use. */
    public transient ResponseActivity activity;
    /**
     * Set to 1 when the view is created and to 3 in onPause; onResume does not reset it, so it
     * stays 3 until the view is created again.
     */
    public transient int fragmentState;

    public static boolean drcFlag;

    /** index of the DRC version (0 or 1) shown in the tabs */
    public static int activeDrcIndex;

    public String sourceName;
    /** Directory (below the hifiapps folder) that the DRC-FIR export wrote, for the export launcher. */
    public String dataPath;

    public EditText userLongEdit;
    public TextView detailText;
    public TextView testSongText;
    public TextView hintText;
    public TabLayout tabLayout;
    /**
     * This and the other two launchers are registered only in the branch of onCreateView that runs
     * when both slots are set, so they stay null otherwise.
     */
    public ActivityResultLauncher<Intent> importLauncher;
    public ActivityResultLauncher<Intent> exportLauncher;
    /**
     * Its label shows the copy direction, and getDrcSettings2GUI writes to it on every refresh.
     */
    public Button copyVersionButton;
    public ActivityResultLauncher<Intent> songSelectLauncher;

    public static void openDrcManager(ResponseActivity _r)
    {
        AudioUtil2.skipFrames(0, _r.getSupportFragmentManager());
        // The slots are cleared after the start call, so this page cannot be built again until
        // initDrcVersions fills both slots; onCreateView returns to the manager while either slot
        // is null.
        _r.startActivity(new Intent(_r, FirDrcManagerActivity.class));

        // forget both cached versions
        PluginDataManager.drcFolders[0] = PluginDataManager.drcFolders[1] = null;
    }

    /** initDrcVersions under the name TaskDispatcher (kind 5) uses. */
    public static void openFolder(Activity _responseActivity, OneDrcFolder folder, boolean _initVersion1, boolean _initVersion2, boolean _isERD) {
        initDrcVersions(_responseActivity, folder, _initVersion1, _initVersion2, _isERD);
    }

    /**
     * Creates the working copies of the DRC versions from the given folder.
     */
    public static void initDrcVersions(Activity _responseActivity, OneDrcFolder absolutelyDefaultDrcFirOld, boolean _initVersion1, boolean _initVersion2, boolean _isERD)
    {
        // Local alias only; every assignment below writes into the shared static slots.
        final OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
        // Any exception, including a null source folder, is logged with code 23084, and a slot
        // already assigned before the failure keeps its new copy.
        try
        {
            // initial clean-up:
            new Thread(new CleanupTask(_responseActivity, 3), "rm -r tmpdir").start();
            // Runs on the source before either copy is built, so both copies are made from the
            // pruned source.
            absolutelyDefaultDrcFirOld.removeDeletedMeasurements(_responseActivity);
            int importState = FirDrcImportActivity.DEFAULT_VALUE;

            // Each flag replaces only its own slot, so one version can be reset while the other
            // keeps its edits; the marker appended to the directory name is removed again in
            // showSaveDialogIfChangedAndClose to find the saved copy.
            if (_initVersion1)
                drcFolders[0] = new OneDrcFolder(_responseActivity, absolutelyDefaultDrcFirOld, absolutelyDefaultDrcFirOld.baseDirName, absolutelyDefaultDrcFirOld.drcDirName + "*ERR_PLEASE_SAVE_IN_TMPDIR*", absolutelyDefaultDrcFirOld.visibleName, "RA.2");
            if (_initVersion2)
            {
                drcFolders[1] = new OneDrcFolder(_responseActivity, absolutelyDefaultDrcFirOld, absolutelyDefaultDrcFirOld.baseDirName, absolutelyDefaultDrcFirOld.drcDirName + "*ERR_PLEASE_SAVE_IN_TMPDIR*", absolutelyDefaultDrcFirOld.visibleName, "RA.3");

                // Example: a copied curve id of 4 becomes 5; any other id, 5 included, becomes 4.
                if (_isERD) // switch the target curve of the 2nd version between 4 and 5
                    drcFolders[1].targetCurve = new TargetCurve(drcFolders[1].targetCurve.curveIdParam.value == 4 ? 5 : 4);
            }
        } catch (Exception e) { FileUtils.logError(_responseActivity, "RAF", "23084 ", e); }
    }

    /**
     * Precondition: both slots are set, because the loop below reads their fields without a null
     * check.
     */
    public static void handleBackPress(ResponseActivity _r, String _callingDomain)
    {
        FragmentManager fragManager = _r.getSupportFragmentManager();
        FileUtils.logSetting(_r, true, "RAF", 1, "DRC.onBackPressed2(" + _callingDomain + ") "
                + (fragManager.getBackStackEntryCount() > 0 ? fragManager.getBackStackEntryAt(fragManager.getBackStackEntryCount() - 1).getName() : ""));
        // Only the top entry is examined, and only when more than one entry is stacked: FR_IR_ETC
        // pops just that entry, and DLG_SAVE_DRC keeps the save dialog open with a toast naming
        // its two buttons.
        if (fragManager.getBackStackEntryCount() > 1)
        {
            if ("FR_IR_ETC".equals(fragManager.getBackStackEntryAt(fragManager.getBackStackEntryCount() - 1).getName()))
            {
                fragManager.popBackStack();
                return;
            }
            if ("DLG_SAVE_DRC".equals(fragManager.getBackStackEntryAt(fragManager.getBackStackEntryCount() - 1).getName()))
            {
                GuiUtil.showToastLong(_r, AudioUtil2.pickLocalized("Please use", "Bitte") + " [" + _r.getString(StringResourceIds.drc_save) + "] / [" + _r.getString(StringResourceIds.cancel) + "]");
                return;
            }
        }

        AudioUtil2.skipFrames(1, fragManager);

        String sInfo = "";
        // A version with no difference adds nothing; for example, if only version 2 changed, sInfo
        // holds a single block headed VERSION 2.
        for (int i = 0; i < 2; i++)
        {
            final OneDrcFolder drcFolder = PluginDataManager.drcFolders[i];
            String sThis = OneDrcFolder.describeDifferences(drcFolder.hashOfStatusOnHD, drcFolder.calcHash(_r), "dirha", "visible_name", "lastmodified");
            sInfo += !sThis.isEmpty() ? "\nVERSION " + (i + 1) + "\n" + sThis : "";
        }

        // The manager opens here only when neither version differs; otherwise the choice is left
        // to the dialog buttons, CLOSE going to DialogClickHandler kind 3.
        if (!sInfo.isEmpty())
        {
            AlertDialog.Builder dlg = new AlertDialog.Builder(_r);

            String sDiff = AudioUtil2.pickLocalized("Really close? You can use [CANCEL], [SAVE] for these changes: ", "Wirklich schließen? Folgende Änderungen können mit [CANCEL], [SAVE] gespeichert werden: ") + sInfo;
            // message, not cancelable
            dlg.setMessage(sDiff);
            // Back and outside taps cannot dismiss it, so the user must press CLOSE or CANCEL.
            dlg.setCancelable(false);
            dlg.setPositiveButton("CLOSE", new DialogClickHandler(3, _r));
            dlg.setNegativeButton("CANCEL", new DismissListener(0));
            dlg.show();
            return;
        }
        openDrcManager(_r);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        View view = inflater.inflate(LayoutResources.fragment_response_drc, group, false);
        GuiUtil.applyDarkBackground(getContext(), view);
        Context context = getContext();
        ResponseActivity activity = responseActivity;
        // An activity that is already set is kept; getActivity() is used only when none was set.
        responseActivity = activity == null ? (ResponseActivity) getActivity() : activity;
        this.activity = responseActivity;
        fragmentState = 1;
        // Setting a click listener makes the root clickable, so taps on its empty areas are
        // consumed by this layout.
        view.findViewById(ViewIds.constraintLayoutDrc).setOnClickListener(new ClickListenerNoOp(0));
        final OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
        // Every control and launcher below is wired only in this branch; with a missing slot the
        // bare layout is returned.
        if (drcFolders[0] != null && drcFolders[1] != null)
        {
            (tabLayout = (TabLayout) view.findViewById(IdRes.tabLayoutDrcCrOverlayCorrection12)).getTabAt(activeDrcIndex).select();
            tabLayout.addOnTabSelectedListener(new TabSelectionListener(1, this));
            (copyVersionButton = (Button) view.findViewById(ViewIds.buttonDrcCrOverlayCopyVersion)).setOnClickListener(new DrcOverlayClickListener(this, 6));

            // detail sections start collapsed
            ViewSwitcher detailSwitcher = (ViewSwitcher) view.findViewById(ViewIds.viewswitcherDrcCrOverlayODCDetail);
            ViewSwitcher testSwitcher = (ViewSwitcher) view.findViewById(ViewIds.viewswitcherDrcCrOverlayTest_1);
            ViewAnimator imExAnimator = (ViewSwitcher) view.findViewById(ViewIds.viewswitcherDrcCrOverlayImEx);
            detailSwitcher.setDisplayedChild(1);
            testSwitcher.setDisplayedChild(1);
            imExAnimator.setDisplayedChild(1);
            ((ToggleButton) view.findViewById(ViewIds.toggleButtonDrcCrOverlayODCDetail))
                    .setOnCheckedChangeListener(new SwitcherToggleListener(detailSwitcher, 0));
            ((ToggleButton) view.findViewById(ViewIds.toggleButtonDrcCrOverlayTest_1))
                    .setOnCheckedChangeListener(new SwitcherToggleListener(testSwitcher, 1));
            ((ToggleButton) view.findViewById(ViewIds.toggleButtonDrcCrOverlayImEx))
                    .setOnCheckedChangeListener(new SwitcherToggleListener(imExAnimator, 2));

            view.findViewById(ViewIds.buttonDrcCrOverlayEditDRC)
                    .setOnClickListener(new DrcButtonListener(this, ViewIds.buttonDrcCrOverlayEditDRC, view));
            view.findViewById(ViewIds.buttonDrcCrOverlayChangeSoundSettings).setOnClickListener(new DrcOverlayClickListener(this, 0));
            FileUtils.registerExportLauncher(this, "logsweeps", "logsweeps", new String[]{"xxxyyy"});
            detailText = (TextView) view.findViewById(IdRes.textViewDrcCrOverlayDetailText);
            view.findViewById(ViewIds.buttonDrcCrOverlayCopyDetailToUserLong).setOnClickListener(new DrcOverlayClickListener(this, 1));

            // Each launcher is registered while the view is created, and the returned
            // handles are kept for the click listeners.
            ActivityResultContracts.StartActivityForResult exportContract = new ActivityResultContracts.StartActivityForResult();
            exportLauncher = registerForActivityResult(exportContract, new TaskDispatcher(this, 11, context));
            view.findViewById(ViewIds.buttonDrcCrOverlayChangeDenisSbragionExoprt)
                    .setOnClickListener(new DrcOverlayClickListener(this, 7));
            ActivityResultContracts.StartActivityForResult importContract = new ActivityResultContracts.StartActivityForResult();
            importLauncher = registerForActivityResult(importContract, new DrcImportHandler(this));
            view.findViewById(ViewIds.buttonDrcCrOverlayChangeDenisSbragionImport).setOnClickListener(new DrcOverlayClickListener(this, 2));

            SongHandler songHandler = new SongHandler(16, this);
            testSongText = (TextView) view.findViewById(IdRes.textViewDrcCrOverlayTestPlaySongSelected);
            ActivityResultContracts.StartActivityForResult songContract = new ActivityResultContracts.StartActivityForResult();
            // Song picks come back through TaskDispatcher kind 12 into the same SongHandler that
            // shows the stored test song just below.
            songSelectLauncher = registerForActivityResult(songContract, new TaskDispatcher(this, 12, songHandler));
            // Only the song of the version active at creation time is shown, and only if its path
            // is non-empty.
            Song testSong = drcFolders[activeDrcIndex].song;
            if (testSong != null)
            {
                String path = testSong.path;
                if (path != null && !path.isEmpty())
                    songHandler.accept(drcFolders[activeDrcIndex].song);
            }
            view.findViewById(ViewIds.buttonDrcCrOverlayTestPlayDlgDrcMix).setOnClickListener(new DrcOverlayClickListener(this, 3));
            view.findViewById(ViewIds.buttonDrcCrOverlayTestPlaySelect).setOnClickListener(new DrcOverlayClickListener(this, 4));
            view.findViewById(ViewIds.buttonDrcCrOverlayTestSeeWave)
                    .setOnClickListener(new DrcButtonListener(this, ViewIds.buttonDrcCrOverlayTestSeeWave, view));
            view.findViewById(ViewIds.buttonDrcCrOverlayTestConvFR)
                    .setOnClickListener(new DrcButtonListener(this, ViewIds.buttonDrcCrOverlayTestConvFR, view));
            view.findViewById(ViewIds.buttonDrcCrOverlayTestConvIR)
                    .setOnClickListener(new DrcButtonListener(this, ViewIds.buttonDrcCrOverlayTestConvIR, view));

            hintText = (TextView) view.findViewById(IdRes.textViewDrcCrOverlayHint);
            userLongEdit = (EditText) view.findViewById(ViewIds.editTextDrcCrOverlayUserLong);
            view.findViewById(ViewIds.buttonDrcCrOverlayOpenPlayer).setOnClickListener(new DrcOverlayClickListener(this, 8));
            view.findViewById(ViewIds.buttonDrcCrOverlayDone).setOnClickListener(new DrcOverlayClickListener(this, 5));
            view.findViewById(ViewIds.buttonDrcCrOverlaySaveCorrection).setOnClickListener(new DrcOverlayClickListener(this, 9));
            FileUtils.logSetting(responseActivity, true, "RAF", 1, "DRC_Fragment_created");
            return view;
        }
        // openDrcManager also clears whichever slot was still set.
        openDrcManager(responseActivity);
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        fragmentState = 3;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        FileUtils.logSetting(getContext(), true, "RA.DRCFrag", 1, "onResume");
        // The texts are refreshed at once, and a second step is posted to the main thread 100 ms
        // later.
        getDrcSettings2GUI("onResume");
        try
        {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRedraw(6, this), 100L);
        } catch (Exception e) { FileUtils.logError(responseActivity, "RAF", "84335 ", e); }
    }

    public final void getDrcSettings2GUI(String _caller)
    {
        final OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
        String sHtml = null;
        try
        {
            TabLayout tabs = tabLayout;
            // This only logs a mismatch between activeDrcIndex and the tab strip; with no tab
            // strip the check passes. Example: index 1 with tab 0 selected logs 96435
            // idxVOneDrcFolder=1!=0.
            AudioUtil2.logIfFalse(tabs == null || activeDrcIndex == tabs.getSelectedTabPosition(),
                    "96435 idxVOneDrcFolder=" + activeDrcIndex + "!=" + (tabs == null ? "none" : String.valueOf(tabs.getSelectedTabPosition())) + " _caller=" + _caller, responseActivity,
                    "RAF");
            OneDrcFolder drcFolder = drcFolders[activeDrcIndex];
            // The integer addition runs before the string concatenation: index 0 gives 1 > 2, and
            // index 1 gives 2 > 1.
            copyVersionButton.setText(activeDrcIndex + 1 + " > " + ((activeDrcIndex + 1) % 2 + 1));
            userLongEdit.setText(drcFolder.userText);
            // Snapshot stored under DRC_ plus the index in the temporary measurement directory;
            // when it is null, no change list is added.
            OneDrcFolder savedFolder = OneDrcFolder.load(responseActivity, OneDrcFolder.TEMP_MEASUREMENT_DIR, "DRC_" + activeDrcIndex, true, "getDrcSettings2GUI");
            try
            {
                sHtml = drcFolder.toHtml(responseActivity);
                // Falls back to 44100 48000 when the preference has never been set.
                sHtml += "<br/>DRC [Hz] (change in setup): "
                        + responseActivity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0)
                        .getString("pref_drcfiles_sample_rates", "44100 48000");
                // Each differing setting becomes one line using the given separators, and any
                // change appends the * CHANGED marker.
                String sChanges = savedFolder != null ? savedFolder.differences(responseActivity, drcFolder, "", ": ", "->", "\n") : "";
                sHtml += !sChanges.isEmpty() ? "<br/>" + sChanges + "<br/> * CHANGED" : "";
                detailText.setText(Html.fromHtml(sHtml, 0, null, null));
            } catch (Exception e) { FileUtils.logError(responseActivity, "RAF", "37685 sHTML=" + sHtml, e); }
        } catch (Exception e)
        {
            // Reached when a slot or a view is null, for example when the view was built without
            // both slots; the message includes both slots to help locate which one failed.
            FileUtils.logError(responseActivity, "RAF",
                    "46754 getDrcSettings2GUI(" + _caller + ") odf[0]=" + drcFolders[0] + "\n\nodf[1]=" + drcFolders[1]
                    + "\n idx=" + activeDrcIndex + " sHTML=" + sHtml, e);
        }
    }

    /**
     * @return true if no measurement is selected; the user is informed then
     */
    public final boolean warnIfNoMeasurement(Context context)
    {
        final OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
        // This only logs; a null active slot still fails on the next lines.
        AudioUtil2.logIfFalse(drcFolders[0] != null && drcFolders[1] != null, "47575 " + activeDrcIndex, context, "RAF");
        OneDrcFolder drcFolder = drcFolders[activeDrcIndex];
        // True only when there is at least one channel and every channel holds at least one
        // measurement. Example: two channels, the second without measurements, gives false and
        // shows the message.
        boolean hasSelection = !drcFolder.channels.isEmpty();
        // Each channel entry is cast to DrcPhaseCache, so any other element type throws.
        for (Object entry : drcFolder.channels)
            hasSelection &= !((DrcPhaseCache) entry).measurements.isEmpty();
        if (!hasSelection)
        {
            GuiUtil.showMessageBoxOnUiThread(context, "",
                    AudioUtil2.pickLocalized("Please select at least one measurement to use this functionality.",
                    "Bitte wählen Sie mindestens eine Messung aus, um diese Funktionalität zu nutzen."));
            // Sends the user to the first page with animation so a measurement can be chosen
            // there.
            responseActivity.viewPager.setCurrentItem(0, true);
            return true;
        }
        return false;
    }

    public final void showSaveDialogIfChangedAndClose(int _recursion)
    {
        try
        {
            final OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
            // The typed text is copied into the active version before hashing, so unsaved edits
            // count as changes.
            drcFolders[activeDrcIndex].userText = userLongEdit.getText().toString();
            // Loads the saved copy on disk by stripping the marker from the directory name; null
            // means the version was never saved, and the resulting just created text counts as a
            // change.
            OneDrcFolder savedFolder1 = OneDrcFolder.load(responseActivity, drcFolders[0].baseDirName, drcFolders[0].drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", ""), true,
                    "showSaveDialogIfChangedAndClose.0");
            OneDrcFolder savedFolder2 = OneDrcFolder.load(responseActivity, drcFolders[1].baseDirName, drcFolders[1].drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", ""), true,
                    "showSaveDialogIfChangedAndClose.1");
            String sChanges1 = savedFolder1 == null ? "VERSION 1 just created"
                    : OneDrcFolder.describeDifferences(savedFolder1.hashOfStatusOnHD, drcFolders[0].calcHash(responseActivity), "dirha", "lastmodified");
            String sChanges2 = savedFolder2 == null ? "VERSION 2 just created"
                    : OneDrcFolder.describeDifferences(savedFolder2.hashOfStatusOnHD, drcFolders[1].calcHash(responseActivity), "dirha", "lastmodified");

            // pick the version whose changes are offered for saving, -1 if none
            int version = _recursion == 0 && !sChanges1.isEmpty() ? 0 : -1;
            if ((_recursion == 1 || _recursion == 0 && version == -1) && !sChanges2.isEmpty())
                version = 1;

            if (version >= 0)
            {
                SaveVersionHandler saveHandler = new SaveVersionHandler(this, version, _recursion, sChanges1, sChanges2);
                // One handler serves both buttons and receives the version, the recursion level
                // and both change texts.
                SaveVersionHandler cancelHandler = saveHandler;
                int versionNumber = version + 1;
                String sSuffix = "." + versionNumber;
                // Example: a visible name of Living room (default) for version 2 gives Living
                // room.2.
                String sDefaultName = drcFolders[version].visibleName.replace(" (default)", "") + sSuffix;
                String sTitle = AudioUtil2.pickLocalized("Save VERSION " + versionNumber + " as", "VERSION " + versionNumber + " speichern als");
                String sChangesLabel = AudioUtil2.pickLocalized("Changes in VERSION " + versionNumber + ": ", "Änderungen in VERSION " + versionNumber + ": ");
                String sChanges = sChangesLabel + (version == 0 ? sChanges1 : sChanges2);
                // Longer texts are cut to 195 characters plus three dots; a 250-character text
                // becomes 198.
                String sMessage = sChanges.length() > 200 ? sChanges.substring(0, 195).concat("...") : sChanges;
                SaveCorrectionDlgFr dlg = new SaveCorrectionDlgFr(responseActivity, new SpannableString(sDefaultName), sTitle, sMessage, StringResourceIds.drc_save, StringResourceIds.cancel, saveHandler, cancelHandler);

                // show the dialog on top of the content, reachable via back stack
                FragmentManager fragManager = responseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragManager.beginTransaction();
                transaction.setTransition(4097);
                transaction.add(android.R.id.content, dlg, null);
                // handleBackPress looks for this name and blocks the back key while the dialog is
                // on top.
                transaction.addToBackStack("DLG_SAVE_DRC");
                transaction.commit();
                return;
            }
            // The no-changes message appears only on the first call; a call with _recursion 1 and
            // no version 2 changes ends silently.
            if (_recursion == 0)
            {
                GuiUtil.showMessageBoxOnUiThread(responseActivity, "",
                        AudioUtil2.pickLocalized("There are no changes that need to be saved.",
                        "Es gibt keine Änderungen, die gespeichert werden müssen."));
            }
        } catch (Exception e) { FileUtils.logError(responseActivity, "RAF", "48589 _recursion=" + _recursion, e); }
    }

}
