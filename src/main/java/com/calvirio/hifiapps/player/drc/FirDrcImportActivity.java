/*
 * Screen for importing FIR filter files used for DRC. onCreate wires up the file list, two
 * activity-result launchers for choosing a file or a folder, and six buttons, each through
 * FirDrcImportClickListener or FirDrcImportResultCallback with a mode number. onResume posts a
 * DelayedRunnable one second later. importedFiles is the shared state: convertWavFiles routes .wav
 * files to convertCompressedFiles, which reads rate and channels from a decoder. Otherwise it
 * calls detectRawDataFiles, which reads them from file names, keeps only recognized files and
 * opens a DrcFileReaderFragment over the screen with that list.
 */
package com.calvirio.hifiapps.player.drc;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Vector;

import unnamed.AudioUtil2;
import unnamed.Channel;
import unnamed.ChannelLayout;
import unnamed.DelayedRunnable;
import unnamed.DrcFileReaderFragment;
import unnamed.FileListAdapter;
import unnamed.FileUtils;
import unnamed.FirDrcImportClickListener;
import unnamed.FirDrcImportResultCallback;
import unnamed.GuiUtil;
import unnamed.ImportedFile;
import unnamed.LayoutResources;
import unnamed.PcmDecoder;
import unnamed.RoomRecommendations;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/**
 * Activity for importing FIR DRC filter files.
 */
public class FirDrcImportActivity extends AppCompatActivity {

    // Constants
    public static final int DEFAULT_VALUE = 0;

    /**
     * Views looked up in onCreate; they are null before it runs.
     */
    public EditText userTextInput;
    public EditText visibleNameInput;
    public RecyclerView recyclerView;

    public FileListAdapter fileAdapter;
    /**
     * Files under import. detectRawDataFiles replaces this vector with the subset it could assign,
     * so references taken earlier still point to the old list.
     */
    public Vector<ImportedFile> importedFiles = new Vector<>();

    /**
     * Registered in onCreate, as activity-result launchers must be before the activity starts.
     * Each one hands its result to a FirDrcImportResultCallback: mode 0 for the file chooser and 1
     * for the folder chooser.
     */
    public ActivityResultLauncher<Intent> openFileLauncher;
    public ActivityResultLauncher<Intent> openDirLauncher;

    /**
     * Collects every file whose lower-cased name ends in .wav, plus a space-separated list of
     * their names. If at least one .wav exists, only that branch runs, and the names of the other
     * files are not examined. If there is none, raw-data detection runs instead. Any exception is
     * logged with code 39671.
     */
    public final void convertWavFiles() {
        try {
            String scanWarnList = "";
            Vector<ImportedFile> compressedFileList = new Vector<>();
            for (ImportedFile arv : importedFiles) {
                {
                    // Lower-casing makes the test case-insensitive, so NAME.WAV also matches.
                    if (!arv.file.getName().toLowerCase().endsWith(".wav")) {
                        continue;
                    }
                    scanWarnList += " " + arv.file.getName();
                    compressedFileList.add(arv);
                }
            }
            if (!compressedFileList.isEmpty()) {
                convertCompressedFiles(compressedFileList, scanWarnList);
            } else {
                detectRawDataFiles();
            }
        } catch (Exception e) {
            FileUtils.logError(this, "FirDrcImportActivity", "39671 ", e);
        }
    }

    public final void detectRawDataFiles() {
        // Tokens and rates share indexes: token i, for example "88", stands for
        // guessSampleRates[i], here 88200 Hz. The loop bound 5 is the length of both arrays.
        String[] guessChan = {"44", "48", "88", "96", "192"};
        int[] guessSampleRates = {44100, 48000, 88200, 96000, 192000};
        Vector<ImportedFile> manualAssignedFiles = new Vector<>();
        String FAIL = "";
        String WIN = "";
        int beforeAssignmentSize = importedFiles.size();
        for (ImportedFile file : importedFiles) {
            File f = file.file;
            String name = f.getName().toLowerCase();
            // sample rate and channel are taken from the file name
            for (int i = 0; i < 5; ++i) {
                // RIGHT and LEFT
                final String na = name;
                // The channel letter has to touch the number, either directly or through one
                // underscore. Example: "room_48_l.raw" contains "48_l", so index 1 gives 48000 Hz
                // and channel FL. "room_96.raw" has no letter next to 96, so it gets both FL and
                // FR.
                if ((na.indexOf(guessChan[i] + "l") >= 0)
                        || (na.indexOf("l" + guessChan[i]) >= 0)
                        || (na.indexOf(guessChan[i] + "_l") >= 0)
                        || (na.indexOf("l_" + guessChan[i]) >= 0)) { // guess left
                    // The loop runs through all five indexes without stopping. A name holding
                    // several tokens therefore ends with the rate of the last one found, and every
                    // match appends its channels.
                    file.sampleRate = guessSampleRates[i];
                    file.channels.add(Channel.FL);
                } else if ((na.indexOf(guessChan[i] + "r") >= 0)
                        || (na.indexOf("r" + guessChan[i]) >= 0)
                        || (na.indexOf(guessChan[i] + "_r") >= 0)
                        || (na.indexOf("r_" + guessChan[i]) >= 0)) { // guess right
                    file.sampleRate = guessSampleRates[i];
                    file.channels.add(Channel.FR);
                } else if (na.indexOf(guessChan[i]) >= 0) { // no channel letter: stereo
                    file.sampleRate = guessSampleRates[i];
                    file.channels.add(Channel.FL);
                    file.channels.add(Channel.FR);
                }
            }
            // A sampleRate of 0 after the scan means no token matched. The name goes to the
            // failure list, and the file is left out of the kept set.
            if (file.sampleRate == 0) {
                FAIL = FAIL + " " + f.getName();   // FAIL
            } else {
                manualAssignedFiles.add(file);
                WIN = WIN + " " + f.getName();
            }
        }
        // beforeAssignmentSize was taken before this swap, so the message can report, for example,
        // "3 of 5" when two names held no rate token.
        importedFiles = manualAssignedFiles;
        // pickLocalized chooses between the English and the German text. Both versions list the
        // recognized names and explain the naming rules.
        String inf = AudioUtil2.pickLocalized(
                importedFiles.size() + " of " + beforeAssignmentSize + " raw interpretable data files detected:" + WIN
                        + "\n\n- For raw data, information about channels and sample rates must come from the file name:\n- The strings 44 48 88 96 192 are assigned to the sample rates 44100 Hz, 48000 Hz etc.\n- If there is a letter R, L (optionally separated by \"_\" Capitalization does not matter) before or after the number, the file will be assigned to the respective is assigned to the respective channel, otherwise it is considered as stereo.\n- Later, during DRC, the app will preferentially use files with appropriate sample rate for each song. This eliminates losses due to resampling.",
                importedFiles.size() + " von " + beforeAssignmentSize + " Dateien mit Rohdaten sind interpretierbar:" + WIN
                        + "\n\n- Information \u00fcber Kan\u00e4le und Sampleraten m\u00fcssen bei Rohdaten vom Dateinamen kommen:\n- Die Zeichenfolgen 44 48 88 96 192 werden den Sampleraten 44100 Hz, 48000 Hz usw. zugeordnet.\n- Sofern ein Buchstabe R, L (optional getrennt durch \"_\" Gro\u00dfschreibung egal) vor oder hinter der Zahl steht, wird die Datei dem jeweiligen Kanal zugeordnet, andernfalls wird sie als Stereo betrachtet.\n- Sp\u00e4ter, bei der DRC, verwendet die App bevorzugt Dateien mit passender Samplerate f\u00fcr die jeweiligen Songs. Dadurch entfallen Verluste durch Resampling.");
        // With no failures nothing is appended. Otherwise the failed names follow a localized
        // heading after a blank line.
        if (FAIL.isEmpty()) {
            FAIL = "";
        } else {
            FAIL = "\n\n" + AudioUtil2.pickLocalized(
                    "The following files could not be assigned: ",
                    "Folgende Dateien konnten nicht zugeordnet werden: ") + FAIL;
        }
        final String message = inf + FAIL;
        GuiUtil.showMessageBoxOnUiThread(this, "", message);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Vector<ImportedFile> files = importedFiles;
        RoomRecommendations recommendations = new RoomRecommendations(5);
        // The fragment gets the kept file list and a RoomRecommendations helper through its public
        // fields before the transaction commits.
        DrcFileReaderFragment fragment = new DrcFileReaderFragment();
        fragment.files = files;
        fragment.helper = recommendations;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(4097); // fragment open transition
        // add the fragment over the content view and commit
        transaction.add(android.R.id.content, fragment, null);
        // Adding into android.R.id.content places the fragment over the activity's own layout
        // instead of replacing it. commit schedules the change rather than running it at once.
        transaction.commit();
    }


    /**
     * Shows the found .wav names with a hint to press the save-permanently button, then opens each
     * file with PcmDecoder to fill in its sampleRate and channels. A file that fails is logged
     * with code 36545 and keeps its previous values, and the loop moves on to the next one.
     */
    public final void convertCompressedFiles(Vector<ImportedFile> compressedFileList, String scanWarnList) {
        GuiUtil.showMessageBoxOnUiThread(this, "",
                AudioUtil2.pickLocalized((compressedFileList.size() + " .wav detected:") + scanWarnList + "\n-If ok klick [", (compressedFileList.size() + " .wav erkannt:") + scanWarnList + "\n-Wenn ok klick [") + getString(StringResourceIds.save_permanently) + "]");
        for (ImportedFile arv : compressedFileList) {
            try {
                PcmDecoder dec = new PcmDecoder(this, arv.file);
                arv.sampleRate = dec.sampleRate;
                // The decoder's channel mask becomes a channel list that replaces whatever
                // channels the file had before.
                arv.channels = ChannelLayout.channelsFromMask(dec.channelMask);
            } catch (Exception e) {
                FileUtils.logError(this, "FirDrcImportActivity", "36545 Mp3EtcToPcmConverter ", e);
            }
            String rawPath = arv.file.getAbsolutePath();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_fir_drc_import);

        GuiUtil.applyDarkBackground(this, findViewById(ViewIds.constraintLayoutFirDrcImpRoot));

        userTextInput = findViewById(ViewIds.editTextFirDrcUserText);
        visibleNameInput = findViewById(ViewIds.editTextFirDrcImpVisibleName);
        recyclerView = findViewById(ViewIds.recyclerViewDrcImp);

        // The adapter is given this activity as its context before it is attached to the list.
        fileAdapter = new FileListAdapter();
        fileAdapter.context = this;
        recyclerView.setAdapter(fileAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize file chooser launcher
        openFileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new FirDrcImportResultCallback(this, 0));

        // Set up button listeners
        Button btnOpenFile = findViewById(ViewIds.buttonFirDrcImpOpenFile);
        Button btnOpenDir = findViewById(ViewIds.buttonFirDrcImpOpenDir);

        // The second argument selects the button's action, matching the buttons below: 0 open
        // file, 1 open folder, 2 website, 3 example, 4 abort, 5 done.
        btnOpenFile.setOnClickListener(new FirDrcImportClickListener(this, 0));
        btnOpenDir.setOnClickListener(new FirDrcImportClickListener(this, 1));

        // Initialize directory chooser launcher
        openDirLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new FirDrcImportResultCallback(this, 1));

        // goto www
        Button buttonFirDrcImpWWW = findViewById(ViewIds.buttonFirDrcImpWWW);
        buttonFirDrcImpWWW.setOnClickListener(new FirDrcImportClickListener(this, 2));

        // goto example
        Button buttonFirDrcExample = findViewById(ViewIds.buttonFirDrcExample);
        buttonFirDrcExample.setOnClickListener(new FirDrcImportClickListener(this, 3));

        // Abort button
        Button buttonCloseFirImp = findViewById(ViewIds.buttonAbortFirDrcImp);
        buttonCloseFirImp.setOnClickListener(new FirDrcImportClickListener(this, 4));

        // Done button
        Button buttonDoneFirImp = findViewById(ViewIds.buttonDoneFirDrcImp);
        buttonDoneFirImp.setOnClickListener(new FirDrcImportClickListener(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(this, true, "FirDrcImportActivity", 1,
                "FirDrcImportActivity.onResume");

        // Runs DelayedRunnable with mode 4 on the main thread one second after each resume, so it
        // repeats every time the screen returns to the front.
        new Handler(Looper.getMainLooper()).postDelayed(
                new DelayedRunnable(4, this), 1000);
    }
}
