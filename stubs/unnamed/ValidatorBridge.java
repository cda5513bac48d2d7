package unnamed;

import java.util.Map;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): the bridge to the ad validator page; channel carries messages to it. */
public final class ValidatorBridge {
    /** Where the messages for the validator page go. */
    public interface Channel {
        void send(Map<String, String> message);
    }

    public final Channel channel;

    public ValidatorBridge(Channel channel) {
        this.channel = channel;
    }
}
