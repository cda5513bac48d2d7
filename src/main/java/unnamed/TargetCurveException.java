/*
 * Checked exception type that adds no members to Exception.
 */
package unnamed;

public final class TargetCurveException extends Exception {
} /*TargetCurveException*/
