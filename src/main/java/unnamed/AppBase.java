/*
 * A final, empty subclass that only inherits what SpectrumComparison defines.
 */
package unnamed;

public final class AppBase extends SpectrumComparison {
}
