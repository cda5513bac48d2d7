/*
 * Callback that receives two strings in a single call.
 */
package unnamed;

public interface StringPairListener {
    void accept(String first, String second);
}
