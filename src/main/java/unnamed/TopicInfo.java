package unnamed;

/**
 * One topic of the Topics API: its id and the taxonomy and model versions that assigned it.
 */
public final class TopicInfo {
    public final int topicId;
    public final long taxonomyVersion;
    public final long modelVersion;

    public TopicInfo(int topicId, long taxonomyVersion, long modelVersion) {
        this.topicId = topicId;
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
    }
}
