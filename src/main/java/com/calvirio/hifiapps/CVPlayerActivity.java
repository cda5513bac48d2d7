/*
 * Hosts a song-player screen with a spinner for choosing a DRC folder, a now-playing line, an
 * options menu and two song-list panels. onCreate binds to the music service, fills the spinner
 * from PluginDataManager.getDrcFolders2 and restores the last chosen folder. The song lists are
 * loaded through SongLoader and shown by replacing MasterFragment and DetailFragment in the left
 * and right frames. Each fragment builds its SongListAdapter in onCreateView, stores it on the
 * activity and attaches it in onResume, so masterAdapter and detailAdapter hold the adapters of
 * the most recently created fragments. The "U_SELECT_TEST_SOUND" usage hides the bottom bars and
 * hands the active DRC folder to the loaders and adapters.
 */
package com.calvirio.hifiapps;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Vector;
import java.util.WeakHashMap;

import unnamed.SongListAdapter;
import unnamed.AppMode;
import unnamed.GuiUtil;
import unnamed.OneDrcFolder;
import unnamed.PlayerControlClickListener;
import unnamed.FileUtils;
import unnamed.LayoutResources;
import unnamed.ConvolutionProcessor2;
import unnamed.BaseActivity;
import unnamed.CallBack;
import unnamed.ProgressListener2;
import unnamed.DelayedRunnable;
import unnamed.ProgressEvent;
import unnamed.DialogCallback;
import unnamed.ProgressListener;
import unnamed.BoundServiceConnection;
import unnamed.SelectionListener;
import unnamed.DispatchHolder;
import unnamed.LoggerFactory;
import unnamed.QueryTextListener;
import unnamed.QueueReceiver;
import unnamed.DispatchRunnable;
import unnamed.MenuResources;
import unnamed.AudioUtil2;
import unnamed.Song;
import unnamed.PluginDataManager;
import unnamed.ViewIds;
import unnamed.IdRes;
import unnamed.LabeledItem;
import unnamed.ConvolverHolder;
import unnamed.StringResourceIds;
import unnamed.OutlineMode;
import unnamed.SongLoader;
import unnamed.DrcResponseFragment;

public class CVPlayerActivity extends BaseActivity implements ProgressListener, CallBack {
    /**
     * timingStart and timingLog are static, so they carry over between instances of this activity.
     * Each checkpoint appends the milliseconds since timingStart and then resets it, giving
     * per-step durations; e.g. reaching onCreate at 1000 with timingStart 400 appends "onCreate:
     * 600".
     */
    public static long timingStart = 0;
    public static String timingLog = "";
    /**
     * Static, so the chosen folder survives recreation of the activity; onCreate compares it with
     * each listed folder to restore the spinner position and then overwrites it with the spinner's
     * selection.
     */
    public static OneDrcFolder selectedSound;
    public FrameLayout leftPanel;
    public FrameLayout rightPanel;
    public LinearLayout waitLayout;
    public EditText debugText;
    public ConstraintLayout topOverlay;
    public SearchView searchView;
    public MenuItem searchItem;
    public SongListAdapter masterAdapter;
    public SongListAdapter detailAdapter;
    /**
     * onDestroy unregisters a receiver only when its flag is true and then clears the flag,
     * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    public boolean receiver1Registered;
    public boolean receiver2Registered;
    public QueueReceiver songReceiver;
    public QueueReceiver settingsReceiver;
    /**
     * Binding returned by LoggerFactory.bindToService in onCreate; its delegate is the key of the
     * connection that onDestroy removes and unbinds.
     */
    public DispatchHolder musicServiceBinding;
    public Messenger messenger;
    public MaterialButtonToggleGroup startPauseToggle;
    public Spinner soundSpinner;
    public TextView titleText;
    public TextView descriptionText;
    public TextView overlayText;
    public ProgressBar overlayProgress;
    /**
     * Stays null when registerForActivityResult failed in onCreate, so it must be checked before
     * launching.
     */
    public ActivityResultLauncher<Intent> exportHandle;
    /**
     * Value of the "USAGE" intent extra; "U_SELECT_TEST_SOUND" hides the bottom bars and makes the
     * loaders and adapters receive the active DRC folder.
     */
    public String usage;
    public Vector soundList;
    /**
     * Spinner rows, one LabeledItem per entry of soundList with the list index as id and the
     * folder as tag; final because the ArrayAdapter keeps this same list, so onCreate clears and
     * refills it instead of replacing it.
     */
    public final ArrayList soundItems = new ArrayList();

    /**
     * Does nothing in AppMode.ra_meter; otherwise shows the four DRC variants in a dialog with an
     * empty caption, and the choice not to show it again is tied to the preference key
     * "PlayerWelcome".
     */
    public static void showDrcWelcome(final CVPlayerActivity activity) {
        if ((AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.ra_meter) return;
        // Headings are separated by literal newlines, which become HTML line breaks in the next
        // step, so each heading follows a blank line.
        StringBuffer htms = new StringBuffer("<html><body>");
        htms.append(activity.getString(StringResourceIds.several_drc));
        htms.append("\n\n<b>DEFAULT</b>\n").append(activity.getString(StringResourceIds.drc_default_usertext));
        htms.append("\n\n<b>STRONG</b>\n").append(activity.getString(StringResourceIds.drc_strong_usertext));
        htms.append("\n\n<b>ENERGY</b>\n").append(activity.getString(StringResourceIds.drc_energy_usertext));
        htms.append("\n\n<b>SMILE</b>\n").append(activity.getString(StringResourceIds.drc_smile_usertext));
        htms.append("</body></html>");

        String tmp = htms.toString().replace("\n", "<br/>");  // make \n render in Html

        final String caption = "";
        String prefKey = "PlayerWelcome";
        GuiUtil.showDontShowAgainDialog(activity, caption, tmp, prefKey);
    }

    @Override  // ProgressListener
    public final void onProgress(ProgressEvent pe) {
        // Progress may arrive on any thread; the event is wrapped with this activity and posted
        // via runOnUiThread so its handling runs on the main thread.
        runOnUiThread(new DispatchRunnable(this, 13, pe));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null when the extra is absent; every check is written as
        // "U_SELECT_TEST_SOUND".equals(usage), which accepts null.
        usage = getIntent().getStringExtra("USAGE");

        FileUtils.logSetting(this, true, "CVPlAc", 1, "onCreate(" + usage + ")");
        // If timingStart is still 0 here, the appended number is the whole epoch time rather than
        // a duration.
        timingLog += "onCreate: " + (System.currentTimeMillis() - timingStart);
        timingStart = System.currentTimeMillis();

        // The same preference file holds the sound, the hidden-songs flag and the outline mode
        // used across this class.
        SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", MODE_PRIVATE);
        setContentView(LayoutResources.activity_cvplayer);
        GuiUtil.applyDarkBackground(this, findViewById(android.R.id.content).getRootView());

        LoggerFactory.getQueue();

        waitLayout = (LinearLayout) findViewById(ViewIds.linearLayoutWait_CVP);
        debugText = (EditText) findViewById(ViewIds.editTextCVP_debug);

        // use the toolbar as the support action bar
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbarCVP);
        setSupportActionBar(toolbar);
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        startPauseToggle = (MaterialButtonToggleGroup) findViewById(ViewIds.materialButtonToggleGroupCVP_now_startPause);
        // The start/pause button gets listener variant 0; the same listener class with codes 1, 2
        // and 3 serves the queue, lists and detail buttons.
        findViewById(ViewIds.buttonCVP_now_startPause).setOnClickListener(new PlayerControlClickListener(this, 0));

        // The binding is kept in musicServiceBinding so onDestroy can find its connection and
        // unbind it.
        musicServiceBinding = LoggerFactory.bindToService(this, new DialogCallback(0, this));

        timingLog += " onCreate bindToService done: " + (System.currentTimeMillis() - timingStart);
        timingStart = System.currentTimeMillis();

        leftPanel = (FrameLayout) findViewById(ViewIds.frameLayoutCVPLeft);
        rightPanel = (FrameLayout) findViewById(ViewIds.frameLayoutCVPRight);
        ConstraintLayout f = (ConstraintLayout) findViewById(ViewIds.constraintLayoutCVPFragments);
        topOverlay = (ConstraintLayout) findViewById(ViewIds.constraintLayoutCVPTopConvOverlay);
        // The convolution overlay starts hidden; overlayText and overlayProgress are its contents.
        topOverlay.setVisibility(View.GONE);
        overlayText = (TextView) findViewById(IdRes.textViewCVPconvOverlay2);
        overlayProgress = (ProgressBar) findViewById(ViewIds.progressBarCVPconvOverlay);

        AppMode appMode = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
        // EnumSet.of with one element is just an equality test: filterEQ is true exactly when the
        // mode is cv_player or ra_meter, and that flag is passed to getDrcFolders2.
        boolean justEQ = EnumSet.of(AppMode.cv_player).contains(appMode);
        boolean justConv = EnumSet.of(AppMode.ra_meter).contains(appMode);
        boolean filterEQ = justEQ || justConv;
        soundList = PluginDataManager.getDrcFolders2(this, filterEQ, null);

        // selIdx stays -1 unless the static selectedSound matches a listed folder by baseDirName +
        // drcDirName; e.g. base "x/" with drc "y" matches a folder whose two parts join to "x/y".
        // If several match, the last one wins because the loop keeps overwriting selIdx.
        int selIdx = -1;
        soundItems.clear();
        for(int i=0; i<soundList.size(); ++i) {
            OneDrcFolder obj = (OneDrcFolder) soundList.get(i);
            if(selectedSound != null && (obj.baseDirName + obj.drcDirName).equals(selectedSound.baseDirName + selectedSound.drcDirName)) {
                selIdx = i;
            }
            final LabeledItem item = new LabeledItem(i, obj, obj.visibleName);
            soundItems.add(item);
        }
        // The closed spinner and its drop-down both use the white spinner_item layout.
        ArrayAdapter<LabeledItem> adapter = new ArrayAdapter<>(this, LayoutResources.spinner_item_white, soundItems);
        soundSpinner = (Spinner) findViewById(ViewIds.spinnerCVPsound);
        adapter.setDropDownViewResource(LayoutResources.spinner_item_white);
        soundSpinner.setAdapter(adapter);
        soundSpinner.setOnItemSelectedListener(new SelectionListener(0, this));

        // A folder remembered in this process takes priority; otherwise the spinner is matched by
        // text against the saved "cvplayer_sound_setting", which is empty when nothing was saved.
        if(selIdx != -1) {
            GuiUtil.selectSpinnerById(soundSpinner, selIdx);
        } else {
            String sound = prefs.getString("cvplayer_sound_setting", "");
            GuiUtil.selectSpinnerByText(soundSpinner, sound);
        }
        // With an empty list the position is Spinner.INVALID_POSITION (-1), so get throws; the
        // empty catch then leaves selectedSound unchanged.
        try {selectedSound = (OneDrcFolder) ((LabeledItem) soundItems.get(soundSpinner.getSelectedItemPosition())).tag;}
        catch (Exception e){}

        ((Button) findViewById(ViewIds.buttonCVP_showQueue)).setOnClickListener(new PlayerControlClickListener(this, 1));
        ((Button) findViewById(ViewIds.buttonCVP_showLists)).setOnClickListener(new PlayerControlClickListener(this, 2));

        // Both bottom bars are hidden for the test-sound selection usage and shown for every other
        // usage, including a missing one.
        findViewById(ViewIds.constraintLayoutCVPBottom1).setVisibility("U_SELECT_TEST_SOUND".equals(usage) ? View.GONE : View.VISIBLE);
        findViewById(ViewIds.constraintLayoutCVPBottom2).setVisibility("U_SELECT_TEST_SOUND".equals(usage) ? View.GONE : View.VISIBLE);

        findViewById(ViewIds.buttonCVP_detail).setOnClickListener(new PlayerControlClickListener(this, 3));

        titleText = (TextView) findViewById(IdRes.textViewCVP_now_title);
        descriptionText = (TextView) findViewById(IdRes.textViewCVP_now_description);
        // TextView marquee scrolling runs only while the view is selected, so this lets a long
        // description scroll when its layout ellipsizes as a marquee.
        descriptionText.setSelected(true);
        Handler handler = new Handler(Looper.getMainLooper());
        // DelayedRunnable variant 0 runs on the main looper 20 ms after posting, which is after
        // onCreate has returned.
        handler.postDelayed(new DelayedRunnable(0, this), 20L);

        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why this happens in onCreate; on failure the error is logged and exportHandle is left
        // null.
        ActivityResultLauncher<Intent> launcher = null;
        try {
            ActivityResultContracts.StartActivityForResult resContract = new ActivityResultContracts.StartActivityForResult();
            launcher = registerForActivityResult(resContract, new ConvolverHolder(this));
        } catch (Exception e) {
            FileUtils.logError(this, "SongExport", "54801 _dirPart2=exported_by_cvplayer", e);
        }
        exportHandle = launcher;
    }

    /**
     * Hands the reload to SongLoader.refreshSongListsInThread with this activity as the CallBack
     * argument, whose onProgress(ProgressListener2) below replaces both fragments. For test-sound
     * selection the active DRC folder is passed along, otherwise null; any exception is logged
     * with code 35239.
     */
    public final void reloadFragments() {
        try {
            StringBuffer params = new StringBuffer("fragmentsToFrames\n");
            OneDrcFolder oldf = null;
            if("U_SELECT_TEST_SOUND".equals(usage)) {
                oldf = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            }
            SongLoader.refreshSongListsInThread(this, oldf, params, this);
        } catch (Exception e) {
            FileUtils.logError(this, "CVPlAc", "35239", e);
        }
    }

    /**
     * The song lists are loaded: the master list goes to the left panel, shown only in the
     * two-column modes, and the songs to the right one.
     */
    @Override  // CallBack
    public final void onProgress(ProgressListener2 progress) {
        // Only OM_ALBUM and OM_FOLDER show the left master panel; e.g. OM_DETAIL_ONLY_ALL hides it
        // and leaves one column of songs. New fragments are created on every call, and
        // commitAllowingStateLoss lets the commit proceed even after the activity saved its state,
        // where commit would throw.
        OutlineMode mode = SongLoader.loadOpMode(this);
        leftPanel.setVisibility(mode == OutlineMode.OM_ALBUM || mode == OutlineMode.OM_FOLDER ? View.VISIBLE : View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.frameLayoutCVPLeft, new MasterFragment())
                .replace(ViewIds.frameLayoutCVPRight, new DetailFragment())
                .commitAllowingStateLoss();
    }

    /**
     * "> " prefixes the title while playing and "|| " otherwise, e.g. a paused song "Intro" shows
     * "|| Intro"; with no current song the title reads "no song" and the description "...". Only
     * the song field is null-checked, so getCurrentSong() itself must return a holder.
     */
    public final void updateNowPlaying() {
        Song song = LoggerFactory.getCurrentSong().song;
        boolean playing = LoggerFactory.isPlaying();
        titleText.setText(new StringBuilder().append(playing ? "> " : "|| ").append(song == null ? "no song" : song.title).toString());
        descriptionText.setText(song == null ? "..." : song.description);
    }

    @Override
    public final void onDestroy() {
        // Any exception inside this block skips the remaining steps and is logged with code 47689;
        // super.onDestroy runs in every case.
        try {
            // unbind from the music service
            DispatchHolder binding = musicServiceBinding;
            if (binding != null) {
                ContextWrapper wrapper = (ContextWrapper) binding.delegate;
                WeakHashMap connections = LoggerFactory.connectionMap;
                BoundServiceConnection connection = (BoundServiceConnection) connections.remove(wrapper);
                if (connection != null) {
                    wrapper.unbindService(connection);
                    if (connections.isEmpty()) {
                        LoggerFactory.musicService = null;
                    }
                }
            }
            if (receiver1Registered) {
                unregisterReceiver(songReceiver);
                receiver1Registered = false;
            }
            if (receiver2Registered) {
                unregisterReceiver(settingsReceiver);
                receiver2Registered = false;
            }
        } catch (Exception e) {
            FileUtils.logError(this, "CVPlAc", "47689 onDestroy ", e);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResources.menu_cvplayer, menu);
        // Group dividers are enabled through MenuCompat (on API 28 and newer for framework menus).
        MenuCompat.setGroupDividerEnabled(menu, true);

        SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", MODE_PRIVATE);

        // The SearchView is the action view of the search item; it starts iconified, sends queries
        // to QueryTextListener and uses the searchable configuration of this component.
        searchItem = menu.findItem(ViewIds.menuSearchMCV);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Song or Album...");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new QueryTextListener(this));

        // The hidden-songs check box mirrors "cvplayer_show_hidden_also", which defaults to false.
        boolean showHidden = prefs.getBoolean("cvplayer_show_hidden_also", false);
        menu.findItem(ViewIds.itemMCVshowHidden).setChecked(showHidden);

        // One of the five outline items is checked to match the stored mode; a mode outside these
        // five leaves all of them unchecked.
        OutlineMode opMode = SongLoader.loadOpMode(this);
        if(opMode == OutlineMode.OM_DETAIL_ONLY_ALL) menu.findItem(ViewIds.itemMCVmasterDetail_1Col_all).setChecked(true);
        else if(opMode == OutlineMode.OM_DETAIL_ONLY_ALBUM) menu.findItem(ViewIds.itemMCVmasterDetail_1Col_album).setChecked(true);
        else if(opMode == OutlineMode.OM_DETAIL_ONLY_FOLDER) menu.findItem(ViewIds.itemMCVmasterDetail_1Col_folder).setChecked(true);
        else if(opMode == OutlineMode.OM_ALBUM) menu.findItem(ViewIds.itemMCVmasterDetail_album).setChecked(true);
        else if(opMode == OutlineMode.OM_FOLDER) menu.findItem(ViewIds.itemMCVmasterDetail_folder).setChecked(true);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens FirDecorationConfActivity and tells it this class name as its caller; a failure to
        // start it is ignored and the item still counts as handled.
        if (item.getItemId() == ViewIds.itemMCVeq) {
            try {
                Intent intent = new Intent(this, FirDecorationConfActivity.class);
                intent.putExtra("FDCA_CALLED_FROM", "com.calvirio.hifiapps.CVPlayerActivity");
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }

        if (item.getItemId() == ViewIds.itemMCVshowHidden) {
            // The new value is the inverse of the current check state; it is saved before the song
            // lists are reloaded synchronously, then the detail list is redrawn and the checkmark
            // updated.
            boolean newVisible = !item.isChecked();
            SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("cvplayer_show_hidden_also", newVisible);
            editor.apply();

            OneDrcFolder oldf = null;
            if("U_SELECT_TEST_SOUND".equals(usage)) {
                oldf = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            }
            StringBuffer log = new StringBuffer();
            SongLoader.refreshSongLists(this, null, oldf, null, log);
            // The loader's log is shown in a message box only when PluginDataManager.adsEnabled is
            // set.
            if(PluginDataManager.adsEnabled) GuiUtil.showMessageBoxOnUiThread(this, "GLO_DEBUG_VERBOSE 38564", log.toString());

            if (detailAdapter != null) detailAdapter.notifyDataSetChanged();

            item.setChecked(newVisible);
            return true;
        }

        // The five layout items act as a radio group: the chosen one is checked and mapped to its
        // OutlineMode; the final null branch cannot be reached because the outer condition admits
        // only these five ids.
        if (item.getItemId() == ViewIds.itemMCVmasterDetail_1Col_all ||
                 item.getItemId() == ViewIds.itemMCVmasterDetail_1Col_album ||
                 item.getItemId() == ViewIds.itemMCVmasterDetail_1Col_folder ||
                 item.getItemId() == ViewIds.itemMCVmasterDetail_album ||
                 item.getItemId() == ViewIds.itemMCVmasterDetail_folder) {
            item.setChecked(true);
            OutlineMode oldv;
            if(item.getItemId() == ViewIds.itemMCVmasterDetail_1Col_all) oldv = OutlineMode.OM_DETAIL_ONLY_ALL;
            else if(item.getItemId() == ViewIds.itemMCVmasterDetail_1Col_album) oldv = OutlineMode.OM_DETAIL_ONLY_ALBUM;
            else if(item.getItemId() == ViewIds.itemMCVmasterDetail_1Col_folder) oldv = OutlineMode.OM_DETAIL_ONLY_FOLDER;
            else if(item.getItemId() == ViewIds.itemMCVmasterDetail_album) oldv = OutlineMode.OM_ALBUM;
            else if(item.getItemId() == ViewIds.itemMCVmasterDetail_folder) oldv = OutlineMode.OM_FOLDER;
            else oldv = null;

            // The static mode is set before reloadFragments runs, then the value reported by
            // loadOpMode is saved under "key_vc_opmode" so later launches restore it.
            SongLoader.opMode = oldv;
            reloadFragments();
            SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("key_vc_opmode", SongLoader.loadOpMode(this).value);
            edit.apply();
            return true;
        }

        if (item.getItemId() == ViewIds.itemMCVconvLog) {
            // The dialog text joins the current and previous convolution logs with the offline and
            // main status descriptions, skipping each part that is null.
            String log = ((ConvolutionProcessor2.log != null) ? ConvolutionProcessor2.log.toString() : "") +
                    ((ConvolutionProcessor2.previousLog != null) ? ConvolutionProcessor2.previousLog.toString() : "");
            log += ((ConvolutionProcessor2.offlineStats != null) ? ConvolutionProcessor2.offlineStats.describeStatus() : "");
            log += ((ConvolutionProcessor2.mainStats != null) ? ConvolutionProcessor2.mainStats.describeStatus() : "");
            StringBuffer note = new StringBuffer(AudioUtil2.pickLocalized("<h4>Not Satisfied?</h4>", "<h4>Unzufrieden?</h4>"));
            // A "Warning" anywhere in the log adds a line pointing to it; pickLocalized chooses
            // between the English and German versions of the advice.
            if(log.indexOf("Warning") >= 0) note.append("- Check Warnings above").append("<br/>");
            note.append(AudioUtil2.pickLocalized(
                    "- The speakers should form an approximately equilateral triangle with the listening position. Otherwise, the app can only compensate to a limited extent \u2013 similar to a stability system in a car whose wheels are not properly aligned.<br/>- Before using DRC, a stable stereo image with clear localization should already be present between the speakers. If this effect is not evident even without DRC, try moving the speakers closer together.<br/>- Create a new DRC with a higher STRENGTH value.<br/>- Adjust the target curve (requires the corresponding paid add-on).<br/>",
                    "- Die Lautsprecher sollten mit dem H\u00f6rplatz ein ann\u00e4hernd gleichseitiges Dreieck bilden. Andernfalls kann die App nur begrenzt wirken \u2013 vergleichbar mit einem Stabilit\u00e4tsprogramm in einem Auto, dessen R\u00e4der nicht korrekt ausgerichtet sind.<br/>- Vor der Anwendung der DRC sollte sich bereits eine stabile Stereob\u00fchne mit klarer Ortbarkeit zwischen den Lautsprechern abzeichnen. - Falls dies nicht der Fall ist, probieren Sie, die Lautsprecher etwas n\u00e4her zusammenzur\u00fccken.<br/>- Erstellen Sie eine neue DRC mit einem h\u00f6heren Wert f\u00fcr STRENGTH.<br/>- Passen Sie die Target-Kurve an (erfordert das entsprechende kostenpflichtige Add-on).<br/>"));
            // An empty log gets a fixed message without the advice; otherwise the advice follows
            // the log inside one html element.
            if (log.isEmpty()) {
                log = "<html>Log is empty (no convolution has been performed so far).</html>";
            } else {
                log = "<html>" + log + note + "</html>";
            }
            GuiUtil.showHtmlDialog(this, log, null);
            return true;
        }

        // Any other menu id shows a short toast and is still reported as handled.
        Toast.makeText(this, "475687", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(this, true, "CVPlAc", 1, "onResume");
        // Checkpoint measured from the last reset, which may have been in onCreate or in a
        // fragment's onResume.
        timingLog += " Activity.onResume: " + (System.currentTimeMillis() - timingStart);
        timingStart = System.currentTimeMillis();

        String startSituation = getIntent().getStringExtra("CVPA_START_SITUATION");
        "FINISHED_MEAS".equals(startSituation);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.apply();
    }

    /**
     * Shows the master list in the left frame; its adapter is owned by the activity field
     * masterAdapter.
     */
    public static class MasterFragment extends Fragment {
        public RecyclerView masterList;

        /**
         * Fragments need a public no-argument constructor, and nested fragment classes must be
         * static, so the framework can recreate them.
         */
        public MasterFragment() { }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onResume() {
            super.onResume();
            CVPlayerActivity activity = ((CVPlayerActivity)getActivity());
            // Relies on onCreateView having run first in the fragment lifecycle, which stored a
            // fresh adapter on the host CVPlayerActivity.
            masterList.setAdapter(activity.masterAdapter);
            masterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        @Override
        public final void onStop() {
            super.onStop();
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Each new fragment creates its adapter here and replaces the activity's previous
            // masterAdapter; for test-sound selection the adapter receives the active DRC folder.
            View rootView = inflater.inflate(LayoutResources.fragment_cv_master, container, false);

            CVPlayerActivity parent = (CVPlayerActivity)getActivity();

            OneDrcFolder oldf = null;
            if("U_SELECT_TEST_SOUND".equals(parent.usage)) {
                oldf = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            }
            parent.masterAdapter = new SongListAdapter(parent, oldf, 1, 2);

            masterList = (RecyclerView) rootView.findViewById(ViewIds.recyclerViewCVP_master);

            return rootView;
        }
    }

    /**
     * Shows the song list in the right frame and ends the activity's loading state.
     */
    public static class DetailFragment extends Fragment {
        public RecyclerView detailList;

        public DetailFragment() {
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onResume() {
            super.onResume();
            CVPlayerActivity activity = (CVPlayerActivity)getActivity();
            detailList.setAdapter(activity.detailAdapter);
            detailList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Last timing checkpoint; hiding waitLayout here keeps the wait indicator visible
            // until the song list has been resumed.
            long elapsed = System.currentTimeMillis() - timingStart;
            timingLog += "DetailFragment: " + elapsed;
            timingStart = System.currentTimeMillis();
            activity.waitLayout.setVisibility(View.GONE);
        }

        @Override
        public final void onStop() {
            super.onStop();
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(LayoutResources.fragment_cv_detail, container, false);
            detailList = (RecyclerView) rootView.findViewById(ViewIds.recyclerViewCVT_detail);

            CVPlayerActivity activity = (CVPlayerActivity)getActivity();
            // For test-sound selection the adapter gets the active DRC folder and mode 3,
            // otherwise no folder and mode 2; the empty-text view is handed to it as headerText.
            boolean forDrcMeas = "U_SELECT_TEST_SOUND".equals(activity.usage);
            OneDrcFolder oldf = forDrcMeas ? PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex] : null;
            int mode = forDrcMeas ? 3 : 2;
            activity.detailAdapter = new SongListAdapter(activity, oldf, 2, mode);
            activity.detailAdapter.headerText = (TextView) rootView.findViewById(IdRes.textViewCVT_empty);

            return rootView;
        }
    }
}
