/*
 * A VideoSink that passes renderer lifecycle and surface changes to a PrimaryState and keeps
 * timing bookkeeping in a StreamTimer built over the same state and scheduler. handleInputFrame
 * queues each frame handler, records its timestamp in the timer's ring buffer and schedules a
 * FrameReleaser on the current executor. onInputStreamChanged records size and stream-start
 * changes keyed by input time, and flush trims that history back to its newest entry.
 * onRendererStarted, onRendererStopped and flush call scheduler.sync() first. Video effects,
 * redraw and buffer timestamp adjustment throw UnsupportedOperationException.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class VideoSinkPipeline implements VideoSink {
  public final FrameScheduler scheduler;
  public Executor executor;
  public ReleaseTimeHandler releaseTimeHandler;
  public VideoFrameListener listener;
  public final ArrayDeque pendingFrames;
  public final PrimaryState primaryState;
  public final StreamTimer streamTimer;
  public Surface surface;
  public long lastTimestamp;
  public FrameInfo format;

  /**
   * The pipeline starts with no-op release and metadata handlers, the SERIAL executor, and a
   * format built from an empty FormatBuilder. lastTimestamp starts at -9223372036854775807L, which
   * this class treats as "no time yet" throughout.
   */
  public VideoSinkPipeline(PrimaryState primaryState, FrameScheduler scheduler, Bridge bridge) {
    this.primaryState = primaryState;
    this.scheduler = scheduler;
    primaryState.bridge = bridge;
    streamTimer = new StreamTimer(new SettingsHolder2(this), primaryState, scheduler);
    pendingFrames = new ArrayDeque();
    FormatBuilder formatBuilder = new FormatBuilder();
    format = new FrameInfo(formatBuilder);
    lastTimestamp = -9223372036854775807L;
    releaseTimeHandler = ReleaseTimeHandler.NO_OP;
    executor = DirectExecutor.SERIAL;
    listener = FrameListeners.NO_OP;
  }

  @Override
  public final void onRendererStarted() {
    scheduler.sync();
    PrimaryState state = primaryState;
    state.onStarted();
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public final void onRendererStopped() {
    // Clears started on both the primary state and its release helper and drops the joining
    // deadline. It then unregisters the child's display helper when one exists and clears its
    // surface frame rate. The cast assumes releaseHelper is a ChildState.
    scheduler.sync();
    PrimaryState state = primaryState;
    state.started = false;
    state.joiningDeadlineMs = -9223372036854775807L;
    ChildState child = (ChildState) state.releaseHelper;
    child.started = false;
    ChildSink displayHelper = child.displayHelper;
    if (displayHelper != null) {
      displayHelper.unregister();
    }
    child.clearSurfaceFrameRate();
  }

  @Override
  public final void signalEndOfCurrentInputStream() {
    StreamTimer timer = streamTimer;
    long inputTimeUs = timer.latestInputPresentationTimeUs;
    // When no input has been seen, every time becomes Long.MIN_VALUE instead of the sentinel. An
    // empty stream therefore ends at once, because isEnded sees lastPresentationTimeUs equal to
    // latestOutputPresentationTimeUs.
    if (inputTimeUs == -9223372036854775807L) {
      inputTimeUs = Long.MIN_VALUE;
      timer.latestInputPresentationTimeUs = Long.MIN_VALUE;
      timer.latestOutputPresentationTimeUs = Long.MIN_VALUE;
    }
    timer.lastPresentationTimeUs = inputTimeUs;
  }

  @Override
  public final void clearOutputSurfaceInfo() {
    surface = null;
    PrimaryState state = primaryState;
    state.setOutputSurface(null);
  }

  @Override
  public final void flush(boolean resetPosition) {
    boolean hasSizeChanges = false;
    // A position reset also rewinds the primary state. firstFrameState is capped at 1, so 3
    // becomes 1 and 0 stays 0, and the times and the deadline return to the sentinel.
    if (resetPosition) {
      PrimaryState state = primaryState;
      ChildState child = (ChildState) state.releaseHelper;
      child.onPositionReset();
      state.lastPresentationTimeUs = -9223372036854775807L;
      state.initialPositionUs = -9223372036854775807L;
      state.firstFrameState = Math.min(state.firstFrameState, 1);
      state.joiningDeadlineMs = -9223372036854775807L;
      state.frameReleased = false;
    }
    scheduler.sync();
    StreamTimer timer = streamTimer;
    TimestampQueue queue = timer.presentationTimestamps;
    // The ring buffer is emptied by resetting its indices; old slot contents stay but become
    // unreachable because size is 0.
    queue.head = 0;
    queue.tail = -1;
    queue.size = 0;
    timer.latestInputPresentationTimeUs = -9223372036854775807L;
    timer.latestOutputPresentationTimeUs = -9223372036854775807L;
    timer.lastPresentationTimeUs = -9223372036854775807L;
    TimedQueue startPositions = timer.streamStartPositions;
    // Keeps only the newest queued start position and makes it the current output start,
    // discarding any older ones.
    if (startPositions.size() > 0) {
      Preconditions2.checkArgument(startPositions.size() > 0);
      while (startPositions.size() > 1) {
        startPositions.pollFirst();
      }
      Object k = startPositions.pollFirst();
      k.getClass();
      timer.outputStreamStartPositionUs = (Long) k;
    }
    TimedQueue sizeChanges = timer.videoSizeChanges;
    // Size changes are trimmed in the same way, but the newest entry is requeued under time 0.
    if (sizeChanges.size() > 0) {
      if (sizeChanges.size() > 0) {
        hasSizeChanges = true;
      }
      Preconditions2.checkArgument(hasSizeChanges);
      while (sizeChanges.size() > 1) {
        sizeChanges.pollFirst();
      }
      Object k2 = sizeChanges.pollFirst();
      k2.getClass();
      sizeChanges.add(0L, (FrameSize) k2);
    }
    // Queued frame handlers are dropped along with the timestamps.
    this.pendingFrames.clear();
  }

  @Override
  public final void setPlaybackSpeed(float speed) {
    primaryState.setPlaybackSpeed(speed);
  }

  @Override
  public final void setOutputSurfaceInfo(Surface surface, OutputSize outputSize) {
    this.surface = surface;
    primaryState.setOutputSurface(surface);
  }

  @Override
  public final boolean handleInputFrame(long timeUs, FrameHandler frameHandler) {
    this.pendingFrames.add(frameHandler);
    StreamTimer timer = this.streamTimer;
    TimestampQueue queue = timer.presentationTimestamps;
    int count = queue.size;
    // A full ring buffer doubles in size. For example, length 8 with head 5 copies slots 5 to 7
    // and then 0 to 4 into a 16-slot array, so the oldest entry lands at index 0 and mask becomes
    // 15. If doubling overflows int, DebugLog.fail() runs and false is returned.
    if (count == queue.data.length) {
      int length = queue.data.length;
      int capacity = length + length;
      if (capacity < 0) {
        DebugLog.fail();
        return false;
      }
      long[] grown = new long[capacity];
      int headCount = length - queue.head;
      System.arraycopy(queue.data, queue.head, grown, 0, headCount);
      System.arraycopy(queue.data, 0, grown, headCount, queue.head);
      queue.head = 0;
      queue.tail = queue.size - 1;
      queue.data = grown;
      queue.mask = capacity - 1;
    }
    long[] data = queue.data;
    // The tail index wraps around the ring buffer.
    queue.tail = queue.tail + 1 & queue.mask;
    data[queue.tail] = timeUs;
    queue.size++;
    timer.latestInputPresentationTimeUs = timeUs;
    // Resetting lastPresentationTimeUs clears any end marker, so a stream signalled as ended is no
    // longer ended once a new frame arrives.
    timer.lastPresentationTimeUs = -9223372036854775807L;
    // Release work runs through executor, which is SERIAL by default and InlineExecutor after
    // setListener.
    this.executor.execute(new FrameReleaser(6, this));
    return true;
  }

  @Override
  public final void setVideoEffects(List list) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void enableMayRenderStartOfStream() {
    PrimaryState state = primaryState;
    // Only moves firstFrameState from 0 to 1; higher states are left alone.
    if (state.firstFrameState == 0) {
      state.firstFrameState = 1;
    }
  }

  @Override
  public final void join(boolean renderNextFrameImmediately) {
    PrimaryState state = primaryState;
    state.renderNextFrameImmediately = renderNextFrameImmediately;
    state.joiningDeadlineMs = -9223372036854775807L;
  }

  @Override
  public final void setBufferTimestampAdjustmentUs(long adjustmentUs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void setListener(ExternalReleaseTimeHandler handler) {
    // Installing an external release-time handler also switches later FrameReleaser tasks to
    // InlineExecutor.
    releaseTimeHandler = handler;
    executor = InlineExecutor.INSTANCE;
  }

  @Override
  public final boolean initialize(FrameInfo frameInfo) {
    return true;
  }

  @Override
  public final void release() {
  }

  @Override
  public final void redraw() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean isEnded() {
    StreamTimer timer = streamTimer;
    long lastTimeUs = timer.lastPresentationTimeUs;
    // The stream counts as ended once an end has been signalled and the latest output time has
    // reached it. An end at 2,000,000 with latest output 1,960,000, for example, is not ended yet.
    return lastTimeUs != -9223372036854775807L && timer.latestOutputPresentationTimeUs == lastTimeUs;
  }

  @Override
  public final boolean isReady(boolean otherwiseReady) {
    return primaryState.isReady(otherwiseReady);
  }

  @Override
  public final Surface getInputSurface() {
    Surface surface = this.surface;
    // Fails with a NullPointerException when no output surface is set, as after
    // clearOutputSurfaceInfo.
    surface.getClass();
    return surface;
  }

  @Override
  public final void onInputStreamChanged(FrameInfo frameInfo, long startPositionUs, int firstFrameReleaseInstruction, List list) {
    // The effects list must be empty, matching setVideoEffects being unsupported.
    Preconditions2.checkState(list.isEmpty());
    int width = frameInfo.width;
    int height = frameInfo.height;
    FrameInfo current = format;
    int currentWidth = current.width;
    StreamTimer stream = this.streamTimer;
    // A size change is keyed one microsecond after the latest input time, or at 0 before any
    // input. With latest input 40,000, for example, the change is keyed at 40,001.
    if (width != currentWidth || height != current.height) {
      long sizeChangeTimeUs = stream.latestInputPresentationTimeUs;
      if (sizeChangeTimeUs == -9223372036854775807L) {
        sizeChangeTimeUs = 0;
      } else {
        sizeChangeTimeUs++;
      }
      stream.videoSizeChanges.add(sizeChangeTimeUs, new FrameSize(width, 1.0f, height));
    }
    float frameRate = frameInfo.frameRate;
    // Only a changed frame rate is pushed to primaryState.
    if (frameRate != format.frameRate) {
      primaryState.setFrameRate(frameRate);
    }
    // format is replaced before the start-position check, so later size and rate comparisons use
    // this frame info.
    format = frameInfo;
    if (startPositionUs != lastTimestamp) {
      // With no timestamps queued, the new start takes effect now and the release control is told.
      // Otherwise the start is queued just after the latest input time, or at
      // -4611686018427387904L when no input time is known.
      if (stream.presentationTimestamps.size == 0) {
        stream.releaseControl.onStreamChanged(firstFrameReleaseInstruction);
        stream.outputStreamStartPositionUs = startPositionUs;
      } else {
        TimedQueue startPositions = stream.streamStartPositions;
        long changeTimeUs = stream.latestInputPresentationTimeUs;
        if (changeTimeUs == -9223372036854775807L) {
          changeTimeUs = -4611686018427387904L;
        } else {
          changeTimeUs++;
        }
        startPositions.add(changeTimeUs, startPositionUs);
      }
      // lastTimestamp remembers the last start position, so a repeated call with the same start
      // skips this block.
      lastTimestamp = startPositionUs;
    }
  }

  @Override
  public final void render(long positionUs, long elapsedRealtimeUs) throws VideoSinkException {
    try {
      // A RenderException is rethrown as a VideoSinkException carrying the current format.
      streamTimer.render(positionUs, elapsedRealtimeUs);
    } catch (RenderException e) {
      throw new VideoSinkException(e, format);
    }
  }

  @Override
  public final void setVideoFrameMetadataListener(VideoFrameListener listener) {
    this.listener = listener;
  }

  @Override
  public final void setChangeFrameRateStrategy(int strategy) {
    PrimaryState state = primaryState;
    ChildState child = (ChildState) state.releaseHelper;
    // An unchanged strategy returns early. Otherwise the child stores the new strategy and updates
    // its surface playback frame rate with true.
    if (child.changeFrameRateStrategy == strategy) {
      return;
    }
    child.changeFrameRateStrategy = strategy;
    child.updateSurfacePlaybackFrameRate(true);
  }
}
