/*
 * Hosts the app's start screen as a tabbed ViewPager2 and routes menu clicks to the other
 * activities according to the AppMode taken from SetupPreferenceActivity.getBuildConfig().
 * onCreate builds the pager and tabs and then checks permissions; missing ones are collected into
 * the static pendingPermissionRequests, which onRequestPermissionsResult later reads to explain
 * any that were denied. Each accepted menu click stores page index 1 through storeShownFrame, and
 * onResume reads that preference back to pick the page to show. The log-export button opens a
 * folder picker with request code 442, and onActivityResult copies the app directory's contents
 * into the chosen tree. WelcomeFragment and MainMenuFragment set their texts, listeners and button
 * visibility in onResume, from the same AppMode.
 */
package com.calvirio.hifiapps;
import com.calvirio.ra_meter.R;
import androidx.core.content.ContextCompat;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.fragment.app.Fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.Vector;

import unnamed.AppMode;
import unnamed.GuiUtil;
import unnamed.OneDrcFolder;
import unnamed.FileUtils;
import unnamed.LayoutResources;
import unnamed.BaseActivity;
import unnamed.IntSetting;
import unnamed.ActionClickListener2;
import unnamed.ClickAdapter;
import unnamed.TypedHolder2;
import unnamed.AudioUtil2;
import unnamed.SafDocument;
import unnamed.PluginDataManager;
import unnamed.IdRes;
import unnamed.ViewIds;
import unnamed.ConvolverHolder;
import unnamed.StringResourceIds;
import unnamed.PermissionRequest;
import unnamed.ClickActionHandler;

public class MainActivity extends BaseActivity {
    /**
     * Assigned only in onCreate and only on first launch, so it stays null on every other start.
     */
    public FirebaseAnalytics analytics;
    /**
     * Raw Vector of PermissionRequest. It is static, so its contents outlive activity recreation;
     * requestMissingPermissions refills it and onRequestPermissionsResult matches the grant
     * results against it.
     */
    public static final Vector pendingPermissionRequests = new Vector<>();

    public ViewPager2 viewPager;
    public PageTitlesAdapter pagerAdapter;
    /**
     * Time of the last accepted menu click, used for the 2 s debounce. Starting at 0 means the
     * first click is always accepted.
     */
    public long lastClickTime = 0;
    /**
     * Overlay made visible just before RealtimeActivity is launched and hidden again in onResume.
     */
    public LinearLayout waitLayout;

    /**
     * Persists the pager page to reopen, stored as a string, which is the form onResume parses.
     * For example, 1 is stored as "1".
     */
    public static void storeShownFrame(Context activity, int i) {
        SharedPreferences mPrefs = activity.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString("show_frame_in_mainactivity", i +"");
        ed.apply();
    }

    /**
     * Rebuilds the pending list from up to three checks that depend on the mode and the SDK level,
     * and joins their explanations into one popup. It returns true only when something is missing
     * and the popup was shown; onCreate uses false to decide whether to show its own ra_meter
     * dialog, so the two dialogs never stack.
     */
    public final boolean requestMissingPermissions(MainActivity activity) {
        pendingPermissionRequests.clear();
        boolean is_player = EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data);
        boolean is_ra_meter = EnumSet.of(AppMode.ra_meter).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data);
        // API level 33 is Android 13, where READ_MEDIA_AUDIO takes over from READ_EXTERNAL_STORAGE
        // for audio files.
        boolean is_android13plus = Build.VERSION.SDK_INT >= 33;
        TypedHolder2 appModeHolder_pr = SetupPreferenceActivity.getBuildConfig();
        Object appMode_pr = SetupPreferenceActivity.getBuildConfig().data;
        String permissionsPopupText = "";
        // Storage read permission is requested only by the player and only below API 33; from 33
        // on, the media check further down covers it.
        if (is_player && !is_android13plus && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String message = AudioUtil2.pickLocalized("The player requires memory access to read song lists.", "Der Player benötigt Erlaubnis zum Lesen von Songlisten.");
            PermissionRequest pr = new PermissionRequest(message, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            pendingPermissionRequests.add(pr);
        }
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // cv_player and all_test get the room-optimization wording; every other mode gets the
            // plain measurement wording.
            String message = EnumSet.of(AppMode.cv_player, AppMode.all_test).contains((AppMode) appModeHolder_pr.data) ?
                    AudioUtil2.pickLocalized("The app measures the acoustic properties of the room to optimize the sound. To do this, it needs access to the microphone.",
                            "Die App misst die akustischen Eigenschaften des Raumes um den Klang zu optimieren. Dazu benötigt sie Zugriff auf das Mikrofon.") :
                    AudioUtil2.pickLocalized("Permission to record audio is needed to use the microphone. Otherwise no audio measurement can be performed.",
                            "Die App benötigt den Zugriff auf das Mikrofon. Andernfalls kann keine Messung durchgeführt werden.");
            PermissionRequest pr = new PermissionRequest(message, android.Manifest.permission.RECORD_AUDIO);
            pendingPermissionRequests.add(pr);
        }
        // The media-audio check runs only on API 33+ and only for these three modes.
        if (is_android13plus && EnumSet.of(AppMode.cv_player, AppMode.ra_meter, AppMode.all_test).contains((AppMode) appModeHolder_pr.data)) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // In ra_meter mode both language variants get an extra clause about test playback
                // after room correction.
                String message = AudioUtil2.pickLocalized("The app requires access to media (sound files, EP covers)" + (is_ra_meter ? " to play tracks after a digital room correction as a test." : ""),
                        "Die App benötigt den Zugriff auf Medien (Sound-Dateien, EP Covers)" + (is_ra_meter ? ", um Titel nach einer digitalen Raumkorrektur testweise abzuspielen." : ""));
                PermissionRequest pr = new PermissionRequest(message, android.Manifest.permission.READ_MEDIA_AUDIO);
                pendingPermissionRequests.add(pr);
            }
        }
        // Each message is followed by a blank line. For example, two missing permissions give
        // "A\r\n\r\nB\r\n\r\n".
        for (int i = 0; i < pendingPermissionRequests.size(); i++ )
            permissionsPopupText += ((PermissionRequest) pendingPermissionRequests.get(i)).message + "\r\n\r\n";

        if (!pendingPermissionRequests.isEmpty()) {
            // In ra_meter mode the ra_meter2025_dlg text is appended here, because onCreate skips
            // its separate dialog whenever this popup is shown.
            GuiUtil.showOkMessageBox(activity, "", is_ra_meter ?
                    permissionsPopupText + "\n\n" + getString(StringResourceIds.ra_meter2025_dlg) : permissionsPopupText,
                    new ConvolverHolder(this));
            return true;
        }
        return false;
    }

    /**
     * @brief The result from the request to open a directory.
     *
     * @param requestCode This rqeuest code.
     * @param resultCode The result of the request. OK if OK.
     * @param resultData If the result was OK resultData contains the reference to the root direcotry.
     *                   Otherwise it doesn't.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Must equal the request code passed to startActivityForResult in onButtonExpertXXXClick.
        // Both are separate local constants, so changing one means changing the other.
        final int REQUEST_EXPORT_ALL = 442;
        // Acts only on a successful export-folder pick that carries a URI; cancellations and other
        // request codes fall through.
        if (requestCode == REQUEST_EXPORT_ALL && resultCode == RESULT_OK && resultData != null && resultData.getData() != null) {
            try {
                // Turns the picked tree URI into a document URI for the tree's own root, which
                // SafDocument.fromTreeUri then wraps.
                String docId = DocumentsContract.getTreeDocumentId(resultData.getData());
                Uri uri = DocumentsContract.buildDocumentUriUsingTree(resultData.getData(), docId);
                SafDocument rootDoc = SafDocument.fromTreeUri(this, uri);
                ContentResolver resolver = getContentResolver();

                // Reuses an existing HifiApps_ROOT folder inside the picked tree and creates one
                // only when none is found.
                SafDocument hifiDirectory = rootDoc.findFile("HifiApps_ROOT"); // check if dir is inside
                SafDocument hifiDirDoc = hifiDirectory != null ? hifiDirectory : rootDoc.createDirectory("HifiApps_ROOT");
                // Both null means the folder neither existed nor could be created. The user is
                // told and nothing is copied.
                if (hifiDirectory == null && hifiDirDoc == null) { // not existing and not created
                    GuiUtil.showMessageBoxOnUiThread(this,"Error", "HifiApps_ROOT" + AudioUtil2.pickLocalized(" could not be created. No action taken"
                            , " - Verzeichnis konnt nicht angelegt werden. Es wurde nichts exportiert."));
                    return;
                }

                // If the app directory is missing or is not a directory, the method returns
                // without any message.
                File root = FileUtils.getAppDir(this);
                if (!root.exists() || !root.isDirectory())
                    return;
                File[] rootFiles = root.listFiles();

                // Top-level entries fall into three cases. The appDirName folder is copied, files
                // only, into a same-named subfolder. The measurements folder is split into
                // m_logsweeps and m_root. Loose files go straight into HifiApps_ROOT. Any other
                // directory is not exported.
                for (File protoDirE : rootFiles) {

                    if (protoDirE.isDirectory() && protoDirE.getName().equals(SettingKeys.appDirName)) {
                        SafDocument hifiDirDoc2 = hifiDirDoc.createDirectory(protoDirE.getName());
                        if (hifiDirDoc2 != null) {
                            for (File protoFileE : protoDirE.listFiles()) {
                                if (protoFileE.isFile()) {
                                    // The last argument is a tag naming the call site, so log
                                    // entries show which of the four copy paths was involved.
                                    FileUtils.copyFileToUri(resolver, protoFileE, hifiDirDoc2.getUri(), protoFileE.getName(), MainActivity.this, "finishExportIntent.1");
                                }
                            }
                        }
                    } else if (protoDirE.isDirectory() && protoDirE.getName().equals("measurements")) {
                        // Only the files directly inside measurements/logsweeps are copied; the
                        // subfolder is skipped when it does not exist or m_logsweeps could not be
                        // created.
                        SafDocument m_logsweeps = hifiDirDoc.createDirectory("m_logsweeps");
                        File logsweeps = new File(protoDirE, "logsweeps");
                        if (logsweeps.exists() && m_logsweeps != null) {
                            for (File protoFileE : logsweeps.listFiles()) {
                                if (protoFileE.isFile()) {
                                    FileUtils.copyFileToUri(resolver, protoFileE, m_logsweeps.getUri(), protoFileE.getName(), MainActivity.this, "finishExportIntent.2");
                                }
                            }
                        }
                        // Receives only the plain files directly inside measurements. Subfolders
                        // other than logsweeps are not exported.
                        SafDocument m_root = hifiDirDoc.createDirectory("m_root");
                        for (File protoFileE : protoDirE.listFiles()) {
                            if (protoFileE.isFile()) {
                                FileUtils.copyFileToUri(resolver, protoFileE, m_root.getUri(), protoFileE.getName(), MainActivity.this, "finishExportIntent.3");
                            }
                        }
                    } else if (protoDirE.isFile()) {
                        FileUtils.copyFileToUri(resolver, protoDirE, hifiDirDoc.uri, protoDirE.getName(), MainActivity.this, "finishExportIntent.4");
                    }

                }

            } catch (Exception e) {
                // An exception ends the export at that point and is logged together with the
                // result intent.
                FileUtils.logError(MainActivity.this,"MainAct", "42365 finishExportIntent " + resultData, e);
            }
        }
    }

    /**
     * One handler serves each menu button and its caption view. The view id picks the target
     * activity, and most targets are additionally gated by AppMode. When nothing matches, intent
     * stays null and nothing starts, but storeShownFrame still runs.
     */
    public void onButtonExpertXXXClick(View view) {
        try {
            long clickTime = System.currentTimeMillis();
            // Because lastClickTime is updated only on accepted clicks, the window counts from the
            // last accepted click. For example, clicks at 0 ms and 1500 ms are handled as: the
            // first accepted, the second ignored. A click at 2100 ms is accepted.
            if (clickTime - lastClickTime < 2000) // ignore clicks within 2 s of the last accepted one
                return;
            lastClickTime = clickTime;

            Intent intent = null;
            // Read once so that every branch below tests the same mode.
            AppMode appMode_oec = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
            if (view.getId() == ViewIds.buttonExpertSetup || view.getId() == IdRes.textViewExpertSetup) {
                intent = new Intent(this, SetupPreferenceActivity.class);
            } else if (view.getId() == ViewIds.buttonExpertGuidedM || view.getId() == IdRes.textViewExpertGuidedM || view.getId() == ViewIds.buttonExpertGuidedM2) {
                intent = new Intent(this, GuidedMeasurementActivity.class);
            } else if (view.getId() == ViewIds.buttonExpertProgrTG || view.getId() == IdRes.textViewExpertProgrTG) {
                // The same modes that show the listening-test button.
                if (EnumSet.of(AppMode.sw_listeningtest, AppMode.lt_delay, AppMode.lt_trainer, AppMode.ch_tester, AppMode.all_test).contains(appMode_oec)) {
                    intent = new Intent(this, DelayLTActivity.class);
                    // NO_HISTORY drops DelayLTActivity from the back stack once the user leaves
                    // it, and EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
                    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
                    intent.addFlags(flags);
                }
            } else if (view.getId() == ViewIds.buttonExpertFilterCreation || view.getId() == IdRes.textViewExpertFilterCreation) {
                if (EnumSet.of(AppMode.cv_player, AppMode.ra_meter, AppMode.all_test).contains(appMode_oec))
                    intent = new Intent(this, FirDrcManagerActivity.class);
            } else if (view.getId() == ViewIds.buttonExpertCVPlayer || view.getId() == IdRes.textViewExperCVPlayer) {
                if (EnumSet.of(AppMode.cv_player, AppMode.ra_meter, AppMode.all_test).contains(appMode_oec)) {
                    // Records the click time in CVPlayerActivity.timingStart immediately before
                    // the launch.
                    CVPlayerActivity.timingStart = System.currentTimeMillis();
                    intent = new Intent(this, CVPlayerActivity.class);
                }
            } else if (view.getId() == ViewIds.buttonExpertAnalyzerOsci || view.getId() == IdRes.textViewExpertAnalyzerOsci || view.getId() == ViewIds.buttonExpertAnalyzerOsci1 || view.getId() == ViewIds.buttonExpertAnalyzerOsci2 || view.getId() == ViewIds.buttonExpertAnalyzerOsci3 || view.getId() == ViewIds.buttonExpertAnalyzerOsci4) {
                if (EnumSet.of(AppMode.fg_o_scope, AppMode.car_setup, AppMode.all_test).contains(appMode_oec)) {
                    // Stays visible until this activity's onResume hides it again after returning.
                    waitLayout.setVisibility(View.VISIBLE);
                    IntSetting[] realtimeSettings = RealtimeActivity.widthFrames01;
                    intent = new Intent(this, RealtimeActivity.class);
                    // Passes the clicked view id as a decimal string, so RealtimeActivity can tell
                    // which of the analyzer buttons started it.
                    intent.putExtra("SHOW_VIEW", "" + view.getId());
                }
            } else if ((view.getId() == ViewIds.buttonExpertResult || view.getId() == IdRes.textViewExpertResult || view.getId() == ViewIds.buttonExpertResult2) &&
                    EnumSet.of(AppMode.sp_setup, AppMode.sw_setup, AppMode.ra_meter, AppMode.car_setup, AppMode.all_test).contains(appMode_oec)) {
                intent = new Intent(this, ResponseActivity.class);
            } else if ((view.getId() == ViewIds.buttonExpertNoteBook || view.getId() == IdRes.textViewExpertNoteBook) && EnumSet.of(AppMode.all_test).contains(appMode_oec)) {
                Class<?> quicksettingClass = Class.forName("TODO");
                intent = new Intent(this, quicksettingClass);
            } else if (view.getId() == ViewIds.buttonExpertShop || view.getId() == IdRes.textViewExpertShop) {
                intent = new Intent(this, BillingActivity2023.class);
            } else if ((view.getId() == ViewIds.buttonExpertLogExport || view.getId() == IdRes.textViewExpertLogExport) && (SetupPreferenceActivity.logExportEnabled || appMode_oec == AppMode.all_test)) {
                // Lets the user pick a target folder; the export itself runs in onActivityResult.
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                intent.addFlags(flags);

                final int REQUEST_EXPORT_ALL = 442;
                startActivityForResult(intent, REQUEST_EXPORT_ALL);
                // Nulled so the generic startActivity below does not launch the picker intent a
                // second time.
                intent = null; // already started for a result
            }

            // Makes the next onResume reopen pager page 1 instead of page 0; this happens for
            // every accepted click.
            storeShownFrame(this, 1);

            if (intent != null) {
                {
                    startActivity(intent);
                    // Only launched intents are logged; the picker started above is not.
                    FileUtils.logSetting(this, true, "MainAct", 1, "onButtonExpertXXXClick " + intent);
                }
            }
        } catch (Exception e) {
            FileUtils.logError(this, "MainAct", "34636 ", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // The layout has to be set first, because every findViewById below depends on it.
            setContentView(LayoutResources.activity_main_viewpager);
            // The analytics event, with fixed item id, name and content type values, is logged
            // only on the first launch.
            if (SetupPreferenceActivity.isFirstLaunch) {
                analytics = FirebaseAnalytics.getInstance(this);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "com.calvirio.ra_meter");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "2.27");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
            TypedHolder2 appModeHolder_ohpc1 = SetupPreferenceActivity.getBuildConfig();
            AppMode cvPlayerSpinnerPosition = (AppMode) appModeHolder_ohpc1.data;
            // Only these four modes open the apsManager connection.
            boolean is_delay_measurement_mode = EnumSet.of(AppMode.lt_delay, AppMode.ra_meter, AppMode.cv_player, AppMode.car_setup).contains(cvPlayerSpinnerPosition);
            if (is_delay_measurement_mode) {
                ApplicationHifiApps.apsManager.startConnection(this);
            }
            waitLayout = findViewById(ViewIds.linearLayout_Wait_amain);

            pagerAdapter = new PageTitlesAdapter(getSupportFragmentManager(), getLifecycle());
            viewPager = findViewById(ViewIds.viewpager2_amain);
            viewPager.setAdapter(pagerAdapter);
            TabLayout tabs = findViewById(IdRes.tabsResp_mainvp);
            // Reflection on private fields of ViewPager2 and RecyclerView. Any failure is
            // swallowed, and the pager then keeps its default touch slop.
            try {
                // triples the touch slop of the pager's internal RecyclerView
                Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
                recyclerViewField.setAccessible(true);
                RecyclerView rv = (RecyclerView) recyclerViewField.get(viewPager);
                Field p0Field = RecyclerView.class.getDeclaredField("mTouchSlop");
                p0Field.setAccessible(true);
                // Tripling the slop means a horizontal drag must travel three times as far before
                // paging starts. For example, 24 px becomes 72 px.
                p0Field.set(rv, (int) p0Field.get(rv) * 3);
            } catch (Exception e) {
            }
            // Connects the tab strip to the pager. The tab configuration comes from a ClickAdapter
            // built with 29 and this activity.
            new TabLayoutMediator(tabs, viewPager,
                    new ClickAdapter(29, this)).attach();

            // Only ra_meter mode gets the ra_meter2025 dialog here.
            boolean showLocationDialog = (AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.ra_meter;
            // When the permission popup is shown, the don't-show-again dialog is skipped; in
            // ra_meter mode its text was already appended to that popup.
            if (!requestMissingPermissions(this)) {
                if (showLocationDialog)
                    GuiUtil.showDontShowAgainDialog(this, "", getString(StringResourceIds.ra_meter2025_dlg), "key_ra_meter2025_dlg");
            }

            // A fixed debug notice is shown whenever PluginDataManager.adsEnabled is set.
            if (PluginDataManager.adsEnabled) {
                GuiUtil.showMessageBoxOnUiThread(this, "GLO_DEBUG_VERBOSE is on", "editTextCalCurve cmd debug off zum Abschalten");
            }
        } catch (Exception e) {
            FileUtils.logError(this, "MainAct", "42965 onCreate ", e);
            finish();
        }
    }

    // Shows the explanations of all pending permissions that were not granted.
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Collects the explanations of the pending requests that were not granted in this result.
        String message = "";
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);

        try {
            // A pending request counts as granted if any result pair names its permission with
            // PERMISSION_GRANTED. For example, with RECORD_AUDIO and READ_MEDIA_AUDIO pending and
            // only RECORD_AUDIO granted, only the media text is collected. An empty result array,
            // as Android delivers when the request is interrupted, makes every pending message
            // reappear.
            for (int i = 0; i < pendingPermissionRequests.size(); i++) {
                boolean granted = false;
                for (int j = 0; j < grantResults.length; j++)
                    granted |= permissions[j].equals(((PermissionRequest) pendingPermissionRequests.get(i)).permission) && grantResults[j] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    continue;
                } else
                    message += ((PermissionRequest) pendingPermissionRequests.get(i)).message + "\r\n\r\n";
            }

            // The follow-up popup uses the same ConvolverHolder callback as the original popup,
            // and appears only if something was denied.
            if (!message.isEmpty()) {
                GuiUtil.showOkMessageBox(this, "", message, new ConvolverHolder(this));
            }
        } catch (Exception e) {
            FileUtils.logError(this,"MainAct", "33678 ", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(this, true, "MainAct", 1, "onResume");
        // Defaults to page 0. A missing preference yields "", which makes parseInt throw; the
        // exception is caught and the default stays.
        int startViewToBeShown = 0;
        SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
        String sa = prefs.getString("show_frame_in_mainactivity", "");
        try {
            startViewToBeShown = Integer.parseInt(sa);
        } catch (Exception e) {
        }
        // Jumps without smooth-scroll animation, so the restored page appears directly.
        viewPager.setCurrentItem(startViewToBeShown, false);
        // Clears the overlay that onButtonExpertXXXClick shows before launching RealtimeActivity.
        waitLayout.setVisibility(View.GONE);
    }

    /**
     * Welcome page of the pager. The layout is inflated once with a dark background, while its
     * listeners and texts are refreshed on every resume to match the AppMode.
     */
    public static class WelcomeFragment extends Fragment {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(LayoutResources.fragment_main_welcome, container, false);
            GuiUtil.applyDarkBackground(getContext(), rootView);
            return rootView;
        }

        @Override
        public final void onResume() {
            super.onResume();
            FileUtils.logSetting(getContext(), true, "WelcomeFragment", 1, "onResume");
            // Assumes the host is MainActivity; the cast fails in any other activity.
            MainActivity activity = (MainActivity) getActivity();
            View view = getView();
            Button b = view.findViewById(ViewIds.buttonDone_mainwc);
            TypedHolder2 appModeHolder_od = SetupPreferenceActivity.getBuildConfig();
            b.setOnClickListener(new ActionClickListener2(this, appModeHolder_od, activity, 5));
            Button web_button = view.findViewById(IdRes.button_mainWeb);
            // Only sp_setup replaces the web button's caption, with the video-tutorial text.
            if (EnumSet.of(AppMode.sp_setup).contains((AppMode) appModeHolder_od.data))
                web_button.setText(StringResourceIds.youtube_tutorial_web);
            web_button.setOnClickListener(new ClickActionHandler(this, 10, appModeHolder_od));

            appModeHolder_od = SetupPreferenceActivity.getBuildConfig();
            TextView rt = view.findViewById(ViewIds.textView_mainwcBeta);
            // The beta notice is hidden in every mode.
            rt.setVisibility(View.GONE);

            ImageView mImageView = view.findViewById(ViewIds.ImageView_mainwTop);
            TextView text1 = view.findViewById(ViewIds.textView_mainwc1);
            TextView text1_car = view.findViewById(ViewIds.textView_mainwcCar);
            TextView text2 = view.findViewById(ViewIds.textView_mainwc2);
            // The second text line shows only for cv_player.
            if (EnumSet.of(AppMode.cv_player).contains((AppMode) appModeHolder_od.data))
                text2.setVisibility(View.VISIBLE);
            else
                text2.setVisibility(View.GONE);

            // The first matching branch wins. all_test is caught here and gets please_connect,
            // while ra_meter keeps the layout's default texts.
            if (EnumSet.of(AppMode.sp_setup, AppMode.all_test).contains((AppMode) appModeHolder_od.data))
                text1.setText(StringResourceIds.please_connect);
            else if (EnumSet.of(AppMode.ra_meter).contains((AppMode) appModeHolder_od.data)) {
            } else if (EnumSet.of(AppMode.car_setup).contains((AppMode) appModeHolder_od.data)) {
                text1_car.setVisibility(View.VISIBLE);
            } else if (EnumSet.of(AppMode.lt_delay, AppMode.all_test).contains((AppMode) appModeHolder_od.data)) {
                // lt_delay swaps the header image and relabels the done button as a listening-test
                // measurement.
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_delay, activity.getApplicationContext().getTheme()));
                text1.setText(StringResourceIds.phase_delay_welcome);
                b.setText(StringResourceIds.measurement_lt);
            } else if (EnumSet.of(AppMode.cv_player).contains((AppMode) appModeHolder_od.data))
                b.setText(StringResourceIds.start_measurement);
        }
    }

    /**
     * Menu page of the pager. On each resume it shows, hides and relabels the expert buttons
     * according to the AppMode, and those buttons lead to onButtonExpertXXXClick.
     */
    public static class MainMenuFragment extends Fragment {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(LayoutResources.fragment_main_knowing, container, false);
            GuiUtil.applyDarkBackground(getContext(), rootView);
            return rootView;
        }

        @Override
        public final void onResume() {
            super.onResume();
            FileUtils.logSetting(getContext(), true, "MainMenuFrag", 1, "onResume");
            // Locks on the fragment instance for the whole visibility update.
            synchronized (this) {
                final MainActivity mainAct = (MainActivity) getActivity();
                TypedHolder2 appModeHolder_oec = SetupPreferenceActivity.getBuildConfig();
                View view = getView();
                // car_setup and all_test show the car-setup panel. Its four analyzer buttons take
                // their captions from RealtimeActivity.getButtonCaption with indices 0 to 3.
                boolean isPluginSetupMode = EnumSet.of(AppMode.car_setup, AppMode.all_test).contains((AppMode) appModeHolder_oec.data);
                if (isPluginSetupMode) {
                    ConstraintLayout sv_car_setup = view.findViewById(ViewIds.constraintLayoutFKnowCarSetup);
                    sv_car_setup.setVisibility(View.VISIBLE);
                    Button[] carSetupButtons = new Button[]{view.findViewById(ViewIds.buttonExpertAnalyzerOsci1),
                            view.findViewById(ViewIds.buttonExpertAnalyzerOsci2),
                            view.findViewById(ViewIds.buttonExpertAnalyzerOsci3),
                            view.findViewById(ViewIds.buttonExpertAnalyzerOsci4)
                    };
                    for (int index = 0; index < 4; index++) {
                        String text = RealtimeActivity.getButtonCaption(getContext(), index);
                        carSetupButtons[index].setText(text);
                    }
                }
                int vis_tmp = View.VISIBLE;
                // The setup entry is visible in every mode.
                view.findViewById(ViewIds.buttonExpertSetup).setVisibility(vis_tmp);
                view.findViewById(IdRes.textViewExpertSetup).setVisibility(vis_tmp);
                Button gm_button = view.findViewById(ViewIds.buttonExpertGuidedM);
                TextView gm_text = view.findViewById(IdRes.textViewExpertGuidedM);
                gm_button.setVisibility(EnumSet.of(AppMode.sp_setup, AppMode.sw_setup, AppMode.rr_finder, AppMode.ra_meter, AppMode.lt_delay,
                        AppMode.cv_player, AppMode.all_test).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                // Each caption view mirrors the visibility of its button, so a hidden button never
                // leaves a stray label.
                gm_text.setVisibility(gm_button.getVisibility());
                // Picks the guided-measurement caption by mode. Modes not listed, such as
                // rr_finder and all_test, get delay_measurement.
                gm_text.setText((AppMode) appModeHolder_oec.data == AppMode.sp_setup ? StringResourceIds.start_measurements_lt :
                        (AppMode) appModeHolder_oec.data == AppMode.sw_setup ? StringResourceIds.start_measurements_lt :
                                (AppMode) appModeHolder_oec.data == AppMode.lt_delay ? StringResourceIds.delay_measurement :
                                        (AppMode) appModeHolder_oec.data == AppMode.ra_meter ? StringResourceIds.ra_meter_measurement :
                                                (AppMode) appModeHolder_oec.data == AppMode.cv_player ? StringResourceIds.start_measurement :
                                                        StringResourceIds.delay_measurement
                );
                Button u1s1Button = view.findViewById(ViewIds.buttonExpertFilterCreation);
                TextView u1s1Text = view.findViewById(IdRes.textViewExpertFilterCreation);
                // The filter-creation entry needs a matching mode and at least one file found in
                // either measurements listing. For example, 0 + 0 found files hides it.
                boolean FilterButtonVisible = EnumSet.of(AppMode.cv_player, AppMode.ra_meter, AppMode.all_test).contains((AppMode) appModeHolder_oec.data);
                if (FilterButtonVisible) {
                    Vector filesInHifiApps = FileUtils.listSortedFiles(mainAct, "measurements", 2, 1);
                    Vector filesInHifiApps2 = FileUtils.listSortedFiles(mainAct, "measurements" + File.separator + OneDrcFolder.dirName, 1, 1);
                    u1s1Button.setVisibility(filesInHifiApps.size() + filesInHifiApps2.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    u1s1Button.setVisibility(View.GONE);
                }
                u1s1Text.setVisibility(u1s1Button.getVisibility());

                Button cv_player_button = view.findViewById(ViewIds.buttonExpertCVPlayer);
                TextView cv_player_button_text = view.findViewById(IdRes.textViewExperCVPlayer);
                cv_player_button.setVisibility(EnumSet.of(AppMode.cv_player, AppMode.ra_meter, AppMode.all_test).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                cv_player_button_text.setVisibility(cv_player_button.getVisibility());

                Button lt_button = view.findViewById(ViewIds.buttonExpertProgrTG);
                TextView lt_text = view.findViewById(IdRes.textViewExpertProgrTG);
                // Uses the same mode set that the click handler requires before starting
                // DelayLTActivity.
                lt_button.setVisibility(EnumSet.of(AppMode.sw_listeningtest, AppMode.lt_delay, AppMode.lt_trainer, AppMode.ch_tester, AppMode.all_test).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                lt_text.setVisibility(lt_button.getVisibility());
                lt_button.setText((AppMode) appModeHolder_oec.data == AppMode.sw_listeningtest ? StringResourceIds.listening_test :
                        (AppMode) appModeHolder_oec.data == AppMode.lt_delay ? StringResourceIds.listening_test :
                                (AppMode) appModeHolder_oec.data == AppMode.lt_trainer ? StringResourceIds.listening_test :
                                        StringResourceIds.listening_test
                );
                lt_text.setText((AppMode) appModeHolder_oec.data == AppMode.sw_listeningtest ? StringResourceIds.delay_listening_test :
                        (AppMode) appModeHolder_oec.data == AppMode.lt_delay ? StringResourceIds.delay_listening_test :
                                (AppMode) appModeHolder_oec.data == AppMode.lt_trainer ? StringResourceIds.delay_listening_test :
                                        StringResourceIds.delay_listening_test
                );

                Button oScopeButton = view.findViewById(ViewIds.buttonExpertAnalyzerOsci);
                TextView oScopeText = view.findViewById(IdRes.textViewExpertAnalyzerOsci);

                // The main analyzer entry appears only for fg_o_scope and all_test; car_setup
                // reaches the analyzer through its four panel buttons instead.
                oScopeButton.setVisibility(EnumSet.of(AppMode.fg_o_scope, AppMode.all_test).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                oScopeText.setVisibility(oScopeButton.getVisibility());
                oScopeText.setText((AppMode) appModeHolder_oec.data == AppMode.fg_o_scope ? StringResourceIds.spa_osc : StringResourceIds.spa_osc);

                Button rb_button = view.findViewById(ViewIds.buttonExpertResult);
                rb_button.setVisibility(EnumSet.of(AppMode.sp_setup, AppMode.sw_setup,
                        AppMode.ra_meter, AppMode.all_test).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                TextView rb_text = view.findViewById(IdRes.textViewExpertResult);
                // ra_meter gets the measurement-results caption; every other mode gets
                // ratings_suggestions.
                rb_text.setText((AppMode) appModeHolder_oec.data == AppMode.sw_listeningtest ? StringResourceIds.ratings_suggestions :
                        (AppMode) appModeHolder_oec.data == AppMode.lt_delay ? StringResourceIds.ratings_suggestions :
                                (AppMode) appModeHolder_oec.data == AppMode.lt_trainer ? StringResourceIds.ratings_suggestions :
                                        (AppMode) appModeHolder_oec.data == AppMode.ra_meter ? StringResourceIds.measurement_results_text :
                                        StringResourceIds.ratings_suggestions);
                rb_text.setVisibility(rb_button.getVisibility());

                Button nb_button = view.findViewById(ViewIds.buttonExpertNoteBook);
                // The notebook entry is visible only in all_test.
                nb_button.setVisibility(EnumSet.of(AppMode.all_test).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                TextView nb_text = view.findViewById(IdRes.textViewExpertNoteBook);
                nb_text.setVisibility(nb_button.getVisibility());

                Button shop_button = view.findViewById(ViewIds.buttonExpertShop);
                shop_button.setVisibility(EnumSet.of(AppMode.sp_setup, AppMode.sw_setup,
                        AppMode.ra_meter, AppMode.all_test, AppMode.car_setup,
                        AppMode.cv_player).contains((AppMode) appModeHolder_oec.data) ? View.VISIBLE : View.GONE);
                TextView shop_text = view.findViewById(IdRes.textViewExpertShop);
                shop_text.setVisibility(shop_button.getVisibility());

                Button log_exp_button = view.findViewById(ViewIds.buttonExpertLogExport);
                // Uses the same condition that the click handler checks before opening the folder
                // picker.
                log_exp_button.setVisibility((SetupPreferenceActivity.logExportEnabled || EnumSet.of(AppMode.all_test).contains((AppMode) appModeHolder_oec.data)) ? View.VISIBLE : View.GONE);
                TextView log_exp_text = view.findViewById(IdRes.textViewExpertLogExport);
                log_exp_text.setVisibility(log_exp_button.getVisibility());
            }
        }
    }
}
