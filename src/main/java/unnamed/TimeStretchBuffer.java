/*
 * Changes the duration of interleaved audio by overlap-adding whole pitch periods. It then
 * resamples the result by a fixed rate ratio. All sample data lives in buffers supplied by the
 * engine object. Each stretch method reads inputCount frames from the engine's input, appends
 * frames to its output, and moves unconsumed frames to the front. stretchSamples and
 * stretchSamplesRaw run the same steps; one uses the engine as a StretchEngine and the other as a
 * RawStretchEngine, so the engine must implement the matching one.
 */
package unnamed;

public final class TimeStretchBuffer {
    /**
     * Divided by 400 and by 65 to give minPeriod and maxPeriod, and also used as the base rate and
     * the source of the search skip. A value of 44100 gives 110, 678 and a skip of 11.
     */
    public final int frameSize;
    public final float inputRate;
    public final float outputRate;
    /**
     * frameSize divided by the last count passed to the constructor. Its product with outputRate
     * sets the final resampling ratio, and resampling is skipped when that product is exactly 1.
     */
    public final float stepRatio;
    public final int minPeriod;// min period
    public final int maxPeriod;// max period
    public final int channels;

    /**
     * Twice maxPeriod. The stretch loop runs only while at least this many frames lie at or beyond
     * its position, so every period search has 2*maxPeriod frames ahead.
     */
    public final int chunkSize;
    /**
     * A WaveformProcessor or a FloatWaveformProcessor, chosen by the boolean flag. It supplies the
     * input, output and pitch buffers and performs the period search.
     */
    public final Object engine;
    /**
     * Rounding remainder carried from one period step to the next, so rounded frame counts do not
     * drift from the exact ratio.
     */
    public double fraction;
    /**
     * Counts pitch frames within the current resampling cycle and resets when it reaches baseRate.
     */
    public int phase;
    /**
     * Counts frames emitted in the current resampling cycle; it must equal scaledRate when the
     * cycle ends.
     */
    public int phaseCount;
    /**
     * Frames still to be copied unchanged from input before the next period search. It is set only
     * when the ratio lies between 0.5 and 2.
     */
    public int delayRemaining;
    public int lastSize; // estimated pitch period length
    /**
     * Buffered input frames not yet consumed.
     */
    public int inputCount;
    /**
     * Frames in the output buffer. Each stretch call appends frames; the resample step then rolls
     * this back to the count from before the call and refills it with resampled frames.
     */
    public int outputCount;
    /**
     * Frames in the pitch buffer waiting to be resampled. After each resample step exactly one
     * frame is left here.
     */
    public int pendingOutput;

    public TimeStretchBuffer(int frameLens, int channels, float rateScaling, float outputRate,
                             int lengthOfRateScaling, boolean enableCrossfade, int variant) {
        // Both variants set the same fields; variant 1 only passes false as an extra argument to
        // the engine constructor.
        switch (variant) {
            case 1:
                this.frameSize = frameLens;
                this.channels = channels;
                this.inputRate = rateScaling;
                this.outputRate = outputRate;
                this.stepRatio = (float) frameLens / lengthOfRateScaling;
                this.minPeriod = frameLens / 400;
                this.maxPeriod = frameLens / 65;
                this.chunkSize = this.maxPeriod + this.maxPeriod;
                this.engine = (!enableCrossfade ? new WaveformProcessor(this, false) : new FloatWaveformProcessor(this, false));
                return;
            default:
                this.frameSize = frameLens;
                this.channels = channels;
                this.inputRate = rateScaling;
                this.outputRate = outputRate;
                this.stepRatio = (float) frameLens / lengthOfRateScaling;
                this.minPeriod = frameLens / 400;
                this.maxPeriod = frameLens / 65;
                this.chunkSize = this.maxPeriod + this.maxPeriod;
                this.engine = (!enableCrossfade ? new WaveformProcessor(this) : new FloatWaveformProcessor(this));
        }
    }

    /**
     * @param start start position
     * @param count how many frames to write
     */
    public void writeFrames(int start, int count) {
        // Grows the output first, then copies count frames of channels interleaved samples each,
        // from input frame start to the end of the output.
        StretchEngine engine = (StretchEngine) this.engine;
        engine.ensureOutputCapacity(count);
        Object input = engine.inputBuffer();
        int channels = this.channels;
        System.arraycopy(input, start * channels, engine.outputBuffer(), this.outputCount * channels, channels * count);
        this.outputCount += count;
    }

    public void stretchSamples() {
        StretchEngine engine = (StretchEngine) this.engine;
        int priorOutputBase = this.outputCount;
        float sourceRate = this.inputRate;
        float speedRatio = this.outputRate;
        double sampleRateRatio = sourceRate / speedRatio;
        float ratioTimesBase = this.stepRatio * speedRatio;
        int windowLength = this.frameSize;
        int channels = this.channels;

        // a ratio close enough to 1 copies the input straight through
        if (!(sampleRateRatio > 1.0000100135803223d) && !(sampleRateRatio < 0.9999899864196777d)) {
            writeFrames(0, this.inputCount);
            this.inputCount = 0;
        } else {
            int inputCount = this.inputCount;
            int requiredSubElements = this.chunkSize;
            // With fewer than chunkSize frames buffered, this call produces no stretched output,
            // and the frames stay in the input.
            if (inputCount >= requiredSubElements) {
                int sourcePos = 0;

                do {
                    int delayRemaining = this.delayRemaining;
                    if (delayRemaining > 0) {
                        // Pending pass-through frames are copied in pieces of at most chunkSize,
                        // which keeps each copy inside the buffered input.
                        int availableInInput = Math.min(requiredSubElements, delayRemaining);
                        this.writeFrames(sourcePos, availableInInput);
                        this.delayRemaining -= availableInInput;
                        sourcePos += availableInInput;
                    } else {
                        int skip;
                        // Long windows search a downsampled copy instead of the full input. A
                        // frameSize of 44100 gives skip 11; a frameSize of 4000 or less searches
                        // at full rate.
                        if (windowLength > 4000) {
                            skip = windowLength / 4000;
                        } else {
                            skip = 1;
                        }

                        int maxPeriod = this.maxPeriod;
                        int minPeriod = this.minPeriod;
                        int period;
                        // Mono input at full rate is searched directly. Every other case goes
                        // through downSampleInput first.
                        if (channels == 1 && skip == 1) {
                            period = engine.findPitchPeriodInInput(sourcePos, minPeriod, maxPeriod);
                        } else {
                            engine.downSampleInput(sourcePos, skip);
                            period = engine.findPitchPeriodInDownSampled(minPeriod / skip, maxPeriod / skip);
                            if (skip != 1) {
                                // refine the coarse period at full resolution
                                int scaledPeriod = period * skip;
                                // Narrows the search bounds to 4*skip around the scaled coarse
                                // period, but never widens them. With skip 11, minPeriod 110,
                                // maxPeriod 678 and a coarse period of 20, the bounds become 176
                                // to 264.
                                int margin = skip * 4;
                                int low = scaledPeriod - margin;
                                int high = scaledPeriod + margin;
                                if (low >= minPeriod) {
                                    minPeriod = low;
                                }
                                if (high <= maxPeriod) {
                                    maxPeriod = high;
                                }
                                if (channels == 1) {
                                    period = engine.findPitchPeriodInInput(sourcePos, minPeriod, maxPeriod);
                                } else {
                                    engine.downSampleInput(sourcePos, 1);
                                    period = engine.findPitchPeriodInDownSampled(minPeriod, maxPeriod);
                                }
                            }
                        }

                        int usedPeriod;
                        // The engine may pick the previous period instead of the new one. Either
                        // way, lastSize stores the newly found period for the next step.
                        if (engine.usePreviousPeriod()) {
                            usedPeriod = this.lastSize;
                        } else {
                            usedPeriod = period;
                        }

                        engine.commitPeriod();
                        this.lastSize = period;
                        double fractionalRemainder = this.fraction;
                        // Speeding up: each step consumes a period plus newSamples frames and
                        // emits newSamples overlap-added frames.
                        if (sampleRateRatio > 1.0d) {
                            int newSamples;
                            if (sampleRateRatio >= 2.0d) {
                                // At a ratio of 2 or more, only blended frames are emitted. Ratio
                                // 3 with period 100 gives 50 frames out of 150 input frames, which
                                // is 3:1.
                                double exact = usedPeriod / (sampleRateRatio - 1.0d) + fractionalRemainder;
                                newSamples = (int) Math.round(exact);
                                this.fraction = exact - newSamples;
                            } else {
                                // Between 1 and 2, one period is blended and the rest goes to
                                // delayRemaining. Ratio 1.5 with period 100 blends 100 frames from
                                // 200 input frames and then copies 100 more, so 300 frames in give
                                // 200 out.
                                double exact = (2.0d - sampleRateRatio) * usedPeriod / (sampleRateRatio - 1.0d) + fractionalRemainder;
                                this.fraction = exact - (this.delayRemaining = (int) Math.round(exact));
                                newSamples = usedPeriod;
                            }
                            engine.ensureOutputCapacity(newSamples);
                            int windowStart = this.outputCount;
                            // overlapAdd receives the two period starts as sourcePos, then
                            // sourcePos+usedPeriod. The slow-down branch passes them in the
                            // opposite order.
                            engine.overlapAdd(newSamples, this.channels, windowStart, sourcePos, sourcePos + usedPeriod);
                            this.outputCount += newSamples;
                            sourcePos = usedPeriod + newSamples + sourcePos;
                        } else {
                            int newSamples;
                            if (sampleRateRatio < 0.5d) {
                                // Below 0.5, each step emits a full period plus newSamples blended
                                // frames while consuming only newSamples. Ratio 0.25 with period
                                // 100 gives 33, so 33 frames in give 133 out.
                                double exact = usedPeriod * sampleRateRatio / (1.0d - sampleRateRatio) + fractionalRemainder;
                                newSamples = (int) Math.round(exact);
                                this.fraction = exact - newSamples;
                            } else {
                                // From 0.5 to 1, the delay covers the rest. Ratio 0.5 gives a
                                // delay of 0, so 100 frames in give 200 out.
                                double exact = (2.0d * sampleRateRatio - 1.0d) * usedPeriod / (1.0d - sampleRateRatio) + fractionalRemainder;
                                this.fraction = exact - (this.delayRemaining = (int) Math.round(exact));
                                newSamples = usedPeriod;
                            }
                            int total = usedPeriod + newSamples;
                            engine.ensureOutputCapacity(total);
                            // The unchanged period is written first, and the blended frames follow
                            // it.
                            System.arraycopy(engine.inputBuffer(), sourcePos * channels, engine.outputBuffer(), this.outputCount * channels, usedPeriod * channels);
                            int windowStart = this.outputCount + usedPeriod;
                            engine.overlapAdd(newSamples, this.channels, windowStart, sourcePos + usedPeriod, sourcePos);
                            this.outputCount += total;
                            // sourcePos moves ahead only by newSamples. When newSamples is below
                            // the period, part of the copied period is read again on the next
                            // step.
                            sourcePos += newSamples;
                        }
                    }
                } while (sourcePos + requiredSubElements <= inputCount);

                // Unconsumed frames move to the front of the input buffer, and their count becomes
                // the new inputCount.
                int remaining = this.inputCount - sourcePos;
                System.arraycopy(engine.inputBuffer(), sourcePos * channels, engine.inputBuffer(), 0, remaining * channels);
                this.inputCount = remaining;
            }
        }

        // The resample step takes the frames this call appended and moves them into the pitch
        // buffer. It then writes resampled frames back, starting at priorOutputBase.
        if (ratioTimesBase != 1.0F && this.outputCount != priorOutputBase) {
            // With frameSize 44100 and a product of 2, scaledRate 22050 and baseRate 44100 reduce
            // to 11025 and 22050.
            long scaledRate = (long) (windowLength / ratioTimesBase);
            long baseRate = windowLength;

            // reduce both rates by their common factors of two
            for (; scaledRate != 0L && baseRate != 0L && scaledRate % 2L == 0L && baseRate % 2L == 0L; scaledRate /= 2L, baseRate /= 2L) {
            }

            int availableInInput = this.outputCount - priorOutputBase;
            engine.ensurePitchCapacity(availableInInput);
            System.arraycopy(engine.outputBuffer(), priorOutputBase * channels, engine.pitchBuffer(), this.pendingOutput * channels, availableInInput * channels);
            this.outputCount = priorOutputBase;
            this.pendingOutput += availableInInput;

            int i = 0;
            int consumed;
            while (true) {
                // Stops one frame short of the end, so every processed frame i has a following
                // frame.
                consumed = this.pendingOutput - 1;
                if (i >= consumed) {
                    break;
                }
                int nextPhase;
                long nextPhaseLong;
                long count;
                while (true) {
                    nextPhase = this.phase + 1;
                    nextPhaseLong = nextPhase;
                    count = this.phaseCount;
                    // Emits output frames while (phase+1)*scaledRate exceeds phaseCount*baseRate,
                    // which gives scaledRate outputs for every baseRate pitch frames. With
                    // baseRate 2 and scaledRate 1, frame 0 emits one frame and frame 1 emits none.
                    if (nextPhaseLong * scaledRate <= count * baseRate) {
                        break;
                    }
                    engine.ensureOutputCapacity(1);
                    engine.interpolateFrame(i, baseRate, scaledRate);
                    this.phaseCount++;
                    this.outputCount++;
                }

                this.phase = nextPhase;
                // A full cycle resets both counters. The check confirms that exactly scaledRate
                // frames were emitted during it.
                if (nextPhaseLong == baseRate) {
                    this.phase = 0;
                    Check.checkState(count == scaledRate);
                    this.phaseCount = 0;
                }
                i++;
            }

            // consumed is 0 only when a single frame was pending; that frame stays where it is.
            if (consumed == 0) {
                return;
            }

            // Moves the remaining frame to the start of the pitch buffer.
            System.arraycopy(engine.pitchBuffer(), consumed * channels, engine.pitchBuffer(), 0, (this.pendingOutput - consumed) * channels);
            this.pendingOutput -= consumed;
            return;
        }
    }

    /**
     * Performs the same copy as writeFrames, through the RawStretchEngine view of the engine.
     */
    public void writeFramesRaw(int start, int count) {
        RawStretchEngine engine = (RawStretchEngine) this.engine;
        engine.ensureOutputCapacity(count);
        Object input = engine.inputBuffer();
        Object output = engine.outputBuffer();
        int outputPos = this.outputCount;
        int channels = this.channels;
        System.arraycopy(input, start * channels, output, outputPos * channels, count * channels);
        this.outputCount += count;
    }

    public void stretchSamplesRaw() {
        // Repeats stretchSamples step for step on the RawStretchEngine view. A change to the
        // algorithm in one method does not reach the other.
        RawStretchEngine engine = (RawStretchEngine) this.engine;
        float speed = this.inputRate;
        float pitchRate = this.outputRate;
        double ratio = speed / pitchRate;
        int priorOutputBase = this.outputCount;
        int windowLength = this.frameSize;
        int channels = this.channels;

        // a ratio close enough to 1 copies the input straight through
        if (!(ratio > 1.0000100135803223) && !(ratio < 0.9999899864196777)) {
            this.writeFramesRaw(0, this.inputCount);
            this.inputCount = 0;
        } else {
            int inputCount = this.inputCount;
            int chunkSize = this.chunkSize;
            // Stretching produces no output until chunkSize frames are buffered.
            if (inputCount >= chunkSize) {
                int sourcePos = 0;

                do {
                    int delayRemaining = this.delayRemaining;
                    if (delayRemaining > 0) {
                        int count = Math.min(chunkSize, delayRemaining);
                        this.writeFramesRaw(sourcePos, count);
                        this.delayRemaining -= count;
                        sourcePos += count;
                    } else {
                        int skip;
                        if (windowLength > 4000) {
                            skip = windowLength / 4000;
                        } else {
                            skip = 1;
                        }

                        int maxPeriod = this.maxPeriod;
                        int minPeriod = this.minPeriod;
                        int period;
                        if (channels == 1 && skip == 1) {
                            period = engine.findPitchPeriodInInput(sourcePos, minPeriod, maxPeriod);
                        } else {
                            engine.downSampleInput(sourcePos, skip);
                            period = engine.findPitchPeriodInDownSampled(minPeriod / skip, maxPeriod / skip);
                            if (skip != 1) {
                                // refine the coarse period at full resolution
                                int scaledPeriod = period * skip;
                                // The margin and clamping match stretchSamples: the bounds only
                                // narrow around period*skip.
                                int margin = skip * 4;
                                int low = scaledPeriod - margin;
                                if (low >= minPeriod) {
                                    minPeriod = low;
                                }
                                int high = scaledPeriod + margin;
                                if (high <= maxPeriod) {
                                    maxPeriod = high;
                                }
                                if (channels == 1) {
                                    period = engine.findPitchPeriodInInput(sourcePos, minPeriod, maxPeriod);
                                } else {
                                    engine.downSampleInput(sourcePos, 1);
                                    period = engine.findPitchPeriodInDownSampled(minPeriod, maxPeriod);
                                }
                            }
                        }

                        int usedPeriod;
                        // The engine's choice may replace the found period, but lastSize still
                        // keeps the found one.
                        if (engine.usePreviousPeriod()) {
                            usedPeriod = this.lastSize;
                        } else {
                            usedPeriod = period;
                        }

                        // periodEnd is the start of the following period. It is the second
                        // overlapAdd source when speeding up and the first when slowing down.
                        int periodEnd = sourcePos + usedPeriod;
                        engine.commitPeriod();
                        this.lastSize = period;
                        double periodLength = usedPeriod;
                        double fractionalRemainder = this.fraction;
                        if (ratio > 1.0) {
                            double divisor = ratio - 1.0;
                            int newSamples;
                            if (ratio >= 2.0) {
                                double exact = periodLength / divisor + fractionalRemainder;
                                newSamples = (int) Math.round(exact);
                                this.fraction = exact - newSamples;
                            } else {
                                double exact = (2.0 - ratio) * periodLength / divisor + fractionalRemainder;
                                // delayRemaining takes the rounded extra frames and fraction keeps
                                // their remainder, the same as in stretchSamples.
                                this.fraction = exact - (this.delayRemaining = (int) Math.round(exact));
                                newSamples = usedPeriod;
                            }

                            engine.ensureOutputCapacity(newSamples);
                            engine.overlapAdd(newSamples, channels, this.outputCount, sourcePos, periodEnd);
                            this.outputCount += newSamples;
                            sourcePos = usedPeriod + newSamples + sourcePos;
                        } else {
                            double divisor = 1.0 - ratio;
                            int newSamples;
                            if (ratio < 0.5) {
                                double exact = periodLength * ratio / divisor + fractionalRemainder;
                                newSamples = (int) Math.round(exact);
                                this.fraction = exact - newSamples;
                            } else {
                                double exact = (ratio + ratio - 1.0) * periodLength / divisor + fractionalRemainder;
                                this.fraction = exact - (this.delayRemaining = (int) Math.round(exact));
                                newSamples = usedPeriod;
                            }

                            int total = usedPeriod + newSamples;
                            engine.ensureOutputCapacity(total);
                            System.arraycopy(engine.inputBuffer(), sourcePos * channels, engine.outputBuffer(), this.outputCount * channels, usedPeriod * channels);
                            engine.overlapAdd(newSamples, channels, this.outputCount + usedPeriod, periodEnd, sourcePos);
                            this.outputCount += total;
                            sourcePos += newSamples;
                        }
                    }
                } while (sourcePos + chunkSize <= inputCount);

                // Leftover input frames move to the front of the buffer and their count becomes
                // the new inputCount.
                int remaining = this.inputCount - sourcePos;
                System.arraycopy(engine.inputBuffer(), sourcePos * channels, engine.inputBuffer(), 0, remaining * channels);
                this.inputCount = remaining;
            }
        }

        // The product is computed here, after stretching, but from the same fields as in
        // stretchSamples, so its value is the same.
        float rateFactor = this.stepRatio * pitchRate;
        if (rateFactor != 1.0F && this.outputCount != priorOutputBase) {
            long baseRate = windowLength;
            long scaledRate;

            // reduce both rates by their common factors of two
            for (scaledRate = (long) (windowLength / rateFactor); scaledRate != 0L && baseRate != 0L && scaledRate % 2L == 0L && baseRate % 2L == 0L; scaledRate /= 2L, baseRate /= 2L) {
            }

            int added = this.outputCount - priorOutputBase;
            engine.ensurePitchCapacity(added);
            System.arraycopy(engine.outputBuffer(), priorOutputBase * channels, engine.pitchBuffer(), this.pendingOutput * channels, added * channels);
            this.outputCount = priorOutputBase;
            this.pendingOutput += added;

            int position = 0;
            int consumed;
            while (true) {
                consumed = this.pendingOutput - 1;
                if (position >= consumed) {
                    break;
                }
                int nextPhase;
                long nextPhaseLong;
                long count;
                while (true) {
                    nextPhase = this.phase + 1;
                    nextPhaseLong = nextPhase;
                    count = this.phaseCount;
                    if (nextPhaseLong * scaledRate <= count * baseRate) {
                        break;
                    }
                    engine.ensureOutputCapacity(1);
                    engine.interpolateFrame(position, baseRate, scaledRate);
                    this.phaseCount++;
                    this.outputCount++;
                }

                this.phase = nextPhase;
                if (nextPhaseLong == baseRate) {
                    this.phase = 0;
                    // Uses Preconditions2 where stretchSamples uses Check for the same cycle
                    // check.
                    Preconditions2.checkState(count == scaledRate);
                    this.phaseCount = 0;
                }
                position++;
            }

            // With one pending frame, consumed is 0 and nothing moves.
            if (consumed != 0) {
                System.arraycopy(engine.pitchBuffer(), consumed * channels, engine.pitchBuffer(), 0, (this.pendingOutput - consumed) * channels);
                this.pendingOutput -= consumed;
            }
            return;
        }
    }
}
