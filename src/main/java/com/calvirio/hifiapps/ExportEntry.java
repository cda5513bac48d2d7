package com.calvirio.hifiapps;

import java.lang.reflect.Method;

/**
 * One diagram selected for the HTML export: where its tag stands in the report text, and the
 * static method that returns the diagram's HTML (null while the diagram has not been shown yet).
 */
public final class ExportEntry {
	public final int start;
	public final int length;
	public final Method method;
	public final String htmlTag;
	public final String label;

	public ExportEntry(int start, int length, Method method, String htmlTag, String label) {
		this.start = start;
		this.length = length;
		this.method = method;
		this.htmlTag = htmlTag;
		this.label = label;
	}
}
