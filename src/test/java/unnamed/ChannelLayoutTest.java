/*
 * Checks ChannelLayout's conversions between stored strings, channel vectors, file names and
 * Android channel masks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;

import org.junit.Test;

public class ChannelLayoutTest {

    @Test
    public void storedOutputSelectionNamesTheFirFileOfItsLayout() {
        // The player stores "+L+R+"; the FIR file of that layout is inverse_fir_<sr>_L+R.wav.
        assertEquals("inverse_fir_48000_L+R.wav",
                "inverse_fir_48000_*.wav".replace("*", ChannelLayout.toName(ChannelLayout.parse("+L+R+"))));
    }

    @Test
    public void unknownIdsBecomeUndefinedAndEmptyPartsAreSkipped() {
        // Empty parts from doubled or leading pluses are skipped; L becomes FL, XYZ is unknown so
        // it becomes Undefd, and SW becomes SUB.
        assertEquals(ChannelLayout.vectorOf(Channel.FL, Channel.Undefd, Channel.SUB), ChannelLayout.parse("++L+XYZ+SW"));
    }

    @Test
    public void masksFollowTheFileOrderOfChannels() {
        // A mask is a set of bits, so FR, FL and FL, FR give the same stereo mask.
        assertEquals(AudioFormat.CHANNEL_OUT_STEREO, ChannelLayout.channelMaskOf(ChannelLayout.vectorOf(Channel.FR, Channel.FL)));
        // Expanding the 5.1 mask lists the channels in the fixed file order.
        assertEquals(ChannelLayout.vectorOf(Channel.FL, Channel.FR, Channel.FC, Channel.SUB, Channel.BackLeft, Channel.BackRight),
                ChannelLayout.channelsFromMask(AudioFormat.CHANNEL_OUT_5POINT1));
    }

    @Test
    public void aReorderedLayoutDiffers() {
        // differs compares order, so swapping left and right counts as a change; "L+R" without
        // outer pluses parses to FL, FR.
        assertTrue(ChannelLayout.differs(ChannelLayout.vectorOf(Channel.FR, Channel.FL), ChannelLayout.vectorOf(Channel.FL, Channel.FR)));
        assertFalse(ChannelLayout.differs(ChannelLayout.vectorOf(Channel.FL, Channel.FR), ChannelLayout.parse("L+R")));
    }
}
