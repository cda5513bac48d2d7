package unnamed;

import android.view.View;

/**
 * A microphone button of the channel helper dialog: button 0 is the system default, button n the
 * n-th input device. The choice is saved and the level meters record from the chosen device.
 */
public final class MicButtonListener implements View.OnClickListener {
    public final ChannelHelperDialog fragment;
    public final int index;
    public final int sampleRate;

    public MicButtonListener(ChannelHelperDialog fragment, int index, int sampleRate) {
        this.fragment = fragment;
        this.index = index;
        this.sampleRate = sampleRate;
    }

    @Override
    public final void onClick(View view) {
        AudioDeviceSelection selection = ChannelHelperDialog.deviceSelection;
        selection.micIndex = index - 1;
        selection.savePreferences(fragment.requireContext());
        fragment.updateSystemStatus();
        fragment.restartRecording(sampleRate);
    }
}
