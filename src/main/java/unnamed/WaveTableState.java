package unnamed;

import android.content.Context;

import java.util.Random;

/**
 * White noise from a table of the given length, uniform in -1..1 and played in a loop; ipos is
 * the read position and lastImpulsPos the last trigger found in it.
 */
public final class WaveTableState {
    public final Object sweep;
    public int ipos;
    public long lastImpulsPos = Long.MIN_VALUE / 2;

    public WaveTableState(int length) {
        double[] table = new double[Math.max(1, length)];
        Random random = new Random();
        for (int i = 0; i < table.length; i++) table[i] = 2 * random.nextDouble() - 1;
        sweep = table;
    }

    /** length samples of white noise, uniform in -1..1 (the DRC test tone's input). */
    public static double[] buildNoise(Context context, int length, int sampleRate) {
        return (double[]) new WaveTableState(length).sweep;
    }
}
