package unnamed;

/**
 * A loudspeaker in the room plan of a measurement: its position (BubbleCoordinate, mm), the
 * channel it plays, its volume and crossover frequency as stored in the room XML ("volume",
 * "XO"), the drawn size and the gain it gets while one channel is measured.
 */
public final class Speaker extends BubbleCoordinate {
    public final Channel channel;
    public double volume = 1.0;
    public int crossover;
    public int size;
    public double gain = 1.0;

    public Speaker(Channel channel) {
        this.channel = channel;
    }

    /** Takes one stored value; keys that are no position, volume or crossover are ignored. */
    public void readValue(String key, String value) {
        if (applyParam(key, value)) {
            return;
        }
        if (key.equals("volume")) {
            volume = AudioUtil2.parseDoubleLenient(value, volume);
        } else if (key.equals("XO")) {
            crossover = AudioUtil2.parseIntInRange(crossover, 0, Integer.MAX_VALUE, value);
        }
    }
}
