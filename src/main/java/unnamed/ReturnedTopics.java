package unnamed;

import java.util.List;

/**
 * The topics that the ad-services Topics API returned: plain ones and encrypted ones.
 */
public final class ReturnedTopics {
    public final List<TopicInfo> topics;
    public final List<EncryptedTopicInfo> encryptedTopics;

    public ReturnedTopics(List<TopicInfo> topics, List<EncryptedTopicInfo> encryptedTopics) {
        this.topics = topics;
        this.encryptedTopics = encryptedTopics;
    }
}
