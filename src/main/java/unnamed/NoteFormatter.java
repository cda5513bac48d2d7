package unnamed;

/** Musical note of a frequency (A4 = 440 Hz, equal temperament) with its deviation in cents. */
public final class NoteFormatter {
    private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    /** Appends e.g. "A4 +0ct" for 440 Hz and "C#5 -3ct" for 553.4 Hz; "-" when f is not positive. */
    public static void appendNote(StringBuilder sb, double frequency) {
        if (!(frequency > 0) || Double.isInfinite(frequency)) {
            sb.append("-");
            return;
        }
        double midi = 69 + 12 * Math.log(frequency / 440.0) / Math.log(2);
        long note = Math.round(midi);
        long cents = Math.round((midi - note) * 100);
        sb.append(NAMES[(int) Math.floorMod(note, 12L)]).append(Math.floorDiv(note, 12L) - 1)
                .append(cents >= 0 ? " +" : " ").append(cents).append("ct");
    }
}
