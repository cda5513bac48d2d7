/*
 * Derives a minimum-phase response from a measured one by the real cepstrum and splits off the
 * excess phase, which is the input phase minus that minimum phase. The first constructor takes an
 * impulse response in inputResponse, the second a dB magnitude and phase per frequency in fmpData;
 * both fix the FFT size and the bin range. calculateMinimumPhase turns whichever input is present
 * into an interleaved complex spectrum, takes its log magnitude, folds the cepstrum, exponentiates
 * back, fills the four output fields and returns this or null. The static helpers rebuild a
 * peak-centred time signal from a spectrum and plot a Measurement series.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.graphics.Paint;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import java.io.Serializable;
import java.util.Locale;

public final class MinimumPhaseFilter implements Serializable {

    /**
     * frequency response used as input when no impulse response is given
     */
    public FrequencyResponse fmpData;

    /**
     * With fftLength it sets the bin spacing freqStep = sampleRate / fftLength.
     */
    public final int sampleRate;
    /**
     * Number of complex bins; buffers hold twice as many doubles, real and imaginary interleaved,
     * and both constructors check for a power of two.
     */
    public final int fftLength;

    /**
     * First bin passed to the mapping into truncatedIr; the frequency-response constructor may
     * replace the given value with FrequencyTable.indexOf of the first frequency.
     */
    public final int startBin;

    /** last used bin = startBin + binCount - 1 */
    public final int binCount;

    /**
     * Set by calculateMinimumPhase, e.g. 48000 / 65536 gives about 0.732 Hz.
     */
    public double  freqStep;
    /**
     * Real impulse samples; when non-null, calculateMinimumPhase uses them and ignores fmpData.
     */
    public SpectrumBuffer inputResponse;
    // OUT:
    public SpectrumBuffer minPhaseMagnitude;
    public SpectrumBuffer minPhaseUnwrapped;
    /**
     * Input phase minus minimum phase for each of the fftLength bins, with index fftLength / 2 set
     * to 0.
     */
    public SpectrumBuffer excessPhase;

    /**
     * Receives minPhaseUnwrapped mapped onto bins startBin to startBin + binCount - 1.
     */
    public double[]         truncatedIr;
    /**
     * Floor for dB input: 10 * log10(1e-8) = -80 dB.
     */
    public static final double MIN_DB = 10 * Math.log10(1e-8);
    /**
     * Leaves fmpData null, so calculateMinimumPhase takes the impulse-response path. The value
     * passed as binEnd is stored unchanged in binCount, which is later read as a count.
     */
    public MinimumPhaseFilter(
            SpectrumBuffer inputResponse,
            int            sampleRate,
            int            fftLen,
            int            startBin,
            int            binEnd) {

        // A power of two has a single set bit, so clearing its lowest bit leaves 0: 1024 & 1023 =
        // 0, while 1000 & 999 = 992.
        final boolean isPowerOfTwo = (fftLen > 0) && ((fftLen & (fftLen - 1)) == 0);
        AudioUtil2.checkAssertion("23544 muss 2^n sein, aber _fftLen=" + fftLen, isPowerOfTwo);
        this.inputResponse = inputResponse;
        this.sampleRate = sampleRate;
        this.fftLength = fftLen;
        this.startBin = startBin;
        this.binCount = binEnd;
    }

    /**
     * Leaves inputResponse null, so calculateMinimumPhase maps fmpData onto the power-of-two grid;
     * the three arrays are read index by index as one frequency table.
     */
    public MinimumPhaseFilter(double[] frequenciesHz, double[] valueDb, double[] valuePhase, int sampleRate, int fftLen,
            int startBin, int binCount) {
        final boolean isPowerOfTwo = (fftLen > 0) && ((fftLen & (fftLen - 1)) == 0);
        AudioUtil2.checkAssertion("23555 muss 2^n sein, aber _fftLen=" + fftLen, isPowerOfTwo);
        AudioUtil2.maxValue(valueDb);
        double[] valueDb2 = new double[valueDb.length];
        // Clamps into a new array, so -120 dB becomes -80 dB and the caller's array is not
        // written.
        for( int i=0; i<valueDb.length; i++) {
            valueDb2[i] = Math.max(MIN_DB, valueDb[i]);
        }

        fmpData = new FrequencyResponse(frequenciesHz, valueDb2, valuePhase);
        this.sampleRate = sampleRate;
        this.fftLength = fftLen;
        // Exact double comparison: the given startBin is kept only if the table holds precisely
        // the first frequency there, otherwise the bin is looked up.
        if (frequenciesHz[0] == FrequencyTable.frequencies[startBin] ) {
            this.startBin = startBin;
        } else {
            this.startBin = FrequencyTable.indexOf(frequenciesHz[0]);
        }
        this.binCount = binCount;
    }

    /**
     * Transforms the interleaved spectrum in place, so the argument's contents are overwritten,
     * and returns up to 500 ms of real samples centred on the largest value and multiplied by a
     * WeightingTable window. Any Exception is logged and yields null.
     */
    public static SpectrumBuffer calculateImpulseResponse(
            final AppCompatActivity  _activity,
            final SpectrumBuffer _INOUTfftArray,
            final int            sampleRate,
            final StringBuffer   _sb,
            final String         _dbgIdentifier) {
        try {
            int iTmp;
            _INOUTfftArray.exportWav(_activity, "_i_step7_FR".concat(_dbgIdentifier), sampleRate, 0, false, _sb);
            // values.length counts doubles, twice the number of complex bins.
            final int numBins = _INOUTfftArray.values.length;
            // at most 500 ms of impulse response
            final int numOutValues = Math.min(numBins / 2, (int) (500L * sampleRate / 1000L));
            AudioUtil.checkSymmetryPairs(_activity, _INOUTfftArray.values, "calculateIR _INOUTfftArray(" + _INOUTfftArray.label + ")", PluginDataManager.debugLog);
            FftRunner.transform(numBins, 1, _INOUTfftArray);

            for (iTmp = 0; iTmp < _INOUTfftArray.values.length; _INOUTfftArray.values[iTmp] /= numBins, ++iTmp);
            // The peak is searched over real and imaginary slots alike; the assertion expects it
            // at an even index, which is a real part.
            final int idxMax = AudioUtil2.findExtrema(_INOUTfftArray.values).maxIndex;
            final boolean maxIsEvenIndex = (idxMax % 2) == 0;
            AudioUtil2.checkAssertion("43675 idxMax of IR=" + idxMax + " is odd ", maxIsEvenIndex);
            _INOUTfftArray.exportWav(_activity, "_i_step7_IR" + _dbgIdentifier, sampleRate, 0, false, _sb);
            // Only the first imaginary part outside ±1e-5 is reported, then the scan stops; the
            // result reads real parts only either way.
            for (iTmp = 0; iTmp < _INOUTfftArray.values.length/2; ++iTmp) {
                if (_INOUTfftArray.values[2*iTmp + 1] > 0.00001 || _INOUTfftArray.values[2*iTmp + 1] < -0.00001) {
                    _INOUTfftArray.exportWav(_activity, "_i_step7_ERROR_IR" + _dbgIdentifier, sampleRate, 0, false, _sb);
                    FileUtils.logErrorLimited(_activity, "Excessphase", "47551 IMAG:fftArrayLog.value["
                            + (2*iTmp+1) + "]=" + _INOUTfftArray.values[2*iTmp+1] + " vs. RE:" + _INOUTfftArray.values[2*iTmp],
                            null, "47550", 5);
                    break;
                }
            }
            SpectrumBuffer outComputed = new SpectrumBuffer(numOutValues, _activity, "calculateIR.result");
            // Slots 0 to numOutValues / 2 - 1 receive the samples before the peak, the remaining
            // slots the peak and what follows.
            final int countPostPoints = numOutValues / 2;
            // the samples around the maximum are centered in the result (real parts only)
            for (iTmp = countPostPoints; iTmp < outComputed.values.length; ++iTmp) {
                // Stepping by 2 from idxMax reads real parts; the offset here is non-negative, so
                // the modulo only wraps past the end of the array.
                final int startIndex = ((iTmp - numOutValues / 2) * 2 + idxMax) % numBins;
                outComputed.values[iTmp] = _INOUTfftArray.values[startIndex];
            }
            for (iTmp = 0; iTmp < countPostPoints; ++iTmp) {
                // Adding numBins keeps the dividend positive, since Java's % takes the dividend's
                // sign. With numOutValues 8, idxMax 2 and numBins 16, slot 0 reads index (-8 + 2 +
                // 16) % 16 = 10, and slot 4 reads index 2, the peak.
                final int i = ((iTmp - numOutValues / 2) * 2 + idxMax + numBins) % numBins;
                outComputed.values[iTmp] = _INOUTfftArray.values[i];
            }
            // The table is built for numOutValues points and multiplied into the samples one by
            // one.
            WeightingTable weightingTable = new WeightingTable(4, numOutValues, 3, 1);
            for (int idxValue = 0; idxValue < numOutValues; ++idxValue) {
                outComputed.values[idxValue] *= weightingTable.weights[idxValue];
            }
            return outComputed;
        } catch (final Exception e) {
            FileUtils.logError(_activity, "Excessphase", "57708 calculateIR(sr=" + sampleRate + ", _dbgIdentifier=" + _dbgIdentifier + ")", e);
            return null;
        }
    }

    /**
     * @param phaseModes bit flags: 0x1000 excess phase, 0x800 minimum phase;
     * without these markers 2 selects group delay, anything else phase
     * @param mp true for the minimum-phase series, false for the excess-phase series
     */
    public static void plotTimeDomain(final ResponseActivity activity, final Measurement zm, final XYPlot plot,
            final double startSeconds, final boolean averagingActive, final double graphMin,
            final AxisLimits gxil, final boolean mp, final int phaseModes) {
        try {
            // Series carrying this origin are removed before the new one is added under the same
            // tag, so a repeated call for the same measurement and side replaces its series.
            String newOrigin = (mp ? "MP_" : "EP_") + "TDSERIES" + zm.dirName;
            // Only getTdValue receives the side's marker bit; getTdLength gets the caller's
            // phaseModes unchanged.
            final int modes = (mp ? 0x800 : 0x1000) | phaseModes;
            XYPlotUtils.removeAllSeries(plot, newOrigin);
            final int len = zm.getTdLength(activity, phaseModes, startSeconds);
            // The first pass counts non-NaN values so the fixed-size series gets exactly that many
            // points; the second pass fills them in the same order.
            int len2 = 0;
            for (int idx = 0; idx < len; ++idx)
                if (!Double.isNaN(zm.getTdValue(activity, idx, modes)))
                    ++len2;
            final FixedSizeEditableXYSeries2 fixedSizeEditableXYSeries = new FixedSizeEditableXYSeries2(
                    zm.getDirBaseName(), len2, "seriesTD");
            // Strips bits 0x800, 0x1000 and 0x2000; e.g. phaseModes 0x1002 leaves 2 and the title
            // becomes "XGD".
            final int mode2 = phaseModes & ~0x3800;
            final String title = (((phaseModes & 0x1000) != 0) ? "X" :
                    (((phaseModes & 0x800) != 0) ? "M" : "")) + ((mode2 == 2) ? "GD" : "PH");
            fixedSizeEditableXYSeries.setGroupTitle(title + " " + zm.getSeriesName(false));
            final String t = title + " = " + (((phaseModes & 0x1000) != 0) ? "Excess " :
                    (((phaseModes & 0x800) != 0) ? "Minimal ": "")) + ((mode2 == 2) ? " group delay " : " phase ");
            fixedSizeEditableXYSeries.setHint(t);
            fixedSizeEditableXYSeries.setTag(newOrigin);
            final double srcMax = gxil.tdMax;
            final double srcMin = gxil.tdMin;
            final double dstMax = gxil.frMax;
            final double dstMin = gxil.frMin;
            // With averaging the offset is -graphMin, the factor 1 and the source offset 0;
            // otherwise the factor maps the time-domain range onto the frequency-response range,
            // e.g. tdMin -3.14, tdMax 3.14, frMin 40 and frMax 100 give 60 / 6.28, about 9.55.
            fixedSizeEditableXYSeries.yScale = new XYPlotUtils.YScale
                        ((averagingActive ? 0.0 : dstMin) - graphMin, averagingActive ? 1.0 : ((dstMax - dstMin) / (srcMax - srcMin)),
                        averagingActive ? 0.0 : srcMin);
            int k = 0;
            for (int idx2 = 0; idx2 < len; ++idx2) {
                // X is the measurement's frequency at idx2, y the scaled time-domain value.
                final double freq = zm.getFreqAt(idx2);
                final double x = zm.getTdValue(activity, idx2, modes);
                if (!Double.isNaN(x)) {
                    fixedSizeEditableXYSeries.setX(freq, k);
                    fixedSizeEditableXYSeries.setY(fixedSizeEditableXYSeries.yScale.apply(x), k);
                    ++k;
                }
            }
            final LineAndPointFormatter lineAndPointFormatter = new LineAndPointFormatter(GuiUtil.parseColor(zm.lineColor), null, null, null);
            lineAndPointFormatter.setLegendIconEnabled(false);
            Paint p = lineAndPointFormatter.getLinePaint();
            // Dash argument 2 for the minimum-phase series and 8 for the excess-phase series.
            PlotUtil.applyLineDash(p, mp ? 2 : 8);
            plot.addSeries(fixedSizeEditableXYSeries, lineAndPointFormatter);
        } catch (final Exception e) {
            // A failure is logged, and any series removed before it stays removed.
            FileUtils.logError(activity, "Excessphase", "57458 _mp=" + mp, e);
        }
    }

    /**
     * input: inputResponse or, if that is null, fmpData<br />
     * output: minPhaseMagnitude, minPhaseUnwrapped, excessPhase, truncatedIr
     */
    public final MinimumPhaseFilter
            calculateMinimumPhase(final Context context, final StringBuffer _sb, final String _dbgIdentifier) {
        // Collects a step log that reaches _sb only when the method returns this; the error paths
        // put it into their log messages.
        final StringBuffer sb2 = new StringBuffer();
        String _dbgIdentifier2 = "_".concat(_dbgIdentifier);
        sb2.append(_dbgIdentifier2 + " fftLen=" + fftLength + " samplerate=" + sampleRate + " =>duration=" +
                1000.0 * fftLength / sampleRate + "ms. =>freqStep="
                + sampleRate / (double) fftLength + "Hz. ir_ReOnly"
                + (inputResponse == null || inputResponse.values == null ? "==NULL " : ("[" + inputResponse.values.length + "]")) + " fmp"
                + (fmpData == null ? "==NULL " : " defined. "));
        try {
            // Holds fftLength complex bins, real and imaginary interleaved.
            SpectrumBuffer _ir_ReOnly = new SpectrumBuffer(fftLength * 2, context, sampleRate, 3, "cepstrum.input_ReImag");
            freqStep = sampleRate / (double) fftLength;
            if (inputResponse != null) {
                // Real samples go to even slots, shifted so the reference sample sits at index 0.
                fillFftBuffer(_ir_ReOnly);
                sb2.append("\n step 1 IR[0]= " + _ir_ReOnly.values[0] + " ");
                _ir_ReOnly.exportWav(context,
                        "_c_step1_IR_" + fftLength + _dbgIdentifier2,
                        sampleRate, 0, false, sb2);
                FftRunner.transform(fftLength * 2, 1, _ir_ReOnly);

                // complex conjugate
                for(int iiii=0; iiii<fftLength; ++iiii) {
                    _ir_ReOnly.values[2*iiii + 1] *= -1;
                }
                _ir_ReOnly.exportWav(context,
                        "_c_step1_fftOfIR_" + fftLength + _dbgIdentifier2,
                        sampleRate, 0, false, sb2);
                sb2.append(" -> FR/PH done.");
            } else if(fmpData != null) {
                final String _dbgIdentifier4 = "_fft" + fftLength + "_sr" + sampleRate;
                // Replaces the buffer allocated above with the spectrum mapped from fmpData.
                _ir_ReOnly = AudioUtil.mapFrPhToPow2(context,
                        fmpData.frequenciesHz, fmpData.valueDb, fmpData.valuePhase, sampleRate, fftLength);
                _ir_ReOnly.exportWav(context,
                        "_c_step1fmp_" + _dbgIdentifier4  + _dbgIdentifier2, sampleRate ,0, false, sb2);

            } else {
                // With neither input, the freshly allocated buffer is used as it is.
                sb2.append("\n step 1 skipped. input_ReImag=" + _ir_ReOnly);
            }
            SpectrumBuffer _tmpCepstrum = new SpectrumBuffer(2*fftLength, context, 1000, 3, "fftArrayLog");
            // the DC bin takes the value of its neighbour
            _ir_ReOnly.values[0] = _ir_ReOnly.values[2];
            // The same overwritten DC value is still in _ir_ReOnly when its phase is taken for the
            // excess phase further down.
            _ir_ReOnly.values[1] = _ir_ReOnly.values[3];
            int idx = 0;
            while (idx < this.fftLength) {
                final double real = _ir_ReOnly.values[2 * idx];
                final double imag = _ir_ReOnly.values[2 * idx + 1];
                double hypot = Math.sqrt(real * real + imag * imag);
                // Floors the magnitude at 1e-8, so the log is at least about -18.42 and a zero bin
                // never yields negative infinity.
                if(hypot < 0.00000001) {
                    hypot = 0.00000001;
                }
                _tmpCepstrum.values[2 * idx] = Math.log(hypot);
                // Zero imaginary parts keep only the log magnitude; the phase is rebuilt from the
                // folded cepstrum.
                _tmpCepstrum.values[2 * idx + 1] = 0.0;
                ++idx;
            }
            sb2.append("");
            int i;
            double fftScaleForward;

            // A stop request returns null before any of the four output fields is assigned.
            if (LoadLock.stopRequested) {
                return null;
            }

            // The scaling that follows divides the result of this direction -1 transform by
            // fftLength.
            FftRunner.transform(2 * fftLength,-1, _tmpCepstrum);
            sb2.append("");
            fftScaleForward = 1.0 / fftLength;
            _tmpCepstrum.values[0] *= fftScaleForward;
            _tmpCepstrum.values[1] *= fftScaleForward;

            // Folding with N = fftLength: bin 0 and bin N / 2 keep weight 1/N, bins 1 to N / 2 - 1
            // get 2/N, and bins above N / 2 are zeroed below. With N = 8 the weights are 1/8, 1/4,
            // 1/4, 1/4, 1/8 and zero for bins 5 to 7; keeping only this causal side is what gives
            // the rebuilt spectrum minimum phase.
            for (idx = 1; idx < fftLength / 2; ++idx) {

                _tmpCepstrum.values[2 * idx]     *= 2*fftScaleForward;
                _tmpCepstrum.values[2 * idx + 1] *= 2*fftScaleForward;
            }
            // values[fftLength] is the real part of complex bin fftLength / 2.
            _tmpCepstrum.values[fftLength]     *= fftScaleForward;
            _tmpCepstrum.values[fftLength + 1] *= fftScaleForward;
            for (i = fftLength / 2 + 1; i < this.fftLength; ++i) {
                _tmpCepstrum.values[2*i] = 0.0F;
                _tmpCepstrum.values[2*i+1] = 0.0F;
            }
            _tmpCepstrum.exportWav(context, "_c_step2_leftPartIR_(from_LogFR)" + _dbgIdentifier2, sampleRate, 0, false, sb2);
            sb2.append("\n step 2 log(abs(FR/PH)) -> IR, left side 0 done.");
            if (LoadLock.stopRequested) {
                return null;
            }
            // The direction 1 transform brings the folded cepstrum back to a log spectrum, log
            // magnitude in the real parts and a phase in the imaginary parts.
            FftRunner.transform(2 * this.fftLength,1,_tmpCepstrum);
            sb2.append("");
            AudioUtil.checkSymmetryPairs(context, _tmpCepstrum.values, "fftArrayLog", sb2);
            for (idx = 0; idx < this.fftLength; ++idx) {
                final double group1_imagPartReal = Math.cos(_tmpCepstrum.values[2 * idx + 1]);
                final double group1_realPart = Math.sin(_tmpCepstrum.values[2 * idx + 1]);
                // Complex exponential with the imaginary part negated: magnitude e^re and phase
                // -im, the same sign flip the input spectrum received after its transform.
                final double expSpectrum_idx = Math.exp(_tmpCepstrum.values[2 * idx]);
                _tmpCepstrum.values[2 * idx]     = expSpectrum_idx * group1_imagPartReal;
                _tmpCepstrum.values[2 * idx + 1] = -expSpectrum_idx * group1_realPart;
            }
            _tmpCepstrum.exportWav(context, "_c_step3_mp_" + String.format(Locale.ENGLISH, "%.4f", freqStep) + "Hz_frtd" +
                    _dbgIdentifier2, sampleRate, 0, false, sb2);
            sb2.append("\n step 3 IR -> FR/PH, exp() done.");
            // Both buffers are filled by toAbsPhase from the exponentiated spectrum.
            minPhaseMagnitude = new SpectrumBuffer(0, context, sampleRate, 4, "OUTabs_ReOnly.1");
            minPhaseUnwrapped = new SpectrumBuffer(0, context, sampleRate,5, "OUTmpUnwrapped_ReOnly.1");
            AudioUtil.checkSymmetryPairs(context, _tmpCepstrum.values, "fftArrayLog.exp", sb2);
            SpectrumBuffer.toAbsPhase(context, _tmpCepstrum, minPhaseMagnitude, minPhaseUnwrapped, 3, "cepstrum mp");
            double minPhaseMax = 0;
            // Math.max with a NaN argument returns NaN, so once a NaN is seen minPhaseMax stays
            // NaN and the PI test below is false.
            for (idx = 0; idx < minPhaseUnwrapped.values.length; ++idx) {
                if(Double.isNaN(minPhaseUnwrapped.values[idx])) {
                    FileUtils.logErrorLimited(context, "Excessphase", "47142 OUTmpUnwrapped_ReOnly[" + idx + "]==NaN", null, "47142", 5);
                }
                minPhaseMax = Math.max(Math.abs(minPhaseUnwrapped.values[idx]), minPhaseMax);
            }
            minPhaseUnwrapped.exportWav(context, "_c_OUTmpMax" + String.format(Locale.ENGLISH, "%.2f_ReOnly", minPhaseMax)
                    + _dbgIdentifier2, sampleRate, SpectrumBuffer.FLAG_ALL, false, sb2);

            // A largest magnitude above PI is logged with the whole step log and triggers one more
            // unwrap pass.
            if (minPhaseMax > Math.PI) {
                FileUtils.logError(context, "Excessphase", "36576 Abs(MP)>PI: " + minPhaseMax
                        + "\n " + sb2, null);
                Measurement.unwrapPhase(context, minPhaseUnwrapped.values);
                minPhaseUnwrapped.exportWav(context, "_c_OUTmpAfterUnwrap_ReOnly" + _dbgIdentifier2, sampleRate, 0, false, sb2);
            }
            this.minPhaseMagnitude.values[(this.fftLength / 2)] = 0.0;
            this.minPhaseMagnitude.values[0] = 0.0;
            this.minPhaseMagnitude.exportWav(context, "_c_OUTabs_ReOnly" + _dbgIdentifier2, sampleRate, 0, false, sb2);

            // Uses freqStep to place the power-of-two bins; startBin 10 and binCount 5 select bins
            // 10 to 14.
            this.truncatedIr = AudioUtil.mapPow2ToF24(
                    context, this.minPhaseUnwrapped.values,
                    startBin, startBin + binCount -1, freqStep, 7, "cepstrum mp");
            SpectrumBuffer temp = new SpectrumBuffer(truncatedIr, 2, context, 1000, null);
            temp.exportWav(context, "_c_td24mpUnwrapped" + _dbgIdentifier2,
                    sampleRate,0, false, sb2);
            // A stop here returns null with minPhaseMagnitude, minPhaseUnwrapped and truncatedIr
            // already set and excessPhase not recomputed.
            if (LoadLock.stopRequested) {
                return null;
            }
            // OutOfMemoryError is an Error, not an Exception, so only this inner catch handles it;
            // one thrown earlier in the method propagates to the caller.
            try {
                // Shadows the field: it receives the input magnitude, which is only exported,
                // while the field keeps the minimum-phase magnitude.
                final SpectrumBuffer minPhaseMagnitude = new SpectrumBuffer(0, context, sampleRate, 4, "OUTabsEp_ReOnly");
                this.excessPhase = new SpectrumBuffer(fftLength, context, sampleRate, 2, "OUTep_ReOnly");

                // Equal lengths let the subtraction below index both arrays in step.
                AudioUtil2.checkAssertion("36144 " + this.excessPhase.values.length + " " + this.minPhaseUnwrapped.values.length,
                        this.excessPhase.values.length == this.minPhaseUnwrapped.values.length);
                // Phase of the input spectrum, whose DC bin was already overwritten with its
                // neighbour.
                SpectrumBuffer.toAbsPhase(context, _ir_ReOnly, minPhaseMagnitude, this.excessPhase, 3, "cepstrum ep");
                Measurement.unwrapPhase(context, this.excessPhase.values);
                // Checks that the phases just above and just below index fftLength / 2 are
                // negatives of each other within 1e-8.
                AudioUtil2.checkAssertion("46410 plus_1=" + this.excessPhase.values[fftLength / 2 + 1] + " minus_1=" + this.excessPhase.values[fftLength / 2 - 1],
                        Math.abs(this.excessPhase.values[fftLength / 2 + 1] + this.excessPhase.values[fftLength / 2 - 1]) < 0.00000001);
                double[] values = this.excessPhase.values;
                int n = this.excessPhase.values.length-1;
                values[n] = -values[1];
                this.excessPhase.exportWav(context, "_c_step4_InputPH_Unwrapped" + _dbgIdentifier2, sampleRate, SpectrumBuffer.FLAG_ALL, false, sb2);

                // excess phase = input phase - minimum phase
                for (idx = 0; idx < this.fftLength; ++idx) {
                    this.excessPhase.values[idx] -= this.minPhaseUnwrapped.values[idx];
                }
                // Index fftLength / 2 is zeroed here and again after the second unwrap, which runs
                // over the whole array.
                this.excessPhase.values[(this.fftLength / 2)] = 0.0;
                minPhaseMagnitude.exportWav(context, "_c_step4_epABS" + _dbgIdentifier2, sampleRate, SpectrumBuffer.FLAG_ALL, false, sb2);
                this.excessPhase.exportWav(context, "_c_step4_epBeforeUnwrap" + _dbgIdentifier2, sampleRate, SpectrumBuffer.FLAG_ALL, false, sb2);
                Measurement.unwrapPhase(context, this.excessPhase.values);
                AudioUtil2.checkAssertion("46411 plus_1=" + this.excessPhase.values[fftLength / 2 + 1] + " minus_1=" + this.excessPhase.values[fftLength / 2 - 1],
                        Math.abs(this.excessPhase.values[fftLength / 2 + 1] + this.excessPhase.values[fftLength / 2 - 1]) < 0.00000001);
                this.excessPhase.values[this.fftLength / 2] = 0.0;
                this.excessPhase.exportWav(context, "_c_step4_epAfterUnwrap" + _dbgIdentifier2, sampleRate, SpectrumBuffer.FLAG_ALL, false, sb2);
                // Only a run that gets this far copies the step log into _sb and returns this.
                final String stringBuffer = sb2.toString();
                if (_sb != null) {
                    _sb.append(stringBuffer);
                }
                return this;
            } catch (final OutOfMemoryError e) {
                FileUtils.logError(context, "Excessphase", "49604 " + sb2 + "  \n" + SpectrumBuffer.memoryInfo() +" \n" + e.toString(), null);
                return null;
            }
        } catch (Exception e) {
            // Any other Exception is logged with the step log; output fields keep whatever was
            // assigned before the failure.
            FileUtils.logError(context, "Excessphase", "49605 " + sb2, e);
            return null;
        }
    }

    /**
     * copies the impulse response into the real parts, cyclically shifted back by irShift
     * (10 ms, or the index of the maximum if the response is not 1 there)
     */
    public final void fillFftBuffer(SpectrumBuffer fftInputReImag) {
        // 10 ms in samples, e.g. 48000 * 10 / 1000 = 480.
        int irShift = sampleRate * 10/1000;
        // The length test runs first so the read stays in range; a response shorter than 10 ms, or
        // not within 0.001 of 1 at that sample, is shifted by its peak index instead.
        if(inputResponse.values.length <= irShift || Math.abs(1 - inputResponse.values[irShift]) > 0.001) {
            irShift = AudioUtil2.findExtrema(inputResponse.values).maxIndex;
        }
        int src, trg;

        // At most fftLength samples are copied; later ones are dropped.
        for (src = 0; src < inputResponse.values.length; src++) {
            if(src >= fftLength) {
                break;
            }
            // Real slot of the cyclically shifted position, so the sample at irShift lands at
            // index 0: with fftLength 1024 and irShift 480, source 0 goes to slot 544 * 2 = 1088
            // and source 480 to slot 0. Imaginary slots are never written.
            trg = ((src - irShift + fftLength) % fftLength)*2;

            fftInputReImag.values[trg] = inputResponse.values[src];
        }
    }
}
