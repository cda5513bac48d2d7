/*
 * Serves two seek bar roles chosen by kind. For kind 0 it drives a SeekBarPreference's value and
 * value label; for any other kind it starts and stops a repeating adjustment thread on an
 * AdjustState. Each of the three callbacks switches on kind, and in case 0 the trackingTouch flag,
 * set between start and stop, decides whether a progress change is committed or only displayed.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	public final Object owner;
	public final int kind;
	/** Case 0: true while the user drags the preference's seek bar. */
	public boolean trackingTouch;

	public SeekBarListener(int k, Object o) {
		this.kind = k;
		this.owner = o;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (kind) {
		case 0:
			SeekBarPreference s = ((SeekBarPreference) owner);
		    // During a drag the value is committed only if the preference updates continuously;
		    // otherwise the label just shows progress plus the minimum, so a minimum of 10 and
		    // progress 5 shows 15.
		    if (fromUser && (s.getUpdatesContinuously() || !trackingTouch)) {
		        s.setValue(seekBar.getProgress() + s.getMin());
		    } else {
		        int value = progress + s.getMin();
		        TextView valueView = (TextView) ((android.view.View) seekBar.getParent()).findViewById(androidx.preference.R.id.seekbar_value);
		        if (valueView != null)
		        	valueView.setText(String.valueOf(value));
		    }
		    break;
		default:
			AdjustState a = ((AdjustState) owner);
			// A new repeater thread starts only when there is none yet or the previous one was
			// stopped, so the progress events of one drag share a single thread.
			if (a.adjustTask == null || !a.running) {
				a.adjustTask = new ProgressRepeater(a);
				a.running = true;
				new Thread(a.adjustTask, "seekbarThread").start();
			}
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		switch (kind) {
		case 0:
			SeekBarPreference s = ((SeekBarPreference) owner);
		    trackingTouch = true;
		    break;
		default:
			AdjustState a = ((AdjustState) owner);
	        if (a.hintView != null && a.hint != null)
	        	a.hintView.setText(a.hint);
			break;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (kind) {
		case 0:
			SeekBarPreference s = ((SeekBarPreference) owner);
		    trackingTouch = false;
		    // On release, the value is committed only when it actually changed.
		    if (seekBar.getProgress() + s.getMin() != s.getValue()) {
		        s.setValue(seekBar.getProgress() + s.getMin());
		    }
			break;
		default:
			// Resets the bar to 5 and clears running, which lets the next progress event start a
			// fresh thread.
			seekBar.setProgress(5);
			final AdjustState a = ((AdjustState) owner);
			a.running = false;
			ValueChangeListener pl = a.listener;
			if (pl != null) {
	            final SeekBar finalSeekBar = a.seekBar;
	            // The old value is read before refresh so the listener receives it after the state
	            // has been refreshed.
	            final double oldValue = a.value;
	            a.refresh();
				pl.onValueChanged(finalSeekBar, oldValue, true);
	        }
			// Shows the hint dialog unless the format pattern contains FORMAT_BALANCE.
			if (a.hintView != null && a.formatPattern.indexOf("FORMAT_BALANCE") == -1)
		    	 GuiUtil.showDontShowAgainDialog(a.host, "", AudioUtil2.pickLocalized("Tap on the respective text field to enter values directly",
		    			 "Tippen Sie auf das jeweilige Textfeld, um Werte direkt einzugeben"), "SEEKBAR_HINT_2023");
			break;
		}
	}

}
