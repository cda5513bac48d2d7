/*
 * Convolves per-channel audio with per-channel filter spectra using FFT-based overlap-add, one
 * fixed-length chunk at a time, and writes a whole song to a WAV file. convolveSong builds a
 * processor and its ConvolverState, configures it, and passes the decoder, the statistic arrays
 * and the writer to a ConvolutionProcessor. The decoder is then driven in chunkLength steps with
 * that callback. dumpState and convolveChunks drain inputBuffers only while a full chunk is
 * queued, and both rely on convolveChunk, which carries each channel's overlap tail between calls
 * in overlapTails. The static counters and log are shared by all instances and are reset for each
 * song.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.DoubleBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public final class ConvolutionProcessor2 {
  /**
   * Counters for the offline run; dumpState bumps queuedOverflows here and reports its FFT steps
   * through it.
   */
  public static ConvolutionStats mainStats;
  public static ConvolutionStats offlineStats;
  /**
   * Keeps the previous song's log when convolveSong starts a new one.
   */
  public static StringBuffer previousLog;
  public static StringBuffer log;
  
  /**
   * Gain applied to every value mixChannels writes back.
   */
  public static double normScale = 1.0d;
  /**
   * Frame total used by convolveSong as the divisor for RMS values and for the duration; a zero
   * count falls back to 1 or to "n/a".
   */
  public static long sampleCount;
  public static long fftNanos;
  public static long fftCount;
  public static long writeNanos;
  
  public final transient Hashtable cache;
  public AudioFormatInfo inputFormat;
  public AudioFormatInfo outputFormat;
  public final ConvolverHolder convolverHolder;
  /**
   * Maps a channel count to a square mixing matrix; the constructor fills both maps with the same
   * identity matrix object for each count.
   */
  public SortedIntObjectMap primaryFilters;
  public final SortedIntObjectMap secondaryFilters;
  /**
   * Per-channel sample queues kept in fill mode: position() is the number of samples waiting to be
   * convolved.
   */
  public DoubleBuffer[] inputBuffers;
  /**
   * Per-channel tail carried from one convolveChunk call to the next; each slot must exist (null
   * entries allowed) before the first chunk is convolved.
   */
  public SpectrumBuffer[] overlapTails;
  /**
   * Per-channel sinks that dumpState fills with chunkLen convolved samples per call.
   */
  public DoubleBuffer[] outputBuffers;
  public long pendingSamples;
  
  public ConvolutionProcessor2()
  {
    this.primaryFilters = new SortedIntObjectMap(0);
    this.secondaryFilters = new SortedIntObjectMap(0);
    this.cache = new Hashtable();
    this.convolverHolder = new ConvolverHolder();
    // identity mixing matrices for 1 to 6 channels
    for (int i = 1; i <= 6; i++)
    {
      // Row-major identity, e.g. for 2 channels {1,0,0,1}: each output channel takes only its own
      // input.
      float[] identity = new float[i * i];
      for (int k = 0; k < i; k++) {
        identity[(k * i + k)] = 1.0f;
      }
      float[] coefficients = identity;
      float scale = 1.0f;
      AudioUtil2.checkAssertion("Input channel count must be positive.", i > 0);
      AudioUtil2.checkAssertion("Output channel count must be positive.", i > 0);
      AudioUtil2.checkAssertion("Coefficient array length is invalid.", coefficients.length == i * i);
      int z = 0;
      while (z != i)
      {
        int n = 0;
        while (n != i)
        {
          float value = coefficients[(z * i + n)];
          n++;
        }
        z++;
      }
      float[] floats = new float[coefficients.length];
      for (int j = 0; j < coefficients.length; j++) {
        floats[j] = (coefficients[j] * scale);
      }
      // Coefficients were scaled by 1.0, so the stored matrix equals the identity.
      FilterMatrix filterMatrix = new FilterMatrix(i, i, floats);
      this.secondaryFilters.put(i, filterMatrix);
      this.primaryFilters.put(i, filterMatrix);
    }
  }
  
  /**
   * Moves one chunk per channel from inputBuffers through convolution into outputBuffers. It
   * returns without output if no config exists or if any channel holds fewer than chunkLen
   * samples. The class-wide lock covers only reading inputs and writing outputs, so the FFT work
   * runs unlocked.
   */
  public static void dumpState(ConvolutionProcessor2 processor, StringBuffer dbg)
  {
    try
    {
      ConvolverHolder holder = processor.convolverHolder;
      if ((holder == null) || (holder.state == null) || (((ConvolverState)holder.state).config == null)) {
        return;
      }
      ConvolverConfig config = ((ConvolverState)holder.state).config;
      int chunkLen = config.chunkLength;
      int invFirLen = config.invFirLength;
      int fftSize = config.filters[0].values.length;
      dbg.append(" chunkLen=" + chunkLen + " invFirLen=" + invFirLen + " fftSize_2=" + fftSize + " " + (processor.inputBuffers == null ? "ERROR: convInputDoubleBuffer==null " : ""));
      // Gain ceiling for the inverse transform: normScale 2 gives 0.5, while normScale 0.5 is
      // capped at 1.0.
      double peakLimit = Math.min(1.0d, 1.0d / config.normScale);
      SpectrumBuffer[] inputSpectra;
      SpectrumBuffer[] outputSpectra;
      synchronized (ConvolutionProcessor2.class)
      {
        boolean ready = true;
        for (int c = 0; c < processor.inputBuffers.length; c++)
        {
          ready &= processor.inputBuffers[c].position() >= chunkLen;
        }
        if (!ready)
        {
          dbg.append("return @0");
          return;
        }
        offlineStats.logBackgroundFft(processor, 7, chunkLen, invFirLen, fftSize / 2, processor.inputBuffers.length);
        
        // Sized by output channels but filled by input-channel index, so both counts must match.
        inputSpectra = new SpectrumBuffer[processor.outputFormat.channels];
        outputSpectra = new SpectrumBuffer[processor.outputFormat.channels];
        
        int c = 0;
        while (c < processor.inputBuffers.length)
        {
          ((Buffer)processor.inputBuffers[c]).flip();
          inputSpectra[c] = new SpectrumBuffer(fftSize, ApplicationHifiApps.apsManager.appContext, processor.outputFormat.sampleRate, 3, null);
          for (int i = 0; i < chunkLen; i++) {
            // Samples go to even (real) slots; the odd (imaginary) slots stay zero.
            inputSpectra[c].values[(i * 2)] = processor.inputBuffers[c].get();
          }
          processor.inputBuffers[c].compact();c++;
        }
      }
      dbg.append("synchronized 1 done...");
      
      int c = 0;
      while (c < processor.inputBuffers.length)
      {
        outputSpectra[c] = processor.convolveChunk(config.filters[c], invFirLen, chunkLen, inputSpectra[c], c, peakLimit);c++;
      }
      offlineStats.logBackgroundFft(processor, 8, chunkLen, invFirLen, fftSize / 2, processor.inputBuffers.length);
      dbg.append("conv done. ");
      
      synchronized (ConvolutionProcessor2.class)
      {
        try
        {
          // An overflow in any channel stops the remaining writes for this chunk and is only
          // counted, not retried.
          for (int ch = 0; ch < processor.outputBuffers.length; ch++) {
            for (int i = 0; i < chunkLen; i++) {
              processor.outputBuffers[ch].put(outputSpectra[ch].values[i]);
            }
          }
        }
        catch (BufferOverflowException e)
        {
          offlineStats.queuedOverflows++;
        }
      }
      dbg.append("*");
    }
    catch (Exception e)
    {
      // dbg records how far the chunk got before the error; logging is limited by the given key
      // and count.
      FileUtils.logErrorLimited(ApplicationHifiApps.apsManager.appContext, "ConvolutionProcessorHelper", "54339 _dbg=" + dbg, e, "54339", 5);
    }
  }
  
  /**
   * Returns the path of the written WAV file, or null when the folder is the no-correction one or
   * the song has no path. After a failure it still returns the path chosen so far, together with
   * an error progress event. The HTML report goes into the static log.
   */
  public static String convolveSong(Context con, Song song, OneDrcFolder drc, ConvolutionMode2 mode, ProgressListener handler, String caller)
  {
    String outputPath = null;
    try
    {
      if (("measurements" + FileUtils.separator + OneDrcFolder.NO_CONVOLUTION_KEY).equals(drc.baseDirName))
      {
        GuiUtil.showToastLong(con, "ERROR: Soundsetting is NO DRC");
        return null;
      }
      // The previous log is kept before the new one replaces it.
      previousLog = log;
      log = new StringBuffer();
      long beginNanos = System.nanoTime();
      
      log.append("<h4>" + "Offline Convolution" + " at " + AudioUtil2.currentTimestamp(false) + "</h4>");
      if ((song == null) || (song.path == null))
      {
        log.append("ERROR   " + (song == null ? "input Song is NULL " : "input Song has no data "));
        return null;
      }
      handler.onProgress(new ProgressEvent("Convolving...", 3, 1));
      

      ConvolutionSettings settings = new ConvolutionSettings(drc, mode, con);
      outputPath = buildOutputPath(settings, mode, song, con);
      
      FileUtils.ensureDir(con, FileUtils.measurementsLogDir, "convolveAndWriteSong");
      File outputFile = new File(outputPath);
      outputFile.exists();
      
      PcmDecoder decoder = new PcmDecoder(con, new File(song.path));
      
      ConvolutionProcessor2 convolver = new ConvolutionProcessor2();
      ConvolverState convSettings = new ConvolverState(convolver, drc, mode);
      convolver.convolverHolder.state = convSettings;
      convolver.inputFormat = new AudioFormatInfo(decoder.sampleRate, decoder.channelCount, 2);
      
      convolver.outputFormat = new AudioFormatInfo(decoder.sampleRate, decoder.channelCount, 2);
      
      // Must run before config is read below and before decoding, since chunkLength, invFirLength
      // and the filters come from it.
      convSettings.configure(convolver.inputFormat);
      

      ConvolutionJob writer = new ConvolutionJob(decoder.sampleRate, decoder.channelCount, 2);
      
      writer.openFile(con, outputFile);
      handler.onProgress(new ProgressEvent("Convolving... " + "Step 1 ok", 3, 3));
      
      // Static counters are reset here so the report reflects this song only.
      writeNanos = 0L;
      fftCount = 0L;
      fftNanos = 0L;
      sampleCount = 0L;
      
      int channels = convolver.inputFormat.channels;
      
      // Per-channel accumulators: leftFilter and leftDelay are turned from sums of squares into
      // RMS below, and the other two are averaged as peaks.
      double[] leftFilter = new double[channels];
      double[] rightFilter = new double[channels];
      double[] leftDelay = new double[channels];
      double[] rightDelay = new double[channels];
      
      String trackBlock = song.toHtml();
      
      log.append("<h6>Input Song</h6> " + 
        trackBlock + "<h6>" + 
        "Room Correction" + "</h6>" + drc.visibleName + "<br>" + "Last modified: " + drc.lastModified + "<h6>" + "Calculation" + "</h6>" + " samplerate=" + convolver.inputFormat.sampleRate + "<br>" + "channels=" + convolver.inputFormat.channels + "<br>" + "track is convolved in chunks with len[frames]=" + convSettings.config.chunkLength + "<br>" + "fft length[frames]=" + convSettings.config.filters[0].values.length / 2 + "<br>" + "inverse FIR length[frames]=" + convSettings.config.invFirLength + "<br>" + "One frame is one sample in mono, 2 samples (L, R) in stereo, etc.");
      
      ConvolutionProcessor ptc = new ConvolutionProcessor();
      ptc.convolverConfig = decoder;
      ptc.progressListener = handler;
      ptc.convolver = convolver;
      ptc.leftFilter = leftFilter;
      ptc.rightFilter = rightFilter;
      ptc.leftDelay = leftDelay;
      ptc.rightDelay = rightDelay;
      ptc.outputWriter = writer;
      ptc.context = con;
      ptc.chunkSettings = convSettings;
      ptc.trackInfo = song;
      ptc.roomInfo = drc;
      
      // Decodes the file in chunkLength-frame steps, handing each step to ptc.
      decoder.decode(con, convSettings.config.chunkLength, ptc);
      long nanos = System.nanoTime() - beginNanos;
      int millisec = (int)(nanos / 1000000.0D);
      
      int durationMs = 0;
      if (sampleCount != 0L)
      {
        int frameRate = convolver.inputFormat.sampleRate;
        // E.g. 441000 frames at 44100 Hz give 10000 ms.
        durationMs = frameRate == 0 ? 0 : (int)(sampleCount * 1000.0D / frameRate);
      }
      // Below 10 s the milliseconds are appended, e.g. 9500 ms gives "9.500 sec. "; from 10 s only
      // whole seconds, e.g. 12345 ms gives "12 sec. ".
      String durationStringPrecise = durationMs / 1000 + (durationMs < 10000 ? "." + (durationMs % 1000) : "") + " sec. ";
      if (durationMs <= 0) {
        durationStringPrecise = "n/a";
      }
      double maxInputRms = 0.0D;
      double maxInputPeak = 0.0D;
      
      double maxOutputRms = 0.0D;
      double maxOutputPeak = 0.0D;
      // RMS per channel is sqrt(sum/frames), then each figure is averaged over channels, e.g.
      // channel RMS values 0.2 and 0.4 give 0.3.
      for (int c = 0; c < channels; c++)
      {
        leftFilter[c] = Math.sqrt(leftFilter[c] / (sampleCount == 0L ? 1L : sampleCount));
        
        leftDelay[c] = Math.sqrt(leftDelay[c] / (sampleCount == 0L ? 1L : sampleCount));
        


        maxInputRms += leftFilter[c] / channels;
        maxInputPeak += rightFilter[c] / channels;
        
        maxOutputRms += leftDelay[c] / channels;
        maxOutputPeak += rightDelay[c] / channels;
      }
      log.append("<br>" + millisec / 1000 + (millisec < 10000 ? "." + millisec % 1000 : "") + " sec. for calculation and writing to storage: " + String.format(Locale.ENGLISH, "<br> - %.3f of which for %d FFTs (%,d µs per FFT)", new Object[] { Double.valueOf(fftNanos / 1.0E9D), Long.valueOf(fftCount), Long.valueOf(fftCount == 0L ? 0L : fftNanos / fftCount / 1000L) }) + String.format(Locale.ENGLISH, "<br> - %.3f " + "Introduce local variable for writing to storage", new Object[] { Double.valueOf(writeNanos / 1.0E9D) }) + "<br> Song duration from metadata: " + song.duration / 1000L + " sec.<br> Song duration from frames/samplerate: " + durationStringPrecise + String.format(Locale.ENGLISH, "<br>Volume (avaerage, max): input %.3f (%.1fdB), %.3f (%.1fdB) | output %.3f(%.1fdB), %.3f(%.1fdB) | output/input %.3f (%.1fdB), %.3f(%.1fdB)", new Object[] { Double.valueOf(maxInputRms), Double.valueOf(toDecibels(maxInputRms)), Double.valueOf(maxInputPeak), Double.valueOf(toDecibels(maxInputPeak)), Double.valueOf(maxOutputRms), Double.valueOf(toDecibels(maxOutputRms)), Double.valueOf(maxOutputPeak), Double.valueOf(toDecibels(maxOutputPeak)), Double.valueOf(maxOutputRms / maxInputRms), Double.valueOf(toDecibels(maxOutputRms / maxInputRms)), Double.valueOf(maxOutputPeak / maxInputPeak), Double.valueOf(toDecibels(maxOutputPeak / maxInputPeak)) }));
      if (SetupPreferenceActivity.isDebugBuild) {
        FileUtils.logInfo(con, "ConvolutionProcessorHelper", log.toString());
      }
    }
    catch (Exception e)
    {
      log.append("ERROR " + e.getMessage());
      FileUtils.logError(con, "ConvolutionProcessorHelper", "34978 _caller=".concat(caller), e);
      handler.onProgress(new ProgressEvent("ERROR - see log", 2, 99));
      return outputPath;
    }
    handler.onProgress(new ProgressEvent("OK - see log", 1, 100));
                   
    return outputPath;
  }
  

  /**
   * Values at or below zero are clamped to 1e-7, giving -140 dB instead of negative infinity; e.g.
   * 0.5 gives about -6.02 dB.
   */
  public static double toDecibels(double v)
  {
    return 20.0D * Math.log10(Math.abs(v <= 0.0D ? 0.0000001D : v));
  }
  

  /**
   * Mixes the channels in place for every index: out[o] = normScale * sum over in of values[in] *
   * coefficients[in * outputChannels + o]. Input and output counts are both spectra.length, so the
   * matrix must be square of that size. All buffers must be at least as long as the first one.
   */
  public static void mixChannels(FilterMatrix filterMatrix, SpectrumBuffer[] spectra)
  {
    int inputChannels = spectra.length;
    int outputChannels = spectra.length;
    int spectrumLength = spectra[0].values.length;
    
    double[] mixedValues = new double[outputChannels];
    for (int i = 0; i < spectrumLength; i++)
    {
      // Sums are built in mixedValues first, because writing straight into spectra would feed
      // mixed values into the later output channels.
      Arrays.fill(mixedValues, 0.0D);
      for (int outChan = 0; outChan < outputChannels; outChan++) {
        for (int inChan = 0; inChan < inputChannels; inChan++)
        {
          double m2 = spectra[inChan].values[i];
          mixedValues[outChan] += m2 * filterMatrix.coefficients[(inChan * filterMatrix.outputChannels + outChan)];
        }
      }
      for (int outChan = 0; outChan < outputChannels; outChan++) {
        spectra[outChan].values[i] = (mixedValues[outChan] * normScale);
      }
    }
  }
  



  /**
   * Builds and creates the folder storage/roomtuner/Music/<folderName>_V<version>/<mode>/<album>,
   * and returns the WAV path inside it. Settings must carry a folder name starting with "DRC_".
   */
  public static String buildOutputPath(ConvolutionSettings settings, ConvolutionMode2 mode, Song song, Context context)
  {
    AudioUtil2.checkAssertion("37484", (settings.folderName != null) && (settings.folderName.startsWith("DRC_")));
    
    String sep = FileUtils.separator;
    String drcDirRelative = "Music" + sep + settings.folderName + "_V" + settings.version + sep + mode.name;
    
    String parentDir = SetupPreferenceActivity.getStorageDir(context).getAbsolutePath() + sep + "roomtuner" + sep;
    String resultFileName;
    
    int slashIdx = song.path.lastIndexOf(sep);
    String outputFile;
    // Needs a separator after index 0 and at least three characters after it. Otherwise the
    // current date plus the original extension is used as the name.
    if ((slashIdx > 0) && (slashIdx < song.path.length() - 3))
    {
      String fileNameFromSong = song.path.substring(slashIdx + 1);
      String parentFromSong = song.path.substring(0, slashIdx);
      
      int slash2Idx = parentFromSong.lastIndexOf(sep);
      // The song's parent folder becomes the album folder; "/Album/a.mp3" has its only separator
      // at index 0, so it falls to "no_album".
      String subDirFromSong = slash2Idx > 0 ? parentFromSong.substring(slash2Idx + 1) : "no_album";
      

      outputFile = parentDir + drcDirRelative + sep + subDirFromSong;
      new File(outputFile).mkdirs();
      
      // The whole original name is kept, so "a.mp3" becomes "a.mp3.wav".
      resultFileName = fileNameFromSong + ".wav";
      resultFileName = outputFile + sep + resultFileName;
    }
    else
    {
      String ext = song.path.lastIndexOf(".") > 0 ? song.path.substring(song.path.lastIndexOf(".")) : "";
      String date = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date()) + ext;
      new File(parentDir + drcDirRelative).mkdirs();
      resultFileName = parentDir + drcDirRelative + sep + date + ".wav";
    }
    
    return resultFileName;
  }
  




  /**
   * Spectrum values alternate real and imaginary parts, so the length must be even. Stores the
   * largest and smallest bin magnitude of channel ch; the minimum starts at 9e99 so that the first
   * bin always lowers it.
   */
  public static void measureMagnitudes(SpectrumBuffer spectrum, int ch, double[] maxCurve, double[] minCurve)
  {
    AudioUtil2.checkAssertion("48567 ungerade Laenge=" + spectrum.values.length, spectrum.values.length % 2 == 0);
    
    minCurve[ch] = 9.0E99D;
    maxCurve[ch] = 0.0D;
    for (int i = 0; i < spectrum.values.length; i += 2)
    {
      double v = Math.sqrt(spectrum.values[i] * spectrum.values[i] + 
        spectrum.values[(i + 1)] * spectrum.values[(i + 1)]);
      minCurve[ch] = (v < minCurve[ch] ? v : minCurve[ch]);
      maxCurve[ch] = (maxCurve[ch] < v ? v : maxCurve[ch]);
    }
  }
  




  /**
   * Convolves every full chunk queued in each channel and returns them interleaved frame by frame.
   * Input sums of squares and peaks go into the first two arrays, output ones into the last two.
   * The caller owns these accumulators, which are added to and never reset.
   */
  public final double[] convolveChunks(double[] curveLeftAverage, double[] curveRightAverage, double[] leftCurve, double[] rightCurve)
  {
    System.nanoTime();
    
    ConvolverConfig sett = ((ConvolverState)this.convolverHolder.state).config;
    int chunkLen = sett.chunkLength;
    int invFirLen = sett.invFirLength;
    int fftSize = sett.filters[0].values.length;
    double peakLimit = Math.min(1.0D, 1.0D / sett.normScale);
    

    Vector[] outSpectra = new Vector[this.inputFormat.channels];
    for (int c = 0; c < this.inputFormat.channels; c++) {
      outSpectra[c] = new Vector();
    }
    for (int c = 0; c < this.inputFormat.channels; c++)
    {
      SpectrumBuffer filter = ((ConvolverState)this.convolverHolder.state).config.filters[c];
      // Leftover samples shorter than a chunk stay queued for the next call.
      while (this.inputBuffers[c].position() >= chunkLen)
      {
        SpectrumBuffer inputSpectrum = new SpectrumBuffer(
          fftSize, ApplicationHifiApps.apsManager.appContext, this.outputFormat.sampleRate, 3, null);
        
        System.nanoTime();
        
        ((Buffer)this.inputBuffers[c]).flip();
        
        for (int i = 0; i < chunkLen; i++)
        {
          double v = this.inputBuffers[c].get();
          inputSpectrum.values[(i * 2)] = v;
          curveLeftAverage[c] += v * v;
          curveRightAverage[c] = Math.max(Math.abs(v), curveRightAverage[c]);
        }
        this.inputBuffers[c].compact();
        
        System.nanoTime();
        
        long curNanos = System.nanoTime();
        // Only convolveChunk is timed, so fftNanos covers both transforms and the multiply.
        fftCount += 1L;
        SpectrumBuffer outSpectrum = convolveChunk(filter, invFirLen, chunkLen, inputSpectrum, c, peakLimit);
        fftNanos += (System.nanoTime() - curNanos);
        

        outSpectra[c].add(outSpectrum);
      }
    }
    System.nanoTime();
    // Channel 0's chunk count is used for all channels, which holds when every channel queued the
    // same number of samples.
    int outputChunks = outSpectra[0].size();
    
    // interleave the convolved channels frame by frame
    double[] readyOutputBuffers = new double[chunkLen * outputChunks * this.outputFormat.channels];
    for (int chunkIdx = 0; chunkIdx < outputChunks; chunkIdx++)
    {
      int offset = chunkIdx * this.inputFormat.channels * chunkLen;
      
      SpectrumBuffer[] curChunk = new SpectrumBuffer[this.inputFormat.channels];
      for (int ch = 0; ch < this.inputFormat.channels; ch++) {
        curChunk[ch] = ((SpectrumBuffer)outSpectra[ch].get(chunkIdx));
      }
      for (int frame = 0; frame < chunkLen; frame++)
      {
        for (int ch = 0; ch < this.inputFormat.channels; ch++)
        {
          double v = curChunk[ch].values[frame];
          // E.g. 2 channels and chunkLen 4: chunk 1, frame 2, channel 1 lands at 2*2 + 8 + 1 = 13.
          readyOutputBuffers[(frame * this.inputFormat.channels + offset + ch)] = v;
          
          leftCurve[ch] += v * v;
          rightCurve[ch] = Math.max(Math.abs(v), rightCurve[ch]);
        }
      }
    }
    return readyOutputBuffers;
  }
  


  /**
   * The input holds 2*fftSize interleaved values and is transformed in place. The result holds
   * outlen samples with the previous tail added, and a new tail of patchLen-1 values is stored for
   * the channel. The rule outlen == fftSize - patchLen + 1 is only reported in dbg, not enforced.
   * On an error the exception is logged and the partly filled result is returned.
   */
  public final SpectrumBuffer convolveChunk(SpectrumBuffer filter, int patchLen, int outlen, SpectrumBuffer left, int chan, double peakLimit)
  {
    StringBuffer dbg = new StringBuffer();
    SpectrumBuffer result = new SpectrumBuffer(outlen, ApplicationHifiApps.apsManager.appContext, null);
    try
    {
      int fftSize = filter.values.length / 2;
      dbg.append("fftSize=" + fftSize + " _invFirLen=" + patchLen + " _chunkLen=" + outlen + " (_chunkLen==fftSize-_invFirLen+1)=" + (outlen == fftSize - patchLen + 1 ? "TRUE " : "FALSE. ERROR! "));
      




      AudioUtil2.checkAssertion(
        "37585 _chunkLen=" + outlen + " muss == fftSize = " + fftSize + " ", fftSize == left.values.length / 2);
      
      FftRunner.transform(fftSize * 2, -1, left);
      dbg.append("step1 done...");
      
      // complex multiplication with the filter spectrum
      for (int i = 0; i < fftSize * 2; i += 2)
      {
        // Complex product (a+bi)(c+di) = (ac-bd) + (ad+bc)i, e.g. (1+2i)(3+4i) = -5+10i.
        double a = left.values[i] * filter.values[i] - left.values[(i + 1)] * filter.values[(i + 1)];
        double b = left.values[(i + 1)] * filter.values[i] + left.values[i] * filter.values[(i + 1)];
        left.values[i] = a;
        left.values[(i + 1)] = b;
      }
      FftRunner.transform(fftSize * 2, 1, left);
      dbg.append("step2 done...");
      

      // Divides by fftSize and applies the peak ceiling, e.g. fftSize 4096 with peakLimit 0.5
      // gives 1/8192.
      double scale = peakLimit / fftSize;
      for (int i = 0; i < outlen; i++) {
        result.values[i] = (left.values[(i * 2)] * scale);
      }
      // overlap-add: add the tail kept from the previous chunk
      SpectrumBuffer tail = this.overlapTails[chan];
      double[] loo;
      // On a channel's first chunk there is no tail yet, so nothing is added.
      if ((tail == null) || ((loo = tail.values) == null)) {
        loo = new double[0];
      }
      int looLen = loo.length;
      int addLen = Math.min(looLen, outlen);
      for (int i = 0; i < addLen; i++) {
        result.values[i] += loo[i];
      }
      dbg.append("step3 done...");
      
      // E.g. fftSize 8, patchLen 3, outlen 6: result takes samples 0 to 5 and the new tail takes
      // samples 6 and 7.
      int NOL = Math.max(0, patchLen - 1);
      double[] next = new double[NOL];
      int LOO = Math.max(0, looLen - outlen);
      
      dbg.append("step3 done... NOL=" + NOL + " LOO=" + LOO + " ");
      if (LOO > 0) {
        // The part of an old tail longer than outlen is moved forward so it is still added to
        // later chunks.
        System.arraycopy(loo, outlen, next, 0, Math.min(LOO, NOL));
      }
      dbg.append("step4 done... ");
      
      for (int i = 0; i < NOL; i++) {
        next[i] += left.values[((outlen + i) * 2)] * scale;
      }
      if (this.overlapTails[chan] == null) {
        this.overlapTails[chan] = new SpectrumBuffer(0, null, null);
      }
      this.overlapTails[chan].values = next;
    }
    catch (Exception e)
    {
      FileUtils.logError(ApplicationHifiApps.apsManager.appContext, "ConvolutionProcessorHelper", "30855 dbg=" + dbg, e);
    }
    return result;
  }
  



  /**
   * For channel c, Right gets the peak bin magnitude and Volume the mean magnitude after the peak.
   * Left gets the largest magnitude among the first bins.
   */
  public final void analyzeImpulse(SpectrumBuffer leftSpectrum, int c, double[] curveForEqualizerLeft, double[] curveForEqualizerRight, double[] curveForEqualizerVolume)
  {
    AudioUtil2.checkAssertion("48566 ungerade Laenge=" + leftSpectrum.values.length, leftSpectrum.values.length % 2 == 0);
    
    curveForEqualizerLeft[c] = 0.0D;
    curveForEqualizerRight[c] = 0.0D;
    curveForEqualizerVolume[c] = 0.0D;
    

    int maxConfIdx = 0;
    for (int i = 0; i < leftSpectrum.values.length; i += 2)
    {
      double v = Math.sqrt(leftSpectrum.values[i] * leftSpectrum.values[i] + 
        leftSpectrum.values[(i + 1)] * leftSpectrum.values[(i + 1)]);
      if (curveForEqualizerRight[c] < v)
      {
        maxConfIdx = i;
        curveForEqualizerRight[c] = v;
      }
    }
    // average magnitude following the peak
    double end = Math.min(maxConfIdx + 0.02D * this.inputFormat.sampleRate, leftSpectrum.values.length);
    for (int i = maxConfIdx + 2; i < end; i += 2)
    {
      double v = Math.sqrt(leftSpectrum.values[i] * leftSpectrum.values[i] + 
        leftSpectrum.values[(i + 1)] * leftSpectrum.values[(i + 1)]);
      curveForEqualizerVolume[c] += v;
    }
    // Divides by the bin count of that range, at least 1, so a peak at the very end cannot divide
    // by zero.
    curveForEqualizerVolume[c] /= Math.max(1.0D, (end - maxConfIdx) / 2.0D);
    
    double inputSampleWindow = 0.002D * this.inputFormat.sampleRate;
    
    // About 0.002*sampleRate bins (96 at 48000 Hz), capped at half of all bins.
    double winIdx = Math.min(inputSampleWindow, leftSpectrum.values.length / 4.0D);
    for (int i = 0; i < winIdx * 2.0D; i += 2)
    {
      double v = Math.sqrt(leftSpectrum.values[i] * leftSpectrum.values[i] + leftSpectrum.values[(i + 1)] * leftSpectrum.values[(i + 1)]);
      
      double u = Math.sqrt(leftSpectrum.values[i] * leftSpectrum.values[i] + leftSpectrum.values[(i + 1)] * leftSpectrum.values[(i + 1)]);
      
      v = v > u ? v : u;
      curveForEqualizerLeft[c] = (curveForEqualizerLeft[c] < v ? v : curveForEqualizerLeft[c]);
    }
  }
}
