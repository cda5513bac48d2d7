/*
 * Declares a single factory method that builds an ObjectList from a view count, a StreamSpec and
 * an int array.
 */
package unnamed;

public interface StreamFactory {
	public ObjectList createStream(int viewCount, StreamSpec viewType, int[] version);	
}
