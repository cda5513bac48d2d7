/*
 * Reads the dialog's fields when a button is clicked. The kind fixed at construction picks the
 * action. Appending checks the single-frequency input, formats it in compact text and adds it as a
 * new line of the dialog's text field.
 */
package unnamed;

import android.view.View;

import com.calvirio.hifiapps.ResponseActivity;

import java.util.Locale;

/**
 * Click handler for the buttons of {@link EqualizerDefDialog}.
 * kind: 0 = clear the frequency list, 1 = append the single frequency entered, otherwise close the dialog.
 */
public final class FrequencyButtonListener implements View.OnClickListener {
    public final int	      kind;
    public final EqualizerDefDialog owner;

    public FrequencyButtonListener(final EqualizerDefDialog owner, final int kind) {
        this.kind	 = kind;
        this.owner = owner;
    }

    @Override
	public final void onClick(final View view) {
		switch (kind) {
		case 0:
			owner.editText.setText("");
			break;
		case 1:
			final ResponseActivity activity = owner.activity;
			String separator = "";
			try {
				// Text that can't be parsed becomes NaN, so the range check below rejects it along
				// with values under 16 or over 20000.
				final double contentValue = AudioUtil2.parseDoubleLenient(owner.singleFreqInput.getText().toString(), Double.NaN);
			    if (Double.isNaN(contentValue) || (contentValue < 16.0) || (contentValue > 20000.0)) {
			        GuiUtil.showMessageBoxOnUiThread(activity, "", AudioUtil2.pickLocalized("Please enter a value between 16 and 20000 in [", "Bitte geben Sie einen Wert zwischen 16 und 20000 in [") + owner.singleFreqInputLayout.getHint().toString() + "] ");
			    } else {
			    	// A newline is added only when the text doesn't already end with one, so each
			    	// value gets its own line; an empty field also gets a newline first.
			    	if (!owner.editText.getText().toString().endsWith("\n")) {
			    		separator = "\n";
			    	}
			    	// One decimal place only for non-integer frequencies
			    	String freqText = "%.0f";
			    	// Example: 1000.04 is within 0.1 of 1000 and prints as 1000; 62.5 is 0.5 from
			    	// rint's 62 and prints as 62.5.
			    	if (Math.abs(Math.rint(contentValue) - contentValue) > 0.1) {
			    		freqText = "%.1f";
			    	}
			    	freqText = String.format(Locale.ENGLISH, freqText, contentValue);
			    	// The 0000 check comes first: 10000 becomes 10k, while replacing 000 would
			    	// give 1k0. 2000 becomes 2k.
			    	if (freqText.endsWith("0000")) {
			    		freqText = freqText.replace("0000", "0k");
			    	} else if (freqText.endsWith("000")) {
			    		freqText = freqText.replace("000", "k");
			    	}
			    	owner.editText.append(separator + freqText);
			    }
			} catch (Exception exception) {
			    // Any failure while reading or formatting is shown as a long toast and isn't
			    // thrown out of the click handler.
			    GuiUtil.showToastLong(activity, "Error: " + exception);
			}
			break;
		default:
			owner.dismiss();
			break;
		}
	}
}
