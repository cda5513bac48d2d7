/*
 * Immutable pair of a ViewNode and a ViewState.
 */
package unnamed;

public final class PairHolder {
  public final ViewNode first;
  public final ViewState second;

  public PairHolder(ViewNode first, ViewState second) {
    this.first = first;
    this.second = second;
  }
}
