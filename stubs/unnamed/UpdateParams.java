// Subscription-update parameters of a purchase flow in the billing stand-in; in-app products
// carry none (the billing library is not served).
package unnamed;

public final class UpdateParams {
}
