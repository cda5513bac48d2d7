package unnamed;

import android.content.Context;

import java.util.Vector;

/**
 * Channels of FIR and DRC files, read from the file name: the layout name follows the last '_'
 * and ends at the extension, so "inverse_fir_48000_L+R.wav" holds FL and FR.
 */
public final class ChannelFileUtil {
    private ChannelFileUtil() {
    }

    /** An id that names no channel is logged and gives Undefd in its place. */
    public static Vector readChannels(Context context, String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String layout = name.substring(name.lastIndexOf('_') + 1, dot < 0 ? name.length() : dot);
        Vector<Channel> channels = ChannelLayout.parse(layout);
        if (channels.contains(Channel.Undefd)) {
            FileUtils.logError(context, "ChannelFileUtil", "46110 unknown channel in " + fileName, null);
        }
        return channels;
    }

    /** How many of the wanted channels the file holds. */
    public static int countMatches(Vector wanted, Vector inFile) {
        int count = 0;
        for (Object channel : wanted) {
            if (inFile.contains(channel)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when the two channel sets differ (whatever the order): every caller acts on a mismatch,
     * the mixer refuses generators on other channels, a filter file is taken when its channels are the wanted ones.
     */
    public static boolean channelsMatch(Vector a, Vector b) {
        return a.size() != b.size() || !a.containsAll(b);
    }

    /** The long names, e.g. "Front left, Front right". */
    public static String describeChannels(Vector channels) {
        StringBuilder sb = new StringBuilder();
        for (Object channel : channels) {
            sb.append(sb.length() == 0 ? "" : ", ").append(((Channel) channel).longName);
        }
        return sb.toString();
    }
}
