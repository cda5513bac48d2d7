/*
 * Handles two kinds of click in the channel helper dialog. Kind 0 replaces the device selection
 * and then rebuilds the microphone buttons, the speaker buttons and the system status. Kind 1
 * stores the mono or stereo choice in the app preferences and sets the shared channel count. It
 * then switches the animator and the right meter, and restarts recording at the stored sample
 * rate.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ViewAnimator;

import com.calvirio.hifiapps.SetupPreferenceActivity;

/**
 * Channel helper dialog: kind 0 is the refresh button (device lists read anew, arg = the speaker
 * play-button ids), kind 1 the mono/stereo microphone radio buttons (arg = the mono/stereo view
 * switcher).
 */
public final class ProcessClickListener implements View.OnClickListener {
    public final ChannelHelperDialog fragment;
    public final View rootView;
    public final int sampleRate;
    public final Object arg;
    public final int kind;

    public ProcessClickListener(ChannelHelperDialog fragment, View rootView, int sampleRate, Object arg, int kind) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.sampleRate = sampleRate;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.logViewSetting(fragment.requireContext(), view, "DlgChH.process" + kind);
        if (kind == 0) {
            // A fresh selection replaces the static one before any of the buttons are rebuilt.
            ChannelHelperDialog.deviceSelection = new AudioDeviceSelection(fragment.requireContext());
            fragment.setupMicButtons(rootView, sampleRate);
            fragment.setupSpeakerButtons(rootView, (int[]) arg);
            fragment.updateSystemStatus();
            return;
        }
        // Any button other than the stereo radio button counts as mono.
        boolean bStereo = view.getId() == ViewIds.radioButtonChHlp_miccal_stereoMic;
        SharedPreferences.Editor ed = fragment.requireContext().getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
        ed.putString("mic_selected_isStereo", bStereo ? "1" : "0");
        ed.apply();
        SetupPreferenceActivity.micNames = null;
        // Both static counters get the channel count, 2 for stereo and 1 for mono.
        PluginDataManager.retryCount = PluginDataManager.channelCount = bStereo ? 2 : 1;
        ((ViewAnimator) arg).setDisplayedChild(bStereo ? 1 : 0);
        fragment.rightMeter.setVisibility(bStereo ? View.VISIBLE : View.INVISIBLE);
        // Recording restarts last, once the preferences and the channel count hold the new choice.
        fragment.restartRecording(sampleRate);
    }
}
