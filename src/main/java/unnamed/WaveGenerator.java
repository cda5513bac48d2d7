/*
 * Renders one channel of a signal generator into a caller-supplied double buffer, one call per
 * buffer, and records trigger sample indexes into a Vector. generateSegmented is the entry point
 * for a timed mode: it fills up to the end of each duration, asks the event listener for the next
 * settings and carries on. generateSamples picks a source by waveform number. The periodic sources
 * go through writeBursts, which lays out burst and silence periods from one cached burst, and
 * fillSamples computes the raw samples. Phase and position live in fields (pos, filter,
 * oscillator, burstBuffer, lastKey), so an instance must be called with consecutive buffers in
 * playback order.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

/**
 * Keeps the state that must persist from one buffer to the next, so one instance belongs to one
 * output channel.
 */
public final class WaveGenerator {

    /**
     * Its sample rate is used when a new filter or oscillator is built; timing, trigger spacing,
     * the sampler and the sweep come from settings instead.
     */
    public final SignalMixer defaults;
    public final SignalMixer settings;
    /**
     * The active settings; generateSegmented swaps in a fresh object at each segment boundary, so
     * references to the old one go stale.
     */
    public FrequencyGeneratorSettings params = new FrequencyGeneratorSettings();
    public short[] shortBuffer = null;
    /**
     * A cached single burst, rebuilt only when its length or lastKey no longer matches the current
     * parameters.
     */
    public double[] burstBuffer;
    public String lastKey;
    public int counter = 0;
    /**
     * Source arrays for waveform case 6, which also uses this object as its lock, so it must be
     * non-null before that case runs.
     */
    public AudioDeviceSelection resBuffer;

    /**
     * Holds the sine recurrence state (the last two samples and 2cos(omega)). It is created lazily
     * in generateSamples and replaced in writeBursts whenever the burst cache is rebuilt.
     */
    public BiquadFilter filter = null;
    public OscillatorState oscillator = null;
    /**
     * Sample position inside the current burst pattern. A negative value counts leading silence
     * still to skip, and generateSegmented resets it to 0 at each segment start.
     */
    public long pos = 0L;

    public WaveGenerator(SignalMixer genDefaults,
                         SignalMixer userGen) {
        this.defaults = genDefaults;
        this.settings = userGen;
    }

    /**
     * Only channelMode 1 with a positive duration is split into segments; every other case fills
     * the whole buffer in one call and returns its state.
     */
    public static PlayState generateSegmented(
            WaveGenerator generator, int idxSampleRel, long pos0, double[] _OUTSamples,
            Vector TRIG_REL_POSni, int nuriz, AudioEventListener2 audioEventServer, Context caller,
            String dbg
            ) {
        FrequencyGeneratorSettings gen = generator.params;

        if (gen.channelMode == 1 && gen.durationMs > 0.0) {
            int idxSoFar = 0;
            while (true) {
                double sampleRate = generator.settings.sampleRateHz;
                FrequencyGeneratorSettings current = generator.params;
                // Segment length in samples, e.g. 48000 Hz and 250 ms give 12000. Subtracting pos
                // leaves what remains of the current segment.
                long posSoll = (int) (sampleRate * current.durationMs / 1000.0);
                long nZero = posSoll - generator.pos;
                // When the rest of the segment does not fit, the buffer is filled to its end and
                // pos carries the remainder to the next call. For example, with a 4096-sample
                // buffer, idxSoFar 0 and pos 10000, the remaining 2000 samples fit, so nZro2
                // becomes 2000.
                if (idxSoFar + nZero > _OUTSamples.length) {
                    return generator.generateSamples(pos0, idxSoFar, _OUTSamples.length, 1,
                            _OUTSamples, TRIG_REL_POSni, nuriz, caller, "setOneWGSamples2_1 by ".concat(dbg));
                }
                int nZro2 = idxSoFar + (int) nZero;
                // Passing the settings' sampleRateFactor here, rather than 1, lets mode 2 trim the
                // segment's last burst at a zero crossing. The partial fill above always passes 1.
                generator.generateSamples(pos0, idxSoFar, nZro2, current.sampleRateFactor,
                        _OUTSamples, TRIG_REL_POSni, nuriz, caller, "setOneWGSamples2_2 by ".concat(dbg));

                // The listener receives the finished settings wrapped in a Vector, and its first
                // returned element becomes the settings for the next segment.
                Vector nSyn = new Vector<>();
                nSyn.add(generator.params);
                generator.params = (FrequencyGeneratorSettings) audioEventServer
                        .createProcessors(generator.params.tag, nSyn, 2).get(0);

                // Checked on the replacement settings, so the buffer keeps whatever was written up
                // to the segment end.
                if (generator.params.enabledFlag) {
                    return PlayState.FINITE_WAVE_ENDED;
                }
                // pos0 moves on by a full segment, and pos restarts at 0 so the next segment
                // begins at the start of a burst period.
                pos0 += posSoll;
                generator.pos = 0L;
                idxSoFar = nZro2;
            }
        }
        return generator.generateSamples(pos0, 0, _OUTSamples.length, 1,
                _OUTSamples, TRIG_REL_POSni, nuriz, caller, "setOneWGSamples2_3 by ".concat(dbg));
    }

    /**
     * Writes the range idxSampleRel up to nuriz (exclusive) as bursts of burstDutyMs followed by
     * burstSilenceMs of untouched output. forceBeep is handed to fillSamples as its zero-crossing
     * mode.
     */
    public final void writeBursts(long pos0, int idxSampleRel, int nuriz, int forceBeep, double[] _OUTSamples,
                                  Vector TRIG_REL_POSni, Context caller, String dbg) {
        final long pos0_Speichereamanfang = this.pos;

        // This text is only emitted by the catch block below, as context for the logged error.
        final StringBuffer print = new StringBuffer(
                new StringBuilder("add*(_OUTsamples[").append(_OUTSamples.length).append("]) pos=").append(this.pos).append(" "));
        try {
            // Negative pos means silence is still pending. With pos -100 and nuriz 4096, pos
            // becomes 0 and writing starts at index 100. With pos -5000, pos becomes -904 and
            // nothing is written.
            if (this.pos < 0L) {
                long posEnd = this.pos + nuriz;
                if (0L >= posEnd) {
                    this.pos = posEnd;
                    print.append(" nZro=0 = nur Schweigen. ENDE bei pos=" + this.pos + " RETURN");
                    return;
                }
                // leading silence is skipped, output starts later in the buffer
                this.pos = 0L;
                idxSampleRel = (int) (0L - pos0_Speichereamanfang);
                print.append(" nZro=0 = Anfang mit Schweigen. Danach: pos=" + this.pos + " ");
            }
            FrequencyGeneratorSettings gen = params;
            double burstSound = gen.burstDutyMs;
            double T = gen.burstSilenceMs + burstSound;
            // A zero period means a continuous tone: samples go straight into the output with
            // trigger detection on, and there is no burst cache.
            if (T == 0.0) {
                fillSamples(pos0, _OUTSamples, idxSampleRel, nuriz - idxSampleRel, forceBeep,
                        TRIG_REL_POSni, true, caller);
                this.pos += (long) (nuriz - idxSampleRel);
                print.append(" danach: pos=" + this.pos + " trigger[" + TRIG_REL_POSni.size() + "] RETURN");
                return;
            }
            double faktor2 = settings.sampleRateHz;
            // Period and burst length in samples, e.g. 10 ms of sound plus 40 ms of silence at
            // 48000 Hz give 2400 and 480.
            int T_zeit = (int) (T / 1000.0 * faktor2);
            int length = (int) (burstSound / 1000.0 * faktor2);

            // Rounded down to even because the sine path writes samples in pairs, e.g. 481 becomes
            // 480.
            int soll = length - length % 2;

            // The key changes with frequency, waveform and mode, so any of them forces a rebuild.
            // A mode other than 1 or 2 throws, and the catch below logs it with nothing more
            // written.
            StringBuilder keyBuilder = new StringBuilder("f").append(params.frequency).append(" w")
                    .append(FrequencyGeneratorSettings.waveformName(params.waveform)).append(" s");
            int mode = params.sampleRateFactor;
            String modeName;
            if (mode == 1) {
                modeName = "NONE";
            } else if (mode == 2) {
                modeName = "NULLDURCHGANG";
            } else {
                throw new NullPointerException();
            }
            String key = keyBuilder.append(modeName).toString();

            boolean reuseStellungsTest = (burstBuffer != null && burstBuffer.length == soll &&
                    key.equals(lastKey));
            if (!reuseStellungsTest) {
                burstBuffer = new double[soll];
                lastKey = key;

                // A new filter makes each cached burst start at the same phase. It also replaces
                // the filter that generateSamples set up, and burst rendering passes no trigger
                // vector.
                filter = new BiquadFilter(params.frequency, defaults.sampleRateHz);
                fillSamples(0L, burstBuffer, 0, soll, params.sampleRateFactor, null, false, caller);
                print.append(" new burst[" + burstBuffer.length + "]. period=" + T_zeit + " diff="
                        + (T_zeit - burstBuffer.length) + " ");
            }

            // The cast applies to pos before the modulo.
            print.append(" rel.pos=" + (int) this.pos % T_zeit + "/" + T_zeit + " ");

            // position lies in the silence after a burst: skip to the next period
            long posNow = this.pos;
            // When the phase within the period is past the burst, skip ahead to the next period
            // start. For example, period 2400, burst 480 and pos 1000 skip min(nuriz, 1400)
            // samples.
            if ((int) posNow % T_zeit >= burstBuffer.length) {
                int divis = Math.min(nuriz, T_zeit - (int) posNow % T_zeit);
                if (divis < 0) divis = 0;

                this.pos += (long) divis;
                idxSampleRel += divis;
                print.append("_" + divis + "_");
                if (idxSampleRel == nuriz) {
                    print.append(" ENDE schon in Schweigen vor erstem Burst pos=" + this.pos + " trigger["
                            + TRIG_REL_POSni.size() + "] RETURN");
                    return;
                }
            }

            // Integer division plus two leaves room for a partial period at the start and at the
            // end, e.g. nuriz 4096 and period 2400 give 3 iterations.
            int nBursts = nuriz / T_zeit + 2;
            for (int i = 0; i < nBursts; i++) {

                int idxSampleRel3 = (int) this.pos % T_zeit;

                // Set only when the first iteration lands inside a burst. That burst is then
                // resumed from its offset, e.g. offset 300 of 480 copies the last 180 samples, and
                // no trigger is recorded for it.
                int nucond = (i == 0 && idxSampleRel3 != 0 && idxSampleRel3 < burstBuffer.length) ?
                        1 : 0;

                // Clipped to the output space still free and never negative. Note that arraycopy
                // overwrites the output here rather than adding to it.
                int count = Math.min(nuriz - idxSampleRel,
                        (nucond != 0 ?
                                (burstBuffer.length - idxSampleRel3) :
                                burstBuffer.length)
                );
                count = Math.max(0, count);

                if (nucond != 0) {
                    System.arraycopy(burstBuffer, idxSampleRel3, _OUTSamples, idxSampleRel, count);
                } else {
                    System.arraycopy(burstBuffer, 0, _OUTSamples, idxSampleRel, count);

                    // The trigger index is placed two waveform periods before the burst start,
                    // e.g. 48000 Hz at 1000 Hz gives 96 samples earlier. It can be negative near
                    // the buffer start.
                    TRIG_REL_POSni.add(Integer.valueOf(idxSampleRel
                            - (int) (settings.sampleRateHz * 2 / params.frequency)));
                    print.append("^");
                }
                // The marker depends on whether the first copied sample is non-zero, and only
                // shows up in the error log.
                print.append((_OUTSamples[idxSampleRel] == 0.0 ? "" : "!"));
                if (nucond != 0)
                    print.append("(" + idxSampleRel3 + ")~");
                else
                    print.append("~~~");

                print.append(count + "~");

                this.pos += (long) count;
                idxSampleRel += count;

                // silence after the burst
                count = Math.min(nuriz - idxSampleRel, T_zeit - burstBuffer.length);
                count = Math.max(0, count);

                this.pos += (long) count;
                idxSampleRel += count;
                print.append("_" + count + "_");
                if (idxSampleRel == nuriz) {
                    print.append(" ENDE" + " bei iBurst=" + i + " pos=" + this.pos + " trigger["
                            + TRIG_REL_POSni.size() + "] RETURN");
                    return;
                }
            }
        } catch (Exception e) {
            FileUtils.logError(caller, "WaveGenerator", new StringBuilder("45345 _caller=").append(dbg).append(" _OUTsamples.length=").append(_OUTSamples.length)
                            .append(" pos0=").append(pos0_Speichereamanfang).append(" pos=").append(this.pos)
                            .append(" nZro=0 idxSampleRel=").append(idxSampleRel).append(" dbg=").append(print)
                            .toString(), e);
        }
    }

    /**
     * For the sine, relNullpos 2 trims the tail to a zero crossing, and waveRegelkreisJa selects
     * the branch that also collects triggers. Waveforms 2 and 3 hand the range to the oscillator.
     */
    public final void fillSamples(
            long pos0,
            double[] _OUTsamples, int offset, int _laenge,
            int relNullpos,
            Vector TRIG_REL_POSni, boolean waveRegelkreisJa, Context caller) {
        int kind = params.waveform - 1;
        if (kind != 0) {
            if (kind == 1) {
                oscillator.generate(_OUTsamples, offset, _laenge);
                return;
            }
            if (kind == 2) {
                oscillator.generate(_OUTsamples, offset, _laenge);
                return;
            }
            if (kind == 3) {
                // Minimum distance between two triggers, e.g. 48000 / 100 slots gives 480 samples.
                int nmax = settings.sampleRateHz / settings.bufferSlots;
                WaveTableState stream = settings.sampler;
                // This wave-table path fills the whole array from index 0, whatever offset and
                // _laenge say.
                int n = _OUTsamples == null ? 0 : _OUTsamples.length;

                for (int xLW = 0; xLW < n; xLW++) {
                    double[] sweep = (double[]) stream.sweep;
                    // Wrapping the index before each read makes the table repeat endlessly, and
                    // the index persists in the shared sampler.
                    stream.ipos = stream.ipos % sweep.length;
                    double _akt = sweep[stream.ipos];
                    _OUTsamples[xLW] = _akt;
                    if (TRIG_REL_POSni != null) {

                        long posen = pos0 + xLW;

                        // Mode 1 triggers when the level is crossed upward, mode 2 when it is
                        // crossed downward. The index before the crossing is recorded, and its
                        // absolute position blocks new triggers for nmax samples.
                        if (posen > stream.lastImpulsPos + nmax && xLW > 0) {
                            int triggerMode = AudioDataHolder.triggerMode;
                            double level = AudioDataHolder.scaleFactor;
                            if (triggerMode == 1 && _OUTsamples[xLW - 1] <= level && _akt > level
                                    || triggerMode == 2 && _OUTsamples[xLW - 1] >= level && _akt < level) {
                                TRIG_REL_POSni.add(Integer.valueOf(xLW - 1));
                                stream.lastImpulsPos = posen - 1L;
                            }
                        }
                    }
                    stream.ipos++;
                }
            }
        } else {
            int n = _laenge - _laenge % 2;
            if (n > 0 && !waveRegelkreisJa) {
                BiquadFilter f = filter;
                // The last pair start, bounded so offset + 1 stays inside the array. For a
                // 480-sample burst buffer from offset 0 it is 478.
                int last = Math.min(n + offset, _OUTsamples.length - 2);
                // A pending filter first emits its two stored samples, and the recurrence then
                // continues from them.
                if (f.pending) {
                    f.pending = false;
                    _OUTsamples[offset] = f.current;
                    _OUTsamples[offset + 1] = f.next;
                    offset += 2;
                }
                // sine by recurrence: s[n+1] = 2cos(w) * s[n] - s[n-1]
                for (; offset <= last; offset += 2) {
                    double coefficient = f.coefficient;
                    double previous = f.next;
                    // Each pass makes two samples from the stored pair: value = c*next - current,
                    // then c*value - next. Both are added to the output.
                    double value = coefficient * previous - f.current;
                    f.current = value;
                    _OUTsamples[offset] += value;
                    _OUTsamples[offset + 1] += f.next = coefficient * value - previous;
                }
                if (relNullpos == 2) {
                    // cut the tail at the earliest zero crossing within the last half period
                    int halfPeriod = (int) (f.sampleRate / (f.frequency * 2.0));
                    int cut = last;
                    for (int j = last; j > 0 && j > last - halfPeriod; j--) {
                        if (_OUTsamples[j] * _OUTsamples[j + 1] < 0.0) {
                            cut = j;
                        }
                    }
                    for (int j = cut + 1; j <= last + 1; j++) {
                        _OUTsamples[j] = 0.0;
                    }
                }
            } else if (n > 0) {
                // This branch is taken for continuous output, where trigger positions are needed.
                int minDistance = settings.sampleRateHz / settings.bufferSlots;
                BiquadFilter f = filter;
                try {
                    int last = Math.min(n + offset - 2, _OUTsamples.length - 2);
                    for (; offset <= last; offset += 2) {
                        double coefficient = f.coefficient;
                        double previous = f.next;
                        double value = coefficient * previous - f.current;
                        f.current = value;
                        _OUTsamples[offset] += value;
                        int odd = offset + 1;
                        double nextValue = _OUTsamples[odd] + (f.next = coefficient * value - previous);
                        _OUTsamples[odd] = nextValue;
                        long posen = pos0 + offset;
                        // Triggers are checked once per pair, and the recorded index is the pair's
                        // first sample.
                        if (posen > f.lastTriggerPos + minDistance) {
                            int triggerMode = AudioDataHolder.triggerMode;
                            double level = AudioDataHolder.scaleFactor;
                            // A crossing from the sample before the pair into it, or inside the pair.
                            if (triggerMode == 1 && (previous <= level && _OUTsamples[offset] > level || _OUTsamples[offset] <= level && nextValue > level)
                                    || triggerMode == 2 && (previous >= level && _OUTsamples[offset] < level || _OUTsamples[offset] >= level && nextValue < level)) {
                                TRIG_REL_POSni.add(Integer.valueOf(offset));
                                f.lastTriggerPos = posen;
                            }
                        }
                    }
                    // Same tail trimming as the branch without triggers.
                    if (relNullpos == 2) {
                        int halfPeriod = (int) (f.sampleRate / (f.frequency * 2.0));
                        int cut = last;
                        for (int j = last; j > 0 && j > last - halfPeriod; j--) {
                            if (_OUTsamples[j] * _OUTsamples[j + 1] < 0.0) {
                                cut = j;
                            }
                        }
                        for (int j = cut + 1; j <= last + 1; j++) {
                            _OUTsamples[j] = 0.0;
                        }
                    }
                } catch (Exception e) {
                    FileUtils.logError(caller, "de0", "43567 ", e);
                }
            }
        }
    }

    /**
     * Returns PLAYING_NOT_FINISHED unless the log sweep has reached its end. sweepLength is only
     * used to build the sweep.
     */
    public final PlayState generateSamples(long pos0, int idxSampleRel, int nReq,
                                           int waveforn10Regelkreis, double[] _OUTSamples, Vector TRIG_REL_POSni,
                                           int sweepLength, Context caller,
                                           String dbg) {
        PlayState ret = PlayState.PLAYING_NOT_FINISHED;

        // kind 0 sine, 1 square, 2 triangle, 3 noise, 4/5 log sweeps, 6 WAV with delay, 7 fed samples
        switch (params.waveform - 1) {
            case 0: {
                // Created on first use. From then on, frequency changes are applied to it in
                // place.
                if (filter == null) {
                    filter = new BiquadFilter(params.frequency,
                            defaults.sampleRateHz);
                }
                BiquadFilter f = filter;
                double frequency = params.frequency;
                if (f.frequency != frequency) {
                    // keep the phase of the running sine when the frequency changes
                    f.frequency = frequency;
                    // e.g. 1000 Hz at 48000 Hz gives omega ≈ 0.1309 and a coefficient ≈ 1.983.
                    double omega = frequency * 6.283185307179586 / f.sampleRate;
                    f.coefficient = Math.cos(omega) * 2.0;
                    // acos only yields 0 to π and treats current as a unit-amplitude cosine. A
                    // rising wave (next > current) lies in the second half of the cycle, so the
                    // phase is mirrored to 2π minus it.
                    double phase = Math.acos(f.current);
                    if (f.next > f.current) {
                        phase = 6.283185307179586 - phase;
                    }
                    // Both stored samples are recomputed at the recovered phase, so the next step
                    // uses the new omega without a jump.
                    f.current = Math.cos(phase);
                    f.next = Math.cos(omega + phase);
                }
                writeBursts(pos0, idxSampleRel, nReq, waveforn10Regelkreis, _OUTSamples, TRIG_REL_POSni, caller,
                        "setOneWGSamplesSub_2 by ".concat(dbg));
                break;
            }
            case 1: {
                // Created with type 2 on first use. phaseStep is in cycles per sample, e.g. 440 /
                // 48000 ≈ 0.00917.
                if (oscillator == null) {
                    oscillator = new OscillatorState(params.frequency,
                            defaults.sampleRateHz, 2);
                }
                OscillatorState osc = oscillator;
                double frequency = params.frequency;
                if (osc.frequency != frequency) {
                    osc.frequency = frequency;
                    osc.phaseStep = frequency / osc.sampleRate;
                }
                writeBursts(pos0, idxSampleRel, nReq, waveforn10Regelkreis, _OUTSamples, TRIG_REL_POSni, caller,
                        "setOneWGSamplesSub_3 by ".concat(dbg));
                break;
            }
            case 2: {
                // Same as the case above but with oscillator type 3. Whichever of these two cases
                // runs first creates the shared oscillator field.
                if (oscillator == null) {
                    oscillator = new OscillatorState(params.frequency,
                            defaults.sampleRateHz, 3);
                }
                OscillatorState osc = oscillator;
                double frequency = params.frequency;
                if (osc.frequency != frequency) {
                    osc.frequency = frequency;
                    osc.phaseStep = frequency / osc.sampleRate;
                }
                writeBursts(pos0, idxSampleRel, nReq, waveforn10Regelkreis, _OUTSamples, TRIG_REL_POSni, caller,
                        "setOneWGSamplesSub_4 by ".concat(dbg));
                break;
            }
            case 3: {
                // The table lives in the shared settings and is sized from params.sweepLength on
                // first use.
                if (settings.sampler == null) {
                    settings.sampler = new WaveTableState(
                            params.sweepLength);
                }
                writeBursts(pos0, idxSampleRel, nReq, waveforn10Regelkreis, _OUTSamples, TRIG_REL_POSni, caller,
                        "setOneWGSamplesSub_1 by ".concat(dbg));
                break;
            }
            case 4:
            case 5: {
                // The sweep is built once from the stored preferences and then read from where the
                // previous buffer stopped.
                if (settings.effect == null) {
                    double sweepSeconds = SetupPreferenceActivity.getLogsweepDuration(caller);
                    double sweepStartFrequency = SetupPreferenceActivity.getLogsweepStartHz(caller);
                    double sweepEndFrequency = SetupPreferenceActivity.getLogsweepEndHz(caller);
                    settings.effect = LogSweepGenerator.getInstance(sweepSeconds, sweepStartFrequency,
                            sweepEndFrequency, sweepLength, caller);
                }
                LogSweepGenerator logSweep = settings.effect;
                // The sweep is added from output index 0, not from idxSampleRel, and stops early
                // if the sweep runs out.
                int length = _OUTSamples.length;
                int remaining = logSweep.sweepBuffer.length - logSweep.pos;
                int min = Math.min(length, remaining);
                int idx = 0;
                while (idx < min) {
                    try {
                        _OUTSamples[idx] += logSweep.sweepBuffer[logSweep.pos++];
                        idx++;
                    } catch (Exception e) {
                        FileUtils.logError(caller, "LogSweepGenerator", new StringBuilder("13342 remaining=").append(remaining).append(" posSweep=")
                                        .append(logSweep.pos).append("sweep.len=").append(logSweep.sweepBuffer.length)
                                        .append(" _OUTSamples.len=").append(length).toString(), e);
                        break;
                    }
                }
                LogSweepGenerator current = settings.effect;
                // Once the read position reaches the end, every later call also reports
                // LOGSWEEP_DONE and adds nothing.
                if (current.pos == current.sweepBuffer.length) {
                    ret = PlayState.LOGSWEEP_DONE;
                }
                break;
            }
            case 6: {
                AudioDeviceSelection wave = resBuffer;
                int sampleRate = settings.sampleRateHz;
                FrequencyGeneratorSettings gen = params;
                // Locked so the index updates do not interleave with other users of the same
                // object. If either array is missing, the buffer is left unchanged.
                synchronized (wave) {
                    try {
                        if (wave.speakers == null || wave.microphones == null) {
                            break;
                        }
                        // The delay is in samples, e.g. 5 ms at 48000 Hz gives 240. The indexes
                        // are realigned only when their difference no longer matches it.
                        int delay = (int) (gen.balanceGain * sampleRate / 1000.0);
                        if (wave.micIndex != wave.speakerIndex - delay) {
                            // A negative delay starts the speaker array late; otherwise the
                            // microphone array starts late, at -delay.
                            if (delay < 0) {
                                wave.speakerIndex = delay;
                                wave.micIndex = 0;
                            } else {
                                wave.speakerIndex = 0;
                                wave.micIndex = -delay;
                            }
                        }
                        final double PiViertel = Math.PI / 4.D;
                        // Both gains come to about 0.5, and a negative or past-the-end index
                        // contributes silence.
                        double gainLeft = Math.cos(PiViertel) * 0.7071;
                        double gainRight = Math.sin(PiViertel) * 0.7071;
                        for (; idxSampleRel < _OUTSamples.length; idxSampleRel++) {
                            int posRight = wave.micIndex;
                            double sampleRight = 0.0;
                            if (posRight >= 0) {
                                double[] right = (double[]) wave.microphones;
                                if (posRight < right.length) {
                                    sampleRight = right[posRight] * gainRight;
                                }
                            }
                            int posLeft = wave.speakerIndex;
                            double sampleLeft = 0.0;
                            if (posLeft >= 0) {
                                double[] left = (double[]) wave.speakers;
                                if (posLeft < left.length) {
                                    sampleLeft = left[posLeft] * gainLeft;
                                }
                            }
                            _OUTSamples[idxSampleRel] = sampleRight + sampleLeft + _OUTSamples[idxSampleRel];
                            posLeft++;
                            wave.speakerIndex = posLeft;
                            posRight++;
                            wave.micIndex = posRight;
                            // loop the resource unless it is played only once
                            if (gen.channelMode != 3) {
                                // The restart waits for whichever array started late to reach its
                                // end, so the delay is kept across loops.
                                if (delay < 0 && posLeft == ((double[]) wave.speakers).length) {
                                    wave.speakerIndex = delay;
                                    wave.micIndex = 0;
                                } else if (delay >= 0 && posRight == ((double[]) wave.microphones).length) {
                                    wave.speakerIndex = 0;
                                    wave.micIndex = -delay;
                                }
                            }
                        }
                    } catch (Exception e) {
                        FileUtils.logError(caller, "WavGenFromRes", "56378 ", e);
                    }
                    // This break sits inside the synchronized block and leaves the switch, so case
                    // 7 is not reached.
                    break;
                }
            }
            case 7: {
                FrequencyGeneratorSettings gen = params;
                // The read position lives in the holder, so it carries over between buffers.
                TypedHolder2 pointer = gen.pcSettings;
                String dbg1 = "setOneWGSamplesSub_5 by ".concat(dbg);
                SpectrumBuffer playMe = (SpectrumBuffer) pointer.data;
                try {
                    int mode = gen.channelMode;
                    // channelMode 3 plays the samples once and stops at their end; mode 1 loops
                    // back to index 0; any other mode adds nothing.
                    if (mode == 3) {
                        while (idxSampleRel < _OUTSamples.length) {
                            int index = pointer.position;
                            double[] samples = playMe.values;
                            if (index >= samples.length) {
                                break;
                            }
                            _OUTSamples[idxSampleRel] += samples[index];
                            idxSampleRel++;
                            pointer.position = index + 1;
                        }
                        break;
                    }
                    if (mode == 1) {
                        for (; idxSampleRel < _OUTSamples.length; idxSampleRel++) {
                            int index = pointer.position;
                            double[] samples = playMe.values;
                            if (index >= samples.length) {
                                index = 0;
                            }
                            pointer.position = index;
                            _OUTSamples[idxSampleRel] += samples[index];
                            pointer.position = index + 1;
                        }
                    }
                    break;
                } catch (Exception e) {
                    FileUtils.logErrorLimited(caller, "WavGenDoublePtr", new StringBuilder("56178 _caller=").append(dbg1).append(" ")
                                    .append("_OUTSamples[" + _OUTSamples.length + "]")
                                    .append(" playMe=").append(playMe == null ? "NULL" : playMe.describe()).toString(), e, "56178", 3);
                    break;
                }
            }
            default:
                break;
        }
        return ret;
    }
}
