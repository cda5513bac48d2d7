/*
 * Handles clicks for many screens with one class. Each instance carries three untyped references
 * (target, payload, holder) and an integer kind, and the kind picks the branch of onClick and the
 * types the references are cast to. The constructor arguments must therefore match the kind, or
 * the click fails with ClassCastException when it fires, not when the listener is built. Each
 * branch reads state from its target, writes results back to it, to shared preferences or to a
 * store, and most branches end by dismissing the dialog they belong to.
 */
package unnamed;
import com.calvirio.ra_meter.R;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvirio.hifiapps.DelayLTActivity;
import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.ImgTxtBtnActivity;
import com.calvirio.hifiapps.MainActivity;
import com.calvirio.hifiapps.SettingKeys;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * The three references are typed Object so one class can serve every kind; onClick casts them in
 * each branch.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final Object target;
    public final Object payload;
    public final Object holder;

    /**
     * Selects the branch in onClick: 0 to 8 have their own cases, and any other value falls to the
     * default branch.
     */
    public final int kind;


    /**
     * The argument order differs from the other constructor: the second argument becomes holder
     * and the third becomes payload.
     */
    public ActionClickListener2(DialogFragment baseFragment, View view, Object wrapper, int kind) {
        this.target   = baseFragment;
        this.holder    = view;
        this.payload = wrapper;

        this.kind    = kind;
    }

    /**
     * Stores the arguments in field order; no type checks happen here, so a wrong pairing only
     * shows up on click.
     */
    public ActionClickListener2(Object target, Object payload, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Delay listening test: payload holds the ids of the two answer radio buttons, and
                // holder is the switcher that gets reset on a new guess.
                DelayLTActivity host = (DelayLTActivity) this.target;
                int[] radioButtonIds = (int[]) this.payload;
                ViewSwitcher viewSwitcher = (ViewSwitcher) this.holder;
                // A and B are captured before initDelayTracks runs, so the buttons replay the
                // settings as they were before that call.
                FrequencyGeneratorSettings oldB = host.delayB;
                FrequencyGeneratorSettings oldA = host.delayA;
                host.initDelayTracks();
                // Play A and play B only point guessParams at the captured track and leave the
                // guess state alone.
                if (view.getId() == ViewIds.buttonADLTplayA) host.guessParams = oldA;
                else if (view.getId() == ViewIds.buttonADLTplayB) host.guessParams = oldB;
                else if (view.getId() == ViewIds.buttonADLTplayX) {
                    // Playing X starts a new guess: it clears both answer buttons, resets the
                    // prompt to normal weight and shows the switcher's first child.
                    host.guessMade = true;
                    // The coin flip has roughly even odds; answered true means X plays the A
                    // settings, false means the B settings.
                    host.answered = (Math.random() < 0.5);
                    host.guessParams = host.answered ? oldA : oldB;
                    ((RadioButton) host.findViewById(radioButtonIds[0])).setChecked(false);
                    ((RadioButton) host.findViewById(radioButtonIds[1])).setChecked(false);
                    ((TextView) host.findViewById(IdRes.textViewADLTguess1)).setText(StringResourceIds.which_one);
                    ((TextView) host.findViewById(IdRes.textViewADLTguess1)).setTypeface(null, Typeface.NORMAL);
                    viewSwitcher.setDisplayedChild(0);
                }
                // Playback starts for every clicking view; an id that matches none of the three
                // leaves guessParams as it was.
                AudioTrackManager aapt = AudioTrackManager.getInstance();
                aapt.startPlaying(host, host, "DelayLT", 1, aapt.outputDevice);
                return;
            case 1:
                // Two-value range dialog: payload is the first EditText and holder the second.
                Dialog2ValuesFragment dialog2Values = (Dialog2ValuesFragment) this.target;
                EditText editText0 = (EditText) this.payload;
                EditText editText = (EditText) this.holder;
                // get current values
                int firstMin = dialog2Values.firstMin;
                int firstMax = dialog2Values.firstMax;
                int secondMin = dialog2Values.secondMin;
                int secondMax = dialog2Values.secondMax;
                // Receives the accepted result, either one number or the pair written as
                // first...second.
                TextView firstValueView = dialog2Values.valueView;

                // values shown when the input is not accepted
                int value1 = dialog2Values.firstValue;
                int value2 = dialog2Values.secondValue;

                // read edit texts
                String text0 = editText0.getText().toString();
                // Empty or unparseable text keeps the current value, so a blank field acts as no
                // change; for example, "abc" leaves firstValue.
                int value1Edit = dialog2Values.firstValue;
                try {
                    value1Edit = Integer.parseInt(text0);
                } catch (Exception e0) {
                    // keep current value
                }
                String text = editText.getText().toString();
                // The second field follows the same rule and is parsed even in single-value mode,
                // where it is ignored.
                int value2Edit = dialog2Values.secondValue;
                try {
                    value2Edit = Integer.parseInt(text);
                } catch (Exception e) {
                    // keep current value
                }
                // plausibility checks
                if (secondMin == -1 && secondMax == -1) {
                    // only a single value is edited
                    if (value1Edit >= firstMin && value1Edit <= firstMax) {
                        // edit value accepted
                        value1 = value1Edit;
                    } else
                        GuiUtil.showToastLong(dialog2Values.getContext(), AudioUtil2.pickLocalized("NOT ACCEPTED: Value must be between " +
                                        firstMin + " and " +
                                        firstMax,
                                "NICHT AKZEPTIERT: Wert muss zwischen " +
                                        firstMin + " and " +
                                        firstMax + " liegen."));
                    // Shows value1, which is the edit when in range and otherwise the previous
                    // firstValue; with range 1..10 and input 12 a toast appears and the old value
                    // stays.
                    firstValueView.setText("" + value1);
                } else {
                    // the expected order of the two values follows from the order of their ranges
                    boolean order21 = (firstMin + firstMax) < (secondMin + secondMax);
                    boolean order_ok = false;
                    if (order21) {
                        if ((value1Edit < value2Edit))
                            order_ok = true;
                    } else {
                        if ((value1Edit > value2Edit))
                            order_ok = true;
                    }
                    // plausibility
                    if (   order_ok
                            && (value1Edit >= firstMin)
                            && (value1Edit <= firstMax)
                            && (value2Edit >=secondMin)
                            && (value2Edit <= secondMax)) {
                        // Both values are taken together; if either check fails, both keep their
                        // previous values.
                        value1 = value1Edit;
                        value2 = value2Edit;
                    } else {
                        // tell the user what is wrong
                        if (!order_ok) {
                            // The order error is reported before any range error, so each click
                            // shows only one problem.
                            GuiUtil.showToastLong(dialog2Values.getContext(), "NOT ACCEPTED: First value must be " +
                                    (order21 ? "lower" : "higher") +
                                    " than second");
                        } else {
                            if (  (value1Edit >= firstMin)
                                    && (value1Edit <= firstMax)) {
                                if (  (value2Edit >=secondMin)
                                        && (value2Edit <= secondMax)) {
                                    GuiUtil.showToastLong(dialog2Values.getContext(), "NOT ACCEPTED " +
                                            "");
                                }
                                else
                                    GuiUtil.showToastLong(dialog2Values.getContext(), "NOT ACCEPTED: Second value must be between " +
                                            secondMin + " and " +
                                            secondMax);
                            } else {
                                // A first value out of range is reported even when the second is
                                // out of range too.
                                GuiUtil.showToastLong(dialog2Values.getContext(), "NOT ACCEPTED: First value must be between " +
                                        firstMin + " and " +
                                        firstMax);

                            }
                        }
                    }
                    // For example, an accepted 20 and 200 show as 20...200.
                    firstValueView.setText(value1 + "..." + value2);
                }
                // end checks
                dialog2Values.dismiss();
                // Runs whether or not the input was accepted: the dialog is already dismissed and
                // the root view's settings are logged.
                FileUtils.logViewSetting(dialog2Values.activity,
                        firstValueView.getRootView(), "buttonDlg2values");
                return;
            case 2:
                // Delay dialog: holder is the content view, and payload lists three view ids whose
                // tags must be DelayTag objects with integer values.
                DelayDialogFragment delayDialogFragment = (DelayDialogFragment) this.target;
                View view1 = (View) this.holder;
                int[] editTextIds = (int[]) this.payload;
                DelayLTActivity delayActivity = delayDialogFragment.delayActivity;
                // Without a host activity nothing is written, but the dialog still closes.
                if (delayActivity != null) {
                    // A view without a DelayTag tag makes the cast or the value read fail.
                    DelayTag xmlTag0 = ((DelayTag) view1.findViewById( editTextIds[0]).getTag());
                    DelayTag xmlTag1 = ((DelayTag) view1.findViewById( editTextIds[1]).getTag());
                    DelayTag xmlTag2 = ((DelayTag) view1.findViewById( editTextIds[2]).getTag());
                    // read from ui
                    int evenMs = xmlTag0.value;
                    int balMs = xmlTag1.value;
                    int oddMs = xmlTag2.value;
                    // Gains use the magnitude and each toggle sets the sign; for example, balMs 6
                    // with toggleA checked gives -6 for delayA.
                    int lGain = Math.abs(balMs);
                    if (delayDialogFragment.toggleA.isChecked()) lGain = -lGain;
                    int rGain = Math.abs(oddMs);
                    if (delayDialogFragment.toggleB.isChecked()) rGain = -rGain;
                    // The gains go to the activity's delayA and delayB objects, and updateLabels
                    // is called only after both are set.
                    delayActivity.delayA.balanceGain = lGain;
                    delayActivity.delayB.balanceGain = rGain;
                    delayActivity.updateLabels();
                }
                // apply
                delayDialogFragment.dismiss();
                return;
            case 3:
                // Measurement dialog: payload is the measurement vector, and holder is a Counter
                // handed on to the choice and OK handlers.
                FirDrcManagerActivity firDrcManagerActivity = (FirDrcManagerActivity) this.target;
                Vector measurementsV = (Vector) this.payload;
                Counter cGheader = (Counter) this.holder;
                try {
                    FileUtils.logSetting(firDrcManagerActivity, true,
                            "FirDrcMgrAc", 1, "floatingActionButtonFDMNewDrc");
                    AlertDialog.Builder builder = new AlertDialog.Builder(firDrcManagerActivity);
                    // With no measurements, only a message box is shown and no choice dialog
                    // opens.
                    if (measurementsV.isEmpty()) {
                        String msg = String.format(Locale.ENGLISH, firDrcManagerActivity.getString(StringResourceIds.you_must_select_measurements),
                                firDrcManagerActivity.getString(StringResourceIds.measurement_results)
                        );
                        GuiUtil.showMessageBoxOnUiThread(firDrcManagerActivity, "", msg);
                    } else {
                        // get name of selected measurements and set other to not selected
                        String name = null;
                        String nameOfSelected = "";
                        String nameOfNonSelected = "";
                        // The first measurement's series name becomes the selected one; any
                        // measurement with a different name is unchecked and written back at once,
                        // so one series remains.
                        Iterator it = measurementsV.iterator();
                        while (it.hasNext()) {
                            Measurement m = (Measurement) it.next();
                            String nextName = m.getSeriesName(false);
                            if (name == null) name = nextName;
                            if (!nextName.equals(name)) {
                                nameOfNonSelected = nameOfNonSelected + " " + nextName;
                                m.checked = false;
                                // store m with false checked boolean
                                m.writeXml(firDrcManagerActivity);
                            } else {
                                // Each series name is added once on a new line, followed by each
                                // matching directory base name; series S in dirs d1 and d2 gives
                                // "\nS d1 d2".
                                nameOfSelected = nameOfSelected +
                                        (nameOfSelected.indexOf( nextName) == -1 ? "\n" + nextName : "") + " " + m.getDirBaseName();
                            }
                        }
                        // The unchecked notice is added only when at least one measurement was
                        // excluded.
                        String nons = !nameOfNonSelected.isEmpty() ?
                                " unchecked: " + nameOfNonSelected + " only one folder allowed \n" : "";
                        String msg = String.format(Locale.ENGLISH, firDrcManagerActivity.getString(StringResourceIds.app_creates_2_new_versions_option_equal),
                                nameOfSelected + nons, // warn that not allowed measurements were excluded
                                firDrcManagerActivity.getString(StringResourceIds.measurements_list)
                        );

                        // The first option embeds the selection summary; the other two are fixed
                        // strings.
                        final CharSequence[] items = {
                                msg,
                                firDrcManagerActivity.getString(StringResourceIds.app_creates_2_new_versions_option_tc),
                                firDrcManagerActivity.getString(StringResourceIds.app_creates_2_new_versions_option_examples)
                        };


                        // single choice list with the first option preselected
                        builder.setTitle(builder.getContext().getText(StringResourceIds.app_creates_2_new_versions));
                        builder.setCancelable(true);
                        // Item 0 is preselected; the choice handler and the OK listener both
                        // receive the same Counter, and the OK listener also gets the activity and
                        // the filtered vector.
                        builder.setSingleChoiceItems(items, 0, new DialogClickHandler(2,
                                cGheader));
                        AlertDialog.Builder positiveBuilder = builder.setPositiveButton(StringResourceIds.ok, new ConfirmListener(
                                firDrcManagerActivity, cGheader, measurementsV, 0));
                        positiveBuilder.setNegativeButton(StringResourceIds.cancel, new DismissListener(4));
                        positiveBuilder.show();
                    }
                } catch (Exception e) {
                    // Any exception, including one from writing a measurement's XML, is logged
                    // here and not passed to the click dispatcher.
                    FileUtils.logError(firDrcManagerActivity,
                            "FirDrcMgrAc", "16522 ", e);
                }
                return;
            case 4:
                // Preference list dialog: payload is the default result string, and holder is the
                // dialog's content view.
                PreferenceListDialog preferenceListDialog = (PreferenceListDialog) this.target;
                View dialogView = (View) this.holder;
                String result = (String) this.payload;
                Context context = preferenceListDialog.appContext;
                // listMode 1 means radio buttons, and any other mode is treated as checkboxes.
                if (preferenceListDialog.listMode == 1) {
                    // radio mode
                    String checkedTag = "";
                    int radioKey = preferenceListDialog.radioGroup.getCheckedRadioButtonId();
                    // With no checked id above zero the result becomes an empty string, not the
                    // payload default.
                    if (radioKey > 0) {
                        MaterialRadioButton rb = (MaterialRadioButton) dialogView.findViewById( radioKey);
                        checkedTag = (String) rb.getTag();
                    }
                    result = checkedTag;
                } else {
                    // checkBox mode
                    String checkedResult = "";
                    // Checked tags are joined, each followed by a space, as in "a b "; if none are
                    // checked a toast reports it and the default is kept.
                    for (CheckBoxItem cbItem: (Vector<CheckBoxItem>) preferenceListDialog.optionViews) {
                        if (cbItem.isChecked()) checkedResult +=  cbItem.getTag() + " ";
                    }
                    if (checkedResult.isEmpty()) {
                        GuiUtil.showToastLong(context, "ERROR: " +
                                AudioUtil2.pickLocalized("No checked [X] found. Using default: ",
                                        "Kein [X] gesetzt. Verwende default: ") + result);

                    } else result = checkedResult;

                }
                // The result is saved under prefKey in this private preferences file and also
                // passed to prefStore as TEXT_1; apply writes asynchronously.
                SharedPreferences prefs = context.getSharedPreferences(
                        "com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                Hashtable<String, String> prefStore = new Hashtable<>();
                editor.putString(preferenceListDialog.prefKey, result);
                prefStore.put("TEXT_1", result);
                editor.apply();
                // store
                preferenceListDialog.prefStore.update(prefStore);
                // apply
                preferenceListDialog.dismiss();

                return;
            case 5:
                // Welcome screen: the app mode in typedHolder2.data picks where the user goes
                // next.
                MainActivity.WelcomeFragment welcomeFragment = (MainActivity.WelcomeFragment) this.target;
                TypedHolder2 typedHolder2 = (TypedHolder2) this.payload;
                MainActivity mainActivity = (MainActivity) this.holder;

                AppMode appMode = (AppMode) typedHolder2.data;
                // The sets are tested in order; all_test is in the first set, so it takes the HTML
                // dialog branch.
                if (EnumSet.of(AppMode.sp_setup, AppMode.all_test, AppMode.cv_player).
                        contains(appMode)) {
                    // first frame
                    MainActivity.storeShownFrame(mainActivity, 0);
                    // The raw HTML resource goes through selectLanguageSections before it is
                    // shown.
                    String welcomeHtml = FileUtils.selectLanguageSections(
                            FileUtils.readRawResource(mainActivity, R.raw.htmlposspeakerwelcome));
                    GuiUtil.showHtmlDialog(welcomeFragment.getContext(),
                            welcomeHtml, new MultiplexHolder(12, mainActivity));
                } else if (EnumSet.of(AppMode.ra_meter).contains(appMode)) {
                    Intent actIntent = new Intent(mainActivity, GuidedMeasurementActivity.class);
                    MainActivity.storeShownFrame(mainActivity, 0);
                    welcomeFragment.startActivity(actIntent);
                } else if (EnumSet.of(AppMode.car_setup).contains(appMode)) {
                    // car_setup only moves the pager to page 1 and, unlike the other branches,
                    // does not store the shown frame.
                    mainActivity.viewPager.setCurrentItem( 1, true);
                } else if (EnumSet.of(AppMode.lt_delay, AppMode.all_test).contains(appMode)) {
                    Intent actIntent = new Intent(mainActivity, ImgTxtBtnActivity.class);
                    // These standard flags keep the started activity out of the back stack and the
                    // recents list.
                    actIntent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    MainActivity.storeShownFrame(mainActivity, 0);
                    welcomeFragment.startActivity(actIntent);
                }
                return;
            case 6:
                // Reflection toggle: payload is a label shown black or grey to match, and holder
                // is the settings panel that is shown or hidden.
                FrOverlayFragment frOverlayFragment = (FrOverlayFragment) this.target;
                TextView pairLabel = (TextView) this.payload;
                ConstraintLayout reflectionSetting = (ConstraintLayout) this.holder;
                if (frOverlayFragment.reflectionToggle.isChecked()) {
                    // The selected spinner entry carries a MeasurementSeries2 tag; its
                    // upperDistance minus lowerDistance becomes the seek value (5 and 2 give 3),
                    // and a null tag keeps the old value.
                    MeasurementSeries2 transfer = (MeasurementSeries2) ((LabeledItem) frOverlayFragment.reflectionMeasurementSpinner.
                            getSelectedItem()).tag;
                    AdjustState x = frOverlayFragment.reflectionDeltaLSeek;
                    x.value = transfer == null ? x.value : transfer.upperDistance - transfer.lowerDistance;
                    frOverlayFragment.drawReflection();
                    pairLabel.setTextColor(Color.BLACK);
                    reflectionSetting.setVisibility(View.VISIBLE);
                } else {
                    // remove selected transfer and hide settings
                    FrOverlayFragment.reflectionLabel = "";
                    XYPlotUtils.removeSeries(frOverlayFragment.plot, "SERIESTAG_FB_FREE");
                    pairLabel.setTextColor(Color.GRAY);
                    reflectionSetting.setVisibility(View.GONE);
                }
                // restore hint text
                frOverlayFragment.hintText.setText(StringResourceIds.fr_hint_reflection);
                // redraw plot
                frOverlayFragment.plot.redraw();

                return;
            case 7:
                // Cycles the norm button by its label: DIN 18401 → IEC 60268-13 → EBU Tech → Hide
                // Norm → DIN 18401; the else branch catches Hide Norm and any other text.
                T60Fragment t60Fragment = (T60Fragment) this.target;
                ViewSwitcher viewSwitcher1 = (ViewSwitcher) this.holder;
                TextView textView = (TextView) this.payload;
                // Labels are compared exactly, so any changed or translated label falls to the
                // else branch.
                String s = t60Fragment.normButton.getText().toString();
                if (s.equals("EBU Tech 3276 – 2 nd edition")) {
                    t60Fragment.normButton.setText("Hide Norm");
                    // Only the Hide Norm state shows the switcher's second child, with empty text;
                    // the other states show the first child and a norm description.
                    viewSwitcher1.setDisplayedChild(1);
                    textView.setText(AudioUtil2.pickLocalized( "", ""));
                } else  if (s.equals("DIN 18401")) {
                    t60Fragment.normButton.setText("IEC 60268-13");
                    viewSwitcher1.setDisplayedChild(0);
                    textView.setText(AudioUtil2.pickLocalized( "IEC-60268-13: Sound system equipment - " +
                            "Part 13: Listening tests on loudspeakers, \"recommendations " +
                            "for establishing, conducting and evaluating...\"",
                            "IEC-60268-13: Geräte für Beschallungsanlagen - " +
                                    "Teil 13: Hörtests von Lautsprechern, \"Empfehlungen für die Erstellung, " +
                                    "Durchführung und Auswertung...\""));
                } else if (s.equals("IEC 60268-13")) {
                    t60Fragment.normButton.setText("EBU Tech 3276 – 2 nd edition");
                    viewSwitcher1.setDisplayedChild(0);
                    textView.setText(AudioUtil2.pickLocalized("EBU Tech. 3276 – 2nd edition: Listening conditions for the assessment of sound programme material",
                            "EBU Tech. 3276 – 2nd edition: Abhörbedingungen für " +
                            "die Beurteilung von Tonprogrammmaterial"));
                } else {
                    t60Fragment.normButton.setText("DIN 18401");
                    viewSwitcher1.setDisplayedChild(0);
                    textView.setText(AudioUtil2.pickLocalized("DIN 18041 is the standard for \"Audibility in rooms - " +
                                    "Requirements, recommendations and notes for planning\". For speech intelligibility.",
                            "DIN 18041 ist die Norm für \"Hörsamkeit in Räumen – " +
                                    " Anforderungen,  Empfehlungen  und  Hinweise  zur  Planung\". " +
                                    "Für Sprachverständlichkeit."));
                }
                t60Fragment.redrawPlot();
                return;

            case 8:

                // Waterfall distance: payload is the minus button, any other clicking view counts
                // as plus, and holder is the overlay holding the distance label.
                WaterfallFragment waterfallFragment = (WaterfallFragment) this.target;
                Button minusButton = (Button) this.payload;
                View overlayView = (View) this.holder;
                // Steps apply only while viewCreated is false; otherwise the click does nothing.
                if (!waterfallFragment.viewCreated) {
                    int mult = view == minusButton ? -1 : 1;
                    // The new value goes through clampInt with 0 and 25, then into the static
                    // setting shared by every WaterfallFragment.
                    int d = AudioUtil2.clampInt(0, WaterfallFragment.layoutDistDbSetting.value + mult, 25);
                    WaterfallFragment.layoutDistDbSetting.value = d;
                    ((TextView) overlayView.findViewById( ViewIds.textViewWFOverlayDist)).setText("" + d + " dB");
                    waterfallFragment.hintView.setText(StringResourceIds.wf_hint_dist);
                    // issue plot command
                    waterfallFragment.refreshPlot( "oclDist");

                }
                return;
            default:
                // Any kind outside 0 to 8 lands here; the dialog is dismissed whether or not a
                // store was given.
                PreferenceStore preferenceStore = (PreferenceStore) this.target;
                CheckBox checkBox = (CheckBox) this.payload;
                android.app.Dialog appKeyHandler = (android.app.Dialog) this.holder;

                if (preferenceStore != null) {
                    Hashtable<String, String> dialogResult = new Hashtable<String, String>();
                    // Only a checked box adds its key, and an unchecked box still sends an empty
                    // table to update.
                    if (checkBox.isChecked())
                        dialogResult.put("checkBoxDlgHUT_stopGT",
                                "CHECKED");
                    preferenceStore.update( dialogResult);
                }
                appKeyHandler.dismiss();
        }
    }


}
