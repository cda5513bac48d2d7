/*
 * Runs cycles of a DRC calculation in temporary folders, scores each cycle and keeps the cycle
 * with the lowest total. optimizeCycle opens HTML and XML buffers for a cycle and runs runCycle
 * inside the DRC folder's temporary directory. runCycle loads the DRC result and sums per-channel
 * costs (channel equality, dirt, ebu, ripple, group delay and preringing) into a PairSummary kept
 * in cycleStore, then writes the cycle to series.htm and series.xml. With testConvolution set,
 * cycles after the second go through updateExtrema, which rewrites the series files, copies the
 * DRC folder into a numbered ".opt." folder and deletes the other cycle folders. optimize drives
 * BOBYQA over the filter-band values, with the listener as the objective.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;

import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.SimpleBounds;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.BOBYQAOptimizer;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public final class OptimizerSession
{
	/**
	 * Built by the constructor from one of PluginDataManager's DRC folders; null when
	 * optSettings.position is neither 1 nor 2.
	 */
	public final OneDrcFolder drcFolder;
	/**
	 * Its data Vector supplies start values and bounds through FilterBandSpec.collectValues, and
	 * position picks the DRC folder. It is null in the alternative constructor; updateExtrema is
	 * reached only with testConvolution, which only the first constructor sets.
	 */
	public final TypedHolder2 optSettings;
	public TypedHolder2 altOptSettings;
	public int cyclecountForAlternative;
	/**
	 * Chooses the test step in runCycle, the "_OPTIMIZATION" folder suffix and whether later
	 * cycles go through updateExtrema.
	 */
	public final boolean testConvolution; 
	/**
	 * One PairSummary per cycle that got past loading, added by runCycle; updateExtrema searches
	 * it for the lowest total.
	 */
	public Vector cycleStore = new Vector();
	public static final String DIR = OneDrcFolder.TEMP_MEASUREMENT_DIR;
	/**
	 * Comma-separated list built by updateExtrema, e.g. "5,". A change in it triggers the rewrite
	 * of the series files and the best-folder copy, and its numbers name the temporary DRC_
	 * folders that survive the purge.
	 */
	public String extremaIndices="";
	/**
	 * Only the key "Best result" is put here; it holds the summary with the lowest total.
	 */
	public final LinkedHashMap extremaByName = new LinkedHashMap();
	public final DiagramLegend htmlWriter;
	/**
	 * Computed once per session in updateExtrema, so each new best overwrites the same target
	 * folder.
	 */
	public String optBaseName;
	public String optFolderName;
	/**
	 * Used for the folder name, the PairSummary and the rule that the first two optimization
	 * cycles skip updateExtrema; this class only reads it.
	 */
	public int optCycleCount;
	/**
	 * Largest non-NaN cycle total so far; optimizeCycle scales it into the value returned when a
	 * cycle stops before scoring.
	 */
	public double bestDb; 
	public double lastDb;

	public OptimizerSession(Activity activity, TypedHolder2 _o)
	{
		OneDrcFolder vOneDrcFolder[] = PluginDataManager.drcFolders;
		optSettings = _o;
		
		testConvolution = true;

		// Position 1 builds drcFolder from the first DRC folder with tag "IFO.2", and position 2
		// from the second with "IFO.3". The temporary-dir marker is stripped from the folder name
		// first.
		if(optSettings.position == 1)
			drcFolder = new OneDrcFolder(activity, vOneDrcFolder[0], vOneDrcFolder[0].baseDirName, vOneDrcFolder[0].drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", ""), vOneDrcFolder[0].visibleName , "IFO."+ "2");
		else if (optSettings.position == 2)
			drcFolder = new OneDrcFolder(activity, vOneDrcFolder[1], vOneDrcFolder[1].baseDirName, vOneDrcFolder[1].drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", ""), vOneDrcFolder[1].visibleName , "IFO."+ "3");
		else
		{
			GuiUtil.showMessageBoxOnUiThread(activity, "ERROR", "24351 Mix of VERSIONS not yet possible");
			drcFolder = null;
		}
		htmlWriter=new DiagramLegend(this);
	}
	
	/**
	 * Session without optimizer settings: always on the first DRC folder with tag "IFO.1".
	 * testConvolution is false, so runCycle uses the burst test step and appends every cycle
	 * straight to the series files.
	 */
	public OptimizerSession(Activity activity, TypedHolder2 _alt, int _cycleCount)
	{
		OneDrcFolder vOneDrcFolder[] = PluginDataManager.drcFolders;
		// Always DRC base folder 1
		drcFolder = new OneDrcFolder(activity, vOneDrcFolder[0], vOneDrcFolder[0].baseDirName, vOneDrcFolder[0].drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", ""), vOneDrcFolder[0].visibleName , "IFO."+ "1");
		optSettings = null;
		
		testConvolution = false;
		altOptSettings = _alt;
		cyclecountForAlternative = _cycleCount;
		htmlWriter=new DiagramLegend(this);			
	}

	/**
	 * Returns entries of the temporary measurement directory whose names start with "DRC_" and are
	 * longer than six characters. On an exception it logs and returns the folders found until
	 * then.
	 */
	public static Vector listDrcFolders(Context context)
	{
		Vector result = new Vector();
		try
		{
			Vector<String> resultStr = FileUtils.listSortedFiles(context, OneDrcFolder.TEMP_MEASUREMENT_DIR, 2, 1);
			if(resultStr.size()>0)
			{
				for (String item : resultStr)
					if(item.startsWith("DRC_")&& item.length()>6)
						result.add(new OneDrcFolder(OneDrcFolder.TEMP_MEASUREMENT_DIR, item));
			}
		}
		catch (Exception e)
		{
			FileUtils.logError(context, "InvFIROptimizer", "57156 ", e);
		}
		return result;
	}

	/*
	 * Builds the series file from its header and the cycles listed in cycleList,
	 * e.g. "1,3-5,9999". Numbers above 8999 count back from the last cycle in the file.
	 */
	public static String filterSeriesCycles(Context context, final String cycleList, final String dbgPrefix)
	{
		try
		{
			// Cycle numbers in list order; reading further down stops at the first zero entry.
			int nSeries[] = new int[5002];
			{
				StringTokenizer st = new StringTokenizer(cycleList, ",");
				int iS=0, start, ende;
				int lastEnde=0;
				while (st.hasMoreTokens())
				{
					String tk=st.nextToken().trim();
					if(tk.isEmpty())
						continue;

					start = AudioUtil2.parseLeadingInt(-1, tk);
					// Because indexOf must be above 0, a dash in first position does not make a
					// range. "3-5" gives start 3 and end 5, while "7" gives 7 for both.
					if(tk.indexOf("-")>0)
						ende = AudioUtil2.parseLeadingInt(-1, tk.substring(tk.indexOf("-")+1));
					else
						ende = start;

					// Any error shows a message and stops parsing; cycles gathered before it are
					// still used.
					if(start==-1)
					{
						String err1 = AudioUtil2.pickLocalized("Token not readable", "Token nicht lesbar"); 
						GuiUtil.showMessageBoxOnUiThread(context, "Error in \"" + tk + "\":", err1);
						break;
					}

					// Ranges must not go backwards: "5-7,6" fails because 6 is below the last end,
					// 7. A start equal to the last end passes, and the repeated number is dropped
					// by the duplicate check below.
					if(start < lastEnde)
					{
						String err1 = "Start" + start + AudioUtil2.pickLocalized(" before last end (", " vor vorherigem Ende (") + lastEnde + ")."; 
						GuiUtil.showMessageBoxOnUiThread(context, "Error in \"" + tk + "\":", err1);
						break;
					}
					if(ende < start)
					{
						String err1 = AudioUtil2.pickLocalized("End before start (", "Ende " + ende + " vor Start (") + start + ")."; 
						GuiUtil.showMessageBoxOnUiThread(context, "Error in \"" + tk + "\":", err1);
						break;
					}
					for(; start < ende+1; ++start)
						nSeries[iS++]=start;
					lastEnde = ende;
				}
			}

			// dbgPrefix is the file name inside the temporary measurement directory, e.g.
			// "series.htm".
			File fOpti = FileUtils.getHifiFile(context, OneDrcFolder.TEMP_MEASUREMENT_DIR, dbgPrefix); 
			AudioUtil2.checkAssertion("260819 series.htm verdaechtig gross: " + fOpti.length(), fOpti.length() < 20000000);
			FileInputStream fis = new FileInputStream(fOpti);        	  
			int fileSize = (int)fOpti.length();
			byte[] bytes = new byte[fileSize];
			int iBegin=0, actuallyRead; 
			try {
			// read may return fewer bytes than asked, so the loop runs until the file is read
			// whole or the stream ends.
			while( iBegin<fileSize &&  (actuallyRead = fis.read(bytes, iBegin, fileSize - iBegin) ) > 0) 
				iBegin += actuallyRead;
			} finally {
			fis.close();
			}
			
			String sSeries = new String(bytes, 0, iBegin, StandardCharsets.UTF_8);
			// Everything before the first marker is the header and is always kept; a file without
			// markers is returned whole.
			int seriesLength = sSeries.indexOf("<!--CYCLEMARKER ");

			StringBuffer result = new StringBuffer(seriesLength==-1 ? sSeries : sSeries.substring(0,seriesLength));
			
			// cycle number and position of each cycle marker
			Vector cycleIndexes = new Vector();
			seriesLength=0;
			// Records each marker's cycle number with its character offset; searching again from
			// offset+1 moves past the marker just found.
			while((seriesLength=sSeries.indexOf("<!--CYCLEMARKER ", seriesLength)) !=-1)
			{
				cycleIndexes.add(new int[] {AudioUtil2.parseLeadingInt(-1, sSeries.substring(seriesLength, Math.min(sSeries.length(), seriesLength + 22) )) , seriesLength} );
				seriesLength++;
			}
			// The last marker's number is the base for counted-back cycles; it is 0 when there are
			// no markers.
			seriesLength = cycleIndexes.isEmpty() ? 0 : ((int[])cycleIndexes.lastElement())[0];
			
			String sep=",";
			for(int i = 0; i<5002 && nSeries[i]>0; i++) 
			{
				// With a last cycle of 12, 9999 maps to 12 and 9998 maps to 11.
				int cycle = nSeries[i]>8999? -9999 + nSeries[i]  + seriesLength : nSeries[i];
				// sep holds the cycles already emitted, as in ",1,3,", so a cycle asked for twice
				// is appended once.
				if(sep.indexOf("," + cycle + ",")> -1)
					continue;

				sep += cycle + ",";

				// Appends the text from the matching marker to the next marker in file order, or
				// to the end of the file. A cycle with no marker adds nothing.
				for(int iCy = 0; iCy<cycleIndexes.size(); ++iCy)
					if(((int[])cycleIndexes.get(iCy))[0]== cycle)
					{
						int iStart = ((int[])cycleIndexes.get(iCy))[1];
						int iEnd = ++iCy< cycleIndexes.size() ? ((int[])cycleIndexes.get(iCy))[1] : sSeries.length();
						result.append(sSeries, iStart, iEnd);
						break;
					}
			}

			return result.toString();
		}
		catch (Exception e)
		{
			FileUtils.logError(context, prg, "54051 ", e);
			// On failure the caller still gets a small HTML page naming the exception.
			return "<html><body><h1>File read failed</h1>" + e + "</body></html>";
		}
	}

	/**
	 * Tag used with FileUtils.logError in this class.
	 */
	private static final String prg = "InvFIROptimizer";

	/**
	 * Runs SeriesRunnable on a new named thread and returns at once.
	 */
	public void startTestSeriesThread(ResponseActivity resonseActivity, OneDrcFolder workerThreadFolder[], final int step3Or4, final PlotLabeler dlg)
	{
		new Thread(new SeriesRunnable(this, resonseActivity, workerThreadFolder, step3Or4, dlg), "TestSeriesCalculatorThread").start();
	}

	public String folderName()
	{
		// optCycleCount 7 gives "DRC_CY_0007_OPTIMIZATION" with testConvolution and "DRC_CY_0007"
		// without. The "DRC_" prefix is what listDrcFolders and the purge in updateExtrema match.
		return "DRC_CY_" + String.format(Locale.ENGLISH, "%04d", optCycleCount) + (testConvolution ? "_OPTIMIZATION" : "");
	}

	public void runCycle(int iCy,
			final String folderName, final String dropTitle,
			ResponseActivity activity, 
			StringBuffer svgWriter, StringBuffer htmlWriter, 
			final double[] lastCycleSum, 
			int cycleTitlePos)
	{
		Channel CS_FR = Channel.FR;
		Channel CS_FL = Channel.FL;
		
		// The htmlWriter parameter is this cycle's buffer and hides the DiagramLegend field, which
		// is reached through this.htmlWriter. Every exception below is logged with this text and
		// leaves lastCycleSum untouched.
		StringBuffer dbgTxt = new StringBuffer("oneCycle lambda runInTmpDir(" + iCy + ", " + folderName + ", " + dropTitle + ") ");
		try 
		{
			int minFrequency = drcFolder.drcCalc.fStart.value;
			int maxFrequency = drcFolder.drcCalc.fEnd.value; 

			drcFolder.userText = AudioUtil2.currentTimestamp(true) + " Opt. cy " + iCy + ", Settings " 
					+ " " + activity.getString(StringResourceIds.punch) + " = "+ TermCounts.PR_PRIORITY + " "
					+ " " + activity.getString(StringResourceIds.channel_eq) + " = "+ TermCounts.CE_PRIORITY + " "
					+ " " + activity.getString(StringResourceIds.ripple_bass) + " = "+ TermCounts.RIPPLE_PRIORITY + " "
					+ " " + activity.getString(StringResourceIds.group_delay) + " = "+ TermCounts.GD_PRIORITY + " "
					+ " " + activity.getString(StringResourceIds.ir) + " = "+ TermCounts.IR_PRIORITY + " "; 

			PlaybackStep result = drcFolder.drcCalc.loadDrcResult(activity,
					ConvolutionMode2.V_FR_TD_FOR_DRC,
					testConvolution
					? TestStep.STEP4_TESTCONV_NO_BURSTS
					: TestStep.STEP5_TESTCONV_WITH_BURSTS,
					null, "fitnessFunction"); // already in folderName's temporary folder (optimizeCycle)
			dbgTxt.append("\n    doDRC done. result=" + result + " ");

			// Returning here leaves lastCycleSum[0] at optimizeCycle's starting value and stores
			// no PairSummary.
			if(result == PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE || drcFolder.getInvFirFileNames(ConvolutionMode2.V_FR_TD_FOR_DRC, activity).isEmpty())
			{
				FileUtils.logError(activity, prg, "43735 Cycle "+iCy+" ohne invFIR, drcResult=" + result + " " + dbgTxt, null);
				return; 
			}

			// Retrieve measurements -------------------------------------------
			Vector vFiltersL = (Vector)drcFolder.drcBursts.get(CS_FL);
			Vector vFiltersR = (Vector)drcFolder.drcBursts.get(CS_FR);
			if(vFiltersL ==null) vFiltersL = new Vector();
			if(vFiltersR ==null) vFiltersR = new Vector();
			// vFilters holds all left, then all right measurements. size counts complete pairs and
			// divides each cost, so the sums are means per pair.
			final Vector vFilters = new Vector(); vFilters.addAll(vFiltersL); vFilters.addAll(vFiltersR);


			final int size = Math.min(vFiltersL.size(), vFiltersR.size());
			final PairSummary cycleSummary = new PairSummary(optCycleCount);
			// Stored before scoring, so a later exception still leaves a partly summed entry in
			// cycleStore.
			cycleStore.add(cycleSummary);
			final Vector chanResults = new Vector();

			// optimization parameters
			StringBuffer paramTxt =  new StringBuffer("optimization params ");
			// Lists band types and each channel's current dB values, only when the first channel
			// has a variator; the cycle table shows it only in debug builds.
			if(testConvolution && ((DrcPhaseCache) drcFolder.channels.get(0)).variator!=null)
			{
				for(int i = 0; i< ((Vector)optSettings.data).size(); ++i)
					paramTxt.append(((FilterBandSpec)((Vector)optSettings.data).get(i)).type + " ");

				for(DrcPhaseCache chData : (Vector<DrcPhaseCache>) drcFolder.channels)
				{	paramTxt.append(chData.channel + "[dB]:");
				for(double d: (double[])chData.variator.values)
					paramTxt.append(String.format(Locale.ENGLISH,"%.1f ", d));
				}
			}
			dbgTxt.append("\n    " + paramTxt);

			// channel equality ---------------------------------------------------
			for(int I2 = 0 ; I2 < size ; I2++)
			{
				SpectrumComparison chanResult = SpectrumComparison.compareSpectra(activity, (Measurement)vFiltersL.get(I2), (Measurement)vFiltersR.get(I2), minFrequency, maxFrequency);
				chanResults.add(chanResult);

				final TermCounts GEA = cycleSummary.first;
				// Each pair adds 5% of its mean absolute dB difference divided by size. With pairs
				// of 2 dB and 4 dB, ce becomes 0.05 + 0.1 = 0.15, and both channels carry that
				// value.
				final double finalCost = GEA.ce + chanResult.meanAbsDifference * .05 / size;

				GEA.ce = finalCost;
				cycleSummary.second.ce = finalCost;
				svgWriter.append("    <channelEquality>"+chanResult.meanAbsDifference+"</channelEquality><!-- avg. delta [dB], Testconvolution, "+minFrequency+" ... "+maxFrequency+" Hz, factor "+(.05)+" -->\n");
			}

			final MultiplexHolder moa15 = new MultiplexHolder(18, activity);
			String sb6State = " Unif:";

			Vector allKzGd = new Vector();
			double groupDelayFrequencies[] = null;
			for	(Object item : vFilters)
			{
				Measurement thisMeaFilter = (Measurement) item;
				TermCounts thisCurrChan = null;
				if(thisMeaFilter.channel == CS_FL) 
					thisCurrChan = cycleSummary.first;
				else if(thisMeaFilter.channel == CS_FR)
					thisCurrChan = cycleSummary.second;
				else
					continue;
				
				final Measurement mee = thisMeaFilter;

				final PitchCandidates currentKzGd = mee.getIrAnalysis(null, -5, -30, ValueType2.DB_VALUE,ValueType2.DB_VALUE, "oneCycle");

				// From the IR analysis, rangeEnd/100 becomes dirt and step/100 becomes ebu ("ok"
				// up to 50); rangeStart is printed as T60 in ms. NaN values add no cost.
				double dirt = Double.isNaN(currentKzGd.rangeEnd) ? 0 : (currentKzGd.rangeEnd / 100);
				thisCurrChan.dirt += dirt / Math.max(1, size);

				String ebuTxt = Double.isNaN(currentKzGd.step) ? "unknown" : (currentKzGd.step <= 50 ? "ok " : "not ok ") + String.format(Locale.ENGLISH, "%.2f", currentKzGd.step / 100);
				double dirtyPhase = Double.isNaN(currentKzGd.step) ? 0 : (currentKzGd.step / 100); 
				thisCurrChan.ebu += dirtyPhase / Math.max(1, size);

				String irTxt = "T60: " + (int) (currentKzGd.rangeStart) + "ms ebu " + ebuTxt + String.format(Locale.ENGLISH, " dirt: %.2f", currentKzGd.rangeEnd / 100);
				this.htmlWriter.appendIrCurves(activity, mee, htmlWriter, iCy, irTxt, dirtyPhase, dirt);

				final ValueSlot irMain = mee.getSeriesStats(activity, minFrequency, maxFrequency, 30, 180, 40, 120);
				sb6State += " " + mee.channel.longName + ":" + (int) (irMain.source.score);
				// The ripple score is scaled by 1/30: a score of 60 with one pair adds 2.0.
				thisCurrChan.ripple += irMain.source.score / (30.0 * Math.max(1, size));

				// Group delay plot --------------------------------------------------
				MeasurementAnalysis irDetail;
				{
					int nOfSamples = mee.getTdLength(activity, 2, 0.0);
					double GroupDelaysInCurve[]=new double[nOfSamples];
					allKzGd.add(GroupDelaysInCurve);
					// Replaced for every measurement, so the group-delay plot uses the frequency
					// axis of the last one.
					groupDelayFrequencies = new double[nOfSamples];
						
					for(int I2=0;I2<nOfSamples;I2++)
					{
						GroupDelaysInCurve[I2]=mee.getTdValue(activity, I2, 2);
						groupDelayFrequencies[I2]=mee.getFreqAt(I2);
					}
					irDetail = MeasurementAnalysis.analyze(activity, GroupDelaysInCurve, mee.startIndex);
					// Group-delay score weighted by 0.1 per pair.
					thisCurrChan.gd += irDetail.score * 0.1 / Math.max(1, size);
				}

				// Graphics
				DiagramLegend.xmlMeasurement(activity, svgWriter, mee, true, currentKzGd, irMain, irDetail);
			} // For each measurement: T60, ebu, group delay

			// Frequency response plot --------------------------------------------------
			{
				final TermCounts GEA = cycleSummary.first;
				// Sum of both channels' ripple, shown beside the frequency-response curves with
				// the shared ce.
				final double t60Slot = GEA.ripple + cycleSummary.second.ripple;
				this.htmlWriter.appendFrCurves(activity, vFilters, htmlWriter, iCy, 
						sb6State + "dB", 
						t60Slot, 
						GEA.ce);
			}

			this.htmlWriter.appendGroupDelayCurves(activity, allKzGd, groupDelayFrequencies,	htmlWriter, iCy, cycleSummary.first.gd, cycleSummary.second.gd);

			this.htmlWriter.appendDrcCurves(activity,	htmlWriter, iCy);

			// moa15 serves only this average-T60 line of the debug log.
			dbgTxt.append(String.format(Locale.ENGLISH, "\n    IR t_60=%.1f ", moa15.computeAverageT60(vFilters)));

			// inverse filters, preringing
			for(DrcPhaseCache recoChData : (Vector<DrcPhaseCache>) drcFolder.channels)
			{
				// Only each channel's first measurement supplies sample rate, start index and the
				// 1/24-octave length for preringing.
				Measurement thisCurrFilter = (Measurement) recoChData.measurements.get(0);

				TermCounts thisCurrChan = null;
				if(recoChData.channel == CS_FL)
					thisCurrChan = cycleSummary.first;
				else if(recoChData.channel == CS_FR)
					thisCurrChan = cycleSummary.second;
				else
					continue;

				int sr = thisCurrFilter.sampleRate;
				SpectrumBuffer inverted = SharedUtils.getInvFirFilter(activity, new StringBuffer(), drcFolder, ConvolutionMode2.V_FR_TD_FOR_DRC, recoChData.channel, sr, "oneCycle."+iCy);

				// Calculate preringing -----------------------------------------
				int iExt = AudioUtil2.findExtrema(inverted.values).peakIndex();
				final int oct24 = thisCurrFilter.getFrLength(activity, FRSMOO.OCT_24);

				recoChData.impulse.compute(activity, inverted.values, thisCurrFilter.sampleRate, iExt , thisCurrFilter.startIndex, oct24);

				// An audibility of 20 dB with one pair adds 20 × 0.005 = 0.1 to pr.
				double finalCost = 1 * recoChData.impulse.preRingingInfo.audibilityDb * 0.005 / Math.max(1, size);
				thisCurrChan.pr += finalCost;
				this.htmlWriter.appendInvFirCurves(activity, inverted, recoChData, htmlWriter, iCy, thisCurrChan.pr);

				this.htmlWriter.appendPrCurves(activity, recoChData, htmlWriter, iCy);

				dbgTxt.append(" | PR "+recoChData.channel+String.format(Locale.ENGLISH, " %.1f dB", recoChData.impulse.preRingingInfo.audibilityDb) );

				svgWriter.append("    <pr><!-- Preringing in test conv. [dB] -->\n      <ch>"+recoChData.channel+"</ch>\n      <cost>"+thisCurrChan.pr+"</cost>\n    </pr>\n");
			} // for recoChData

			// Print up the current cycle ------------------------------------------------------------------------------------
			final double sumOfACycle = cycleSummary.total();
			lastCycleSum[0] = sumOfACycle;
			// NaN totals leave bestDb unchanged.
			bestDb = Double.isNaN(sumOfACycle) ? bestDb : Math.max(bestDb, sumOfACycle);
			
			htmlWriter.append("");

			// Cycle 1 has no earlier cycle, so its differences table is skipped.
			htmlWriter.append((iCy ==1) ? "" : DiagramLegend.differencesTable(activity, drcFolder));

			String report = SetupPreferenceActivity.isDebugBuild ? paramTxt.toString() : "";
			htmlWriter.append(DiagramLegend.cycleTable(iCy, cycleSummary, lastCycleSum[0], report));

			htmlWriter.append("</div>");

			// The summary row goes into the gap at cycleTitlePos, right after the cycle's opening
			// div. The two "</div>" close cybody and the cycle div.
			htmlWriter.insert(cycleTitlePos, DiagramLegend.cycleRow( ""+ iCy, cycleSummary.computeValues(), lastCycleSum[0]));
			htmlWriter.append("</div>");

			svgWriter.append("  </cycle>\n");
			// Optimization cycles with optCycleCount up to 2 are appended directly. Later ones
			// reach the series files only through updateExtrema, and only when the extrema list
			// changes.
			if (testConvolution)
			{
				if(optCycleCount <=2)
				{
					FileUtils.appendFile(activity, DIR, "series.htm", htmlWriter.toString());
					FileUtils.appendFile(activity, DIR, "series.xml", svgWriter.toString());
				}
				else 
					updateExtrema(activity, htmlWriter, svgWriter);
			}
			else
			{
				FileUtils.appendFile(activity, DIR, "series.htm", htmlWriter.toString());
				FileUtils.appendFile(activity, DIR, "series.xml", svgWriter.toString());
			}

			// Appended for every cycle that gets this far.
			FileUtils.appendFile(activity, DIR, "series_log.txt", dbgTxt.toString());
		} catch (Exception e)
		{
			FileUtils.logError(activity, prg, "57856 runInTmpDir dbg=" +dbgTxt, e);
		} 
	}

	public double optimizeCycle(ResponseActivity activity,	final int iCy, final String folderName, final String dropTitle)
	{
		// Title. 'cycleTitlePos' points at space for later cycle title. 
		final StringBuffer htmlWriter =
				new StringBuffer("\n<!--CYCLEMARKER "+iCy+"-->\n<div class=\"cy\" id=\"cy"+iCy+"\">");
		final StringBuffer svgWriter = 
				new StringBuffer("\n  <!--CYCLEMARKER " + iCy + "-->\n  <cycle>\n");

		// Offset just after the opening div; runCycle inserts the summary row here once the totals
		// are known.
		final int cycleTitlePos = htmlWriter.length();
		htmlWriter.append(String.format(Locale.ENGLISH, "<div class=\"cybody\">\n<div class=\"C_CYCLETITLE\"><h4> <!-- CYCLETITLE %1$d -->", iCy));
		htmlWriter.append(dropTitle+"</h4></div>");

		// This value comes back when runCycle stops early or fails. It is 1.5 × bestDb, above
		// every earlier positive total, or 10 while bestDb is not positive.
		final double[] cycleSum=new double[] {bestDb>0 ? bestDb * 1.5 : 5 * 2};
		drcFolder.runInTempDir(folderName, folder -> runCycle(iCy, folderName, dropTitle, activity, svgWriter, htmlWriter, cycleSum, cycleTitlePos), "oneCycle");
		return cycleSum[0];
	} // oneCycle

	public void optimize(final Context context, final OptimizerListener listener)
	{
		PointValuePair optResult;
		double params[] = null;
		try
		{
			// Start values (index 1), lower bounds (2) and upper bounds (3) all come from the same
			// data Vector through collectValues. warmStart may adjust the start before the NaN
			// check.
			Vector vValues = (Vector)optSettings.data;
			Vector vLimits = (Vector)optSettings.data;

			params = FilterBandSpec.collectValues(vValues, 1);
			optSettings.warmStart(context, drcFolder, params);
			AudioUtil2.checkAssertion("93644 ddSTART enthaelt NaN", Arrays.stream(params).noneMatch(new NaNPredicate()));

			// 2n+2 interpolation points for n parameters, e.g. 10 for four.
			int newNN = 2*params.length+2;
			BOBYQAOptimizer pKernel = new BOBYQAOptimizer(newNN);
			// If more than 5000 evaluations are needed, commons-math throws, and the generic catch
			// logs it.
			MaxEval rounds = new MaxEval(5000);
			
			ObjectiveFunction myListener = new ObjectiveFunction(listener);

			optResult = pKernel.optimize(
					rounds,
					myListener
					,
					GoalType.MINIMIZE,
					new InitialGuess(params),
					new SimpleBounds(
							FilterBandSpec.collectValues(vLimits, 2), // Limits. We have min and max.
							FilterBandSpec.collectValues(vLimits, 3))
					);
		} catch (OptimizationStoppedException e) {
			// Passed on so a stop request ends the whole optimization instead of being logged as
			// an error.
			throw e;
		} catch (Exception e) {
			FileUtils.logError(context, prg, "46337 _optimizer=3", e);
			optResult = null;
		}

		final double best[] = optResult == null ? null : optResult.getPoint();
		if(best != null)
			params = best.clone();			
	}

	/*
	 * Keeps the best cycle in the series files and as a copy of the DRC folder,
	 * then removes the temporary folders of all other cycles.
	 */
	public void updateExtrema(ResponseActivity responseActivity, StringBuffer htmlWriter, StringBuffer svgWriter)
	{
		// Collected log of this call, appended to extrema.txt at the end even when steps fail.
		StringBuffer dbgSummary = new StringBuffer();

		String before_updateExtremaHashtable = extremaIndices;
		try
		{
			dbgSummary.append("\n\n\n updateExtremaHashtable()  cycleStore.size()=" + cycleStore.size() + " ");

			for(int i=0; i < cycleStore.size(); ++i)
			{
				final PairSummary itemAsVector = (PairSummary)cycleStore.get(i);
				// Only a strictly lower total replaces the best, so ties keep the earlier cycle
				// and a NaN total never replaces an existing best.
				if(extremaByName.get("Best result") == null || ((PairSummary)extremaByName.get("Best result")).total() > itemAsVector.total())
					extremaByName.put("Best result", itemAsVector);
			}
			
			// Marks the index given by each kept summary's size field. The marked indices form
			// extremaIndices in ascending order, so a best at index 5 gives "5,".
			int lUniqueHash[] = new int[cycleStore.size()+1];

			Iterator it = extremaByName.keySet().iterator();
			while(it.hasNext())
				lUniqueHash[((PairSummary)extremaByName.get((String)it.next())).size] = 1;

			extremaIndices = ""; 

			for (int i=0; i < lUniqueHash.length; ++i)
				extremaIndices+= (lUniqueHash[i] == 0) ? "" : i + ",";

		} catch (Exception e) {
			FileUtils.logError(responseActivity, prg, "58375 updateExtremaHashtable", e);
		}

		// When the list changed, the series files are rebuilt from cycle 1 plus this cycle's
		// buffers.
		if(!before_updateExtremaHashtable.equals(extremaIndices))
		{
			try 
			{
				final String appendH = filterSeriesCycles(responseActivity, "1", "series.htm").trim() + "\n\n" + htmlWriter;
				final String appendSvg = filterSeriesCycles(responseActivity, "1", "series.xml").trim() + "\n\n" + svgWriter; 

				final String s = DIR;
				FileUtils.deleteFile(responseActivity, s, "series.htm");
				FileUtils.appendFile(responseActivity, s, "series.htm", appendH);

				FileUtils.deleteFile(responseActivity, s, "series.xml");
				FileUtils.appendFile(responseActivity, s, "series.xml", appendSvg);
			} catch (Exception e) {
				FileUtils.logError(responseActivity, prg, "58376 writeExtremaHTML", e);
			}

			OneDrcFolder vOneDrcFolder[] = PluginDataManager.drcFolders; 

			try {
				AudioUtil2.checkAssertion("41142 writeCurrentBestToHD wrong mixMode="
						+ (optSettings.position == 1 ? "DONT_MIX_USE_VERSION_1" : (optSettings.position == 2 ? "DONT_MIX_USE_VERSION_2" : (optSettings.position == 3 ? "MIX_USE_VERSION_1_2" : "null" ))), optSettings.position == 1 || optSettings.position == 2);
				// Position 1 targets the series directory of the first DRC folder and position 2
				// that of the second.
				int iOdc = optSettings.position == 1 ? 0 : 1;
				String targetBase = SaveVersionHandler.seriesDir(vOneDrcFolder[iOdc]); // a temporary version's series, as Save as

				if(optBaseName == null)  
				{
					// With drcDirName "Room.3", base "Room" and seriesNr 3 start the search at
					// "Room.opt.4". A name without a numeric suffix starts at iOdc+1.
					String opposite = vOneDrcFolder[iOdc].drcDirName.replace("DEFAULT_", "").replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", "") ;

					String postfix=opposite.lastIndexOf(".")>0? opposite.substring(opposite.lastIndexOf(".")):"";

					int seriesNr;
					if(postfix.length()<2)
						seriesNr = -1;
					else
					{
						try {
							seriesNr = Integer.parseInt(postfix.substring(1));
						} catch (Exception e) {
							seriesNr = -1;
						}
					}
					// Suffixes below 1 or not numeric count as no series number and stay in the
					// name.
					seriesNr= seriesNr< 1 ? -1: seriesNr;

					if(seriesNr > 0)
						opposite=opposite.substring(0, opposite.lastIndexOf("."));

					int startf0 = seriesNr > 0 ? seriesNr + 1 : iOdc + 1;

					// first free ".opt.<n>" folder name
					for(int i2 = startf0; i2 < 100; ++i2)
						if(!FileUtils.fileExists(responseActivity, targetBase, opposite+".opt."+i2))
						{
							startf0= i2;
							break;
						}

					optFolderName = drcFolder.visibleName;
					optBaseName = opposite+".opt."+startf0;
				}

				AudioUtil2.checkAssertion("37451: vOneDrcFolder01[iOdc].baseDirName="+targetBase, targetBase.indexOf(OneDrcFolder.TMP_DIR_KEY) == -1);

				// The old copy is deleted first, so files missing from the new best do not remain.
				FileUtils.deleteHifiDir(responseActivity, targetBase + File.separator + optBaseName);
				FileUtils.copyTreeRecursive(responseActivity, drcFolder.baseDirName + File.separator + drcFolder.drcDirName, targetBase + File.separator + optBaseName);
			} catch (Exception e) {
				FileUtils.logError(responseActivity, prg, "41143 writeCurrentBestToHD nOptCyclesNow=" + optCycleCount, e);
			}
		}

		try
		{
			dbgSummary.append("\n purgeTmpDir("+extremaIndices+")");
			Vector<String> remainingFolders=FileUtils.listSortedFiles(responseActivity, OneDrcFolder.TEMP_MEASUREMENT_DIR, 2, 1);
			// The extrema list is wrapped as ",5,,", so ",5," matches. DRC_ folders whose leading
			// number is not listed are deleted, and only extrema cycles keep their temporary
			// folders.
			String iNoDelete=","+extremaIndices+",";

			for(String item : remainingFolders)
				if(item.startsWith("DRC_") && item.length()>6 && iNoDelete.indexOf(","+AudioUtil2.parseLeadingInt(0, item)+",") == -1)
				{
					FileUtils.deleteHifiDir(responseActivity, OneDrcFolder.TEMP_MEASUREMENT_DIR + File.separator + item);
					dbgSummary.append("rm -r "+item+" | ");
				}
		}	catch (Exception e) {
			FileUtils.logError(responseActivity, prg, "45643 nOptCyclesNow="+ optCycleCount, e);
		} // main try purge tmp/ and write protocol
		FileUtils.appendFile(responseActivity, DIR, "extrema.txt", dbgSummary.toString());		
	}

}
