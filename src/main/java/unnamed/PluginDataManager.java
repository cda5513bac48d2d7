/*
 * Scans app storage for DRC folders and measurements, deletes incomplete measurement folders, and
 * handles consent and banner ads. getDrcFolders2 puts the imported and no-convolution folders
 * first, then appends the DRC_ folders of each LIST_ measurement directory, and requests a default
 * DRC where a list has none. getMeasurements collects complete measurements from the same LIST_
 * directories and can reuse matching entries of recordings. startConnection acts on the consent
 * status, prepareAdViews2 builds bannerView, and addBannerAdToActivity2 attaches that banner to an
 * activity's mainLayout; all three log timestamped lines to the shared debugLog.
 */
package unnamed;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.calvirio.hifiapps.MainActivity;
import com.calvirio.hifiapps.SettingKeys;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PluginDataManager {

    public static String lastMessage;
    public static boolean adsEnabled;
    /** Input channels of the selected microphone setup: 2 for a stereo pair, else 1. */
    public static int channelCount = 1;
    /**
     * Lets the settings readers run without a Context (off-device tools): they then return their
     * defaults.
     */
    public static boolean useDefaults;
    /** The last generated report, shown by the results screen. */
    public String htmlText;

    /**
     * Refresher state, 1 at start; refreshAaList starts a refresher thread only while this is
     * neither 2 nor 3, and sets it to 2 first.
     */
    public int refreshState = 1;
    /**
     * Known Measurement objects; when asked to, getMeasurements returns the entry with the same
     * dirName in place of a freshly built one.
     */
    public final ArrayList recordings = new ArrayList();
    public final Hashtable recordingsByName = new Hashtable();
    public static int retryCount = 0;
    /**
     * License checker that the constructor builds with empty insertion-ordered maps;
     * addBannerAdToActivity2 asks it whether any listed plugin is owned.
     */
    public final PluginLicenseChecker prefsHolder;
    /**
     * Latest list refresher; refreshAaList updates it on every call before deciding whether to
     * start a new one.
     */
    public AaListRefresher refresher;
    public Context appContext;
    public static final OneDrcFolder[] drcFolders = new OneDrcFolder[2];
    public String lastFolder;
    public AdView bannerView;
    public static boolean adsEnabled2020;
    /**
     * Shared by all instances and only appended to here: each ad and consent step adds a line
     * stamped with timeFormat.
     */
    public static final StringBuffer debugLog = new StringBuffer();
    /**
     * The measurements of a DRC just generated (their directory names joined with "*"), set before the
     * results screen opens on it (TaskDispatcher kind 5); the results screen does not then ask to select some.
     */
    public static String selectedMeasurements;
    /**
     * Timestamps for debugLog entries, for example 14:03:07.125.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    /**
     * Time of the last accepted startConnection call; calls within 5000 ms of it return early.
     */
    public long lastConnectionTime = 0L;
    /**
     * Set by startConnection; its cached status decides which ad steps run before the refresh
     * request.
     */
    public ConsentInformation consentManager;
    public SettingKeys settings;
    public Hashtable cachedValues;
    /** The screen whose test tone plays (PressureMapFragment). */
    public final ToneSession session = new ToneSession();

    public PluginDataManager() {
        PluginLicenseChecker checker = new PluginLicenseChecker();
        checker.purchaseMap = new LinkedHashMap<>();
        checker.skuDetails = new LinkedHashMap<>();
        prefsHolder = checker;
        new AtomicBoolean(false);
    }

    /**
     * Returns the DRC folders in display order. Folders from the imported and no-convolution
     * directories are each inserted at index 0, so they end up reversed ahead of the rest. A fresh
     * default OneDrcFolder goes first when none came from the no-convolution directory. DRC_
     * folders of LIST_ directories are appended after these in listing order. The method is static
     * and synchronized, so calls run one at a time; an exception is logged and the folders
     * collected so far are returned.
     */
    public static synchronized Vector getDrcFolders2(AppCompatActivity hostActivity, boolean doCreateDrc, String skipDrcForName) {
        Vector drcFolders2 = new Vector();
        // Progress text, included in the logged errors.
        StringBuffer log = new StringBuffer("getDrcFolders(true, true, " + doCreateDrc + ")\n");

        try {
            SetupPreferenceActivity.getStorageDir(hostActivity);
            Vector drcFolders = new Vector();
            drcFolders.add("measurements" + FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY);
            drcFolders.add("measurements" + FileUtils.separator + OneDrcFolder.NO_CONVOLUTION_KEY);
            boolean hasDefault = false;
            for (int i = 0; i < drcFolders.size(); ++i) {
                String subDir = (String) drcFolders.get(i);
                Vector<String> drcFolderCount = FileUtils.listSortedFiles(hostActivity, subDir, 1, 1);
                for (String name : drcFolderCount) {
                    OneDrcFolder oneDrcFolder = OneDrcFolder.load(hostActivity, subDir, name, false, "getDrcFolders.imp_exp");
                    if (oneDrcFolder != null) {
                        drcFolders2.insertElementAt(oneDrcFolder, 0);
                        // True once any folder loads from the no-convolution path; the key's index
                        // is above 0 because the path starts with "measurements". If no folder
                        // loads from there, the default folder is added below.
                        hasDefault = hasDefault || subDir.indexOf(OneDrcFolder.NO_CONVOLUTION_KEY) > 0;
                    }
                }
                log.append(subDir + " " + drcFolderCount.size() + "\n");
            }
            if (!hasDefault) {
                drcFolders2.insertElementAt(new OneDrcFolder(hostActivity), 0);
            }

            Vector<String> measurementSubDirs = FileUtils.listSortedFiles(hostActivity, "measurements", 2, 1);
            double heapBiggestLossPercent = 0.0D;
            String missingDrcs = "";
            for (String subDir : measurementSubDirs) {
                try {
                    // Only LIST_ directories are scanned; other names are skipped without a log
                    // line.
                    if (!subDir.startsWith("LIST_")) {
                        continue;
                    }
                    // Free heap is read before each list. With a largest earlier per-list drop of
                    // 12 and 18 free, 24 > 18 and 18 < 20, so loading stops and the lists after
                    // this one are not read.
                    double heapPercent = AudioUtil2.getFreeMemoryPercent();
                    // Stop loading when the heap is low and the next list may use up the rest
                    if (heapBiggestLossPercent * 2.0D > heapPercent && heapPercent < 20.0D) {
                        GuiUtil.showMessageForType(hostActivity, "Low memory", "Loading of DRC stopped. Heap " + (int) heapPercent + "%", "LOW_MEM_ODC", 1);
                        FileUtils.logError(hostActivity, "APS", "34211 heapPercent=" + heapPercent + " heapBiggestLossPercent=" + heapBiggestLossPercent + " " + log, null);
                        break;
                    }

                    boolean hasFliterFolder = false;
                    String listSubDir = "measurements" + FileUtils.separator + subDir;

                    Vector<String> listFolders = FileUtils.listSortedFiles(hostActivity, listSubDir, 3, 1);
                    for (String childDir : listFolders) {
                        if (!childDir.startsWith("DRC_")) {
                            continue;
                        }
                        String drcSubDir = listSubDir + FileUtils.separator + childDir;
                        // A folder that loads counts as the list's default DRC when its name
                        // starts with DRC_DEFAULT_.
                        OneDrcFolder oneDrcFolder = OneDrcFolder.load(hostActivity, "measurements" + FileUtils.separator + subDir, childDir, true, "getDrcFolders.measurements");
                        if (oneDrcFolder != null) {
                            hasFliterFolder = hasFliterFolder || childDir.startsWith("DRC_DEFAULT_");
                            drcFolders2.add(oneDrcFolder);
                        } else {
                            // A DRC_ folder that fails to load is deleted with its contents unless
                            // skipDrcForName is "SKIP_ANY_UNFINISHED" or equals the folder's name.
                            // A folder kept this way still counts as the default when its name
                            // starts with DRC_DEFAULT_, so no second default is requested for its
                            // list.
                            if (!"SKIP_ANY_UNFINISHED".equals(skipDrcForName) && !childDir.equals(skipDrcForName)) {
                                String msg = "46755 keine Subdirs wie MEAS, FDW... _oder_ Messungen _oder_ description.xml in \"" + drcSubDir + "\" . L\u00f6sche stillschweigend";
                                FileUtils.logError(hostActivity, "APS", msg, null);
                                FileUtils.deleteHifiDir(hostActivity, drcSubDir);
                            } else {
                                hasFliterFolder = hasFliterFolder || childDir.startsWith("DRC_DEFAULT_");
                            }
                        }
                    }
                    // When doCreateDrc is set and no default DRC was found, the list's
                    // measurements are loaded. If there are any, ensureDefaultDrc gets a
                    // ClickAdapter holding the result vector, and the list name goes into
                    // missingDrcs without its prefix: "LIST_Den" adds "Den ".
                    if (doCreateDrc && !hasFliterFolder) {
                        MeasurementSeries series = MeasurementSeries.loadSeries(hostActivity, subDir);
                        if (!series.measurements.isEmpty()) {
                            DrcUtils.ensureDefaultDrc(hostActivity, true, TestStep.STEP2_WR_ODC, series.measurements, false, new ClickAdapter(0, drcFolders2), "aps.getDrcFolders");
                            missingDrcs = missingDrcs + subDir.replace("LIST_", "") + " ";
                        }
                    }
                    // Largest fall in free-heap percent over one list so far: 40 before and 35
                    // after gives 5. A list left through continue or an exception does not update
                    // it.
                    heapBiggestLossPercent = Math.max(heapBiggestLossPercent, heapPercent - AudioUtil2.getFreeMemoryPercent());
                } catch (Exception e) {
                    // A failing list is logged and the scan goes on with the next one.
                    FileUtils.logError(hostActivity, "APS", "34519 in _createdFromMeasurements Block: " + log, e);
                }
                // Reached for each LIST_ directory that is processed, including one that threw. It
                // is not reached for skipped names or after the low-memory break.
                log.append("M: " + subDir + " " + measurementSubDirs.size() + "\n");
            }

            // A single message after the scan names every list for which a default DRC was
            // requested.
            if (!missingDrcs.isEmpty()) {
                GuiUtil.showMessageBoxOnUiThread(hostActivity, "Some DRC are missing", "Generate DRC (default) for " + missingDrcs + "\n\nGeneration runs in background. Please wait and open this list again.");
            }
        } catch (Exception e) {
            FileUtils.logError(hostActivity, "APS", "34511 " + log, e);
        }
        return drcFolders2;

    }

    /**
     * Returns one Measurement for each non-DRC_ child of a LIST_ directory that holds both all.xml
     * and mic.wav. Any other such child is queued for deletion with its listed files. A LIST_
     * directory left without a complete measurement is queued too. An error in one list is logged
     * and the scan continues; deletions run only after every list is read.
     */
    public final synchronized Vector getMeasurements(Context context, boolean doFixSprFileNames) {
        Vector measurements = new Vector();

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, -24);
            calendar.getTimeInMillis();
            Vector<String> measurementSubDirs = FileUtils.listSortedFiles(context, "measurements", 2, 1);

            Objects.toString(SetupPreferenceActivity.getStorageDir(context));
            Vector filesToDelete = new Vector();

            for (String subDir : measurementSubDirs) {
                try {
                    if (subDir.startsWith("LIST_")) {
                        String listSubDir = "measurements" + FileUtils.separator + subDir;
                        boolean hasDriFolder = false;

                        for (String childDir : (Vector<String>) FileUtils.listSortedFiles(context, listSubDir, 3, 1)) {
                            if (childDir.startsWith("DRC_")) {
                                continue;
                            } else {
                                String drcSubDir = listSubDir + FileUtils.separator + childDir;
                                boolean hasAllXml = FileUtils.fileExists(context, drcSubDir, "all.xml");
                                boolean hasMicWav = FileUtils.fileExists(context, drcSubDir, "mic.wav");
                                // A child missing either file is treated as incomplete and queued
                                // for deletion.
                                if (hasAllXml && hasMicWav) {
                                    Measurement measurement = new Measurement(context, subDir + FileUtils.separator + childDir);
                                    // With doFixSprFileNames set, the recordings entry with the
                                    // same dirName replaces the new object. The loop does not stop
                                    // at a match, so with duplicates the last one wins.
                                    if (this.recordings != null && doFixSprFileNames) {
                                        int i2 = 0;

                                        for (int cnt = this.recordings.size(); i2 < cnt; ++i2) {
                                            Measurement va2 = (Measurement) this.recordings.get(i2);
                                            if (measurement.dirName.equals(va2.dirName)) {
                                                measurement = va2;
                                            }
                                        }
                                    }

                                    measurements.add(measurement);
                                    hasDriFolder = true;
                                } else {

                                    // Files are appended to the end of the queue, and their folder
                                    // then goes to the front.
                                    for (String file : (Vector<String>) FileUtils.listSortedFiles(context, drcSubDir, 2, 2)) {
                                        filesToDelete.add(FileUtils.getHifiFile(context, drcSubDir, file));
                                    }
                                    filesToDelete.insertElementAt(FileUtils.getHifiFile(context, listSubDir, childDir), 0);
                                }

                            }
                        }

                        if (!hasDriFolder) {
                            // A list with no complete measurement is queued in front of its
                            // children. For example, LIST_A whose only child x is incomplete with
                            // files a and b gives [x, a, b], then [LIST_A, x, a, b]; the reverse
                            // pass deletes b, a, x and then LIST_A.
                            filesToDelete.insertElementAt(FileUtils.getMeasurementFile(context, null, subDir), 0);
                        }
                    }
                } catch (Exception e) {
                    FileUtils.logError(context, "APS", "34518 ", e);
                }
            }

            // Delete from the end so that files go before the folders holding them
            for (int i = filesToDelete.size() - 1; i >= 0; --i) {
                File f = (File) filesToDelete.get(i);
                f.delete();
            }
        } catch (Exception e) {
            FileUtils.logError(context, "APS", "34510 ", e);
        }

        return measurements;
    }

    /**
     * Loads the consent form; the success listener shows it, the failure listener logs why none
     * could be loaded.
     */
    public final void requestForm(MainActivity activity) {

        final ConsentCallback successListener = new ConsentCallback(this, activity, 3, false);
        final ConsentCallback failureListener = new ConsentCallback(this, activity, 4, false);

        UserMessagingPlatform.loadConsentForm(activity, successListener, failureListener);
    }

    /**
     * Attaches bannerView below the first child of the activity's mainLayout, behind a thin grey
     * line. It logs a reason and returns early when prepareAdViews2 has built no banner, when the
     * app mode is not one of the four listed, when any listed plugin is owned, or when the
     * layout's last child already has a banner-like height.
     */
    public final void addBannerAdToActivity2(BaseActivity currentActivity, String source) {
        if (bannerView == null) {
            debugLog.append(timeFormat.format(new Date()) + " NO AD: addBannerAdToActivity(" + source + "): adView == null\n");
            return;
        }
        TypedHolder2 apsModeSwitcher = SetupPreferenceActivity.getBuildConfig();
        // sp_setup gets an ad unit in prepareAdViews2 but is not in this set, so its banner is
        // never attached here.
        if (!EnumSet.of(AppMode.lt_delay, AppMode.ra_meter, AppMode.cv_player, AppMode.car_setup).contains((AppMode) apsModeSwitcher.data)) {
            debugLog.append(timeFormat.format(new Date()) + " NO AD: addBannerAdToActivityy(" + source + "): !hifiApps.appHasAds()\n");
            return;
        }

        String[] pluginKeys = {"ra_meter.export", "ra_meter.multiple_m", "ra_meter.eq_t60", "ra_meter.sp_wf", "cvplayer.pro",
                "car_setup.multiple_m", "car_setup.sp_wf", "car_setup.all"};
        // Owning any one of these keys turns the banner off.
        if (prefsHolder.isAnyOwned(currentActivity, pluginKeys)) {
            debugLog.append(timeFormat.format(new Date()) + " NO AD:  addBannerAdToActivityy(" + source + "): allowPluginUsage2023==TRUE\n");
            return;
        }
        // Height of the last child, or -1 when the layout is empty or the lookup fails. A last
        // child 21 to 399 px high counts as a banner already shown, while a 1 px line does not
        // stop the attach.
        int adHeight = -1;
        try {
            ViewGroup mainLayout = currentActivity.mainLayout;
            int cntI = mainLayout.getChildCount();
            View adView = mainLayout.getChildAt(cntI - 1);
            adHeight = Math.abs(adView.getBottom() - adView.getTop());
        } catch (Exception e) {
        }
        if (adHeight > 20 && adHeight < 400) {
            debugLog.append(timeFormat.format(new Date()) + " NO AD(" + source + "): adHeight is yet=" + adHeight + "\n");

            return;
        }
        debugLog.append(timeFormat.format(new Date()) + " addBannerAdToActivityy(" + source + "): adHeight=" + adHeight + "\n");

        ViewGroup mainLayout = currentActivity.mainLayout;
        // A View can have only one parent, so the banner is first detached from any earlier
        // layout; addView would throw otherwise.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // Keeps only the first child: with 3 children, removeViews(1, 2) drops the two after index
        // 0.
        if (mainLayout.getChildCount() > 1) {
            debugLog.append(timeFormat.format(new Date()) + " PURGE: addBannerAdToActivityy(" + source + "): ChildCount=" + mainLayout.getChildCount() + "\n");
            try {
                int i = currentActivity.mainLayout.getChildCount();
                i--;
                currentActivity.mainLayout.removeViews(1, i);
            } catch (Exception e) {
            }
        }
        debugLog.append(timeFormat.format(new Date()) + " LOAD AD...\n");

        currentActivity.getResources().getDimension(ResDimen.dp_1);
        View horizontalLine = new View(currentActivity);
        horizontalLine.setId(View.generateViewId());
        ViewGroup.MarginLayoutParams lineLayoutParams = new ConstraintLayout.LayoutParams(-2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.height = 1;
        lineLayoutParams.width = 222;
        horizontalLine.setLayoutParams(lineLayoutParams);
        // An opaque grey line is added, then the banner on an opaque white background, both after
        // the kept first child.
        horizontalLine.setBackgroundColor(0xff888888);
        mainLayout.addView(horizontalLine);
        bannerView.setBackgroundColor(0xffffffff);
        mainLayout.addView(bannerView);
        bannerView.setVisibility(View.VISIBLE);
        debugLog.append(timeFormat.format(new Date()) + " ...LOAD AD DONE\n");
    }

    /**
     * Passes the new arguments to any existing refresher, then starts a new refresher on its own
     * thread unless refreshState is 2 or 3. Example: state 1 starts a thread named
     * "AAListRefresherThread by " plus the caller, while state 2 only updates. Errors are logged.
     */
    public final void refreshAaList(AudioTrackManager2 audioTrackManager, ContextWrapper contextWrapper, String callerContext) {
        try {
            if (refresher != null) {
                refresher.update(audioTrackManager, contextWrapper, callerContext);
            }

            if (refreshState == 0 || refreshState != 2 && refreshState != 3) {
                refreshState = 2;
                refresher = new AaListRefresher(this, audioTrackManager, contextWrapper, callerContext);
                new Thread(this.refresher, "AAListRefresherThread by ".concat(callerContext)).start();
            }
        } catch (Exception e) {
            FileUtils.logError(contextWrapper, "APS", "78645 ", e);
        }

    }

    /**
     * Updates consent information for the activity at most once per 5 seconds. Example: a call
     * 3000 ms after the last accepted one logs the gap and returns without moving
     * lastConnectionTime, so the limit counts only from accepted calls. The cached status is acted
     * on first; then a fresh update is requested, and its outcome goes to the ConsentCallback
     * listeners of kinds 1 and 2.
     */
    public final void startConnection(MainActivity richtigeActivity) {
        StringBuffer text = debugLog;
        text.append("- - - - -\n" + timeFormat.format(new Date()) + " mSPD_mPA startConnection\n");

        long now = System.currentTimeMillis();
        long callDiff = now - lastConnectionTime;
        if (callDiff < 5000) {
            text.append(timeFormat.format(new Date()) + " now-lastCall=" + callDiff + "ms. 5s is minimum. RETURN\n");
            return;
        }
        lastConnectionTime = now;
        ConsentRequestParameters.Builder params = new ConsentRequestParameters.Builder();
        // In ads diagnostic mode the request carries debug geography settings and a test device
        // id.
        if (SetupPreferenceActivity.adsDiagActive) {
            params.setConsentDebugSettings(new ConsentDebugSettings.Builder(richtigeActivity)
                    .setDebugGeography(1).addTestDeviceHashedId("TEST-DEVICE-HASHED-ID").build());
        }

        this.consentManager = UserMessagingPlatform.getConsentInformation(richtigeActivity);
        int consentState = this.consentManager.getConsentStatus();
        // Logs the status name for codes 0 to 3 and the bare number for any other.
        debugLog.append(new StringBuilder().append(timeFormat.format(new Date())).append(" ConsentStatus=").append(consentState == 3 ? "OBTAINED" : consentState == 0 ? "UNKNOWN" : consentState == 2 ? "REQUIRED" : consentState == 1 ? "NOT_REQUIRED" : consentState + "").append(" \n").toString());

        // With consent obtained, the app-wide manager, which may be this one, builds and attaches
        // its banner right away with source "1".
        if (consentState == 3) {
            debugLog.append(timeFormat.format(new Date()) + " PREPARE_ADVIEWS  ADD_BANNER_TO_ACTIVITY \n");
            PluginDataManager dataManager = ApplicationHifiApps.apsManager;
            dataManager.prepareAdViews2(richtigeActivity);
            dataManager.addBannerAdToActivity2(richtigeActivity, "1");
        }

        // Ads are prepared when consent is settled (not required, or obtained and not prepared above)
        boolean prepareAds = consentState == 1 || consentState == 3 && ApplicationHifiApps.apsManager != this;
        // Example: status 3 on the app-wide manager itself gives false, so prepareAdViews2 is not
        // called a second time here.
        if (prepareAds) {
            debugLog.append(timeFormat.format(new Date()) + " PREPARE_ADVIEWS   \n");
            prepareAdViews2(richtigeActivity);
        }

        ConsentCallback successListener = new ConsentCallback(this, richtigeActivity, 1, false);
        ConsentCallback failureListener = new ConsentCallback(this, richtigeActivity, 2, false);
        // The steps above used the status cached before this request.
        this.consentManager.requestConsentInfoUpdate(richtigeActivity, params.build(), successListener, failureListener);
    }

    /**
     * Initialises the ads SDK (the listener logs completion) and builds a new banner for the
     * current app mode.
     */

    public final void prepareAdViews2(MainActivity richtigeActivity) {
        debugLog.append(timeFormat.format(new Date()) + " prepareAdViews()\n");

        MobileAds.initialize(richtigeActivity, new ConsentCallback(this, richtigeActivity, 5, false));

        // Each call replaces bannerView with a new banner, which addBannerAdToActivity2 attaches
        // the next time it runs.
        bannerView = new AdView(richtigeActivity);
        bannerView.setAdSize(AdSize.BANNER);

        TypedHolder2 apsModeSwitcher = SetupPreferenceActivity.getBuildConfig();
        // Diagnostic mode takes precedence over the per-mode ad units. A mode with no branch gets
        // no unit id from this method before loadAd.
        if (SetupPreferenceActivity.adsDiagActive) {
            bannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        } else if (EnumSet.of(AppMode.lt_delay).contains((AppMode) apsModeSwitcher.data)) {
            bannerView.setAdUnitId("AD_UNIT_ID_LT_DELAY");
        } else if (EnumSet.of(AppMode.ra_meter).contains((AppMode) apsModeSwitcher.data)) {
            bannerView.setAdUnitId("AD_UNIT_ID_RA_METER");
        } else if (EnumSet.of(AppMode.cv_player).contains((AppMode) apsModeSwitcher.data)) {
            bannerView.setAdUnitId("AD_UNIT_ID_CV_PLAYER");
        } else if (EnumSet.of(AppMode.car_setup).contains((AppMode) apsModeSwitcher.data)) {
            bannerView.setAdUnitId("AD_UNIT_ID_CAR_SETUP");
        } else if (EnumSet.of(AppMode.sp_setup).contains((AppMode) apsModeSwitcher.data)) {
            bannerView.setAdUnitId("AD_UNIT_ID_SP_SETUP");
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        debugLog.append(timeFormat.format(new Date()) + " adView.loadAd(" + bannerView.getAdUnitId() + ")\n");
        bannerView.loadAd(adRequest);
        EnumSet.of(AppMode.ra_meter).contains((AppMode) apsModeSwitcher.data);
    }
}
