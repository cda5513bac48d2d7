/*
 * Acts for one button of a ChannelHelperDialog: the help button shows a message box, and an output
 * button toggles a test tone. Starting fills the dialog's shared settings (sink) with the
 * frequency, a one-channel set and waveform 1 before asking AudioTrackManager to play, then clears
 * loggingFlag and shows STOP. Stopping restores the Play label and sets loggingFlag again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

/**
 * Channel helper dialog: without an index, the help button of the input/output section; with an
 * index, the Play/STOP button of that output index, which plays a 1 kHz tone on that output
 * alone (index i is the i-th channel of Android's channel mask order).
 */
public final class HelpClickListener implements View.OnClickListener {
    public final ChannelHelperDialog fragment;
    public final int index;
    public final Button button;

    public HelpClickListener(ChannelHelperDialog fragment) {
        // Index -1 with no button selects the help path in onClick.
        this(fragment, -1, null);
    }

    public HelpClickListener(ChannelHelperDialog fragment, int index, Button button) {
        this.fragment = fragment;
        this.index = index;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (button == null) {
            GuiUtil.showSimpleMessageBox(fragment.requireContext(), "Help", AudioUtil2.pickLocalized(
                    "Choose the microphone and the speaker (output device) with the numbered buttons; the default button leaves the choice to Android. [.wav] stands for an external system that plays the test signal. The switch buttons route the audio to Bluetooth, a wired headset or the phone; refresh reads the device lists again.",
                    "Mikrofon und Lautsprecher (Ausgabegerät) mit den nummerierten Tasten wählen; die Standard-Taste überlässt die Wahl Android. [.wav] steht für ein externes System, das das Testsignal abspielt. Die Umschalt-Tasten leiten den Ton zu Bluetooth, kabelgebundenem Kopfhörer oder Telefon; Aktualisieren liest die Gerätelisten neu."), "chHlpHelp");
            return;
        }
        FrequencyGeneratorSettings settings = fragment.sink;
        // The button's own label holds the state: STOP means its tone is on.
        if ("STOP".equals(button.getText().toString())) {
            button.setText(fragment.getResources().getText(StringRes.play));
            settings.loggingFlag = true;
            return;
        }
        Channel[] positions = Channel.values();
        // Indexes from Mono's ordinal on are refused, so positions[index] below only reaches the
        // channels ordered before Mono.
        if (index >= Channel.Mono.ordinal()) {
            GuiUtil.showToastLong(fragment.requireContext(), AudioUtil2.pickLocalized("Android addresses only the first "
                    + Channel.Mono.ordinal() + " outputs by position.", "Android spricht nur die ersten " + Channel.Mono.ordinal() + " Ausgänge über die Position an."));
            return;
        }
        Channel channel = positions[index];
        settings.frequency = 1000.0d;
        settings.channelSet = new AudioChannelConfig(false, new Channel[]{channel});
        // Each entry of the new set gets gain 1 if it is the chosen channel and 0 otherwise.
        for (SpeakerEntry entry : (SpeakerEntry[]) settings.channelSet.extra) {
            entry.gain = entry.channel == channel ? 1.0 : 0.0;
        }
        settings.waveform = 1;
        fragment.updateSystemStatus();
        AudioTrackManager.getInstance().startPlaying(fragment.getContext(), fragment, "ChHlpIdx", 1,
                ChannelHelperDialog.getChannelHelper(fragment.getContext()).getSelectedSpeaker());
        // Cleared only after startPlaying; the STOP branch sets it back to true.
        settings.loggingFlag = false;
        button.setText("STOP");
        FileUtils.logViewSetting(fragment.getContext(), button, "playStopTest index " + index);
    }
}
