/*
 * Runs the capture loop. It opens an AudioRecord for the channel masks in
 * AudioController.channels, then reads 1024-sample blocks and passes each one to the shared data
 * holder, the channel listener and the BufferWriter, optionally starting an FFT thread. The loop
 * lasts while isRunning is set and this object is still AudioController.currentThread, so another
 * thread taking that place also ends this one. Setup failures end the thread through
 * BufferWriter.fail codes or log entries, and status records progress for diagnostics.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AutomaticGainControl;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.lang.ref.WeakReference;
import java.util.Vector;

public final class RecordingThread extends Thread {

	public final ChannelListener bufferListener;
	public final AudioController manager;
	/**
	 * Held weakly so the thread does not keep the context alive; run fails with code 4 when the
	 * context is gone.
	 */
	public final WeakReference<Context> contextRef;

	public AudioDeviceInfo preferredDevice, routedDevice;
	public AudioRecord recorder;
	public final BufferWriter bufferWriter;
	/**
	 * Cleared from another thread to stop the loop; volatile so the loop sees the change.
	 */
	public volatile boolean isRunning = true;
	public String status;
	/**
	 * bit 2: start an FFT thread after each read
	 */
	public volatile int mode;
	public final int sampleRate;

	public RecordingThread(AudioController manager0, ChannelListener bufferListener0, Context context) {
		manager = manager0;
		SystemClock.uptimeMillis();
		status = "new";
		mode = 2;
		sampleRate = SetupPreferenceActivity.getSampleRate(context);
		bufferListener = bufferListener0;
		contextRef = new WeakReference<>(context);
		BufferWriter writer = new BufferWriter();
		writer.queue = new Vector<>();
		new Vector<>();
		writer.owner = this;
		bufferWriter = writer;
	}

	@Override
	public final void run() {
		Context context;
		AutomaticGainControl agc = null;
		try {
			Thread.currentThread().setName("RecLooper");
			status = "before start";

			int nChannel = AudioController.channels.size();
			Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

			int iChannelBitMask = 0;
			int sampleRateInHz = sampleRate;
			for (Channel c : AudioController.channels) iChannelBitMask |= c.mask;
			// Channel masks are output masks; a single recorded channel needs the input mono mask.
			if (nChannel == 1) iChannelBitMask = AudioFormat.CHANNEL_IN_MONO;
			final int audioData16Bit = AudioFormat.ENCODING_PCM_16BIT;

			int minBufferInB = AudioRecord.getMinBufferSize(sampleRateInHz, iChannelBitMask, audioData16Bit);
			// An unsupported rate, mask or encoding ends the thread before anything is allocated.
			if (minBufferInB == AudioRecord.ERROR_BAD_VALUE) {
				FileUtils.logError(contextRef.get(), "AudioRecordMgr", "43656 RecLooper::run(): Invalid AudioRecord parameter.\n", null);
				return;
			}

			int readChunkSz = Math.min(1024, 2048);   // samples per read
			// Example: a minimum buffer of 3840 bytes gives 1920 samples, doubled to 3840. At
			// 48000 Hz the rounding below gives ceil(12.5) = 13 blocks, i.e. 49920 samples per
			// channel.
			int minSamplesPerChannel = Math.max(minBufferInB / 2, 1024) * 2;
			// round one second of samples up to a multiple of the minimum block
			minSamplesPerChannel = (int) Math.ceil(sampleRateInHz * 1. / minSamplesPerChannel) * minSamplesPerChannel;
			// This is the total for all channels. AudioRecord receives twice this many bytes
			// because each sample is 16 bits.
			final int sampleCount = nChannel * minSamplesPerChannel;
			bufferWriter.allocate(sampleCount);
			context = contextRef.get();
			if (context == null) {
				bufferWriter.fail(4, "Error: Context lost");
				return;
			}
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				bufferWriter.fail(3, "Error: No audio recording permission!");
				return;
			}

			if (recorder != null) {
				FileUtils.logError(contextRef.get(), "AudioRecordMgr", "35464 recLooper 2x ? isRunning=" + isRunning, null);
			}
			recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRateInHz, iChannelBitMask, audioData16Bit, 2 * sampleCount);
			// Automatic gain control, where available, is created and switched off so it does not
			// alter the measured levels.
			if (AutomaticGainControl.isAvailable()) {
				agc = AutomaticGainControl.create(recorder.getAudioSessionId());
				if (agc != null) {
					agc.setEnabled(false);
				}
			}

			if (preferredDevice != null) {
				// If the preferred device is refused, the main thread is notified and recording
				// goes on anyway.
				if (!recorder.setPreferredDevice(preferredDevice)) {
					Handler h = new Handler(Looper.getMainLooper());
					h.post(new ContextRunnable(context, 1));
				}
			}

			try { // log-block
				StringBuilder msg = new StringBuilder("AudioRecordMgr.RecLooper start. samplerate=");
				msg.append(recorder.getSampleRate()).append("\n");
				msg.append("  min buffer sz=" + minBufferInB / 2 + " samples, " + minBufferInB + " Bytes\n");
				msg.append("  buffer size  =" + sampleCount + " samples, " + sampleCount * 2 + " Bytes\n");
				msg.append("  read chunk sz=" + readChunkSz + " samples, " + readChunkSz * 2 + " Bytes\n");
				String s = msg.toString();
				String separator = FileUtils.separator;
				if (context != null) FileUtils.logToFile(context, "AudioRecordMgr : " + s);
				if (context != null && SetupPreferenceActivity.isDebugBuild) Log.i("AudioRecordMgr", s);
			} catch (Exception ex) {
				FileUtils.logError(contextRef.get(), "AudioRecordMgr", "56950 ", ex);
			}
			if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
				FileUtils.logError(contextRef.get(), "AudioRecordMgr", "94711 Fail to initialize AudioRecord()", null);
				recorder.release();
				if (agc != null) agc.release();
				String hint = AudioUtil2.pickLocalized("The Android system has not initialized audio recording. Permission OK? Microphone OK?",
						"Das Android-System hat die Audioaufnahme nicht initialisiert. Berechtigung OK? Mikrofon OK?");
				GuiUtil.showMessageBoxOnUiThread(contextRef.get(), "ERROR", hint);
				return;
			}

			short[] singleReadBuffer = new short[readChunkSz];
			SpectrumAnalyzer.weightingEnabled = bufferListener.getDelay() != 0;

			recorder.startRecording();
			routedDevice = recorder.getRoutedDevice();

			manager.recording = true;
			// The watcher reports reads that stop coming.
			new Thread(new TaskRunnable(22, bufferWriter), "RecorderWatcher").start();
			long tNxt = System.nanoTime();
			// Nominal duration of one read: 1024 samples with 2 channels at 48000 Hz give 1024e9 /
			// 96000, about 10.67 ms.
			long sampleDurationInNanos = readChunkSz * 1000000000L / (nChannel * (long) sampleRate);
			int numRead = 0;
			while (isRunning && this== AudioController.currentThread) {
				status = "running - 1 (" + numRead + ")";
				System.nanoTime();
				int r = recorder.read(singleReadBuffer, 0, readChunkSz); // blocking read
				if (r < 0) {
					// The error code is turned into a name for the writer's failure report (code
					// 5). Nothing here leaves the loop, so reading goes on until the thread is
					// stopped.
					synchronized (bufferWriter) {
						String eRet = r == AudioRecord.ERROR_BAD_VALUE ? "ERROR_BAD_VALUE"
								: r == AudioRecord.ERROR_INVALID_OPERATION ? "ERROR_INVALID_OPERATION"
								: r == AudioRecord.ERROR ? "ERROR"
								: r == AudioRecord.ERROR_DEAD_OBJECT ? "ERROR_DEAD_OBJECT"
								: "AudioRecord.read() returns " + r;
						bufferWriter.fail(5, eRet);
					}
					status = "read-Error";
				} else {
					long now = System.nanoTime();
					// smooth the timestamp between the expected and the measured time
					double gew = .3;
					// New stamp = 0.7 × (previous + nominal duration) + 0.3 × now. With previous
					// 0, duration 10,666,666 ns and now 11,000,000 ns, the result is 7,466,666 +
					// 3,300,000 = 10,766,666 ns, which damps jitter in the read times.
					tNxt = (long) (((tNxt + sampleDurationInNanos) * (1 - gew) + (now) * gew));

					numRead += r;
					status = "running - 2 (" + numRead + ")";
					String tag = "recloop(status=" + status + ", log=" + manager.logTag + ")";
					// addChunk copies the block, so singleReadBuffer can be reused for the next
					// read.
					manager.dataHolder.addChunk(tNxt, singleReadBuffer, null, AudioController.channels, tag);

					bufferListener.onPcmData(singleReadBuffer);
					// The writer gets the measured time now, not the smoothed stamp that the data
					// holder receives.
					bufferWriter.write(context, r, singleReadBuffer, now);
					status = "running - 3 (" + numRead + ")";

					// A separate FFT thread is started per read only when mode bit 2 is set and
					// AudioController.fftBusy is false; the loop never waits for it.
					if (isRunning
							&& (mode & 2) != 0
							&& !AudioController.fftBusy) {
						Thread t = new Thread(new TaskRunnable(0, this), "Spectro FFT Thread");
						t.start();
					}
				}
			}
			status = "stopped";

			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new DispatchRunnable(this, 5, context));
			FileUtils.logInfo(contextRef.get(), "AudioRecordMgr", "RECORDING LOOP STOPPED 45 A, isRunning=" + isRunning + " #read=" + numRead);

			// The recorder is released only after a regular stop. If the loop ended because
			// another thread took over, the recorder and AGC are left open.
			if (!isRunning) {
				recorder.stop();
				recorder.release();
				recorder = null;
				if (agc != null) agc.release();
				agc = null;
			}

		} catch (Exception ex) {
			// Any exception marks the thread as stopped, releases the AGC and records the
			// exception in status for later reports.
			isRunning = false;
			if (agc != null) agc.release();
			status = "crashed: " + ex;
			FileUtils.logError(contextRef.get(), "AudioRecordMgr", "24534 log=" + manager.logTag, ex);
		}
	}




}
