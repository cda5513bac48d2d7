package unnamed;

import java.util.List;

/**
 * The topics that the ad-services Topics API returned: plain ones and encrypted ones.
 */
public final class pu0 {
    public final List<cl2> topics;
    public final List<xh0> encryptedTopics;

    public pu0(List<cl2> topics, List<xh0> encryptedTopics) {
        this.topics = topics;
        this.encryptedTopics = encryptedTopics;
    }
}
