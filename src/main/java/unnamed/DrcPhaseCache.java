/*
 * Keeps four frequency responses of one channel (raw, fdw, tc-limited, cooked) together with the
 * channel's measurements and DRC folder settings, and derives from them smoothed magnitude curves
 * and a phase result per sample rate. getFrY picks or combines a response by ConvolutionMode2 and
 * smooths it with the folder's smoothing value. computePhase takes the matching unsmoothed
 * response and can build a MinimumPhaseFilter from it. It mixes that filter's minimum and excess
 * phase with the DRC amounts on the FFT grid and maps the mix onto the 24/oct grid. The low bits
 * of _tdMode then pick the output form, and the result goes into resultCache under the sample
 * rate. tlw, tlf and total are the same objects as tcLimFr, cookedFr and rawFr, so state changed
 * through one name is seen through the other.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Cache für Frequenzgänge, Phasen und deren Ergebnisse nach Anwendung von DrcSettings
 */
public final class DrcPhaseCache implements Serializable {
    /** Ergebnisse von computePhase() je Samplerate (Schlüssel: sr als String) */
    public final transient Hashtable resultCache;

    /**
     * Supplies the smoothing mode read by getGain and the smoothing value used by getFrY;
     * computePhase also calls calcHash on it.
     */
    public final OneDrcFolder drcSettings;

    /**
     * Only element 0 is ever read, by getGain and computePhase.
     */
    public Vector<Measurement> measurements;
    /**
     * Its id is appended to debug names and to every exported wav name in computePhase.
     */
    public Channel channel;

    /**
     * All four start as empty responses built in the constructor; the alias fields below are
     * assigned these same references, not copies.
     */
    public final FrequencyResponse rawFr;
    public final FrequencyResponse fdwFr;
    public final FrequencyResponse tcLimFr;
    public final FrequencyResponse cookedFr;
    /** The same responses under the names of the FR overlay's DRC curves (tlw, tlf as in the debug header). */
    public final FrequencyResponse tlw, tlf, total;

    public SpectrumBuffer preRinging;
    /** The inverse filter of this channel used by the last test convolution. */
    public transient SpectrumBuffer inverseFilter;

    /**
     * computePhase reads variationDb from it only when variator is set, and otherwise reads
     * preRingingInfo only for the debug text.
     */
    public final transient ImpulseResponse impulse;
    /**
     * A non-null variator turns on the preringing reduction in computePhase, which then needs
     * impulse.variationDb with one entry per 24/oct frequency.
     */
    public transient InvFirVariator variator;

    public String label;

    /**
     * measurements must hold at least one Spectrum, because getGain and computePhase read only element
     * 0. The four responses and the result cache start empty.
     */
    /** Frequency [Hz] of grid point i of the channel's responses. */
    public double frequency(int i) {
        // total is rawFr, so this reads the raw response's grid; i must be below
        // frequenciesHz.length.
        return total.frequenciesHz[i];
    }

    /**
     * channel is first set to Undefd and then to fvwPh, and the measurements vector is kept as the
     * given reference.
     */
    public DrcPhaseCache(OneDrcFolder drcSettings, Vector measurements, Channel fvwPh) {
        this.drcSettings = drcSettings;
        this.channel = Channel.Undefd;

        rawFr = new FrequencyResponse();
        fdwFr = new FrequencyResponse();
        tcLimFr = new FrequencyResponse();
        cookedFr = new FrequencyResponse();
        // Because these are aliases, smoothing or replacing arrays on tcLimFr, cookedFr or rawFr
        // also changes what tlw, tlf and total show.
        tlw = tcLimFr;
        tlf = cookedFr;
        total = rawFr;

        impulse = new ImpulseResponse();
        // Filled only by computePhase, one SoftReference per sample rate.
        resultCache = new Hashtable<>();

        this.measurements = measurements;
        this.channel = fvwPh;
    }

    /**
     * An empty measurements vector makes get(0) throw.
     */
    public final double getGain(int channelId) {
        return ((Measurement) measurements.get(0)).getFrFreq(channelId, drcSettings.frSettings.smoothingMode);
    }

    /** geglätteter Frequenzgang (dB) für die gewünschte Darstellung _yv */
    public final double[] getFrY(ConvolutionMode2 _yv, String _caller) {
        final double[] _fr;
        // Each branch smooths its response in place before reading smoothedValues, so every call
        // recomputes smoothing with the current setting and leaves the result on the shared
        // response.
        if (_yv == ConvolutionMode2.FR_TD_RAW) {
            rawFr.smooth(drcSettings.frSettings.smoothingValue());
            _fr = rawFr.smoothedValues;
        } else if (_yv == ConvolutionMode2.FR_TD_TC_LIM) {
            tcLimFr.smooth(drcSettings.frSettings.smoothingValue());
            _fr = tcLimFr.smoothedValues;
        } else if (_yv == ConvolutionMode2.FR_TD_FDW_ONLY) {
            fdwFr.smooth(drcSettings.frSettings.smoothingValue());
            _fr = fdwFr.smoothedValues;
        } else if (_yv == ConvolutionMode2.FR_TD_COOKED || _yv == ConvolutionMode2.FR_TD_CARICATURE) {
            cookedFr.smooth(drcSettings.frSettings.smoothingValue());
            _fr = cookedFr.smoothedValues;
        } else if (_yv == ConvolutionMode2.V_FR_TD_FOR_DRC || _yv == ConvolutionMode2.V_FR_TD_FOR_DRC) {
            cookedFr.smooth(drcSettings.frSettings.smoothingValue());
            _fr = AudioUtil2.negateAndNormalize(cookedFr.smoothedValues, true);
        } else if (_yv == ConvolutionMode2.FR_TD_PREDICTED) {
            fdwFr.smooth(drcSettings.frSettings.smoothingValue());
            cookedFr.smooth(drcSettings.frSettings.smoothingValue());
            // The loop is bounded by the fdw length, so cookedFr.smoothedValues must be at least that
            // long. Example: fdw 3 dB and cooked -2 dB give 5 dB before subtractPeak.
            _fr = new double[fdwFr.smoothedValues.length];
            for (int i = 0; i < fdwFr.smoothedValues.length; i++) {
                _fr[i] = (fdwFr.smoothedValues[i] - cookedFr.smoothedValues[i]);
            }
            AudioUtil2.subtractPeak(_fr);
        } else if (_yv == ConvolutionMode2.FR_TD_NEUTRAL) {
            // Neutral yields an all-zero array as long as rawFr.valueDb after logging through
            // logErrorLimited.
            FileUtils.logErrorLimited(null, "ODC", "25647 FR_TD_NEUTRAL Berechnung sollte nicht erforderlich sein", null, "25647", 5);
            _fr = new double[rawFr.valueDb.length];
        } else {
            // Any other view mode fails with the caller's name in the message.
            throw new UnsupportedOperationException("error 50965 getFR_Y_avgOfM(_yv=" + _yv + ", " + _caller + ")");
        }
        return _fr;
    }

    /**
     * Works on the unsmoothed valueDb and valuePhase arrays and stores the result under sr,
     * replacing any earlier entry for that rate.
     */
    public final DrcResult2 computePhase(
            final Context c,
            StringBuffer inoutDebugOrNull,
            final int _tdMode,
            DrcSettings _drc2,
            final ConvolutionMode2 _yv,
            final int xFftLen,
            final boolean _alwaysFFT,
            final int sr,
            final String _caller) {
        DrcResult2 result;

        String header = OneDrcFolder.describeTdMode(_tdMode) + " xy=" + _yv + " drcPh=" + _drc2.describe(c) + " _fftlen=" + xFftLen + " sr=" + sr + "\n tlw:" + tcLimFr.describeChecksums() + "\n tlf:" + cookedFr.describeChecksums() + "\n raf:" + fdwFr.describeChecksums();
        // The assertion that follows rejects any two phase bits together, for example _tdMode
        // 0x1800 holds 0x800 and 0x1000 and fails the first test.
        inoutDebugOrNull.append("\n getPhTmp(_alwaysFFT=" + _alwaysFFT + ") ");

        // Phasen-Bits 0x800, 0x1000, 0x2000: höchstens eines darf gesetzt sein
        AudioUtil2.checkAssertion("43077 es darf aber nur 0 oder 1 Phasen-Bit gesetzt sein: ".concat(
                OneDrcFolder.describeTdMode(_tdMode)), ((_tdMode & 0x1800) != 0x1800
                && (_tdMode & 0x3000) != 0x3000
                && (_tdMode & 0x2800) != 0x2800));

        String[] keys = {"lastmodified", "dirha", "visible_name"};
        drcSettings.calcHash(c, keys);

        String key = "" + sr;
        SoftReference<DrcResult2> r = (SoftReference<DrcResult2>) resultCache.get(key);
        result = new DrcResult2(0);
        // Measurement 0 supplies startIndex for the filter and for the group delay conversion.
        Measurement _drcz = (Measurement) measurements.get(0);
        FrequencyResponse _fr_fz;
        if (_yv == ConvolutionMode2.FR_TD_RAW) {
            _fr_fz = new FrequencyResponse(rawFr);
        } else if (_yv == ConvolutionMode2.FR_TD_TC_LIM) {
            _fr_fz = new FrequencyResponse(tcLimFr);
        } else if (_yv == ConvolutionMode2.FR_TD_FDW_ONLY) {
            _fr_fz = new FrequencyResponse(fdwFr);
        } else if (_yv == ConvolutionMode2.FR_TD_COOKED || _yv == ConvolutionMode2.FR_TD_CARICATURE) {
            _fr_fz = new FrequencyResponse(cookedFr);
        } else if (_yv == ConvolutionMode2.V_FR_TD_FOR_DRC || _yv == ConvolutionMode2.V_FR_TD_FOR_DRC) {
            _fr_fz = new FrequencyResponse(cookedFr);
            // For the DRC target the magnitude comes from cookedFr, negated and normalized, while
            // the phase comes from fdwFr.
            _fr_fz.valueDb = AudioUtil2.negateAndNormalize(_fr_fz.valueDb, true);
            // The phase is copied first so that negateAndNormalize receives a new array rather
            // than fdwFr.valuePhase itself.
            double[] phaseCopy = new double[fdwFr.valuePhase.length];
            System.arraycopy(fdwFr.valuePhase, 0, phaseCopy, 0, fdwFr.valuePhase.length);
            _fr_fz.valuePhase = AudioUtil2.negateAndNormalize(phaseCopy, false);
        } else if (_yv == ConvolutionMode2.FR_TD_PREDICTED) {
            // Predicted starts from the negated, normalized cooked phase and magnitude; the fdw
            // phase is added further down.
            _fr_fz = new FrequencyResponse(cookedFr);
            _fr_fz.valuePhase = AudioUtil2.negateAndNormalize(_fr_fz.valuePhase, false);
            _fr_fz.valueDb = AudioUtil2.negateAndNormalize(_fr_fz.valueDb, true);
        } else if (_yv == ConvolutionMode2.FR_TD_NEUTRAL) {
            FileUtils.logErrorLimited(null, "ODC", "21647 FR_TD_NEUTRAL Berechnung ", null, "21647", 5);
            // Neutral is a zero-dB, zero-phase response on the fdw frequency grid.
            int length = fdwFr.frequenciesHz.length;
            _fr_fz = new FrequencyResponse(fdwFr.frequenciesHz, new double[length], new double[length]);
        } else {
            throw new UnsupportedOperationException("error 50984 getPH_Y_avgOfM _yv= " + _yv + OneDrcFolder.describeTdMode(_tdMode) + " _caller=" + _caller);
        }
        MinimumPhaseFilter _ep;
        {
            // 0x3800 is the union of the three phase bits; with none set and no _alwaysFFT the
            // filter is skipped, and then neither of the truncatedIr branches below runs.
            if (!_alwaysFFT && (_tdMode & 0x3800) == 0) {
                _ep = null;
            } else {
                inoutDebugOrNull.append("\n " + "...calculate ep with input fr,ph:" + _fr_fz);
                // The filter gets the response's grid, dB and phase, the sample rate, FFT length,
                // measurement startIndex and the number of grid points.
                _ep = new MinimumPhaseFilter(_fr_fz.frequenciesHz, _fr_fz.valueDb, _fr_fz.valuePhase, sr, xFftLen, _drcz.startIndex, _fr_fz.valueDb.length);
                _ep.calculateMinimumPhase(c, inoutDebugOrNull, FileUtils.sanitizeFileName(_caller, 0, _caller.length(), new char[0]).concat(channel.id));
                String tail = "." + channel.id;
                _ep.minPhaseMagnitude.exportWav(c, "_p_FR_abs_ReOnly_" + _yv + tail, sr, 0, false, inoutDebugOrNull);
                _ep.minPhaseUnwrapped.exportWav(c, "_p_FR_mp_ReOnly_" + _yv + tail, sr, 0, false, inoutDebugOrNull);
                _ep.excessPhase.exportWav(c, "_p_FR_ep_ReOnly_" + _yv + tail, sr, 0, false, inoutDebugOrNull);

                // The phase mix runs only when forced or when phase bit 0x2000 is set; otherwise
                // only the bits 0x800 and 0x1000 use the filter.
                if (_alwaysFFT || (_tdMode & 0x2000) != 0) {
                    double[] f24 = _fr_fz.frequenciesHz;
                    StringBuffer sb = new StringBuffer("DrcPh");
                    sb.append("Settings.apply2(" + channel.id + " _ep.OUTmpUnwrapped_ReOnly[" + _ep.minPhaseUnwrapped.values.length + "], _caller=" + "getPhTmp by ".concat(_caller) + ") " + (_drc2.describe(c)));
                    try {
                        double[] mpFft = _ep.minPhaseUnwrapped.values;
                        int fftLenReOnly = mpFft.length;
                        // The minimum and excess phase buffers must have equal length, since both
                        // are mirrored into the same fftLenReOnly layout.
                        AudioUtil2.checkAssertion("37565 _mp_fft_ReOnly[" + _ep.minPhaseUnwrapped.values.length + "] vs. _epUnwrapped_fft_ReOnly[" + _ep.excessPhase.values.length + "]", mpFft.length == _ep.excessPhase.values.length);
                        AudioUtil.checkSymmetricZeroMiddle(c, _ep.minPhaseUnwrapped.values, "_mp_fft_ReOnly", sb);

                        int _lenPerOct24 = f24.length;
                        AudioUtil2.checkAssertion("37485 _f_Hz24perOct.length" + f24.length + " versehentlich fft statt 24perOct? ", f24.length <= FrequencyTable.frequencies.length);
                        // Bins startBin through startBin plus len24 minus 1 are mapped onto the
                        // 24/oct grid, and the assertions below require both results to have
                        // exactly len24 points.
                        double[] mp24sm = AudioUtil.mapPow2ToF24(c, _ep.minPhaseUnwrapped.values, _ep.startBin, _lenPerOct24 + _ep.startBin - 1, _ep.freqStep, 7, "apply mp");
                        double[] epa24sm = AudioUtil.mapPow2ToF24(c, _ep.excessPhase.values, _ep.startBin, _lenPerOct24 + _ep.startBin - 1, _ep.freqStep, 7, "apply ep");
                        AudioUtil2.checkAssertion("37486 mpUnwrapped24perOct.length = " + mp24sm.length + " != " + _lenPerOct24, mp24sm.length == _lenPerOct24);
                        AudioUtil2.checkAssertion("37487 epUnwrapped24perOct.length = " + epa24sm.length + " != " + _lenPerOct24, epa24sm.length == _lenPerOct24);

                        // Umweg über 24/Oct nur bei Glättung bzw. Preringing-Reduktion
                        boolean use24mp_FOrEP = _drc2.mpSmoothing != 0.0;
                        // A nonzero smoothing forces that phase through the 24/oct round trip; for
                        // ep the variator can force it too.
                        boolean _epa_AppliedBy24 = _drc2.epSmoothing != 0.0;

                        // Smoothing is applied only for a nonzero amount, otherwise the mapped
                        // curve is used as is.
                        result.minPhase24 = (_drc2.mpSmoothing == 0.0) ? mp24sm : AudioUtil2.smoothOctave(_drc2.mpSmoothing, mp24sm);
                        result.excessPhase24 = (_drc2.epSmoothing == 0.0) ? epa24sm : AudioUtil2.smoothOctave(_drc2.epSmoothing, epa24sm);

                        // epaWeights stays at 1.0 in every point here, so the ep weight product
                        // formed later equals epaOnesAsGain.
                        double[] epaOnes = new double[_lenPerOct24];
                        double[] epaOnesAsGain = new double[_lenPerOct24];
                        result.epaWeights = epaOnes;
                        result.epaFromPreringing = epaOnesAsGain;
                        Arrays.fill(epaOnes, 1.0);
                        Arrays.fill(epaOnesAsGain, 1.0);

                        if (variator != null) {
                            AudioUtil2.checkAssertion("37185 _dc.preringingStuff=" + impulse, impulse.variationDb != null);
                            AudioUtil2.checkAssertion("37186 len24=" + _lenPerOct24 + " variation24_dB.length=" + impulse.variationDb.length, impulse.variationDb.length == _lenPerOct24);
                            sb.append("\n preringing variation24 (Optimierung) invFirVariator " + variator.param);
                            for (int i = 0; i < f24.length; i++) {
                                // Only the part of variationDb above -40 dB attenuates:
                                // variationDb -34 gives varia 6 and a gain of 10^(-6/20), about
                                // 0.501, while -40 or below leaves the gain at 1.0.
                                double varia = impulse.variationDb[i] + 40.0;
                                // Only points 0 to 5 are written to the log.
                                sb.append((i > 5 ? "" : i + ": " + varia + " "));
                                if (varia > 0.0) {
                                    // dB-Überschuss als Dämpfungsfaktor 0..1
                                    epaOnesAsGain[i] = 1.0 / Math.pow(10.0, varia / 20.0);
                                    AudioUtil2.checkAssertion("3525 result.epaFromPR24_0_1[i]=" + epaOnesAsGain[i], epaOnesAsGain[i] >= 0.0 && epaOnesAsGain[i] <= 1.0);
                                }
                            }
                            _epa_AppliedBy24 = true;
                        } else {
                            sb.append("\n no preringing reduction. Reason: ".concat(impulse.preRingingInfo == null ? "preringingStuff=NULL" : ". Audability=" + (impulse.preRingingInfo).audibilityDb + "dB"));
                        }

                        sb.append("\n WindowFunction");
                        // The half-length multiplier is 1.0 except at its top end, where the
                        // window weights are copied so that they end at index fftLenReOnly/2 minus
                        // 1.
                        WeightingTable xu = new WeightingTable(5, fftLenReOnly / 20, 2, 1);
                        SpectrumBuffer epMultiplicator = new SpectrumBuffer(fftLenReOnly / 2, c, "epMultiplicator");
                        Arrays.fill(epMultiplicator.values, 1.0);
                        System.arraycopy(xu.weights, 0, epMultiplicator.values, fftLenReOnly / 2 - xu.weights.length, xu.weights.length);

                        SpectrumBuffer mp = _ep.minPhaseUnwrapped;
                        SpectrumBuffer ep = _ep.excessPhase;
                        if (use24mp_FOrEP) {
                            sb.append("\n used24mp (Umweg \u00fcber 24/Oct fuer MP)");
                            SpectrumBuffer halfMp = AudioUtil.mapFrPhToPow2ReOnly(c, f24, (double[]) result.minPhase24, true, sr, fftLenReOnly / 2, "apply() for halfMp_fft_ReOnly");
                            // antisymmetrisch in die volle FFT-Länge übernehmen
                            for (int i = 0; i < fftLenReOnly / 2; i++) {
                                // Half value i goes to bin i+1 and its negation to bin N-1-i; with
                                // N 8 and i 3 both write bin 4, which is then cleared below, and
                                // bin 0 is left as the filter set it.
                                mp.values[i + 1] = halfMp.values[i];
                                mp.values[fftLenReOnly - 1 - i] = -halfMp.values[i];
                            }
                            mp.values[fftLenReOnly / 2] = 0.0;
                        } else {
                            sb.append("\n MP konnte direkt verarbeitet werden (ohne Umweg ue 24/Oct), weil keine Glaettung usw.");
                        }
                        if (_epa_AppliedBy24) {
                            sb.append("\n used24ep (Umweg ueber 24/Oct fuer EP)");
                            SpectrumBuffer halfEp = AudioUtil.mapFrPhToPow2ReOnly(c, f24, (double[]) result.excessPhase24, true, sr, fftLenReOnly / 2, "apply() for halfMp_fft_ReOnly");
                            for (int i = 0; i < fftLenReOnly / 2; i++) {
                                ep.values[i + 1] = halfEp.values[i];
                                ep.values[fftLenReOnly - 1 - i] = -halfEp.values[i];
                            }
                            ep.values[fftLenReOnly / 2] = 0.0;
                            double[] epaProduct = new double[_lenPerOct24];
                            for (int i = 0; i < _lenPerOct24; i++) {
                                epaProduct[i] = epaOnes[i] * epaOnesAsGain[i];
                            }
                            // The gain curve from the variator is mapped to FFT bins and
                            // multiplied into the window multiplier.
                            SpectrumBuffer epaHalf = AudioUtil.mapFrPhToPow2ReOnly(c, f24, epaProduct, true, sr, fftLenReOnly / 2, "apply() for epMultiplicator");
                            for (int i = 0; i < fftLenReOnly / 2; i++) {
                                double d = epMultiplicator.values[i] * epaHalf.values[i];
                                epMultiplicator.values[i] = d;
                                // A product outside 0..1 is logged once and ends the loop, so the
                                // remaining bins keep only the window weight.
                                if (d < 0.0 || d > 1.0) {
                                    FileUtils.logError(c, "DrcPhSettings", "51846  epMultiplicator_HalfFft_ReOnly.value[" + i + "]=" + epMultiplicator.values[i] + " prd=" + epaHalf.values[i], null);
                                    break;
                                }
                            }
                        } else {
                            sb.append("\n EP konnte direkt verarbeitet werden (ohne Umweg ueber 24/Oct), weil keine Glaettung usw.");
                        }

                        SpectrumBuffer phaseMix = new SpectrumBuffer(fftLenReOnly, c, "phaseMix_ReOnly");
                        // Bins above the middle reuse the multiplier mirrored, for example N 8 and
                        // i 5 use entry 3, and the middle bin gets no excess phase.
                        for (int i = 0; i < fftLenReOnly; i++) {
                            double d;
                            if (i == fftLenReOnly / 2) {
                                d = 0.0;
                            } else if (i < fftLenReOnly / 2) {
                                d = epMultiplicator.values[i];
                            } else {
                                d = epMultiplicator.values[fftLenReOnly - i];
                            }
                            double mpPart = _drc2.mpAmount * mp.values[i];
                            // Each bin's phase is epAmount times multiplier times excess phase
                            // plus mpAmount times minimum phase.
                            phaseMix.values[i] = _drc2.epAmount * d * ep.values[i] + mpPart;
                        }
                        AudioUtil.checkSymmetricZeroMiddle(c, phaseMix.values, "apply_with_pr", sb);
                        phaseMix.exportWav(c, "_a_phaseMix_ReOnly" + (_epa_AppliedBy24 ? "used24" : ""), sr, SpectrumBuffer.FLAG_ALL, false, inoutDebugOrNull);
                        // The mixed phase is joined with the filter's minimum-phase magnitude into
                        // the complex result spectrum.
                        SpectrumBuffer resultFft = SpectrumBuffer.absPhaseToComplex2(c, _ep.minPhaseMagnitude, phaseMix);
                        result.resultFft = resultFft;
                        AudioUtil.checkSymmetricZeroMiddle(c, resultFft.values, "result.resultFFT", inoutDebugOrNull);
                        result.phase24 = AudioUtil.mapPow2ToF24(c, phaseMix.values, _ep.startBin, _lenPerOct24 + _ep.startBin - 1, _ep.freqStep, 5, "apply result");
                        inoutDebugOrNull.append("\n " + sb + "apply()-ENDE \n");
                    } catch (Exception e) {
                        FileUtils.logError(c, "DrcPhSettings", "47515 log=" + sb + "\n_INOUTdebugOrNull=" + inoutDebugOrNull + "\n\n", e);
                        inoutDebugOrNull.append("\n ERROR! Zugehoerige log:" + sb.append("\nEXCEPTION: " + (e.getMessage())) + "apply()-ENDE ");
                    }
                }
            }

            // Bit 0x800 gives truncatedIr zero-padded to the response length; bit 0x1000 gives the
            // response phase minus truncatedIr; with no bit set the response phase array itself is
            // used; bit 0x2000 keeps phase24 from the mix.
            if ((_tdMode & 0x800) != 0) {
                double[] phase = new double[_fr_fz.valuePhase.length];
                result.phase24 = phase;
                System.arraycopy(_ep.truncatedIr, 0, phase, 0, _ep.truncatedIr.length);
            } else if ((_tdMode & 0x1000) != 0) {
                double[] phase = new double[_fr_fz.valuePhase.length];
                result.phase24 = phase;
                for (int i = 0; i < _ep.truncatedIr.length; i++) {
                    phase[i] = _fr_fz.valuePhase[i] - _ep.truncatedIr[i];
                }
            } else if ((_tdMode & 0x2000) == 0) {
                result.phase24 = _fr_fz.valuePhase;
            }

            // Predicted requires result.resultFft, which only the mix sets; the spectrum is
            // blanked with NaN and the fdw phase is added to phase24 in place.
            if (_yv == ConvolutionMode2.FR_TD_PREDICTED) {
                Arrays.fill(((SpectrumBuffer) result.resultFft).values, Double.NaN);
                for (int i = 0; i < fdwFr.valuePhase.length; i++) {
                    ((double[]) result.phase24)[i] += fdwFr.valuePhase[i];
                }
            }
        }
        double[] epaDegLogPh = (double[]) result.phase24;
        // wrapPhase reads this copy and writes into phase24, so input and output never share an
        // array.
        double[] logPhaseClone = new double[epaDegLogPh.length];
        System.arraycopy(epaDegLogPh, 0, logPhaseClone, 0, epaDegLogPh.length);

        // After removing the phase bits, 0 gives wrapped phase, 1 keeps it unwrapped and 2 gives
        // group delay in ms; for example 0x2002 selects group delay, and any other value is only
        // logged.
        switch (_tdMode & ~0x3800) {
            case 0:
                Measurement.wrapPhase(logPhaseClone, (double[]) result.phase24);
                break;
            case 1:
                // Phase bleibt unverändert
                break;
            case 2:
                result.phase24 = FrequencyTable.groupDelayMs(logPhaseClone, _drcz.startIndex);
                break;
            default:
                FileUtils.logError(c, "ODC", "36844 _tdMode=" + _tdMode + " bzw. " + OneDrcFolder.describeTdMode(_tdMode), null);
        }
        inoutDebugOrNull.append("\n ...output  ph24:\n" + AudioUtil2.describeDoubleArray((double[]) result.phase24, 0, false, 3));

        // The soft reference lets the collector drop a cached result under memory pressure; the
        // key is the same sr string used for the lookup.
        r = new SoftReference<>(result);
        resultCache.put(sr + "", r);
        return result;
    }
}
