/*
 * Builds the HTML series report and its XML log as text appended to StringBuffers, then writes
 * them to series.htm and series.xml. startLogFile drives the first pass: it deletes both old
 * files, then appends the head (CSS and scripts taken from two raw resources), the legend
 * sections, the cycle toolbar and, optionally, a row for the uncorrected measurement with its
 * diagrams and criterion scores. Every append*Curves method opens a canvas through appendCanvas or
 * appendCanvasScript, which leaves a path begun and a script element open; the method then appends
 * drawing commands and must end with stroke() and </script>. The instance counter uniqueIdCounter
 * is shared by those methods so that canvas ids and JavaScript const names stay distinct within
 * one page. cycleRow and cycleTable build per-cycle rows whose colours come from CSS variables
 * named after CRITERIA_KEYS, in the same order as CRITERIA_LABELS.
 */
package unnamed;
import com.calvirio.ra_meter.R;

import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Renders the series report: the HTML legend and diagram sections, the coloured
 * evaluation (cycle) rows, the canvas-based diagrams and the accompanying XML log.
 * {@link #uniqueIdCounter} keeps the canvas ids unique.
 */
public final class DiagramLegend {
	/** Title of the legend/diagrams section (en/de). */
	public static final String LEGEND_DIAGRAMS_TITLE =
			AudioUtil2.pickLocalized("Legend for Diagrams", "Legende für die Diagramme");

	/** Vertical lines drawn at these frequencies in the frequency-domain canvases. */
	public static final int[] FREQUENCY_MARKERS = {100, 1000, 10000};

	/** The six evaluation criteria, in display order; also used in the CSS colour
	 * variables and the legend ids. */
	public static final String[] CRITERIA_KEYS = {"ebu3276", "irDirtyness", "rippleBass",
			"gd", "pr", "channelEquality"};
	/** Display names shown in the report. */
	public static final String[] CRITERIA_LABELS = {"EBU", "Dirt", "Ripple",
			"GD", "PR", "CE"};

	/**
	 * Appended to and post-incremented by each instance drawing method, so the ids myCanvasX and
	 * the consts canvasX and ctxX differ even when drcIndex and channel repeat. It starts at 0 per
	 * instance, so two instances writing into the same page can produce the same names.
	 */
	public int uniqueIdCounter = 0;
	/** Optimizer state the report is built from. */
	public final OptimizerSession session;

	/**
	 * The session reference is stored as is; instance methods read drcFolder, optSettings and the
	 * counters from it each time they run, so changes made to the session between calls show up in
	 * later output.
	 */
	public DiagramLegend(final OptimizerSession session) {
		this.session = session;
	}


	/** Draws a small filled triangle at the bottom of a canvas, at {@code targetPct} of its
	 * width. {@code color} is {@code null} for the standard orange ("#FF5500"). */
	public static void appendMarker(String prefix, String color, StringBuffer sb, int width,
			double targetPct) {
		// Only the upper end is clamped: a value of 1.5 on a 200 px canvas lands at x=200, while a
		// negative value gives a negative x. For example, 0.25 × 200 gives x=50, and the cast
		// truncates any fraction.
		int xWedge = (int) (Math.min(1.0, targetPct) * width);
		// Stroking first ends the curve the caller is drawing with its own style, and beginPath
		// keeps the triangle from being joined to that curve.
		StringBuilder marker = new StringBuilder("\nctx");
		marker.append(prefix).append(".stroke();\nctx");
		marker.append(prefix).append(".beginPath();\nctx");
		// The apex sits at y=115 and the base runs from x-5 to x+5 at y=120, which is the bottom
		// edge of every 120 px high canvas made by appendCanvasScript.
		marker.append(prefix).append(".moveTo(").append(xWedge).append(",");
		marker.append(115).append(");\nctx");
		marker.append(prefix).append(".lineTo(").append(xWedge - 5).append(",120);\nctx");
		marker.append(prefix).append(".lineTo(").append(xWedge + 5).append(",120);\nctx");
		marker.append(prefix).append(".lineTo(").append(xWedge).append(",");
		marker.append(115).append(");\nctx");
		marker.append(prefix).append(".fillStyle = \"");
		marker.append(color != null ? color : "#FF5500").append("\";\nctx");
		marker.append(prefix).append(".fill();\nctx");
		// Leaves lineWidth 1 and a black stroke in effect, so the caller's closing stroke()
		// outlines the triangle; a second marker's leading stroke() outlines the first one the
		// same way.
		marker.append(prefix).append(".lineWidth = 1;\nctx");
		marker.append(prefix).append(".strokeStyle = \"black\";\n");
		sb.append(marker.toString());
	}

	/** One row of the cycle list: a button that toggles its detail table via
	 * toggleCycle(), the criterion shares, the overall score and a bar stacked from the
	 * shares, coloured via {@link #CRITERIA_KEYS}. */
	public static String cycleRow(String label, double[] scores, double c) {
		// totalScore is the sum of the shares and only scales the bar; c is shown separately as
		// the overall score and is not checked against it here (cycleTable shows the difference).
		double totalScore = 0;
		for (double s : scores) { totalScore += s; }
		// The button text starts with the right-pointing triangle entity; toggleCycle is expected
		// to find it by the class tw.
		StringBuffer r = new StringBuffer();
		r.append("<button type=\"button\" class=\"cyrow\" aria-expanded=\"false\"");
		r.append(" onclick=\"toggleCycle(this)\">");
		r.append("<span class=\"g\"><span class=\"tw\" aria-hidden=\"true\">")
				.append("&#9654;").append("</span>");
		r.append("<span class=\"cynr\">").append(label).append("</span>");
		// One cell per score with three decimals; the columns line up with the header from
		// cyclesToolbar only when scores has exactly six entries.
		for (double s : scores) {
			r.append("<span class=\"num\">").append(formatNumber(s, 3)).append("</span>");
		}
		r.append("<span class=\"num sum\">").append(formatNumber(c, 4)).append("</span>");
		r.append("<span class=\"stack\" data-total=\"");
		r.append(formatNumber(totalScore, 6)).append("\">");
		// Each segment's width is its percentage of totalScore. For example, shares {1, 1, 2, 0,
		// 0, 0} give 25%, 25%, 50% and three 0% segments. When totalScore is zero or negative,
		// every width is 0. The loop indexes CRITERIA_KEYS by ci, so more than six scores throw
		// ArrayIndexOutOfBoundsException.
		for (int ci = 0; ci < scores.length; ci++) {
			double score = scores[ci];
			double seg = (totalScore > 0)
					? score * 100.0 / totalScore : 0;
			// data-v keeps the raw share with six decimals, while the tooltip shows three; a NaN
			// share prints "--" in both places.
			r.append("<span data-v=\"").append(formatNumber(scores[ci], 6));
			r.append("\" style=\"width:").append(formatNumber(seg, 2));
			r.append("%;background:var(--c-").append(CRITERIA_KEYS[ci]).append(")\"");
			r.append(" title=\"").append(CRITERIA_LABELS[ci]).append(" ")
					.append(formatNumber(scores[ci], 3)).append("\"></span>");
		}
		r.append("</span></span></button>");
		return r.toString();
	}

	/**
	 * Expandable table for one cycle: slider factor, per-channel values and share of each
	 * criterion, and the overall score {@code expandedScore}. If the summed shares differ
	 * from it by more than rounding noise, the difference is shown.
	 */
	public static String cycleTable(int cycleIndex, PairSummary result, double expandedScore, String paramNote) {
		// computeValues supplies the shares in CRITERIA_KEYS order; the sum loop below reads
		// exactly six entries, so a shorter array throws and a longer one is summed only in part.
		double[] scores = result.computeValues();
		// Slider factor per criterion, aligned with CRITERIA_KEYS.
		double[] factors = {
				TermCounts.IR_PRIORITY, TermCounts.DIRT_PRIORITY,
				TermCounts.RIPPLE_PRIORITY, TermCounts.GD_PRIORITY,
				TermCounts.PR_PRIORITY, TermCounts.CE_PRIORITY};
		// Per-channel values; CE is shown once for both channels.
		TermCounts visFl = result.first;
		// Left channel values in CRITERIA_KEYS order; the CE value from the first TermCounts
		// stands for both channels.
		double[] left = {visFl.ebu, visFl.dirt, visFl.ripple, visFl.gd, visFl.pr, visFl.ce};
		TermCounts right = result.second;
		// The NaN in the last slot is the flag that makes the CE row print a single value with the
		// "both channels" note.
		double[] right2 = {right.ebu, right.dirt, right.ripple, right.gd, right.pr, Double.NaN};
		// Sum of the six shares, compared below against expandedScore to detect a rounding
		// difference.
		double calculated = 0;
		for (int i = 0; i < 6; i++) {
			calculated += scores[i];
		}
		StringBuffer h = new StringBuffer();
		h.append("<table class=\"table\"> \n<thead><tr>");
		h.append("<th colspan=\"4\"><font color='#1292BC'><b>Cycle ").append(cycleIndex)
				.append("</b></font> ").append(AudioUtil2.pickLocalized(
				"evaluation, lower is better", "Bewertung, niedriger ist besser"));
		h.append(" </th></tr>  </thead>\n <tbody>\n");
		// The note is inserted into the cell as is, so it may carry HTML markup; null and empty
		// both skip the row.
		if (paramNote != null && !paramNote.isEmpty()) {
			h.append("  <tr> <td>").append(AudioUtil2.pickLocalized("Parameters", "Parameter"))
					.append("</td> <td colspan=\"3\">").append(paramNote).append("</td> </tr>\n");
		}
		h.append("  <tr> <td><b>")
				.append(AudioUtil2.pickLocalized("Criterion", "Kriterium")).append("</b></td> <td><b>")
				.append(AudioUtil2.pickLocalized("Slider", "Regler")).append("</b></td> <td><b>")
				.append(AudioUtil2.pickLocalized("Left | Right", "Links | Rechts")).append("</b></td> <td><b>")
				.append(AudioUtil2.pickLocalized("Share", "Beitrag")).append("</b></td> </tr>\n");
		for (int i = 0; i < CRITERIA_KEYS.length; i++) {
			// Any NaN right-channel value takes the single-value branch, not only the CE slot, and
			// formatNumber prints "--" for a NaN left value.
			String chanStr = Double.isNaN(right2[i])
					? formatNumber(left[i], 3)
					+ AudioUtil2.pickLocalized("  (both channels)", "  (beide Kanaele)")
					: formatNumber(left[i], 3) + " | " + formatNumber(right2[i], 3);
			h.append("  <tr> <td>")
					.append("<span style=\"display:inline-block;width:11px;height:11px;")
					.append("vertical-align:middle;background:var(--c-")
					.append(CRITERIA_KEYS[i]).append(")\"></span>")
					.append(" ").append(CRITERIA_LABELS[i])
					.append("</td> <td>").append(formatNumber(factors[i], 2))
					.append("</td> <td>").append(chanStr)
					.append("</td> <td>").append(formatNumber(scores[i], 3))
					.append("</td> </tr>\n");
		}
		// Differences below half of the last shown decimal are rounding noise and stay hidden.
		double rounding = calculated - expandedScore;
		// The threshold is 0.00005. For example, calculated 1.23456 against an expanded score of
		// 1.23450 gives 0.00006, which is shown as "+0.0001" by the signed four-decimal format,
		// while a difference of 0.00004 leaves the cell empty.
		String roundingNote =
				(Math.abs(rounding) < Math.pow(10.0, -4.0) * 0.5)
				? ""
				: (AudioUtil2.pickLocalized("rounding difference ", "Rundungsdifferenz ")
				+ String.format(Locale.ENGLISH, "%+.4f", rounding));
		h.append("  <tr> <td><b>")
				.append(AudioUtil2.pickLocalized("Overall score", "Gesamtwertung"))
				.append("</b></td> <td colspan=\"2\">").append(roundingNote).append("</td> <td><b>")
				.append(formatNumber(expandedScore, 4)).append("</b></td> </tr>\n");
		h.append(" </tbody>\n</table>\n");
		return h.toString();
	}

	/**
	 * Table of the parameters that differ from the start version, or an empty string if
	 * there are none.
	 */
	public static String differencesTable(ResponseActivity activity, OneDrcFolder drcFolder) {
		// The first entry of PluginDataManager.drcFolders is the start version. The four
		// delimiters turn each difference into one three-cell table row, matching the
		// Parameter/Start/Here header built below.
		String base = PluginDataManager.drcFolders[0].differences(activity, drcFolder,
				"<tr><td>", "</td><td>", "</td><td>", "</td></tr>\n");
		// An empty result means nothing differs, and the whole table, header included, is left
		// out.
		if (base.isEmpty()) {
			return "";
		}
		StringBuffer h = new StringBuffer();
		h.append("<table class=\"table\"> \n");
		h.append("<thead><tr><th colspan=\"3\">")
				.append(AudioUtil2.pickLocalized("Differences to start version", "Unterschiede zur Start-Version"))
				.append(" </th></tr>  </thead>\n <tbody>\n");
		h.append("  <tr> <td><b>").append(AudioUtil2.pickLocalized("Parameter", "Parameter")).append("</b></td> <td><b>").append(AudioUtil2.pickLocalized("Start", "Start"))
				.append("</b></td> <td><b>").append(AudioUtil2.pickLocalized("Here", "Hier")).append("</b></td> </tr>\n");
		h.append(base);
		h.append(" </tbody>\n</table>\n");
		return h.toString();
	}

	/** One criterion block in the legend: heading, optional description, Technical line, optional Note. */
	public static void appendLegendRow(StringBuffer s, boolean lead, String loc, String label, String key, String cat, String tech, String note) {
		StringBuilder h9 = new StringBuilder();
		// The id lg-<key> matches the key the column buttons in cyclesToolbar pass to openLegend,
		// so each legend block must use the same key as CRITERIA_KEYS.
		h9.append("<thead><tr class=\"crit\" id=\"lg-").append(key).append("\" data-keys=\"lg-").append(key).append("\">");
		// lead adds a line break inside the heading to space this block from the one above; the
		// colour swatch uses the same --c-<key> variable as the bar segments.
		h9.append("<th colspan=\"4\">").append("<font color='#1292BC'><b>").append(lead ? "<br/>" : "").append(label).append("</b></font>").append(" (").append(loc).append(") <span style=\"display:inline-block;width:11px;height:11px;vertical-align:middle;background:var(--c-").append(key).append(")\"></span>").append("</th></tr> </thead>\n");
		s.append(h9.toString());
		// cat and note are tested with isEmpty, so an empty string skips the row while null would
		// throw NullPointerException; the Technical row is always written.
		if (!cat.isEmpty()) {
			s.append("  <tr><td colspan=\"4\">" + cat + "</td> </tr>\n");
		}
		s.append("  <tr> <td>" + AudioUtil2.pickLocalized("Technical", "Technisch") + "</td> <td colspan=\"3\" style=\"font-size:small\">" + tech + "</td> </tr>\n");
		if (!note.isEmpty()) {
			s.append("  <tr> <td>" + AudioUtil2.pickLocalized("Note", "Hinweis") + "</td> <td colspan=\"3\">" + note + "</td> </tr>\n");
		}
	}

	/** Formats {@code v} with exactly {@code d} decimals, or {@code "--"} if it is NaN. */
	public static String formatNumber(double v, int d) {
		// Locale.ENGLISH keeps a period as the decimal sign on any device locale, which matters
		// because the output lands in CSS widths and data attributes. For example,
		// formatNumber(2.5, 2) gives "2.50", and an infinite value is printed by String.format as
		// "Infinity".
		return Double.isNaN(v) ? "--"
				: String.format(Locale.ENGLISH,
				"%." + d + "f", v);
	}

	/** Resolves a string resource, or returns the fallback when there is no activity. */
	public static String stringOrDefault(ResponseActivity ra, int stringId, String fallback) {
		// The activity is null when the report is built without an app context (startLogFile
		// writes a note for that case); most callers pass the resource name as fallback, so
		// missing text shows the key.
		return ra != null ? ra.getString(stringId) : fallback;
	}

	public static void htmlHead(ResponseActivity ra, StringBuffer h) {
		try {
			// Only the text between the style tags of each raw resource is kept. The two
			// stylesheets are joined in this order, so for rules of equal specificity the second
			// one wins.
			String cssSetup    = AudioUtil2.substringBetween(
					FileUtils.readRawResource(ra, R.raw.htmlzzresult_sp_setup),
					"<style>", "</style>");
			String rawInvFir   = FileUtils.readRawResource(ra, R.raw.htmlzzresult_inv_fir_opt);
			// The raw inverse-filter resource is kept whole because both its style block and its
			// script block are reused below.
			String cssInvFir   = AudioUtil2.substringBetween(rawInvFir, "<style>", "</style>");

			h.append("<!doctype html>\n<html lang=\"en\">\n<head>\n  <meta charset=\"utf-8\">\n  <style>");
			h.append(cssSetup).append("\n").append(cssInvFir).append("\n");
			h.append("  </style>\n");
			// accordions toggles the class show and swaps the first character of the button text
			// between the down and right triangles. toggle_visibility flips the display of every
			// element with the given class and toggles active_fb on the element with the same id,
			// so each toggle button in htmlLegend must use one string as both id and class. The
			// second resource's script body is appended inside the same script element.
			h.append("<script>\nfunction accordions(_id, _el) {\n  var x = document.getElementById(_id);\n  if (x.className.indexOf(\"show\") == -1) {\n    x.className += \" show\";\n\t_el.innerHTML=\"&#9660;\"+_el.innerHTML.substring(1);\n  } else {\n    x.className = x.className.replace(\" show\", \"\");\n\t_el.innerHTML=\"&#9654;\"+_el.innerHTML.substring(1);\n  }\n}\nfunction toggle_visibility(_idAndClassName) {\n  const elements = document.getElementsByClassName(_idAndClassName);\n  for (const e of elements) {\n    e.style.display = e.style.display === 'none' ? 'initial' : 'none';\n  }\n   var x = document.getElementById(_idAndClassName);\n   if (x.className.indexOf(\"active_fb\") == -1) {\n    x.className += \" active_fb\";\n \n  } else {\n    x.className = \"frame_button\";\n  }\n}"
					+ AudioUtil2.substringBetween(rawInvFir, "<script>", "</script>") + "</script>");
			h.append("</head>\n<body>");
		} catch (Exception e) {
			FileUtils.logError(ra, "IFOHtml", "57567 htmHEAD ", e);
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("<body><h4><font color='#0000ff'>BUILD_TYPE.debug Error</font></h4>\n");
				h.append(e.toString().replace("\n", "<br>"));
			}
		}
	}

	/** The slider legend: one block per criterion (PR/CE/ripple/GD/EBU/dirt) with its
	 * description, technical line and optional note. */
	public static void htmlLegendEvaluation(ResponseActivity ra, StringBuffer h) {
		try {
			h.append("<table class=\"table\"> \n");
			h.append("<thead><tr><th colspan=\"4\">");
			h.append(AudioUtil2.pickLocalized("The sliders and their criteria", "Die Regler und ihre Kriterien")).append(" </th></tr>  </thead>\n <tbody>\n");
			h.append("  <tr><td colspan=\"4\">").append(AudioUtil2.pickLocalized(
					"Slider value 1 = unimportant, 4 = max. It acts as a factor on the criterion's "
					+ "contribution to the overall score, which the optimisation minimises.",
					"Reglerwert 1 = unwichtig, 4 = max. Er wirkt als Faktor auf den Beitrag des "
					+ "Kriteriums zur Gesamtwertung, die die Optimierung minimiert."))
					.append("</td> </tr>\n");
			// The blocks appear as PR, CE, Ripple, GD, EBU, Dirt, not in CRITERIA_KEYS order; this
			// does not matter because openLegend addresses blocks by key. A null activity throws
			// here and is caught below.
			appendLegendRow(h, false, ra.getString(StringResourceIds.punch), "PR", "pr", ra.getString(StringResourceIds.hint_opt_punch), ra.getString(StringResourceIds.hint_opt_punch_technical), "");
			appendLegendRow(h, true, ra.getString(StringResourceIds.channel_eq), "CE", "channelEquality", ra.getString(StringResourceIds.hint_opt_localtion), ra.getString(StringResourceIds.hint_opt_localtion_technical), "");
			appendLegendRow(h, true, ra.getString(StringResourceIds.ripple_bass), "Ripple", "rippleBass", ra.getString(StringResourceIds.hint_opt_ripple_bass), ra.getString(StringResourceIds.hint_opt_ripple_bass_technical), "");
			appendLegendRow(h, true, ra.getString(StringResourceIds.group_delay), "GD", "gd", ra.getString(StringResourceIds.hint_opt_gd), ra.getString(StringResourceIds.hint_opt_gd_technical), "");
			// The EBU and Dirt blocks both take their title from the ir resource because one IR
			// slider sets both weights, as the note says.
			appendLegendRow(h, true, ra.getString(StringResourceIds.ir), "EBU", "ebu3276", ra.getString(StringResourceIds.hint_opt_ir), ra.getString(StringResourceIds.hint_opt_ir_technical), AudioUtil2.pickLocalized("The IR slider sets two weights at once: \"EBU\" and \"Dirt\".", "Der IR-Regler setzt zwei Gewichte gleichzeitig: \"EBU\" und \"Dirt\"."));
			// lead is false so Dirt follows EBU without a gap; the two numbers are format
			// arguments for placeholders in the technical text resource.
			appendLegendRow(h, false, ra.getString(StringResourceIds.ir), "Dirt", "irDirtyness", ra.getString(StringResourceIds.hint_opt_dirtyness), ra.getString(StringResourceIds.hint_opt_dirtyness_technical, 2, 30), "");
			h.append("</tbody>\n</table>\n");
		} catch (Exception e) {
			FileUtils.logError(ra, "IFOHtml", "58944 htmLegendSubEVALUATION ", e);
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("<h4><font color='#0000ff'>BUILD_TYPE.debug Error</font></h4>\n");
				h.append(e.toString().replace("\n","<br>"));
			}
		}
	}

	/** Toolbar above the cycle list (collapse/expand all) and the header row of the list,
	 * whose criterion buttons open the matching legend block. */
	public static void cyclesToolbar(StringBuffer h) {
		// The tooltip for every criterion column button.
		String explainHint = AudioUtil2.pickLocalized("show explanation", "Erklaerung anzeigen");
		h.append("<div class=\"cytoolbar\">");
		// setAllCycles is called with false to collapse and true to expand every cycle.
		h.append("<span class=\"button_frame\"><span class=\"frame_button\" onclick=\"setAllCycles(false)\">"
				+ "<a>&nbsp;&nbsp;").append(AudioUtil2.pickLocalized("collapse all", "alle zu")).append("&nbsp;&nbsp;</a></span></span>");
		h.append(" ");
		h.append("<span class=\"button_frame\"><span class=\"frame_button\" onclick=\"setAllCycles(true)\">"
				+ "<a>&nbsp;&nbsp;").append(AudioUtil2.pickLocalized("expand all", "alle auf")).append("&nbsp;&nbsp;</a></span></span>");
		h.append("<span class=\"cyhint\">")
				.append(AudioUtil2.pickLocalized("Clicking a row opens just that cycle, with the diagram "
								+ "types selected above.",
						"Zeile anklicken oeffnet genau diesen Cycle, mit den oben gewaehlten "
								+ "Diagrammtypen."))
				.append("</span></div>\n");
		// The header uses the same cyrow class and cell order as cycleRow: arrow slot, cycle
		// label, six criterion cells, overall score, and composition bar, so columns line up only
		// while both keep this order.
		h.append("<div class=\"cytable\">");
		h.append("<div class=\"cyrow cyrow-head\"><span class=\"g\"><span></span>");
		h.append("<span>Cycle</span>");
		// Each column button calls openLegend with its criterion key, which matches the lg-<key>
		// id written by appendLegendRow.
		for (int ci = 0; ci < CRITERIA_KEYS.length; ci++) {
			h.append("<span class=\"num\">")
					.append("<button type=\"button\" class=\"colbtn\"")
					.append(" style=\"--c:var(--c-").append(CRITERIA_KEYS[ci]).append(")\"")
					.append(" title=\"").append(explainHint).append("\"")
					.append(" onclick=\"openLegend('").append(CRITERIA_KEYS[ci]).append("')\">")
					.append(CRITERIA_LABELS[ci]).append("</button>")
					.append("</span>");
		}
		h.append("<span class=\"num sum\">")
				.append(AudioUtil2.pickLocalized("Overall score", "Gesamtwertung")).append("</span>");
		h.append("<span>")
				.append(AudioUtil2.pickLocalized("Composition", "Zusammensetzung")).append("</span>");
		h.append("</span></div>\n");
	}

	/** Opens a canvas and its script with title, label and one legend entry in the standard blue. */
	public static void appendCanvas(String canvasId, String cssClass, String channelColor, StringBuffer sb, int canvasW, String title, String label, String chan2) {
		// The colour list is flat: here there is a single pair, the standard blue and the text
		// chan2 (often the channel id or directory name).
		Vector<String> colors = new Vector<>();
		colors.add("#1292BC");
		colors.add(chan2);
		// channelColor becomes the stroke colour of the path that appendCanvasScript starts.
		appendCanvasScript(canvasId, cssClass, channelColor, sb, canvasW, title, label, colors);
	}

	/** Writes the canvas element and opens its script: title, label, the colour/text pairs
	 * in {@code colors} and a started path in {@code color}. */
	public static void appendCanvasScript(String canvasId, String cssClass, String color,
			StringBuffer sb, int canvasW, String title, String label, Vector<String> colors) {
		// The height is fixed at 120 px; every drawing method maps its values into 0..120 with y
		// growing downward.
		sb.append("\n<canvas id=\"myCanvas").append(canvasId).
				append("\" class=\"").append(cssClass).
				append("\" width=\"").append(canvasW).
				append("\" height=\"120\" style=\"border:1px solid black;\"></canvas>");

		// Each canvas gets top-level const declarations. Script elements on one page share the
		// global lexical scope, so a repeated canvasId would make the second declaration fail,
		// which is why callers append uniqueIdCounter.
		StringBuilder buffer = new StringBuilder("\n<script>\nconst canvas");
		buffer.append(canvasId).append("= document.getElementById(\"myCanvas").append(canvasId).append("\");\nconst ctx");
		buffer.append(canvasId).append(" = canvas").append(canvasId).append(".getContext(\"2d\");\nctx");
		buffer.append(canvasId).append(".font=\"").append(12).append("px Arial\";\nctx");
		// The title goes at y=113 near the bottom edge and the label at y=15 near the top, in the
		// brand blue.
		buffer.append(canvasId).append(".fillText(\"").append(title).append("\",5,");
		buffer.append(113).append(");\nctx");
		buffer.append(canvasId).append(".font=\"").append(14).append("px Arial\";\nctx");
		buffer.append(canvasId).append(".fillStyle = '#1292BC';\nctx");
		buffer.append(canvasId).append(".fillText(\"").append(label).append("\",5,").append(15).append(");\nctx");
		buffer.append(canvasId).append(".font=\"").append(10).append("px Arial\";\n");
		sb.append(buffer.toString());

		// Reads colour/text pairs; the bound size-1 drops an unpaired last element. Pair k (ci =
		// 2k) is written at y = 12k + 30, so the second pair lands at y=42.
		for (int ci=0; ci < colors.size()-1; ci+=2) {
			sb.append("ctx" + canvasId + ".fillStyle = '" + colors.get(ci) + "';\n");
			sb.append("ctx" + canvasId + ".fillText(\"" + colors.get(ci+1) + "\",5," + (ci*6 + 30) + ");\n");
		}

		// Ends with lineWidth 2 and a path begun at (0, 10) and not stroked; the caller adds
		// moveTo/lineTo commands and must close with stroke() and </script>.
		StringBuilder stroke = new StringBuilder("ctx");
		stroke.append(canvasId).append(".strokeStyle = \"").append(color).append("\";\nctx");
		stroke.append(canvasId).append(".lineWidth = 2\nctx").append(canvasId).append(".beginPath();\nctx");
		stroke.append(canvasId).append(".moveTo(0, 10);");
		sb.append(stroke.toString());
	}

	public static void xmlHead(ResponseActivity ra, StringBuffer sb) {
		try {
			// The assertion checks that the buffer is still empty, so the XML declaration is the
			// first text.
			boolean emp = sb.length() == 0;
			AudioUtil2.checkAssertion("39293 _logMeXml.length()=" + sb.length(), emp);
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<series>\n");
		} catch (Exception e) {
			FileUtils.logError(ra, "IFOHtml", "54922 xmlHEAD", e);
		}
	}

	/** Appends one measurement (or test convolution) entry to the XML log. */
	public static void xmlMeasurement(ResponseActivity ra, StringBuffer buff, final Measurement mm, boolean _tc, final PitchCandidates bestR, final ValueSlot lowFreqResult, final MeasurementAnalysis analysis) {
		try {
			// The element name depends on _tc: testconvolution for a test convolution, measurement
			// otherwise; the closing tag repeats the same choice.
			buff.append("    <" + (_tc ? "testconvolution" : "measurement") + ">\n");
			buff.append("      <seriesdir>" + mm.getSeriesName(false) + "</seriesdir>\n");
			buff.append("      <dirname>" + mm.getDirBaseName() + "</dirname>\n");
			// Values are joined by string concatenation, so a NaN field appears as the text NaN;
			// the inline XML comments state the scale of each value.
			buff.append("      <ebu>" + bestR.step + "</ebu> <!-- ebu3276 conformance. 0 (best) ... 50 ok, 100 worst, NaN invalid -->\n");
			buff.append("      <dirt>" + bestR.rangeEnd + "</dirt> <!-- Dirtyness of IR 0 (best) ... 100 -->\n");
			buff.append("      <ripple>" + lowFreqResult.source.score + "</ripple> <!-- avg. ripple in bass [dB] -->\n");
			// T60 comes from rangeStart, dirt from rangeEnd and EBU from step of the same IR
			// analysis result.
			buff.append("      <t60>" + bestR.rangeStart + "</t60> <!-- T_60 [ms] -->\n");
			buff.append("      <gd>" + analysis.score + "</gd> <!-- GD accordance to [Blauert 1978] -->\n");
			buff.append("    </" + (_tc ? "testconvolution" : "measurement") + ">\n");
		} catch (Exception e) {
			FileUtils.logError(ra, "IFOHtml", "54922 xmlHEAD", e);
		}
	}

	/** DRC diagram per channel: level curve, phase curve (gray) and grid lines. */
	public final void appendDrcCurves(ResponseActivity ar, StringBuffer s, int _drcIndex) {
		int[] VERTICAL_FREQUENCIES = FREQUENCY_MARKERS;
		// One DRC canvas, 238 px wide, per channel of the session's folder; the FR channel is
		// stroked red and the others black.
		OneDrcFolder drcFolder = session.drcFolder;
		try {
			for (DrcPhaseCache mc : drcFolder.channels) {
				Channel typ = mc.channel;
				String name = "DRC" + _drcIndex + typ.id + "_" + uniqueIdCounter++;
				appendCanvas(name, "C_DRC_DATA", (typ == Channel.FR ? "red" : "black"), s, 238, ".txt File", "DRC", typ.id);
				// Returns null when no curve file can be read for the channel; that case is
				// handled below.
				FrequencyResponse drc = DrcCurveEditor.readDrcTxtFile2(ar, drcFolder.getDirPath(ConvolutionMode2.V_FR_TD_FOR_DRC), typ);
				// A channel without a curve file is skipped after its canvas has been opened and
				// its script closed.
				if (drc == null) {
					s.append("\n </script>\n\n");
					continue;
				}
				// Maps a point index to x. For example, 476 points give 0.5 px per point, so two
				// neighbouring points share one pixel column.
				double xFactor = 238.0 / drc.frequenciesHz.length;
				int _yMin = 120;
				int _px_1 = 0;
				int _yMax = 0;
				for (int i = 0; i < drc.frequenciesHz.length; i++) {
					int px = (int) (i * xFactor);
					// 2 px per dB downward: 0 dB lands on the top edge, -60 dB on the bottom edge
					// at y=120, and positive levels lie above the canvas.
					int y = (int) (-drc.valueDb[i] * 2.0);
					// All points falling into one pixel column fold into one vertical stroke from
					// min to max, so the script grows with the canvas width rather than with the
					// point count. moveTo is emitted only for the first point or a column with a
					// real span; otherwise lineTo continues the polyline. After each column the
					// extremes reset to the sentinels 120 and 0.
					_yMin = Math.min(y, _yMin);
					_yMax = Math.max(y, _yMax);
					if (px != _px_1) {
						if (i == 0 || _yMin != _yMax) { s.append("ctx" + name + ".moveTo(" + px + ", " + _yMin + "); "); }
						s.append("ctx" + name + ".lineTo(" + px + ", " + _yMax + ");\n");
						_px_1 = px; _yMin = 120; _yMax = 0;
					}
				}
				// Strokes the level curve before starting a new gray path for the phase.
				s.append("ctx" + name + ".stroke();\nctx" + name + ".strokeStyle=\"gray\";\nctx" + name + ".beginPath();\n");
				double[] phases = new double[drc.valuePhase.length];
				// wrapPhase writes the wrapped phase of valuePhase into phases.
				Measurement.wrapPhase(drc.valuePhase, phases);
				for (int i = 0; i < drc.frequenciesHz.length; i++) {
					int px = (int) (i * xFactor);
					// y = (0.8 - 0.2·φ/π)·120, so φ=0 maps to y=96, φ=π to y=72 and φ=-π to y=120;
					// the gray grid lines drawn at 72 and 96 below therefore mark phase π and 0.
					int y = (int) ((0.8 - 0.2 * phases[i] / Math.PI) * 120.0);
					_yMin = Math.min(y, _yMin);
					_yMax = Math.max(y, _yMax);
					if (px != _px_1) {
						if (i == 0 || _yMin != _yMax) { s.append("ctx" + name + ".moveTo(" + px + ", " + _yMin + "); "); }
						s.append("ctx" + name + ".lineTo(" + px + ", " + _yMax + ");\n");
						_px_1 = px; _yMin = 120; _yMax = 0;
					}
				}
				// The grid is drawn thin and light after both curves, so it overlays them.
				s.append("ctx" + name + ".stroke();\nctx" + name + ".lineWidth = 1;\nctx" + name + ".strokeStyle=\"#DDDDDD\";\nctx" + name + ".beginPath();\n");
				s.append("ctx" + name + ".moveTo(0, 72); ");
				s.append("ctx" + name + ".lineTo(238, 72); ");
				s.append("ctx" + name + ".moveTo(0, 96); ");
				s.append("ctx" + name + ".lineTo(238, 96); ");
				// one vertical line at the first frequency step that crosses each marker
				for (int u = 0; u < VERTICAL_FREQUENCIES.length; u++) {
					for (int i = 0; i < drc.frequenciesHz.length - 1; i++) {
						// Matches a step with f[i] ≤ marker < f[i+1], and break keeps only the
						// first such step. A marker outside the curve's frequency range draws no
						// line.
						if (drc.frequenciesHz[i] <= VERTICAL_FREQUENCIES[u] && drc.frequenciesHz[i + 1] > VERTICAL_FREQUENCIES[u]) {
							int px = (int) (i * xFactor);
							s.append("ctx" + name + ".moveTo(" + px + ", 0); ");
							s.append("ctx" + name + ".lineTo(" + px + ", 120); ");
							break;
						}
					}
				}
				s.append("ctx" + name + ".stroke();\n </script>\n\n");
			}
		} catch (Exception e) {
			// An exception ends the whole loop, so later channels get no canvas, and the current
			// canvas's script may stay open.
			FileUtils.logError(ar, "IFOHtml", "47852 htmDRC ", e);
		}
	}

	/** Legend part of the report: measurement and calculation details, diagram and
	 * evaluation legends, and the visibility toggles. */
	public final void htmlLegend(ResponseActivity ar, StringBuffer h) {
		// The flag only adds a notice; the legend is still built below.
		if (PluginDataManager.useDefaults) {
			h.append("<h4><font color='#0000ff'>GLO_RUNNING_IN_MAIN - htmLegend not fully supported</font></h4>\n");
		}
		try {
			h.append(" <h3><button onclick=\"accordions('MEASUREMENT_DETAILS', this)\" class=\"btnaccordion\">&#9654;  ");
			h.append(AudioUtil2.pickLocalized("Measurement Details", "Einzelheiten zu den Messungen"))
					.append(" </button></h3>\n<div id=\"MEASUREMENT_DETAILS\" class=\"hide\">\n");
			// Details of every measurement of every channel, grouped.
			Vector<Measurement> mmList = new Vector<>();
			// Each measurement of each channel is prepared with ensureFrTd before it is collected,
			// so the details built from the list have their data ready.
			for (DrcPhaseCache mc : session.drcFolder.channels) {
				for (Measurement mm : mc.measurements) {
					mm.ensureFrTd(3, ar, "htmLegend");
					mmList.add(mm);
				}
			}
			// LinkedHashMap keeps the groups in insertion order, which is the order in which they
			// are rendered.
			LinkedHashMap<String, Vector<Measurement>> groups = new LinkedHashMap<>();
			SettingKeys.collectDetails(ar, mmList, groups);
			// The last argument is true only when the build configuration's data is
			// AppMode.ra_meter.
			h.append(SettingKeys.buildDetailsHtml(ar, groups, ((AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.ra_meter)));

			h.append("</div><!-- MEASUREMENT_DETAILS -->\n");

			// Each section id must match the string passed to accordions(), which adds or removes
			// show on that element.
			h.append(" <h3><button onclick=\"accordions('CALCULATION_DETAILS', this)\" class=\"btnaccordion\">&#9654;  ");
			h.append(AudioUtil2.pickLocalized("Calculation Details", "Details zu den Berechnungen"))
					.append(" </button></h3>\n<div id=\"CALCULATION_DETAILS\" class=\"hide\">\n");
			htmlLegendCalculationDetails(ar, h);
			h.append("</div><!-- CALCULATION_DETAILS -->\n");

			h.append(" <h3><button onclick=\"accordions('DIAGRAMS', this)\" class=\"btnaccordion\">&#9654;  ").append(LEGEND_DIAGRAMS_TITLE).append(" </button></h3>\n<div id=\"DIAGRAMS\" class=\"hide\">\n");
			htmlLegendDiagrams(ar, h);
			h.append("</div><!-- DIAGRAMS -->\n");

			// This button has an id so other page script can find the evaluation section and open
			// it.
			h.append(" <h3><button id=\"btnEVALUATION\" onclick=\"accordions('EVALUATION', this)\" class=\"btnaccordion\">&#9654;  ")
					.append(AudioUtil2.pickLocalized("Legend for Evaluation", "Legende zur Bewertung"))
					.append(" </button></h3>\n<div id=\"EVALUATION\" class=\"hide\">\n");
			htmlLegendEvaluation(ar, h);
			h.append("</div><!-- EVALUATION -->\n");

			// Each span id equals the CSS class given to the matching canvases by the drawing
			// methods (C_MEASUREMENT_IR, C_DRC_DATA, C_GRP_DELAY, C_FR_M, C_PR, C_INV_FIR),
			// because toggle_visibility uses one string for both; the title button calls
			// toggle_titles instead.
			h.append("<!-- TOGGLE VISIBILITY --> <h4>")
					.append(AudioUtil2.pickLocalized("Toggle visibility (for small screens)", "Sichtbarkeit schalten (für kleine Bildschirme)"))
					.append("</h4>\n").
					append("<div class=\"button_frame\">\n"+
							"<span id=\"C_MEASUREMENT_IR\" class=\"frame_button\" onClick=\"toggle_visibility('C_MEASUREMENT_IR')\">\n"+
							"  <a>&nbsp;&nbsp;&nbsp;&nbsp;IR&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"<span id=\"C_DRC_DATA\" class=\"frame_button\" onClick=\"toggle_visibility('C_DRC_DATA')\">\n"+
							"  <a>&nbsp;&nbsp;DRC&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"<span id=\"C_GRP_DELAY\" class=\"frame_button\" onClick=\"toggle_visibility('C_GRP_DELAY')\">\n"+
							"  <a>&nbsp;&nbsp;GD&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"<span id=\"C_FR_M\" class=\"frame_button\" onClick=\"toggle_visibility('C_FR_M')\">\n"+
							"  <a>&nbsp;&nbsp;FR&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"<span id=\"C_PR\" class=\"frame_button\" onClick=\"toggle_visibility('C_PR')\">\n"+
							"  <a>&nbsp;&nbsp;Prerg&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"<span id=\"C_INV_FIR\" class=\"frame_button\" onClick=\"toggle_visibility('C_INV_FIR')\">\n"+
							"  <a>&nbsp;&nbsp;Inv IR&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"<span id=\"C_CYCLETITLE\" class=\"frame_button\" onClick=\"toggle_titles(this)\">\n"+
							"  <a>&nbsp;&nbsp;"+
							AudioUtil2.pickLocalized("Title", "Titel")+
							"&nbsp;&nbsp;</a>\n"+
							"</span>\n"+
							"</div><!-- TOGGLE VISIBILITY -->\n");
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "57568 htmLegend ", e);
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("<h4><font color='#0000ff'>BUILD_TYPE.debug Error</font></h4>\n");
				h.append(e.toString().replace("\n","<br>"));
			}
		}
	}

	/** Table of the settings the DRC calculation and the optimization used, with
	 * toggleable explanations. */
	public final void htmlLegendCalculationDetails(ResponseActivity ar, StringBuffer sb) {
		try {
			// get(0) on the first channel and its first measurement throws when either is empty;
			// the exception is caught and logged below.
			final Measurement mm = session.drcFolder.channels.get(0).measurements.get(0);
			// This button toggles every element with the class EXPL_CALCULATION_DETAILS, which is
			// the class of the explanation divs in each row below.
			sb.append("<span id=\"EXPL\" class=\"frame_button\" onClick=\"toggle_visibility('EXPL_CALCULATION_DETAILS')\">")
					.append("<a>").append(AudioUtil2.pickLocalized("Show/hide explanations", "Erklärungen ein/ausblenden")).append("</a>")
					.append("</span>\n");
			sb.append("<p>").append(stringOrDefault(ar, StringResourceIds.values_for_V1, "values_for_V1"))
					.append(" <em>").append(LEGEND_DIAGRAMS_TITLE).append("</em>").append("</p>\n");
			sb.append("<table class=\"table\">").append("<thead>").append(" <tr><th colspan=\"4\">")
					.append(session.drcFolder.visibleName).append("</th></tr></thead>\n")
					.append(" <tbody>");
			// The lower limit is described by lowerRange.describe(), and the upper one is printed
			// as a plain number in Hz.
			sb.append("  <tr>").append(" <td>").append(stringOrDefault(ar, StringResourceIds.correction_range, "")).append("</td>")
					.append(" <td colspan=\"3\">")
					.append(session.drcFolder.drcCalc.lowerRange.describe()).append(" ... ").append(session.drcFolder.drcCalc.upperRange.value).append(" Hz")
					.append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ")
					.append(stringOrDefault(ar, StringResourceIds.hint_FrCorrectionFMinHz, "hint_FrCorrectionFMinHz"))
					.append("...")
					.append(stringOrDefault(ar, StringResourceIds.hint_FrCorrectionFMaxHz, "hint_FrCorrectionFMaxHz")).append(" </div>\n")
					.append("</td> </tr>\n");
			sb.append("  <tr>  <td colspan=\"4\"> ").append(stringOrDefault(ar, StringResourceIds.level_shift, "level_shift")).append(" ").append(session.drcFolder.drcCalc.lowerLevelShift.value)
					.append(" dB").append(" / ").append(session.drcFolder.drcCalc.upperLevelShift.value).append(" dB")
					.append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ")
					.append(stringOrDefault(ar, StringResourceIds.hint_FrCorrectionMinMax_dB, "hint_FrCorrectionMinMax_dB")).append(" </div>\n")
					.append("</td> </tr>\n");
			// The mono row appears only when the mono range is narrower than 20 Hz..20 kHz; for
			// example, monoLowHz 80 shows it. The resource text is a format string filled with the
			// low and high limits.
			if (session.drcFolder.drcCalc.monoLowHz.value > 20 || session.drcFolder.drcCalc.monoHighHz.value < 20000) {
				sb.append("  <tr>  <td colspan=\"4\">")
						.append(String.format(Locale.ENGLISH, stringOrDefault(ar, StringResourceIds.correction_mono_range, "correction_mono_range"), session.drcFolder.drcCalc.monoLowHz.value, session.drcFolder.drcCalc.monoHighHz.value))
						.append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ")
						.append(stringOrDefault(ar, StringResourceIds.hint_FRCorrectionMonoBassHz, "hint_FRCorrectionMonoBassHz")).append("...")
						.append(stringOrDefault(ar, StringResourceIds.hint_FRCorrectionMonoTrebleHz, "hint_FRCorrectionMonoTrebleHz")).append(" </div>\n")
						.append("</td> </tr>\n");
			}

			sb.append("  <tr> <td>")
					.append(stringOrDefault(ar, StringResourceIds.ep_part, "ep_part"))
					.append("</td> <td colspan=\"3\">")
					.append(String.format(Locale.ENGLISH, "%.0f", session.drcFolder.phaseSettings.epAmount *
							100.0)).append("%")
					.append(".").append(" ").append(AudioUtil2.pickLocalized(" smoothing: ", " Glättung: "))
					.append(session.drcFolder.phaseSettings.epSmoothing != 0 ? String.format(Locale.ENGLISH, " =%.2f", session.drcFolder.phaseSettings.epSmoothing) : " off ")
					.append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ")
					.append(stringOrDefault(ar, StringResourceIds.explaination_excess_phase, "explaination_excess_phase")).append(" <a href=\"https://roomtuner.example/digital_room_correction").append(AudioUtil2.pickLocalized(".en","") + ".htm\">roomtuner.example</a> </div>\n")
					.append("</td> </tr>\n");

			sb.append("  <tr> <td>")
					.append(stringOrDefault(ar, StringResourceIds.mp_part, "mp_part"))
					.append("</td> <td colspan=\"3\">")
					.append(String.format(Locale.ENGLISH, "%.0f",
							session.drcFolder.phaseSettings.mpAmount * 100.0)).append("%").append(".").append(" ").append(AudioUtil2.pickLocalized(" smoothing: ", " Glättung: ")).append(session.drcFolder.phaseSettings.mpSmoothing != 0 ? String.format(Locale.ENGLISH, " =%.2f", session.drcFolder.phaseSettings.mpSmoothing) : " off ")
					.append("</td> </tr>\n");

			// The user text is inserted as is and may carry markup.
			if (session.drcFolder.userText!= null && !session.drcFolder.userText.isEmpty()) {
				sb.append("  <tr><td colspan=\"4\">").append(session.drcFolder.userText).append("</td> </tr>\n");
			}
			sb.append("  <tr> <td>Impulse response</td>").append(" <td colspan=\"3\">")
					.append(SetupPreferenceActivity.getIrDurationMs(ar))
					.append(" ms (10").append(AudioUtil2.pickLocalized(" ms before plus ", " ms vor plus ")).append("50").append(AudioUtil2.pickLocalized(" ms after peak shown", " ms nach dem Peak gezeigt")).append(")</td> </tr>\n");
			sb.append("  <tr> <td>").append(stringOrDefault(ar, StringResourceIds.strength, "strength")).append("</td> <td colspan=\"3\">").append(String.format(Locale.ENGLISH, "%.2f", session.drcFolder.drcCalc.corStrength)).append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ").append(stringOrDefault(ar, StringResourceIds.hint_FRCorrectionCorStrength, "hint_FRCorrectionCorStrength")).append(" </div>\n").append("</td> </tr>\n");
			sb.append("  <tr>   ").append("<td colspan=\"4\">").append(String.format(Locale.ENGLISH, stringOrDefault(ar, StringResourceIds.peaks_limited_to, "peaks_limited_to"), session.drcFolder.drcCalc.allowPeakDb)).append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ").append(stringOrDefault(ar, StringResourceIds.hint_FRCorrectionAllowedPeak, "hint_FRCorrectionAllowedPeak")).append(" </div>\n").append("</td> </tr>\n");
			sb.append("  <tr> <td>FR ").append(AudioUtil2.pickLocalized("Smoothing", "Glättung")).append("</td> <td colspan=\"3\">")
					.append(session.drcFolder.frSettings.describe()).append("</td> </tr>\n");
			sb.append("  <tr> <td colspan=\"4\">Frequency dependent windowing <br/>").append(session.drcFolder.fdwSettings.describe()).append(" <div class=\"EXPL_CALCULATION_DETAILS\" class=\"hide\" style=\"font-size:small\"><br/>\n ").append(stringOrDefault(ar, StringResourceIds.fr_hint_fdw, "fr_hint_fdw")).append(" </div>\n").append("</td> </tr>\n");
			String curveLabel = session.drcFolder.targetCurve.getLabel(ar);
			sb.append("  <tr> <td>Target Curve</td> <td colspan=\"3\">").append(session.drcFolder.targetCurve.getCurveName()).append(curveLabel).append("</td> </tr>\n");
			// A test convolution describes the optimisation run; otherwise only the number of
			// cycles of the test series is shown.
			if (session.testConvolution) {
				sb.append("  <tr> <td>").append(AudioUtil2.pickLocalized("Optimization", "Optimierung"));
				String xBy = AudioUtil2.pickLocalized(" start with VERSION ", " starte mit VERSION ");
				String mixEm = AudioUtil2.pickLocalized(" start with a mix of VERSION 1 and 2 ", " mische VERSION 1 und 2 als Startpunkt ");
				int ver = session.optSettings.position;
				// Positions 1 and 2 name the start version and 3 the mix of both; any other
				// position prints the fixed error text.
				mixEm = ver == 1 ? xBy + "1" : ver == 2 ? xBy + "2" : ver == 3 ? mixEm : "error 89345";
				sb.append("</td> <td colspan=\"3\">").
						append("Module Version: Aug. 2026<br/>").
						append("Limit: 5000 cycles<br/>").
						append(mixEm + "<br/>");
				String _priori = " " + ar.getString(StringResourceIds.punch) + ": " + TermCounts.PR_PRIORITY + ", " + " " + ar.getString(StringResourceIds.channel_eq) + ": " + TermCounts.CE_PRIORITY + ", " + " " + ar.getString(StringResourceIds.ripple_bass) + ": " + TermCounts.RIPPLE_PRIORITY + ", " + " " + ar.getString(StringResourceIds.group_delay) + ": " + TermCounts.GD_PRIORITY + ", " + " " + ar.getString(StringResourceIds.ir) + ": " + TermCounts.IR_PRIORITY + " ";
				sb.append("Prio. (1 min ... 5 max): " + _priori).append("<br/><br/>");
				// The cast of optSettings.data is unchecked, so a different element type throws
				// ClassCastException here, which the catch below logs. The per-channel parameter
				// count is printed only when it differs from the type's channel count.
				for (FilterBandSpec ep : (Vector<FilterBandSpec>) session.optSettings.data) {
					sb.append(AudioUtil2.pickLocalized(ep.type.englishName, ep.type.germanName) + (ep.count != ep.type.channels ? " (" + ep.count + " parameters/channel) " : "") + String.format(Locale.ENGLISH," %.2f..%.2f sigma=%.2f", ep.minValue, ep.maxValue, ep.type.sigma) + "<br/>\n");
				}
				sb.append("  </td> </tr>\n");
			} else {
				sb.append("  <tr> <td>").append(AudioUtil2.pickLocalized("Test series", "Testreihe")).append("</td> <td colspan=\"3\">").append(session.cyclecountForAlternative).append(" cycles</td> </tr>\n");
			}
			sb.append("</tbody>\n</table>\n");
			// With at least one optimisation cycle, the toString of each band is listed after the
			// table.
			if (session.optCycleCount > 0) {
				sb.append("<h4>").append(AudioUtil2.pickLocalized("Optimization Parameter Settings", "Optimierungsparameter-Einstellungen")).append("</h4> ");
				for (FilterBandSpec e : (Vector<FilterBandSpec>) session.optSettings.data) { sb.append(e + " "); }
			}
			// The printed factors are literals: 0.05 for CE, 0.1 for GD and the divisor 30 match
			// the literal factors startLogFile applies to the measurement scores.
			if (SetupPreferenceActivity.isDebugBuild) {
				sb.append("<h4>BUILD_TYPE.debug</h4>\n");
				sb.append("<h4>Optimization Parameter Settings</h4>\n");
				sb.append("RIPPLE_BASS_DIVISOR " + 30.0 + "<br>\n");
				sb.append("IR_DIRTYNESS_FACTOR " + 1.0 + "<br>\n");
				sb.append("PR_FACTOR " + 0.005 + "<br>\n");
				sb.append("CE_FACTOR " + 0.05 + "<br>\n");
				sb.append("GD_FACTOR " + 0.1 + "<br>\n");
				sb.append("EBU_FACTOR " + 1.0 + "<br>\n");
				sb.append("<h4>Optimization Evaluation Settings</h4> \n");
				sb.append("<p><font size=\"-1\"></font></p>\n");
				sb.append("<h4>BUILD_TYPE.debug ENDE</h4>\n");
			}
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "58942 htmLegendSubCALCULATION_DETAILS ", e);
			if (SetupPreferenceActivity.isDebugBuild) {
				sb.append("<h4><font color='#0000ff'>BUILD_TYPE.debug Error</font></h4>\n");
				sb.append(e.toString().replace("\n","<br>"));
			}
		}
	}

	/** Explains axes and scaling of each diagram type (IR, DRC, GD, FR, Prerg, Inv IR). */
	public final void htmlLegendDiagrams(ResponseActivity ar, StringBuffer h) {
		try {
			// get(0) throws when the first channel has no measurements; the catch below logs it,
			// and the tables appended so far stay in h.
			final Measurement mm = session.drcFolder.channels.get(0).measurements.get(0);

			StringBuffer verticalFreq = new StringBuffer();
			int[] VERTICAL_FREQUENCIES = FREQUENCY_MARKERS;
			// Builds "100 1000 10000 " with a trailing space, so the unit reads "... 10000 Hz"
			// where it is appended.
			for (int i : VERTICAL_FREQUENCIES) { verticalFreq.append(i + " "); }

			h.append("<table class=\"table\"> \n<thead><tr>");
			h.append("<th colspan=\"4\">");
			h.append("<font color='#1292BC'><b>IR</b></font>");
			h.append(" (Impulse Response) ");
			h.append("</th></tr>  </thead>\n");
			h.append(" <tbody>\n");
			String extrema = AudioUtil2.pickLocalized(" maximal"," der Maximalwerte ");
			h.append("  <tr>").append("<td colspan=\"4\">").append(AudioUtil2.pickLocalized("Logarithic representation of " + extrema +
					" values of the impulse response", "Logarithmische Darstellung " + extrema +" der Impulsantwort")).append("</td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("X Range").append("</td>").append(" <td colspan=\"3\">").append("10").append(AudioUtil2.pickLocalized(" ms before plus 50 ms after peak", " ms vor plus 50 ms nach dem Peak")).append("</td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("Y Range").append("</td>").append(" <td colspan=\"3\">").append("-60.0 dB").append(" ... ").append("0 dB").append("</td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("T 60").append("</td>").append(" <td colspan=\"3\">").append(AudioUtil2.pickLocalized("(time it takes for a sound to decay by 60 dB) read at -5 and ", "(Zeit, die ein Ton braucht, um um 60 dB abzufallen), abgelesen bei -5 und ")).append("-30 dB  </td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("ebu").append("</td>").append(" <td colspan=\"3\">").append("EBU Tech. 3276 – 2nd edition \"ok\"=" + AudioUtil2.pickLocalized("passed, otherwise", "erfüllt, sonst") + " \"nok\"").append("</td> </tr>\n");
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("  <tr>").append(" <td>").append("DEBUG").append("</td>").append(" <td colspan=\"3\">").append(" ebu 0 means \"best\", &lt;0.5 triggers \"ok\"(=\"passed\"), otherwise \"nok\". \"dirt\" (dityness) from stddev from mixing time from " + " Echo Density http://www.tuneyourstudio.com/media/pubblicazioni/pubb09_budapest.pdf").append("</td> </tr>\n");
			}

			h.append("<thead><tr>");
			h.append("<th colspan=\"4\">");
			h.append("<font color='#1292BC'><b><br/>DRC</b></font>");
			h.append(" (Digital Room Correction) ");
			h.append("</th></tr>  </thead>\n");

			h.append("  <tr>").append("<td colspan=\"4\">").append(stringOrDefault(ar, StringResourceIds.input_for_fft_t_c_drc, "input_for_fft_t_c_drc")).append(" </td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("X Range").append("</td>").append(" <td colspan=\"3\">").append("20 Hz ... 20 kHz, ").append(AudioUtil2.pickLocalized("vertical lines at ", "vertikale Linien bei ")).append(verticalFreq).append("Hz</td> </tr>\n");

			h.append("  <tr>").append(" <td>").append("Y Range SPL").append("</td>").append(" <td colspan=\"3\">").append(stringOrDefault(ar, StringResourceIds.spl_post_processed, "spl_post_processed")).append(" ").append(60.0).append(" dB</td> </tr>\n");
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("  <tr>").append(" <td>").append("DEBUG").append("</td>").append(" <td colspan=\"3\">").append(" H=120 px factorY_FR=2.0 dB/px</td> </tr>\n");
			}

			h.append("  <tr>").append(" <td>").append("Y Range PH").append("</td>").append(" <td colspan=\"3")
					.append("\">").append(stringOrDefault(ar, StringResourceIds.ph_post_processed,"ph_post_processed")).append("</td> </tr>\n");

			h.append("<thead><tr>");
			h.append("<th colspan=\"4\">");
			h.append("<font color='#1292BC'><b><br/>GD</b></font>");
			h.append(" (Group Delay) ");
			h.append("</th></tr>  </thead>\n");
			h.append("  <tr>").append("<td colspan=\"4\">").append("Description").append("... </td> </tr>\n");

			h.append("<thead><tr>");
			h.append("<th colspan=\"4\">");
			h.append("<font color='#1292BC'><b><br/>FR</b></font>");
			h.append(" (Frequency Response) ");
			h.append("</th></tr>  </thead>\n");
			h.append("  <tr><td colspan=\"4\"><font size=\"-1\">").append(stringOrDefault(ar, StringResourceIds.explain_FR_htm, "explain_FR_htm")).append(" ");
			h.append(String.format(Locale.ENGLISH, stringOrDefault(ar, StringResourceIds.peaks_limited_to, "peaks_limited_to"), session.drcFolder.drcCalc.allowPeakDb));
			// The strength note is added only when corStrength is below 1.0.
			if (session.drcFolder.drcCalc.corStrength < 1.0) {
				h.append(String.format(Locale.ENGLISH, " <em>" + stringOrDefault(ar, StringResourceIds.strength, "strength") + "</em>=%.2f " + AudioUtil2.pickLocalized("is lower than 1. ", "ist kleiner als 1. "), session.drcFolder.drcCalc.corStrength));
			}
			// The largest measurement count of any channel; more than one adds the note that the
			// correction is a compromise of that many measurements.
			int maxFilters = 0;
			for (DrcPhaseCache mc : session.drcFolder.channels) {
				maxFilters = Math.max(maxFilters, mc.measurements.size());
			}
			if (maxFilters > 1) {
				h.append(maxFilters + " " + stringOrDefault(ar, StringResourceIds.m_per_ch_compromise, "m_per_ch_compromise"));
			}
			// Same condition and format string as the mono row in htmlLegendCalculationDetails.
			if (session.drcFolder.drcCalc.monoLowHz.value > 20 || session.drcFolder.drcCalc.monoHighHz.value < 20000) {
				h.append(" " + String.format(Locale.ENGLISH, stringOrDefault(ar, StringResourceIds.correction_mono_range, "correction_mono_range"), session.drcFolder.drcCalc.monoLowHz.value, session.drcFolder.drcCalc.monoHighHz.value));
			}
			// The range note appears when the lower limit is exactly 19, above 20, or the upper
			// limit is below 20000.
			if (session.drcFolder.drcCalc.lowerRange.value == 19 || session.drcFolder.drcCalc.lowerRange.value > 20 || session.drcFolder.drcCalc.upperRange.value < 20000) {
				h.append(stringOrDefault(ar, StringResourceIds.cor_only_for_range, "cor_only_for_range") + " " + session.drcFolder.drcCalc.lowerRange.describe() + " ... " + session.drcFolder.drcCalc.upperRange.value + " Hz. ");
			}
			h.append(AudioUtil2.pickLocalized(" The correction is smoothed: "," Die Korrektur ist geglättet: ") + session.drcFolder.frSettings.describe());
			h.append("</font></td> </tr>\n");
			h.append(" </td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("X Range").append("</td>").append(" <td colspan=\"3\">").append("20 Hz ... 20 kHz, ").append(AudioUtil2.pickLocalized("vertical lines at ", "vertikale Linien bei ")).append(verticalFreq).append("Hz</td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("Y Range").append("</td>").append(" <td colspan=\"3\">").append("60.0").append(" dB</td> </tr>\n");
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("  <tr>").append(" <td>").append("DEBUG").append("</td>").append(" <td colspan=\"3\">").append(" H=120 px factorY_FR=2.0 dB/px</td> </tr>\n");
			}

			h.append("<thead><tr>");
			h.append("<th colspan=\"4\">");
			h.append("<font color='#1292BC'><b><br/>Prerg</b></font>");
			h.append(" (Preringing) </th></tr>  </thead>\n");
			h.append("  <tr><td colspan=\"4\"><font size=\"-1\">").append(stringOrDefault(ar, StringResourceIds.fr_of_preringing, "fr_of_preringing")).append("</font> </td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("X Range").append("</td>").append(" <td colspan=\"3\">").append("20 Hz ... 20 kHz, ").append(AudioUtil2.pickLocalized("vertical lines at ", "vertikale Linien bei ")).append(verticalFreq).append("Hz</td> </tr>\n");
			h.append("  <tr>").append(" <td>").append("Y Range").append("</td>").append(" <td colspan=\"3\">").append("60.0").append(" dB</td> </tr>\n");

			h.append("<thead><tr>");
			h.append("<th colspan=\"4\">");
			h.append("<font color='#1292BC'><b><br/>Inv IR</b></font>");
			h.append(" (Inverse Impulse Response) ");
			h.append("</th></tr>  </thead>\n");
			h.append("  <tr><td colspan=\"4\">").append(stringOrDefault(ar, StringResourceIds.description_invfir, "description_invfir")).append("</td> </tr>\n");
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("  <tr>").append(" <td>").append("DEBUG").append("</td>").append(" <td colspan=\"3\">").append(" H=120 px factorY_IR_InvFIR=1 dB/px</td> </tr>\n");
			}
			h.append("</tbody>\n");
			h.append("</table>\n");

			// Debug builds append the folder's difference summary and its toString with line
			// breaks turned into HTML breaks.
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("<h4>BUILD_TYPE.debug</h4>\n");
				h.append("<p><font size=\"-1\">").append(session.drcFolder.describeDifferencesSummary(ar)).append("</font></p>");
				h.append("<p><font color=\"blue\">").append(session.drcFolder.toString().replace("\n", "<br></font></p>"));
				h.append("<h4>BUILD_TYPE.debug ENDE</h4>\n");
			}
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "58943 htmLegendSubDIAGRAMS ", e);
			if (SetupPreferenceActivity.isDebugBuild) {
				h.append("<h4><font color='#0000ff'>BUILD_TYPE.debug Error</font></h4>\n");
				h.append(e.toString().replace("\n","<br>"));
			}
		}
	}

	/**
	 * Preringing diagram for one channel; the optional second curve is drawn in gray, a
	 * dashed line marks y=90.
	 */
	public final void appendPrCurves(ResponseActivity ar, final DrcPhaseCache mc, final StringBuffer s, int _drcIndex) {
		int[] VERTICAL_FREQUENCIES = FREQUENCY_MARKERS;
		try {
			final Channel typ = mc.channel;
			final ImpulseResponse preringing = mc.impulse;
			String name = "PR" + _drcIndex + typ.id + "_" + uniqueIdCounter++;
			// The FR channel is stroked red and the others green, and the canvas is 200 px wide.
			appendCanvas(name, "C_PR", (typ == Channel.FR ? "red" : "green"), s, 200, "PR ".concat(typ.id), "Prerg", typ.id);
			// logCenter = 90 - 2·peak clamped to 0..120; for example, peak 10 gives 70 and peak 50
			// gives -10, clamped to 0. With peak 0, a raw value of 0 lands on the dashed line at
			// y=90.
			double logCenter = Math.max(0.0, Math.min(120.0, 90.0 - preringing.preRingingInfo.peak * 2.0));
			int[] vertLines = new int[VERTICAL_FREQUENCIES.length];
			// Both passes use the raw response length for x scaling and iteration.
			int len = preringing.rawResponse.length;

			// Frequencies for the marker lines are looked up from the first measurement's
			// startIndex into the global frequency table.
			final Measurement mm = mc.measurements.get(0);
			double xFactor = 200.0 / len;
			// A second, light-gray pass is drawn only when tcLimitedResponse exists; it is scaled
			// by 2 without the logCenter offset.
			for (int V = 0; V < (preringing.tcLimitedResponse != null ? 2 : 1); V++) {
				if (V > 0) {
					s.append("ctx" + name + ".stroke();\nctx" + name + ".strokeStyle=\"#DDDDDD\";\nctx" + name + ".beginPath();\n");
				}
				// collapse each x pixel to its min and max
				int _yMin = 120, _yMax = 0, _px_1 = 0;
				for (int i = 0; i < len; i++) {
					int px = (int) (i * xFactor);
					double value = V == 0 ? -2.0 * preringing.rawResponse[i] + logCenter : 2.0 * preringing.tcLimitedResponse[i];
					// NaN and infinite values are skipped so they don't disturb the min/max of the
					// pixel column.
					if (Double.isNaN(value) || Double.isInfinite(value)) { continue; }
					int y = (int) value;
					_yMin = Math.min(y, _yMin); _yMax = Math.max(y, _yMax);
					if (px != _px_1) {
						if (i == 0 || _yMin != _yMax) { s.append("ctx" + name + ".moveTo(" + px + ", " + _yMin + "); "); }
						s.append("ctx" + name + ".lineTo(" + px + ", " + _yMax + ");\n"); _px_1 = px; _yMin = 120; _yMax = 0;
					}
					// Markers are located only in the first pass. A bin qualifies when freq ≤
					// marker < freq·1.03, and the last qualifying bin wins; for example, 98 Hz
					// qualifies for 100 because 98·1.03 ≈ 100.9. A marker with no qualifying bin
					// keeps index 0 and is drawn at x=0.
					for (int u = 0; (V == 0 && u < VERTICAL_FREQUENCIES.length); u++) {
						final double freq = FrequencyTable.FREQUENCIES[i + mm.startIndex];
						if (freq <= VERTICAL_FREQUENCIES[u] && freq * 1.03 > VERTICAL_FREQUENCIES[u]) { vertLines[u] = i; }
					}
				}
			}
			s.append("ctx" + name + ".stroke();\nctx" + name + ".lineWidth = 1;\nctx" + name + ".strokeStyle=\"#DDDDDD\";\nctx" + name + ".beginPath();\n");
			for (int u = 0; u < VERTICAL_FREQUENCIES.length; u++) {
				int px = (int) (vertLines[u] * xFactor);
				s.append("ctx" + name + ".moveTo(" + px + ", 0); ");
				s.append("ctx" + name + ".lineTo(" + px + ", 120); ");
			}
			// The dash pattern is set last; the script ends right after, so it does not need to be
			// reset.
			s.append("ctx" + name + ".stroke();\nctx" + name + ".strokeStyle=\"#BBBBBB\";\nctx" + name + ".setLineDash([2,2]);\nctx" + name + ".beginPath();\n");
			s.append("ctx" + name + ".moveTo(0, 90); ctx" + name + ".lineTo(200, 90);\n");
			s.append("ctx" + name + ".stroke();\n </script>\n\n");
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "57855 htmPR ", e);
		}
	}

	/** Inverse filter IR in dB around its peak, plus the preringing mask curve. */
	public final void appendInvFirCurves(ResponseActivity ar, final SpectrumBuffer invIR, final DrcPhaseCache mcTmp, final StringBuffer s, int _drcIndex, double targetPr) {
		try {
			final double[] values = invIR.values;
			final int samplerate = invIR.sampleRate;
			// middle is the peak sample index. PMMS is the peak time in ms minus 1, capped at 100.
			// For example, a peak at sample 4800 at 48 kHz gives 100 - 1 = 99, a canvas 198 px
			// wide and lenHalf = 48000·99/1000 = 4752 samples on each side.
			int middle = AudioUtil2.findExtrema(values).peakIndex();
			final int PMMS = Math.min(middle * 1000 / samplerate - 1, 100);
			final int px = PMMS * 2;
			final int factorX = px / px;
			Channel typ = mcTmp.channel;
			String name = "invFIR" + _drcIndex + typ.id + "_" + uniqueIdCounter++;
			appendCanvas(name, "C_INV_FIR", (typ == Channel.FR ? "red" : "green"), s, px, "InvFIR+Mask x: +/-" + PMMS + "ms. y: 0 ... -120 dB", "Inv IR", typ.id);
			// Because PMMS is below the peak time, middle - lenHalf is not negative, so the window
			// starts inside the array.
			final int lenHalf = samplerate * PMMS / 1000;
			int _xSeen = -1; int _yMax = 0; int _yMin = 120;
			for (int x = middle - lenHalf; x < middle + lenHalf; x++) {
				// x is the time in ms since the window start, so the peak sits at x = PMMS in the
				// middle of the canvas, at 1 px per ms.
				int xPx = (int) (factorX * ((x - middle + lenHalf) * 1000.0 / samplerate));
				// y = -20·log10|v| in px, capped at 100: 0 dB at the top, 1 dB per px. A zero
				// sample gives +Infinity, which the int cast turns into Integer.MAX_VALUE and the
				// cap turns into 100.
				int y = Math.min((int) (Math.log10(Math.abs(invIR.values[x])) * -20.0 * 1.0), 100);
				_yMin = Math.min(y, _yMin); _yMax = Math.max(y, _yMax);
				if (xPx != _xSeen) {
					if (xPx == 0 || _yMin != _yMax) { s.append("ctx" + name + ".moveTo(" + xPx + ", " + _yMin + "); "); }
					s.append("ctx" + name + ".lineTo(" + xPx + ", " + _yMax + ");\n"); _xSeen = xPx; _yMax = 0; _yMin = 120;
				}
			}
			s.append("ctx" + name + ".stroke();\nctx" + name + ".lineWidth = 1;\nctx" + name + ".strokeStyle=\"#222222\";\nctx" + name + ".beginPath();\n");
			// The mask spans the 50 ms before the peak, so the check expects more than 50 ms of
			// the window to lie before the peak.
			AudioUtil2.checkAssertion("36575 PMMS=" + PMMS + " LEN_MASKER_ms=50", PMMS > 50);
			// mask over the 50 ms before the peak
			s.append("ctx" + name + ".moveTo(" + (PMMS - factorX * 50) + ", " + (1.0 - ImpulseResponse.calcLogarithmic(50.0, TermCounts.PR_PRIORITY)) + "); ");
			// For p = -50..-1 the mask point sits p ms left of the peak at x = PMMS + p, with y =
			// -calcLogarithmic(-p, PR priority) printed to one decimal.
			for (int p = -50; p < 0; p++) {
				double ppm_gain = ImpulseResponse.calcLogarithmic(-p, TermCounts.PR_PRIORITY);
				int xPx = PMMS * factorX + p * factorX;
				s.append("ctx" + name + ".lineTo(" + xPx + ", " + String.format(Locale.ENGLISH, "%.1f", -ppm_gain * 1.0) + ");\n");
			}
			// A marker is drawn only for a positive target.
			if (targetPr > 0) { appendMarker(name, null, s, px, targetPr); }
			s.append("ctx" + name + ".stroke();\n </script>\n\n");
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "52856 htmINVFIR ", e);
		}
	}

	/**
	 * Group delay diagram of all curves in {@code _vGd} over {@code freqHz}, with the
	 * Blauert (1978) threshold curve and optional target markers.
	 */
	public final void appendGroupDelayCurves(ResponseActivity ar, final Vector<double[]> _vGd, double[] freqHz, final StringBuffer s, int _drcIndex, double targetPercent,
			double targetPercentRed) {
		double[] blauert1978 = MeasurementAnalysis.analysisConstant;
		int[] VERTICAL_FREQUENCIES = FREQUENCY_MARKERS;
		// debugBuffer gets a dot per curve and stage separators, and goes into the error log
		// message, so a logged failure shows how far the method got.
		StringBuffer debugBuffer = new StringBuffer("htmGD(_vGd " + "[" + _vGd.size() + "]" + " _n=" + _drcIndex + ")");
		try {
			String name = "PH" + _drcIndex + "_" + uniqueIdCounter++;
			// The title shows the last frequency truncated to whole Hz; a null or empty freqHz
			// throws here and is logged.
			appendCanvas(name, "C_GRP_DELAY", "#00FF00", s, 200, "GD .." + ((int) freqHz[freqHz.length - 1]) + "Hz, 0..120ms", "GD", "");
			int[] vertLines = new int[VERTICAL_FREQUENCIES.length];
			// Pixel indexes of the seven band boundaries of the threshold curve, found below in
			// the same loop as the marker lines.
			int[] blauertVerticalBend = new int[7];
			int _xSeen = 0;
			int _yMin = 120; int _yMax = 0;
			for (int r = 0; r < _vGd.size(); r++) {
				debugBuffer.append(".");
				final double[] gd_left = _vGd.get(r);
				if (r > 0) {
					// The first curve uses the start colour green and every later curve red.
					s.append("ctx" + name + ".stroke();\nctx" + name + ".strokeStyle=\"#FF0000\";\nctx" + name + ".beginPath();\n");
				}
				double factorX = 200.0 / freqHz.length;
				for (int i = 0; i < freqHz.length; i++) {
					int x = (int) (i * factorX);
					// The group delay value is used directly as y, so 1 px is 1 ms and the 0..120
					// ms range fills the canvas height; a NaN value is skipped before use.
					int y = (int) gd_left[i];
					if (!Double.isNaN(gd_left[i])) {
						_yMin = Math.min(y, _yMin); _yMax = Math.max(y, _yMax);
						if (x != _xSeen) {
							// Unlike the other diagrams, each pixel column starts with moveTo, so
							// columns are separate strokes and not one polyline.
							s.append("ctx" + name + ".moveTo(" + x + ", " + _yMin + "); "); s.append("ctx" + name + ".lineTo(" + x + ", " + _yMax + ");\n");
							_xSeen = x; _yMin = 120; _yMax = 0;
						}
					}
					for (int u = 0; u < VERTICAL_FREQUENCIES.length; u++) {
						// The i < length - 2 check keeps i + 1 in bounds; the last matching step
						// wins and is written again for every curve.
						if (i < freqHz.length - 2 && freqHz[i] <= VERTICAL_FREQUENCIES[u] && freqHz[i + 1] > VERTICAL_FREQUENCIES[u]) { vertLines[u] = i; }
					}
					for (int b = 0; b < 7; b++) {
						if (i < freqHz.length - 2 && freqHz[i] <= MeasurementAnalysis.freqBoundary[b] && freqHz[i + 1] > MeasurementAnalysis.freqBoundary[b]) { blauertVerticalBend[b] = i; }
					}
				}
			}
			debugBuffer.append("|");
			s.append("ctx" + name + ".stroke();\nctx" + name + ".lineWidth = 1;\nctx" + name + ".strokeStyle=\"#DDDDDD\";\nctx" + name + ".beginPath();\n");
			for (int u = 0; u < VERTICAL_FREQUENCIES.length; u++) {
				s.append("ctx" + name + ".moveTo(" + vertLines[u] + ", 0); ");
				s.append("ctx" + name + ".lineTo(" + vertLines[u] + ", 120); ");
			}
			debugBuffer.append("|blauert1978: ");
			// The threshold curve starts at the right edge, x=200, and runs through the seven
			// boundary points at the curve's values offset by 1 px.
			s.append("\nctx" + name + ".moveTo(200, " + ((int) blauert1978[0] + 1) + "); ");
			for (int b = 0; b < 7; b++) {
				s.append("ctx" + name + ".lineTo(" + blauertVerticalBend[b] + ", " + ((int) blauert1978[b] + 1) + "); ");
			}
			// The standard orange marker is drawn for targetPercent and a red one for
			// targetPercentRed, each only when positive.
			if (targetPercent > 0) {
				appendMarker(name, null, s, 200, targetPercent);
			}
			if (targetPercentRed > 0) {
				appendMarker(name, "#FF0000", s, 200, targetPercentRed);
			}
			s.append("ctx" + name + ".stroke();\n </script>\n\n");
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "57852 " + debugBuffer, e);
		}

	}

	/**
	 * Frequency response diagram of all measurements in {@code _vmUnlimited}, smoothed,
	 * with vertical frequency lines and optional target markers.
	 */
	public final void appendFrCurves(ResponseActivity ar, final Vector<Measurement> _vmUnlimited, final StringBuffer s, int _drcIndex, String drcExplaination, double targetPL, double targetPH) {
		final int[] VERTICAL_FREQUENCIES = FREQUENCY_MARKERS;
		final StringBuffer debugBuffer = new StringBuffer("htmFR(_vm " + "[" + _vmUnlimited.size() + "]" + " _n=" + _drcIndex + ")");
		try {
			// FR curves are always read with this smoothing, and its label, minus the Smoothed
			// prefix, goes into the title.
			final FRSMOO SMOOTHING = FRSMOO.OCT_24_DEFAULT_FOR_DRC;
			String _buster = "FR" + _drcIndex + "_" + uniqueIdCounter++;
			Vector<String> _smallFeet = new Vector<String>();
			// The legend is a flat colour/name list. The colour is entry drdIndex mod 10 of a
			// 10-step gradient from the measurement's lineColor; for example, drcIndex 99999 picks
			// entry 9.
			for (int u = 0; u < _vmUnlimited.size(); u++) {
				debugBuffer.append(".");
				final Measurement mmCurve = _vmUnlimited.get(u);
				String color = MeasurementSeries.gradientColors(mmCurve.lineColor, 10, "#999999")[_drcIndex % 10];
				_smallFeet.add(color);
				_smallFeet.add(mmCurve.getDirBaseName());
			}

			// The first stroke colour comes from the first measurement, so an empty vector throws
			// here and is logged.
			appendCanvasScript(_buster, "C_FR_M", MeasurementSeries.gradientColors(_vmUnlimited.get(0).lineColor, 10, "#999999")[_drcIndex % 10], s, 200, "FR " + SMOOTHING.getLabel().replace("Geglättet ", "").replace("Smoothed ", "") + drcExplaination, "FR", _smallFeet);

			final int[] vertLines = new int[VERTICAL_FREQUENCIES.length];
			debugBuffer.append("|");
			int _xSeen_ = 0, _yMin = 120, _yMax = 0;
			for (int u = 0; u < _vmUnlimited.size(); u++) {
				final Measurement mmCurve = _vmUnlimited.get(u);
				if (u > 0) {
					s.append("ctx" + _buster + ".stroke();\nctx" + _buster + ".strokeStyle=\"" + MeasurementSeries.gradientColors(mmCurve.lineColor, 10, "#999999")[_drcIndex % 10]
							+ "\";\nctx" + _buster + ".beginPath();\n");
				}
				// Each curve is scaled to its own length, so curves with different point counts
				// all span 200 px.
				final int length = mmCurve.getFrLength(ar, SMOOTHING);
				double factorX = 200.0 / length;
				debugBuffer.append(" " + mmCurve.getDirBaseName() + ": " + length);
				// The start value 99999 keeps the first bin from counting as a crossing. A marker
				// index is set where the previous bin is at or below the marker and this bin is
				// above it; later curves overwrite earlier ones.
				double _f_1 = 99999;
				for (int frIndex = 0; frIndex < length; frIndex++) {
					int _x = (int) (frIndex * factorX);
					// 2 px per dB downward, as in the DRC diagram.
					int y = (int) (-mmCurve.getFrValue(frIndex, SMOOTHING) * 2.0);
					_yMin = Math.min(y, _yMin); _yMax = Math.max(y, _yMax);
					if (_x != _xSeen_) {
						if (frIndex == 0 || _yMin != _yMax) { s.append("ctx" + _buster + ".moveTo(" + _x + ", " + _yMin + "); "); }
						s.append("ctx" + _buster + ".lineTo(" + _x + ", " + _yMax + ");\n"); _xSeen_ = _x; _yMin = 120; _yMax = 0;
					}
					final double _f = mmCurve.getFrFreq(frIndex, SMOOTHING);
					for (int i = 0; (i < VERTICAL_FREQUENCIES.length); i++) {
						if (_f_1 <= VERTICAL_FREQUENCIES[i] && _f > VERTICAL_FREQUENCIES[i]) { vertLines[i] = frIndex; }
					}
					_f_1 = _f;
				}
				debugBuffer.append(" | ");
			}
			debugBuffer.append(" VERT " + VERTICAL_FREQUENCIES.length);
			s.append("ctx" + _buster + ".stroke();\nctx" + _buster + ".lineWidth = 1;\nctx" + _buster + ".strokeStyle=\"#DDDDDD\";\nctx" + _buster + ".beginPath();\n");
			for (int i = 0; i < VERTICAL_FREQUENCIES.length; i++) {
				s.append("ctx" + _buster + ".moveTo(" + vertLines[i] + ", 0); ");
				s.append("ctx" + _buster + ".lineTo(" + vertLines[i] + ", 120); ");
			}

			// Here targetPL gets the standard orange and targetPH blue; appendIrCurves uses the
			// opposite colours.
			if (targetPL > 0) { appendMarker(_buster, null, s, 200, targetPL); }
			if (targetPH > 0) { appendMarker(_buster, "#0000FF", s, 200, targetPH); }
			s.append("ctx" + _buster + ".stroke();\n </script>\n\n");
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "57853 " + debugBuffer, e);
		}

	}

	/**
	 * IR diagram of one measurement: the first 60 ms of its impulse response, compressed
	 * and shown in dB, with optional target markers.
	 */
	public final void appendIrCurves(ResponseActivity ar, Measurement mm, StringBuffer s, int _drcIndex, String title, double targetPL, double targetPH) {
		try {
			// 60 ms of samples; for example, 48000 Hz gives 2880. A shorter IR leaves the rest of
			// the array at zero.
			int _samplesLen = mm.sampleRate * 60 / 1000;
			double[] subValues = new double[_samplesLen];
			double[] irValues = mm.irBuffer.values;
			System.arraycopy(irValues, 0, subValues, 0, Math.min(_samplesLen, irValues.length));
			// The window is wrapped in a SpectrumBuffer and compressed by Measurement.compressIr
			// before drawing, so the canvas shows compressed dB values.
			SpectrumBuffer log = new SpectrumBuffer(subValues, 2, ar, mm.sampleRate, "htmIR");
			SampleBlock compressed = Measurement.compressIr(Double.NaN, mm.sampleRate,
					32, log, ar);
			String name = "IR" + _drcIndex + mm.channel.id + "_" + uniqueIdCounter++;
			// The legend text is the measurement's directory name; the FR channel is stroked red
			// and the others green.
			appendCanvas(name, "C_MEASUREMENT_IR", (mm.channel == Channel.FR ? "red" : "green"), s, 200, title, "IR", mm.getDirBaseName());
			double factorX = 200.0 / compressed.samples.length;
			int _xSeen = 0;
			int _yMax = 0; int _yMin = 120;
			for (int i = 0; i < compressed.samples.length; i++) {
				int x = (int) (i * factorX);
				// 2 px per dB downward, so -60 dB reaches the bottom edge.
				int y = (int) (-compressed.samples[i] * 2.0);
				_yMin = Math.min(y, _yMin); _yMax = Math.max(y, _yMax);
				if (x != _xSeen) {
					if (i == 0 || _yMin != _yMax) { s.append("ctx" + name + ".moveTo(" + x + ", " + _yMin + "); "); }
					s.append("ctx" + name + ".lineTo(" + x + ", " + _yMax + ");\n"); _xSeen = x; _yMax = 0; _yMin = 120;
				}
			}
			if (targetPL > 0) { appendMarker(name, "#0000FF", s, 200, targetPL); }
			if (targetPH > 0) { appendMarker(name, null, s, 200, targetPH); }
			s.append("ctx" + name + ".stroke();\n </script>\n\n");
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "57854 htmIR ", e);
		}
	}

	/**
	 * Starts series.htm and series.xml: head, legend and cycle toolbar, and with
	 * {@code withMeasurement} the row of the uncorrected measurement with its IR, FR and
	 * GD diagrams and its criterion scores.
	 */
	public final void startLogFile(ResponseActivity ar, OneDrcFolder drcFolder, boolean withMeasurement) {
		StringBuffer h = new StringBuffer();
		StringBuffer _logMeXml = new StringBuffer();
		try {
			// Both files are deleted before anything is built, so a failure before the final
			// writes leaves neither file behind.
			FileUtils.deleteFile(ar, OptimizerSession.DIR, "series.htm");
			FileUtils.deleteFile(ar, OptimizerSession.DIR, "series.xml");
			// The correction range bounds used for the mode comparison and the bass ripple
			// statistics below.
			int lowerBound = drcFolder.drcCalc.getLowerBound(ar);
			int upperBound = drcFolder.drcCalc.upperRange.value;
			// Refreshed before any localised text is picked in this method.
			AudioUtil2.refreshLocale();
			// The head must come first because it opens html, head and body; xmlHead asserts that
			// its buffer is still empty.
			htmlHead(ar, h);
			xmlHead(ar, _logMeXml);
			htmlLegend(ar, h);
			cyclesToolbar(h);
			if (withMeasurement) {
				h.append("<div class=\"cy\" id=\"cyM\">");
				// The summary row needs the scores, which are known only after all diagrams are
				// drawn, so pos marks where cycleRow is inserted later.
				int pos = h.length();
				h.append("<div class=\"cybody\">\n<div class=\"C_CYCLETITLE\"><h4>"
						+ AudioUtil2.pickLocalized("Uncorrected Measurement", "unkorrigierte Messung") + "</h4></div>");
				PairSummary summary = new PairSummary(-1);
				h.append("<p>" + (ar == null ? "_ra null, vermutlich Test via main()" : ar.getString(StringResourceIds.data_f_m_u)) + "</p>\n");
				Vector<Measurement> measurements = new Vector<>();
				Vector<double[]> _gdAllM = new Vector<>();
				try {
					// Both channels must exist with a measurement. The CE term is the mean
					// absolute difference times 0.05, and the right channel gets the same value.
					// Any failure leaves CE at its initial value.
					Measurement left = drcFolder.getOrCreateChannel(Channel.FL, false).measurements.get(0);
					Measurement right = drcFolder.getOrCreateChannel(Channel.FR, false).measurements.get(0);
					AppBase comparison = MeasurementSeries.analyzeModes(ar, left, right, lowerBound, upperBound);
					summary.first.ce = comparison.meanAbsDifference * 0.05 + summary.first.ce;
					summary.second.ce = summary.first.ce;
				} catch (Exception e) {
					// without both channels there is no channel-equality contribution
				}
				String ripples = " Unif:";
				double[] freqHz = null;
				for (DrcPhaseCache mc : drcFolder.channels) {
					Channel typ = mc.channel;
					// A channel other than FL or FR gets no scores object.
					TermCounts scores = typ == Channel.FL ? summary.first : typ == Channel.FR ? summary.second : null;
					for (Measurement mm : mc.measurements) {
						mm.ensureFrTd(3, ar, "optimize");
						measurements.add(mm);
						PitchCandidates bestR = mm.getIrAnalysis(null, -5, -30, ValueType2.DB_VALUE, ValueType2.DB_VALUE, "startLogFile");
						String ebu;
						// NaN prints "unknown"; otherwise a step of 50 or less counts as ok and is
						// shown divided by 100, so 42 prints "ok 0.42".
						if (Double.isNaN(bestR.step)) {
							ebu = "unknown";
						} else {
							ebu = (bestR.step <= 50.0 ? "ok " : "not ok ") + String.format(Locale.ENGLISH, "%.2f", bestR.step / 100.0);
						}
						// The fixed drcIndex 99999 is used for every diagram of this row, and the
						// zero targets suppress all markers.
						appendIrCurves(ar, mm, h, 99999,
								"T60: " + (int) bestR.rangeStart + "ms ebu " + ebu
								+ String.format(Locale.ENGLISH, " dirt: %.2f", bestR.rangeEnd / 100.0),
								0.0, 0.0);
						ValueSlot lowFreqResult = mm.getSeriesStats(ar, lowerBound, upperBound, 30, 180, 40, 120);
						// The ripple text lists each measurement's channel id and integer ripple
						// in dB, and becomes the FR diagram's title suffix.
						ripples = ripples + " " + mm.channel.id + ":" + (int) lowFreqResult.source.score;
						int tdLength = mm.getTdLength(ar, 2, 0.0);
						double[] gdValues = new double[tdLength];
						_gdAllM.add(gdValues);
						// freqHz is replaced for each measurement, so the GD diagram uses the last
						// measurement's frequency axis for all curves.
						freqHz = new double[tdLength];
						for (int i = 0; i < tdLength; i++) {
							gdValues[i] = mm.getTdValue(ar, i, 2);
							freqHz[i] = mm.getFreqAt(i);
						}
						// each measurement contributes its share of the channel's average
						scores.ebu = (Double.isNaN(bestR.step) ? 0.0 : bestR.step / 100.0) * 1.0 / mc.measurements.size() + scores.ebu;
						scores.dirt = (Double.isNaN(bestR.rangeEnd) ? 0.0 : bestR.rangeEnd / 100.0) * 1.0 / mc.measurements.size() + scores.dirt;
						// Ripple is scaled by 1/30 and GD by 0.1, the same values the debug
						// listing prints; PR is 0 because no convolution is evaluated here.
						scores.ripple = lowFreqResult.source.score / (30.0 * mc.measurements.size()) + scores.ripple;
						MeasurementAnalysis analysis = MeasurementAnalysis.analyze(ar, gdValues, mm.startIndex);
						scores.gd = analysis.score * 0.1 / mc.measurements.size() + scores.gd;
						scores.pr = 0.0;
						xmlMeasurement(ar, _logMeXml, mm, false, bestR, lowFreqResult, analysis);
					}
				}
				appendFrCurves(ar, measurements, h, 99999, ripples + "dB", 0.0, 0.0);
				appendGroupDelayCurves(ar, _gdAllM, freqHz, h, 99999, 0.0, 0.0);
				h.append("</div>");
				double total = summary.computeTotal();
				// Inserting at pos puts the row button before the cybody div, so the clickable
				// summary precedes the diagrams it expands.
				h.insert(pos, cycleRow("M", summary.computeValues(), total));
				h.append("</div>");
			}
			// Both files are written only here, after everything has been built; an exception
			// above skips both writes and logs the XML built so far.
			FileUtils.writeTextFile(ar, OptimizerSession.DIR, "series.htm", h.toString());
			FileUtils.writeTextFile(ar, OptimizerSession.DIR, "series.xml", _logMeXml.toString());
		} catch (Exception e) {
			FileUtils.logError(ar, "IFOHtml", "54985 startLogFile xml begin=" + _logMeXml + "\nEND OF dbg", e);
		}
	}
}
