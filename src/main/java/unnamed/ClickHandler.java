/*
 * Handles clicks for four kinds of view, chosen by kind. Kind 0 starts or stops a single-channel
 * test playback in a channel helper dialog. Kinds 1 and 2 open a song menu for a list row or a
 * queue row after a debounce. Any other kind edits a seek-bar dialog's typed value from a keypad.
 * target and owner are cast according to kind, so the constructor arguments must match the kind
 * chosen. The debounce timestamps live on the adapters, so all handlers of one adapter share them.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.GuidedMeasurementActivity;

import java.util.ArrayList;
import java.util.Vector;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 is the channel test, 1 the song list, 2 the queue, and
     * anything else the keypad.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind: an index into channelOrder for 0, the position handed to the
     * menu for 1 and 2, and a view id compared against the keypad ids otherwise.
     */
    public final int keyCode;
    public final Object owner;

    /**
     * Always builds a kind 1 handler for a song list row.
     */
    public ClickHandler(SongListAdapter target, QueueController owner, int keyCode, OneDrcFolder holder) {
        this.kind = 1;
        this.target = target;
        this.owner = owner;
        this.keyCode = keyCode;
    }

    public ClickHandler(Object target, int keyCode, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.keyCode = keyCode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FrequencyGeneratorSettings settings;
        TextView button;
        ChannelHelperDialog selec;
        switch (this.kind) {
            case 0:
                button = (Button) this.owner;
                String str;
                selec = (ChannelHelperDialog) this.target;
                int i = this.keyCode;
                // keyCode must be a valid index into channelOrder, or this line throws.
                Channel channel = selec.channelOrder[i];

                settings = selec.sink;
                Vector<Channel> selectedCheckboxes = selec.getSelectedChannels();
                // A channel can be tested only if it is among the checked channels, because the
                // channel set built below comes from that selection.
                if(!selectedCheckboxes.contains(channel)) {
                    str = AudioUtil2.pickLocalized("To test a channel, the associated checkmarks (R+L together) must be set",
                            "Um einen Kanal zu testen, müssen die zugehörigen Checkmarks (R+L zusammen) gesetzt sein");
                    GuiUtil.showToastLong(selec.getContext(), str);
                    return;
                }
                if(GuidedMeasurementActivity.isSpeakerDevice(selec.getContext())) {
                    str = "[.wav" +
                                    AudioUtil2.pickLocalized("] speaker selected. App therefore expects signal from external system.",
                                            "] als Lautsprecher ausgewählt. App erwartet also Signal von externem System.");
                    GuiUtil.showToastLong(selec.getContext(), str);
                    return;
                }

                // The button's own label holds the toggle state: it must read exactly STOP, as set
                // further down, for a click to take this path.
                if (
                    "STOP".equals(button.getText().toString())
                ) {
                    button.setText(
                        selec.getResources().getText(StringRes.play)
                    );
                    settings.loggingFlag = true;
                }
                else {
                    settings.frequency = 1000.0d;
                    // Every selected channel goes into the set, and the loop then zeroes every
                    // speaker but the tested one. For example, with L and R selected and R
                    // clicked, L gets gain 0 and R gets gain 1.
                    settings.channelSet = new AudioChannelConfig(true, selectedCheckboxes
                        .toArray(new Channel[0]));
                    SpeakerEntry[] speakers = (SpeakerEntry[]) settings.channelSet.extra;
                    // only the tested channel gets signal
                    for (SpeakerEntry entry : speakers) {
                        entry.gain = entry.channel == channel ? 1.0 : 0.0;
                    }
                    settings.waveform = 1;
                    selec.applyBufferSize(false);
                    selec.updateSystemStatus();

                    // Frequency, channel set, gains and waveform are all written before playback
                    // starts, and the label switches to STOP only after startPlaying returns.
                    AudioTrackManager.getInstance().startPlaying(
                        selec.getContext(), selec, "ChHlp",
                        1, ChannelHelperDialog.getChannelHelper(selec.getContext()).getSelectedSpeaker()
                    );
                    settings.loggingFlag = false;
                    button.setText("STOP");
                    FileUtils.logViewSetting(selec.getContext(),
                        button, "playStopTest " + channel);
                }
                break;
            case 1:
                SongListAdapter adapter = (SongListAdapter) this.target;
                QueueController listener = (QueueController) this.owner;
                long currentTime = System.currentTimeMillis();
                // Clicks within 500 ms of the last accepted one are dropped without updating the
                // timestamp. With lastClickTime 10000, a click at 10400 is ignored and a click at
                // 10500 opens the menu.
                if (currentTime - adapter.lastClickTime >= 500) {
                    adapter.lastClickTime = currentTime;
                    new SongMenuDialog(
                        listener.songs, this.keyCode,
                        listener.songSource, listener,
                        adapter.listMode
                    )
                    .show(listener.host.getSupportFragmentManager(), "song_popup_menu");
                }
                break;
            case 2:
                QueueAdapter adapter2 = (QueueAdapter) this.target;
                QueueController listener2 = (QueueController) this.owner;
                long currentTime2 = System.currentTimeMillis();
                // Same debounce as the song list, but with a 1500 ms window.
                if (currentTime2 - adapter2.lastClickTime >= 1500) {
                    adapter2.lastClickTime = currentTime2;
                    // The menu gets the tracks unwrapped from the queue items, in queue order;
                    // each item must be a PlayingQueueItem.
                    ArrayList result = new ArrayList<>();
                    ArrayList items = adapter2.queue;
                    int size = items.size();
                    for (int k = 0; k < size; k++) {
                        result.add(((PlayingQueueItem) items.get(k)).song);
                    }
                    String timing = CVPlayerActivity.timingLog;
                    new SongMenuDialog(
                        result, this.keyCode,
                        listener2.songSource, listener2,
                        1
                    ).show(listener2.host.getSupportFragmentManager(), "queue_popup_menu");
                }
                break;
            default:
                SeekBarDialogFragment dlg = (SeekBarDialogFragment) this.target;
                button = (Button) this.owner;
                // The sign key prepends a minus and removes any doubled one, so "5" becomes "-5"
                // and "-5" becomes "--5", which turns back into "5".
                AdjustState cfg = dlg.adjustState;
                // Keypad editing of dlg.currentText: one key clears it, one deletes the last character
                // (nothing happens when it is empty), one toggles a leading minus, and any other
                // key appends the button text.
                if (this.keyCode == ViewIds.buttonDoneSBDlgC) dlg.currentText = "";
                else if (this.keyCode == ViewIds.buttonDoneSBDlgCE) {
                    String text = dlg.currentText;
                    if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
                    dlg.currentText = text;
                } else if (this.keyCode == ViewIds.buttonDoneSBDlgPM)
                    dlg.currentText = ("-" + dlg.currentText).replace("--", "");
                else dlg.currentText = StringUtil.builderOf(dlg.currentText)
                        .append(button.getText()).toString();

                // preview the typed value, then restore the stored one
                double tmp = cfg.value;
                // Parsing gets 0 as its fallback argument. The stored value is overwritten only
                // between here and the restore below, so the colour check tests the typed number
                // while the stored value survives the click.
                cfg.value = AudioUtil2.parseDoubleLenient(dlg.currentText, 0d);
                dlg.textViewDescription.setText(cfg.displayText());
                // The range is inclusive: with min 0 and max 10, a typed "10" shows green and "-3"
                // shows red.
                dlg.textViewDescription.setTextColor(cfg.value >= cfg.minValue && cfg.value <= cfg.maxValue ? Color.GREEN : Color.RED);
                cfg.value = tmp;
                break;
        }
    }
}
