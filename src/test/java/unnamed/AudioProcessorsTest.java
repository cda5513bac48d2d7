/*
 * Drives the player's convolution processor as the audio sink does: configure, flush, queue input,
 * read output and end of stream. pcm builds direct, native-order 16-bit buffers like the sink's,
 * and drain empties getOutput into shorts. The tests swap the ConvolverState held by
 * convolverHolder between calls. They check the pass-through, whole-chunk output, the final
 * partial chunk, and the bypass for non-16-bit formats.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The player's real-time room correction as the audio sink drives it. */
@RunWith(RobolectricTestRunner.class)
public class AudioProcessorsTest {

    static ByteBuffer pcm(short... samples) {
        // Two bytes per 16-bit sample, in a direct buffer with native order as the sink hands them
        // over.
        ByteBuffer b = ByteBuffer.allocateDirect(samples.length * 2).order(ByteOrder.nativeOrder());
        for (short s : samples) {
            b.putShort(s);
        }
        // flip() sets the limit at the written end and the position back to 0, so the processor
        // reads every sample.
        b.flip();
        return b;
    }

    static short[] drain(AudioProcessor p) {
        ByteBuffer out = p.getOutput();
        // Each short is two bytes, so the array length is half the remaining bytes.
        short[] result = new short[out.remaining() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = out.getShort();
        }
        return result;
    }

    /** A set whose only filter tap is 0.5: every frame comes out at half level. */
    static ConvolverState halfSet(AudioProcessors p) {
        // The state is prepared with a single two-value filter whose first value is 0.5 and second
        // 0, so each output sample is half its input.
        ConvolverState state = new ConvolverState(p.convolutionProcessor, null, ConvolutionMode2.V_FR_TD_FOR_DRC);
        SpectrumBuffer fir = new SpectrumBuffer(2, null, null);
        fir.values[0] = 0.5d;
        state.prepare("half", new SpectrumBuffer[]{fir});
        return state;
    }

    @Test
    public void playbackGoesThroughTheChosenSetAndFollowsItsChange() throws Exception {
        AudioProcessors p = new AudioProcessors();
        p.configure(new AudioProcessor.AudioFormat(48000, 1, C.ENCODING_PCM_16BIT));
        // The new format only takes effect on flush, which is why each test flushes after
        // configure.
        p.flush();

        // no set chosen: the audio passes unchanged
        p.queueInput(pcm((short) 1000, (short) -2000));
        assertEquals(2, drain(p).length);

        // the set changes while playing: whole chunks (4 frames here) come out convolved
        ConvolverState half = halfSet(p);
        assertEquals(4, half.config.chunkLength);
        p.convolutionProcessor.convolverHolder.active = half;
        // Five samples arrive but the chunk holds four: 1000, 2000, -4000 and 800 come out halved
        // as 500, 1000, -2000 and 400, while 600 waits in the buffer.
        p.queueInput(pcm((short) 1000, (short) 2000, (short) -4000, (short) 800, (short) 600));
        short[] out = drain(p);
        assertEquals(4, out.length);
        assertEquals(500, out[0]);
        assertEquals(1000, out[1]);
        assertEquals(-2000, out[2]);
        assertEquals(400, out[3]);

        // at the end of the song the partial chunk is played too
        p.queueEndOfStream();
        out = drain(p);
        assertEquals(1, out.length);
        assertEquals(300, out[0]);
        assertEquals(true, p.isEnded());
    }

    @Test
    public void switchingBackToNoConvolutionKeepsTheFramesStillBuffered() throws Exception {
        AudioProcessors p = new AudioProcessors();
        p.configure(new AudioProcessor.AudioFormat(48000, 1, C.ENCODING_PCM_16BIT));
        p.flush();
        p.convolutionProcessor.convolverHolder.active = halfSet(p);
        // Two samples do not fill a four-frame chunk, so nothing is output yet.
        p.queueInput(pcm((short) 100, (short) 200));
        assertEquals(0, drain(p).length);

        // An unprepared state has no filter. Switching to it releases the buffered 100 and 200
        // unchanged ahead of the new 300, giving three samples.
        p.convolutionProcessor.convolverHolder.active = new ConvolverState(p.convolutionProcessor, null, ConvolutionMode2.V_FR_TD_FOR_DRC);
        p.queueInput(pcm((short) 300));
        short[] out = drain(p);
        assertEquals(3, out.length);
        assertEquals(100, out[0]);
        assertEquals(300, out[2]);
    }

    @Test
    public void otherSampleFormatsBypassTheProcessor() throws Exception {
        AudioProcessors p = new AudioProcessors();
        // Only 16-bit PCM is handled; float stereo leaves the processor inactive, so the sink
        // skips it.
        p.configure(new AudioProcessor.AudioFormat(48000, 2, C.ENCODING_PCM_FLOAT));
        assertEquals(false, p.isActive());
    }
}
