package com.androidplot.util;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.regex.Pattern;

/**
 * A java.text.Format implementation which converts a java number type into a metric-prefixed String
 * which means numbers will be formatted with appropriate prefixes like k, M, G, T.
 */
public class RoundedMetricPrefixFormat extends Format {

    String fmt;

    private static final String[] METRIC_PREFIXES = {"", "k", "M", "G", "T"};
    private static final String[] SUB_UNIT_PREFIXES = {"", "m", "\u00b5", "n", "p"};
    private static final Integer MAX_LENGTH = 4;
    private static final Pattern TRAILING_DECIMAL_POINT =
		    Pattern.compile("[0-9]+\\.[kMGTm\u00b5np]");
    private static final Pattern METRIC_PREFIXED_NUMBER =
		    Pattern.compile("\\-?[0-9]+(\\.[0-9])?[kMGT]");


	public RoundedMetricPrefixFormat(String fmt) {
        this.fmt = fmt;
     }


    @Override
    public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
        Double d = Double.valueOf(object.toString());
        // The sign is removed first and restored afterwards so the length limit ignores it.
        boolean n = (d < 0);
        d = Math.abs(d);
		// With no pattern given, "##0E0" gives engineering notation, so the exponent is a multiple
		// of three and maps onto a prefix.
		DecimalFormat df = new DecimalFormat(fmt == null ? "##0E0" : fmt);
		String num = df.format(d);
		// The whole exponent is read; 12345 formats as "12.345E3", giving index 1,
		// "k".
		int ePos = num.indexOf('E');
		int e = ePos < 0 ? 0 : Integer.parseInt(num.substring(ePos + 1))/3;
        if (e >= 0 && e < METRIC_PREFIXES.length) {
            num = num.replaceAll("E[0-9]+", METRIC_PREFIXES[e]);
        } else if (e < 0 && -e < SUB_UNIT_PREFIXES.length) {
            num = num.replaceAll("E-[0-9]+", SUB_UNIT_PREFIXES[-e]);
        }
        // Drops the character before the prefix until at most four characters remain with no bare
        // point: "12.345k", "12.3k", "12.k", "12k".
        while (num.length() > MAX_LENGTH || TRAILING_DECIMAL_POINT.matcher(num).matches()) {
            int len = num.length();
            num = num.substring(0,len-2).concat(num.substring(len-1));
        }
        if (n) {
            num = "-".concat(num);
        }
        buffer.append(num);
        return buffer;
    }

    @Override
    public Object parseObject(String s, ParsePosition position) {
        // Marks the whole string consumed so callers see the parse as successful.
        position.setIndex(s.length());
        return toNumberJG(s);
    }

    /**
     * Parsing of metric-prefixed values is not supported; always returns zero.
     */
    private static Number toNumberJG(String number){
        return 0;
    }


}
