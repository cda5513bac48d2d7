package com.calvirio.hifiapps;

import unnamed.ValueType2;

/**
 * Labels of the start and end parameters of the T60 evaluation: a rule (1 = EDT, 2 = best fit,
 * 15/20/30 = T15/T20/T30), a level below the peak in dB, or a time in ms.
 */
public final class ParamLabels {
	private ParamLabels() {
	}

	public static String format(int value, ValueType2 type) {
		switch (type) {
			case RULE:
				return value == 1 ? "EDT" : value == 2 ? "Best fit" : "T" + value;
			case DB_VALUE:
				return "-" + value + " dB";
			default:
				return value + " ms";
		}
	}
}
