package unnamed;

import android.util.SparseArray;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;

import java.util.ArrayList;

/**
 * The state of a Matroska/WebM parse that DispatchHolder's element handlers (parseElementStart,
 * parseLongElement, setStringElement, readBlock) update: segment, cues, the current track entry,
 * the block being read, chapters. Samples go to the output of their track.
 */
public final class MatroskaParser {
    /** A chapter: its uid, the track it belongs to, its times, title and language. */
    public static final class ChapterEntry {
        public long uid;
        public long trackUid;
        public long startTime;
        public long endTime;
        public boolean hidden;
        public String title;
        public String language;
    }

    public ExtractorOutput extractorOutput;
    public final VarintReader varintReader = new VarintReader();
    public final SparseArray tracks = new SparseArray();
    public final ByteReader scratch = new ByteReader(4);
    public final ByteReader scratch4 = new ByteReader(4);
    public final ByteReader supplementalData = new ByteReader(0);
    public final ArrayList<ChapterEntry> chapters = new ArrayList<>();
    public ChapterEntry currentChapter;
    public MatroskaTrack currentTrack;
    public TimeRange currentRange;
    public boolean isWebm;
    public boolean sentSeekMap;
    public boolean seekForCuesEnabled;
    public boolean seekForCues;
    public boolean insideCues;
    public boolean cuesRead;
    public boolean cuesPending;
    public long segmentContentPosition = -1L;
    public long segmentContentSize = -1L;
    public long timecodeScale = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1L;
    public long cuesStartPosition = -1L;
    public long cuesContentPosition = -1L;
    public long cueTimeUs = -9223372036854775807L;
    public int cueTrackNumber = -1;
    public long cueClusterPosition = -1L;
    public long cueRelativePosition = -1L;
    public long clusterTimecodeUs = -9223372036854775807L;
    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    public void assertInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void assertInCues(int id) throws ParserException {
        if (!insideCues) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a Cues", null);
        }
    }

    /** The chapter being read; a chapter element outside one starts a new chapter. */
    public ChapterEntry currentChapterEntry(int id) {
        if (currentChapter == null) {
            currentChapter = new ChapterEntry();
            chapters.add(currentChapter);
        }
        return currentChapter;
    }

    /** Makes the first requiredLength bytes of scratch readable, reading only those not read yet. */
    public void readScratch(ExtractorSource input, int requiredLength) throws ParserException {
        if (scratch.limit >= requiredLength) {
            return;
        }
        scratch.ensureCapacity(requiredLength);
        input.readFully(scratch.data, scratch.limit, requiredLength - scratch.limit);
        scratch.limit = requiredLength;
    }

    public long scaleTimecodeToUs(long timecode) throws ParserException {
        if (timecodeScale == -9223372036854775807L) {
            throw ParserException.createForMalformedContainer("Can't scale timecode prior to timecodeScale being set.", null);
        }
        return timecode * timecodeScale / 1000L;
    }

    /** Reads size bytes of the current sample into the track's output; returns the bytes written. */
    public int writeSampleData(ExtractorSource input, MatroskaTrack track, int size, boolean isBlockGroup) throws ParserException {
        byte[] sample = new byte[size];
        input.readFully(sample, 0, size);
        track.output.sampleData(new ParsableByteArray(sample), size);
        return size;
    }

    public void commitSampleToOutput(MatroskaTrack track, long timeUs, int flags, int size, int offset) {
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData == null ? null : track.cryptoData.toTrackCryptoData());
    }
}
