/*
 * Exposes one shared instance of a DefaultsBase subclass that adds nothing.
 */
package unnamed;

public final class Defaults3 extends DefaultsBase {
  public static final Defaults3 INSTANCE = new Defaults3();

}
