/*
 * Handles clicks from many screens through one listener type. Each instance stores an action code,
 * a target and an argument, and the types of the last two depend on the code. onClick casts them
 * and runs the matching branch. The branches cover a purchase launch, a delay listening test
 * answer, queue and new playlist dialogs, microphone channel preferences, audio routing, overlay
 * and hint toggles, a DRC optimisation launcher, help links, a measurement folder rename, and
 * pressure map and DRC test tone playback. The optimiser and the listening test continuation run
 * on new threads. If a code is paired with the wrong object types, a ClassCastException is thrown
 * only when the view is clicked.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;
import com.calvirio.ra_meter.R;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;
import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.DelayLTActivity;
import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.MainActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.EnumSet;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 14 each have their own branch, and any other value
     * falls through to the pressure map branch.
     */
    public final int action;
    /**
     * What target and argument mean depends on action. In code 11 the target is the URL anchor
     * string and the argument is the activity, which is the reverse of the owner/argument roles
     * used everywhere else.
     */
    public final Object target;
    public final Object argument;

    /**
     * Stores the three values without checking them, so a type mismatch only shows up when the
     * view is clicked.
     */
    public ClickActionHandler(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object arg = this.argument;
        Object owner = this.target;
        switch (this.action) {
            case 0: {
                BillingHolder billingHolder = (BillingHolder) owner;
                StoreProduct product = (StoreProduct) arg;

                BillingActivity2023 billingActivity = billingHolder.billingActivity;
                Log.d("BillingActivity2023", "Upgrade button clicked; launching purchase flow for upgrade.");
                // The shop is marked busy before the purchase call. It is reset here only on the
                // failure path, so a successful launch leaves it set.
                billingActivity.setShopLoading(true);
                try {
                    PurchaseManager.instance.buyNow2(product, billingActivity);
                }
                catch (Exception e) {
                    // Every exception from buyNow2 gets this same fixed message, whatever its
                    // actual cause.
                    GuiUtil.showMessageBoxOnUiThread(billingActivity, "", "Error launching purchase flow. Another async operation in progress.");
                    billingActivity.setShopLoading(false);
                }
                return;
            }
            case 1: {
                DelayLTActivity delayLt = (DelayLTActivity)owner;
                ViewSwitcher switcher = (ViewSwitcher)arg;
                // Decides whether the guess is correct. With answered true, pressing A counts as
                // correct. With answered false, pressing B counts. If both delays have the same
                // balanceGain, any answer counts, because the two cannot be told apart.
                boolean shouldToggle = delayLt.answered && view.getId() == ViewIds.radioButtonADLTguessA || !delayLt.answered && view.getId() == ViewIds.radioButtonADLTguessB || delayLt.delayA.balanceGain == delayLt.delayB.balanceGain;
                delayLt.guessIndex++;
                // playCount grows only on a correct guess, while guessIndex grows on every guess.
                // Both values feed the score text below.
                delayLt.playCount += shouldToggle != false ? 1 : 0;
                // The top bar turns green for a correct guess and red for a wrong one. The text
                // below it shows the localized "wrong" note only on a miss.
                delayLt.findViewById(ViewIds.viewADLTplayXtop).setBackgroundColor(shouldToggle != false ? 0xFF00FF00 : 0xFFFF0000);
                ((TextView)delayLt.findViewById(IdRes.textViewADLTguess1)).setText(shouldToggle != false ? "" : AudioUtil2.pickLocalized("Sorry, wrong! ", "Sorry, Falsch! "));
                ((TextView)delayLt.findViewById(IdRes.textViewADLTguess1)).setTypeface(null, 3);
                ((TextView)delayLt.findViewById(IdRes.textViewADLTguess2)).setText(AudioUtil2.pickLocalized(ProtoUtil.formatCount(delayLt.guessIndex, "", new StringBuilder().append(delayLt.playCount).append("")), "Bisher " + delayLt.playCount + "" + delayLt.guessIndex + ""));
                // guessMade is cleared before the next DelayLTRunnable starts on its own thread.
                // The switcher, 5 and false are passed through unchanged.
                delayLt.guessMade = false;
                DelayLTRunnable task = new DelayLTRunnable(delayLt, switcher, 5, false);
                new Thread(task, "DelayLT").start();
                return;
            }
            case 2: {
                CVPQueueDialogFragment dialogQueue = (CVPQueueDialogFragment)owner;
                CVPlayerActivity activity = (CVPlayerActivity)arg;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String resultText = AudioUtil2.pickLocalized("Really clear queue?", "Queue wirklich leeren?");
                builder.setMessage(resultText);
                builder.setCancelable(true);
                // Only the positive button clears the queue, through DialogClickHandler code 0 on
                // the queue fragment. The negative button just dismisses, and setCancelable(true)
                // also allows closing with back or an outside tap.
                builder.setPositiveButton(StringResourceIds.YES, new DialogClickHandler(0, dialogQueue)).setNegativeButton(StringResourceIds.NO, new DismissListener(0)).show();
                return;
            }
            case 3: {
                ChannelHelperDialog chdlg = (ChannelHelperDialog)owner;
                // The spinner order is fixed: index 0 is mono, 1 is left and 2 is right, matching
                // the preference keys written below.
                Spinner[] spinners = (Spinner[])arg;
                String leftChannel = "-";
                String rightChannel = "-";
                String monoChannel = "-";
                try {
                    SharedPreferences.Editor prefsEdit = chdlg.getContext().getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
                    // A spinner with no selection stores an empty string, not the "-" placeholder.
                    // The placeholder only reaches the error log if the failure happens before
                    // that value is read.
                    if (spinners[1].getSelectedItem() == null) {
                        leftChannel = "";
                    } else {
                        leftChannel = spinners[1].getSelectedItem().toString();
                    }
                    prefsEdit.putString("mic_selected_L", leftChannel);
                    rightChannel = spinners[2].getSelectedItem() == null ? "" : spinners[2].getSelectedItem().toString();
                    prefsEdit.putString("mic_selected_R", rightChannel);
                    monoChannel = spinners[0].getSelectedItem() == null ? "" : spinners[0].getSelectedItem().toString();
                    prefsEdit.putString("mic_selected_mono", monoChannel);
                    // apply() commits the three keys together and writes them to disk in the
                    // background.
                    prefsEdit.apply();
                    FileUtils.logSetting(chdlg.getContext(), true, "", 1, "buttonChHlpClose ".concat(ChannelHelperDialog.buildStatusHtml(null, chdlg.getContext())));
                }
                catch (Exception e) {
                    // Logs the channel values read so far plus each spinner's adapter state. This
                    // lets a null adapter be told apart from an empty one.
                    FileUtils.logError(chdlg.getContext(), "", ("" + leftChannel + "" + rightChannel + "") + monoChannel + "" + "[3]" + (spinners[0] == null ? "" : (spinners[0].getAdapter() == null ? "0-adaper null" : "0-cnt=" + spinners[0].getAdapter().getCount())) + (spinners[1] == null ? "" : (spinners[1].getAdapter() == null ? "1-adaper null" : "1-cnt=" + spinners[1].getAdapter().getCount())) + (spinners[2] == null ? "" : (spinners[2].getAdapter() == null ? "2-adaper null" : "2-cnt=" + spinners[2].getAdapter().getCount())), e);
                }
                // Runs whether saving succeeded or failed.
                chdlg.updateState(false, false);
                return;
            }
            case 4: {
                ChannelHelperDialog chHlpDlgSwitch = (ChannelHelperDialog)owner;
                AudioManager beeper = (AudioManager)arg;
                FileUtils.logViewSetting(chHlpDlgSwitch.getContext(), view, "buttonChHlpIO_Switch");
                // Each of the three route buttons sets the audio mode and the SCO state together.
                // Any other view id is only logged.
                if (view.getId() == ViewIds.buttonChHlpIO_SwitchBT) {
                    // Mode 3 is AudioManager's in-communication mode, which is set before
                    // Bluetooth SCO is started and switched on.
                    beeper.setMode(3);
                    beeper.startBluetoothSco();
                    beeper.setBluetoothScoOn(true);
                } else if (view.getId() == ViewIds.buttonChHlpIO_SwitchWired) {
                    beeper.setMode(3);
                    beeper.stopBluetoothSco();
                    beeper.setBluetoothScoOn(false);
                    beeper.setSpeakerphoneOn(false);
                } else if (view.getId() == ViewIds.buttonChHlpIO_SwitchPhone) {
                    // Mode 0 returns to normal mode, with SCO off and sound on the speaker.
                    beeper.setMode(0);
                    beeper.stopBluetoothSco();
                    beeper.setBluetoothScoOn(false);
                    beeper.setSpeakerphoneOn(true);
                }
                return;
            }
            case 5: {
                AllPlaylistsDialog playlistsFragment = (AllPlaylistsDialog)owner;
                PlaylistNameCheck log = (PlaylistNameCheck)arg;
                // The same PlaylistNameCheck object is passed twice to NewPlaylistDialog, once as
                // the OK listener and once as the final argument.
                PlaylistNameCheck okListener = log;
                AppCompatActivity hostActivity = (AppCompatActivity) playlistsFragment.requireActivity();
                SpannableString emptyMessage = new SpannableString("");
                String title = playlistsFragment.getString(StringResourceIds.name_of_new_playlist);
                int okLabel = StringResourceIds.ok;
                int cancelLabel = StringResourceIds.cancel;
                NewPlaylistDialog dialog = new NewPlaylistDialog(hostActivity, emptyMessage, title, "", okLabel, cancelLabel, okListener, log);
                FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // fragment open transition
                transaction.setTransition(4097);
                // The dialog is added as a fragment over the activity's content view rather than
                // shown as a separate window. commit() runs asynchronously, so the dialog appears
                // after this click returns.
                transaction.add(android.R.id.content, dialog, null);
                transaction.commit();
                return;
            }
            case 6: {
                BurstDialogFragment burstDialog = (BurstDialogFragment)owner;
                View contentView = (LinearLayout)arg;
                // The colour is chosen from the flag before it flips. With overlayOn true, the
                // overlay colour is applied and the flag becomes false, so the next click restores
                // transparency.
                int colorResId = burstDialog.overlayOn ? R.color.colorHifiAppsTransparentOverlay : R.color.ap_transparent;
                contentView.setBackground(new ColorDrawable(burstDialog.activity.getColor(colorResId)));
                burstDialog.overlayOn = burstDialog.overlayOn ^ true;
                return;
            }
            case 7: {
                DrcOptimizeDialog optDialog = (DrcOptimizeDialog)owner;
                View dialogView = (View)arg;
                ResponseActivity activity = optDialog.activity;
                try {
                    // Using a timer to limit the rate of button clicks
                    long now = System.currentTimeMillis();
                    if (now - optDialog.lastUpdate < 1500L) return; // process not more often than every 1.5s
                    // lastUpdate is set before validation, so even a click that the checks below
                    // reject blocks further clicks for 1.5 s.
                    optDialog.lastUpdate = now;
                    
                    // Slider values are pushed into the dialog before any of its settings are
                    // read.
                    optDialog.applySeekBarSettings();
                    int setting1 = optDialog.epModulationBar.getProgress()+2;  // EP modulation setting
                    
                    // These texts are built up front so each check below can join them into a
                    // single error list.
                    String selectedVersion = "VERSION 1 = VERSION 2. " + AudioUtil2.pickLocalized("There must be at least one different parameter for test series or optimizations.", "Für Versuchsreihen oder Optimierungen muss es mindestens einen unterschiedlichen Parameter geben.");
                    
                    String msgVersion = " Button ["+((Button)dialogView.findViewById(IdRes.buttonOptOverlayVersionMix)).getText() + "] ";
                    String msgEP = " " + ((TextView)dialogView.findViewById(IdRes.textViewOptSettings_EPModulation)).getText().toString() + " ----*- " + (AudioUtil2.pickLocalized(" not \"OFF\".", " nicht \"OFF\"."));
                    
                    // Any checked id other than the two version buttons, including none checked,
                    // counts as version 3. That is the case whose error text quotes the mix
                    // button's label.
                    int checkedButtonId = optDialog.versionToggleGroup.getCheckedButtonId();
                    int version;
                    if (checkedButtonId == IdRes.buttonOptOverlayVersion1) {
                        version = 1;
                    } else if (checkedButtonId == IdRes.buttonOptOverlayVersion2) {
                        version = 2;
                    } else {
                        version = 3;
                    }
                    
                    // check prerequisites
                    OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
                    // Only channel 0 of DRC folders 0 and 1 is checked. A missing folder or
                    // channel throws and lands in the outer catch, which only logs it.
                    ImpulseResponse preringing0 = drcFolders[0].channels.get(0).impulse;
                    ImpulseResponse preringing1 = drcFolders[1].channels.get(0).impulse;
                    
                    // Each errors string stays empty when its folder's prerequisites hold. It
                    // collects missing preringing data, zero audibility and a zero excess phase
                    // amount. For example, preringing present with audibilityDb 0.0 and epAmount
                    // 0.0 adds the last two messages.
                    String errors0 = (preringing0.rawResponse != null && preringing0.preRingingInfo != null ? "" : "No preringing calculated. ") + (preringing0.preRingingInfo != null && preringing0.preRingingInfo.audibilityDb == 0.0 ? "Audability of preringing is 0 dB. " : "") + (drcFolders[0].phaseSettings.epAmount == 0.0 ? " Excess phase is off. " : "");
                    String errors1 = (preringing1.rawResponse != null && preringing1.preRingingInfo != null ? "" : "No preringing calculated. ") + (preringing1.preRingingInfo != null && preringing1.preRingingInfo.audibilityDb == 0.0 ? "Audability of preringing is 0 dB. " : "") + (drcFolders[1].phaseSettings.epAmount == 0.0 ? " Excess phase is off. " : "");
                    
                    String summaryPrefix;
                    if (setting1 > 0) {
                        // Not possible
                        if (version == 1 && !errors0.isEmpty()) {
                            summaryPrefix = "\n- Button [VERSION 1] " + AudioUtil2.pickLocalized("and", "") + msgEP + AudioUtil2.pickLocalized(" selected, but: ", "") + errors0;
                        } else {
                            summaryPrefix = "";
                        }
                        if (version == 2 && !errors1.isEmpty()) {
                            summaryPrefix = summaryPrefix + "\n- Button [VERSION 2] " + AudioUtil2.pickLocalized("and", "") + msgEP + AudioUtil2.pickLocalized(" selected, but: ", "") + errors1;
                        }
                        // For version 3 the message appears only when both folders fail, so one
                        // usable folder is enough.
                        if (version == 3 && !errors0.isEmpty() && !errors1.isEmpty()) {
                            summaryPrefix = summaryPrefix + "\n- " + msgVersion + AudioUtil2.pickLocalized("and ", "") + msgEP + AudioUtil2.pickLocalized(" selected, but: ", "") + errors0 + errors1;
                        }
                    } else {
                        summaryPrefix = "";
                    }
                    // There must be a parameter different
                    if (optDialog.optimizeSummary.isEmpty()) {
                        if (version == 3) {
                            summaryPrefix = summaryPrefix + "\n- " + msgVersion + AudioUtil2.pickLocalized(" but ", " aber ") + selectedVersion;
                        }
                    } else if (version != 3 && setting1 == 0) {
                        summaryPrefix = summaryPrefix + "\n- " + AudioUtil2.pickLocalized("Please select either ", " Bitte entweder ") + msgVersion + AudioUtil2.pickLocalized("", " wählen oder ") + msgEP;
                    }
                    
                    // Any collected message blocks the start, and one dialog lists all of them.
                    if (!summaryPrefix.isEmpty()) {
                        GuiUtil.showMessageBoxOnUiThread(activity, "Error", AudioUtil2.pickLocalized("Optimisation not possible:\n", "Optimierung nicht möglich:\n") + summaryPrefix);
                    } else {
                        FileUtils.logSetting(optDialog.getActivity(), true, "DialogDrcOpt", 1, "start optimization");
                        // The progress dialog is stored in seriesSettings before the thread
                        // starts, so the inner catch below can force it closed.
                        optDialog.seriesSettings = ProgressListener2.show(activity, AudioUtil2.pickLocalized("Stop optimization?\n\nCalculation is stopped in a controlled manner, best value so far is used as result. This needs a moment.", "Optimierung stoppen?\n\nBerechnung wird kontrolliert beendet, bisher bester Wert wird als Ergebnis verwendet. Bitte etwas Gedult."), "");
                        
                        try {
                            // Progress is read again here with the same +2 offset as setting1.
                            int modulationSetting = optDialog.epModulationBar.getProgress() + 2;
                            TypedHolder2 settingsHolder = new TypedHolder2(activity, version, modulationSetting);
                            OptimizerSession invExecute = new OptimizerSession(activity, settingsHolder);
                            DrcOptimizeCallback callback = new DrcOptimizeCallback(optDialog, 1);
                            TaskRunnable3 task = new TaskRunnable3(invExecute, activity, callback, 6);
                            // TaskRunnable3 runs the OptimizerSession on a new thread, with
                            // DrcOptimizeCallback code 1 for this dialog. The value 6 is passed
                            // through unchanged.
                            new Thread(task, "").start();
                        } catch (Exception e2) {
                            FileUtils.logError(activity, "DialogDrcOpt", "47692 InvFIROptimizer Thread ", e2);
                            GuiUtil.showMessageBoxOnUiThread(activity, "Error", "Exception " + e2);
                            optDialog.seriesSettings.update(100, "DISMISS", false, false, true); // force closing
                        }
                    }
                }
                catch (Exception e) {
                    // Failures here, such as missing DRC folders, are only logged and the user
                    // sees no message.
                    FileUtils.logError(optDialog.getContext(), "DialogDrcOpt", "35584 ", e);
                }
                
                return;
            }
            case 8: {
                SongMenuDialog songMenuDialog = (SongMenuDialog)owner;
                ViewAnimator animator = (ViewSwitcher)arg;
                ReentrantLock reentrantLock2 = SongMenuDialog.lock;
                boolean shouldToggle = false;
                // Child 0 is the starting state. From it the animator moves to child 1 and the
                // icon becomes the right arrow; from any other child it returns to 0 with the down
                // arrow.
                if (animator.getDisplayedChild() == 0) {
                    shouldToggle = true;
                }
                MaterialButton materialbutton2 = (MaterialButton)songMenuDialog.b_expand;
                int materialIconResId = shouldToggle ? R.drawable.ic_keyboard_arrow_right_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp;
                materialbutton2.setIconResource(materialIconResId);
                animator.setDisplayedChild(shouldToggle ? 1 : 0);
                return;
            }
            case 9: {
                GuidedMeasurementActivity gActivity = (GuidedMeasurementActivity)owner;
                TextInputEditText editText = (TextInputEditText)arg;
                int n = GuidedMeasurementActivity.sampleRate;
                FileUtils.logSetting(gActivity, true, "", 1, ".buttonGM_1_1_ok Foldername=" + editText.getText().toString());
                // A non-null result is treated as a changed name and shown in the snackbar. A null
                // result yields an empty name in the error text.
                String folderName = gActivity.session.renameSeries(editText.getText().toString());
                // The existence check runs on session.name after renaming, inside the measurements
                // directory.
                if (FileUtils.fileExists(gActivity, "measurements", gActivity.session.name)) {
                    String message = AudioUtil2.pickLocalized(ProtoUtil.appendPair(new StringBuilder("Error: "), folderName != null ? folderName : "", " A measurement with this name already exists"), new StringBuilder("Fehler: ").append(folderName != null ? folderName : "").append("  Eine Messung mit diesem Namen existiert bereits").toString());
                    GuiUtil.showMessageForType(gActivity, null, message, null, 2);
                } else {
                    if (folderName != null) {
                        Snackbar snack = Snackbar.make(gActivity.findViewById(android.R.id.content), "Due to unallowed charactes changed to " + folderName, Snackbar.LENGTH_LONG);
                        snack.show();
                        snack.dismiss();
                    }
                    AudioUtil2.hideKeyboard(gActivity);
                    // Only a free name lets the flow continue to the connection test.
                    gActivity.showConnectionTest();
                }
                
                return;
            }
            case 10: {
                MainActivity.WelcomeFragment wFragment = (MainActivity.WelcomeFragment)owner;
                TypedHolder2 appModeHolder = (TypedHolder2)arg;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    EnumSet set = EnumSet.of(AppMode.sp_setup);
                    AppMode appMode = (AppMode)appModeHolder.data;
                    // sp_setup maps to an empty URL, and the two other named modes each map to
                    // their own help page. Every other mode gets the realtime page, and each page
                    // has English and German variants picked by pickLocalized.
                    String url = set.contains(appMode)?""
                            :EnumSet.of(AppMode.cv_player).contains(appMode)?(AudioUtil2.pickLocalized("https://audio-tools.example/digital_room_correction.en.htm", "https://audio-tools.example/digital_room_correction.htm"))
                            :EnumSet.of(AppMode.ra_meter).contains(appMode)?(AudioUtil2.pickLocalized("https://audio-tools.example/measurements.en.htm", "https://audio-tools.example/measurements.htm"))
                            :(AudioUtil2.pickLocalized( "https://audio-tools.example/realtime.en.htm", "https://audio-tools.example/realtime.htm" ));
                    
                    intent.setData(Uri.parse(url));
                    // Failures, such as no app being able to open the URL, are swallowed without a
                    // message.
                    wFragment.getActivity().startActivity(intent);
                }
                catch (Exception e) {
                }
                return;
            }
            case 11: {
                String anchor = (String)this.target;
                Activity activity2 = (Activity)this.argument;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The target string is appended as the page anchor.
                    intent.setData(Uri.parse("https://audio-tools.example/measurements.htm#".concat(anchor)));
                    activity2.startActivity(intent);
                }
                catch (Exception e) {
                }
                return;
            }
            case 12:
                // runTestTone reads target and argument as the overlay fragment and its button.
                this.runTestTone(view);
                return;
            case 13: {
                FrOverlayFragment frOverlayFragment = (FrOverlayFragment)owner;
                String title2 = (String)arg;
                GuiUtil.showMessageBoxOnUiThread(frOverlayFragment.activity, "", title2);
                return;
            }
            case 14: {
                ImpulseResponseFragment irFragment = (ImpulseResponseFragment)owner;
                ToggleButton toggleIrOverlay = (ToggleButton)arg;
                // Visibility 0 is VISIBLE and 8 is GONE, so the hint shows only while the toggle
                // is checked. Its text is rebuilt on every click with the current memory usage.
                irFragment.hintLabel.setVisibility(toggleIrOverlay.isChecked() ? 0 : 8);
                String br = irFragment.getString(StringResourceIds.ir_hint_toggleButtonIrOverlaySetHints);
                irFragment.hintLabel.setText(DspOptionNames.concatTwoBuilder(br, "\n").append(AudioUtil2.describeSystemMemory(irFragment.activity)).toString());
                return;
            }
            default: {
                // Every action code not handled above ends here, so any unknown code casts its
                // target to PressureMapFragment.
                PressureMapFragment pmFragment = (PressureMapFragment)owner;
                TextView buttonPmPlay = (Button)arg;
                FrequencyGeneratorSettings settingsPm = pmFragment.helper;
                boolean hasBassRangeAddon = ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(pmFragment.activity, true, AppMode.sp_setup, "sp_setup.bass");
                // The static counter rises on every click, play or stop, and is read before it
                // increments. Values 0, 1 and 2 pass, so from the fourth click on only users with
                // the bass range add-on get further.
                if (PressureMapFragment.unusedCounter++ > 2 && !hasBassRangeAddon) {
                    buttonPmPlay.setText(pmFragment.getString(StringResourceIds.play));
                    settingsPm.loggingFlag = true;
                    GuiUtil.showMessageBoxOnUiThread(pmFragment.getContext(), "", pmFragment.getString(StringResourceIds.needs_addon) + (" Bass Range Setup") + (AudioUtil2.pickLocalized(" for more trials", " für mehr Versuche")));
                } else if (!buttonPmPlay.getText().toString().equals(pmFragment.getString(StringResourceIds.play))) {
                    buttonPmPlay.setText(pmFragment.getString(StringResourceIds.play));
                    settingsPm.loggingFlag = true;
                } else {
                    buttonPmPlay.setText(pmFragment.getString(StringResourceIds.stop));
                    // While the room-mode seek bar is visible, the frequency comes from the room
                    // mode at the bar's progress index. Otherwise the frequency controller value
                    // is used.
                    settingsPm.frequency = pmFragment.roomModesSeekBar.getVisibility() == 0 ? ((RoomModePoint)pmFragment.roomModes.get(pmFragment.roomModesSeekBar.getProgress())).frequency : pmFragment.frequencyController.value;
                    settingsPm.channelSet = new AudioChannelConfig(false, new Channel[]{Channel.FL, Channel.FR});
                    settingsPm.waveform = 1;
                    // Plays bursts of 1000 ms sound followed by 250 ms of silence on front left
                    // and right.
                    settingsPm.burstDutyMs = 1000.0;
                    settingsPm.burstSilenceMs = 250.0;
                    settingsPm.sampleRateFactor = 2;
                    AudioTrackManager audioGeneratorInstance = AudioTrackManager.getInstance();
                    audioGeneratorInstance.startPlaying(pmFragment.getContext(), new DispatchHolder(20, pmFragment), "RoomModes", 1, audioGeneratorInstance.outputDevice);
                    // loggingFlag goes false only after playback has been started.
                    settingsPm.loggingFlag = false;
                }
                return;
            }
        }
    }

    /**
     * Builds an FIR filter for the front left and right channels of the active DRC folder from
     * their limited frequency responses. It filters noise through each, exports the intermediate
     * WAVs, then toggles playback based on the button text. The filters and noise are rebuilt on
     * every click, including the click that stops playback.
     */
    private final void runTestTone(View view) {
        FrOverlayFragment fragment = (FrOverlayFragment)this.target;
        Button button = (Button)this.argument;
        FrequencyGeneratorSettings rightSettings = fragment.rightSettings;
        FrequencyGeneratorSettings leftSettings = fragment.leftSettings;
        try {
            int sampleRate = SetupPreferenceActivity.getSampleRate(fragment.activity);
            OneDrcFolder activeFolder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            // The stored DRC result is loaded into the folder before its channel data is read.
            activeFolder.drcCalc.loadDrcResult(fragment.activity, null, TestStep.SETP1_FR_PH, null, "DRCTestTone");
            DrcPhaseCache fl = null;
            DrcPhaseCache fr = null;
            // If several caches share a channel, the last one wins.
            for (DrcPhaseCache channelCache : activeFolder.channels) {
                if (channelCache.channel == Channel.FL) {
                    fl = channelCache;
                }
                if (channelCache.channel != Channel.FR) continue;
                fr = channelCache;
            }
            if (fl == null) {
                GuiUtil.showToastLong(fragment.activity, "Error 46344");
                return;
            }
            if (fr == null) {
                GuiUtil.showToastLong(fragment.activity, "Error 46344");
                return;
            }
            FrequencyResponse flFr = fl.tcLimFr;
            FrequencyResponse frFr = fr.tcLimFr;
            int chSampleRate = sampleRate;
            // The length covers 100 ms of samples. At 48000 Hz this gives 4800, then 4801 after
            // the odd step below; at 44100 Hz it gives 4410, then 4411.
            int filterLen = sampleRate * 100 / 1000;
            // make the filter length odd
            filterLen += filterLen % 2 == 1 ? 0 : 1;
            new Vector<Double>();
            // Phase and gain arrays go through negateAndNormalize, with the flag false for phase
            // and true for gain.
            double[] flphase = AudioUtil2.negateAndNormalize(flFr.valuePhase, false);
            double[] flgain = AudioUtil2.negateAndNormalize(flFr.valueDb, true);
            double[] frphase = AudioUtil2.negateAndNormalize(frFr.valuePhase, false);
            double[] frgain = AudioUtil2.negateAndNormalize(frFr.valueDb, true);
            FilterRequest flFilter = new FilterRequest(chSampleRate, flFr.frequenciesHz, flphase, flgain, fragment.activity);
            FilterRequest frFilter = new FilterRequest(chSampleRate, frFr.frequenciesHz, frphase, frgain, fragment.activity);
            // Each FIR's FFT size is the length of its request's buffer values.
            SpectrumBuffer flFir = SignalUtil.generateFir(fragment.activity, filterLen, flFilter, ((SpectrumBuffer) flFilter.buffer).values.length);
            SpectrumBuffer frFir = SignalUtil.generateFir(fragment.activity, filterLen, frFilter, ((SpectrumBuffer) frFilter.buffer).values.length);
            // The noise is three filter lengths long, which is 14403 samples at 48000 Hz.
            double[] input = WaveTableState.buildNoise(fragment.activity, filterLen * 3, chSampleRate);
            // The raw noise is exported alongside the filtered versions, with the debug-build flag
            // passed to exportWav.
            SpectrumBuffer noiseBuffer = new SpectrumBuffer(input, 2, fragment.activity, chSampleRate, null);
            noiseBuffer.exportWav(fragment.activity, "Noise", chSampleRate, SpectrumBuffer.FLAG_ALL, SetupPreferenceActivity.isDebugBuild, null);
            // Fresh holders are created on each click. Each channel's buffer values are then
            // replaced by the noise convolved with that channel's own FIR.
            leftSettings.pcSettings = new TypedHolder2(fragment.activity);
            rightSettings.pcSettings = new TypedHolder2(fragment.activity);
            ((SpectrumBuffer) leftSettings.pcSettings.data).values = SignalUtil.convolveWithFft(fragment.activity, input, flFir);
            ((SpectrumBuffer) rightSettings.pcSettings.data).values = SignalUtil.convolveWithFft(fragment.activity, input, frFir);
            ((SpectrumBuffer) leftSettings.pcSettings.data).exportWav(fragment.activity, "L_conv_noise", chSampleRate, SpectrumBuffer.FLAG_ALL, SetupPreferenceActivity.isDebugBuild, null);
            ((SpectrumBuffer) rightSettings.pcSettings.data).exportWav(fragment.activity, "R_conv_noise", chSampleRate, SpectrumBuffer.FLAG_ALL, SetupPreferenceActivity.isDebugBuild, null);
            flFir.exportWav(fragment.activity, "", chSampleRate, SpectrumBuffer.FLAG_ALL, SetupPreferenceActivity.isDebugBuild, null);
            frFir.exportWav(fragment.activity, "", chSampleRate, SpectrumBuffer.FLAG_ALL, SetupPreferenceActivity.isDebugBuild, null);
            leftSettings.setBalance(Phasor.fromAngle(1.0));
            rightSettings.setBalance(Phasor.fromAngle(2.0));
            rightSettings.waveform = 8;
            leftSettings.waveform = 8;
            // The literal "TEST TONE" marks the idle state. Any other label, such as the stop
            // string, means playback is running, so this click stops it by setting loggingFlag to
            // true on both channels.
            if (button.getText().toString().equals("TEST TONE")) {
                button.setText(fragment.getString(StringResourceIds.stop));
                rightSettings.loggingFlag = false;
                leftSettings.loggingFlag = false;
                AudioTrackManager audioGeneratorInstance = AudioTrackManager.getInstance();
                // Passes this fragment with DispatchHolder code 19 to startPlaying on the current
                // output device.
                audioGeneratorInstance.startPlaying(fragment.getContext(), new DispatchHolder(19, fragment), "", 1, audioGeneratorInstance.outputDevice);
                return;
            }
            button.setText("TEST TONE");
            rightSettings.loggingFlag = true;
            leftSettings.loggingFlag = true;
            return;
        }
        catch (Exception e) {
            // Any failure, including one during filter building, is only logged and leaves the
            // button label unchanged.
            FileUtils.logError(fragment.activity, "", "47568 ", e);
        }
    }
}
