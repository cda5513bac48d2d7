package unnamed;

/** Sample formats of raw audio: ms16bitsigned = 16-bit signed PCM, little endian. */
public enum SampleFormat {
    ms16bitsigned(32767);

    /** Largest sample value. */
    public final int fullScale;

    SampleFormat(int fullScale) {
        this.fullScale = fullScale;
    }
}
