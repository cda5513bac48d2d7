package unnamed;

import android.media.AudioFormat;

/**
 * A loudspeaker or microphone channel. id is the short code written to all.xml, room XML and file
 * names ("inverse_fir_48000_L+R.wav", "drc48000_L.txt", the measurement folder "L_1"); longName
 * is the text shown to the user; mask is the AudioFormat channel bit. The constants follow the
 * order of the mask bits, which is the order of interleaved channels in a file.
 */
public enum Channel {
    FL("L", "Front left", AudioFormat.CHANNEL_OUT_FRONT_LEFT),
    FR("R", "Front right", AudioFormat.CHANNEL_OUT_FRONT_RIGHT),
    FC("C", "Center", AudioFormat.CHANNEL_OUT_FRONT_CENTER),
    SUB("SW", "Subwoofer", AudioFormat.CHANNEL_OUT_LOW_FREQUENCY),
    BackLeft("BL", "Back left", AudioFormat.CHANNEL_OUT_BACK_LEFT),
    BackRight("BR", "Back right", AudioFormat.CHANNEL_OUT_BACK_RIGHT),
    FrontLeftofCenter("FLC", "Front left of center", AudioFormat.CHANNEL_OUT_FRONT_LEFT_OF_CENTER),
    FrontRightofCenter("FRC", "Front right of center", AudioFormat.CHANNEL_OUT_FRONT_RIGHT_OF_CENTER),
    BackCenter("BC", "Back center", AudioFormat.CHANNEL_OUT_BACK_CENTER),
    SideLeft("SL", "Side left", AudioFormat.CHANNEL_OUT_SIDE_LEFT),
    SideRight("SR", "Side right", AudioFormat.CHANNEL_OUT_SIDE_RIGHT),
    Mono("Mono", "Mono", AudioFormat.CHANNEL_OUT_MONO),
    Undefd("Undefd", "Undefined", 0);

    public final String id;
    public final String longName;
    public final int mask;
    /** Sort position of the channel, the order of the constants. */
    public final int order = ordinal();

    Channel(String id, String longName, int mask) {
        this.id = id;
        this.longName = longName;
        this.mask = mask;
    }

    /** The channel with this id; an unknown id gives Undefd. */
    public static Channel fromId(String id) {
        for (Channel channel : values()) {
            if (channel.id.equals(id)) {
                return channel;
            }
        }
        return Undefd;
    }
}
