/*
 * A dialog fragment where the user picks microphone and speaker devices, sees audio routing
 * status, chooses output channels by position checkboxes or by numbered output index, sets a
 * playback buffer size and watches live input level meters. onCreateView builds the whole
 * interface from the shared static AudioDeviceSelection, starts recording on the selected
 * microphone with the fragment as listener, and registers the fragment as the AudioTrackManager
 * data source, whose createProcessors hands out the one sink object. onPause writes the position
 * and index channel choices to shared preferences and stops the recorder and playback. onResume
 * restarts recording if onPause stopped it and restores checkbox states from the loaded channel
 * configuration. An instance built with the no-argument constructor only dismisses itself.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;
import java.util.Vector;

/**
 * The fragment is handed to AudioController as listener and to AudioTrackManager as data source,
 * and its callbacks touch views that onCreateView creates.
 */
public class ChannelHelperDialog extends DialogFragment implements AudioEventListener2, ChannelListener {
    
    /**
     * Static, so one selection of microphone and speaker devices is shared by every instance and
     * by the static buildStatusHtml; it is created from the first context that needs it and then
     * kept.
     */
    public static AudioDeviceSelection deviceSelection;

    /**
     * One checkbox per entry of channelOrder, at the same index; filled in onCreateView and read
     * by getSelectedChannels and onResume.
     */
    public CheckBox[] channelCheckBoxes;
    /**
     * Creates the shared selection on the first call; later calls ignore the context argument.
     */
    public static AudioDeviceSelection getChannelHelper(Context context) {
        if ( deviceSelection == null) {
            deviceSelection = new AudioDeviceSelection(context);
        }
        return deviceSelection;
    }

    /**
     * Fixed order of the eleven position channels; index i here must name the same channel as
     * index i in the checkbox and play-button id arrays in onCreateView, because
     * getSelectedChannels maps checked boxes back through this array.
     */
    public final Channel[] channelOrder = new Channel[]{Channel.FL, Channel.FrontLeftofCenter, Channel.FC, 
            Channel.FrontRightofCenter, Channel.FR, Channel.SideLeft, Channel.SideRight, Channel.BackLeft,
            Channel.BackCenter, Channel.BackRight, Channel.SUB};
    
    /**
     * Only the no-argument constructor sets this; onCreateView, onPause and onResume compare
     * against it to skip their work.
     */
    public String mode;

    /**
     * Builds the HTML status text: the microphone list, the calibration names for the current mic
     * setup and, when sink is non-null, the output channel description and speaker list.
     */
    public static String buildStatusHtml(FrequencyGeneratorSettings sink, Context context) {
        String sReturn = "";
        try {
            deviceSelection = deviceSelection == null ? new AudioDeviceSelection(context) : deviceSelection;

            String sNone = context.getString(StringResourceIds.no_mic_calibration);
            String sL = SetupPreferenceActivity.getMicName(context, "mic_selected_L");
            if ( sL.isEmpty()) {
                sL = sNone;
            }

            String sR = SetupPreferenceActivity.getMicName(context, "mic_selected_R");
            String sMono = SetupPreferenceActivity.getMicName(context, "mic_selected_mono");

            String sMono2 = "";

            String sStereo = "Stereo Mic. ";
            if ( sR.equals(sL)) {
                sStereo += "L, R: " + sL;
            } else {
                sStereo += "L:" + sL + " R:" + (sR.isEmpty()? sNone : sR);
            }

            if ( sMono.isEmpty()) {
                sMono = sNone;
            }
            
            // Channel count 2 shows the stereo description; 1 and every other count show the mono
            // name.
            switch (PluginDataManager.channelCount ) {
                case 1 :
                    sMono2 = sMono;
                    break;
                case 2:
                    sMono2 = sStereo;
                    break;
                default:
                    sMono2 = sMono;
                    break;
            }

            // sReturn is first assigned here, so an exception before this assignment returns the
            // empty string, and one after it returns the text built so far.
            sReturn = deviceSelection.getMicrophonesHtml(context) + "<br>" + sMono2 + ". ";

            if ( sink != null) {
                sReturn += "<br><br>"+ "Output: " + ChannelFileUtil.describeChannels(sink.channelSet.getChannels())+ "<br><br>" +
                        deviceSelection.getSpeakersHtml(context);
            }

        } catch (Exception e) {
            FileUtils.logError(context, "DlgChH", "58509 sHTML=" + sReturn, e);
        }

        return sReturn;
    }
    
    /**
     * Shows the default button at index 0, one numbered button per speaker and a '.wav' test
     * button; buttons beyond those are hidden. Example with 3 speakers: buttons 0 to 3 visible, 1
     * and 2 labelled with their number, 3 labelled '.wav', 4 to 6 gone. Button 0 keeps its layout
     * text.
     */
    public final void setupSpeakerButtons(View vi, int[] iResSpkr) {
        int[] iButtonSpkr = {
                ViewIds.buttonChHlpIO_SpkrDefault,
                ViewIds.buttonChHlpIO_Spkr1,
                ViewIds.buttonChHlpIO_Spkr2,
                ViewIds.buttonChHlpIO_Spkr3,
                ViewIds.buttonChHlpIO_Spkr4,
                ViewIds.buttonChHlpIO_Spkr5,
                ViewIds.buttonChHlpIO_Spkr6
        };

        for (int iSpkr = 0; iSpkr < iButtonSpkr.length; iSpkr++) {
            Button b = vi.findViewById(iButtonSpkr[iSpkr]);
            // Visible indices run from 0 up to the speaker count; the index equal to the count is
            // the test button, so with 7 or more speakers all seven buttons show and none is the
            // test button.
            if ( iSpkr < ((Vector) deviceSelection.speakers).size() +1) {
                boolean bTest = iSpkr == ((Vector) deviceSelection.speakers).size();

                if (bTest) {
                    b.setText(".wav");
                } else if (iSpkr > 0) {
                    b.setText("   " + iSpkr + "   ");
                }

                b.setVisibility(View.VISIBLE);
                // Each listener gets its index, the play-button ids and whether it is the test
                // button; index 0 stands for the default speaker.
                b.setOnClickListener(new PlayHintClickListener(this, iSpkr, iResSpkr, vi, bTest));
            } else {
                b.setVisibility(View.GONE);
            }
        }

        MaterialButtonToggleGroup toggleGroup = vi.findViewById(
            ViewIds.materialButtonToggleGroupChHlpIO_spkr);
        // Shifted by one because button 0 is the default, so a speakerIndex of -1 checks the
        // default button.
        int iIndex = deviceSelection.speakerIndex +1;
        if ( iIndex >= 0) {
            GuiUtil.setButtonChecked(toggleGroup, iButtonSpkr[iIndex], true);
        }
    }

    /**
     * Needs systemStatusView and speakerStatusView, which onCreateView assigns before calling
     * this. Puts the four AudioManager routing flags ahead of the microphone list; the speaker
     * list goes to its own view. An exception is logged together with the text built so far.
     */
    public final void updateSystemStatus() {
        StringBuffer htmlSystem = new StringBuffer("<b>System Status</b><br/>");
        try {
            AudioManager am = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
            htmlSystem.append("Phone Speaker: " + (am.isSpeakerphoneOn() ? "ON" : "OFF") + "<br/>\n");
            htmlSystem.append("Microphone: " + (am.isMicrophoneMute() ? "MUTE" : "ON") + "<br/>\n");
            htmlSystem.append("Bluetooth Sco: " + (am.isBluetoothScoOn() ? "ON" : "OFF") + "<br/>\n");
            htmlSystem.append("Wired Headset: " + (am.isWiredHeadsetOn() ? "ON" : "OFF") + "<br/>\n");
            htmlSystem.append("<br/>\n");
            systemStatusView.setText(Html.fromHtml(htmlSystem + deviceSelection.getMicrophonesHtml(requireContext()), Html.FROM_HTML_MODE_LEGACY));
            speakerStatusView.setText(Html.fromHtml(deviceSelection.getSpeakersHtml(requireContext()), Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            FileUtils.logError(requireContext(), "DlgChH", "68589 htmlSystem=" + htmlSystem, e);
        }
    }

    /**
     * Like setupSpeakerButtons but without a test button: buttons 0 up to the microphone count
     * show, 0 being the default. Example with 2 microphones: buttons 0, 1 and 2 visible, 3 to 6
     * gone.
     */
    public final void setupMicButtons(View view, int iSampleRate) {
        int[] iButtonMic = new int[] {
                ViewIds.buttonChHlpIO_MicDefault,
                ViewIds.buttonChHlpIO_Mic1,
                ViewIds.buttonChHlpIO_Mic2,
                ViewIds.buttonChHlpIO_Mic3,
                ViewIds.buttonChHlpIO_Mic4,
                ViewIds.buttonChHlpIO_Mic5,
                ViewIds.buttonChHlpIO_Mic6
        };

        for (int iButton = 0; iButton < 7; iButton++) {
            Button b = view.findViewById(iButtonMic[iButton]);
            if (iButton <= ((Vector) deviceSelection.microphones).size()) {
                b.setVisibility(View.VISIBLE);
                b.setOnClickListener(new MicButtonListener(this, iButton, iSampleRate));
            } else {
                b.setVisibility(View.GONE);
            }
        }

        MaterialButtonToggleGroup toggleGroup = view.findViewById(
            ViewIds.materialButtonToggleGroupChHlpIO_mic);

        // Unlike the speaker group the test is > 0, so a micIndex of -1 leaves the group unchecked
        // here instead of checking the default button.
        int iIndex = deviceSelection.micIndex + 1;
        if (iIndex > 0) {
            GuiUtil.setButtonChecked(toggleGroup, iButtonMic[iIndex], true);
        }
    }

    /**
     * The single processor returned by createProcessors; its channel set also feeds the setup text
     * in onCreateView.
     */
    public final FrequencyGeneratorSettings sink = new FrequencyGeneratorSettings();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(LayoutResources.dialog_channelhelper, container, false);

        FileUtils.logSetting(requireContext(), true, "DlgChH", 1, "onCreateView()");

        // An instance from the no-argument constructor, as when the framework recreates the
        // fragment, has no host or close callback, so it closes at once and returns the view
        // unwired.
        if ( "DEFALT_CONSTRUCTOR".equals(mode)) {
            dismiss();
            return vi;
        }

        // Both id arrays follow channelOrder: the same index must name the same channel in each.
        final int[] iCheckBox = {ViewIds.checkBoxChHlpL, ViewIds.checkBoxChHlpFLC, ViewIds.checkBoxChHlpC,
                ViewIds.checkBoxChHlpFRC, ViewIds.checkBoxChHlpR,
                ViewIds.checkBoxChHlpSL, ViewIds.checkBoxChHlpSR, ViewIds.checkBoxChHlpBL, ViewIds.checkBoxChHlpBC, ViewIds.checkBoxChHlpBR,
                ViewIds.checkBoxChHlpLFE};

        final int[] iResaDialogButtons = {
                ViewIds.buttonChHlpPlayL, ViewIds.buttonChHlpPlayFLC, ViewIds.buttonChHlpPlayC,
                ViewIds.buttonChHlpPlayFRC,
                ViewIds.buttonChHlpPlayR, ViewIds.buttonChHlpPlaySL, ViewIds.buttonChHlpPlaySR, ViewIds.buttonChHlpPlayBL,
                ViewIds.buttonChHlpPlayBC, ViewIds.buttonChHlpPlayBR, ViewIds.buttonChHlpPlayLFE
        };

        // Ten times the stored sample-rate value; onResume passes the same product to
        // restartRecording, so both recording starts use one rate.
        final int iSampleRate = 10 * SetupPreferenceActivity.getSampleRate(requireContext());

        connectionInfoView = vi.findViewById(ViewIds.textViewChHlp_connectionTestInfo);

        // Assigned before the button setup below, which reads the speakers, microphones and
        // selected indices from it.
        deviceSelection = getChannelHelper(requireContext());
        setupMicButtons(vi, iSampleRate);
        setupSpeakerButtons(vi, iResaDialogButtons);

        // Button for mic calibration:
        Button buttonMicCal = vi.findViewById(ViewIds.buttonChHlpMicCal);

        final Animation animLeftIn = AnimationUtils.loadAnimation(requireContext(), android.R.anim.slide_in_left);
        final Animation animRightOut = AnimationUtils.loadAnimation(requireContext(), android.R.anim.slide_out_right);

        try {
            ViewSwitcher viewSwitcherMicCal = vi.findViewById(ViewIds.viewswitcherChHlpMicCal);
            viewSwitcherMicCal.setInAnimation(animLeftIn);
            viewSwitcherMicCal.setOutAnimation(animRightOut);

            // Set logic to change between the views
            buttonMicCal.setOnClickListener(new ExpandToggleListener(viewSwitcherMicCal, buttonMicCal, 0));
        } catch (Exception e) {
            // Only a failure in this block is logged; the rest of the view setup goes on.
            FileUtils.logError(requireContext(), "DlgChH", "36584 " + "iSelectedSpkr=" + deviceSelection.speakerIndex + " " + "iSelectedMic=" + deviceSelection.micIndex, e);
        }

        ViewAnimator viewSwitcherMicMonoStereo = vi.findViewById(ViewIds.viewswitcherChHlp_monoStereo);
        String sMicStereo = SetupPreferenceActivity.getMicName(requireContext(),"mic_selected_isStereo");
        // Stereo only when the stored flag is exactly '1'; a missing or other value means mono.
        // Child 1 of the switcher is the stereo view.
        boolean bMicStereo = "1".equals(sMicStereo);

        viewSwitcherMicMonoStereo.setDisplayedChild(bMicStereo? 1 : 0 );

        Spinner[] spinnerCurves = new Spinner[] {vi.findViewById(ViewIds.spinnerChHlp_monoCurve),
                vi.findViewById(ViewIds.spinnerChHlp_stereoLCurve), vi.findViewById(ViewIds.spinnerChHlp_stereoRCurve)
        };
        final String [] sMics = new String [] {"mic_selected_mono", "mic_selected_L", "mic_selected_R"};

        // Each spinner lists 'no calibration' at position 0, then every mic-name key not starting
        // with 'mic_selected_' in the map's key order. j counts added names, so it equals each
        // name's position in the list. Example: keys mic_selected_L, A, B with B stored give
        // [none, A, B] and position 2; a stored name not found leaves position 0.
        for (int i = 0; i < spinnerCurves.length; i++) {
            Spinner spinner = spinnerCurves[i];
            spinner.setVisibility(View.VISIBLE);

            String sSelected = SetupPreferenceActivity.getMicName(requireContext(), sMics[i]);

            ArrayList<String> array = new ArrayList<>();
            array.add( getString(StringResourceIds.no_mic_calibration));

            int j = 0;
            int jSelected = 0;

            for (String sName : (Set<String>) SetupPreferenceActivity.getMicNameMap(requireContext()).keySet()) {
                if ( ! sName.startsWith("mic_selected_")) {
                    array.add(sName);
                    j++;
                    if (sName.equals(sSelected)) {
                        jSelected = j;
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), LayoutResources.spinner_item_blue_text, array);
            spinner.setAdapter(adapter);
            spinner.setSelection(jSelected);
        }

        // Textview:
        TextView videwChannelSetup = vi.findViewById(PluginDataManager.channelCount == 1? ViewIds.textViewChHlp_ChannelSetupMono : ViewIds.textViewChHlp_ChannelSetupStereo);
        // The mono text also shows how many speaker entries the sink's channel set carries; the
        // stereo text shows only the channel description.
        String sOut = ChannelFileUtil.describeChannels(sink.channelSet.getChannels());

        String sText = PluginDataManager.channelCount == 1?
                String.format( getString(StringResourceIds.mic_mono_description), sOut, ((SpeakerEntry[]) sink.channelSet.extra).length) :
                String.format( getString(StringResourceIds.mic_stereo_description), sOut);

        videwChannelSetup.setText( sText);

        ((TextView)vi.findViewById(ViewIds.textViewChHlp_monoCurve)).setText(StringResourceIds.you_can_register_mic);
        ((TextView)vi.findViewById(ViewIds.textViewChHlp_stereoCurve)).setText(StringResourceIds.you_can_register_mic);

        // Accordion IO:
        final ViewSwitcher viewSwitcherIO = vi.findViewById(ViewIds.viewswitcherChHlpIO);
        viewSwitcherIO.setInAnimation(animLeftIn);
        viewSwitcherIO.setOutAnimation(animRightOut);
        final Button buttonIO = vi.findViewById(ViewIds.buttonChHlpAccordionIO);

        buttonIO.setOnClickListener(new ExpandToggleListener(viewSwitcherIO, buttonIO, 1));
        vi.findViewById(ViewIds.buttonChHlpPHelpIO).setOnClickListener(new HelpClickListener(this));

        final Button buttonRefresh = vi.findViewById(ViewIds.buttonChHlpPRefreshIO);
        final AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        systemStatusView = vi.findViewById(ViewIds.textViewChHlpStatusIO);
        speakerStatusView = vi.findViewById(ViewIds.textViewChHlpStatusSpkrIO);

        int[] iButton = {
                ViewIds.buttonChHlpIO_SwitchBT,
                ViewIds.buttonChHlpIO_SwitchWired,
                ViewIds.buttonChHlpIO_SwitchPhone
        };
        // All three switch buttons get a handler with the same key 4 and the shared AudioManager.
        int nKey = 4;

        for (int iBtn = 0; iBtn < iButton.length; iBtn++) {
            vi.findViewById(iButton[iBtn]).setOnClickListener(new ClickActionHandler(this, nKey, audioManager));
        }

        buttonRefresh.setOnClickListener(new ProcessClickListener(this, vi, iSampleRate, iResaDialogButtons, 0));

        // Runs only after both status views are assigned above.
        updateSystemStatus();

        RadioButton[] radioButtons = new RadioButton[]{
                vi.findViewById(ViewIds.radioButtonChHlp_miccal_monoMic),
                vi.findViewById(ViewIds.radioButtonChHlp_miccal_stereoMic)};

        // In the cv_player build mode the microphone is forced to mono and the stereo choice is
        // disabled; otherwise the radio buttons follow the stored stereo flag. The mono/stereo
        // switcher above follows the stored flag in both cases.
        if (EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data)) {
            radioButtons[0].setChecked(true);
            radioButtons[1].setChecked(false);
            radioButtons[1].setEnabled(false);
        } else {
            radioButtons[0].setChecked(!bMicStereo);
            radioButtons[1].setChecked(bMicStereo);
        }

        for (int iBtn = 0; iBtn < radioButtons.length; iBtn++) {
            radioButtons[iBtn].setOnClickListener(new ProcessClickListener(this, vi, iSampleRate,
                    viewSwitcherMicMonoStereo, 1));
        }

        // leftMeter is used in onMeterLevel()
        leftMeter = (ProgressBar) vi.findViewById(ViewIds.progressBarChHlpMvuMeter1);
        // INVISIBLE rather than GONE keeps the right meter's space when it is hidden in mono.
        rightMeter = (ProgressBar) vi.findViewById(ViewIds.progressBarChHlpMvuMeter2);

        // Recording channels follow the stored flag, FL and FR for stereo and Mono otherwise;
        // onMeterLevel sends FL or Mono to the left meter and FR to the right.
        Vector<Channel> channels = bMicStereo? ChannelLayout.vectorOf(Channel.FL, Channel.FR) :  ChannelLayout.vectorOf(Channel.Mono);
        rightMeter.setVisibility(bMicStereo? View.VISIBLE : View.INVISIBLE);

        String loggingTag = "DCH.cv";
        // The fragment is the listener, so onMeterLevel and the other callbacks come back here;
        // recording uses the microphone currently selected in the shared device selection.
        AudioController.getInstance().start(requireContext(), this, 2, channels, iSampleRate, null, deviceSelection.getSelectedMicrophone(), loggingTag);

        indexLayout = vi.findViewById(ViewIds.constraintLayoutChHlpMicMonoIdx);
        lrLayout = vi.findViewById(ViewIds.constraintLayoutChHlpMicMonoLRxxx);

        positionToggleGroup = vi.findViewById(ViewIds.materialButtonToggleGroupChHlpPosIdx);
        positionToggleGroup.addOnButtonCheckedListener(new ButtonCheckedListener2(2, this));

        // Audio channels:
        bufferSizeEdit = vi.findViewById(ViewIds.editTexthHlpBufferSz);
        // Makes this fragment the playback data source; onDestroy clears it again.
        AudioTrackManager.getInstance().dataSource = this;

        
        int nBuffer = -1;
        try {
            // Queries the current size with a request of 0; if that throws, the field shows -1.
            nBuffer = AudioTrackManager.getInstance().setAndGetBufferSize(requireContext(), 0, 3, null);
        } catch (Exception e) {
        }
        bufferSizeEdit.setText("" + nBuffer);
        bufferSizeEdit.setOnFocusChangeListener(new FocusListener(1, this) );

        // Shown only in the lt_delay build mode.
        vi.findViewById(ViewIds.textViewChHlpMicMonoLRxxx_lt_delay).setVisibility(
                EnumSet.of(AppMode.lt_delay).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data)? View.VISIBLE : View.GONE);

        {
            // Eleven boxes, one per channelOrder entry; each play button gets its channel index j.
            channelCheckBoxes = new CheckBox[11];

            for (int i = 0; i < channelCheckBoxes.length; i++) {
                channelCheckBoxes[i] = vi.findViewById(iCheckBox[i]);
                channelCheckBoxes[i].setOnCheckedChangeListener(new CheckChangeHandler(this, 0, vi));

                final Button b = vi.findViewById(iResaDialogButtons[i]);
                final int j = i;

                b.setOnClickListener(new ClickHandler(this, j, b,0 ));
            }
        }

        {
            // Builds 32 numbered output-index entries, each a vertical LinearLayout holding a
            // checkbox and a Play button. The checkbox shows i + 1, while onPause stores the
            // zero-based i. Generated ids are needed because the Flow helper positions views only
            // through setReferencedIds.
            int nCount = 32;
            int[] iViewIds = new int[32];

            referenceFlow = vi.findViewById(ViewIds.flowChHlpIdx);

            outputCheckBoxes = new CheckBox[32];

            for (int i = 0; i < nCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 16;

                LinearLayout linearLayout = new LinearLayout(requireContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(params);

                Button b = new Button(requireContext());
                outputCheckBoxes[i] = new CheckBox(requireContext());
                outputCheckBoxes[i].setText( "" + (i +1));
                b.setText("Play");

                b.setOnClickListener(new HelpClickListener(this, i, b));

                linearLayout.setId(View.generateViewId());
                indexLayout.addView(linearLayout);

                outputCheckBoxes[i].setId(View.generateViewId());
                linearLayout.addView(outputCheckBoxes[i]);
                linearLayout.addView(b);

                // Set View IDs for the Flow helper.
                iViewIds[i] = linearLayout.getId();
            }

            referenceFlow.setReferencedIds(iViewIds);
        }
        
        Button b = vi.findViewById(ViewIds.buttonChHlpClose);
        b.setOnClickListener(new ClickActionHandler(this, 3, spinnerCurves));

        // MicCal view:
        buttonMicCal.performClick();

        // IO view:
        buttonIO.performClick();
        // The two performClick calls just above run each ExpandToggleListener once, as a tap
        // would, so both sections open in the state a single toggle leaves them in.
        return vi;
    }

    /**
     * Lays out the 32 generated index entries; their ids are set in onCreateView.
     */
    public Flow referenceFlow;
    /**
     * Output-index checkboxes; position i stands for zero-based output i in the stored preference
     * string.
     */
    public CheckBox[] outputCheckBoxes;
    public EditText bufferSizeEdit;
    

    public TextView systemStatusView;
    public TextView speakerStatusView;

    public TextView connectionInfoView;

    /**
     * Left shows FL or Mono levels; right shows FR and is hidden in mono.
     */
    public ProgressBar leftMeter, rightMeter;

    public MaterialButtonToggleGroup positionToggleGroup;

    /**
     * After onResume exactly one of indexLayout and lrLayout is visible; onPause stores which
     * through the 'is_used' marker.
     */
    public ConstraintLayout indexLayout;
    public ConstraintLayout lrLayout;

    
    /**
     * Set only by the two-argument constructor.
     */
    public transient AppCompatActivity host;

    public CloseCallback closeCallback;

    /**
     * Set by onPause when a recorder thread existed and cleared by onResume, so recording restarts
     * only after a pause that stopped it, not on the first resume after onCreateView.
     */
    private boolean recordingPaused;

    /**
     * The framework uses this constructor when it recreates the fragment; the mode marker makes
     * that instance dismiss itself and skip the onPause and onResume work.
     */
    public ChannelHelperDialog() {
        mode = "DEFALT_CONSTRUCTOR";
    }

    /**
     * The close callback passed here runs from onDestroy.
     */
    public ChannelHelperDialog(AppCompatActivity activity, CloseCallback closeCallback) {
        host = activity;
        this.closeCallback = closeCallback;
    }


    
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if ("DEFALT_CONSTRUCTOR".equals(mode)) {
            return;
        }

        FileUtils.logSetting(requireContext(), true, "DlgChH", 1, "onPause");

        SharedPreferences sp = requireContext().getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        // Position selection string: 'is_used' when the position layout is visible, then the
        // channel name between '+' signs.
        String sSelection = lrLayout.getVisibility() == View.VISIBLE? "is_used" : "";
        sSelection = sSelection + "+" + ChannelLayout.toName(getSelectedChannels()) + "+";
        ed.putString("selected_audio_output_channels_lr", sSelection);

        sSelection = "";
        // Index selection is the zero-based indices of checked boxes, each followed by '+'.
        // Example: boxes labelled 1 and 4 checked with the index layout visible give
        // 'is_used+0+3+'. The '+' before the first index lets a search for '+i+', as onResume
        // does, match that index too.
        for (int i = 0; i < outputCheckBoxes.length; i++) {
            if ( outputCheckBoxes[i].isChecked()) {
               sSelection += "" + i + "+";
            }
        }

        sSelection = (indexLayout.getVisibility() == View.VISIBLE? "is_used" : "") + "+" + sSelection;
        ed.putString("selected_audio_output_channels_idx", sSelection);
        ed.apply();

        SetupPreferenceActivity.micNames = null;

        sink.loggingFlag = true;

        AudioTrackManager.getInstance().ready = true;
        RecordingThread recorderThread = AudioController.currentThread;

        // Stops the recorder through its running flag; recordingPaused makes onResume start a new
        // recording.
        if (recorderThread != null) {
            recorderThread.isRunning = false;
            recordingPaused = true;
        }
        AudioTrackManager.getInstance().stopPlayback2("DlgChH.onPause");
    }

    
    @Override
    public final void onResume() {
        super.onResume();

        if ("DEFALT_CONSTRUCTOR".equals(mode)) {
            return;
        }

        // Restarts only when onPause stopped a recorder; on the first resume onCreateView has
        // already started one.
        if (recordingPaused) {
            recordingPaused = false;
            restartRecording(10 * SetupPreferenceActivity.getSampleRate(requireContext()));
        }
        
        FileUtils.logSetting(requireContext(), true,"DlgChH", 1, "onResume");

        AudioChannelConfig channelConfig = AudioChannelConfig.loadFromPreferences(requireContext());
        for (int j = 0; j < channelOrder.length; j++) {

            // A box is checked if its channel is in the loaded config, and L and R are always
            // checked. Side, front-of-center and back pairs are checked together: either member of
            // a pair in the config checks both. Example: a config with only SideLeft checks SL and
            // SR. C, BC and LFE follow only their own channel.
            channelCheckBoxes[j].setChecked(channelConfig.containsChannel(channelOrder[j]) ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpR ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpL ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpSL && (channelConfig.containsChannel(Channel.SideLeft) || channelConfig.containsChannel(Channel.SideRight)) ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpSR && (channelConfig.containsChannel(Channel.SideLeft) || channelConfig.containsChannel(Channel.SideRight)) ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpFLC && (channelConfig.containsChannel(Channel.FrontLeftofCenter) || channelConfig.containsChannel(Channel.FrontRightofCenter)) ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpFRC && (channelConfig.containsChannel(Channel.FrontLeftofCenter) || channelConfig.containsChannel(Channel.FrontRightofCenter)) ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpBL && (channelConfig.containsChannel(Channel.BackLeft) || channelConfig.containsChannel(Channel.BackRight)) ||
                    channelCheckBoxes[j].getId() == ViewIds.checkBoxChHlpBR && (channelConfig.containsChannel(Channel.BackLeft) || channelConfig.containsChannel(Channel.BackRight))
            );
        }

        // Only sets boxes; a box already checked whose index is missing from the string stays
        // checked.
        for (int i = 0; i < outputCheckBoxes.length; i++) {
            if ( ((String)channelConfig.data).indexOf("+" + i + "+") >= 0) {
                outputCheckBoxes[i].setChecked( true);
            }
        }

        // enabled selects position mode, showing the position button and lrLayout; otherwise the
        // index button and indexLayout are shown.
        GuiUtil.setButtonChecked(positionToggleGroup, ViewIds.buttonChHlpPos, channelConfig.enabled);
        GuiUtil.setButtonChecked(positionToggleGroup, ViewIds.buttonChHlpIdx, ! channelConfig.enabled);

        lrLayout.setVisibility(channelConfig.enabled? View.VISIBLE : View.GONE);
        indexLayout.setVisibility(channelConfig.enabled? View.GONE : View.VISIBLE);
    }

    @Override public
    final void onMeterLevel(double dbFS, double rms1, double unfiltered_dbFS, double unfiltered_rms, Channel c) {
        // Piecewise mapping of dBFS to progress: -120..-35 -> 0..20, -35..-15 -> 20..80, above -15 from 80 on.
        int iProgress;

        // Examples: -120 dBFS or lower gives 0, -77.5 gives 10, -35 gives 20, -25 gives 50, -15
        // gives 80 and 0 gives 100.
        if (dbFS < -35.0) {
            double r = (dbFS - -120) / (-35 - -120);
            r = r > 0.0 ? r : 0.0;

            iProgress = (int)(r * 20.0);
        } else if (dbFS <= -15.0) {
            iProgress = (int)(((dbFS - -35) / (-15.0 - -35)) * 60.0) + 20;
        } else {
            iProgress = (int)((dbFS - -15.0) / 15.0  * 20.0) + 80;
        }

        // Mono and FL share the left meter, matching the channels recording is started with; any
        // other channel is ignored.
        if ( c == Channel.FL || c == Channel.Mono) {
            leftMeter.setProgress(iProgress);
        } else if ( c == Channel.FR) {
            rightMeter.setProgress( iProgress);
        }
    }

    /**
     * Raw blocks are not used; the dialog shows only levels.
     */
    @Override
    public final void onAudioBlock(double[] floatArr, Channel channelId) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cleared only if still this fragment, so a data source registered later by another owner
        // stays in place.
        if (AudioTrackManager.getInstance().dataSource == this) {
            AudioTrackManager.getInstance().dataSource = null;
        }

        if ( closeCallback != null) {
            closeCallback.onClose();
        }
    }

    /**
     * No delay is applied for this source.
     */
    @Override
    public final double getDelay() {
        return 0;
    }

    @Override
    public final void onPcmData(short[] i2uiBlock) {

    }

    /**
     * Ignores the filter spec, channels and id, and returns a vector holding only the shared sink.
     */
    @Override
    public final Vector createProcessors(String sFilterSpec, Vector channels, int semanticId) {
        Vector v = new Vector();
        v.add( sink);
        return v;
    }

    @Override
    public final void showToast(String sText) {
        GuiUtil.showToastLong(requireContext(), sText);
    }

    @Override
    public final void setConnectionInfo(String sText) {
        // Empty text hides the info line; the old text stays in the view but is not shown.
        boolean bVisible = ! sText.isEmpty();

        connectionInfoView.setVisibility( bVisible? View.VISIBLE : View.GONE);
        if ( bVisible) {
            connectionInfoView.setText(sText);
        }
    }

    /**
     * Checked position channels in channelOrder order. Example: L and C checked give [FL, FC].
     */
    public final Vector<Channel> getSelectedChannels() {
        Vector<Channel> v = new Vector<>();

        for (int i = 0; i < channelCheckBoxes.length; i++) {
            if (channelCheckBoxes[i].isChecked()) {
                v.add(channelOrder[i]);
            }
        }

        return v;
    }

    @Override
    public final void onChannelsChanged(final Vector channels, final Vector additionalRemovedChannels, final long id) {
    }

    /**
     * Applies the buffer size from the edit field and shows a toast when the system corrected it.
     */
    public final void applyBufferSize(boolean bExtended) {
        // Channels selected now; their count appears in the extended correction message.
        Vector channelsVector = getSelectedChannels();

        int iRequestedBufferSize = 0;
        String sValue = bufferSizeEdit.getText().toString();

        try {
            // Non-numeric or empty input leaves the request at 0.
            iRequestedBufferSize = Integer.parseInt(sValue);
        } catch (Exception e) {
        }
        try {
            // Mode 2 when extended, 1 otherwise; the returned size is the one actually applied.
            int iBufferSizeFromAndroid = AudioTrackManager.getInstance().setAndGetBufferSize(requireContext(), iRequestedBufferSize, bExtended? 2 : 1, channelsVector);

            // Only a correction shows a message and rewrites the field. Outside extended mode a
            // smaller result is reported as the maximum and a larger one as the minimum: 5000
            // requested and 4000 returned shows the maximum message and puts 4000 in the field.
            if ( iBufferSizeFromAndroid != iRequestedBufferSize) {
                if ( bExtended) {
                    GuiUtil.showToastLong(requireContext(), AudioUtil2.pickLocalized("Buffer size of " + iRequestedBufferSize + " corrected to " + iBufferSizeFromAndroid + ".  Reason: now " +
                                    channelsVector.size() + " channels.",
                            "Puffergröße von " + iRequestedBufferSize + " korrigiert nach " + iBufferSizeFromAndroid + ". Grund: Jetzt " + channelsVector.size() + " Kanäle"));
                } else {
                    if (iBufferSizeFromAndroid < iRequestedBufferSize) {
                        GuiUtil.showToastLong(requireContext(), AudioUtil2.pickLocalized("Buffer size of " + iRequestedBufferSize + " corrected to " + iBufferSizeFromAndroid + ": This is the allowed maximum value and corresponds to 2 seconds.",
                                "Puffergröße von " + iRequestedBufferSize + " korrigiert nach " + iBufferSizeFromAndroid + ": Das ist der erlaubte Maximalwert und entspricht 2 Sekunden."));
                    } else {
                        GuiUtil.showToastLong(requireContext(), AudioUtil2.pickLocalized("Buffer size of " + iRequestedBufferSize + " corrected to " + iBufferSizeFromAndroid + ": This is the allowed minimum value.",
                                "Puffergröße von " + iRequestedBufferSize + " korrigiert nach " + iBufferSizeFromAndroid + ": Das ist der erlaubte Minimalwert."));
                    }
                }
                bufferSizeEdit.setText("" + iBufferSizeFromAndroid);
            }
        } catch (Exception e) {
            // On failure the field keeps the requested value.
            GuiUtil.showToastLong(requireContext(), AudioUtil2.pickLocalized("The Android system does not support this configuration.",
                    "Das Android System unterstützt diese Konfiguration nicht."));
        }
    }

    /** Restarts the level meters' recording on the selected microphone, mono or stereo as stored. */
    public final void restartRecording(int iSampleRate) {
        // Same stereo rule and channel choice as onCreateView, so the meters route the same way
        // after a restart.
        boolean bMicStereo = "1".equals(SetupPreferenceActivity.getMicName(requireContext(), "mic_selected_isStereo"));
        Vector<Channel> channels = bMicStereo? ChannelLayout.vectorOf(Channel.FL, Channel.FR) :  ChannelLayout.vectorOf(Channel.Mono);
        AudioController.getInstance().start(requireContext(), this, 2, channels, iSampleRate, null, deviceSelection.getSelectedMicrophone(), "DCH.cv");
    }

    /** Closes the dialog; the close button calls it once the microphone choice is saved. */
    public final void updateState(boolean allowStateLoss, boolean fromOnDismiss) {
        // dismissAllowingStateLoss does not throw when the fragment state has already been saved,
        // as dismiss would.
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
