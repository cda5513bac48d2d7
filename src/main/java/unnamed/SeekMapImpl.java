/*
 * Seek map with three modes selected by type. Type 0 asks several track seekers and keeps the pair
 * with the earliest first position. Type 1 looks up a FLAC stream's seek table. Any other type
 * returns one fixed stored pair. Only types 0 and 1 report as seekable. The duration-only
 * constructors build the fixed mode (type 2), whose single seek point is either START or time 0 at
 * a given position.
 */
package unnamed;

public class SeekMapImpl implements SeekableSource
{
    public final long durationUs;
    public final Object data;
    public int type;

    public SeekMapImpl(final long durationUs) {
        // Passing 0 selects SeekPosition.START as the only seek point.
        this(durationUs, 0L);
    }

    public SeekMapImpl(final long n, final long n2) {
        this.type = 2;
        this.durationUs = n;
        SeekPosition seekPosition;
        if (n2 == 0L) {
            seekPosition = SeekPosition.START;
        }
        else {
            // Seek positions are built as (time, position), so this places time 0 at position n2.
            seekPosition = new SeekPosition(0L, n2);
        }
        // Both halves of the pair are the same point, so every requested time maps to it.
        this.data = new SeekPointPair(seekPosition, seekPosition);
    }

    /**
     * For type 1 the durationUs field is added to every seek-table offset, so there it acts as a
     * base byte position, and the real duration comes from the stream info.
     */
    public SeekMapImpl(final Object data, final long durationUs, final int type) {
        this.type = type;
        this.data = data;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        switch (this.type) {
            default: {
                return false;
            }
            case 0:
            case 1: {
                return true;
            }
        }
    }

    @Override
    public final SeekPointPair getSeekPoints(final long timeUs) {
        final int type = this.type;
        int i = 1;
        final Object data = this.data;
        switch (type) {
            default: {
                return (SeekPointPair)data;
            }
            case 1: {
                final FlacStreamInfo streamInfo = (FlacStreamInfo)data;
                // The time is converted to a sample number; for example, 2,000,000 µs at 44100 Hz
                // gives sample 88200.
                final long targetSample = timeUs * streamInfo.sampleRate / 1000000L;
                final long totalSamples = streamInfo.totalSamples;
                final FlacSeekTable checkedTable = (FlacSeekTable)streamInfo.seekTable;
                // The getClass call dereferences the seek table, so a stream without one fails
                // here with a NullPointerException.
                checkedTable.getClass();
                final FlacSeekTable seekTable = (FlacSeekTable)streamInfo.seekTable;
                final long[] sampleNumbers = seekTable.sampleNumbers;
                final long[] offsets = seekTable.offsets;
                // The target is clamped to 0..totalSamples-1 before the table search. An index of
                // -1 means no entry is used, and the code falls back to sample 0 at offset 0.
                final int index = AudioUtil3.binarySearchFloor(sampleNumbers, AudioUtil3.constrainValue(targetSample, 0L, totalSamples - 1L), false);
                long sampleNumber;
                if (index == -1) {
                    sampleNumber = 0L;
                }
                else {
                    sampleNumber = sampleNumbers[index];
                }
                long offset;
                if (index == -1) {
                    offset = 0L;
                }
                else {
                    offset = offsets[index];
                }
                final long scaledSample = sampleNumber * 1000000L;
                final int sampleRate = streamInfo.sampleRate;
                // The table sample is converted back to microseconds; for example, sample 88200 at
                // 44100 Hz gives 2,000,000.
                final long pointTimeUs = scaledSample / sampleRate;
                final long position = this.durationUs + offset;
                final SeekPosition start = new SeekPosition(pointTimeUs, position);
                final SeekPointPair seekPoints;
                // A single point is returned when it lands exactly on the requested time or when
                // it is the last table entry. Otherwise the next entry supplies the second point;
                // with index -1 that next entry is entry 0.
                if (pointTimeUs != timeUs && index != sampleNumbers.length - 1) {
                    final int nextIndex = index + 1;
                    final long nextSample = sampleNumbers[nextIndex];
                    final long nextOffset = offsets[nextIndex];
                    final SeekPosition next = new SeekPosition(nextSample * 1000000L / sampleRate, this.durationUs + nextOffset);
                    seekPoints = new SeekPointPair(start, next);
                }
                else {
                    seekPoints = new SeekPointPair(start, start);
                }
                return seekPoints;
            }
            case 0: {
                final MultiTrackSeeker seeker = (MultiTrackSeeker)data;
                // Track 0 is read without a length check, so at least one track seeker must exist.
                SeekPointPair best = seeker.trackSeekers[0].getSeekPoints(timeUs);
                while (i < seeker.trackSeekers.length) {
                    final SeekPointPair candidate = seeker.trackSeekers[i].getSeekPoints(timeUs);
                    // The comparison is strict, so on equal first positions the earlier track's
                    // pair is kept.
                    if (candidate.first.position < best.first.position) {
                        best = candidate;
                    }
                    ++i;
                }
                return best;
            }
        }
    }

    @Override
    public final long getDurationUs() {
        switch (this.type) {
            default: {
                return this.durationUs;
            }
            case 1: {
                // Only type 1 reads the duration from the stream info; other types return the
                // stored field.
                return ((FlacStreamInfo)this.data).getDurationUs();
            }
            case 0: {
                return this.durationUs;
            }
        }
    }
}
