/*
 * Collects timing and filter statistics for a realtime convolver and turns them into a debug trace
 * and an HTML status report. updateStats stores the per-block filter measurements and zeroes the
 * busy, wait, idle and overflow counters. logBuffer and logBackgroundFft are called on each buffer
 * or FFT event; they record the audio format and add up FFT time. describeStatus reads all of this
 * back, and returns an empty string until logBuffer has seen a nonzero sample rate. Every trace
 * line goes through logTrace, which writes only in debug builds and uses previousLog to print
 * unchanged tokens as ditto marks.
 */
package unnamed;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.StringTokenizer;

public final class ConvolutionStats {
  public int availableRoomFraction;
  /**
   * Times of the last input and output events that carried frames; logBuffer computes its speed
   * ratio from the interval since these.
   */
  public long lastInputNanos;
  public long lastOutputNanos;
  public int samplesPerChannel;
  public int channels;
  public int sampleRate;
  public double minVolume;
  public double maxVolume;
  public double maxTailAmplitude;
  public double maxDCR;
  public String fftMulInfo;
  /**
   * Added up by logBackgroundFft: busy is time inside FFT blocks, wait is gaps under 0.5 s between
   * blocks, idle is longer gaps. updateStats sets all three to zero.
   */
  public long busyNanos;
  public long waitNanos;
  public long idleNanos;
  /**
   * Both start at -1, meaning no FFT block has run yet; logBackgroundFft does no gap accounting
   * while lastFftEndNanos is still -1.
   */
  public long lastFftStartNanos;
  public long lastFftEndNanos;
  public final long startNanos;
  public int bufferFullStalls;
  public int bufferFullDropouts;
  public int queuedOverflows;

  public final ConvolutionProcessor2 convolver;
  public double avgDRCAtPeakVolume;

  /**
   * Last full trace line, so logTrace can mark the tokens that repeat. It starts empty, so the
   * first line's tokens are compared against "***" and printed.
   */
  public String previousLog = "";

  public final PlayingQueueItem logger;

  public ConvolutionStats(ConvolutionProcessor2 convolver) {
    this.convolver = convolver;
    this.startNanos = System.nanoTime();
    this.lastFftStartNanos = this.lastFftEndNanos = -1L;
    // Taken once at construction, so the "Since:" line shows this item's song title, or "-" when
    // it is null.
    this.logger = LoggerFactory.getCurrentSong();
  }

  /**
   * Every array must have at least averageFilterPerBlock.length entries, or indexing throws.
   * avgDRCAtPeakVolume becomes the mean of averageFilterPerBlock; for example {0.2, 0.4} gives
   * 0.3. Three fields take the maximum of their arrays and minVolume the minimum of
   * rangeAtPeakVolume.
   */
  public final void updateStats(
      int byteCount, double[] myFilterPerBlock, double[] myMaxDCR,
      double[] maxRange, double[] averageFilterPerBlock, double[] rangeAtPeakVolume, String fftMulInfo) {
    this.fftMulInfo = fftMulInfo;
    this.samplesPerChannel = byteCount;
    this.avgDRCAtPeakVolume = this.maxTailAmplitude = this.maxDCR = this.maxVolume = 0.0;
    // A huge start value lets the first entry become the minimum; with empty arrays minVolume
    // keeps this value.
    minVolume = 9.9E100;

    for (int index = 0; index < averageFilterPerBlock.length; ++index) {
      avgDRCAtPeakVolume += (averageFilterPerBlock[index] / averageFilterPerBlock.length);
      maxTailAmplitude = Math.max(myFilterPerBlock[index], maxTailAmplitude);
      maxDCR = Math.max(myMaxDCR[index], maxDCR);
      maxVolume = Math.max(maxRange[index], maxVolume);
      minVolume = Math.min(rangeAtPeakVolume[index], minVolume);
    }
    // Zeroing here makes describeStatus report busy time and overflows only since the last filter
    // update.
    this.busyNanos = this.waitNanos = this.idleNanos = 0L;
    this.queuedOverflows = this.availableRoomFraction = this.bufferFullStalls = this.bufferFullDropouts = 0;
  }

  public final String describeStatus() {
    try {
      // Only logBuffer sets sampleRate, so no report is produced before the first buffer event.
      if(this.sampleRate == 0) {
        return "";
      } else {
        // Whole seconds since construction, shown as minutes plus the remainder: 125 s prints as 2
        // min. 5 sec.
        long secondsDiff = (System.nanoTime() - this.startNanos) / 1000000000L;

        StringBuffer rvS = new StringBuffer("<h4>Realtime Convolution " + AudioUtil2.pickLocalized("started ", "gestartet vor ") + secondsDiff / 60L + " min. " + secondsDiff % 60L + AudioUtil2.pickLocalized(" sec. ago</h4>", " sec. </h4>"));
        rvS.append("Format: " + this.channels + " channels, samplerate=" + this.sampleRate + "/s    <br/>");
        rvS.append(AudioUtil2.pickLocalized("Since: ", "Verwendet seit: ") + (this.logger == null ? "-" : this.logger.song.title) + " <br/>");
        rvS.append("DRC: " + this.fftMulInfo + " <br/>");
        rvS.append(String.format(Locale.ENGLISH, "%,d samples / channel i.e. %.2f s<br/>", this.samplesPerChannel, this.samplesPerChannel / (double)this.sampleRate));
        double OldLocal;
        // When the filter peak is below 0.1, only the warning is shown and the two dB lines, which
        // divide by maxDCR, are skipped.
        if (this.maxDCR < 0.1) {
          rvS.append(String.format(Locale.ENGLISH, "<span style=\"background-color:#ff0000;\">Warning: DRC maximum of all channels is %.3f, (not 1)</span><br/>", this.maxDCR));
        } else {
          OldLocal = this.maxTailAmplitude;
          // The tail ratio is checked once, after the frequency response line.

          rvS.append(String.format(Locale.ENGLISH, "DRC FR with lowest volume %.1f dB, IR average %.0f ms after maximum: %.0f dB<br/>", ConvolutionProcessor2.toDecibels(this.minVolume / this.maxVolume), 100.0D, ConvolutionProcessor2.toDecibels(this.avgDRCAtPeakVolume / this.maxDCR)));
          // Tail level relative to the filter peak, converted by toDecibels; anything above -40
          // adds a warning line.
          OldLocal = ConvolutionProcessor2.toDecibels(this.maxTailAmplitude / this.maxDCR);
          if (OldLocal > -40.0D) {
            rvS.append(String.format(Locale.ENGLISH, "<span style=\"background-color:#ff0000;\">Warning: DRC tail (%.1f ms) amplitudes up to %.4f (%.1f dB) found. Windowing ok?</span><br/>", 20.0D, this.maxTailAmplitude / this.maxDCR, ConvolutionProcessor2.toDecibels(this.maxTailAmplitude / this.maxDCR)));
          }
        }

        rvS.append("<h6>Convolver Status</h6>");
        // The busy share is busy / (busy + wait), so idle gaps are left out: 300 ms busy and 700
        // ms wait print 0.30.
        rvS.append(String.format(Locale.ENGLISH, "Convolver busy for %,d ms of %,d ms this is %.2f of the time. %,d ms was idle time (player paused, NO DRC etc.)<br/>", this.busyNanos / 1000000L, (this.busyNanos + this.waitNanos) / 1000000L, this.busyNanos / (double)(this.busyNanos + this.waitNanos), this.idleNanos / 1000000L));
        if (this.availableRoomFraction + this.bufferFullStalls + this.bufferFullDropouts > 0) {
          rvS.append("Buffer overflows - input: " + this.availableRoomFraction + " " + this.bufferFullStalls + " " + this.bufferFullDropouts + " after convolution: " + this.queuedOverflows + "<br/>");
        }

        // True when the convolver was busy more than half the time and some input overflow was
        // counted; it changes only the spacing of the final break.
        boolean specialReport = ( this.busyNanos / (double)(this.busyNanos + this.waitNanos) > 0.5 && this.availableRoomFraction + this.bufferFullStalls + this.bufferFullDropouts > 0);
        rvS.append(specialReport ? " <br/>" : "<br/>");
        return rvS.toString();
      }
    } catch (Exception ex) {
      return "";
    }
  } //describeStatus

  /**
   * Logs a bare event with no speed or positions; info must not be null, because isEmpty is called
   * on it.
   */
  public final void logEvent(int cmd, String info) {
    this.logTrace(Double.NaN, -1, -1, "CONVOLUTION", Utils.clsEventName(cmd) + (info.isEmpty() ? "" : " " + info), "");
  }

  /**
   * The line holds the optional speed and positions (NaN or -1 leave them out), the positions of
   * the convolver's first input and output buffers, and title. It is logged under tag op. With
   * speedLabel "in_speed=sr" and speed 1.0 it starts "in_speed=sr*1.000 ".
   */
  public final void logTrace(double speed,  int in_pos, int out_pos, String op, String title, String speedLabel) {
    // Outside debug builds nothing is logged and previousLog is not updated either.
    if (!SetupPreferenceActivity.isDebugBuild) return;

    long now = System.nanoTime(); //clock

    //speed/debug value
    String timeS = Double.isNaN(speed) ? "" : String.format(Locale.ENGLISH, speedLabel+"*%2.3f ", speed);
    //convolver input index
    timeS += (in_pos == -1) ? "" : String.format(Locale.ENGLISH, "in:%05d ", in_pos);
    //convolver output index
    timeS += (out_pos == -1) ? "" : String.format(Locale.ENGLISH, "out:%05d ", out_pos);

    StringBuilder ps = new StringBuilder(timeS);

    String posinfo = " convbf_in_pos:%08d out_pos:%08d ";
    // Prints -1 when the convolver, its buffer array or its first buffer is missing.
    Integer lastInPos = (convolver != null && convolver.inputBuffers != null && convolver.inputBuffers[0] != null) ? convolver.inputBuffers[0].position() : -1;
    Integer lastOutPos = (convolver != null && convolver.outputBuffers != null && convolver.outputBuffers[0] != null) ? convolver.outputBuffers[0].position() : -1;

    ps.append(String.format(Locale.ENGLISH, posinfo, lastInPos, lastOutPos)).append(title);
    String currentLog = ps.toString();

    // Compare the current line token by token with the previous one. Tokens that are unchanged
    // are replaced by a ditto mark (") padded to the token's width, changed tokens are kept.
    String parsedLog = "";
    StringTokenizer st1 = new StringTokenizer(currentLog);
    StringTokenizer st2 = new StringTokenizer(previousLog);
    while (st1.hasMoreTokens()) {
      String currentToken = st1.nextToken();
      // If the previous line has fewer tokens, "***" is compared instead, so the extra tokens are
      // printed.
      String previousToken = st2.hasMoreTokens() ? st2.nextToken() : "***";
      if (currentToken.equals(previousToken)) {
        // The ditto mark plus length-2 spaces takes length+1 characters, the same width as the
        // token and its space: "out:00000" (9 chars) becomes 10 characters.
        parsedLog += " \" ";
        for (int i=0; i < previousToken.length()-2; i++) {
          parsedLog += " ";
        }
      } else {
        parsedLog = parsedLog + currentToken + " ";
      }
    }
    // Stored in full, so the next comparison is against real values, not ditto marks.
    previousLog = currentLog;
    FileUtils.logInfo(ApplicationHifiApps.apsManager.appContext, op, parsedLog);
  }

  /**
   * Logs a (non-background) convolution event.
   */
  public final void logBuffer(ConvolutionProcessor2 convPrc, int cmd, ByteBuffer buf, int out_frames, String info) {
    try
    {
      long now;
      double speed;

      AudioFormatInfo inputFormat = convPrc.inputFormat;

      // Keeps the earlier channel count and sample rate when the input format reports 0.
      this.channels = inputFormat.channels!=0 ? inputFormat.channels : channels;
      this.sampleRate = inputFormat.sampleRate!=0 ? inputFormat.sampleRate : sampleRate;

      info = info != null ? info : "";

      // Two bytes per sample times channels, forced to 1 when channels is 0 so the division below
      // cannot fail. Stereo with 4096 bytes remaining gives 1024 frames.
      int inbytesize = 2 * channels;
      inbytesize = inbytesize > 0 ? inbytesize : 1;
      int in_frames = buf.remaining() / inbytesize;

      switch (cmd) { // 2: input event, 3 and 4: output events
        case 2:
          if(in_frames == 0) {
            logTrace(Double.NaN, in_frames, out_frames, "CONV__IN[0]", Utils.clsEventName(cmd) + (info.isEmpty() ? "" : " " + info), "");
          }else  {
            now = System.nanoTime(); //clock
            // Frames per second divided by the sample rate: 4410 frames 0.1 s after the previous
            // input at 44100 Hz give 1.0, which is realtime.
            speed = ((double)in_frames) / ((now - lastInputNanos) * 1e-09) / (double)convPrc.inputFormat.sampleRate;
            lastInputNanos = now;
            logTrace(speed, in_frames, out_frames, "CONV__INPUT", Utils.clsEventName(cmd) + (info.isEmpty() ? "" : " " + info), "in_speed=sr");
          }
          break;
        case 3:
        case 4: {
          String chr = cmd == 3 ? "p" : cmd == 4 ? "f" : "*";
          // An out_frames of -1 is logged as refused while the player has pending output; 0 is
          // logged as an empty output.
          if (out_frames == -1) {
            this.logTrace(Double.NaN, in_frames, out_frames, "CONV_REFUSE", Utils.clsEventName(cmd) + " PLAYER HAS PENDING OUTPUT " + (info.isEmpty() ? "" : " " + info), "");
          } else if (out_frames == 0) {
            this.logTrace(Double.NaN, in_frames, out_frames, "CONV" + chr + "OUT[0]", Utils.clsEventName(cmd) + (info.isEmpty() ? "" : " " + info), "");
          } else {
            now = System.nanoTime(); //clock
            speed = ((double) out_frames) / ((now - lastOutputNanos) * 1e-09) / (double) convPrc.inputFormat.sampleRate;
            lastOutputNanos = now;
            this.logTrace(speed, in_frames, out_frames, "CONV_" + chr + "__OUT", Utils.clsEventName(cmd) + (info.isEmpty() ? "" : " " + info), "out_speed=sr");
          }
          break;
        }
        default:
          this.logTrace(Double.NaN, in_frames, out_frames, "CONV____?__", Utils.clsEventName(cmd) + (info.isEmpty() ? "" : " " + info), "");
      }

    } catch (Exception ex) {

      // Failures, for example a null convPrc or buf, are logged rather than thrown.
      this.logTrace(Double.NaN, -1, out_frames, "QIB-CONVOLUTION_ERROR", Utils.clsEventName(cmd) + ex.getMessage(), "");
    }
  }

  public final void logBackgroundFft(ConvolutionProcessor2 convPrc, int cmd, int chunkSize, int inverseFreq, int fftLength, int fftNumbers) {
    long now;
    double speed;

    try
    {
      if (cmd == 7) { // background FFT block started
        this.lastFftStartNanos = now = System.nanoTime(); //clock
        // -1 for values below -1, 0 while no block has finished yet (the constructor's -1), 1
        // otherwise. Only a finished earlier block gives a gap to add up.
        int secondsFromLast = this.lastFftEndNanos < -1 ? -1 : this.lastFftEndNanos == -1 ? 0 : 1;
        if (secondsFromLast != 0) {
          // A 0.2 s gap adds to waitNanos and a 2 s gap to idleNanos, which the busy share in
          // describeStatus leaves out.
          if ((now - this.lastFftEndNanos) < 500000000L) { // gaps below 0.5 seconds count as waiting, longer ones as idle
            this.waitNanos += (now - this.lastFftEndNanos);
          } else {
            this.idleNanos += (now - this.lastFftEndNanos);
          }
        }

        this.logTrace(Double.NaN, -1, -1, "BCKGRND_FFT", "chunk[" + chunkSize + "] invFir[" + inverseFreq + "] fftsz=" + fftLength + " #ch=" + fftNumbers + " " + Utils.clsEventName(cmd), "");
      } else if (cmd == 8) { // background FFT block done
        this.lastFftEndNanos = now = System.nanoTime(); //clock
        // Measured from the start time set by the matching cmd 7 call.
        long elapsed = now - this.lastFftStartNanos;
        this.busyNanos += elapsed;
        // 8192 samples done in 0.01 s at 44100 Hz give about 18.6 times realtime.
        speed = (double) ((long) chunkSize) / ((double) elapsed * 1e-09) / (double) convPrc.inputFormat.sampleRate;
        this.logTrace(speed, -1, -1, "BCKGRND_FFT", "chunk[" + chunkSize + "] invFir[" + inverseFreq + "] fftsz=" + fftLength + " #ch=" + fftNumbers + " " + Utils.clsEventName(cmd), "fft_speed=sr");
      }
    } catch (Exception ex) {

      this.logTrace(Double.NaN, -1, -1, "FFT-CONVOLUTION_ERROR", Utils.clsEventName(cmd) + ex.getMessage(), "");
    }

  }
}
