/*
 * Handles clicks on the room-correction buttons of a response screen. It first filters out repeat
 * clicks within two seconds and clicks while a background cleaning runs, then checks the active
 * DRC slot and the pro add-on. It then builds the dialog or fragment for the clicked button and
 * stores it in pendingRequest. runConvolutionTest then starts a test convolution whose callback
 * gets this listener, so pendingRequest has to be set before that call. The edit button skips the
 * add-on check but has its own import and measurement guards; the other buttons need the add-on.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.view.View;
import android.widget.ToggleButton;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

public final class DrcButtonListener implements View.OnClickListener
{
    /**
     * Which button this listener serves; onClick compares it with ViewIds constants, not with the
     * clicked view.
     */
    public final int buttonId;
    /**
     * Layout holding the test toggle that the edit button unchecks.
     */
    public final View view;
    public final DrcResponseFragment fragment;
    /**
     * Dialog built for the current click, stored just before runConvolutionTest, which checks that
     * it is non-null.
     */
    public DialogFragment pendingRequest;
    /**
     * Active DRC folder, looked up again on each click; null ends the click.
     */
    public OneDrcFolder drcSlot;
    
    public DrcButtonListener(final DrcResponseFragment fragment, final int buttonId, final View view) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.buttonId = buttonId;
    }

    @Override
    public final void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that follow the previous one within two seconds.
        if (currentTimeMillis - ResponseActivity.lastTime < 2000L) {
            return;
        }
        if (DrcResponseFragment.drcFlag) {
            GuiUtil.showToastLong(this.fragment.responseActivity, "Please wait. Cleaning process works in background.");
            return;
        }
        // The shared timestamp is updated only after the busy check, so a click rejected as busy
        // does not restart the two-second window.
        ResponseActivity.lastTime = currentTimeMillis;
        // A null folder at the active index shows a message box and logs an error, both with empty
        // text, then ends the click.
        if ((this.drcSlot = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex]) == null) {
            GuiUtil.showMessageBoxOnUiThread(this.fragment.responseActivity, "", "");
            FileUtils.logError(this.fragment.responseActivity, "", "", null);
            return;
        }
        // Ownership of the pro add-on id decides which branch below runs.
        final boolean hasProAddon = ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(this.fragment.responseActivity, "cvplayer.pro", "");
        final int clickedId = this.buttonId;
        final int editDrcId = ViewIds.buttonDrcCrOverlayEditDRC;
        dispatch: {
            // Any button other than edit needs the add-on. Without it, the two app modes checked
            // get a shop dialog, and in any other mode the click does nothing.
            if (clickedId != editDrcId && !hasProAddon) {
                final boolean isRaMeter = (AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.ra_meter;
                final boolean isCvPlayer = (AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.cv_player;
                if (isRaMeter) {
                    GuiUtil.showThrottledShopDialog(this.fragment.responseActivity, this.fragment.getString(StringResourceIds.needs_addon) + " DRC, Equalizer and T60 settings", "");
                    break dispatch;
                }
                if (isCvPlayer) {
                    GuiUtil.showThrottledShopDialog(this.fragment.responseActivity, this.fragment.getString(StringResourceIds.need_cv_player_pro) + " - Addon: cvplayer.pro", "");
                    break dispatch;
                }
            }
            else {
                // Reached by the edit button always, and by the other buttons only with the
                // add-on.
                if (this.buttonId == ViewIds.buttonDrcCrOverlayEditDRC) {
                    ((ToggleButton) this.view.findViewById(ViewIds.toggleButtonDrcCrOverlayTest_1)).setChecked(false);
                    // A folder counts as imported when its base directory name contains the import
                    // key; a null name counts as not imported.
                    final boolean isImport = this.drcSlot.baseDirName != null && this.drcSlot.baseDirName.indexOf(OneDrcFolder.IMPORTED_DRC_KEY) >= 0;
                    FileUtils.logSetting(this.fragment.responseActivity, true, "", 1, "buttonDrcCrOverlayEditDRC isImport=" + isImport);
                    if (isImport) {
                        final String pickLocalized = AudioUtil2.pickLocalized("Imported data cannot be overwritten with a room correction calculated here.", "Importierten Daten können nicht mit einer hier berechneten Raumkorrektur überschrieben werden.");
                        GuiUtil.showMessageBoxOnUiThread(this.fragment.responseActivity, "Info", pickLocalized);
                        break dispatch;
                    }
                    // Stops when warnIfNoMeasurement returns true, before any overlay is built.
                    if (this.fragment.warnIfNoMeasurement(this.fragment.responseActivity)) {
                        break dispatch;
                    }

                    // The edit overlay gets DrcStepOptions(0) as its close listener; the bursts
                    // dialog below uses DrcStepOptions(1).
                    final DrcStepOptions options = new DrcStepOptions(0);
                    final FrUsage drcMode = FrUsage.EDIT_DRC;
                    final FrOverlayFragment overlay = new FrOverlayFragment();
                    overlay.usage = drcMode;
                    overlay.creator = "buttonDrcCrOverlayEditDRC [Edit DRC]";
                    overlay.onCloseListener = options;
                    this.pendingRequest = overlay;
                    this.runConvolutionTest("buttonDrcCrOverlayEditDRC");
                    break dispatch;

                }
                // Not an else of the edit test, but the edit branch always leaves dispatch, so at
                // most one button branch runs per click.
                if (this.buttonId == ViewIds.buttonDrcCrOverlayTestConvFR) {
                    GuiUtil.showDontShowAgainDialog(this.fragment.responseActivity, this.fragment.getString(StringResourceIds.short_guide), this.fragment.getString(StringResourceIds.from_the_measurements), "from_the_measurements");
                    FileUtils.logSetting(this.fragment.responseActivity, true, "", 1, "buttonDrcCrOverlayTestConvFR [FR]");

                    final FrUsage showTestConv = FrUsage.SHOW_TESTCONV;
                    final FrOverlayFragment overlay = new FrOverlayFragment();
                    overlay.usage = showTestConv;
                    overlay.creator = "buttonDrcCrOverlayTestConvFR";
                    // This overlay sets no close listener, unlike the edit overlay.
                    overlay.onCloseListener = null;
                    this.pendingRequest = overlay;
                    this.runConvolutionTest("buttonDrcCrOverlayTestConvFR");
                    break dispatch;

                }
                else if (this.buttonId == ViewIds.buttonDrcCrOverlayTestConvIR) {
                    GuiUtil.showDontShowAgainDialog(this.fragment.responseActivity, this.fragment.getString(StringResourceIds.short_guide), this.fragment.getString(StringResourceIds.from_the_measurements), "from_the_measurements");
                    FileUtils.logSetting(this.fragment.responseActivity, true, "", 1, "buttonDrcCrOverlayTestConvIR [IR]");
                    final ImpulseResponseFragment impulseFragment = ImpulseResponseFragment.newInstance(ConvMode.SHOW_TESTCONV, null);
                    this.pendingRequest = impulseFragment;
                    this.runConvolutionTest("buttonDrcCrOverlayTestConvIR");
                }
                else if (this.buttonId == ViewIds.buttonDrcCrOverlayTestSeeWave) {
                    FileUtils.logSetting(this.fragment.responseActivity, true, "", 1, "buttonDrcCrOverlayTestSeeWave [BURSTS...]");
                    // The bursts dialog takes the activity and its own step options at
                    // construction instead of having fields set afterwards.
                    this.pendingRequest = new BurstDialogFragment(this.fragment.responseActivity, new DrcStepOptions(1));
                    this.runConvolutionTest("buttonDrcCrOverlayTestSeeWave");
                }
            }
        }
    }

    /**
     * Logs, checks that pendingRequest was set, then calls loadDrc on folder slot 0 for the
     * test-convolution step with bursts. The button tag s goes into the log text and, with this
     * listener, into the TaskDispatcher that loadDrc receives.
     */
    public final void runConvolutionTest(final String s) {
        FileUtils.logSetting(this.fragment.getContext(), true, "", 2, "");
        // Relies on call order: each onClick branch stores its dialog before calling this method.
        AudioUtil2.checkAssertion("43523 df==null", this.pendingRequest != null);
        PluginDataManager.drcFolders[0].drcCalc.loadDrc(this.fragment.responseActivity, ConvolutionMode2.V_FR_TD_FOR_DRC, TestStep.STEP5_TESTCONV_WITH_BURSTS, "", "".concat(s), new TaskDispatcher(this, s));
    }
}
