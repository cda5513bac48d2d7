/*
 * Handles every button of the FIR DRC import screen, choosing the behavior by action code. 0 and 1
 * open a file or folder picker through the activity's launcher, 2 opens a web page, 3 shows an
 * example-file dialog and 4 goes back. Any other code runs the import: it checks the name and file
 * list, then puts the files into a new timestamped folder, either moved as WAV files or decoded
 * and rewritten as one multichannel WAV per sample-rate group. It then writes a OneDrcFolder
 * description and finishes the activity. Each failure shows a message box and leaves the screen
 * open.
 */
package unnamed;
import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public final class FirDrcImportClickListener implements View.OnClickListener {

    // Selects which button of the import screen this listener handles
    public final int action;

    public final FirDrcImportActivity activity;

    public FirDrcImportClickListener(FirDrcImportActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        FirDrcImportActivity context = this.activity;

        String TAG = "FirDrcImportActivity";

        // The default branch sits before case 1, but Java still uses it only for codes with no
        // matching case, and its break keeps it from falling into case 1.
        switch(action){
            case 2:
                try {
                    FileUtils.logSetting(context, true, TAG, 1, "buttonFirDrcImpWWW");

                    Intent openURL = new Intent(Intent.ACTION_VIEW);
                    // pickLocalized chooses between two variants, here two addresses of the same
                    // page, as it chooses between the English and German texts below.
                    openURL.setData(Uri.parse(AudioUtil2.pickLocalized("https://vendor.example/digital_room_correction.en.htm#third-party_software", "https://vendor.example/digital_room_correction.htm#third-party_software")));
                    context.startActivity(openURL);

                } catch(Exception e){}
                break;

            default:

                // isEmpty only rejects a zero-length name; a name made of spaces passes.
                if(context.visibleNameInput.getText().toString().isEmpty()){
                    String SHOW_IN_PLAYER_AS = context.getString(StringResourceIds.show_in_player_as);
                    GuiUtil.showMessageBoxOnUiThread(context, "ERROR",
                            AudioUtil2.pickLocalized("Please enter a name in the field [" + SHOW_IN_PLAYER_AS + "]",
                            "Bitte das Feld [" + SHOW_IN_PLAYER_AS + "] einen Namen eingeben"));
                }
                else {
                    try{

                        // Returning here happens before any folder is created, and the activity
                        // stays open.
                        if(context.importedFiles.isEmpty()){
                            GuiUtil.showMessageBoxOnUiThread(context, "", "List of files is EMPTY.");
                            return;
                        }

                        // The target becomes measurements/<IMPORTED_DRC_KEY>/DRC_<timestamp>, so
                        // each import gets its own folder.
                        String dirDRC = "measurements" + 
                                FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY;

                        // Name the folder
                        String dirSubName = "DRC_" + AudioUtil2.currentFileTimestamp();

                        Vector<String> oVoFn = new Vector<>(); // Vector of File Names;

                        // - - - - - - - - - - - - - - - - - - - - - - -
                        String _dirSub = dirDRC + 
                                FileUtils.separator + dirSubName;

                        // The folder must exist before files are moved or written into it.
                        FileUtils.ensureDir(context, _dirSub, "renameAndMoveTo_IMPORTED_DRC with _dirSub=" + _dirSub);

                        File oInputFile;

                        // The first file's name alone picks the mode for the whole list: if it
                        // ends in ".wav", in any letter case, every file is moved unchanged;
                        // otherwise every file is decoded and rewritten.
                        if(((ImportedFile) context.importedFiles.get(0)).file.getName().toLowerCase().endsWith(".wav"))
                            for(ImportedFile r : (Vector<ImportedFile>) context.importedFiles){
                                String channelNames = ChannelLayout.toName(r.channels);

                                // The new name carries the sample rate and channel layout, e.g. a
                                // 48000 Hz file becomes inverse_fir_48000_<layout name>.wav.
                                File sFileM = FileUtils.getHifiFile(context, _dirSub, "inverse_fir_" + r.sampleRate + "_" + channelNames + ".wav");
                                oInputFile = r.file;
                                // renameTo reports failure by returning false, so it is turned
                                // into an exception that the catch below shows to the user. Files
                                // moved before the failure stay in the new folder.
                                if(!oInputFile.renameTo(sFileM))
                                    throw new Exception("Could not move " + oInputFile.getName());
                                oVoFn.add(sFileM.getName());

                            }
                        else {
                            // Files are grouped by sample rate, and LinkedHashMap keeps the groups
                            // in the order their first file appears, so output files follow import
                            // order.
                            Map<String, Vector<ImportedFile>> map = new LinkedHashMap<>();
                            for (ImportedFile file : (Vector<ImportedFile>) context.importedFiles) {
                                map.computeIfAbsent("" + file.sampleRate, k -> new Vector<>()).add(file);
                            }

                            for (String firLengthInt : map.keySet()) {
                                Vector<ImportedFile> filesWithTheSameLegth = map.get(firLengthInt);

                                Vector<double[]> monoBufferList = new Vector<>();
                                Vector<Channel> _channelNames = new Vector<>();

                                String channelLayoutFileName = "";
                                for (ImportedFile currentImpFile : filesWithTheSameLegth) {
                                    double[] buf = DrcFileReaderFragment.readSamples(currentImpFile, context);
                                    // A file with no samples stops the whole import with a
                                    // message. Groups already written stay on disk and the
                                    // activity stays open.
                                    if(buf == null || buf.length == 0){
                                        if(currentImpFile.file == null)
                                            GuiUtil.showMessageBoxOnUiThread(context, "", "ERROR File not defined.");
                                        else 
                                           GuiUtil.showMessageBoxOnUiThread(context, "", "ERROR: No data found in " + currentImpFile.file.getName());
                                        return;
                                    }
                                    _channelNames.addAll(currentImpFile.channels);
                                    // Each file adds its layout name and a "+", and the trailing
                                    // "+" is cut off after the loop.
                                    channelLayoutFileName += ChannelLayout.toName(currentImpFile.channels) + "+";

                                    // A stereo file is split into one buffer per channel
                                    if(currentImpFile.channels.size() == 1){
                                        monoBufferList.add(buf); 
                                    }
                                    else if(currentImpFile.channels.size() == 2){
                                        // Stereo samples are interleaved, so even indices go left
                                        // and odd ones right, e.g. [l0,r0,l1,r1,l2,r2] gives
                                        // [l0,l1,l2] and [r0,r1,r2]. With an odd length the last
                                        // sample is dropped.
                                        double[] bufLeft = new double[buf.length/2];
                                        double[] bufRight = new double[buf.length/2];
                                        for (int i = 0; i < buf.length / 2; i++) {
                                            bufLeft[i] = buf[i * 2];
                                            bufRight[i] = buf[(i * 2) + 1];
                                        }
                                        monoBufferList.add(bufLeft);
                                        monoBufferList.add(bufRight);
                                    }
                                    else {
                                         FileUtils.logError(context, TAG, "08567", null);
                                         GuiUtil.showMessageBoxOnUiThread(context, "", "ERROR: Channel count must be 1 or 2, file has " + currentImpFile.channels.size()); 
                                         return;
                                    }
                                }

                                // Each group holds at least one file, so the string is never empty
                                // here and the substring cannot fail.
                                channelLayoutFileName = channelLayoutFileName.substring(0, channelLayoutFileName.length() - 1);
                                // The name pattern carries the group's sample rate, with "*" in
                                // place of the layout part.
                                InverseFirFile result =
                                        new InverseFirFile("inverse_fir_" + firLengthInt + "_*.wav", 3);

                                // Strips the leading "measurements" segment and its separator,
                                // giving the folder path relative to it, e.g.
                                // <IMPORTED_DRC_KEY>/DRC_<timestamp>.
                                String usr_dir_proc_data$usr_folder_drc = _dirSub.substring(("measurements" + FileUtils.separator).length());

                                // The group key is turned back into a number for the writer, and
                                // all mono buffers of the group, with their matching channel list,
                                // go into one file.
                                ConvolutionJob.writeMultiChannelWav(Integer.parseInt(firLengthInt), 
                                          usr_dir_proc_data$usr_folder_drc, 
                                          result, 
                                          context,
                                          monoBufferList, 
                                          null,
                                          _channelNames,
                                          3,
                                          3,
                                          "renameAndMoveTo_IMPORTED_DRC " + firLengthInt);

                                  // The name recorded is whatever result holds after the write
                                  // call.
                                  oVoFn.add(result.fileName);
                            }
                       }

                        OneDrcFolder oOneDrcFolder; 

                        // create drc folder 
                        oOneDrcFolder = new OneDrcFolder(context, dirDRC, dirSubName, 0);
                        oOneDrcFolder.visibleName = context.visibleNameInput.getText().toString();
                        oOneDrcFolder.userText = context.userTextInput.getText().toString();

                        // An undefined target curve, an id of -1, is only logged; the import still
                        // goes on.
                        AudioUtil2.logIfFalse(oOneDrcFolder.targetCurve.curveIdParam.value != -1,
                                     "16354 TC ist nicht definiert oneDrcFolder.targetCurveSPL.getID()=" + oOneDrcFolder.targetCurve.curveIdParam.value, 
                                     context, 
                                     TAG);

                        oOneDrcFolder.writeDescription(context);

                    } catch(Exception e){

                        // Any failure in the import is logged and shown, and returning skips
                        // finish(), so the user can correct the input and try again.
                        FileUtils.logError(context, TAG, "54895 ", e);
                        GuiUtil.showMessageBoxOnUiThread(context, "", "ERROR " + e.getMessage());
                        return;
                    }
                    // The screen closes only after a complete import.
                    context.finish();
                }

                break;

            case 1:
                FileUtils.logSetting(context, true, TAG, 1, "buttonFirDrcImpOpenDir_step_1");


                // The tree picker lets the user pick a whole folder; the IMPTYP extra tells the
                // result handling whether a folder or a single file was chosen.
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                i.putExtra("IMPTYP", "IMPTYP_DIR");
                context.openFileLauncher.launch(i, null);

                FileUtils.logSetting(context, true, TAG, 1, "buttonFirDrcImpOpenDir_step_2");

                break;

            case 0:

                String s2 = "*/*";

                FileUtils.logSetting(context, true, TAG, 1, "buttonFirDrcImpOpenFile_step_1");
                i = new Intent()
                        .setType(s2)
                        .setAction(Intent.ACTION_GET_CONTENT);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                i.putExtra("IMPTYP", "IMPTYP_FILE");


                context.openFileLauncher.launch(i, null);
                FileUtils.logSetting(context, true, TAG, 1, "buttonFirDrcImpOpenFile_step_2");

                break;

            case 3:
                try {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setTitle(AudioUtil2.pickLocalized("Example File", "Beispiel Datei"));
                    alertDialogBuilder.setMessage(alertDialogBuilder.getContext().getText(StringResourceIds.manual_text_export_fir));
                    // A non-cancelable dialog ignores the back key and outside touches, so only OK
                    // or Cancel closes it.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", 
                            new DialogClickHandler(1, context));
                    alertDialogBuilder.setNegativeButton("Cancel", 
                            new DismissListener(3));

                    // create alert dialog
                    alertDialogBuilder.create().show();

                } catch(Exception e){}
                break;

            case 4:
                // Delegates to the activity's normal back handling.
                context.onBackPressed();
                break;
        }
    }

} // class
