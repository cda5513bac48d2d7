package unnamed;

import java.util.Locale;

/**
 * A rating of the report: a score (0 best, 1 worst, NaN unknown) with its text. Given a grade
 * setting key, the text is the graded value (ChannelGleichheit); otherwise the score in percent
 * with the short name and the reference of the rating ("EBU 35 % (Tech. 3276)").
 */
public final class RatingResult {
    public final double score;
    public String summary;

    public RatingResult(String summary, double score) {
        this.summary = summary;
        this.score = score;
    }

    public RatingResult(double score, String shortText, String ratioText, String key) {
        this.score = score;
        if (key != null) {
            this.summary = new ChannelGleichheit(score, null, null, key).text;
        } else {
            this.summary = (shortText == null ? "" : shortText + " ")
                    + (Double.isNaN(score) ? "-" : String.format(Locale.ENGLISH, "%.0f %%", score * 100.0))
                    + (ratioText == null ? "" : " (" + ratioText + ")");
        }
    }
}
