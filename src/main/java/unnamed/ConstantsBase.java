/*
 * Abstract parcelable base that only adds a DEFAULT_MODE constant of zero.
 */
package unnamed;

public abstract class ConstantsBase extends AbstractParcelableObject implements ParcelableMarker {

  public static final int DEFAULT_MODE = 0;
}
