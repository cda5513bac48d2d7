package unnamed;

import java.io.IOException;

/**
 * Groups TrueHD samples into chunks of up to 16 samples once a sync header was found, and writes
 * the metadata of each chunk as one sample.
 */
public final class TrueHdSampleReader {

   public final byte[] headerBuffer;
   public int startFlags;
   public long startTimeUs;
   public int sampleSize;
   public int sampleCount;
   public boolean foundSyncHeader;
   public int accumulatedSize;

   /**
    * Both variants allocate the same ten-byte header buffer.
    */
   public TrueHdSampleReader(int variant) {
      switch (variant) {
         case 1:
            this.headerBuffer = new byte[10];
            return;
         default:
            this.headerBuffer = new byte[10];
            return;
      }
   }

    /** Writes the metadata of the pending chunk, if any, and starts a new chunk. */
    public void flushOutput(final TrackSampleSink output, final TrackCryptoData cryptoData) {
        // A count of 0 means nothing is pending. Resetting the count makes the next queued sample
        // start a new chunk.
        if(this.sampleCount > 0) {
            output.writeSampleMetadata(this.startTimeUs, this.startFlags, this.accumulatedSize, this.sampleSize, cryptoData);
            this.sampleCount = 0;
        }
    }

    /**
     * Peeks the first ten bytes of {@code input} and marks the sync header as found if they hold a
     * TrueHD major sync.
     */
    public void peekSyncHeader(final ExtractorInput2 input) {
        // Once the header is found it stays found, and no more bytes are peeked.
        if(this.foundSyncHeader) return;

        final byte[] header = this.headerBuffer;
        int syncSize = 0;
        input.peek(header, 0, 10);
        // resetPeek leaves the input's read position where it was.
        input.resetPeek();
        // -8 is the signed form of 0xF8. The 0xfe mask below accepts 0xBA or 0xBB in byte 7.
        if(header[4] == -8 && header[5] == 114 && header[6] == 111) {
            final byte formatByte = header[7];
            if((formatByte & 0xfe) == 186) {
                if((formatByte & 0xff) == 187) {
                    syncSize = 1;
                }
                // Bits 4 to 6 of byte 8, or of byte 9 when byte 7 is 0xBB, scale 40. Example: 0x30
                // gives 40 << 3 = 320. The result is never 0, so only the byte pattern decides.
                syncSize = 40 << (header[syncSize != 0 ? 9 : 8] >> 4 & 7);
            }
        }

        if(syncSize != 0) {
            this.foundSyncHeader = true;
        }
    }

    /**
     * Peeks the first ten bytes of {@code input} and marks the sync header as found if they hold a
     * TrueHD major sync.
     */
    public void readSyncHeader(final e63 input) throws IOException {
       if (this.foundSyncHeader) return;

        final byte[] header = this.headerBuffer;
        input.z(header, 0, 10);
        input.i();

        if(header[4] == -8 && header[5] == 114 && header[6] == 111 && (header[7] & 0xfe) == 186) {
            this.foundSyncHeader = true;
        }
    }

    /** Adds a sample to the current chunk and writes the chunk once it holds 16 samples. */
    public void queueSampleFromOutput(final SampleSink output, final long timeUs, final int sampleFlags, final int size, final int offset, final SampleCryptoData cryptoData) {
        // The check runs before the sync test, so it also applies to samples that get dropped.
        Preconditions2.check("TrueHD chunk samples must be contiguous in the sample queue.", this.sampleSize <= size + offset);
        // Samples that arrive before a sync header are dropped.
        if(!this.foundSyncHeader) return;

        final int previousCount = this.sampleCount;
        final int newCount = this.sampleCount = previousCount + 1;

        // The first sample of a chunk fixes its time and flags.
        if(previousCount == 0) {
            this.startTimeUs = timeUs;
            this.startFlags = sampleFlags;
            this.accumulatedSize = 0;
        }

        this.accumulatedSize += size;
        // The latest sample's offset is written as the chunk's offset. Example: 16 samples of 100
        // bytes become one entry of size 1600.
        this.sampleSize = offset;

        // Chunks with fewer than 16 samples stay pending until flushOutput is called.
        if(newCount >= 16) {
            this.flushOutput(output, cryptoData);
        }
    }

    /** Writes the metadata of the pending chunk, if any, and starts a new chunk. */
    public void flushOutput(final SampleSink output, final SampleCryptoData cryptoData) {
       if(this.sampleCount > 0) {
          output.writeSampleMetadata(this.startTimeUs, this.startFlags, this.accumulatedSize, this.sampleSize, cryptoData);
          this.sampleCount = 0;
       }
    }

   /** Adds a sample to the current chunk and writes the chunk once it holds 16 samples. */
   public void queueSample(final TrackSampleSink output, final long timeUs, final int sampleFlags, final int size, final int offset, final TrackCryptoData cryptoData) {
      // Same rules as queueSampleFromOutput, for the track sink types.
      Check.check("TrueHD chunk samples must be contiguous in the sample queue.", this.sampleSize <= size + offset);
      if(!this.foundSyncHeader) return;

      final int previousCount = this.sampleCount;
      final int newCount = this.sampleCount = previousCount + 1;

      if(previousCount == 0) {
         this.startTimeUs = timeUs;
         this.startFlags = sampleFlags;
         this.accumulatedSize = 0;
      }

      this.accumulatedSize += size;
      this.sampleSize = offset;

      if(newCount >= 16) {
         this.flushOutput(output, cryptoData);
      }
   }
}
