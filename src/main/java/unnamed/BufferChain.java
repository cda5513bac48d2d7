/*
 * Passes audio through an ordered list of AudioStage objects and keeps one pending output buffer
 * per stage. pump feeds the caller's input to the first stage and each stage's output to the next.
 * Once a stage has ended and its output is drained, pump tells the following stage that its stream
 * has ended. Equality and hashing use only the formats FlagSet.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BufferChain {
    public final ArrayList stages;
    public final FlagSet formats;
    /**
     * Indexed in step with stages. The length of this array, not the size of the stage list, sets
     * the last index that pump and isFinished use.
     */
    public ByteBuffer[] outputBuffers;
    public boolean inputEnded;

    public BufferChain(FlagSet formats) {
        this.formats = formats;
        this.stages = new ArrayList();
        this.outputBuffers = new ByteBuffer[0];
        StageFormat pendingFormat = StageFormat.DEFAULT;
        this.inputEnded = false;
    }

    public final int getLastIndex() {
        return this.outputBuffers.length - 1;
    }

    /**
     * True only after input has ended, the last stage reports ended and its output has been fully
     * read. It needs at least one stage.
     */
    public final boolean isFinished() {
        return this.inputEnded && ((AudioStage) this.stages.get(this.getLastIndex())).isEnded() && !this.outputBuffers[this.getLastIndex()].hasRemaining();
    }

    public final boolean hasFormats() {
        return !this.stages.isEmpty();
    }

    public final void pump(ByteBuffer input) {
        boolean appended = true;

        // keep feeding stages until no stage consumes or produces anything
        while(appended) {
            appended = false;

            for(int i = 0; i <= this.getLastIndex(); ++i) {
                // A stage whose earlier output is still unread is skipped, so new data is never
                // queued over unread output.
                if (!this.outputBuffers[i].hasRemaining()) {
                    AudioStage stage = (AudioStage) this.stages.get(i);
                    if (stage.isEnded()) {
                        ByteBuffer buf = this.outputBuffers[i];
                        // An ended stage with drained output signals end of stream to the next
                        // stage; the last stage has no next stage to signal.
                        if (!buf.hasRemaining() && i < this.getLastIndex()) {
                            AudioStage next = (AudioStage) this.stages.get(i + 1);
                            next.queueEndOfStream();
                        }
                    } else {
                        ByteBuffer buf;
                        if (i > 0) {
                            buf = this.outputBuffers[i - 1];
                        } else if (input.hasRemaining()) {
                            buf = input;
                        } else {
                            // After the input is used up, the first stage is still called, with an
                            // empty buffer.
                            buf = AudioStage.EMPTY_BUFFER;
                        }

                        long before = buf.remaining();
                        stage.queueInput(buf);
                        this.outputBuffers[i] = stage.getOutput();
                        // A pass counts as progress when bytes were consumed or output appeared. A
                        // full pass with neither ends the outer loop.
                        appended |= before - buf.remaining() > 0L || this.outputBuffers[i].hasRemaining();
                    }
                }
            }
        }

    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BufferChain) {
                FlagSet other = ((BufferChain) obj).formats;
                FlagSet own = this.formats;
                if (own.size() != other.size()) {
                    return false;
                } else {
                    for (int i = 0; i < own.size(); ++i) {
                        // Elements are compared with !=, not with equals.
                        if (own.get(i) != other.get(i)) {
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.formats.hashCode();
    }
}
