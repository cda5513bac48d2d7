/*
 * A close callback for response dialogs that passes control to TxtFragment.onDialogClosed only
 * when the build config's mode is ra_meter; in every other mode, closing does nothing.
 */
package com.calvirio.hifiapps;

import java.io.Serializable;

import unnamed.AppMode;
import unnamed.CloseListener;
import unnamed.TypedHolder2;

public final class RaMeterStartCallback implements CloseListener, Serializable {
	@Override
	public final void onClose(ResponseActivity activity) {
		TypedHolder2 build = SetupPreferenceActivity.getBuildConfig();
		if ((AppMode) build.data == AppMode.ra_meter) {
			ResponseActivity.TxtFragment.onDialogClosed(activity);
		}
	}
}
