/*
 * Contract for resolving request data to a value, delivering values to sinks, and exposing a
 * configuration node.
 */
package unnamed;

public interface RequestHandler {
	void deliver(DataSink sink, Object value);

	PathNode2 getConfig();

	Object resolve(RequestData data);
}
