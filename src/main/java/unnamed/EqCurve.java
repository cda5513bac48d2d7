/*
 * Parses text, one band per line, into EqBand entries that share a single bandwidth, and caches
 * the list on first use. getFrequencyResponse adds up each band's gain-scaled curve over the
 * frequency table points. findSingleEnabledIndex reports the band that is enabled when exactly one
 * is.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class EqCurve {
    public String text;
    public final String label;
    public ArrayList<EqBand> entries;
    public int index;

    public EqCurve(String label, String textViewContent) {
        this.label = label;
        this.text = textViewContent;
    }

    public EqCurve(String label, int index) {
        this.label = label;
        this.index = index;
    }

    /**
     * Returns the cached list when it is set. Otherwise it parses text, which the index
     * constructor never sets.
     */
    public final ArrayList<EqBand> getEntries() {
        ArrayList<EqBand> toReturn = this.entries;
        if (toReturn != null) {
            return toReturn;
        }
        String text = this.text;
        boolean hasText = text != null && !text.isEmpty();
        AudioUtil2.checkAssertion("36695 textViewContent=\"" + this.text + "\"", hasText);
        StringTokenizer t = new StringTokenizer(this.text, "\n");
        ArrayList<EqBand> r = new ArrayList<EqBand>();
        double min = 9.9E100d;
        double max = 0.0D;

        while (t.hasMoreTokens()) {
            String s = t.nextToken();
            // Lines that do not start with a digit are skipped.
            if (!s.isEmpty() && Character.isDigit(s.charAt(0))) {
                String number = "";
                boolean parsingNumber = false;
                boolean isKiloHertz = false;

                // read the leading number; a space ends it, a following 'k' means kHz
                for (int i = 0; i < s.length(); ++i) {
                    char r1 = s.charAt(i);
                    if (!Character.isDigit(r1)) {
                        if (r1 != '.' && r1 != ',') {
                            // Digits, dots and commas build the number. A space after the digits
                            // switches to looking for a unit: '1.5 kHz' gives 1500, '100 Hz' gives
                            // 100, and '1 2' gives 1.
                            if (r1 == ' ') {
                                if (!number.isEmpty()) {
                                    parsingNumber = true;
                                }
                                continue;
                            } else if (r1 == 'k') {
                                isKiloHertz = true;
                                break;
                            }
                            break;
                        }
                    }

                    if (parsingNumber) {
                        break;
                    }

                    number += r1;
                }

                double n = 1.0D;
                double value = AudioUtil2.parseDoubleLenient(number, 0.0D);
                if (isKiloHertz) {
                    n = 1000.0D;
                }

                double frequency = value * n;
                // Values outside 16 to 20000, after the kHz factor is applied, are dropped. Only
                // the kept values update min and max.
                if (frequency >= 16.0D && frequency <= 20000.0D) {
                    EqBand eqBand = new EqBand();
                    eqBand.enabled = false;
                    eqBand.frequency = frequency;
                    r.add(eqBand);
                    if (frequency < min) {
                        min = frequency;
                    }
                    if (frequency > max) {
                        max = frequency;
                    }
                }
            }
        }

        // Every band gets a bandwidth of four times the decade span divided by the band count.
        // Bands at 100, 1000 and 10000 span 2 decades, giving 4*2/3 = 2.67. A single band spans 0
        // decades and gets bandwidth 0. With no bands there is nothing to set.
        double decades = Math.log10(max / min);
        double v = 1.0D / (r.size() / decades * 0.2D) * 0.8D;
        for (int i = 0; i < r.size(); ++i) {
            r.get(i).bandwidth = v;
        }

        this.entries = r;
        return r;
    }

    public final double[] getFrequencyResponse(Context context, int skip) {
        ArrayList<EqBand> entries = this.getEntries();
        // The result has one slot per table frequency after dropping skip points. With no bands it
        // stays all zero.
        int length = FrequencyTable.frequencies.length - skip;
        double[] toReturn = new double[length];

        for (EqBand eqBand : entries) {
            double[] response;
            try {
                int count = FrequencyTable.frequencies.length - skip;
                response = new double[count];
                // A band with zero gain leaves its response all zero.
                if (eqBand.gain != 0.0D) {
                    double width = Math.max(0.08D, eqBand.bandwidth) * 12.0D;
                    int centre = FrequencyTable.indexOf(eqBand.frequency) - skip;
                    double[] curve = AudioUtil2.responseCurve(width, count * 2 + 2);
                    // The curve holds 2*count+2 points, and index count+1 falls on the band's
                    // centre. For example, with count 10 and centre 3, i = 3 reads curve[11].
                    for (int i = 0; i < count; ++i) {
                        response[i] = eqBand.gain * curve[i - centre + count + 1];
                    }
                }
            } catch (Exception e) {
                // A band that throws is logged and left out of the sum. One example is a centre
                // that pushes the curve index out of range.
                FileUtils.logError(context, "DlgEqualizerDef", "37696 getFR(" + skip + ")", e);
                response = null;
            }

            if (response == null) {
                continue;
            }
            for (int i = 0; i < length; ++i) {
                toReturn[i] += response[i];
            }
        }

        return toReturn;
    }

    public final int findSingleEnabledIndex() {
        ArrayList<EqBand> entries = this.getEntries();
        int count = 0;
        int index = -1;

        for (int i = 0; i < entries.size(); ++i) {
            int isEnabled = entries.get(i).enabled ? 1 : 0;
            count += isEnabled;
            if (isEnabled != 0) {
                index = i;
            }
        }

        // Returns -1 when no band or several bands are enabled. Flags false, true, false give 1;
        // flags true, true give -1.
        return count == 1 ? index : -1;
    }
}
