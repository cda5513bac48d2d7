/*
 * Rebuilds the convolutions behind a DRC mix dialog, then refreshes its plot and automix levels,
 * using one Runnable class with two modes. Mode 0 walks the dialog's entries and starts a
 * convolution for each checked entry. It records the sample rate, the fader and the selected
 * entries on the dialog and, on success, posts a mode 1 task to the main looper. Mode 1 redraws
 * the plot and scales the faders from the levels left on the entries. Rebuilds are serialized on
 * the class lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

public final class ConvolutionTask implements Runnable {

	public final int mode;
	public final DrcMixDialog mixer;
	public final ProgressListener2 dialog;

	public ConvolutionTask(final DrcMixDialog mixer, final ProgressListener2 p, final int mode) {
		this.mode= mode;
		this.mixer= mixer;
		this.dialog= p;
	}

	@Override
	public final void run() {
		// Any mode other than 0 runs the plot step; the rebuild posts it with mode 1.
		switch(mode) {
		case 0:	checkAndRebuildResponses(mixer, dialog); return;
		default:	plotAndPrepareAutomix(mixer, dialog); return;
		}
	}

	/*
	 * Starts the convolutions of all checked entries, prepares the automix cross-fades if the automix entry is checked,
	 * and then schedules the plot on the main thread. The progress dialog is always dismissed at the end.
	 */
	private static void checkAndRebuildResponses(final DrcMixDialog dlg, final ProgressListener2 p)
	{
		// Class-wide lock, so rebuilds for any dialog run one at a time.
		synchronized (ConvolutionTask.class) {
		final Vector<AutomixOption> entries= dlg.entries;
		final StringBuffer dbg= new StringBuffer();/*debug protocol*/
		try {
			// ep0 is the first checked type 2 entry and supplies the sample rate. aDrc is the
			// first folder met in case 3 or 2 and seeds the neutral folder. epProt is the automix
			// entry.
			AutomixOption ep0= null; AutomixOption epProt= null; OneDrcFolder aDrc= null;
			for (AutomixOption ep : entries) {
				if(ep.enabledButton.isChecked()){
					final OneDrcFolder h= ep.drc;
					final String drc= h==null ? null : h== PluginDataManager.drcFolders[0] ? "" : h==PluginDataManager.drcFolders[1] ? "" : h.drcDirName;
					dbg.append("\n").append(ep.epButton!=null && ep.epButton.isChecked() ? "" : ep.mpButton!=null && ep.mpButton.isChecked() ? "" : "none").append(", convolvedSongHolderType=").append(Utils.csHName(ep.holderType));
					ep.convolution= null;
					switch(ep.holderType) {
					case 1: {
						// Reads ep0, so a checked type 2 entry must come earlier in the list;
						// otherwise the catch below logs the error and no plot is posted.
						dlg.sampleRate= ep0.audioInfo.sampleRate;
						dlg.startConvolution(ep.drc= new OneDrcFolder(dlg.host, aDrc, OneDrcFolder.TEMP_MEASUREMENT_DIR, "DRC_neutral_song", "NEUTRAL", ""));
						ep.convolution= ConvolutionProcessor2.convolveSong(dlg.host, dlg.song, ep.drc, ConvolutionMode2.FR_TD_NEUTRAL, new ProgressForwarder(p), "conv_neutral");
					}break; case 3:
						ep.drc.runInTempDir(drc, new ConvolutionTask2(dlg, ep, p, 0), "doAllConvolutionsInAThread_1");
						if(aDrc==null) aDrc= ep.drc;
					break;case 2:
						ep.drc.runInTempDir(drc, new ConvolutionTask2(dlg, ep, p, 1), "doAllConvolutionsInAThread_2");
						if(aDrc==null) aDrc= ep.drc;
						if(ep0==null) ep0= ep;
					break;case 4:
						/*the automix entry; its cross-fades are calculated after the loop*/
						epProt= ep;
						break;
					}
					if(ep.holderType!=4) {
						dbg.append(ep.drc==null?"":""+ep.drc.baseDirName+" "+ep.drc.drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*","")+" ");
						ep.updateState();
					}
					// The last checked entry with a checked button wins; entries without one leave
					// the dialog's choice as it was.
					dlg.mpEntry= ep.mpButton!=null && ep.mpButton.isChecked() ? ep : dlg.mpEntry;
					dlg.epEntry= ep.epButton!=null && ep.epButton.isChecked() ? ep : dlg.epEntry;
				}
			}
			dlg.sampleRate= ep0.audioInfo.sampleRate;
			dbg.append("").append(dlg.automix).append(" cshAutomix").append(epProt==null?"=null":" defined ").append(epProt!=null && epProt.enabledButton.isChecked() ? "" : " [ ] unchecked\n");
			if(dlg.automix==null) {
				dlg.automix= new AutomixFader(dlg.host, dlg.sampleRate);
			}
			if(epProt!=null&&epProt.enabledButton.isChecked()){
				dlg.automix.calculateXFades(dlg.host, -1L, -1L,
						p, entries, dlg.sampleRate, -1
				);
				dbg.append(" prepareAutoMix3 done. xFadeSets now "+dlg.automix.sets.get(0)+"\n"+dlg.automix.sets.get(1));
			}
			if(SetupPreferenceActivity.getBuildConfig().position ==1)FileUtils.logInfo(dlg.host, "DialogDrcMix","doAllConvolutionsInAThread Protokoll wegen buildType debug:\n"+dbg);
			final Handler mainHandler= new Handler(Looper.getMainLooper());
			// Plotting goes to the main thread, and only when no exception was raised above.
			mainHandler.post(new ConvolutionTask(dlg, p, 1));
		}catch(final Exception opx){
			FileUtils.logError(dlg.host, "DialogDrcMix", "32175 doAllConvolutionsInAThread dbg="+dbg, opx);
		}
		finally {p.update(100,"DISMISS",false,false,true);}
		}
	}

	/* Rebuilds the plot and normalizes the automix faders to the quietest entry. */
	private static void plotAndPrepareAutomix(final DrcMixDialog dlg_, final ProgressListener2 p) {
		final Vector<AutomixOption> entries= dlg_.entries;
								try{
									dlg_.configurePlot();
									dlg_.drawWaveforms(p, 60_000);
									dlg_.rebuildVersionButtons();

									// configure automix faders:
									double mostQuiet= Double.MAX_VALUE;
									for(final AutomixOption epEntry: entries)
									{
										if(! Double.isNaN(epEntry.level)) {
											mostQuiet= Math.min(mostQuiet, epEntry.level);
										}
									}

									for(final AutomixOption epEntry: entries)
									{
										// Each entry is scaled down to the quietest level, unless
										// that level is 5E-4 or less. For example, levels 0.02 and
										// 0.05 give factors 1.0 and 0.4.
										if(mostQuiet>5E-4 && ! Double.isNaN(epEntry.level)) {
											epEntry.volumeFactor= mostQuiet/epEntry.level;
										}
									}
									dlg_.updateAutomixUi();
								}catch(final Exception e){
									FileUtils.logError(dlg_.requireContext(), "DialogDrcMix", "43865 ", e);
								}
	}
};
