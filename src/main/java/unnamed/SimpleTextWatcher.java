/*
 * Gives TextWatcher empty methods so subclasses override only what they need; afterTextChanged and
 * beforeTextChanged may be overridden, but onTextChanged is final and always does nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
