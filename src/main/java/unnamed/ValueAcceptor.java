/*
 * Callback that receives a single gp3 value through accept.
 */
package unnamed;

public interface ValueAcceptor {
    public void accept(gp3 value);

}
