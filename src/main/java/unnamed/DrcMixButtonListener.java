/*
 * Reacts to checked-state changes in the toggle groups of a DRC mix dialog, with the constructor's
 * mode choosing which group the instance serves. Mode 0 picks the active set, mode 1 sets the mode
 * of that set's detector, and any other mode drives playback, repeat, clearing the area and
 * jumping to its start. Each handler writes the owner's shared state (selectedSet, playMode bits,
 * startFrame, endFrame, playPosition) first and then asks the owner to redraw.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class DrcMixButtonListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
 public final int mode;
    public  final DrcMixDialog owner;

    public DrcMixButtonListener(DrcMixDialog act, int m) {
        mode=m;
        owner=act;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int buttonId, boolean checked) {
        AudioTrackManager2 sampler;
        // Only checked events change the set choice or detector mode; an unchecked event in modes
        // 0 and 1 does nothing.
        switch(this.mode) {
            case 0: {
                if(checked && buttonId == ViewIds.buttonDrcMix1) {
                    this.owner.automix.selectedSet = 0;
                    this.owner.updateAutomixUi();
                    return;
                }
                if(checked && buttonId == ViewIds.buttonDrcMix2) {
                    this.owner.automix.selectedSet = 1;
                    this.owner.updateAutomixUi();
                }
                return;
            }
            case 1: {
                // The lookup runs before buttonId is tested, so selectedSet must index an existing
                // entry even on events that change nothing.
                BeatDetector sample = (BeatDetector) this.owner.automix.sets.get(this.owner.automix.selectedSet);
                if(checked && buttonId == ViewIds.buttonDrcMixSoftOnly) {
                    sample.mode = 2;
                    this.owner.updateAutomixUi();
                    return;
                }
                if(checked && buttonId == ViewIds.buttonDrcMixLoudAndSoft) {
                    sample.mode = 1;
                    this.owner.updateAutomixUi();
                }
                return;
            }
            default: {
                if(checked && buttonId == ViewIds.buttonDrcMixPlayPause) {
                    sampler = new AudioTrackManager2(this.owner);
                    // Bit 0 of playMode marks playback as running, and each check of play starts a
                    // fresh worker thread.
                    this.owner.playMode |= 1;
                    new Thread(new TaskRunnable4(17, sampler), "AudioTrackMgr2").start();
                    return;
                }
                if(!checked && buttonId == ViewIds.buttonDrcMixPlayPause) {
                    // -2 is every bit but bit 0, so only the play bit is cleared; for example,
                    // playMode 3 becomes 2 and repeat stays set.
                    this.owner.playMode &= -2;
                    return;
                }
                if(buttonId != ViewIds.buttonDrcMixRepeat) {
                    if(checked && buttonId == ViewIds.buttonDrcMixGoClearSelect) {
                        // A bound of -1 means no area is defined; the message is shown, yet the
                        // reset below still runs.
                        if(this.owner.startFrame == -1L || this.owner.endFrame == -1L) {
                            GuiUtil.showMessageBoxOnUiThread(this.owner.host, AudioUtil2.pickLocalized("Nothing to clear", "Nichts zum Löschen"), AudioUtil2.pickLocalized("Swipe on the graphic to define a playback area. Click here to remove it.", "Wischen Sie auf der Grafik um einen Abspiel-Bereich festzulegen. Klicken Sie hier, um ihn zu löschen."));
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new DrcMixRunnable(this.owner,2), 200L);
                        this.owner.startFrame = -1L;
                        this.owner.endFrame = -1L;
                        this.owner.drawStartEnd(true);
                        return;
                    }
                    if(buttonId != ViewIds.buttonDrcMixGotoStart) {
                        return;
                    }
                    // Math.max turns an unset start of -1 into position 0.
                    this.owner.playPosition = Math.max(0L, this.owner.startFrame);
                    this.owner.drawCursor(true, true);
                    new Handler(Looper.getMainLooper()).postDelayed(new DrcMixRunnable(this.owner,3), 200L);
                    return;
                }
                // Bit 1 holds repeat; -3 clears only that bit, so 3 becomes 1 when unchecked.
                this.owner.playMode = checked ? (this.owner.playMode |= 2) : (this.owner.playMode &= -3);
                return;
            }
        }
    }
}
