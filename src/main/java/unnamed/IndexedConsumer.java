package unnamed;

/**
 * Receives an element together with its position index.
 */
public interface IndexedConsumer {
	void accept(Element element, int index);
}
