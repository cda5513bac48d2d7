package unnamed;

/**
 * A {@link InputSampleBuffer} that can accumulate multiple buffers. To use, call {@link #reset()} to start a new
 * (accumulating) buffer and then call {@link #append(InputSampleBuffer)} for each buffer to accumulate into
 * this buffer. {@link #hasData()} will return {@code true} as soon as one or more buffers have been
 * accumulated.
 *
 */
public final class AccumulatingBuffer extends InputSampleBuffer {
  public int count;
  public long timestamp;
  public int capacity;

  @Override
  public final void reset() {
    super.reset();
    count = 0;
  }

  /**
   * Appends a buffer to the accumulator.
   *
   * <p>Note: If the accumulation limit is reached (or exceeded) {@code input} will not be queued,
   * and the accumulating buffer will be returned unchanged.
   *
   * @param input Buffer to append the accumulating buffer.
   * @return {@code true} if the input buffer was appended. {@code false} if the input buffer was
   *     not appended and the accumulation limit has been reached.
   */
  public final boolean append(InputSampleBuffer input) {
    Check.checkArgument(!input.hasFlag(1073741824));
    Check.checkArgument(!input.hasFlag(268435456));
    Check.checkArgument(!input.hasFlag(4));
    if (hasData()) {
      // If the container is non-empty, append only if neither the sample count limit nor the
      // byte limit would be exceeded.
      if (count >= capacity
          || (input.data != null
              && data != null
              && data.position() + input.data.remaining() > 3072000)) {
        // There's no space available, or we can't fit the buffer into the current capacity.
        return false;
      }
    }
    // The first accumulated sample sets the time and the flags.
    if (count++ == 0) {
      timeUs = input.timeUs;
      if (input.hasFlag(1)) {
        flags = 1;
      }
    }
    if (input.data != null) {
      ensureSpaceForWrite(input.data.remaining());
      data.put(input.data);
    }
    timestamp = input.timeUs;
    return true;
  }

  public final boolean hasData() {
    return count > 0;
  }

  public AccumulatingBuffer(int bufLgth) {
    super(bufLgth);
  }
}
