/*
 * Plain mutable holder of a count, two state values, a flag and a timestamp, with no behaviour of
 * its own.
 */
package unnamed;

public final class StateHolder {
    public int count;
    public StateValue first;
    public boolean flag;
    public StateValue second;
    public long timestamp;
}
