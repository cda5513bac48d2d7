/*
 * Callback receiving one QueuedAnalysis together with its index.
 */
package unnamed;

public interface IndexedConsumer {
	void accept(QueuedAnalysis element, int index);
}
