package unnamed;

/**
 * One topic of the Topics API: its id and the taxonomy and model versions that assigned it.
 */
public final class cl2 {
    public final int topicId;
    public final long taxonomyVersion;
    public final long modelVersion;

    public cl2(int topicId, long taxonomyVersion, long modelVersion) {
        this.topicId = topicId;
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
    }
}
