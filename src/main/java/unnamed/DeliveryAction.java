package unnamed;

/** What runs after a response was delivered. */
public interface DeliveryAction extends Runnable {
}
