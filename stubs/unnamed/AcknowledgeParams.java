// Acknowledgement request of the billing stand-in (the billing library is not served).
package unnamed;

public final class AcknowledgeParams {
    public String purchaseToken;
}
