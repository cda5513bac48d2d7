/*
 * Final ForwardingBase2 subclass that only passes its target to the superclass constructor.
 */
package unnamed;

public final class ForwardingHandler extends ForwardingBase2 {
  public ForwardingHandler(ForwardingTarget target) {
    super(target);
  }
}
