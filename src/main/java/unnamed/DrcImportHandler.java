/*
 * Checks the save name for room correction data and imports correction filters from a directory
 * picked through the system document tree picker. Validation scans the known DRC folders and asks
 * for a second confirmation before an existing user entry is overwritten. The import walks each
 * subdirectory of the picked directory, groups its .pcm files by frequency and channel, weights
 * the samples, writes one multi-channel WAV per frequency and records a new DRC folder modelled on
 * the currently active one. Both paths work through the host fragment, whose activity supplies
 * context and strings, and the fragment's settings GUI is refreshed after every OK picker result,
 * whether or not the import succeeds.
 */
package unnamed;
import androidx.activity.result.ActivityResult;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultCallback;

import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public final class DrcImportHandler implements ActivityResultCallback<ActivityResult>, NameValidator {
   /**
    * Fragment whose responseActivity serves as context for lookups, logging and UI posts, and
    * whose settings GUI is refreshed after an import.
    */
   public final DrcResponseFragment host;

   public DrcImportHandler(DrcResponseFragment host) {
      this.host = host;
   }

   /**
    * Returns null when the name may be used, otherwise a message chosen by pickLocalized from an
    * English and a German text. params carries KEY_TAG between calls: the first attempt with the
    * name of an existing user folder stores that name and returns a warning, and a second call
    * with the same tag then matches KEY_TAG and returns null, which confirms the overwrite.
    * Example: saving as Living while Living exists warns once, then passes.
    */
   @Override
   public String validate(Hashtable params, String tag) {
      DrcResponseFragment fragment = this.host;
      String resultMessage;
      // An empty name is rejected before any folder scan.
      if (tag.isEmpty()) {
         resultMessage = AudioUtil2.pickLocalized("Please fill in the \"Save As\" field with a name under which this room correction data should be visible.",
                                                  "Bitte geben Sie im Feld \"Speichern unter\" einen Namen ein, unter dem diese Raumkorrekturdaten sichtbar sein sollen.");
         return resultMessage;
      }

      OneDrcFolder existing = null;
      Vector drcs = (Vector) PluginDataManager.getDrcFolders2(fragment.responseActivity, false, null);

      // Linear scan over all folders; a null visible name compares as the empty string, and when
      // several folders share the name the last one found wins.
      for (OneDrcFolder folder : (Vector<OneDrcFolder>) drcs) {
         String name = folder.visibleName;
         if (name == null) {
            name = "";
         }

         if (name.equals(tag)) {
            existing = folder;
         }
      }

      String prevTag = (String) params.get("KEY_TAG");
      // A match that equals the stored KEY_TAG counts as confirmed and falls through to null.
      if (existing != null && !tag.equals(prevTag)) {
         // Folders whose directory name starts with DRC_DEFAULT_ are refused outright, and no
         // confirmation is stored for them.
         if (existing.drcDirName.startsWith("DRC_DEFAULT_")) {
            resultMessage = AudioUtil2.pickLocalized(
               "The default configuration \"" + existing.visibleName + "\" cannot be overwritten. Please use another name.",
               "Die Default-Konfiguration \"" + existing.visibleName + "\" kann nicht überschrieben werden. Bitte einen anderen Namen."
            );
         } else {
            // Remembering the name lets the next identical request pass as an intended overwrite.
            params.put("KEY_TAG", existing.visibleName);
            resultMessage = existing.visibleName
               + " "
               + AudioUtil2.pickLocalized(
                  "already exists. To overwrite, click again  ["
                     + fragment.responseActivity.getString(StringResourceIds.drc_save)
                     + "] or choose another name.",
                  "Existiert bereits. Klicken Sie zum Überschreiben nochmal ["
                     + fragment.responseActivity.getString(StringResourceIds.drc_save)
                     + "] oder wählen Sie bitte einen anderen Namen."
               );
         }
      } else {
         resultMessage = null;
      }

      return resultMessage;
   }

   /**
    * Runs when the document picker returns; -1 is Activity.RESULT_OK, and any other code is only
    * logged. On OK the picked tree is the source, and the active folder,
    * PluginDataManager.drcFolders at activeDrcIndex, is the template for every folder created.
    */
   @Override
   public void onActivityResult(ActivityResult result) {
      DrcResponseFragment fragment = this.host;
      int resultCode = result.getResultCode();
      ResponseActivity context = fragment.responseActivity;
      if (resultCode == -1) {
         FileUtils.logSetting(context, true, "", 1, "sbragionImportLauncher.OK");
         Intent data = result.getData();
         OneDrcFolder currentFolder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
         int targetSampleRate = FirDrcImportActivity.DEFAULT_VALUE;
         // Collects one created line per new folder for the final message.
         StringBuilder orgStr = new StringBuilder();

         // The labeled block lets each rejected directory post its message task to the UI thread
         // and jump past the import while still reaching the GUI refresh below; an exception is
         // logged and is likewise followed by the refresh.
         importing:
         try {
            Uri uri = data.getData();
            // The picker yields a tree URI, which is turned into the URI of its root document
            // before being wrapped as a SafDocument.
            String treeDocId = DocumentsContract.getTreeDocumentId(uri);
            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(data.getData(), treeDocId);
            SafDocument docsdir = SafDocument.fromTreeUri(context, documentUri);
            if (!docsdir.isDirectory()) {
               context.runOnUiThread(new CleanupTask(context, 1));
               break importing;
            }

            String dirname = docsdir.getName();
            // The directory name must contain import_me_ and, further down, also start with a
            // prefix built from the active folder's first channel.
            int idx = dirname.indexOf("import_me_");
            if (idx < 0) {
               context.runOnUiThread(new CleanupTask(context, 2));
               break importing;
            }

            Measurement firstMeasurement = (Measurement)((DrcPhaseCache) currentFolder.channels.get(0)).measurements.get(0);
            // The prefix uses the first measurement's sample rate and series name: with sample
            // rate 48000 and series name S the directory must begin with import_me_48000_S.
            String prefix = "import_me_" + firstMeasurement.sampleRate + "_" + firstMeasurement.getSeriesName(false);
            if (!dirname.startsWith(prefix)) {
               context.runOnUiThread(new DispatchRunnable(context, 24, prefix));
               break importing;
            }

            ContentResolver resolver = context.getContentResolver();
            AudioUtil2.parseLeadingInt(0, docsdir.getName());
            SafDocument[] subdirs = docsdir.listFiles();
            String subdirTimeStampName = "";
            // All folders from one import share this timestamp prefix, so a subdirectory named R
            // becomes the directory <timestamp>.R.
            String names = "" + AudioUtil2.currentFileTimestamp() + ".";
            int subdirScanIdx = 0;

            // Each subdirectory of the picked directory becomes its own DRC folder.
            for(int subdirCount = subdirs.length; subdirScanIdx < subdirCount; ++subdirScanIdx) {
               SafDocument singleSubDir = subdirs[subdirScanIdx];
               String recordNameString = singleSubDir.getName();
               SafDocument[] files = singleSubDir.listFiles();
               // Maps frequency text to a table from channel to document.
               Hashtable sortedFilesByFrequency = new Hashtable();
               String hifiAppsBasePath = OneDrcFolder.IMPORTED_DRC_KEY;
               String separator = FileUtils.separator;
               String subdiResultString = "measurements" + separator + hifiAppsBasePath;
               String newDirname = names + recordNameString;
               String outputDirString = SetupPreferenceActivity.getStorageDir(context) + separator + "hifiapps" + separator + subdiResultString + separator + newDirname;
               // The target directory is deleted first, so the WAVs written below start from an
               // empty directory.
               FileUtils.deleteHifiDir(context, subdiResultString + separator + newDirname);

               int fileScanIdx = 0;
               for(int fileCount = files.length; fileScanIdx < fileCount; ++fileScanIdx) {
                  // A name that does not fit the pattern throws inside this try and that file is
                  // skipped without a message.
                  try {
                     SafDocument sbragionDoc = files[fileScanIdx];
                     String channelname = sbragionDoc.getName();
                     subdirTimeStampName = subdirTimeStampName + channelname + " ";
                     // The channel id runs from index 3 to the first underscore at index 4 or
                     // later, the frequency from after the last underscore up to .pcm; for
                     // xx_L_44.1.pcm this gives channel id L and frequency text 44.1.
                     int freqIndex = channelname.indexOf("_", 4);
                     String chStr = channelname.substring(3, freqIndex);
                     Channel ch = Channel.fromId(chStr);
                     int start = channelname.lastIndexOf("_") + 1;
                     int ende = channelname.indexOf(".pcm");
                     String freq = channelname.substring(start, ende);
                     // computeIfAbsent creates the per-frequency table on first sight; a later
                     // file with the same channel and frequency replaces the earlier one.
                     Hashtable channelMapForThisFrequency = (Hashtable)sortedFilesByFrequency.computeIfAbsent(freq, k -> new Hashtable());
                     channelMapForThisFrequency.put(ch, sbragionDoc);
                  } catch (Exception e) {
                  }
               }

               Set frequencies = sortedFilesByFrequency.keySet();
               Iterator freqKeyIterator = frequencies.iterator();

               while(freqKeyIterator.hasNext()) {
                  String freq = (String)freqKeyIterator.next();
                  Hashtable filesByChannel = (Hashtable)sortedFilesByFrequency.get(freq);
                  Vector channelFiles = new Vector();
                  Vector channels = new Vector();

                  // Walking Channel.values() fixes the channel order of the output and keeps
                  // channelFiles and channels parallel; channels without a file are left out.
                  for (Channel channel : Channel.values()) {
                     SafDocument channelFile = (SafDocument) filesByChannel.get(channel);
                     if (channelFile != null) {
                        channelFiles.add(channelFile);
                        channels.add(channel);
                     }
                  }

                  Vector samples = new Vector();
                  Iterator fileIterator = channelFiles.iterator();

                  WeightingTable table = null;
                  while (fileIterator.hasNext()) {
                     SafDocument freqFile = (SafDocument)fileIterator.next();
                     // readFloats gets the document's byte length from DocumentFile together with
                     // a stream opened through the content resolver.
                     float[] values = FileUtils.readFloats(context, androidx.documentfile.provider.DocumentFile.fromSingleUri(freqFile.context, freqFile.getUri()).length(), resolver.openInputStream(freqFile.getUri()), true);
                     // The weighting table is built once and rebuilt only when a file's sample
                     // count differs from the table's length; each sample is then multiplied by
                     // the weight at the same index.
                     if (table == null || table.weights.length != values.length) {
                        int length = values.length;
                        table = new WeightingTable(4, length, 3, 1);
                     }

                     for(int k = 0; k < table.weights.length; ++k) {
                        values[k] *= (float) table.weights[k];
                     }

                     samples.add(values);
                  }

                  File outputDirFile = new File(outputDirString);
                  outputDirFile.mkdirs();
                  double tmp = AudioUtil2.parseDoubleLenient(freq, -1.0D);
                  // The frequency text scaled by 1000 names the output: 44.1 becomes 44100 and the
                  // template inverse_fir_44100_*.wav.
                  int freqVal = (int)(1000.0D * tmp);
                  if (freqVal == -1) {
                     FileUtils.logError(context, "FirDrcImportActivity", "45695 \"" + freq + "\"", null);
                  } else {
                     String fileTemplate = "inverse_fir_" + freqVal + "_*.wav";
                     InverseFirFile destFile = new InverseFirFile(fileTemplate, 3);
                     // All channel sample arrays of this frequency go into one multi-channel WAV
                     // under the imported DRC key and the new directory name.
                     ConvolutionJob.writeMultiChannelWav(freqVal, hifiAppsBasePath + FileUtils.separator + newDirname, destFile, context,
                        samples, null, channels, 1, 2, "finishDrcExeImportIntent " + freq);
                  }
               }

               // The new folder is named after the active folder plus the subdirectory name, for
               // example Living.R, and gets one phase cache per channel of the active folder,
               // built from that channel's measurements and channel.
               OneDrcFolder destFolder = new OneDrcFolder(context, subdiResultString, newDirname, 0);
               destFolder.userText = "" + recordNameString;
               destFolder.visibleName = currentFolder.visibleName + "." + recordNameString;
               Iterator phaseIterator = currentFolder.channels.iterator();

               while(phaseIterator.hasNext()) {
                  DrcPhaseCache origPhase = (DrcPhaseCache)phaseIterator.next();
                  destFolder.channels.add(new DrcPhaseCache(destFolder, origPhase.measurements, origPhase.channel));
               }

               // Checks that the new folder's target curve id is not -1 and hands the result to
               // logIfFalse before the description is written.
               boolean test2 = destFolder.targetCurve.curveIdParam.value != -1;
               AudioUtil2.logIfFalse(test2, "16154 TC ist nicht definiert odcSbragion.targetCurveSPL.getID()=" + destFolder.targetCurve.curveIdParam.value, context, "FirDrcImportActivity");
               destFolder.writeDescription(context);
               orgStr.append("created " + destFolder.visibleName + "\n");
            }

            // After all subdirectories, one message box posted to the UI thread lists every folder
            // created.
            String successText = AudioUtil2.pickLocalized("successfully", "erfolgreich");
            String orgStrText = orgStr.toString();
            GuiUtil.showMessageBoxOnUiThread(context, "Import " + successText, orgStrText);
         } catch (Exception e) {
            FileUtils.logError(context, "FirDrcImportActivity", "45655 ", e);
         }

         // Runs for every OK result, also after a rejected directory or an exception.
         fragment.getDrcSettings2GUI("sbragionImportLauncher");
      } else {
         FileUtils.logSetting(context, true, "", 1, "sbragionImportLauncher.NOT_OK");
      }
   }
}
