package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * A curve of levels in dB over frequencies in Hz: target curves, house curves and microphone
 * calibrations. The text form has one "f dB" pair a line; ',' and ';' separate too, and "//"
 * starts a comment.
 */
public final class CalibrationData implements Serializable {
    public String name;
    public String description;
    public Vector<Double> frequencies = new Vector<Double>();
    public Vector<Double> levels = new Vector<Double>();
    public double minLevel = Double.MAX_VALUE;
    public double maxLevel = -Double.MAX_VALUE;
    /** Range the levels may take; a blend of two curves (TypedHolder2) leaves it open. */
    public double lowerLimit = -Double.MAX_VALUE, upperLimit = Double.MAX_VALUE;

    public CalibrationData() {
    }

    public CalibrationData(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /** A flat 0 dB curve over the audio band. */
    public void initDefault() {
        frequencies.clear();
        levels.clear();
        frequencies.add(20.0);
        levels.add(0.0);
        frequencies.add(20000.0);
        levels.add(0.0);
        minLevel = 0;
        maxLevel = 0;
    }

    /** Adds the pairs of the text; lines that hold no two numbers are skipped. */
    public void parse(String text) {
        for (String line : text.split("\r?\n")) {
            int comment = line.indexOf("//");
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            String[] parts = line.trim().split("[\\s,;|]+");
            if (parts.length < 2) {
                continue;
            }
            try {
                double f = Double.parseDouble(parts[0]);
                double db = Double.parseDouble(parts[1]);
                frequencies.add(f);
                levels.add(db);
                minLevel = Math.min(minLevel, db);
                maxLevel = Math.max(maxLevel, db);
            } catch (NumberFormatException e) {
                // a header or other text line
            }
        }
    }

    /** Usable: at least two points, as many levels as frequencies. */
    public boolean isValid() { return frequencies.size() >= 2 && frequencies.size() == levels.size(); }

    /** The frequencies of both curves, ascending, each once. */
    public static Vector<Double> mergeFrequencies(Vector<Double> a, Vector<Double> b) { java.util.TreeSet<Double> all = new java.util.TreeSet<>(a); all.addAll(b); return new Vector<>(all); }

    /** levelAt under the name of the test-series blend (TypedHolder2). */
    public double valueAt(android.content.Context c, double f) {
        return levelAt(f);
    }

    /** Level at f, linear in log(f) between the points and flat beyond the ends. */
    public double levelAt(double f) {
        int n = frequencies.size();
        if (n == 0) {
            return 0;
        }
        if (f <= frequencies.get(0)) {
            return levels.get(0);
        }
        for (int i = 1; i < n; i++) {
            double f1 = frequencies.get(i);
            if (f <= f1) {
                double f0 = frequencies.get(i - 1);
                double t = Math.log(f / f0) / Math.log(f1 / f0);
                return levels.get(i - 1) + t * (levels.get(i) - levels.get(i - 1));
            }
        }
        return levels.get(n - 1);
    }
}
