/*
 * Mixes several WaveGenerator sources into one interleaved 16-bit buffer. setSources builds one
 * generator per settings entry. getNextSamples is then called once per buffer: it zero-fills the
 * output and rewinds the sources when a new track starts. Each active source generates mono
 * samples and has its level cut if the running left or right peak sum would pass 32767. Each
 * source is then rendered through mixWaveform and added in. Both methods lock the instance, so the
 * sources cannot change during a mix.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public final class SignalMixer {
    public static final SignalMixer INSTANCE = new SignalMixer();

    public WaveTableState sampler;

    /**
     * Used by mixWaveform for delay lengths and copied into the log sweep; rates below 8000 are
     * logged but still used.
     */
    public int sampleRateHz;

    /**
     * True from a new-track request until every active source reports a finished state; while it
     * is false and no new track is requested, only zeros are written.
     */
    public boolean playing;

    public Vector sources = new Vector();

    public int channelCount = 2;
    public int bufferSlots = 10;
    /**
     * Optional log sweep. When set, it is rebuilt at a new track only if its stored preferences
     * changed, and its position is rewound to 0 when playback finishes.
     */
    public LogSweepGenerator effect = null;

    public SignalMixer() {
    }

    public SignalMixer(Context context, int sampleRateInHz) {
        this.sampleRateHz = sampleRateInHz;
        if (this.sampleRateHz < 8000) {
            FileUtils.logError(context, "WaveGeneratorHolder", "Error 39472 _sampleRateInHz=" + sampleRateInHz, null);
        }
    }

    /**
     * Locks the class, not the instance that getNextSamples and setSources lock. Every caller gets
     * INSTANCE with the sample rate passed most recently.
     */
    public static synchronized SignalMixer getInstance(Context context, int sampleRateInHz) {
        SignalMixer waveGeneratorHolder = INSTANCE;
        waveGeneratorHolder.sampleRateHz = sampleRateInHz;
        if (waveGeneratorHolder.sampleRateHz < 8000) {
            FileUtils.logError(context, "WaveGeneratorHolder", "Error 39475 _sampleRateInHz=" + sampleRateInHz, null);
        }
        return waveGeneratorHolder;
    }

    /**
     * Writes one source into target as interleaved frames of speakerEntries.length samples, one
     * frame per input sample scaled by maxNumber, then flips left or right polarity. An exception
     * is logged at a limited rate and leaves target partly written.
     */
    public static void mixWaveform(short[] target, double[] waveformSamples, double maxNumber, int sampleRateInHz, WaveGenerator wg) {
        try {
            SpeakerEntry[] speakerEntries = (SpeakerEntry[]) wg.params.channelSet.extra;

            boolean polarity180L = wg.params.polarity180L;
            boolean polarity180R = wg.params.polarity180R;
            double delayRlInMs = wg.params.delayRl;

            boolean isEqual = target.length % speakerEntries.length == 0;
            AudioUtil2.checkAssertion("35644 " + target.length + "%" + speakerEntries.length + "!= 0", isEqual);

            if (delayRlInMs != 0 && speakerEntries.length == 2) {
                int timeoutInMs = 30;
                // Length of the delay ring: 30 ms of samples plus the block length plus 5000, so
                // 48000 Hz and a 2048-sample block give 1440 + 2048 + 5000 = 8488. The ring is
                // allocated on the first delayed call only, so its length stays fixed after that.
                int delayInSamples = sampleRateInHz * timeoutInMs / 1000 + target.length + 5000;

                // ring buffer from which the delayed channel is read
                if (wg.shortBuffer == null) {
                    wg.shortBuffer = new short[delayInSamples];
                }

                int timeoutInSamples = (int) (sampleRateInHz * delayRlInMs / 1000.0);
                timeoutInSamples = Math.abs(timeoutInSamples);
                // The read position trails the write position by the delay and is taken before
                // this block is written; 2 ms at 48000 Hz is 96 samples, and a negative result
                // wraps into the ring below.
                int readCounter = wg.counter - timeoutInSamples;

                for (int i = 0; i < waveformSamples.length; i++) {
                    // Ring samples are stored already scaled by maxNumber, so the delayed side
                    // multiplies only by its balance factor.
                    wg.shortBuffer[wg.counter++] = (short) (maxNumber * waveformSamples[i]);
                    wg.counter = wg.counter % delayInSamples;
                }

                if (readCounter < 0) {
                    readCounter = delayInSamples + readCounter;
                }

                boolean lOnly = !ChannelFileUtil.channelsMatch(wg.params.channelSet.getChannels(), new AudioChannelConfig(false, new Channel[]{Channel.FL, Channel.FR}).getChannels());
                AudioUtil2.checkAssertion("35647 " + target.length + "%" + speakerEntries.length + "!= 0", lOnly);
                // A negative delay delays the left channel and keeps the right one live, and a
                // positive delay does the reverse. Left is scaled by the cosine balance value and
                // right by the sine.
                boolean leftDelayed = delayRlInMs < 0;
                double balanceFactorL = wg.params.getBalanceValues().cosine;
                double balanceFactorR = wg.params.getBalanceValues().sine;

                if (leftDelayed) {
                    for (int i = 0; i < waveformSamples.length; i++) {
                        target[2 * i] = (short) (wg.shortBuffer[readCounter] * balanceFactorL);
                        target[2 * i + 1] = (short) (waveformSamples[i] * maxNumber * balanceFactorR);
                        readCounter = (readCounter + 1) % delayInSamples;
                    }
                } else {
                    for (int i = 0; i < waveformSamples.length; i++) {
                        target[2 * i] = (short) (waveformSamples[i] * maxNumber * balanceFactorL);
                        target[2 * i + 1] = (short) (wg.shortBuffer[readCounter] * balanceFactorR);
                        readCounter = (readCounter + 1) % delayInSamples;
                    }
                }
            } else {

                // Each channel gets gain times maxNumber times the sample: gains 1.0 and 0.5 with
                // maxNumber 10000 and sample 0.5 give 5000 and 2500.
                for (int i = 0; i < waveformSamples.length; i++) {
                    for (int c = 0; c < speakerEntries.length; c++) {
                        target[speakerEntries.length * i + c] = (short) (speakerEntries[c].gain * maxNumber * waveformSamples[i]);
                    }
                }
            }

            // Even indices are treated as left and odd as right; -32768 stays -32768 because the
            // narrowing cast wraps.
            if (polarity180L) {
                for (int i = 0; i < target.length; i += 2) {
                    target[i] *= -1;
                }
            }

            if (polarity180R) {
                for (int i = 1; i < target.length; i += 2) {
                    target[i] *= -1;
                }
            }

        } catch (Exception e) {
            FileUtils.logErrorLimited(null, "WaveGeneratorHolder", "26435 ", e, "26435", 10);
        }
    }

    public final synchronized PlayState getNextSamples(
            int ignoredSampleRateInHz, long ignoredSam, short[] b, Vector channelBuffers, int currentPositionInTrack,
            boolean shouldStartNewTrack, AudioEventListener2 audioEventListener, Context context, String md5Text) {

        Arrays.fill(b, (short) 0);
        if (shouldStartNewTrack || playing) {
            double ml = 0.;
            double mr = 0.;

            PlayState state = PlayState.PLAYING_NOT_FINISHED;
            boolean allFinished = true;

            if (shouldStartNewTrack) {
                playing = true;
                if (effect != null) {
                    double durationSec = SetupPreferenceActivity.getLogsweepDuration(context);
                    double startFreq = SetupPreferenceActivity.getLogsweepStartHz(context);
                    double endFreq = SetupPreferenceActivity.getLogsweepEndHz(context);
                    // The sweep is rebuilt only when its duration, start, end or sample rate
                    // differs from the stored values.
                    if (effect.paramsChanged(durationSec, startFreq, endFreq, sampleRateHz)) {
                        effect.durationSec = durationSec;
                        effect.startFreq = startFreq;
                        effect.endFreq = endFreq;
                        effect.sampleRate = sampleRateHz;
                        effect.generateSweep(context);
                    }
                }
                for (Iterator iterator = sources.iterator(); iterator.hasNext(); ) {
                    ((WaveGenerator) iterator.next()).pos = 0L;
                }
            }

            for (Iterator iterator1 = sources.iterator(); iterator1.hasNext();) {
                WaveGenerator wg = (WaveGenerator) iterator1.next();

                // Sources whose enabledFlag is true are skipped and do not affect allFinished.
                if (wg.params.enabledFlag)
                    continue;

                // Generates one mono sample per output frame: a 2048-slot buffer with two speaker
                // entries gives 1024 samples.
                double[] samples = new double[b.length / ((SpeakerEntry[]) wg.params.channelSet.extra).length];

                state = WaveGenerator.generateSegmented(wg, ignoredSampleRateInHz, ignoredSam, samples, channelBuffers, currentPositionInTrack, audioEventListener, context, "getNextSamples by " + md5Text);

                Set stateset = EnumSet.of(PlayState.FINITE_WAVE_ENDED, PlayState.LOGSWEEP_DONE);
                boolean stateDone = stateset.contains(state);
                // allFinished stays true only while each processed source returns
                // FINITE_WAVE_ENDED or LOGSWEEP_DONE. If no source is processed, playing turns
                // false and the initial PLAYING_NOT_FINISHED is returned.
                allFinished = allFinished & stateDone;
                double mx = 32757.0 * wg.params.amplitude;
                double gainL = 0.0;
                for (SpeakerEntry entry : (SpeakerEntry[]) wg.params.channelSet.extra) {
                    if (entry.channel == Channel.FL) {
                        gainL = entry.gain;
                        break;
                    }
                }
                double mxl = mx * gainL;
                double gainR = 0.0;
                for (SpeakerEntry entry : (SpeakerEntry[]) wg.params.channelSet.extra) {
                    if (entry.channel == Channel.FR) {
                        gainR = entry.gain;
                        break;
                    }
                }
                double mxr = mx * gainR;
                double levelScale = 1.0;
                if (mxl + ml > 32767) {
                    FileUtils.logErrorLimited(null, "WaveGeneratorHolder", "93564 L Uebersteuert volume(L,R)=" + mxl + "," + mxr + " sum(L,R)=" + ml + "," + mr + " " + sources, null, "93564", 5);
                    // Checks headroom against the peaks summed from earlier sources. With ml 20000
                    // and mxl 16378.5, the total 36378.5 passes 32767, so levelScale becomes 12766
                    // / 16378.5, about 0.78. The smaller of the left and right factors scales the
                    // whole source.
                    levelScale = Math.min(levelScale, (32767 - ml - 1) / mxl);
                    mxl = 32767 - ml - 1;
                }
                if (mxr + mr > 32767) {
                    FileUtils.logErrorLimited(null, "WaveGeneratorHolder", "93565 R Uebersteuert volume(L,R)=" + mxl + "," + mxr + " sum(L,R)=" + ml + "," + mr + " " + sources, null, "93565", 5);
                    levelScale = Math.min(levelScale, (32767 - mr - 1) / mxr);
                    mxr = 32767 - mr - 1;
                }
                ml += mxl;
                mr += mxr;
                short[] buffer = new short[b.length];
                // Each source renders into its own zeroed buffer, so the polarity flips touch only
                // that source.
                mixWaveform(buffer, samples, mx * levelScale, sampleRateHz, wg);

                for (int k = 0; k < b.length; k++) {
                    // Compound addition on shorts wraps on overflow; the headroom budget above
                    // keeps the sums in range.
                    b[k] += buffer[k];
                }

            }
            // Once all sources have finished, playing is cleared and the sweep is rewound, so
            // later calls write zeros until a new track is requested.
            if (playing && allFinished) {
                playing = false;
                if (effect != null) {
                    effect.pos = 0;
                }
            }
            if (!allFinished)
                return PlayState.PLAYING_NOT_FINISHED;
            return state;
        }
        return PlayState.WRITING_ZEROS;
    }

    public final String describe(Context context) {
        // Adds the source count as a prefix unless it is exactly 1, then appends each description
        // and a space; the appending happens in the loop's update clause.
        StringBuilder sb = new StringBuilder(sources.size() == 1 ? "" : "content[" + sources.size() + "]");
        for (Iterator iterator = sources.iterator(); iterator.hasNext(); sb.append(((WaveGenerator) iterator.next()).params.describe(context).concat(" "))) {
        }
        return sb.toString();
    }

    public final synchronized void setSources(Context context, Vector paramsList) {
        sources.clear();
        AudioChannelConfig prevChannelSelection = null;

        for (int i = 0; i < paramsList.size(); i++) {
            WaveGenerator gen = new WaveGenerator(this, this);
            sources.add(gen);

            FrequencyGeneratorSettings generatorParams = (FrequencyGeneratorSettings) paramsList.get(i);

            gen.params = generatorParams;
            // Only neighbouring entries are compared. A match throws after this generator has
            // already been added, so the earlier sources stay in place.
            if (prevChannelSelection != null && ChannelFileUtil.channelsMatch(prevChannelSelection.getChannels(), generatorParams.channelSet.getChannels()))
                throw new IllegalArgumentException("40744 acidh=" + prevChannelSelection + " wgs.acidh=" + generatorParams.channelSet);
            prevChannelSelection = generatorParams.channelSet;
            // Waveform 7 loads WAV samples into the generator's AudioDeviceSelection and creates
            // one if none exists.
            if (generatorParams.waveform == 7) {
                AudioDeviceSelection wavChannelSamples = gen.resBuffer;
                if (wavChannelSamples == null) {
                    wavChannelSamples = new AudioDeviceSelection();
                }
                gen.resBuffer = wavChannelSamples;
                wavChannelSamples.loadWavSamples(generatorParams, context);
            }
        }
    }

    @Override
    public final String toString() {
        // Gives the same text as describe, but each source is described with a null context.
        StringBuilder stringBuilder = new StringBuilder(sources.size() == 1 ? "" : "content[" + sources.size() + "]");
        for (Iterator iterator = sources.iterator(); iterator.hasNext(); stringBuilder.append(((WaveGenerator) iterator.next()).params.describe(null).concat(" "))) {
        }
        return stringBuilder.toString();
    }

}
