/*
 * Plans and renders beat-driven crossfades between two interleaved 16-bit sample streams, called
 * odd and even, which the hint texts call MP and EP. calculateXFades reads beats from the checked
 * MP option, makes their delay, along and extend frames strictly increasing, and for each of the
 * two BeatDetector sets turns selected beats into SampleRecord fades: a CONTINUE_ODD fade at a
 * beat's delay and a CONTINUE_EVEN fade at its extend. During playback, seek resynchronises
 * xfadeIndex and fadeSituation after a jump, findXFade returns the fade touching the next chunk,
 * and playChunk mixes that chunk. fadeSubFrame, fadeSituation and lastPlayCursor let each call
 * continue where the previous one stopped. plotSeries draws fades, debug triggers and beats on an
 * XYPlot.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.androidplot.ui.Formatter;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public final class AutomixFader implements Serializable {

	/**
	 * A SampleRecord's type is CONTINUE_ODD or CONTINUE_EVEN, naming the stream that plays after
	 * the fade; fadeSituation can also be SUB_FRAME, which means output is currently inside a
	 * fade.
	 */
	public static final int CONTINUE_ODD = 1, CONTINUE_EVEN = 2, SUB_FRAME = 3;

	/**
	 * Holds BeatDetector instances; the constructor adds exactly two, and calculateXFades reads
	 * indexes 0 and 1 directly.
	 */
	public final Vector sets;
	/**
	 * calculateXFades assigns its list, which holds BoostTrigger entries; plotSeries checks the
	 * list for null because it stays unset until a calculation has run.
	 */
	public final BeatHolder beats = new BeatHolder(1, (byte) 0);
	/**
	 * Index into the xFades of the set at selectedSet for the fade that is current or next;
	 * findXFade moves it forward and seek recomputes it.
	 */
	public int xfadeIndex;
	/**
	 * fadeSituation names the stream that plays outside a fade. fadeSubFrame is the position
	 * inside the current fade window and survives across chunks, so a fade that spans two chunks
	 * resumes mid-window.
	 */
	public int fadeSituation = CONTINUE_EVEN, fadeSubFrame, selectedSet;
	/**
	 * fadeUnit is one hundredth of the sample rate in frames, using integer division, for example
	 * 44100 / 100 = 441.
	 */
	public final int sampleRate, fadeUnit;
	/**
	 * Cursor of the chunk that was played or sought last; seek compares it with the next cursor to
	 * tell contiguous playback from a jump.
	 */
	public long lastPlayCursor;

	public AutomixFader(Context context, int nrSampleRate_sec) {
		sampleRate = nrSampleRate_sec;
		fadeUnit = (nrSampleRate_sec) / 100;

		Vector vector = new Vector();
		// Set 0 and set 1 get different detector parameters, so each set can choose different
		// beats from the same beat list.
		vector.add(new BeatDetector(context, 1, 3.0, fadeUnit, 10.0, nrSampleRate_sec));
		vector.add(new BeatDetector(context, 2, 12.0, fadeUnit, 200.0, nrSampleRate_sec));
		sets = vector;
	}

	/**
	 * Draws in plot x units (seconds), using sample_rate_nativ to convert frames. Series from an
	 * earlier call are removed by tag first, so repeated calls do not stack up. Any exception is
	 * caught and logged together with the diagnostic buffer.
	 */
	public final void plotSeries(AppCompatActivity host, final XYPlot mPlotEpMp, float offsetY, int sample_rate_nativ) {
		StringBuffer buffer = new StringBuffer("_OFFSET_Y=" + offsetY + " xFadeSets"
				+ (sets == null ? "=null" : "[" + sets.size() + "]"));

		try {

			// The visible x range is read once. Only fades, triggers and beats inside it are
			// turned into points, so series sizes stay bounded by the view.
			double maxX = mPlotEpMp.getOuterLimits().getMaxX().doubleValue();
			double minX = mPlotEpMp.getOuterLimits().getMinX().doubleValue();
			XYPlotUtils.removeAllSeries(mPlotEpMp, "TAG_DEBUG_SERIES");
			XYPlotUtils.removeAllSeries(mPlotEpMp, "TAG_SHOW_MP_EP_SERIES");
			XYPlotUtils.removeAllSeries(mPlotEpMp, "TAG_BEATS_SERIES");
			for (int iXFS = 0; iXFS < sets.size(); iXFS++) {
				final BeatDetector xfsOuter = (BeatDetector) sets.get(iXFS);
				buffer.append(" iXFS=" + iXFS);

				// Each set gets its own band one unit higher, with two levels 0.3 apart. For
				// offsetY 0 and set 1, level1small is 1.15 and level0tall is 0.85.
				double level1small = offsetY + 0.15 + iXFS;
				double level0tall = offsetY - 0.15 + iXFS;
				String hint = "Automix " + (iXFS + 1) + " EP__/‾‾MP ";
				PlotUtil.addText(true, mPlotEpMp, MathUtil.scaleDiffAdd(maxX, minX, 0.05, minX), level1small - 0.4, Paint.Align.LEFT, hint, "TAG_HINT_TEXT");
				final Vector xFades = xfsOuter.xFades;
				final Vector mpTriggers = xfsOuter.mpTriggers;
				buffer.append(" SHOW_MP_EP for xfs.xFades[" + xFades.size() + "] ");
				int lenXF = 2;// fuer sentinel idx0 und idxLast
				int idxFirstFade = -1;
				boolean beginsEndEP = true;
				boolean lastEndsEP = true;

				// This first pass only sizes the series. Fades before the view give the starting
				// level, fades inside it add two points each, and the scan stops at the first fade
				// after the view. A fade starting exactly at maxX is neither counted nor stops the
				// scan.
				for (int iSvl0 = 0; iSvl0 < xFades.size(); iSvl0++) {
					final SampleRecord xf = ((SampleRecord) xFades.get(iSvl0));
					final long start_frame = xf.startFrame;
					final int xF_ODD_EVEN = xf.type;

					double value_sec = start_frame / (double) sample_rate_nativ;
					// A fade before the view sets the level at the left edge. CONTINUE_EVEN means
					// EP, drawn on the lower level0tall.
					if (value_sec < minX) {
						beginsEndEP = xF_ODD_EVEN == CONTINUE_EVEN;
						lastEndsEP = beginsEndEP;
					} else if (value_sec < maxX) {
						lastEndsEP = xF_ODD_EVEN == CONTINUE_EVEN;
						if (idxFirstFade == -1) {
							idxFirstFade = iSvl0;
						}
						lenXF += 2;
					} else if (value_sec > maxX) {
						break;
					}
				}
				buffer.append(" lenXF=" + lenXF + " beginIsEP=" + beginsEndEP + " lastEndsEP=" + lastEndsEP
						+ " idxFirstFade=" + idxFirstFade + " xMin_sec=" + minX + " xMax_sec=" + maxX + " \n");

				// The series has a fixed size, so the count from the first pass must match the
				// points written below. Index 0 and index lenXF - 1 are the sentinels at minX and
				// maxX.
				FixedSizeEditableXYSeries2 epmp = new FixedSizeEditableXYSeries2("", lenXF, "TAG_SHOW_MP_EP_SERIES");
				epmp.setGroupTitle("Automix");
				epmp.setHint(AudioUtil2.pickLocalized(
						"Not an actual series, but a synthesis of EP (lower parts of the curve) and MP (higher parts). " +
								"Depending on the current dynamics of the track, the more favorable variant is selected.",
						"Keine eigentliche Serie, sondern Synthese aus EP (tiefere Teile der Kurve) und MP (höhere Teile). " +
								"Je nach momentaner Dynamik des Tracks wird auf die günstigere Variante geschaltet."
				));
				epmp.setX(minX, 0);
				epmp.setY(beginsEndEP ? level0tall : level1small, 0);
				int iDraw = 1;
				// The loop runs only if a fade lies in the view. It starts at the first such fade
				// because visible fades sit consecutively in the time-ordered list.
				for (int idxV = idxFirstFade; idxFirstFade != -1 && idxV < xFades.size(); ) {
					// Stops before the last sentinel slot. With two visible fades, lenXF is 6:
					// points 1 to 4 are written, and iDraw 5 then meets 5 >= 4.
					if (iDraw >= lenXF - 2) {
						break;
					}
					final SampleRecord xf = ((SampleRecord) xFades.get(idxV));
					final long start_frame = xf.startFrame;
					final double value_sec = start_frame / (double) sample_rate_nativ;
					if (value_sec >= maxX) {
						break;
					}
					final double length_sec = xf.length() / (double) sample_rate_nativ;
					int xF_ODD_EVEN = xf.type;
					// A CONTINUE_EVEN fade goes from the upper level down to the lower EP level,
					// and a CONTINUE_ODD fade goes up. This draws a ramp from the fade start to
					// start plus length.
					double level0 = xF_ODD_EVEN == CONTINUE_EVEN ? level1small : level0tall;
					double level1 = xF_ODD_EVEN == CONTINUE_EVEN ? level0tall : level1small;
					{
						epmp.setX(value_sec, iDraw);
						epmp.setY(level0, iDraw);
						iDraw++;
					}
					{
						epmp.setX(value_sec + length_sec, iDraw);
						epmp.setY(level1, iDraw);
						iDraw++;
					}
					idxV++;
				}
				{
					// The right sentinel repeats the level after the last visible fade, or the
					// starting level if no fade was visible.
					epmp.setX(maxX, lenXF - 1);
					epmp.setY(lastEndsEP ? level0tall : level1small, lenXF - 1);
				}

				LineAndPointFormatter formatter1 = new LineAndPointFormatter(
						Integer.valueOf(GuiUtil.parseColor(iXFS == 0 ? "#77008888" : "#77880088")), null, null, null);
				Paint lineFill = formatter1.getLinePaint();
				lineFill.setStrokeWidth(10);
				formatter1.setLegendIconEnabled(false);
				mPlotEpMp.addSeries(formatter1, epmp);

				// Trigger curves are added only in debug builds. Each entry of mpTriggers is
				// itself a list of alternating time and level values.
				if (SetupPreferenceActivity.isDebugBuild) {

					for (int idxXFS = 0; idxXFS < mpTriggers.size(); idxXFS++) {
						Vector mpTriggersXFS = ((Vector) mpTriggers.get(idxXFS));

						buffer.append(" SHOW_DEBUG_SERIES for xfs.mpTriggers[" + mpTriggers.size() + "] ");
						// Each trigger list is shifted upward by 3 per index, so list 0 sits at +3
						// and list 1 at +6. This shift ignores offsetY.
						final double trigger_offset_y = idxXFS * 3 + 3;
						int lenSeries = 0;
						int idxFirst = -1;
						// values and levels alternate, so only every second entry is a time
						for (int idxT = 0; idxT < mpTriggersXFS.size(); idxT += 2) {
							double value_sec_ = (Double) mpTriggersXFS.get(idxT);
							if (!(value_sec_ < minX) && value_sec_ < maxX) {
								if (idxFirst == -1) {
									idxFirst = idxT;
								}
								lenSeries++;
							}
						}

						if (idxFirst != -1) {
							buffer.append(" lenSeries=" + lenSeries + " idxFirst=" + idxFirst + " xMin_sec=" + minX + " xMax_sec=" + maxX + "\n");
							FixedSizeEditableXYSeries2 fade_envelope_MONO_mpTrigger = new FixedSizeEditableXYSeries2("", lenSeries, "TAG_DEBUG_SERIES");
							fade_envelope_MONO_mpTrigger.setGroupTitle("DEBUGSERIES - (nur bei build type debug)");
							int idxT = idxFirst;
							// Values are copied in pairs from the first in-range time. The time
							// goes to x and the following element, shifted by trigger_offset_y,
							// goes to y.
							for (int iDrawT = 0; idxFirst != -1 && iDrawT < lenSeries && idxT < mpTriggersXFS.size(); iDrawT++) {
								fade_envelope_MONO_mpTrigger.setX((Number) mpTriggersXFS.get(idxT), iDrawT);
								fade_envelope_MONO_mpTrigger.setY(((Double) mpTriggersXFS.get(idxT + 1)) + trigger_offset_y, iDrawT);
								idxT += 2;
							}

							LineAndPointFormatter formatter0;
							formatter0 = new LineAndPointFormatter(
									Integer.valueOf(GuiUtil.parseColor(idxXFS == 0 ? "#9900FFFF" : "#99FF00FF")),
									null, null, null
							);
							formatter0.setLegendIconEnabled(false);
							mPlotEpMp.addSeries(formatter0, fade_envelope_MONO_mpTrigger);
						}
					}
				}
			}

			// Beats are drawn only after calculateXFades has filled beats.list.
			if ((Vector) beats.list != null) {
				buffer.append(" SHOW_BEATS for automixData.vBeat"
						+ ((Vector) beats.list == null ? "=NULL " : "[" + ((Vector) beats.list).size() + "] "));
				int lenBeats = 0;
				int idxFirstBeat = -1;
				int idxLastBeat = 0;
				for (int iBeat = 0; (Vector) beats.list != null && iBeat < ((Vector) beats.list).size(); iBeat++) {
					final BoostTrigger beat = (BoostTrigger) ((Vector) beats.list).get(iBeat);
					final double delay_sec = beat.delay / (double) sample_rate_nativ;
					// A beat counts when its span from delay to extend overlaps the view, even
					// partly. The scan ends at the first beat whose delay is past maxX.
					if (beat.extend / (double) sample_rate_nativ > minX && delay_sec < maxX) {
						if (idxFirstBeat == -1) {
							idxFirstBeat = iBeat;
						}
						// six points per beat, the last one breaks the line
						lenBeats += 6;
						idxLastBeat = iBeat;
					} else if (delay_sec > maxX) {
						break;
					}
				}
				if (idxFirstBeat != -1) {
					// If the list is ordered, the counted beats form one unbroken index range. The
					// assertion compares the point count with that range so that any disorder is
					// logged.
					AppUtil.assertLogged(lenBeats == (idxLastBeat - idxFirstBeat + 1) * 6,
							" 47571 " + minX + ".." + maxX + " Sortierung der Beats durcheinander len=" + lenBeats
									+ " !=(idxLastBeat(=" + idxLastBeat + ")-idxFirstBeat(=" + idxFirstBeat + ")+1)*6",
							host, "ExcpFader");
					FixedSizeEditableXYSeries2 beatSeries = new FixedSizeEditableXYSeries2("", lenBeats, "TAG_BEATS_SERIES");
					beatSeries.setHint(AudioUtil2.pickLocalized(
							"Beats found in the track. The height shows the respective strength. Depending on the set criteria, a beat on "
									+ "Automix" + " can trigger the switch to MP.",
							"Gefundene Beats im Track. Die Höhe zeigt die jeweilige Stärke. Je nach eingestellten Kriterien kann ein Beat bei "
									+ "Automix" + " die Umschaltung nach MP triggern."));
					beatSeries.setGroupTitle("BEATSERIES");
					// Beats sit on a baseline one unit below offsetY, under the fade bands.
					final double base = offsetY - 1.0F;
					buffer.append(" len=" + lenBeats + " idxFirstBeat=" + idxFirstBeat + " idxLastBeat=" + idxLastBeat
							+ " xMin_sec=" + minX + " xMax_sec=" + maxX + "\n");
					int iBeat = idxFirstBeat;
					// Each beat fills six slots: delay to along on the baseline, a vertical spike
					// at along, back down, along to extend on the baseline, and a null point. The
					// null point keeps the line from joining the next beat.
					for (int iDraw = 0; iDraw < lenBeats && iBeat <= idxLastBeat; iBeat++, iDraw += 6) {
						final BoostTrigger beat = (BoostTrigger) ((Vector) beats.list).get(iBeat);
						final double along_sec = beat.along / (double) sample_rate_nativ;
						final double extend_sec = beat.extend / (double) sample_rate_nativ;
						// The spike height is a quarter of the strength with a floor of 0.5, so
						// strength 4 gives 1.0 and strength 1 gives 0.5.
						final double height = Math.max(0.5, beat.strength() * 0.25);
						beatSeries.setX(beat.delay / (double) sample_rate_nativ, iDraw);
						beatSeries.setY(base, iDraw);
						beatSeries.setX(along_sec, iDraw + 1);
						beatSeries.setY(base, iDraw + 1);
						beatSeries.setX(along_sec, iDraw + 2);
						beatSeries.setY(height + base, iDraw + 2);
						beatSeries.setX(along_sec, iDraw + 3);
						beatSeries.setY(base, iDraw + 3);
						beatSeries.setX(extend_sec, iDraw + 4);
						beatSeries.setY(base, iDraw + 4);
						beatSeries.setX(null, iDraw + 5);
						beatSeries.setY(null, iDraw + 5);
					}
					LineAndPointFormatter beatFormatter = new LineAndPointFormatter(
							Integer.valueOf(GuiUtil.parseColor("#55778899")), null, null, null);
					beatFormatter.getLinePaint().setStrokeWidth(10.0F);
					beatFormatter.setLegendIconEnabled(false);
					mPlotEpMp.addSeries(beatFormatter, beatSeries);
				}
			}

		} catch (final Exception e) {
			// Diagnostics gathered in buffer are logged with the stack trace; the plot keeps
			// whatever series were added before the failure.
			FileUtils.logErrorLimited(host, "ExcpFader", "56906 " + buffer + Log.getStackTraceString(e), e, "56906", Log.ERROR);
		}
	}

	/**
	 * Fills waveOutMergeMax, an interleaved buffer of nChanels samples per frame, for the chunk
	 * starting at _playCursor_frames. Frames before the fade come from the stream in
	 * fadeSituation, fade frames are mixed with the window coefficients, and frames after the fade
	 * come from the fade's target stream. It returns the chunk length in frames, or 0 when xf does
	 * not touch the chunk.
	 */
	public final int playChunk(AppCompatActivity host,
							   final SampleRecord xf,
							   final short[] wavOdd,
							   final short[] wavEven,
							   final short[] waveOutMergeMax,
							   final long _playCursor_frames,
							   final int nChanels) {
		final int mCHANNELS = nChanels;
		// The chunk length in frames comes from the output buffer length. For example, 2048 shorts
		// in stereo give 1024 frames.
		final int playChunkLen_frames = waveOutMergeMax.length / mCHANNELS;
		final long start_frame = xf.startFrame;
		final int xF_ODD_EVEN = xf.type;
		final long endeXFade = xf.length() + start_frame;
		// The fade must end at or after the chunk start and must begin no later than the chunk
		// end. Otherwise nothing is written and 0 is returned.
		if (!(endeXFade >= _playCursor_frames && start_frame <= _playCursor_frames + playChunkLen_frames)) {
			String text = "14267 fade before play=" + (endeXFade < _playCursor_frames)  // wenn Fade vorbei
					+ " start_frame=" + start_frame + " fadeLen=" + xf.length()
					+ " _playCursor_frames=" + _playCursor_frames + " playChunkLen_frames=" + playChunkLen_frames;
			FileUtils.logErrorLimited(host, "ExcpFader", text, null, "14267", Log.DEBUG);
			return 0;
		}
		// Number of frames in the chunk that come before the fade starts; it is 0 when the fade
		// began in an earlier chunk.
		int idxStartWav = (int) Math.max(0, start_frame - _playCursor_frames);
		if (idxStartWav > 0) {
			if (this.fadeSituation != CONTINUE_EVEN && xF_ODD_EVEN == CONTINUE_ODD) { // xFadeSituation muss (ueber stop und seek/segue) erhalten bleiben
				String text = "48168 momentan ist fadeSituation=" + Utils.justName(this.fadeSituation)
						+ ", aber als naechstes kommt Fade[" + this.xfadeIndex + "]: " + Utils.evenOddName(xF_ODD_EVEN)
						+ " start_frame=" + start_frame;
				FileUtils.logErrorLimited(host, "ExcpFader", text,
						null, "48168", Log.DEBUG);
			}
			// Any state other than CONTINUE_EVEN, including SUB_FRAME, copies the lead-in from the
			// odd stream.
			if (this.fadeSituation == CONTINUE_EVEN) {
				System.arraycopy(wavEven, 0, waveOutMergeMax, 0, idxStartWav * mCHANNELS);// copy old even
			} else {
				System.arraycopy(wavOdd, 0, waveOutMergeMax, 0, idxStartWav * mCHANNELS);// copy old odd
			}
		}
		StringBuffer buffer = new StringBuffer(TextUtil.startBuilder(" playChunkLen_frames=", playChunkLen_frames, " before: ")
				.append(Utils.justName(this.fadeSituation)).append(" len_before_frames=").append(idxStartWav).toString());
		// Marks that output is inside the fade. This state stays if the chunk ends before the fade
		// does.
		this.fadeSituation = SUB_FRAME;
		final int nMin = Math.max(0, idxStartWav * mCHANNELS);
		// der Fade wird wie alle looperOddPath-Segmente immer von vorn nach hinten abgespielt
		final SpectrumBuffer modulator = xf.format.window;
		// Start sub-frame, kept only for the log line, because fadeSubFrame advances in the loop.
		int idx_subPlot = this.fadeSubFrame;
		double coeff_first = Double.NaN;
		double coeff = -1.0;
		int idxEnd = nMin;
		int _fadeDone_frames = 0;

		if (xF_ODD_EVEN == CONTINUE_ODD) {
			// Mixes frame by frame until the buffer is full or the window is used up. fadeSubFrame
			// indexes modulator.values, so a fade continued from the last chunk picks up its
			// coefficient where it stopped.
			for (; idxEnd < waveOutMergeMax.length && this.fadeSubFrame < xf.length(); ) {
				coeff = modulator.values[this.fadeSubFrame];
				if (Double.isNaN(coeff_first)) {
					coeff_first = coeff;
				}
				for (int nChannel = 0; nChannel < mCHANNELS; nChannel++) {
					short slope_old_even = wavEven[idxEnd + nChannel];
					final double _subFrame_xfade_even = coeff;
					final double _subFrame_xfade_odd = 1.0 - coeff;
					// The odd sample is weighted by coeff and the even sample by 1 - coeff, so
					// coeff 0.25 gives a quarter odd and three quarters even.
					int signal = (int) (wavOdd[idxEnd + nChannel] * _subFrame_xfade_even + _subFrame_xfade_odd * (slope_old_even));
					// The mix is computed in int and clamped to the short range before storing, so
					// a peak beyond 16 bits saturates instead of wrapping.
					if (signal < Short.MIN_VALUE) {
						waveOutMergeMax[idxEnd + nChannel] = Short.MIN_VALUE;
					} else if (signal > Short.MAX_VALUE) {
						waveOutMergeMax[idxEnd + nChannel] = Short.MAX_VALUE;
					} else {
						waveOutMergeMax[idxEnd + nChannel] = (short) signal;
					}
				}
				_fadeDone_frames++;
				idxEnd += mCHANNELS;
				this.fadeSubFrame++;
			}
			StringBuilder builder = new StringBuilder("->MP wav[");
			builder.append(waveOutMergeMax.length);
			builder.append("] idx ");
			builder.append(nMin);
			builder.append("...");
			TextUtil.appendAndBuild(builder, _fadeDone_frames * mCHANNELS + nMin, " = looppathes(=", _fadeDone_frames, ")*_nChanels(=");
			TextUtil.appendAndBuild(builder, mCHANNELS, ") + _idxStartWav. idxFadeSub_frame=", idx_subPlot, "...");
			FileUtils.logInfo(host, "ExcpFader",
					builder.append(this.fadeSubFrame).append(" coeff").append(coeff_first).append("...").append(coeff).toString());
		} else {
			for (; idxEnd < waveOutMergeMax.length && this.fadeSubFrame < xf.length(); idxEnd += mCHANNELS) {
				coeff = modulator.values[this.fadeSubFrame];
				if (Double.isNaN(coeff_first)) {
					coeff_first = coeff;
				}
				for (int nChannel = 0; nChannel < mCHANNELS; nChannel++) {
					short slope_old_even = wavEven[idxEnd + nChannel];
					// The EP direction builds the sample with MathUtil.scaleDiffAdd from the odd
					// sample and the even sample scaled by coeff. The same clamping to the short
					// range follows.
					int value = (int) MathUtil.scaleDiffAdd(
							1.0, coeff, wavOdd[idxEnd + nChannel], slope_old_even * coeff);
					if (value < Short.MIN_VALUE) {
						waveOutMergeMax[idxEnd + nChannel] = Short.MIN_VALUE;
					} else if (value > Short.MAX_VALUE) {
						waveOutMergeMax[idxEnd + nChannel] = Short.MAX_VALUE;
					} else {
						waveOutMergeMax[idxEnd + nChannel] = (short) value;
					}
				}
				_fadeDone_frames++;
				this.fadeSubFrame++;
			}
			StringBuilder builder = new StringBuilder("->EP wav[");
			builder.append(waveOutMergeMax.length);
			builder.append("] idx ");
			builder.append(nMin);
			builder.append("...");
			TextUtil.appendAndBuild(builder, _fadeDone_frames * mCHANNELS + nMin, " = looppathes(=", _fadeDone_frames, ")*_nChanels(=");
			TextUtil.appendAndBuild(builder, mCHANNELS, ") + _idxStartWav. idxFadeSub_frame=", idx_subPlot, "...");
			FileUtils.logInfo(host, "ExcpFader",
					builder.append(this.fadeSubFrame).append(" coeff").append(coeff_first).append("...").append(coeff).toString());
		}

		// A completed fade wraps fadeSubFrame back to 0 for the next fade. A fade cut off by the
		// chunk end keeps its position, for example 600 of 1000.
		this.fadeSubFrame %= xf.length();
		buffer.append(TextUtil.startBuilder(" equalGainCrossfade(idxStartWav=", nMin, ", idxFadeSub_frame=").append(this.fadeSubFrame)
				.append(",_xf=").append(Utils.evenOddName(xF_ODD_EVEN)).append(", wav[").append(waveOutMergeMax.length)
				.append("]) fadeDone_frames=").append(_fadeDone_frames).append(" ").toString());

		///////// ende Abspielen des WAV Auschnittes,  Lücke bis playChunkLen_frames fuellen

		int len_after_frames = playChunkLen_frames - idxStartWav - _fadeDone_frames;
		// Converts the remaining frame count back to the index where the fade ended. With a
		// 1024-frame chunk, a lead-in of 100 and 300 fade frames, 624 remain and copying starts at
		// frame 400.
		idxStartWav = playChunkLen_frames - len_after_frames;
		// Tail frames exist only when the fade ended inside this chunk. Then the state switches to
		// the fade's target stream and the rest is copied from it.
		if (len_after_frames > 0 && len_after_frames < playChunkLen_frames) {
			this.fadeSituation = xF_ODD_EVEN == CONTINUE_ODD ? CONTINUE_ODD : CONTINUE_EVEN;
			if (this.fadeSituation == CONTINUE_EVEN) {
				System.arraycopy(wavEven, idxStartWav * mCHANNELS, waveOutMergeMax, idxStartWav * mCHANNELS, len_after_frames * mCHANNELS);// copy old even
			} else {
				System.arraycopy(wavOdd, idxStartWav * mCHANNELS, waveOutMergeMax, idxStartWav * mCHANNELS, len_after_frames * mCHANNELS);// copy old odd
			}
		} else {
			// A tail as long as the whole chunk means no fade frame was written; this case is
			// logged and the buffer is left unfilled.
			if (len_after_frames > 0) {
				String text = "14268 len_after_frames=" + len_after_frames + " start_frame=" + start_frame + " fadeLen=" + xf.length()
						+ " _playCursor_frames=" + _playCursor_frames + " playChunkLen_frames=" + playChunkLen_frames;
				FileUtils.logErrorLimited(host, "ExcpFader", text, null, "14267", Log.DEBUG);
			}
		}

		buffer.append("after: " + Utils.justName(this.fadeSituation) + " len_after_frames=" + len_after_frames);
		// Stores the chunk start, so seek can test whether the next cursor equals this one plus
		// the chunk length.
		this.lastPlayCursor = _playCursor_frames;
		FileUtils.logInfo(host, "ExcpFader", "end of getFullWavStereoFaded: " + buffer);
		return playChunkLen_frames;
	}

	/**
	 * Returns the fade of the selected set that overlaps the chunk from _playCursor_frames to
	 * _playCursor_frames + playChunkLen_frames. It also sets fadeSituation to the stream that
	 * should play where the chunk begins. Returns null when there are no sets, no such fade
	 * exists, or an exception is caught; an empty xFades list throws from get and also ends in
	 * null.
	 */
	public final SampleRecord findXFade(AppCompatActivity host, final long _playCursor_frames, int playChunkLen_frames) {
		try {
			if (this.sets.isEmpty()) {
				return null;
			}
			final BeatDetector fadeOwner0 = ((BeatDetector) this.sets.get(this.selectedSet));
			final Vector xFades = fadeOwner0.xFades;

			SampleRecord xf = (SampleRecord) xFades.get(this.xfadeIndex);
			final long start_frame = xf.startFrame;
			int xFadeType = xf.type;
			long tmpCursorEnd2 = _playCursor_frames + playChunkLen_frames;
			boolean onlySomeBeats = start_frame < tmpCursorEnd2;
			boolean handling = xf.length() + start_frame >= _playCursor_frames;

			// The fade at xfadeIndex is tested first because during contiguous playback it is
			// usually the one still playing or coming next.
			if (onlySomeBeats && handling) {
				// Before a CONTINUE_EVEN fade the odd stream is playing, after it the even stream,
				// and inside it SUB_FRAME. For cursor 1000 and a fade from 1200 of length 400, the
				// state becomes CONTINUE_ODD.
				if (xFadeType == CONTINUE_EVEN) {
					this.fadeSituation = _playCursor_frames < start_frame ? CONTINUE_ODD : _playCursor_frames >= (start_frame + xf.length()) ? CONTINUE_EVEN : SUB_FRAME;
				} else {
					this.fadeSituation = _playCursor_frames < start_frame ? CONTINUE_EVEN : _playCursor_frames >= (start_frame + xf.length()) ? CONTINUE_ODD : SUB_FRAME;
				}
				FileUtils.logInfo(host, "ExcpFader", "getRelevantXFade(cur=" + _playCursor_frames + ", chunkLen=" + playChunkLen_frames
						+ ") returns xf idxXFade[" + this.xfadeIndex + "] frame " + start_frame + "..." + (start_frame + xf.length()) + " " + Utils.evenOddName(xFadeType)
						+ " fadeSituation now=" + Utils.justName(this.fadeSituation));

				return xf;
			}

			// If the cursor has already passed the current fade's start, the search continues
			// after it; otherwise it restarts from index 0.
			int iFrom = 0;
			if (_playCursor_frames > start_frame) {// in dieser Skizze ist die naechste XFade-Decision schon da, daher ab xFadeIndex+1
				iFrom = this.xfadeIndex + 1;
			}
			for (int iXFade = iFrom; iXFade < xFades.size(); iXFade++) {
				final SampleRecord nextXf = (SampleRecord) xFades.get(iXFade);
				final long next_start_frame = nextXf.startFrame;

				// Only the first fade starting after the cursor is considered. It becomes
				// xfadeIndex even when it lies beyond this chunk, so later calls start from it.
				if (next_start_frame > _playCursor_frames) {// wenn naechster XFade erreicht!
					this.xfadeIndex = iXFade;
					onlySomeBeats = next_start_frame < tmpCursorEnd2;
					handling = (next_start_frame + nextXf.length()) >= _playCursor_frames;
					if (onlySomeBeats && handling) {
						// The cursor is before this fade's start, so the state is the stream the
						// fade leaves, the opposite of its type.
						this.fadeSituation = nextXf.type == CONTINUE_EVEN ? CONTINUE_ODD : CONTINUE_EVEN;
						FileUtils.logInfo(host, "ExcpFader", "\ngetRelevantXFade(cur=" + _playCursor_frames + ", chunkLen=" + playChunkLen_frames
								+ ") returns xf_LOOP idxXFade[" + this.xfadeIndex + "] fame " + start_frame + " " + Utils.evenOddName(xFadeType)
								+ " fadeSituation now=" + Utils.justName(this.fadeSituation));
						return nextXf;
					}
					return null;
				}
			}
			return null;

		} catch (final Exception e) {
			FileUtils.logError(host, "ExcpFader", "47943 idxSelectedXFadeAutomixSet" + this.selectedSet, e);
		}
		return null;
	}

	/**
	 * Rebuilds xFades for the sets from scratch. Beats come from the last enabled option whose MP
	 * box is checked, and the method does nothing more unless some option also has its EP box
	 * checked. A non-negative iXFSSelected limits fade calculation to that set, although every set
	 * still gets its log header. Errors in one set are written to that set's log, and errors
	 * outside the set loop are logged with a dump of all sets.
	 */
	public final void calculateXFades(
			android.content.Context context,
			final long xFromFrame,
			long xToFrame,
			final ProgressListener2 progressListener,
			final Vector mixes,
			final int sampleRate,
			final int iXFSSelected) {

		try {
			// Both sets are emptied before any check, so an early return leaves them with no
			// fades.
			final BeatDetector xfsFirst = (BeatDetector) sets.get(0);
			xfsFirst.log.setLength(0);
			xfsFirst.xFades.clear();
			xfsFirst.mpTriggers.clear();
			final BeatDetector xfsSecond = (BeatDetector) sets.get(1);
			xfsSecond.log.setLength(0);
			xfsSecond.xFades.clear();
			xfsSecond.mpTriggers.clear();
			// half a second in frames
			final int MAX_SEC_TO_DETECTXF_BEATS = sampleRate / 2;
			int idxMediaPlayerOpion = -1, idxEndPlayerOpion = -1;
			// Options of kind 4 and disabled options are skipped. If several options qualify, the
			// last one wins.
			for (int iMixOption = 0; iMixOption < mixes.size(); iMixOption++) {
				final AutomixOption mpeXvsOp = (AutomixOption) mixes.get(iMixOption);
				if (mpeXvsOp.enabledBox.isChecked() && mpeXvsOp.kind != 4) {
					if (mpeXvsOp.mpBox != null && mpeXvsOp.mpBox.isChecked()) {
						idxMediaPlayerOpion = iMixOption;
					}
					if (mpeXvsOp.epBox != null && mpeXvsOp.epBox.isChecked()) {
						idxEndPlayerOpion = iMixOption;
					}
				}
			}

			if (idxMediaPlayerOpion == -1 || idxEndPlayerOpion == -1) {
				return;
			}
			if (progressListener != null) {
				progressListener.update(2,
						"Read MP and EP versions for " + "Automix" + "...",
						true, false, true);
			}
			StringBuffer buffer = new StringBuffer();
			final AutomixOption mpSurceDecisionOption = (AutomixOption) mixes.get(idxMediaPlayerOpion);
			this.beats.list = mpSurceDecisionOption.readBeats(context, xFromFrame, xToFrame,
					buffer, progressListener);
			for (int iTrigger = 0; iTrigger < ((Vector) beats.list).size(); iTrigger++) {
				final BoostTrigger x0 = (BoostTrigger) ((Vector) beats.list).get(iTrigger);
				long x0o = x0.extend;
				final long along = x0.along;
				// A beat without an extend gets one two seconds after along, using the field
				// sampleRate: along 10000 at 44100 gives 98200.
				if (x0o == 0) {
					x0o = this.sampleRate * 2L + along;
				}
				x0.extend = x0o;
				{
					AudioUtil2.checkAssertion("47575 " + iTrigger + " " + x0.delay + " " + along + " xOAfter=" + x0.extend,
							along != 0 && x0.delay < along && x0o > along);
				}
			}
			// Makes delay and extend strictly increasing between neighbours. With delay0 500,
			// delay1 480 and along1 900, delay1 becomes 501; extend is bumped the same way. The
			// assertion then checks that along also increases.
			for (int iTrigger = 0; iTrigger < ((Vector) beats.list).size() - 1; iTrigger++) {
				final BoostTrigger x0 = (BoostTrigger) ((Vector) this.beats.list).get(iTrigger);
				final BoostTrigger x1 = (BoostTrigger) ((Vector) this.beats.list).get(iTrigger + 1);
				long show_delay0 = x0.delay;
				long show_along0 = x0.along;
				long show_delay1 = x1.delay;
				long show_along1 = x1.along;

				if (show_delay0 >= show_delay1 && show_delay0 + 1 < show_along1) {
					show_delay1 = show_delay0 + 1;
				}
				x1.delay = show_delay1;
				long show_extend0 = x0.extend;
				long show_extend1 = x1.extend;
				if (show_extend0 >= show_extend1 && show_extend0 + 1 > show_along1) {
					show_extend1 = show_extend0 + 1;
				}
				x1.extend = show_extend1;
				{
					AudioUtil2.checkAssertion("47576 " + iTrigger + " b1: " + x0.delay + " " + show_along0 + " " + x0.extend
									+ " b2: " + x1.delay + " " + show_along1 + " " + x1.extend,
							show_along0 < show_along1 && x0.delay < show_delay1 && x0.extend < show_extend1);
				}
			}

			for (int iXFS = 0; iXFS < sets.size(); iXFS++) {
				final BeatDetector xfs = (BeatDetector) sets.get(iXFS);
				try {
					{
						StringBuffer b = xfs.log;
						// Trims the detail range to half a second. xToFrame is a parameter
						// reassigned here, so the trimmed value also applies to later sets.
						if (xToFrame - xFromFrame > MAX_SEC_TO_DETECTXF_BEATS) {
							b.append("Length cutted to 500 ms. \n");
							xToFrame = xFromFrame + MAX_SEC_TO_DETECTXF_BEATS;
						}

						if (xFromFrame != -1 && xToFrame != -1) {

							b.append(String.format(Locale.ENGLISH, "DETAILS selected range: %.3f..%.3f sec ", (xFromFrame / (double) sampleRate), (xToFrame / (double) sampleRate)));
							b.append(String.format(Locale.ENGLISH, "Dynamic rise threashold is (%.1f) \n\n", xfs.beatRaiseThreshold));
							b.append(buffer + "\n\n" + (((Vector) beats.list).size()) + " Beats, count is 0-based:\n");
						} else {

							b.append("SELECT up to 500 ms. for detailed investigation!\n");
						}
					}

					if (progressListener != null) {
						progressListener.update(2,
								"Read and calculate  " + "Automix" + "... ",
								true, false, true);
					}
					// Skipped sets keep the log header but get no fades, since their lists were
					// cleared above.
					if (iXFSSelected >= 0 && iXFS != iXFSSelected) {
						continue;
					}

					// DECISION XFADES FOR CALCULATED BEATS OF THIS XFADESET_____________________________________
					{

						StringBuffer xfs_calculationLog2 = xfs.log;
						xfs_calculationLog2.append("\nstarting calculation for xfs " + iXFS + " with beatRaiseThreashold " + xfs.beatRaiseThreshold
								+ "\n lP=lowPart ok=low Enough. N/R=not relevant (setting loud and soft). rE=rising enough");
						Vector beatsChoosen = new Vector();
						for (int idxBeat = 0; idxBeat < ((Vector) beats.list).size(); idxBeat++) {
							final BoostTrigger candidate = (BoostTrigger) ((Vector) beats.list).get(idxBeat);
							xfs_calculationLog2.append(String.format(Locale.ENGLISH, "%d) %.3f frame=%.3f %.3f... ",
									idxBeat,
									candidate.delay / (double) sampleRate,
									candidate.along / (double) sampleRate,
									candidate.extend / (double) sampleRate)
							);
							// Only beats the set's detector accepts are chosen, so the two sets
							// can end up with different fade lists.
							if (xfs.isBeat(candidate)) {// ring ueber threshold?
								if (!beatsChoosen.isEmpty()) {
									// When the previous chosen beat's extend reaches the
									// candidate's delay, both become one beat. For example, delay
									// 100 to extend 500 merged with a candidate of delay 450,
									// along 600 and extend 900 gives delay 100, along 600, extend
									// 900.
									if (((BoostTrigger) beatsChoosen.lastElement()).extend >= candidate.delay) {
										// overlapping beats are merged into one
										AudioUtil2.checkAssertion("47456 xOAfter[" + idxBeat + "-1]=" + (((BoostTrigger) beatsChoosen.lastElement()).extend) + " xOAfter=" + candidate.extend,
												((BoostTrigger) beatsChoosen.lastElement()).extend < candidate.extend);
										BoostTrigger removed = (BoostTrigger) beatsChoosen.remove(beatsChoosen.size() - 1);
										final long along = candidate.along;
										BoostTrigger b = new BoostTrigger(this, along);
										b.delay = removed.delay;
										b.extend = candidate.extend;
										xfs_calculationLog2.append(
												String.format(Locale.ENGLISH, " - choosen, overlap found. remove frame=%.3f replace with %.3f frame=%.3f %.3f \n",
														(removed.along / (double) sampleRate),
														(b.delay / (double) sampleRate),
														(along / (double) sampleRate),
														(b.extend / (double) sampleRate))
										);
										beatsChoosen.add(b);

									} else {
										xfs_calculationLog2.append(" - choosen \n");
										beatsChoosen.add(candidate);
									}
								} else { // Nix gewählt
									xfs_calculationLog2.append(" - choosen (first one)\n");
									beatsChoosen.add(candidate);
								}
							} else {
								xfs_calculationLog2.append(" - not choosen\n");
							}
						}
						xfs_calculationLog2.append(beatsChoosen.size() + " Beats of " + (((Vector) beats.list).size()) + " choosen\n");

						for (int iBeat = 0; iBeat < beatsChoosen.size(); iBeat++) {

							int progressDelay = Math.max(1, beatsChoosen.size() / 10);
							if (iBeat % progressDelay == 0 && progressListener != null) {
								progressListener.update(1,
										"+", true, true, true);
							}
							final BoostTrigger beat = ((BoostTrigger) beatsChoosen.get(iBeat));
							xfs_calculationLog2.append(
									String.format(Locale.ENGLISH, " = %d %.3f frame=%.3f %.3f \n",
											iBeat, (beat.delay / (double) sampleRate),
											(beat.along / (double) sampleRate),
											(beat.extend / (double) sampleRate))
							);
							// Only decides whether this beat is logged: a beat whose span, or
							// whose predecessor's span, overlaps the detail range; beats 0 to 19
							// are always logged.
							boolean beatSanctioned = (beat.delay < xToFrame && beat.extend > xFromFrame)  // if drawn in visible rect
									|| iBeat >= 1 && (((BoostTrigger) beatsChoosen.get(iBeat - 1)).delay < xToFrame && ((BoostTrigger) beatsChoosen.get(iBeat - 1)).extend > xFromFrame);// if rect shows only LAST PART OF beat

							final double bx_along_s = beat.along / (double) sampleRate;
							final double bx_delay_s = beat.delay / (double) sampleRate;
							final double bx_extend_s = beat.extend / (double) sampleRate;

							// Looks backwards for the latest CONTINUE_EVEN fade. Index 0 is never
							// examined, and at least two fades must exist.
							final int LOOKBACK_IDX = xfs.xFades.size() - 1;
							SampleRecord predecessorXFade = null;
							if (LOOKBACK_IDX > 0) {
								for (int iX = LOOKBACK_IDX; iX > 0; iX--) {
									final SampleRecord fade0 = (SampleRecord) xfs.xFades.get(iX);
									if (fade0.type == CONTINUE_EVEN) {
										predecessorXFade = (SampleRecord) xfs.xFades.get(iX);
										break;
									}
								}
							}
							SampleRecord xFade1, xFade2;
							final double recObvl = (predecessorXFade == null) ? Double.POSITIVE_INFINITY : bx_along_s - (predecessorXFade.startFrame / (double) sampleRate);
							// Each branch appends a CONTINUE_EVEN fade last, so the removed last
							// element is that EP fade. For example, a predecessor at 30 s and a
							// beat at 36 s differ by 6 s, which is at most 10, so the return to EP
							// moves to this beat's extend.
							if (recObvl <= 10.0) {
								// too close to the last EP fade: move that fade instead of adding two
								xFade1 = (SampleRecord) xfs.xFades.lastElement();
								xfs.xFades.remove(xfs.xFades.size() - 1);
								xFade2 = new SampleRecord(beat.extend, CONTINUE_EVEN, xfs);
								xfs.xFades.add(xFade2);
								if (beatSanctioned || iBeat < 20) {
									xfs_calculationLog2.append(String.format(Locale.ENGLISH, "Beat %d: %.2f sec REMOVING xf %.2f because EP_MIN_SEC_LOW=%.1f sec " +
											"ADDING one xf to EP: %.2f \n", iBeat, bx_along_s, (xFade1.startFrame) / (double) sampleRate, 10.0, bx_extend_s));
								}
							} else {
								// A beat far enough from the last EP fade adds a pair: switch to
								// odd at its delay and back to even at its extend.
								xFade1 = new SampleRecord(beat.delay, CONTINUE_ODD, xfs);
								xfs.xFades.add(xFade1);
								xFade2 = new SampleRecord(beat.extend, CONTINUE_EVEN, xfs);
								xfs.xFades.add(xFade2);
								if (beatSanctioned || iBeat < 20) {
									xfs_calculationLog2.append(String.format(Locale.ENGLISH, "Beat %d: %.2f sec ADDING two xf: %.2f to MP and %.2f to EP\n", iBeat, bx_along_s, bx_delay_s, bx_extend_s));
								}
							}
						}
					}/*Set-specific decisions*/
				} catch (final Exception e1) {
					// On failure, the whole beat list is dumped into this set's log with the
					// error. The loop then continues with the next set.
					for (int idxBeat = 0; idxBeat < ((Vector) beats.list).size(); idxBeat++) {
						final BoostTrigger listed = (BoostTrigger) ((Vector) beats.list).get(idxBeat);
						xfs.log.append(String.format(Locale.ENGLISH, "%d %.3f %.3f %.3f \n",
								idxBeat,
								listed.delay / (double) sampleRate,
								listed.along / (double) sampleRate,
								listed.extend / (double) sampleRate));
					}
					xfs.log.append("ERROR: " + e1);
				}
				{
					// The set's calculation log is written out only when the build config position
					// is 1.
					if (SetupPreferenceActivity.getBuildConfig().position == 1) {
						FileUtils.logInfo(context, "ExcpFader", "BUILD_TYPE.debug\n xfs.calculationLog\n" + xfs.log.toString());
					}
				}
			}
		} catch (final Exception e) {
			StringBuffer debug = new StringBuffer();
			for (int iXFS = 0; iXFS < sets.size(); iXFS++) {
				debug.append(TextUtil.startBuilder("XFS ", iXFS, ")\n").append(sets.get(iXFS)).append("\n").toString());
			}
			FileUtils.logError(context, "ExcpFader", "54285 dbg=" + debug, e);
		}

	}

	/**
	 * Call with the cursor of the chunk about to play. When it does not directly follow the last
	 * chunk, the fade index and fadeSituation are rebuilt from the fade list; a contiguous cursor
	 * only updates lastPlayCursor.
	 */
	public final void seek(int playChunkLen_frames, final long _nCursor_frames) {
		// Contiguous means last cursor plus chunk length: after 1000 with 512 frames, cursor 1512
		// is not a seek, but 5000 is.
		if (this.lastPlayCursor + playChunkLen_frames != _nCursor_frames) {
			// seek,  xfadeIndex neu bestimmen
			final BeatDetector fadeOwner0 = ((BeatDetector) this.sets.get(this.selectedSet));
			final Vector xFades = fadeOwner0.xFades;
			final SampleRecord nowWishedXFade = (SampleRecord) xFades.get(this.xfadeIndex);
			// With no fade before the cursor, the even stream is assumed.
			this.fadeSituation = CONTINUE_EVEN;
			int iFrom = 0;
			// Moving forward past the current fade resumes the scan one fade earlier; otherwise
			// the scan starts from the beginning.
			if (_nCursor_frames > nowWishedXFade.startFrame) {
				iFrom = Math.max(0, this.xfadeIndex - 1);
			}
			for (int iXFade = iFrom; iXFade < xFades.size(); iXFade++) {
				final SampleRecord wishedXFade = (SampleRecord) xFades.get(iXFade);
				final long start_frame = wishedXFade.startFrame;
				// Each fade already started sets the state to its target stream, so the last one
				// before the cursor wins. A fade starting exactly at the cursor neither sets the
				// state nor stops the scan.
				if (start_frame < _nCursor_frames) {
					this.fadeSituation = wishedXFade.type == CONTINUE_ODD ? CONTINUE_ODD : CONTINUE_EVEN;
					continue;
				} else if (start_frame > _nCursor_frames) {
					this.xfadeIndex = iXFade;
					break;
				}
			}
		}
		// Stored even for a seek, so the next contiguous chunk is not taken as another jump.
		this.lastPlayCursor = _nCursor_frames;
	}

}
