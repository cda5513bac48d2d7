/*
 * Seek bar listener shared by several screens, where kind picks how target is cast and what a
 * change does. Kinds 0 and 4 update labels and a color preview, 1 seeks playback, 2 and 3 change
 * decoration settings, 5 sets FFT length, averaging and start step from lookup arrays and then
 * restarts analysis, and any other kind plots a room mode. Only kinds 1 and 3 ignore changes the
 * user did not make.
 */
package unnamed;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvirio.hifiapps.FirDecorationConfActivity;
import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.util.Locale;

final public class SeekBarChangeHandler2 extends SeekBarChangeAdapter {
	public final int kind;

	public final Object target;

	public SeekBarChangeHandler2(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated) {
		switch (this.kind) {
			case 0:
				TextView textView = ((DrcOptimizeDialog) this.target).stepsCountText;
				Locale locale = Locale.ENGLISH;
				// Shows progress plus one, so a bar at 0 reads 1.
				textView.setText("" + (progress + 1));
				return;
			case 1:
				if (userInitiated) {
					SongPlayingDialog songPlayingDialog = (SongPlayingDialog) this.target;
					songPlayingDialog.seekPositionMillis = 3;
					// Progress is multiplied by 1000, so 42 seeks to 42000; nothing happens when
					// no music service exists.
					int i = progress * 1000;
					MusicService musicService = LoggerFactory.musicService;
					if (musicService != null) {
						musicService.seek2(i);
						return;
					}
					return;
				}
				return;
			case 2:
				FirDecorationConfActivity firDecorationConfActivity = (FirDecorationConfActivity) this.target;
				// The bar value is doubled before clampInt with bounds 0 and 200, so progress 60
				// passes 120; the single result drives both the config and the label.
				int clampInt = AudioUtil2.clampInt(0, firDecorationConfActivity.channelMixSeekBar.getProgress() * 2, 200);
				SoundConfig decorationConf = firDecorationConfActivity.resolveSource().decorationConf;
				decorationConf.setBasisWidening(firDecorationConfActivity, clampInt, "onProgressChanged");
				firDecorationConfActivity.updateChannelMixLabel(clampInt);
				TextView textView2 = firDecorationConfActivity.hintView;
				textView2.setText(StringResourceIds.hint_stereo_basiswidening);
				return;
			case 3:
				GainHolder gainHolder = (GainHolder) this.target;
				FirDecorationConfActivity firDecorationConfActivity2 = gainHolder.activity;
				// Any exception while writing the band gain is logged against the activity and
				// swallowed.
				try {
					if (userInitiated) {
						int i2 = FirDecorationConfActivity.DEFAULT_MODE;
						SoundConfig decorationConf2 = firDecorationConfActivity2.resolveSource().decorationConf;
						((BandEntry) decorationConf2.bands.get(gainHolder.index)).gain = gainHolder.getValue();
						TextView textView3 = gainHolder.valueView;
						Object[] objArr = {Double.valueOf(gainHolder.getValue())};
						textView3.setText(String.format(Locale.ENGLISH, "%.1f", objArr));
						decorationConf2.applyTo(firDecorationConfActivity2, firDecorationConfActivity2.equalizer);
					}
					return;
				} catch (Exception e) {
					FileUtils.logError(firDecorationConfActivity2, "FirDecorationConfAc", "58705 ", e);
					return;
				}
			case 4:
				int id2 = seekBar.getId();
				MeasurementDialogFragment measurementDialogFragment = (MeasurementDialogFragment) this.target;
				SeekBar seekBar2 = measurementDialogFragment.colorSeekBars[0];
				// The bar is matched by id against the three color bars in red, green, blue order,
				// and its value is shown as two hex digits, e.g. 10 as 0A and 255 as FF.
				if (id2 == seekBar2.getId()) {
					measurementDialogFragment.red = measurementDialogFragment.colorSeekBars[0].getProgress();
					TextView textView5 = measurementDialogFragment.colorEdits[0];
					Object[] objArr2 = {Integer.valueOf(measurementDialogFragment.red)};
					textView5.setText(String.format(Locale.ENGLISH, "%02X", objArr2));
				} else if (seekBar.getId() == measurementDialogFragment.colorSeekBars[1].getId()) {
					measurementDialogFragment.green = measurementDialogFragment.colorSeekBars[1].getProgress();
					TextView textView6 = measurementDialogFragment.colorEdits[1];
					Object[] objArr3 = {Integer.valueOf(measurementDialogFragment.green)};
					textView6.setText(String.format(Locale.ENGLISH, "%02X", objArr3));
				} else if (seekBar.getId() == measurementDialogFragment.colorSeekBars[2].getId()) {
					measurementDialogFragment.blue = measurementDialogFragment.colorSeekBars[2].getProgress();
					TextView textView7 = measurementDialogFragment.colorEdits[2];
					Object[] objArr4 = {Integer.valueOf(measurementDialogFragment.blue)};
					textView7.setText(String.format(Locale.ENGLISH, "%02X", objArr4));
				}
				// The preview is repainted from all three stored components, so an unmatched bar
				// still refreshes it with the current values.
				measurementDialogFragment.colorPreview.setBackgroundColor(Color.rgb(measurementDialogFragment.red, measurementDialogFragment.green, measurementDialogFragment.blue));
				return;
			case 5:
				// Progress is an index into the activity's lookup arrays rather than a value;
				// progress 2 stores fftLengths[2] in the shared static setting.
				if (seekBar.getId() == ((RealtimeActivity) this.target).fftLengthSeekBar.getId()) {
					IntSetting intSetting = RealtimeActivity.fftLengthSetting;
					intSetting.value = ((RealtimeActivity) this.target).fftLengths[seekBar.getProgress()];
					TextView textView8 = (TextView) ((RealtimeActivity) this.target).findViewById(ViewIds.textViewRTAOverlaySpaFFTLenValue);
					Locale locale2 = Locale.ENGLISH;
					textView8.setText("" + intSetting.value);
				} else if (seekBar.getId() == ((RealtimeActivity) this.target).fftAverageSeekBar.getId()) {
					IntSetting intSetting2 = RealtimeActivity.fftAverageSetting;
					intSetting2.value = ((RealtimeActivity) this.target).fftAverages[seekBar.getProgress()];
					TextView textView9 = (TextView) ((RealtimeActivity) this.target).findViewById(ViewIds.textViewRTAOverlayFFTAvgValue);
					Locale locale3 = Locale.ENGLISH;
					textView9.setText("" + intSetting2.value);
				} else if (seekBar.getId() == ((RealtimeActivity) this.target).fftStartSeekBar.getId()) {
					IntSetting intSetting3 = RealtimeActivity.fftStartEachSetting;
					intSetting3.value = ((RealtimeActivity) this.target).fftStartSteps[seekBar.getProgress()];
					TextView textView10 = (TextView) ((RealtimeActivity) this.target).findViewById(ViewIds.textViewRTAOverlayFFTStartEachValue);
					Locale locale4 = Locale.ENGLISH;
					textView10.setText("" + intSetting3.value);
				}
				RealtimeActivity realtimeActivity = (RealtimeActivity) this.target;
				// Hint text and overlay geometry are refreshed only while measurement is not
				// started.
				if (!realtimeActivity.started) {
					String string = realtimeActivity.getString(StringResourceIds.rt_hint_fftlen_avg_starteach);
					double sampleRate = SetupPreferenceActivity.getSampleRate(realtimeActivity.getApplication());
					// Hint arguments are length, length over sample rate, sample rate over length,
					// average count, step, and step over sample rate; at 48000 Hz a length of 4096
					// gives about 0.0853 and 11.72.
					Object[] objArr6 = {RealtimeActivity.fftLengthSetting.value, RealtimeActivity.fftLengthSetting.value / sampleRate, sampleRate / RealtimeActivity.fftLengthSetting.value, RealtimeActivity.fftAverageSetting.value, RealtimeActivity.fftStartEachSetting.value, RealtimeActivity.fftStartEachSetting.value / sampleRate};
					GuiUtil.setTextFlashRed(realtimeActivity.overlayHintView, String.format(string, objArr6));
					// Frame views switch visibility as the average count reaches 2, 3 and 4, and
					// at 5 the ellipsis and the 99 views switch together.
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFT2).setVisibility(RealtimeActivity.fftAverageSetting.value >= 2 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed2).setVisibility(RealtimeActivity.fftAverageSetting.value >= 2 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFT3).setVisibility(RealtimeActivity.fftAverageSetting.value >= 3 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed3).setVisibility(RealtimeActivity.fftAverageSetting.value >= 3 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFT4).setVisibility(RealtimeActivity.fftAverageSetting.value >= 4 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed4).setVisibility(RealtimeActivity.fftAverageSetting.value >= 4 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.textViewRTAOverlayFFTEllipse).setVisibility(RealtimeActivity.fftAverageSetting.value >= 5 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFT99).setVisibility(RealtimeActivity.fftAverageSetting.value >= 5 ? 0 : 4);
					realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed99).setVisibility(RealtimeActivity.fftAverageSetting.value >= 5 ? 0 : 4);
					double d = realtimeActivity.displayMetrics.widthPixels;
					int[] iArr = realtimeActivity.fftStartSteps;
					int i3 = iArr[iArr.length - 1];
					// Pixels per sample, chosen so that 15 of the largest start steps span the
					// screen width; 1080 pixels and a largest step of 4096 give 0.017578125.
					double d2 = d / (i3 * 15.0);
					View[] viewArr = {realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed1), realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed2), realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed3), realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed4), realtimeActivity.findViewById(ViewIds.viewRTAOverlayFFTRed99)};
					for (int i4 = 0; i4 < 5; i4++) {
						View view = viewArr[i4];
						ConstraintLayout.LayoutParams sizedLayoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
						// Each red view is one FFT length wide and starts i4 steps in, except the
						// fifth, which starts at average minus one steps; with those numbers, a
						// length of 4096 and a step of 1024, view 2 is 72 pixels wide with a 36
						// pixel margin.
						sizedLayoutParams.width = (int) (RealtimeActivity.fftLengthSetting.value * d2);
						sizedLayoutParams.setMarginStart((int) ((i4 < 4 ? i4 : RealtimeActivity.fftAverageSetting.value - 1) * RealtimeActivity.fftStartEachSetting.value * d2));
						view.setLayoutParams(sizedLayoutParams);
					}
				}
				// Window and channel setup run after every change, even while started, and
				// analysis restarts only if an audio data holder exists.
				FftWindows.applyWindow(RealtimeActivity.fftWindowSetting.value);
				if (AudioController.getInstance().dataHolder != null) {
					AudioDataHolder audioDataHolder = AudioController.getInstance().dataHolder;
					RealtimeActivity realtimeActivity2 = (RealtimeActivity) this.target;
					audioDataHolder.initChannels(realtimeActivity2, realtimeActivity2.createFftConfig());
					((RealtimeActivity) this.target).setMeasurementRunning(true);
					return;
				}
				return;
			default:
				Object[] objArr5 = new Object[1];
				PressureMapFragment pressureMapFragment = (PressureMapFragment) this.target;
				TextView textView12 = pressureMapFragment.frequencyLabel;
				Locale locale5 = Locale.ENGLISH;
				// Progress indexes roomModes, and the label shows that mode's frequency with no
				// decimals, so 43.6 reads Md. 44 Hz.
				objArr5[0] = ((RoomModePoint) pressureMapFragment.roomModes.get(progress)).frequency;
				textView12.setText(String.format(locale5, "Md. %.0f Hz", objArr5));
				// The static viewModeIndex picks bubbles at 0 or a heat map at 1; other values
				// only show a debug toast with the index, and the plot is redrawn either way.
				int i5 = PressureMapFragment.viewModeIndex;
				if (i5 == 0) {
					pressureMapFragment.plotBubbles(((RoomModePoint) pressureMapFragment.roomModes.get(progress)).frequency);
				} else if (i5 == 1) {
					pressureMapFragment.plotHeatMap(((RoomModePoint) pressureMapFragment.roomModes.get(progress)).frequency);
				} else {
					StringBuilder sb = new StringBuilder();
					sb.append("55633 z1Mode ");
					sb.append(PressureMapFragment.viewModeIndex);
					GuiUtil.showDebugToast(pressureMapFragment.activity, sb.append(" nicht implementiert").toString());
				}
				pressureMapFragment.plot.redraw();
				return;
		}
	}
}
