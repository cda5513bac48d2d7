/*
 * Callback interface that receives an earlier object and a later SparseBooleanArrayKey in a single
 * call.
 */
package unnamed;

public interface ValueCallback {
	void onResult(Object earlier, SparseBooleanArrayKey later);
}
