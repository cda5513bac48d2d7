/*
 * PCM audio processor that drops `startFrames` of leading audio and holds the most recent
 * `endFrames` of audio back in `pendingBuffer`. `configure` marks the processor active, and the
 * next `flush` sizes the skip count and the holdback buffer from the frame counts. `queueInput`
 * consumes the skip first, then passes on only the bytes that overflow the holdback.
 * `outputFrames` counts frames that were skipped or dropped.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TrimAudioProcessor extends AudioProcessor {
	
	public int endFrames;
	public int startFrames;
	public boolean active;
	public byte[] pendingBuffer;
	public int pendingBytes;
	public int skipRemainingBytes;
	public long outputFrames;
	@Override
	public boolean isEnded() {
		return super.isEnded() && this.pendingBytes == 0;
	}
	
	@Override
	public ByteBuffer getOutput() {
		if (super.isEnded() && this.pendingBytes > 0) {
			ByteBuffer buffer = replaceOutputBuffer(this.pendingBytes);
			buffer.put(this.pendingBuffer, 0, this.pendingBytes).flip();
			this.pendingBytes = 0;
		}
		return super.getOutput();
	}

	@Override
	public void queueInput(ByteBuffer inputBuffer) {
		int position = inputBuffer.position();
		int limit = inputBuffer.limit();
		int remaining = limit - position;
		if (remaining == 0) {
			return;
		}
		int trimBytes = Math.min(remaining, this.skipRemainingBytes);
		// Skipped frames still count toward `outputFrames`, so trimmed audio is included in that
		// total.
		this.outputFrames += trimBytes / this.audioFormat.bytesPerFrame;
		this.skipRemainingBytes -= trimBytes;
		inputBuffer.position(position + trimBytes);
		if (this.skipRemainingBytes > 0) {
			return;
		}
		int remainingBytes = remaining - trimBytes;
		// This is the number of bytes to emit. It is taken first from the oldest held bytes and
		// then from the input. For example, with an 8-byte buffer holding 8 bytes and 12 new
		// bytes, the output is 12 bytes: 8 held bytes, 4 input bytes, and the last 8 input bytes
		// become the new holdback.
		int newPendingBytes = (this.pendingBytes + remainingBytes) - this.pendingBuffer.length;
		ByteBuffer output = replaceOutputBuffer(newPendingBytes);
		int pendingOutputBytes = AudioUtil3.clamp(newPendingBytes, 0, this.pendingBytes);
		output.put(this.pendingBuffer, 0, pendingOutputBytes);
		int inputOutputBytes = AudioUtil3.clamp(newPendingBytes - pendingOutputBytes, 0, remainingBytes);
		// The limit is narrowed so `put` copies only `inputOutputBytes`, then restored so the rest
		// of the input can be read into the holdback.
		inputBuffer.limit(inputBuffer.position() + inputOutputBytes);
		output.put(inputBuffer);
		inputBuffer.limit(limit);
		int remainingInBytes = remainingBytes - inputOutputBytes;
		int pendingBytes = this.pendingBytes - pendingOutputBytes;
		this.pendingBytes = pendingBytes;
		byte[] bArr = this.pendingBuffer;
		// Moves the held bytes that were not emitted to the front of the buffer so new input can
		// be appended after them.
		System.arraycopy(bArr, pendingOutputBytes, bArr, 0, pendingBytes);
		inputBuffer.get(this.pendingBuffer, this.pendingBytes, remainingInBytes);
		this.pendingBytes += remainingInBytes;
		output.flip();
	}

	@Override
	public AudioFormat2 configure(AudioFormat2 inputAudioFormat) throws UnsupportedFormatException {
		if (!AudioUtil3.isPcmEncoding(inputAudioFormat.encoding)) {
			throw new UnsupportedFormatException(inputAudioFormat);
		}
		this.active = true;
		// With nothing to trim at either end, it returns `NOT_SET` instead of the input format.
		if (this.startFrames == 0 && this.endFrames == 0) {
			return AudioFormat2.NOT_SET;
		}
		return inputAudioFormat;
	}

	@Override
	public void queueEndOfStream() {
		// Only between `configure` and the next `flush` are held bytes counted and discarded here;
		// otherwise they remain and `getOutput` emits them once the superclass reports that the
		// stream has ended.
		if (this.active) {
			if (this.pendingBytes > 0) {
				this.outputFrames += this.pendingBytes / this.audioFormat.bytesPerFrame;
			}
			this.pendingBytes = 0;
		}
	}
	
	@Override
	public long getMediaDurationUs(long playoutDurationUs) {
		long playoutDurationFrames = (this.startFrames + this.endFrames);
		// Subtracts the duration of the trimmed frames from the playout time, never going below
		// zero. For example, at 48000 Hz, 480 trimmed frames remove 10000 µs.
		return Math.max(0L, playoutDurationUs - AudioUtil3.framesToUs(this.audioFormat.sampleRate, playoutDurationFrames));
	}
	
	@Override
	public void flush() {
		if (this.active) {
			this.active = false;
			// Only the first flush after `configure` resizes the holdback buffer and resets the
			// skip count; later flushes just empty the held bytes.
			this.pendingBuffer = new byte[( this).endFrames * this.audioFormat.bytesPerFrame];
			this.skipRemainingBytes = ( this).startFrames * this.audioFormat.bytesPerFrame;
		}
		this.pendingBytes = 0;
	}
	
	@Override
	public void resetBuffers() {
		this.pendingBuffer = AudioUtil3.EMPTY_BUFFER;
	}
	
}
