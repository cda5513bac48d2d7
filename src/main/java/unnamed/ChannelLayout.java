package unnamed;

import java.util.Arrays;
import java.util.Vector;

/**
 * A channel layout as a Vector of Channel, and its name: the channel ids joined by '+', as in
 * "L+R" of "inverse_fir_48000_L+R.wav" or the stored output selection "+L+R+".
 */
public final class ChannelLayout {
    private ChannelLayout() {
    }

    public static Vector<Channel> vectorOf(Channel... channels) {
        return new Vector<>(Arrays.asList(channels));
    }

    /** Empty parts between the '+' are skipped, unknown ids give Undefd. */
    public static Vector<Channel> parse(String name) {
        Vector<Channel> channels = new Vector<>();
        for (String id : name.split("\\+")) {
            if (!id.isEmpty()) {
                channels.add(Channel.fromId(id));
            }
        }
        return channels;
    }

    public static String toName(Vector channels) {
        StringBuilder sb = new StringBuilder();
        for (Object channel : channels) {
            sb.append(sb.length() == 0 ? "" : "+").append(((Channel) channel).id);
        }
        return sb.toString();
    }

    /** The AudioFormat channel mask of the layout. */
    public static int channelMaskOf(Vector channels) {
        int mask = 0;
        for (Object channel : channels) {
            mask |= ((Channel) channel).mask;
        }
        return mask;
    }

    /** The channels whose bits are set in an AudioFormat (or WAV) channel mask, in file order. */
    public static Vector<Channel> channelsFromMask(int mask) {
        Vector<Channel> channels = new Vector<>();
        for (Channel channel : Channel.values()) {
            if (channel != Channel.Mono && channel.mask != 0 && (mask & channel.mask) == channel.mask) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /** True when the two layouts hold other channels or another order. */
    public static boolean differs(Vector a, Vector b) {
        return !a.equals(b);
    }
}
