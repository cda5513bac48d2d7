/*
 * Feeds a MediaCodec from the caller's thread by turning each input call into a message for a
 * CodecHandler that runs on its own HandlerThread. start must run before any write, marker or
 * parameter call, since those send through the handler it creates. Buffer and marker calls take a
 * CryptoInfoHolder from a shared pool and fill it before posting it. Errors raised on the handler
 * thread wait in pendingError until release rethrows them, and every input call runs release
 * first. flush drops queued messages and blocks until the handler thread reports completion.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncMediaCodec implements AudioSink {
   /**
    * Shared pool of reusable holders; obtainHolder takes from the front and builds a new holder
    * when the pool is empty, locking on the deque itself.
    */
   public static final ArrayDeque pool = new ArrayDeque();
   public static final Object poolLock = new Object();
   public final MediaCodec codec;
   public final HandlerThread callbackThread;
   /**
    * Links the handler thread to a caller blocked in flush: flush clears done before posting and
    * waits until it turns true.
    */
   public final CompletionFlag completion;
   /**
    * Holds at most one RuntimeException from the handler thread until release takes it.
    */
   public final AtomicReference pendingError;
   public CodecHandler handler;
   public boolean started;

   public static CryptoInfoHolder obtainHolder() {
      ArrayDeque queue = pool;
      CryptoInfoHolder holder;
      synchronized (queue) {
         if (!queue.isEmpty()) {
            return (CryptoInfoHolder) queue.removeFirst();
         }
         holder = new CryptoInfoHolder();
      }
      return holder;
   }

   public AsyncMediaCodec(MediaCodec codec, HandlerThread callbackThread) {
      CompletionFlag flag = new CompletionFlag();
      this.codec = codec;
      this.callbackThread = callbackThread;
      this.completion = flag;
      this.pendingError = new AtomicReference();
   }

   @Override
   public final void start() {
      if (!this.started) {
         HandlerThread thread = this.callbackThread;
         thread.start();
         // The handler is bound to the callback thread's looper, so its messages run there rather
         // than on the caller's thread.
         this.handler = new CodecHandler(this, thread.getLooper(), 0);
         this.started = true;
      }
   }

   @Override
   public final void flush() {
      if (this.started) {
         try {
            Handler codecHandler = this.handler;
            // Dropping queued messages first means writes still waiting are discarded before the
            // flush message runs.
            codecHandler.removeCallbacksAndMessages(null);
            CompletionFlag flag = this.completion;
            synchronized (flag) {
               // Clearing done before posting keeps flush from returning early on a flag left true
               // by an earlier flush.
               flag.done = false;
            }
            codecHandler = this.handler;
            codecHandler.obtainMessage(3).sendToTarget();
            // Wait until the handler thread has processed the flush message
            synchronized (flag) {
               while (!flag.done) {
                  flag.wait();
               }
            }
         } catch (InterruptedException e) {
            // Restores the interrupt status for callers; flush then returns without waiting for
            // completion.
            Thread.currentThread().interrupt();
            DebugLog.report(e);
         }
      }
   }

   @Override
   public final void shutdown() {
      if (this.started) {
         // Flushing before quit clears pending work and waits for the flush message before the
         // looper stops.
         this.flush();
         this.callbackThread.quit();
      }

      // Cleared even when never started, so repeated shutdown calls do nothing further.
      this.started = false;
   }

   @Override
   public final void writeBuffer(int index, EncryptionParams params, long presentationTimeUs, int flags) {
      // Rethrows any handler-thread error first, so a failure surfaces on the next input call
      // after it happened.
      this.release();
      CryptoInfoHolder holder = obtainHolder();
      holder.index = index;
      holder.offset = 0;
      holder.presentationTimeUs = presentationTimeUs;
      holder.flags = flags;
      MediaCodec.CryptoInfo cryptoInfo = holder.cryptoInfo;
      cryptoInfo.numSubSamples = params.numSubSamples;
      int[] source = params.numBytesOfClearData;
      int[] target = cryptoInfo.numBytesOfClearData;
      if (source != null) {
         // The holder's arrays are reused when large enough, and entries past source.length keep
         // earlier values; a null source leaves the holder's current array in place.
         if (target != null && target.length >= source.length) {
            System.arraycopy(source, 0, target, 0, source.length);
         } else {
            target = Arrays.copyOf(source, source.length);
         }
      }

      cryptoInfo.numBytesOfClearData = target;
      source = params.numBytesOfEncryptedData;
      target = cryptoInfo.numBytesOfEncryptedData;
      if (source != null) {
         if (target != null && target.length >= source.length) {
            System.arraycopy(source, 0, target, 0, source.length);
         } else {
            target = Arrays.copyOf(source, source.length);
         }
      }

      cryptoInfo.numBytesOfEncryptedData = target;
      byte[] sourceBytes = params.key;
      byte[] targetBytes = cryptoInfo.key;
      if (sourceBytes != null) {
         if (targetBytes != null && targetBytes.length >= sourceBytes.length) {
            System.arraycopy(sourceBytes, 0, targetBytes, 0, sourceBytes.length);
         } else {
            targetBytes = Arrays.copyOf(sourceBytes, sourceBytes.length);
         }
      }

      // getClass throws NullPointerException when neither params nor the reused holder supplies a
      // key; the same check follows for the iv.
      targetBytes.getClass();
      cryptoInfo.key = targetBytes;
      sourceBytes = params.iv;
      targetBytes = cryptoInfo.iv;
      if (sourceBytes != null) {
         if (targetBytes != null && targetBytes.length >= sourceBytes.length) {
            System.arraycopy(sourceBytes, 0, targetBytes, 0, sourceBytes.length);
         } else {
            targetBytes = Arrays.copyOf(sourceBytes, sourceBytes.length);
         }
      }

      targetBytes.getClass();
      cryptoInfo.iv = targetBytes;
      cryptoInfo.mode = params.mode;
      // A new Pattern is built on every call from the block counts, e.g. 1 encrypted and 9 skipped
      // blocks give Pattern(1, 9).
      MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(params.encryptBlocks, params.skipBlocks);
      cryptoInfo.setPattern(pattern);
      Handler codecHandler = this.handler;
      // Message 2 carries the filled holder to the handler thread.
      codecHandler.obtainMessage(2, holder).sendToTarget();
   }

   @Override
   public final void writeMarker(int index, int offset, int flags, long presentationTimeUs) {
      this.release();
      CryptoInfoHolder holder = obtainHolder();
      holder.index = index;
      holder.offset = offset;
      holder.presentationTimeUs = presentationTimeUs;
      holder.flags = flags;
      // Message 1 carries the holder with the caller's offset; no crypto data is copied for
      // markers.
      this.handler.obtainMessage(1, holder).sendToTarget();
   }

   @Override
   public final void setParams(Bundle params) {
      this.release();
      // Message 4 posts the Bundle object as is.
      this.handler.obtainMessage(4, params).sendToTarget();
   }

   /** Throws an error reported by the handler thread, if there is one. */
   @Override
   public final void release() {
      // getAndSet(null) hands each stored error to one caller only, so it is thrown once.
      RuntimeException error = (RuntimeException) this.pendingError.getAndSet(null);
      if (error != null) {
         throw error;
      }
   }
}
