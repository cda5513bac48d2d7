/*
 * A static utility class covering four areas: future and task helpers built on Guava
 * ListenableFuture and Play services Task; audio test-convolution routines that pass measured
 * sweeps, bursts and a drumbeat sample through per-channel inverse FIR filters and write WAV
 * files; byte-level parsers for SEI caption payloads and start codes; and Android process and
 * device queries. The test-convolution path runs ensureTestConvolution, which calls
 * getInvFirFilter once per channel, then writeBurstResponses for each measurement when asked, and
 * finally convolveAndWriteDrumbeats. These steps share state through the OneDrcFolder: each
 * channel entry's inverseFilter must be set before the drumbeat step reads it, and the burst table
 * and lastTestConvHash decide whether later calls can skip work. Shared static instances link the
 * other helpers: threadPool receives task listeners and sharedLock is handed to every
 * SelectionState built here.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionBase;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedUtils {

    /**
     * Two-thread executor on which firstCompletedFuture registers its completion listeners.
     */
    public static final CallbackExecutor threadPool = new CallbackExecutor(2);
    /**
     * Burst targets that writeBurstResponses steps through in order, one pair of WAV files per
     * value; the value also becomes part of each file name.
     */
    public static final double[] thresholdValues = {0.0, 50.0, 100.0, 200.0, 500.0, 1000.0, 2000.0, 5000.0};
    public static final IndexedProvider indexedProvider = new IndexedProvider(16);
    public static final ModeProvider modeProvider = new ModeProvider(4);
    public static final KeyPolicy keyPolicy = new KeyPolicy(1);
    /**
     * Single lock instance assigned to every SelectionState that buildSelectionState creates, so
     * all of those states share it.
     */
    public static final SharedLock sharedLock = new SharedLock(1);

    /**
     * Abstract accessors that concrete subclasses supply; the static helpers below do not call
     * them.
     */
    public abstract int size();

    public abstract SelectionKey keyAt(int index);

    public abstract Object getValueFor(SelectionKey key);

    public abstract Object getElement(int index);

    /**
     * Reads one caption header byte and hands the caption blocks that follow it to every output.
     * The 0x40 flag must be set, otherwise nothing is read past the header. The low five bits give
     * the block count, and each block is three bytes. For example, a header of 0x43 gives 3 blocks
     * and a sample of 9 bytes.
     */
    public static void sendCaptionBlocks(long timeUs, ParsableBytes userDataBuffer, CaptionOutput[] outputs) {
        int ccByte1 = userDataBuffer.readUnsignedByte();
        if ((ccByte1 & 0x40) == 0) {
            return;
        }
        int packetSize = ccByte1 & 0x1F;
        // Skips the byte after the header so that the read position lands on the first caption
        // block.
        userDataBuffer.skipBytes(1);

        int sampleLength = packetSize * 3;
        int sampleStartPosition = userDataBuffer.position;
        for (CaptionOutput output : outputs) {
            // Each output consumes the bytes it writes, so the position is reset first; this lets
            // every output receive the same sample bytes.
            userDataBuffer.setPosition(sampleStartPosition);
            output.writeSampleData(sampleLength, userDataBuffer);
            // The timestamp must differ from Long.MIN_VALUE + 1 before metadata is written.
            Preconditions2.checkState(timeUs != -9223372036854775807L);
            output.writeSampleMetadata(timeUs, 1, sampleLength, 0, null);
        }
    }

    /**
     * Returns a future that is already failed. Calling getClass on a null throwable throws a
     * NullPointerException before any future is created.
     */
    public static SettableResult immediateFailedFuture(Throwable throwable) {
        throwable.getClass();
        SettableResult future = new SettableResult();
        future.setFailure(throwable);
        return future;
    }

    /**
     * Wraps the callable in a PendingResult and starts it on the executor. The caller gets the
     * task back at once, while the executor finishes it later.
     */
    public static PendingResult submitCallable(Callable callable, Executor executor) {
        PendingResult task = new PendingResult(callable);
        executor.execute(task);
        return task;
    }

    /**
     * Builds a PendingResult with no callable, then sets its runner so that the task pulls its
     * value from the async supplier when the executor runs it.
     */
    public static PendingResult submitFunction(AsyncSupplier supplier, Executor executor) {
        PendingResult task = new PendingResult();
        task.runner = new AsyncSupplierTask(task, supplier);
        executor.execute(task);
        return task;
    }

    /**
     * The returned FallbackFuture is also the listener on the input future. It runs once the input
     * completes and maps failures of the given class through the function. The executor is wrapped
     * together with the future, so the wrapper can refer back to it.
     */
    public static FallbackFuture catchingFuture(ListenableFuture future, Class cls, ErrorMapper function, Executor executor) {
        int i = CatchingFutureBase.INIT_FLAG;
        FallbackFuture catching = new FallbackFuture(future, cls, function);
        future.addListener(catching, ReflectionUtil.wrapExecutor(executor, catching));
        return catching;
    }

    /**
     * Same wiring as catchingFuture, except the recovery step is an AsyncFunction whose own future
     * supplies the fallback value.
     */
    public static AsyncFallbackFuture catchingAsyncFuture(ListenableFuture future, Class cls, AsyncFunction asyncFunction, Executor executor) {
        int i = CatchingFutureBase.INIT_FLAG;
        AsyncFallbackFuture catching = new AsyncFallbackFuture(future, cls, asyncFunction);
        future.addListener(catching, ReflectionUtil.wrapExecutor(executor, catching));
        return catching;
    }

    /**
     * Returns the input unchanged when it is already done. Otherwise one DeadlineTask is both
     * scheduled to fire after the given delay and added inline as a listener, so it runs when the
     * timer expires or when the delegate completes. The scheduled handle is kept in the timeout
     * future's timer field.
     */
    public static ListenableFuture withTimeout(ListenableFuture future, long j, TimeUnit timeUnit, ScheduledExecutorService scheduledExecutorService) {
        if (future.isDone()) {
            return future;
        }
        DeadlineFuture timeout = new DeadlineFuture();
        timeout.delegate = future;
        DeadlineTask fire = new DeadlineTask();
        fire.owner = timeout;
        timeout.timer = scheduledExecutorService.schedule(fire, j, timeUnit);
        future.addListener(fire, InlineExecutor.INSTANCE);
        return timeout;
    }

    /**
     * The transform future listens to the input and applies the async function on the wrapped
     * executor once the input completes.
     */
    public static AsyncTransformTask transformWithFunction(ListenableFuture future, AsyncFunction function, Executor executor) {
        int i = TransformFutureBase.INIT_FLAG;
        AsyncTransformTask transform = new AsyncTransformTask(future, function);
        future.addListener(transform, ReflectionUtil.wrapExecutor(executor, transform));
        return transform;
    }

    /**
     * Synchronous counterpart to transformWithFunction that uses an ErrorMapper as the mapping
     * step.
     */
    public static TransformTask transformAsyncFunction(ListenableFuture future, ErrorMapper function, Executor executor) {
        int i = TransformFutureBase.INIT_FLAG;
        TransformTask transform = new TransformTask(future, function);
        future.addListener(transform, ReflectionUtil.wrapExecutor(executor, transform));
        return transform;
    }

    public static void addCallbackListener(ListenableFuture future, FutureCallback callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    /**
     * Reads the value of a future that must already be done, so this call never waits. A pending
     * future goes to StateErrors.raise with a message that names it.
     */
    public static Object getDoneValue(Future future) throws ExecutionException {
        if (future.isDone()) {
            return MapBuilder.getUninterruptibly(future);
        }
        StateErrors.raise(KeyParser.format("Future was expected to be done: %s", future));
        return null;
    }

    /**
     * Waits for the value without responding to interruption. An Error cause is rethrown wrapped
     * in ExecutionError, and any other cause is wrapped in ErrorCodeException with code 11.
     */
    public static Object getUnchecked(FutureValue futureValue) {
        try {
            return MapBuilder.getUninterruptibly(futureValue);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw new ExecutionError((Error) e.getCause());
            }
            throw new ErrorCodeException(11, e.getCause());
        }
    }


    /**
     * A null function always passes. A non-null one must report the requested arity through
     * isFunctionOfType. Otherwise a ClassCastException is thrown whose message names the actual
     * class and the expected Function type, and whose stack trace is first passed through
     * Check.sanitizeStackTrace with this class's name.
     */
    public static void checkFunctionType(int c, Object function) {
        if (function != null && !isFunctionOfType(c, function)) {
            String string = FormatUtil.join(c, "kotlin.jvm.functions.Function");
            ClassCastException classCastException = new ClassCastException(StringUtil.concat(function.getClass().getName(), " cannot be cast to ", string));
            Check.sanitizeStackTrace(classCastException, SharedUtils.class.getName());
            throw classCastException;
        }
    }

    /**
     * For example, checkNonNegative("count", -3) throws with the message "count (-3) must be >=
     * 0"; zero passes.
     */
    public static void checkNonNegative(String str, long j) {
        if (j < 0) {
            throw new IllegalArgumentException(str + " (" + j + ") must be >= 0");
        }
    }

    public static void checkRoundingNecessary(boolean z) {
        if (!z) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * Convolves one drumbeat sample with the left and right inverse filters and writes a
     * three-part stereo file. Left plays alone, then right alone, then both together. The
     * inverseFilter of each front channel must already be filled in, which ensureTestConvolution
     * does before it calls this. Any exception is logged together with the debug text and is not
     * rethrown.
     */
    public static void convolveAndWriteDrumbeats(AppCompatActivity context, OneDrcFolder odcThisCycle, LoadLock loader, String testConvPath, StringBuffer _INOUTdebug) {
        try {
            DrcPhaseCache dcR = null;
            DrcPhaseCache dcL = null;
            // If a channel appears more than once, the last FL or FR entry found is the one kept.
            for (DrcPhaseCache dcTc : (Vector<DrcPhaseCache>) odcThisCycle.channels) {
                if (dcTc.channel == Channel.FL) {
                    dcL = dcTc;
                } else if (dcTc.channel == Channel.FR) {
                    dcR = dcTc;
                }
            }
            String errMsg = "";
            // Both front channels are needed to build the stereo pattern; when either is absent,
            // only a debug note is written.
            if (dcR == null || dcL == null) {
                _INOUTdebug.append("\n  convolveAndWriteDrumbeats cant be generated" +
                        (dcR == null ? " dcR==null" : "") +
                        (dcL == null ? " dcL==null" : errMsg)
                );
                return;
            }
            // Drumbeats
            SpectrumBuffer sbL = dcL.inverseFilter;
            SpectrumBuffer sbR = dcR.inverseFilter;
            int sr = ((Measurement) dcL.measurements.get(0)).sampleRate;
            XmlElement xmlElement = new XmlElement("", "");
            // Reading problems are reported through xmlElement.value rather than thrown, so that
            // field is checked right after the read.
            int[] intDrumbeats = ConvolutionJob.readRawSamples(SampleFormat.ms16bitsigned, context, xmlElement);
            final double[] drumbeats = new double[intDrumbeats.length];
            for (int i = 0; i < intDrumbeats.length; i++) {
                drumbeats[i] = intDrumbeats[i];
            }
            // Shows a localized message but keeps going with whatever samples came back.
            if (!xmlElement.value.isEmpty()) {
                String ug = "Wav ressource not readable: ";
                String dg = "Wav ressource nicht lesbar: ";
                String value = xmlElement.value;
                String g = AudioUtil2.pickLocalized(ug, dg) + (value != null ? value : errMsg);
                GuiUtil.showMessageForType(context, null, g, null, 3);
            }
            loader.updateProgress(10, true, null, true);
            // The two convolutions can give different lengths, so both are cut to the shorter
            // length s.
            final double[] drumbeatsL = SignalUtil.convolve(context, drumbeats, sbL);
            final double[] drumbeatsR = SignalUtil.convolve(context, drumbeats, sbR);
            int s = Math.min(drumbeatsL.length, drumbeatsR.length);
            int l2 = s * 3;
            // Each track is 3*s long. Left holds the signal in [0,s) and [2s,3s), right holds it
            // in [s,2s) and [2s,3s), and the untouched parts stay zero. With s = 1000, left is
            // silent between 1000 and 1999 while right plays there.
            double[] dbL = new double[l2];
            double[] dbR = new double[l2];
            System.arraycopy(drumbeatsL, 0, dbL, 0, s);
            System.arraycopy(drumbeatsR, 0, dbR, s, s);
            System.arraycopy(drumbeatsL, 0, dbL, 2 * s, s);
            System.arraycopy(drumbeatsR, 0, dbR, 2 * s, s);
            Vector<double[]> stereoT = new Vector<double[]>();
            stereoT.add(dbL); stereoT.add(dbR);
            Vector cL = ChannelLayout.vectorOf(Channel.FL, Channel.FR);
            String fn = "drumbeats.wav";
            InverseFirFile drumbeat = new InverseFirFile(fn, 3);
            final String start = FileUtils.separator;
            final String sReplace = "measurements" + start;
            // Drops a leading "measurements" folder plus separator so that the writer gets a path
            // relative to that folder.
            String shortenedPath = testConvPath.startsWith(sReplace)
                    ? testConvPath.substring(sReplace.length())
                    : testConvPath;
            // Writes at LoadLock.SAMPLE_RATE, not at the measurement's own rate.
            ConvolutionJob.writeMultiChannelWav(LoadLock.SAMPLE_RATE,
                    shortenedPath, drumbeat, context, stereoT, null, cL, 3, 2,
                    "writeDrumbeatsToHD");
            _INOUTdebug.append("\n  convolveDrumbeats stereo file " + fn + " written to " +
                    shortenedPath);
        } catch (Exception e) {
            FileUtils.logError(context, "TestC", "40757 _INOUTdebug=" + _INOUTdebug, e);
        }
    }


    /**
     * For one measurement, writes control WAV files into the testconv folder. For each threshold
     * it writes a burst response before and after the inverse filter, then writes the impulse
     * response convolved with the inverse filter. Failures are logged with the debug text and
     * never rethrown, so the caller keeps going.
     */
    public static void writeBurstResponses(AppCompatActivity context, SpectrumBuffer sbuff,
                                           OneDrcFolder odcThisCycle,
                                           Measurement m,
                                           ConvolutionMode2 ccm,
                                           LoadLock loader,
                                           StringBuffer _INOUTdebug) {
        try {
            String testConvPath = odcThisCycle.getDirPath(ccm) + FileUtils.separator + "testconv";
            final String start = FileUtils.separator;
            final String sReplace = "measurements" + start;
            // Keeps only the part after the first "measurements" folder plus separator, giving a
            // path relative to that root.
            testConvPath = testConvPath.substring(testConvPath.indexOf(sReplace) + sReplace.length());
            String matchingConvFilterName;
            double[] bResp;
            double[] postInvBResp;
            String fileName;
            // Every threshold adds one progress step.
            for (double target : SharedUtils.thresholdValues) {
                loader.updateProgress(1, true, null, true);
                // Locale.ENGLISH keeps the formatted number independent of the device locale. A
                // target of 50.0 becomes "_50_", and together with index 3 that gives
                // burst_resp_50_3.wav.
                matchingConvFilterName = String.format(Locale.ENGLISH, "_%.0f_", target);
                double[] burst = OscillatorState.burst(target, 5.0, 5.0, m.sampleRate, context);
                // ------------- burstresponse, vor inversem + nachher, Kontrolle
                bResp = SignalUtil.convolve(context, burst, m.irBuffer);
                // The burst response is first written as measured; the file after it shows the
                // same response once it has gone through the inverse filter.
                final String pre = "burst_resp";
                fileName = pre + matchingConvFilterName + m.getIndex() + ".wav";
                ConvolutionJob.writeWav(m.sampleRate,
                        testConvPath, fileName,
                        context, bResp, 3);
                postInvBResp = SignalUtil.convolve(context, bResp, sbuff);
                ConvolutionJob.writeWav(m.sampleRate,
                        testConvPath, "br_after_inv_fir" +
                                matchingConvFilterName + m.getIndex() + ".wav",
                        context, postInvBResp, 3);
            }
            final String postFix = "fir_inv_fir";
            fileName = postFix + m.getIndex() + ".wav";
            // Convolves the raw impulse response with the inverse filter, which gives the combined
            // response of measurement and filter.
            double[] cor = SignalUtil.convolve(context, m.irBuffer.values, sbuff);
            ConvolutionJob.writeWav(m.sampleRate, testConvPath, fileName,
                    context, cor, 3);
            _INOUTdebug.append("\n  burst_resp" + m.getIndex() + "*, br_after_inv_fir" + m.getIndex() + "*, fir_inv_fir" + m.getIndex() + ".wav written to " +
                    testConvPath);
        } catch (Exception e) {
            FileUtils.logError(context, "TestC", "40756 _INOUTdebug=" + _INOUTdebug, e);
        }
    }


    /**
     * Makes sure the test-convolved measurements for the given mode are current. It loads each
     * channel's inverse filter and derives a hash from the folder and the filter values. When the
     * stored hash matches and the expected files exist, it returns early. Otherwise it convolves
     * each measurement's mic input, refills the burst table, writes the drumbeat file and stores
     * the new hash. Returns early, with only a debug note, when the mode has no table, a filter is
     * missing, or nothing changed.
     */
    public static void ensureTestConvolution(AppCompatActivity context, StringBuffer _debugInOut,
                                             OneDrcFolder odcThisCycle,
                                             ConvolutionMode2 ccm,
                                             LoadLock load,
                                             boolean writeFilesForAudacity,
                                             String _caller) {
        _debugInOut.append("\nTestConv.ensure(" + ccm + ") ");
        // Only three modes own a burst table; any other mode leaves this null and is rejected
        // below.
        Hashtable<Channel, Vector<Measurement>> convolvedBursts = null;
        if (ccm == ConvolutionMode2.FR_TD_TC_LIM) {
            convolvedBursts = odcThisCycle.tcLimBursts;
        } else if (ccm == ConvolutionMode2.FR_TD_CARICATURE) {
            convolvedBursts = odcThisCycle.caricatureBursts;
        } else if (ccm == ConvolutionMode2.V_FR_TD_FOR_DRC) {
            convolvedBursts = odcThisCycle.drcBursts;
        }
        if (convolvedBursts == null) {
            final String ug = "\n ...Nicht implementiert fuer ";
            _debugInOut.append((ug + ccm) + '\n');
            return;
        }
        // The first measurement of the first channel supplies the target sample rate for every
        // filter and the index used in the file-existence checks.
        Measurement m00 = (Measurement) ((DrcPhaseCache) odcThisCycle.channels.get(0)).measurements.get(0);
        // checksum over the inverse filters of all channels
        double checkSum = 0;
        for (DrcPhaseCache _dataChannelEntry : (Vector<DrcPhaseCache>) odcThisCycle.channels) {
            Vector<Measurement> toBeConvolved = new Vector<Measurement>();
            SpectrumBuffer spectralInvFIR = getInvFirFilter(context, _debugInOut,
                    odcThisCycle, ccm, _dataChannelEntry.channel, m00.sampleRate, "TestConv.ensure by ".concat(_caller));
            if (spectralInvFIR == null) {
                _debugInOut.append("\nTestConv.ensure() RETURN - no inverse filter for " + _dataChannelEntry.channel);
                return;
            }
            // Index-weighted sum, so moving values within a filter changes the result. For
            // example, values [2, 3] add 0*2 + 1*3 = 3.
            for (int i01 = 0; i01 < spectralInvFIR.values.length; i01++) {
                checkSum += (i01 * spectralInvFIR.values[i01]);
            }
            // Keeps the loaded filter on the channel entry; the convolution loop below and
            // convolveAndWriteDrumbeats both read it from there.
            _dataChannelEntry.inverseFilter = spectralInvFIR;
        }
        // The key combines the folder hash with the filter checksum, so a change in either one
        // counts as a difference.
        String newHashKey = odcThisCycle.calcHash(context) + " chkSum:" + checkSum;
        final String dirHashStart = "dirha";
        final String lastModified = "lastmodified";
        // An empty result from describeDifferences is treated as meaning the stored key still
        // matches.
        String lastHashTestconv = OneDrcFolder.describeDifferences(
                odcThisCycle.lastTestConvHash,
                newHashKey, dirHashStart,
                lastModified);
        final String start = FileUtils.separator;
        String existingConvolutionPath = StringUtil.appendAll(
                new StringBuilder().append(odcThisCycle.getDirPath(ccm)), start, "testconv");
        boolean existingBeforeInvFIR = FileUtils.fileExists(context, existingConvolutionPath, "br_after_inv_fir" +
                "_0_" + m00.getIndex() + ".wav");
        boolean existingInvFIRFile = FileUtils.fileExists(context, existingConvolutionPath, "drumbeats.wav");
        // The file that proves earlier output exists depends on the flag: the index-0 burst file
        // when the Audacity files are wanted, otherwise drumbeats.wav.
        boolean convolutionFilesExist = (writeFilesForAudacity && existingBeforeInvFIR) ||
                (!writeFilesForAudacity && existingInvFIRFile);
        // The skip needs all three conditions at once: an unchanged key, a non-empty table and
        // existing files.
        if (lastHashTestconv.isEmpty() && !convolvedBursts.isEmpty() && convolutionFilesExist) {
            _debugInOut.append("\nTestConv.ensure() RETURN - lastHashTestconv ist noch aktuell");
            return;
        }
        // This first pass only reports in the debug text which files already exist for each
        // measurement; it changes nothing.
        try { // check for existing convolved measurements
            for (DrcPhaseCache _dataChannelEntry : (Vector<DrcPhaseCache>) odcThisCycle.channels) {
                for (Measurement rm : (Vector<Measurement>) _dataChannelEntry.measurements) {
                    final String testConvolutionPath = odcThisCycle.getDirPath(ccm) +
                            start + "testconv" +
                            start + rm.getSeriesName(true) + start;
                    // The subfolder name is the channel id, an underscore, and the index passed
                    // through AudioUtil.limit and offset by 1000.
                    String subfolderName = _dataChannelEntry.channel.id +
                            "_" + (AudioUtil.limit(99, rm.getIndex()) + 1000);
                    String subfolderPath = testConvolutionPath + subfolderName;
                    boolean tcFolderExists = FileUtils.fileExists(context, null,
                            subfolderPath);
                    String measurementPath = subfolderPath.substring(
                            ("measurements" + start).length());
                    boolean modelExists = tcFolderExists &&
                            FileUtils.fileExists(context, subfolderPath, "mic.wav");
                    boolean burstFilterExists = tcFolderExists &&
                            FileUtils.fileExists(context, existingConvolutionPath,
                                    "burst_resp" + "_0_" + rm.getIndex() + ".wav");
                    boolean beforeInvFIRExists = tcFolderExists &&
                            FileUtils.fileExists(context, existingConvolutionPath, "br_after_inv_fir" +
                                    "_0_" + rm.getIndex() + ".wav");
                    _debugInOut.append("\n  " + rm.getSeriesName(false) + "/" + rm.getIndex() +
                            ": micExists=" + modelExists +
                            " burst_respExists=" + burstFilterExists +
                            " br_after_inv_firExists=" + beforeInvFIRExists);
                }
            }
            _debugInOut.append("\n - Test convolution MUST BE " +
                    (convolvedBursts.isEmpty() ? "DONE (no old version)" :
                            "OVERRIDDEN (invalid old version)"));
            // Old entries are dropped so that the table afterwards holds only freshly computed
            // copies.
            convolvedBursts.clear(); // neu berechnen
            SpectrumBuffer sbuff;
            for (DrcPhaseCache _dataChannelEntry : (Vector<DrcPhaseCache>) odcThisCycle.channels) {
                Vector<Measurement> toBeConvolved = new Vector<Measurement>();
                sbuff = _dataChannelEntry.inverseFilter;
                for (Measurement m : (Vector<Measurement>) _dataChannelEntry.measurements) {
                    final String testConvolutionPath = odcThisCycle.getDirPath(ccm) +
                            start + "testconv" + start + m.getSeriesName(true) + start;
                    String subfolderName = _dataChannelEntry.channel.id +
                            "_" + (AudioUtil.limit(99, m.getIndex()) + 1000);
                    String subfolderPath = testConvolutionPath + subfolderName;
                    String shortenedPath = subfolderPath.substring(
                            ("measurements" + start).length());
                    load.updateProgress(1, true,
                            m.getIndex() + " Test Conv\n", true);
                    // Makes sure the source measurement's derived data is ready before its mic
                    // input is used.
                    m.ensureFrTd(3, context, "convolveBursts1");
                    File micFile = FileUtils.getMeasurementFile(context, m.dirName, "mic.wav");
                    // A missing mic.wav leaves this measurement out of the table; it is only noted
                    // in the debug text.
                    micFile = micFile.exists() ? micFile : null;
                    if (micFile == null) {
                        _debugInOut.append("\n  micFile == null");
                    } else {
                        FileUtils.logInfo(context, "TestC", "_data:" + micFile.getPath());
                        Measurement mCopy = new Measurement(
                                shortenedPath,
                                m.channel, m.lineColor, m.sweepDurationSec, m.freqLow, m.freqHigh, m.sampleRate);
                        final String testConv = "Test convolution (no physical device)";
                        mCopy.deviceInfo = testConv;
                        XmlElement xmlElementDummy = new XmlElement("", "");
                        double[] bursts;
                        // Mic samples already held in memory are used first; mic.wav is read only
                        // when none are held.
                        if (m.micInput != null) {
                            bursts = m.micInput;
                        } else {
                            bursts = ConvolutionJob.readWav(context, m.dirName,
                                    "mic.wav", null,
                                    xmlElementDummy);
                        }
                        // The copy's mic input becomes the recording passed through this channel's
                        // inverse filter, so the copy stands for a measurement made with the
                        // filter applied.
                        mCopy.micInput = SignalUtil.convolve(context, bursts, sbuff);
                        AudioUtil.checkSamples(mCopy.micInput);
                        load.updateProgress(1, true, null, true);
                        // The optional control files are written from the original measurement,
                        // not from the filtered copy.
                        if (writeFilesForAudacity) {
                            writeBurstResponses(context, sbuff, odcThisCycle, m, ccm, load, _debugInOut);
                        }
                        mCopy.ensureFrTd(1, context, "convolveBursts2");
                        load.updateProgress(1, true, null, true);
                        toBeConvolved.add(mCopy);
                        mCopy.writeAll(context, "testConv");
                        _debugInOut.append("\n  " + mCopy.getSeriesName(false) + "/" +
                                mCopy.getIndex() +
                                " IR:" + AudioUtil.describeImpulse(mCopy.irBuffer.values, mCopy.sampleRate,
                                false, 1));
                    }
                }

                // A channel whose measurements all lacked mic.wav is still entered, with an empty
                // list.
                convolvedBursts.put(_dataChannelEntry.channel, toBeConvolved);
            }
            // Runs after every channel has its inverseFilter set, because the drumbeat step reads
            // the FL and FR filters.
            convolveAndWriteDrumbeats(context, odcThisCycle, load, existingConvolutionPath, _debugInOut);
            AudioUtil.check("84351 ensure(" + _caller + ") ht2.size==0", !convolvedBursts.isEmpty());
            Channel firstDataChannelKey = ((DrcPhaseCache) odcThisCycle.channels.get(0)).channel;
            AudioUtil.check("84352 ensure(" + _caller + ") ht2[" + firstDataChannelKey + "] leer",
                    !convolvedBursts.get(firstDataChannelKey).isEmpty());
            // The key is stored only once everything above has succeeded; if an exception occurs
            // earlier, the previous key stays in place.
            odcThisCycle.lastTestConvHash = newHashKey;
        } catch (Exception e) {
            FileUtils.logError(context, "TestC", "84353 ensure(" + _caller + ") _INOUTdebug=" + _debugInOut, e);
        }
    }


    /**
     * Renders the bytes as text with C-style escapes. Quotes, backslash and the control codes 7 to
     * 13 get named escapes, bytes from 32 to 126 are copied as is, and every other byte, negative
     * ones included, becomes a backslash followed by three octal digits.
     */
    public static String escapeString(ScrollCallback context) {
        StringBuilder builder = new StringBuilder(context.size());
        for (int i = 0; i < context.size(); i++) {
            byte b = context.byteAt(i);
            switch (b) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                        break;
                    }
                    // non-printable bytes as three-digit octal escapes
                    builder.append('\\');
                    // Because the byte is signed, the shifts use its sign-extended int form, and
                    // masking keeps just the byte's own bits. For -1 (0xFF), the digits are 3, 7
                    // and 7, giving "\377"; for 0 the result is "\000".
                    builder.append((char) ((b >>> 6 & 3) + 48));
                    builder.append((char) ((b >>> 3 & 7) + 48));
                    builder.append((char) ((b & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }


    /**
     * Scans [startOffset, endOffset) for two or more zero bytes followed by 0x01 and returns the
     * offset of the last two zeros. For bytes 12 00 00 01 starting at offset 0, the result is 1.
     * When no such sequence is found, endOffset is returned.
     */
    public static int findNextStartCode(ByteBuffer pesBuffer, int startOffset, int endOffset) {

        // 00 00 01 xx

        int index = startOffset;

        int state = 0;

        while (index < endOffset) {

            int value = pesBuffer.get(index) & 0xFF;



            // The state counts consecutive zeros, so a longer run such as 00 00 00 01 also
            // matches, and the result points two bytes before the 0x01.
            if (state >= 2 && value == 0x01) {

                return (index - 2);

            }



            if (value == 0x00) {

                state++;

            } else {

                state = 0;

            }

            index++;

        }



        return endOffset;

    }

    /**
     * Lists the running processes that share this app's uid as AppProcess entries carrying pid,
     * importance, name and a flag. The flag is true when the process name equals the application's
     * process name. A missing ActivityManager or a null process list results in an empty list, and
     * null entries are dropped before the uid filter is applied.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        context.getClass();

        int uid = context.getApplicationInfo().uid;
        String packageName = context.getApplicationInfo().processName;

        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;

        Iterable processInfos = activityManager != null ? activityManager.getRunningAppProcesses() : null;

        if (processInfos == null) {
            processInfos = EmptyCollections.EMPTY_LIST;
        }

        ArrayList nonNullProcesses = new ArrayList();
        for (Object processInfo : processInfos) {
            if (processInfo != null) {
                nonNullProcesses.add(processInfo);
            }
        }

        ArrayList sameUidProcesses = new ArrayList();
        for (Object processInfo : nonNullProcesses) {
            if (((ActivityManager.RunningAppProcessInfo) processInfo).uid == uid) {
                sameUidProcesses.add(processInfo);
            }
        }

        ArrayList mappedProcesses = new ArrayList(CollectionUtil.sizeOrDefault(sameUidProcesses, 10));
        for (Object processInfo : sameUidProcesses) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) processInfo;
            String processName = info.processName;
            // Forces a NullPointerException when a process has no name, so no entry can carry a
            // null name.
            processName.getClass();
            int pid = info.pid;
            int importance = info.importance;
            boolean isCurrentProcess = Check.areEqual(info.processName, packageName);
            mappedProcesses.add(new AppProcess(pid, importance, processName, isCurrentProcess));
        }

        return mappedProcesses;
    }

    /**
     * Loads the inverse FIR filter for one channel of the given mode, resampled to fsTarget. The
     * check calls demand at least one filter file name and exactly one loaded result. If anything
     * throws, the error is logged and null is returned, and ensureTestConvolution stops when it
     * sees null.
     */
    static public SpectrumBuffer getInvFirFilter(Context context, StringBuffer _debugInOut,
                                                 OneDrcFolder odcThisCycle,
                                                 ConvolutionMode2 ccm,
                                                 Channel dcChannelKey, int fsTarget,
                                                 String _caller) {
        try {
            boolean noInvFirFiles = odcThisCycle.getInvFirFileNames(ccm, context).isEmpty();
            AudioUtil.check("43734 odcThisCycle.invFirFileNames EMPTY _caller=".concat(_caller), !noInvFirFiles);
            SpectrumBuffer result;
            Vector<Channel> singleChannel = new Vector<Channel>();
            singleChannel.add(dcChannelKey);
            SpectrumBuffer[] r3 = OneDrcFolder.loadInverseFirs(context,
                    false, odcThisCycle,
                    fsTarget, singleChannel, ccm,
                    _debugInOut);
            AudioUtil.check("43231 result.length=" + r3.length + " _caller=" + _caller, r3.length == 1);
            result = r3[0];
            return result;
        } catch (Exception e) {
            FileUtils.logError(context, "TestC", "47856 getInvFIR(" + ccm + ", " +
                    dcChannelKey + ", " + fsTarget + ", " + _caller + ")\n" +
                    _debugInOut, e);
        }
        return null;
    }


    /**
     * Collects the test-convolved measurements stored under the DRC_<drcNumber> folder for the
     * V_FR_TD_FOR_DRC mode. It looks in the series folder of each given measurement and keeps only
     * the subfolders that contain both all.xml and mic.wav. Each loaded measurement is given
     * drcNumber + 1. An exception stops the scan, and whatever was collected up to that point is
     * returned.
     */
    static public Vector getMeasurementsForDrc(Context context, Vector dc8SweepMeasurementsRUm, int drcNumber) {
        Vector result = new Vector();
        String subDrcFolder;
        String startSlash = FileUtils.separator;
        try {
            subDrcFolder = OneDrcFolder.TMP_DIR_KEY + startSlash + "DRC_" + drcNumber;
            Vector hitsLevel2 = FileUtils.listSortedFiles(
                    context, "measurements" + startSlash +
                            subDrcFolder,
                    3, 1);
            for (String vMode : (Vector<String>) hitsLevel2) {
                if (ConvolutionMode2.V_FR_TD_FOR_DRC.name.equals(vMode)) {
                    String simpleMeasurementsPath = subDrcFolder + startSlash +
                            vMode + startSlash + "testconv" + startSlash;
                    String multiModeHits = "";
                    for (Measurement dcomDeprecated : (Vector<Measurement>) dc8SweepMeasurementsRUm) {
                        String sredDown = dcomDeprecated.getSeriesName(true);
                        String verz = simpleMeasurementsPath + sredDown;
                        // each folder is scanned only once
                        if (multiModeHits.indexOf(verz) < 0) {
                            multiModeHits += verz;
                            String modePath = verz;
                            Vector<String> hits2 = FileUtils.listSortedFiles(context, "measurements" +
                                    startSlash + modePath, 3, 1);
                            for (String refLevelHit : (Vector<String>) hits2) {
                                String fp = modePath + startSlash + refLevelHit;
                                boolean foundAllXml = FileUtils.fileExists(context, fp, "all.xml");
                                boolean foundMicWav = FileUtils.fileExists(context, fp, "mic.wav");
                                if (foundAllXml && foundMicWav) {
                                    Measurement dc8SweepHitH = new Measurement(context, fp);
                                    dc8SweepHitH.ensureFrTd(2, context, "TestConv.getAsMeasurements");
                                    dc8SweepHitH.drcNumber = drcNumber + 1;
                                    result.add(dc8SweepHitH);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            FileUtils.logError(context, "TestC", "34517 ", e);
            return result;
        }

        return result;
    }

    /**
     * Finds this process among the same-uid processes by pid. When it is absent, a fallback entry
     * is built with importance 0 and the flag false. Its name comes from Process.myProcessName
     * above API 33, from Application.getProcessName on API 28 to 33, and otherwise from
     * ReflectionUtil, falling back to "" when that gives null.
     */
    public static AppProcess getCurrentProcessInfo(Context context) {
        context.getClass();

        int currentPid = android.os.Process.myPid();
        ArrayList processList = getSameUidProcesses(context);

        Object targetProcess = null;
        int i = 0;
        int len = processList.size();
        while (i < len) {
            Object processInfo = processList.get(i++);
            if (((AppProcess) processInfo).pid == currentPid) {
                targetProcess = processInfo;
                break;
            }

        }

        AppProcess currentProcess = (AppProcess) targetProcess;
        if (currentProcess == null) {
            String processName;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion > 33) {
                processName = android.os.Process.myProcessName();
                processName.getClass();
            } else {
                if (sdkVersion < 28 || (processName = Application.getProcessName()) == null) {
                    processName = ReflectionUtil.readProcessName();
                    if (processName == null) {
                        processName = "";
                    }
                }
            }

            currentProcess = new AppProcess(currentPid, 0, processName, false);
        }
        return currentProcess;
    }

    /**
     * Returns the 53-bit significand of a finite double. Normal values get the implicit leading
     * bit at position 52 added back; subnormals (exponent -1023) are shifted left by one instead.
     * For 1.0 the raw mantissa is 0, so the result is 1 << 52 = 4503599627370496.
     */
    public static long doubleToMantissaBits(double value) {
        Check.checkArgument("not a normal value", isNormalValue(value));
        int exponent = Math.getExponent(value);
        // lower 52 bits hold the mantissa; subnormals get no implicit leading bit
        long bits =
                Double.doubleToRawLongBits(value) & ((1L << (52L)) - 1);
        return exponent == -1023 ? bits << 1 : (bits | 1L << (52L));
    }
    /**
     * Math.getExponent returns 1024 only for infinities and NaN, so this check accepts every
     * finite value, subnormals and zero included.
     */
    public static boolean isNormalValue(double value) {
        return Math.getExponent(value) <= 1023;
    }

    /**
     * Finds the arity from FunctionBase.getArity when available, otherwise from the Function0 to
     * Function3 interfaces. Any other Function keeps -1 and so matches no arity from 0 up.
     */
    public static boolean isFunctionOfType(int i, Object obj) {
        if (!(obj instanceof Function)) {
            return false;
        }
        int c = -1;
        if (obj instanceof FunctionBase) {
            c = ((FunctionBase) obj).getArity();
        } else if (obj instanceof Function0) {
            c = 0;
        } else if (obj instanceof Function1) {
            c = 1;
        } else if (obj instanceof Function2) {
            c = 2;
        } else if (obj instanceof Function3) {
            c = 3;
        }

        return c == i;
    }

    /**
     * Both tasks report to one listener on threadPool, and that listener holds the completion
     * source, an AtomicBoolean that starts false, and the cancellation source. The returned task
     * is the completion source's task, which is tied to the same cancellation token.
     */
    public static Task firstCompletedFuture(Task first, Task second) {
        CancellationTokenSource cancellation = new CancellationTokenSource();
        TaskCompletionSource completion = new TaskCompletionSource(cancellation.getToken());
        FirstResultListener listener = new FirstResultListener(completion, new AtomicBoolean(false), cancellation, 0);

        first.addOnCompleteListener(threadPool, listener);
        second.addOnCompleteListener(threadPool, listener);

        return completion.getTask();
    }

    /**
     * Shifts 0..3 up by one to 1..4; any other input, negative values included, maps to 0. For
     * example, 2 gives 3 and 7 gives 0.
     */
    public static int mapLegacyIndex(int i) {
        return switch (i) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            default -> 0;
        };
    }

    public static Date hfsTimeToDate(long hfsTime) {
        // linux epoch timestamp delta in seconds
        final long secondsDerivation = -2082844800L;
        // The offset is added in seconds before converting to milliseconds, so an hfsTime of
        // 2082844800 gives Date(0).
        return new Date((hfsTime + secondsDerivation) * 1000);
    }

    /**
     * Null maps to the shared EMPTY instance, and any other value is wrapped in a new
     * OptionalValue.
     */
    public static OptionalValue optionalOf(Object obj) {
        if (obj == null) {
            return OptionalValue.EMPTY;
        }
        return new OptionalValue(obj);
    }

    /**
     * Places each key in exactly one of two maps based on its repeating flag and removes it from
     * the other, so a key never ends up in both. Null keys are rejected by checkNotNull.
     */
    public static SelectionState buildSelectionState(Set keys) {
        SelectionState state = new SelectionState();
        state.lock = sharedLock;
        for (SelectionKey key : (Set<SelectionKey>) keys) {
            IdUtils.checkNotNull(key, "key");
            if (key.repeating) {
                if (!key.repeating) {
                    FileUtils.logError(null, "SharedUtils", "key must be repeating", null);
                    return null;
                }

                state.singleEntries.remove(key);
                state.repeatingEntries.put(key, SelectionState.REPEATING_VALUE);
                continue;
            }

            state.repeatingEntries.remove(key);
            state.singleEntries.put(key, SelectionState.SINGLE_VALUE);
        }

        return state;
    }

    /**
     * Walks the SEI payloads in the buffer. Type and size are each the sum of bytes that continue
     * while a byte equals 255; for example, FF FF 05 gives 515. A size that runs past the end of
     * the data, or bytes that run out, makes the code jump to the limit, which ends the loop. Only
     * type-4 payloads of at least 8 bytes are examined, and those whose header fields match are
     * passed on to sendCaptionBlocks.
     */
    public static void parseSeiMessages(long timeUs, ParsableBytes seiBuffer, CaptionOutput[] outputs) {
        // The loop needs at least two bytes, enough for one type byte and one size byte.
        while (seiBuffer.bytesLeft() > 1) {
            int b;
            int payloadType = 0;
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                b = seiBuffer.readUnsignedByte();
                payloadType += b;
            } while (b == 255);

            int payloadSize = 0;
            int n2;
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                n2 = seiBuffer.readUnsignedByte();
                payloadSize += n2;
            } while (n2 == 255);

            // The position right after the payload is computed before the payload is parsed, so
            // the reset at the end always skips unread payload bytes, however far the parsing got.
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                LogUtil.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                // Only provider 49 carries the extra four-byte identifier; provider 47 instead has
                // one more byte, skipped just below.
                int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                int userStructureTag = seiBuffer.readUnsignedByte();
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                }

                boolean userDataTruth = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userStructureTag == 3;
                if (providerCode == 49) {
                    boolean identifierMatches = userIdentifier == 1195456820;
                    userDataTruth &= identifierMatches;
                }

                if (userDataTruth) {
                    sendCaptionBlocks(timeUs, seiBuffer, outputs);
                }
            }

            // Also moves past payloads that did not match or were not examined.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }


    /**
     * On API 31 and above, checks the build fingerprint and hardware name for emulator markers; on
     * older releases, only the device name prefix is tested.
     */
    public static boolean isEmulator() {
        if (Build.VERSION.SDK_INT >= 31) {
            return Build.FINGERPRINT.contains("generic") ||
                    Build.FINGERPRINT.contains("emulator") ||
                    Build.HARDWARE.contains("ranchu");
        } else {
            return Build.DEVICE.startsWith("generic");
        }
    }

}
