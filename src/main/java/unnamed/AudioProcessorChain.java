package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Passes audio input through an ordered chain of audio processors.
 */
public final class AudioProcessorChain {

  /** The chained audio processors. */
  public final Boxes processors;
  /** The active processors. */
  public final ArrayList activeProcessors;
  /**
   * The most recent output for each processor in {@link #activeProcessors}, indexed by processor
   * position.
   */
  public ByteBuffer[] outputBuffers;
  /** Whether no more input will be passed to the chain. */
  public boolean inputEnded;

  /**
   * @param processors The processors to chain.
   */
  public AudioProcessorChain(Boxes processors) {
    this.processors = processors;
    activeProcessors = new ArrayList<>();
    outputBuffers = new ByteBuffer[0];
    inputEnded = false;
  }

  /**
   * Configures the processor chain to process input audio with the specified format.
   *
   * @param inputAudioFormat The format of audio that will be queued after calls to {@link
   *     #queueInput}.
   * @return The configured output audio format.
   * @throws UnhandledInputFormatException If the format is not handled.
   */
  public final AudioFormat2 configure(AudioFormat2 inputAudioFormat)
      throws UnhandledInputFormatException {
    AudioFormat2 nextFormat = inputAudioFormat;
    if (nextFormat.equals(AudioFormat2.NOT_SET)) {
      throw new UnhandledInputFormatException("Unhandled input format:", inputAudioFormat);
    }
    for (int i = 0; i < processors.size(); i++) {
      AudioProcessor audioProcessor = (AudioProcessor) processors.get(i);
      AudioFormat2 outputFormat = audioProcessor.configure(nextFormat);
      // Only active processors change the format passed on to the next one.
      if (audioProcessor.isActive()) {
        Assertions.checkState(!outputFormat.equals(AudioFormat2.NOT_SET));
        nextFormat = outputFormat;
      }
    }
    return nextFormat;
  }

  /**
   * Returns whether at least one processor is active.
   */
  public final boolean isActive() {
    return !activeProcessors.isEmpty();
  }

  /**
   * @return Whether input has ended, the last processor in the chain has ended and its output has
   *     been drained.
   */
  public final boolean isEnded() {
    return inputEnded
        && ((AudioProcessor) activeProcessors.get(getLastIndex())).isEnded()
        && !outputBuffers[getLastIndex()].hasRemaining();
  }

  /**
   * Queues audio data between the position and limit of the {@code inputBuffer}. Each processor
   * whose output has been drained is fed from the previous processor's output (or from {@code
   * inputBuffer} for the first one), and an ended processor signals end of stream to the next one.
   * This repeats until no processor makes progress.
   */
  public final void queueInput(ByteBuffer inputBuffer) {
    while (true) {
      boolean progressMade = false;
      for (int index = 0; index <= getLastIndex(); index++) {
        // Only processors whose output has been drained take more input.
        if (!outputBuffers[index].hasRemaining()) {
          AudioProcessor processor = (AudioProcessor) activeProcessors.get(index);
          if (processor.isEnded()) {
            // Signal end of stream to the next processor.
            if (!outputBuffers[index].hasRemaining() && index < getLastIndex()) {
              ((AudioProcessor) activeProcessors.get(index + 1)).queueEndOfStream();
            }
            continue;
          }

          ByteBuffer input;
          if (index > 0) {
            input = outputBuffers[index - 1];
          } else {
            if (inputBuffer.hasRemaining()) {
              input = inputBuffer;
            } else {
              input = AudioProcessor.EMPTY_BUFFER;
            }
          }

          // Feed the processor input.
          long inputBytesBefore = input.remaining();
          processor.queueInput(input);
          outputBuffers[index] = processor.getOutput();
          long inputBytesConsumed = inputBytesBefore - input.remaining();
          progressMade |= inputBytesConsumed > 0 || outputBuffers[index].hasRemaining();
        }
      }

      if (!progressMade) {
        return;
      }
    }
  }

  public final int getLastIndex() {
    return outputBuffers.length - 1;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AudioProcessorChain)) {
      return false;
    }
    AudioProcessorChain that = (AudioProcessorChain) other;
    if (this.processors.size() != that.processors.size()) {
      return false;
    }
    for (int i = 0; i < processors.size(); i++) {
      if (this.processors.get(i) != that.processors.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return processors.hashCode();
  }
}
