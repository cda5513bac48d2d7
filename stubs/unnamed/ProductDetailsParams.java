// A pending billing override query of the billing stand-in (the billing library is not served):
// complete() records the response code, the first call wins.
package unnamed;

public final class ProductDetailsParams {
    public int responseCode = -1;
    public boolean completed;

    public synchronized void complete(int responseCode) {
        if (!completed) {
            this.responseCode = responseCode;
            completed = true;
        }
    }
}
