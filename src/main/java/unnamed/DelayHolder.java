package unnamed;

/** The delay settings a burst dialog edits: the working copy and the copy it was loaded from. */
public final class DelayHolder {
    public final FrequencyGeneratorSettings settings;
    public final FrequencyGeneratorSettings sourceSettings;

    public DelayHolder(FrequencyGeneratorSettings settings, FrequencyGeneratorSettings sourceSettings) {
        this.settings = settings;
        this.sourceSettings = sourceSettings;
    }
}
