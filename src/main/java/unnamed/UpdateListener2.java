package unnamed;

/**
 * Receives the progress and results of the background curve calculations (FFT, wavelet and FDW
 * jobs) of the response views. action: 1 = init, 2 = add a curve, 3 = last curve, 4 = cancelled.
 */
public interface UpdateListener2 {
    void updateGui(int jobId, Measurement m, int action, int curveIndex, int progress, String text, String caller);
}
