/*
 * Holds a frequency response as three index-aligned arrays of frequencies in Hz, levels in dB and
 * phase, plus a cached octave smoothing of the dB values keyed by smoothingKey. smooth fills
 * smoothedValues, while describeChecksums and toString build diagnostic text.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public class FrequencyResponse implements Serializable {
    public String smoothingKey;
    public double[] smoothedValues;
    public double[] frequenciesHz;
    public double[] valueDb;
    public double[] valuePhase;

    public FrequencyResponse(final double[] aFrequencies, final double[] someValuesDb, final double[] someValuesPh) {
        boolean res = (aFrequencies != null) && (someValuesPh != null);
        // The arrays are checked through AudioUtil2.checkAssertion for null and for equal lengths,
        // then stored by reference, so later changes to the caller's arrays show here.
        AudioUtil2.checkAssertion("47586 >= 1 Argument NULL: _f_Hz:" + (aFrequencies == null) + " _value_dB:" + false + " _value_Ph:" + (someValuesPh == null), res);
        res = aFrequencies.length == someValuesDb.length;
        AudioUtil2.checkAssertion("47587 _f_Hz=" + aFrequencies.length + " _value_dB=" + someValuesDb.length + " _value_Ph=" + someValuesPh.length, res);
        res = aFrequencies.length == someValuesPh.length;
        AudioUtil2.checkAssertion("47588 _f_Hz=" + aFrequencies.length + " _value_dB=" + someValuesDb.length + " _value_Ph=" + someValuesPh.length, res);
        frequenciesHz = aFrequencies;
        valueDb = someValuesDb;
        valuePhase = someValuesPh;
    }

    public FrequencyResponse(FrequencyResponse aSrcFr) {
        // Each non-null array is deep-copied and null ones stay null. The smoothing cache is not
        // copied, so the copy smooths anew on its first smooth call.
        if (aSrcFr.frequenciesHz != null) {
            this.frequenciesHz = new double[aSrcFr.frequenciesHz.length];
            System.arraycopy(aSrcFr.frequenciesHz, 0, this.frequenciesHz, 0, this.frequenciesHz.length);
        }
        if (aSrcFr.valueDb != null) {
            this.valueDb = new double[aSrcFr.valueDb.length];
            System.arraycopy(aSrcFr.valueDb, 0, this.valueDb, 0, this.valueDb.length);
        }
        if (aSrcFr.valuePhase != null) {
            this.valuePhase = new double[aSrcFr.valuePhase.length];
            System.arraycopy(aSrcFr.valuePhase, 0, this.valuePhase, 0, this.valuePhase.length);
        }
    }

    public FrequencyResponse() {
    }

    // Selbstkontrolle:
    public final String describeChecksums() {
        final StringBuffer res = new StringBuffer(this.toString());
        double sum = 0.0;
        // Index-weighted sums make reordered values change the checksum: dB values {1, 2, 3} give
        // 0*1 + 1*2 + 2*3 = 8, and element 0 never counts.
        for (int i = 0; (valueDb != null) && (i < valueDb.length); i++) {
            sum += i * valueDb[i];
        }
        res.append(" cSum:value_dB=" + sum);
        sum = 0.0;
        for (int i = 0; (valuePhase != null) && (i < valuePhase.length); i++) {
            sum += i * valuePhase[i];
        }
        res.append(" cSum:value_Ph=" + sum);
        return res.toString();
    }

    /**
     * Glaettet valueDb und speichert das Ergebnis in smoothedValues;
     * bei gleichem Faktor und gleichen Werten wird nicht neu geglaettet.
     *
     * @param faktor Glaettungsfaktor
     */
    public final void smooth(double faktor) {
        // The cache key holds the factor, the sum and the values of valueDb. Factor 0.5 with {1, 2} gives
        // "_frSmoothing_0_1=0.5 3.0 [1.0, 2.0]".
        double hashSum = 0;
        // valueDb must be non-null here; a null array throws NullPointerException in this loop.
        for (double d : valueDb) {
            hashSum += d;
        }
        final String hash = "_frSmoothing_0_1=" + faktor + " " + hashSum + " " + Arrays.toString(valueDb);
        // A matching key means the same factor and values were smoothed last time, so
        // smoothedValues is kept.
        if (hash.equals(smoothingKey)) {
            return;
        }
        smoothingKey = hash;
        smoothedValues = AudioUtil2.smoothOctave(faktor, valueDb);
    }

    @Override
    public String toString() {
        // Empty arrays print " len=0" and null ones print "value_dB=null" or "value_Ph=null". The
        // frequency part shows the count and the first and last frequencies with two decimals,
        // e.g. "f_Hz[3] 20.00..20000.00 Hz. Amplitude, Phase:".
        final String d= (valueDb == null || valueDb.length < 1) ? " len=0" : "\n" + AudioUtil2.describeDoubleArray(valueDb, 0, false, 2);
        final String p= (valuePhase == null || valuePhase.length < 1) ? " len=0" : "\n" + AudioUtil2.describeDoubleArray(valuePhase, 0, false, 3);
        final StringBuffer res = new StringBuffer("f_Hz" + ((frequenciesHz == null) ? "=null " : "[" + frequenciesHz.length + "] ")
                + ((frequenciesHz == null || frequenciesHz.length < 1) ? "" : String.format(Locale.ENGLISH, "%.2f..%.2f Hz. Amplitude, Phase:", frequenciesHz[0], frequenciesHz[frequenciesHz.length - 1]))
                + ((valueDb == null) ? "value_dB=null " : d + "") + ((valuePhase == null) ? "value_Ph=null" : p + ""));
        return res.toString();
    }
}
