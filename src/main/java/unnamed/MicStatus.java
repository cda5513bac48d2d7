/*
 * Lists four microphone states: ok, error, warning and simulation.
 */
package unnamed;

public enum MicStatus {
    MIC_OK,
    MIC_ERROR,
    MIC_WARN,
    MIC_SIMULATION;

    private MicStatus() {
    }
}
