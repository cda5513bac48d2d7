/*
 * Opens the response-analysis dialog that matches the clicked button: frequency response, impulse
 * response, waterfall, spectrogram, T60 or pressure map. Each dialog gets a new
 * RaMeterStartCallback as its close listener, so closing it can return to the text page in
 * ra_meter builds. The dialog type is logged, and the fragment is added over the activity's
 * content view in a single transaction.
 */
package com.calvirio.hifiapps;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import android.view.View;

import unnamed.ConvMode;
import unnamed.FileUtils;
import unnamed.FrOverlayFragment;
import unnamed.FrUsage;
import unnamed.ImpulseResponseFragment;
import unnamed.PressureMapFragment;
import unnamed.SpectrogramFragment;
import unnamed.T60Fragment;
import unnamed.ViewIds;
import unnamed.IdRes;
import unnamed.WaterfallFragment;

public final class ShowFrIrDialogClickListener implements View.OnClickListener {

	/**
	 * This must be assigned before the first click, because onClick gets the support fragment
	 * manager from it.
	 */
	public transient ResponseActivity activity;

	@Override
	public final void onClick(View v) {
		final long time = System.currentTimeMillis();
		// lastTime is static on ResponseActivity, so every instance of this listener shares the
		// same 2 second window.
		final long prevTime = ResponseActivity.lastTime;
		final ResponseActivity activity = this.activity;
		// ignore clicks following within 2 seconds
		if (time - prevTime < 2000) {
			return;
		}
		// Only accepted clicks move the window: after a click accepted at 4,000 ms, a click at
		// 5,500 ms is dropped and one at 6,000 ms is accepted.
		ResponseActivity.lastTime = time;
		final FragmentManager manager = (activity).getSupportFragmentManager();
		DialogFragment fragment = null;

		String dlgType = "none";

		RaMeterStartCallback callback = new RaMeterStartCallback();

		if (v.getId() == IdRes.buttonTXTshowFR) {
			FrOverlayFragment overlayFrg = new FrOverlayFragment();
			overlayFrg.usage = FrUsage.NORMAL;
			overlayFrg.creator = "buttonTXTshowFR";
			overlayFrg.onCloseListener = callback;
			fragment = overlayFrg;
			dlgType = "FR";
		}
		else if (v.getId() == IdRes.buttonTXTshowIR) {
			fragment = ImpulseResponseFragment.newInstance(ConvMode.NORMAL, callback);
			dlgType = "IR";
		}
		else if (v.getId() == IdRes.buttonTXTwaterfall) {
			WaterfallFragment waterfallFragment = new WaterfallFragment();
			waterfallFragment.callback = callback;
			fragment = waterfallFragment;
			dlgType = "WF";
		}
		else if (v.getId() == IdRes.buttonTXTspectro) {
			SpectrogramFragment spectrogFragment = new SpectrogramFragment();
			spectrogFragment.callback = callback;
			fragment = spectrogFragment;
			dlgType = "SP";
		}
		else if (v.getId() == IdRes.buttonTXTt60) {
			T60Fragment t60Frg = new T60Fragment();
			t60Frg.listener = callback;
			fragment = t60Frg;
			dlgType = "T60";
		}
		else if (v.getId() == IdRes.buttonTXTroomDist) {
			PressureMapFragment pressureMapFragment = new PressureMapFragment();
			pressureMapFragment.closeListener = callback;
			fragment = pressureMapFragment;
			dlgType = "Z1";
		}

		final String dt = dlgType;
		// dlgType stays "none" when the view's id matches none of the buttons.
		FileUtils.logSetting(activity, true, "RA", 1, ".ShowFR_IR_DlgButtonOnClickListener.onClick " + dt);

		FragmentTransaction trans = manager.beginTransaction();
		trans.setTransition(4097);
		trans.add(android.R.id.content, fragment, null);
		trans.commit();
	}
};
