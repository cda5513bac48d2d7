/*
 * m stores the resumed value in argument, sets the sign bit of state, and returns whatever owner.h
 * gives when called with null and this continuation.
 */
package unnamed;

public final class ResumableContinuation extends BaseContinuation {
  public final ip0 owner;
  public int state;
  public Object argument;
  public ip0 result;

  public ResumableContinuation(ip0 owner, ux completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object m(Object result) {
    argument = result;
    state |= Integer.MIN_VALUE;
    return owner.h((Object)null, this);
  }
}
