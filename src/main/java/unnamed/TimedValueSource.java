/*
 * Declares a float value source that can be polled, checked for readiness and reset.
 */
package unnamed;

public interface TimedValueSource {

    float getCurrentValue();

    boolean isReadyAt(float f);

    void reset();
}
