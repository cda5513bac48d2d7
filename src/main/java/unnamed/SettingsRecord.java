package unnamed;

/** The two tracks of the bass-delay listening test. */
public enum SettingsRecord {
    TRACK_A("A"),
    TRACK_B("B");

    public final String label;
    /** Format of the test sound's left and right channel (ConvolutionJob.readRawSamples makes the drum beats). */
    public final SampleFormat leftWavRes = SampleFormat.ms16bitsigned;
    public final SampleFormat rightWavRes = SampleFormat.ms16bitsigned;

    SettingsRecord(String label) {
        this.label = label;
    }
}
