package unnamed;

/** Where AudioChannelConfig.drain hands each queued PendingTask. */
public interface DeliveryTarget {
}
