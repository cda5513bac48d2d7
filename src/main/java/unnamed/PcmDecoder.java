/*
 * Decodes the first audio track of a file to PCM and feeds the samples to a ConvolutionProcessor
 * in fixed-size interleaved chunks. The constructor selects the track, starts a MediaCodec decoder
 * for it, and reads the sample rate, channel count, channel mask, album and duration. decode runs
 * the codec loop until end of stream, calling convolveChunk for each full chunk and for the final
 * partial one, then finishConvolution. When the album is "TEST_ALBUM", decode skips the codec and
 * sends a generated signal instead. The codec and extractor are released once end of stream is
 * reached.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Map;

public final class PcmDecoder {
   public final MediaExtractor extractor = new MediaExtractor();
   public final MediaCodec decoder;
   public final android.media.MediaCodec.BufferInfo bufferInfo;
   public final int sampleRate;
   public final int channelCount;
   public final String album;
   public final long durationMs;
   public TestSignal signal;
   /** Android channel mask of the track; from the channel count when the file gives none. */
   public final int channelMask;

   public PcmDecoder(Context context, File file) {
      // The media APIs throw checked exceptions that are passed on undeclared.
      try {
         Uri uri = Uri.fromFile(file);
         this.extractor.setDataSource(context, uri, (Map) null);
         // Tracks are scanned in order, and the first whose MIME type starts with "audio/" wins. A
         // file with no such track ends in IllegalArgumentException.
         int trackIndex = 0;

         boolean found;
         while (true) {
            if (trackIndex < this.extractor.getTrackCount()) {
               MediaFormat format = this.extractor.getTrackFormat(trackIndex);
               String str = format.getString("mime");
               if (str != null && str.startsWith("audio/")) {
                  found = true;
                  break;
               }

               ++trackIndex;
               continue;
            }

            found = false;
            break;
         }

         if (!found) {
            throw new IllegalArgumentException("No audio track found: " + uri);
         } else {
            this.extractor.selectTrack(trackIndex);
            MediaFormat trackFormat = this.extractor.getTrackFormat(trackIndex);
            MediaCodec codec = MediaCodec.createDecoderByType(trackFormat.getString("mime"));
            this.decoder = codec;
            // The decoder is configured with the extractor's own track format, with no surface, no
            // crypto, and flags 0, which means decode rather than encode.
            codec.configure(trackFormat, (Surface) null, (MediaCrypto) null, 0);
            this.decoder.start();
            this.bufferInfo = new MediaCodec.BufferInfo();
            this.sampleRate = trackFormat.getInteger("sample-rate");
            this.channelCount = trackFormat.getInteger("channel-count");
            // Fallback example: 1 channel gives CHANNEL_OUT_MONO and 2 gives CHANNEL_OUT_STEREO;
            // any other n sets n consecutive bits starting at bit 2, so 6 channels give (1 << 8) -
            // 4 = 252. A mask key that is present but 0 also takes the fallback.
            this.channelMask = trackFormat.containsKey("channel-mask") && trackFormat.getInteger("channel-mask") != 0
                  ? trackFormat.getInteger("channel-mask")
                  : (this.channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : this.channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : (1 << (this.channelCount + 2)) - 4);

            // album and duration start as null and 0 and keep whatever was read before a failure.
            // For instance, a missing duration makes parseLong throw after albumName was already
            // set, so the album survives while durationMs stays 0.
            String albumName = null;
            long duration = 0L;
            try {
               MediaMetadataRetriever retriever = new MediaMetadataRetriever();

               try {
                  retriever.setDataSource(file.getAbsolutePath());
                  albumName = retriever.extractMetadata(1);
                  duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
               } catch (Throwable error) {
                  try {
                     DspOptionNames.closeRetriever(retriever);
                  } catch (Throwable closeError) {
                     error.addSuppressed(closeError);
                  }

                  throw error;
               }

               DspOptionNames.closeRetriever(retriever);
            } catch (Exception e) {
               // Metadata failures are only logged; construction continues with whatever was read.
               FileUtils.logErrorLimited(context, "PcmDecoder", "49703 " + file.getPath() + " albumName=" + albumName + " durationMs=" + duration, e, "49703", 3);
            }

            this.album = albumName;
            this.durationMs = duration;
         }
      } catch (Throwable error) {
         // Putting throw in front of sneakyThrow marks this path as ending, which the
         // definite-assignment rules for the final fields require; the error itself is thrown
         // inside sneakyThrow.
         throw sneakyThrow(error);
      }
   }

   /**
    * Each chunk holds chunkFrames × channelCount interleaved samples. The processor also receives
    * the frame count, the channel count and the chunk's start time in milliseconds.
    */
   public final void decode(Context context, int chunkFrames, ConvolutionProcessor processor) {
      int floatOffset = 0;
      int inputBufferId = 0;
      int outputBufferId = 0;
      boolean inputDone = false;
      boolean outputDone = false;
      long positionMs = 0L;
      // The album string comes from the file metadata read in the constructor, and is null if that
      // read failed.
      if ("TEST_ALBUM".equals(this.album)) {
         // Synthetic signal fed to the processor instead of decoded audio.
         TestSignal request = new TestSignal(1);
         request.keys = new int[]{};
         // A frame takes values[i] when the running index equals keys[i], and 0 otherwise; keys
         // must therefore be ascending for the search below to work.
         request.values = new double[]{0.8D, 0.2D, 0.5D, 0.7D, 0.3D, 0.9D, 0.6D, 0.0D};
         request.limits = new int[]{22000, 28000, 44999};
         request.index = 0;

         int i;
         // Both arrays must be strictly ascending, and checkAssertion receives false for any pair
         // out of order. For example, the limits 22000 < 28000 < 44999 pass.
         for (i = 0; i < ((int[]) request.keys).length - 1; ++i) {
            int[] pairConfig = (int[]) request.keys;
            AudioUtil2.checkAssertion("69236 ", pairConfig[i] < pairConfig[i + 1]);
         }

         for (i = 0; i < ((int[]) request.limits).length - 1; ++i) {
            int[] pairConfig = (int[]) request.limits;
            AudioUtil2.checkAssertion("69237 ", pairConfig[i] < pairConfig[i + 1]);
         }

         this.signal = request;
         // The synthetic run sends 90000 frames in chunks of at most chunkFrames. For example,
         // chunkFrames 4096 gives 21 full chunks and a last one of 90000 - 86016 = 3984 frames.
         int remaining = 90000;
         long chunkTimeMs = 0L;

         while (remaining > 0) {
            int frames = Math.min(chunkFrames, remaining);
            remaining -= frames;
            TestSignal source = this.signal;
            int[] keyValues = (int[]) source.keys;
            double[] data = new double[frames * this.channelCount];
            int keyIndex = 0;

            // Finds the first key at or past the current index; -1 means none is left.
            while (true) {
               if (keyIndex >= keyValues.length) {
                  keyIndex = -1;
                  break;
               }

               if (keyValues[keyIndex] >= source.index) {
                  break;
               }

               ++keyIndex;
            }

            for (int j = 0; j < frames; ++j) {
               double value;
               if (keyIndex >= 0 && source.index == keyValues[keyIndex]) {
                  value = ((double[]) source.values)[keyIndex];
                  // The key pointer wraps to 0 after the last key.
                  keyIndex = (keyIndex + 1) % keyValues.length;
               } else {
                  value = 0.0D;
               }

               ++source.index;
               for (int k = 0; k < this.channelCount; ++k) {
                  // Frames are interleaved, so sample k of frame j sits at k + channelCount × j,
                  // and every channel gets the same value.
                  data[k + this.channelCount * j] = value;
               }
            }

            processor.convolveChunk(data, data.length / this.channelCount, this.channelCount, chunkTimeMs);
            // Chunk start times advance by frames × 1000 / sampleRate, truncated to whole
            // milliseconds; for example, 4096 frames at 44100 Hz add 92 ms.
            chunkTimeMs += (long) ((int) ((double) frames * 1000.0D / (double) this.sampleRate));
         }

         processor.finishConvolution();
         return;
      }

      MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
      // One reusable buffer of chunkFrames × channelCount samples (for example, 1024 stereo frames
      // make 2048 doubles); the same array is passed to every convolveChunk call.
      int outputSize = chunkFrames * this.channelCount;
      try {
         double[] samples = new double[outputSize];

         while (true) {
            MediaExtractor extractor = this.extractor;
            MediaCodec decoder = this.decoder;

            // The codec and extractor are stopped and released only after end of stream has been
            // seen on the output side, and exceptions from stop or release are ignored.
            if (outputDone) {
               try {
                  decoder.stop();
                  decoder.release();
                  extractor.release();
               } catch (Exception ignored) {
               }
               return;
            }

            if (!inputDone) {
               // Both dequeue calls wait up to 10000 µs (10 ms) for a buffer. A negative id means
               // there is no buffer to use this round, and the loop simply tries again.
               inputBufferId = decoder.dequeueInputBuffer(10000L);
               if (inputBufferId >= 0) {
                  int sampleSize = extractor.readSampleData(decoder.getInputBuffer(inputBufferId), 0);
                  // A negative read size means the extractor has no more samples. An empty buffer
                  // flagged end of stream tells the codec so, and no further input is queued.
                  if (sampleSize < 0) {
                     decoder.queueInputBuffer(inputBufferId, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                     inputDone = true;
                  } else {
                     long sampleTime = extractor.getSampleTime();
                     decoder.queueInputBuffer(inputBufferId, 0, sampleSize, sampleTime, 0);
                     extractor.advance();
                  }
               }
            }

            outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 10000L);
            if (outputBufferId >= 0) {
               ByteBuffer outputBuffer = decoder.getOutputBuffer(outputBufferId);
               if (outputBuffer != null) {
                  // Output is read as 16-bit PCM in native byte order. Each short is divided by
                  // 32768, which maps -32768..32767 onto -1.0 up to just under 1.0.
                  outputBuffer.order(ByteOrder.nativeOrder());
                  ShortBuffer shortBuffer = outputBuffer.asShortBuffer();

                  while (shortBuffer.hasRemaining()) {
                     // A full buffer is handed on only when the next sample arrives, so the flush
                     // happens before writing. A chunk that ends exactly at end of stream is
                     // therefore left for the final call below.
                     if (floatOffset >= outputSize) {
                        processor.convolveChunk(samples, samples.length / channelCount, channelCount, positionMs);
                        positionMs += (long) ((int) ((double) chunkFrames * 1000.0 / (double) sampleRate));
                        floatOffset = 0;
                     }
                     samples[floatOffset++] = (float) shortBuffer.get() / 32768.0F;
                  }
               }

               decoder.releaseOutputBuffer(outputBufferId, false);
               if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                  // At end of stream, the remaining samples are sent as floatOffset / channelCount
                  // frames. A buffer that is exactly full is sent whole here, and an empty one is
                  // skipped.
                  if (floatOffset > 0) {
                     processor.convolveChunk(samples, floatOffset / channelCount, channelCount, positionMs);
                  }

                  // finishConvolution runs after the last chunk, and setting outputDone makes the
                  // next pass release resources and return.
                  processor.finishConvolution();
                  outputDone = true;
               }
            }
         }
      } catch (Exception e) {
         // Any exception ends decoding: it is logged together with the loop state, and decode
         // returns without rethrowing.
         FileUtils.logError(context, "PcmDecoder", "48951 inputBufferId=" + inputBufferId + " outputBufferId=" + outputBufferId + " floatOffset=" + floatOffset + " inputDone=" + inputDone + " outputDone=" + outputDone + " sampleRate=" + this.sampleRate + " channels=" + this.channelCount, e);
      }
   }

   /**
    * T is inferred as RuntimeException at the call site, so no throws clause is required while the
    * original checked exception is thrown unchanged. The return type exists only so that callers
    * can write throw sneakyThrow(e).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
