/*
 * One listener class serves many buttons of a DrcMixDialog, with the action code fixed at
 * construction choosing the behavior. Most codes read or change the dialog's fields directly:
 * overlay visibility, the legend fragment, plot bounds, and the MP/EP checkboxes of its entries.
 * Codes 1 and 8 hand dialog state to a task on a new thread, with a progress listener shown first.
 * Code 8 first checks the selected entries and starts work only if every check passes. Codes not
 * handled by a case hide the set-selected overlay.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Vector;

public final class DialogClickHandler3 implements View.OnClickListener {

   public final int action;
   public final DrcMixDialog dialog;

   public DialogClickHandler3(final DrcMixDialog dialog, final int i) {
      this.action = i;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(final View view) {
      final int action = this.action;
      Vector<AutomixOption> entries = null;
      final DrcMixDialog dialog = this.dialog;
      switch (action) {
         case 7: {
            // 8 is View.GONE, which hides the overlay that action 0 shows.
            dialog.overlaySelectLayout.setVisibility(8);
            break;
         }
         case 6: {
            dialog.dismiss();
            break;
         }
         case 5: {
            if (dialog.wavLoader != null && dialog.wavLoader.isAdded()) {
               dialog.wavLoader.dismiss();
            }

            // minX + maxX + minY + maxY is summed before the plot is reset, as a single number to
            // compare against the same sum afterwards.
            final double before_zoom_x = DspOptionNames.getPlotMinX(dialog.plot) + dialog.plot.getBounds().getMaxX().doubleValue();
            final double before_zoom_y = before_zoom_x + dialog.plot.getBounds().getMinY().doubleValue();
            final double before_zoom_y2 = before_zoom_y + dialog.plot.getBounds().getMaxY().doubleValue();
            dialog.configurePlot();
            dialog.drawStartEnd(false);
            dialog.drawWaveforms(null, 60_000);

            final double after_zoom_x = DspOptionNames.getPlotMinX(dialog.plot) + dialog.plot.getBounds().getMaxX().doubleValue();
            // Equal sums mean the reset left the bounds as they were, for example 0+10+0+5=15 both
            // times, so the plot was not zoomed and a hint on zooming is shown instead.
            if (before_zoom_y2 == after_zoom_x + dialog.plot.getBounds().getMinY().doubleValue() + dialog.plot.getBounds().getMaxY().doubleValue()) {
               GuiUtil.showToastLong(dialog.host, AudioUtil2.pickLocalized("2-finger-tap gestures to zoom in, this button to undo", "2-Finger Gesten zum Vergrößern, diesen Button zum rückgängig machen"));
            }
            break;
         }
         case 4: {
            final AppCompatActivity host = dialog.host;
            FileUtils.logSetting(dialog.getActivity(), true, "DialogDrcMix", 1, ".buttonDrcMixLegend.onClick");
            // The legend button toggles: a missing or detached legend is created and added over
            // the activity's content view, and an attached one is dismissed.
            if (dialog.wavLoader == null || !dialog.wavLoader.isAdded()) {
               final FragmentManager fragments = host.getSupportFragmentManager();
               dialog.wavLoader = new PlotLegendDialog(host, dialog.plot);
               fragments.getClass();
               final FragmentTransaction frt = fragments.beginTransaction();
               // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
               frt.setTransition(4097);
               frt.add(android.R.id.content, dialog.wavLoader, null);
               frt.commit();
            } else {
               dialog.wavLoader.dismiss();
            }
            break;
         }
         case 3: {
            entries = dialog.entries;
            // Unchecking every other entry's EP box keeps at most one EP box checked, like a radio
            // group. The clicked view is skipped by identity, and entries without an EP box are
            // skipped.
            for (final AutomixOption o : entries) {
               if (o.epBox != null && o.epBox != view && o.epBox.isChecked()) {
                  o.epBox.setChecked(false);
               }
            }
            break;
         }
         case 2: {
            entries = dialog.entries;
            // This is the same one-checked rule as the EP case, applied to the MP boxes.
            for (final AutomixOption o : entries) {
               if (o.mpBox != null && o.mpBox != view && o.mpBox.isChecked()) {
                  o.mpBox.setChecked(false);
               }
            }
            break;
         }
         case 1: {
            // The dialog's range, entries and sample rate are read now and passed to
            // AutoMixRefreshTask. A failure to show progress or start the thread is logged, not
            // rethrown.
            final AutomixFader automix = dialog.automix;
            final AppCompatActivity host = dialog.host;
            final long startFrame = dialog.startFrame;
            final long endFrame = dialog.endFrame;
            final Vector entries2 = dialog.entries;
            final int sampleRate = dialog.sampleRate;
            automix.getClass();
            try {
               final ProgressListener2 create = ProgressListener2.show(host, null, "");
               new Thread(new AutoMixRefreshTask(automix, host, startFrame, endFrame, create, entries2, sampleRate), "").start();
            } catch (Exception ex) {
               FileUtils.logError(host, "", "", ex);
            }
            break;
         }
         case 0: {
            dialog.overlaySelectLayout.setVisibility(View.VISIBLE);
            break;
         }
         default: {
            FileUtils.logSetting(dialog.getActivity(), true, "DialogDrcMix", 1, ".buttonDrcMix_OverlaySetSelectedDrcOK.onClick");
            dialog.overlaySetSelectedLayout.setVisibility(View.GONE);
            break;
         }

         case 8: {
            final AppCompatActivity host = dialog.host;
            // stays true unless a check fails and its message was shown
            boolean error = true;
            // Labeling the try lets every failed check jump out with break check and still reach
            // the logging and the flag test below.
            check:
            try {
               // These fields are cleared so each press recomputes MP and EP from the current
               // checkboxes.
               dialog.epEntry = null;
               dialog.mpEntry = null;
               AutomixOption neutralStEntr = null;
               OneDrcFolder neutralDrc = null;
               AutomixOption secondEntry = null;
               // Only checked entries count, and order matters: a version 1 entry needs an earlier
               // checked version 2 entry. With entries [v1, v2] both checked, the v1 entry fails
               // even though a v2 entry follows.
               for (final AutomixOption oe : (Vector<AutomixOption>) dialog.entries) {
                  if (oe.selectBox.isChecked()) {
                     oe.convolution = null;
                     final int version = oe.version;
                     if (version == 1) {
                        if (neutralStEntr == null || neutralDrc == null) {
                           GuiUtil.showMessageBoxOnUiThread(host, null, AudioUtil2.pickLocalized("For NEUTRAL at least one DRC version must be selected", "Für NEUTRAL muss mindestens eine DRC Version ausgewählt sein"));
                           error = false;
                           break check;
                        }
                     } else {
                        // A version 3 entry can only supply the DRC, and only the first one found
                        // does.
                        if (version == 3 && neutralDrc == null) {
                           neutralDrc = oe.drc;
                        }

                        // The first checked version 2 entry supplies both the neutral entry and,
                        // if no DRC is set yet, the DRC.
                        if (oe.version == 2) {
                           if (neutralDrc == null)
                              neutralDrc = oe.drc;

                           if (neutralStEntr == null)
                              neutralStEntr = oe;
                        }

                        if (oe.version == 4) {
                           // If several version 4 entries are checked, the last one wins.
                           secondEntry = oe;
                        }
                     }

                     // This runs for every checked entry, version 1 included. The last entry with
                     // a checked box becomes the MP or EP entry.
                     dialog.mpEntry = (oe.mpBox != null && oe.mpBox.isChecked() ? oe : dialog.mpEntry);
                     dialog.epEntry = (oe.epBox != null && oe.epBox.isChecked() ? oe : dialog.epEntry);
                  }
               }

               // neutralStEntr is set only by version 2 entries, so checking version 3 entries
               // alone fails here.
               if (neutralStEntr == null || neutralDrc == null) {
                  GuiUtil.showMessageBoxOnUiThread(host, null,
                     AudioUtil2.pickLocalized("At least one DRC version must be selected.", "Mindestens eine DRC Version muss ausgewählt sein."));
                  error = false;
                  break check;
               }

               // The stereo check is skipped when channelInfo is null.
               if (neutralStEntr.channelInfo != null && neutralStEntr.channelInfo.channels != 2) {
                  GuiUtil.showMessageBoxOnUiThread(host, null,
                     dialog.song.title + ": " + neutralStEntr.channelInfo.channels + AudioUtil2.pickLocalized(" channels, but must be stereo", " Kanäle muss aber Stereo sein."));
                  error = false;
                  break check;
               }

               // Missing MP or EP blocks the run only when a version 4 entry was selected. That
               // entry's box is then unchecked.
               if (dialog.mpEntry == null || dialog.epEntry == null) {
                  if (secondEntry != null) {
                     final CompoundButton selectBox = secondEntry.selectBox;
                     if (selectBox.isChecked()) {
                        selectBox.setChecked(false);
                        GuiUtil.showMessageBoxOnUiThread(host, null, "Automix" + AudioUtil2.pickLocalized(" impossible: One (*) MP and one (*) EP must be selected.", ""));
                        error = false;
                     }
                  }
               }
            } catch (Exception ex2) {
               // An exception here is logged and leaves the flag unchanged, so the code below
               // still runs.
               FileUtils.logError(host, "DialogDrcMix", "38421 checkBeforeDoAllConvolutionsInAThread", ex2);
            }

            final boolean flag2 = error;
            FileUtils.logSetting(dialog.getActivity(), true, "DialogDrcMix", 1, ".buttonDrcMix_OverlayOK.onClick " + flag2);
            // Only when the flag is still true is the overlay hidden and ConvolutionTask started
            // on its own thread.
            if (flag2) {
               dialog.overlaySelectLayout.setVisibility(View.GONE);
               try {
                  final ProgressListener2 c = ProgressListener2.show(host, null, "doAllConvolutionsInAThread");
                  new Thread(new ConvolutionTask(dialog, c, 0), "Thread for DEFAULT drcs").start();
               } catch (final Exception exc_do) {
                  FileUtils.logError(host, "DialogDrcMix", "38723 doAllConvolutionsInAThread", exc_do);
               }
            }

            break;
         }
      }
   }
}
