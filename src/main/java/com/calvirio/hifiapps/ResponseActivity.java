/*
 * Hosts the measurement-response screen: a ViewPager2 with tabs whose pages include the three
 * nested fragments here (report settings, report text in a WebView, and export options). The
 * activity keeps the measurement list in ApplicationHifiApps.apsManager current and syncs the
 * checked state of measurements with the two DRC folders, using DrcResponseFragment.activeDrcIndex
 * as the shared selection. It also handles back navigation through folders and DRC dialogs, and
 * storage-picker results that export a measurement directory tree or the HTML report. renderTxt
 * stores the generated HTML in apsManager.htmlText, and collectExportEntries and writeHtmlExport
 * read it later, so the report must be rendered before an export.
 */
package com.calvirio.hifiapps;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Vector;

import unnamed.DialogClickHandler;
import unnamed.CloseListener;
import unnamed.DismissListener;
import unnamed.SpectrogramFragment;
import unnamed.AppMode;
import unnamed.AudioTrackManager2;
import unnamed.GuiUtil;
import unnamed.CheckChangeHandler;
import unnamed.DrcPhaseCache;
import unnamed.OneDrcFolder;
import unnamed.FileUtils;
import unnamed.T60Fragment;
import unnamed.SwitchComparator;
import unnamed.LayoutResources;
import unnamed.TestStep;
import unnamed.ResponseCallback;
import unnamed.DirectoryNavigator;
import unnamed.ResponseContract;
import unnamed.DelayedRedraw;
import unnamed.ExportButtonListener;
import unnamed.WaterfallFragment;
import unnamed.FrOverlayFragment;
import unnamed.DrcUtils;
import unnamed.TypedHolder2;
import unnamed.TaskRunnable3;
import unnamed.AudioUtil2;
import unnamed.SafDocument;
import unnamed.ViewIds;
import unnamed.IdRes;
import unnamed.DelayedRunnable;
import unnamed.ClickListenerNoOp;
import unnamed.PressureMapFragment;
import unnamed.ResponseHelpClickListener;
import unnamed.Measurement;
import unnamed.DrcOptimizeDialog;
import unnamed.ImpulseResponseFragment;
import unnamed.DrcResponseFragment;
import unnamed.StringResourceIds;
import unnamed.ResponseAdapter;

public class ResponseActivity extends AppCompatActivity implements ResponseContract {

	public static long lastTime;

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Page 1 is selected on every resume and page 0 on folder back-navigation; in cv_player mode
	 * page 1 is the page whose back presses go to the DRC handling.
	 */
	public ViewPager2 viewPager;

	/**
	 * May be null; its path is split on File.separator by onBackPressed to move one folder up.
	 */
	public DirectoryNavigator folderNav;

	public ListView listRespAA;

	public ResponseAdapter lazyAdapterAA;

    /**
     * Read from the "RA_MODE" intent extra and null when the extra is absent;
     * "DRC_FRAGMENT_AS_CENTRAL_VIEW" makes handleMeasurementChecked ask before updating a folder.
     */
    public String mode;
	public ResponsePagerAdapter pagerAdapter;
	public boolean restoreOnResume = true;

	/** Name of the measurement series directory that is exported in onActivityResult. */
	public String seriesDirToExport;

	/**
	 * Created lazily inside refreshAaList while both locks are held, then passed to every list
	 * reload.
	 */
	public AudioTrackManager2 trackManager;

	/**
	 * Reloads the list, then polls apsManager.refreshState up to 10 times at 200 ms, so the
	 * calling thread can block for up to 2 s. After a timeout it only warns and still returns
	 * whatever checked recordings are present.
	 */
	public final Vector getCheckedMeasurements(String callerId) {
		Vector checkedMsmnts = new Vector();
		refreshAaList("RA.getCheckedMeassurements by " + callerId);

		// Waits up to 2 s while the measurement data is still being read.
		for (int i = 0; i < 10; i++) {
			// Value 2 marks the read as still running; any other value ends the wait early.
			if (ApplicationHifiApps.apsManager.refreshState != 2)
				break;
			try {
				// An interrupt is swallowed and the loop simply continues with the next poll.
				Thread.sleep(200L);
			} catch (InterruptedException e) {
			}
		}
		if (ApplicationHifiApps.apsManager.refreshState == 2) {
			GuiUtil.showToastLong(this, "TIMEOUT " + AudioUtil2.pickLocalized(
					"when reading the measurement data. Tap SELECT for new attempt",
					"beim Lesen der Messdaten. " + this.getString(StringResourceIds.measurements_list) + " Antippen f\u00fcr neuen Versuch."));
		}
		// A null message hides the wait panel and shows the content again.
		showWaitMessage(0, null);
		try {
			// If reading the recordings throws, the error is logged and the measurements collected
			// so far are returned.
			for (int i = 0; i < ApplicationHifiApps.apsManager.recordings.size(); i++) {
				Measurement msmnt = (Measurement) ApplicationHifiApps.apsManager.recordings.get(i);
				if (msmnt.checked)
					checkedMsmnts.add(msmnt);
			}
		} catch (Exception e) {
			FileUtils.logError(this, "RA", "84119 ", e);
		}
		return checkedMsmnts;
	}

	/**
	 * Beyond loading data for a checked measurement, this acts only in cv_player and ra_meter
	 * modes.
	 */
	final public void handleMeasurementChecked(Measurement msmnt, boolean _isChecked) {
		if (msmnt.checked) {
			// Depends on the stored flag, not on _isChecked, so a measurement already marked
			// checked gets its data ensured even on an uncheck event.
			msmnt.ensureFrTd(2, this, "onMeasurementChecked");
		}
		if (EnumSet.of(AppMode.cv_player, AppMode.ra_meter)
				.contains(SetupPreferenceActivity.getBuildConfig().data)) {
			try {
				OneDrcFolder[] v = ApplicationHifiApps.apsManager.drcFolders;
				// While at least one DRC folder is missing, a newly checked box triggers creation
				// of the default DRC from all checked measurements.
				if ((v[0] == null || v[1] == null) && _isChecked) {
					AudioUtil2.logIfFalse(_isChecked == msmnt.checked, "36791 _isChecked=" + _isChecked, this,
							"RAF.DRC");

					// Can block up to 2 s (see getCheckedMeasurements); if the list came back
					// empty, the measurement just checked is used on its own.
					Vector checkedMeasurements = getCheckedMeasurements("DRC.onMeasurementChecked2");
					if (checkedMeasurements.isEmpty()) {
						checkedMeasurements.add(msmnt);
					}
					DrcUtils.ensureDefaultDrc(this, false, TestStep.SETP0_DO_NOTHING,
							checkedMeasurements, true, new ResponseCallback(this), "onMeasurementChecked2");
				}

				// v is the array read before the default-DRC step above, so this checks the
				// elements as they are now.
				if (v[0] != null && v[1] != null) {

					OneDrcFolder oneDrcFolder1 = v[DrcResponseFragment.activeDrcIndex];
					oneDrcFolder1.updateMeasurement(msmnt);

					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					// The format argument is the other folder's number, 1-based: active index 0
					// gives 2, index 1 gives 1.
					String msg = String.format(Locale.ENGLISH,
							this.getString(StringResourceIds.should_not_selected_version),
							DrcResponseFragment.activeDrcIndex == 0 ? 2 : 1);

					// Outside cv_player and outside the central-DRC mode, the other folder is
					// updated silently and no dialog appears. The dialog below is therefore shown
					// only in those two cases.
					if (!EnumSet.of(AppMode.cv_player)
							.contains(SetupPreferenceActivity.getBuildConfig().data)
							&& !"DRC_FRAGMENT_AS_CENTRAL_VIEW".equals(mode)) {
						// Also updates the comparison folder.
						OneDrcFolder oneDrcFolder2 = v[(DrcResponseFragment.activeDrcIndex == 0) ? 1 : 0];
						oneDrcFolder2
								.updateMeasurement(msmnt);
						return;
					}

					adb.setMessage(msg);
					adb.setCancelable(true);
					// The YES handler receives the measurement; NO only closes the dialog.
					adb.setPositiveButton(StringResourceIds.YES,
									new DialogClickHandler(5, msmnt))
							.setNegativeButton(StringResourceIds.NO, new DismissListener(0)).show();
				} else {
					// Reached when one or both folders are null at this point; the case is only
					// logged.
					FileUtils.logError(this, "RAF",
							"27571 onMeasurementChecked2 Konzept ueberdenken: Es sollten beide oder kein vOneDrcFolder01 NULL sein, aber idxVOneDrcFolder="
									+ DrcResponseFragment.activeDrcIndex + " v[0]="
									+ (v[0] != null ? v[0].visibleName : "null ") + " v[1]="
									+ (v[1] != null ? v[1].visibleName : "null"),
							null);
				}
			} catch (Exception e) {
				FileUtils.logError(this, "RAF", "47880 ", e);
			}
		}
	}

	/**
	 * The lock on this activity is taken before the lock on ApplicationHifiApps.apsManager. Other code that
	 * takes both should use the same order. trackManager is created once and reused by later
	 * reloads.
	 */
	public final synchronized void refreshAaList(String comment) {
		// Exceptions from the reload are logged and not rethrown, so callers continue with the
		// previous list.
		try {
			synchronized (ApplicationHifiApps.apsManager) {
				if (trackManager == null) {
					trackManager = new AudioTrackManager2(this);
				}
				ApplicationHifiApps.apsManager.refreshAaList(trackManager, this, "refreshAAList by " + comment);
			}
		} catch (Exception e) {
			FileUtils.logError(this, "RA", "78645 ", e);
		}
	}

	/**
	 * Activates the DRC folder with the given index and syncs the checked state of
	 * the measurements with the filters of that folder.
	 */
	public final void setActiveDrcFolder(int idxNew) {
		// The index is set first so the folder lookup below, and any code reading activeDrcIndex
		// meanwhile, sees the new folder.
		DrcResponseFragment.activeDrcIndex = idxNew;
		Vector checkedMeasurements = getCheckedMeasurements("setIdxVOneDrcFolder");
		OneDrcFolder oneDrcFolder = ApplicationHifiApps.apsManager.drcFolders[DrcResponseFragment.activeDrcIndex];

		// Despite the name, this collects Measurement objects from every channel of the folder;
		// matching below is by dirName.
		Vector dirNames = new Vector();
		for (DrcPhaseCache drcChannel : (Vector<DrcPhaseCache>) oneDrcFolder.channels) {
			dirNames.addAll(drcChannel.measurements);
		}
		boolean changed = false;
		// Example: checked {A, B} and folder {B, C} gives A unchecked here and C checked in the
		// next loop, while B stays unchanged. Each change is written to XML at once.
		for (Measurement msmnt : (Vector<Measurement>) checkedMeasurements) {
			boolean stillChecked = false;
			for (Measurement msmnt2 : (Vector<Measurement>) dirNames) {
				stillChecked |= msmnt2.dirName.equals(msmnt.dirName);
			}
			if (!stillChecked) {
				msmnt.checked = false;
				msmnt.writeXml(this);
				changed = true;
			}
		}
		for (Measurement iMeasurement : (Vector<Measurement>) dirNames) {
			boolean hasOne = false;
			for (Measurement msmnt : (Vector<Measurement>) checkedMeasurements) {
				hasOne |= msmnt.dirName.equals(iMeasurement.dirName);
			}
			if (!hasOne) {
				iMeasurement.checked = true;
				iMeasurement.writeXml(this);
				changed = true;
			}
		}
		// The redraw is posted to the main looper only when a flag changed, so the method can be
		// called off the UI thread without touching views.
		if (changed) {
			new Handler(Looper.getMainLooper()).post(new DelayedRedraw(3, this));
		}
	}

	/** Logs one step of building the measurement list. */
	public final void logStep(String step) {
		FileUtils.logSetting(this, true, "RA", 1, step);
	}

	/** Shows the wait panel with the given message, or the content if the message is null. */
	public final void showWaitMessage(int progress, String message) {
		// Touches views directly, so it must run on the UI thread. The progress value is applied
		// whether or not a message is shown.
		TextView wait = (TextView) this.findViewById(ViewIds.textViewWait_response);
		wait.setText(message != null ? message : "");
		this.findViewById(ViewIds.main_content_activityResponseInner)
				.setVisibility(message != null ? View.GONE : View.VISIBLE);
		this.findViewById(ViewIds.linearLayoutWait_response)
				.setVisibility(message != null ? View.VISIBLE : View.GONE);
		ProgressBar pb = (ProgressBar) this.findViewById(ViewIds.progressBarLoading_response);
		pb.setProgress(progress);
	}

	/** Request 42 exports the measurement series directory, request 44 the HTML report. */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		String errorMessage = "";
		// Both branches need the picker result data. Its URI is a document tree, turned into the
		// tree root's document URI before use.
		if (requestCode == 42 && resultData != null) {
			String dirPath = AudioUtil2.pickLocalized("Exported subdirectories of this measurement:\n",
					"Exportierte Unterverzeichnisse der Messung:\n");
			try {
				String docId = DocumentsContract.getTreeDocumentId(resultData.getData());
				Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(resultData.getData(), docId);
				SafDocument tree = SafDocument.fromTreeUri(this, treeUri);
				ContentResolver resolver = getContentResolver();

				// seriesDirToExport must be set before the picker is started; a null or empty
				// value only adds an error message.
				if (seriesDirToExport != null && !seriesDirToExport.isEmpty()) {

					// An existing target directory aborts with its own message box and skips the
					// summary box below.
					if (tree.findFile(seriesDirToExport) != null) {
						GuiUtil.showMessageBoxOnUiThread(
								this, "Error", seriesDirToExport + AudioUtil2.pickLocalized(
										" exists yet. No action taken",
										" existiert bereits. Es wurde nichts exportiert."));
						return;
					}
					SafDocument newDir = tree.createDirectory(seriesDirToExport);
					if (newDir == null) {
						GuiUtil.showMessageBoxOnUiThread(this, "Error", seriesDirToExport
								+ AudioUtil2.pickLocalized(
								" could not be created. No action taken",
								" - Verzeichnis konnt nicht angelegt werden. Es wurde nichts exportiert."));
						return;
					}
					// Layout copied: files directly in the measurement directory go into the new
					// directory, and each subdirectory is recreated. Its files are copied except
					// names ending in debug.txt. Its subdirectories are recreated too, but only
					// files starting with "inverse_fir" are copied from them, and deeper levels
					// are not walked.
					File measurement = FileUtils.getMeasurementFile(this, null, seriesDirToExport);
					if (measurement.exists() && measurement.isDirectory()) {
						File[] exportDirs = measurement.listFiles();
						if (exportDirs == null) {
							errorMessage += " 21465 Measurement contains no data fRoot=" + measurement;
						}
						for (File exportDir : exportDirs) {
							if (exportDir.isDirectory()) {
								SafDocument safDir = newDir.createDirectory(exportDir.getName());
								if (safDir == null) {
									errorMessage += "  26467 Can't create external directory ";
								}
								File[] subDirs = exportDir.listFiles();
								for (File subDir : subDirs) {
									if (subDir.isDirectory()) {
										SafDocument subSafDir = safDir.createDirectory(subDir.getName());

										File[] filesForExport2 = subDir.listFiles();
										for (File fileForExport2 : filesForExport2) {
											if (fileForExport2.getName().startsWith("inverse_fir")) {
												FileUtils.copyFileToUri(resolver, fileForExport2, subSafDir.getUri(),
														fileForExport2.getName(), this, "RA.finishExportIntent.3");
											}
										}
									} else {
										// Debug files are not exported.
										if (!subDir.getName().endsWith("debug.txt")) {
											FileUtils.copyFileToUri(resolver, subDir, safDir.getUri(), subDir.getName(), this,
													"RA.finishExportIntent.1");
										}
									}
								}
								// Collects the exported subdirectory names for the success
								// message.
								dirPath += " " + exportDir.getName();
							} else if (exportDir.isFile()) {
								FileUtils.copyFileToUri(resolver, exportDir, newDir.uri,
										exportDir.getName(), this, "RA.finishExportIntent.2");
							}
						}
					} else {
						errorMessage += " 36545 root dir does not exist or is not a directory";
					}

				} else {
					errorMessage += " 41365 measuerementSeriesDirToExport=" + seriesDirToExport;
				}
			} catch (Exception e) {
				errorMessage += " 54374 System Error: " + e;
			}
			// Errors are accumulated instead of stopping the export, so one message box reports
			// them all together.
			if (!errorMessage.isEmpty()) {
				FileUtils.logError(this, "RA", "41165 Export errorMessage=" + errorMessage, null);
			}
			// With no errors the title is "Export OK" and the body lists the exported
			// subdirectories.
			GuiUtil.showMessageBoxOnUiThread(this, errorMessage.isEmpty() ? "Export OK" : "ERROR",
					errorMessage.isEmpty() ? dirPath : errorMessage);

		} else if (requestCode == 44 && resultData != null) {
			try {
				FileUtils.logSetting(this, true, "RA", 1, ".EXPORT_RESULT_HTML");

				String docId = DocumentsContract.getTreeDocumentId(resultData.getData());
				Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(resultData.getData(), docId);

				SafDocument.fromTreeUri(this, treeUri);
				ContentResolver contentResolver = this.getContentResolver();
				ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(this, true, AppMode.ra_meter,
						"ra_meter.export");
				// The report is created in the chosen tree as reportName plus ".html", with a
				// generic MIME type.
				String fileName = ApplicationHifiApps.apsManager.settings.reportName + ".html";
				Uri uri = DocumentsContract.createDocument(contentResolver, treeUri, "*/*", fileName);
				ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "w");
				// The stream takes ownership of pfd and is closed before the success message is
				// shown, which is only when the whole report was written.
				ParcelFileDescriptor.AutoCloseOutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
				// On failure writeHtmlExport has already shown a toast, so only the success case
				// shows a box here.
				boolean written = ExportHtmlFragment.writeHtmlExport(this, fileOutputStream);
				fileOutputStream.close();
				pfd.close();
				if (written)
					GuiUtil.showMessageBoxOnUiThread(this, "Export ok", AudioUtil2.pickLocalized("Exported file: ", "Exportierte Datei: ") + fileName);
			} catch (Exception e) {
				// Any exception, for example from creating the document or opening the descriptor,
				// is shown to the user with its message and logged.
				GuiUtil.showMessageBoxOnUiThread(this, "",
						AudioUtil2.pickLocalized("The Android system messages: ",
								"Das Android System meldet: ")
								+ e.getMessage());
				FileUtils.logError(this, "RA", "47965 Harmlos? User k\u00f6nnte Export abgebrochen haben", e);
			}
		}
	}

	@Override
	public final void onBackPressed() {
		FragmentManager fragMan = getSupportFragmentManager();

		// DRC-specific back handling applies only in cv_player mode and only while page 1 is
		// showing.
		boolean isRaDisplayActive = viewPager.getCurrentItem() == 1
				&& EnumSet.of(AppMode.cv_player).contains(SetupPreferenceActivity.getBuildConfig().data);

		FileUtils.logSetting(this, true, "RA", 1, "RA onBackPressed " + (isRaDisplayActive ? " in DRCFragment " : "")
				+ (fragMan.getBackStackEntryCount() > 0 ? fragMan.getBackStackEntryAt(fragMan.getBackStackEntryCount() - 1).getName() : ""));

		if (isRaDisplayActive) {
			final FragmentManager fragMan2 = getSupportFragmentManager();
			// Name of the topmost back-stack entry, or null when the stack is empty.
			final String TAG2 = fragMan2.getBackStackEntryCount() == 0 ? null : fragMan2.getBackStackEntryAt(fragMan2.getBackStackEntryCount() - 1).getName();
			// The holder may be null or hold no dialog any more; both cases give null.
			DrcOptimizeDialog dlg = (DrcOptimizeDialog)(null != DrcOptimizeDialog.instance ? DrcOptimizeDialog.instance.get() : null);

			// For both optimize-dialog entries the back stack is popped and the dialog dismissed
			// only if it still exists; otherwise the press is consumed with no effect.
			if ("DRC_OPT.INFO".equals(TAG2)) {
				if (null != dlg) {
					fragMan2.popBackStack();
					dlg.dismiss();
				}
			} else if ("DRC_OPT.RUN".equals(TAG2)) {
				if (null != dlg) {
					fragMan2.popBackStack();
					dlg.dismiss();
				}
			} else {
				// The FR/IR entry gets default back handling; every other tag, including null,
				// goes to the DRC fragment's own back logic.
				if ("FR_IR_ETC".equals(TAG2)) {
					super.onBackPressed();
				} else {
					DrcResponseFragment.handleBackPress(this, "onBackPressedSubDRC");
				}
			}

			// In this mode the folder navigation below is never reached.
			return;
		}
		// Moves one folder up. With "/" as separator, "/a/b" gives index 2 and navigates to "/a".
		// "/a" gives 0 and "a" gives -1, both falling to the root branch. An empty or missing path
		// leaves the activity.
		int lastIndexOf = folderNav == null ? 0 : folderNav.path.lastIndexOf(File.separator);
		if (lastIndexOf > 1) {
			folderNav.navigateTo(folderNav.path.substring(0, lastIndexOf));
			viewPager.setCurrentItem(0, true);
			// The state is set before the reload so refreshAaList runs with refreshState at 4.
			ApplicationHifiApps.apsManager.refreshState = 4;
			refreshAaList("RA.onBackPressed_1");
		} else if (folderNav != null && !folderNav.path.isEmpty()) {
			folderNav.navigateTo("");
			viewPager.setCurrentItem(0, true);
			ApplicationHifiApps.apsManager.refreshState = 4;
			refreshAaList("RA.onBackPressed_2");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(LayoutResources.activity_response);
			mode = getIntent().getStringExtra("RA_MODE");
			// The pager adapter gets the fragment manager and lifecycle so ViewPager2 can manage
			// page fragments.
			pagerAdapter = new ResponsePagerAdapter(this, getSupportFragmentManager(), getLifecycle());
			viewPager = findViewById(ViewIds.viewpager2_activityResponse);
			viewPager.setAdapter(pagerAdapter);
			TabLayout tabLayout = findViewById(IdRes.tabsResp_activityResponse);
			// ResponseCallback serves as the mediator's tab configuration, naming each tab for its
			// page.
			TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
					tabLayout, viewPager, new ResponseCallback(this));
			tabLayoutMediator.attach();
		} catch (Exception e) {
			FileUtils.logError(this, "RA", "84219 onCreate: ", e);
			// A setup failure is logged and the method returns, so the touch-slop change below is
			// skipped.
			return;
		}
		// A larger slop means a horizontal drag must travel six times farther before the pager
		// takes it as a page swipe. Any reflection failure leaves the default slop.
		try {
			// Multiplies the touch slop of the pager's RecyclerView by 6 via reflection.
			Field declaredField = ViewPager2.class.getDeclaredField("mRecyclerView");
			declaredField.setAccessible(true);
			RecyclerView rv = (RecyclerView) declaredField.get(viewPager);
			Field declaredField2 = RecyclerView.class.getDeclaredField("mTouchSlop");
			declaredField2.setAccessible(true);
			declaredField2.set(rv, ((Integer) declaredField2.get(rv)).intValue() * 6);
		} catch (Exception ignored) {
		}
	}

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(this, true, "RA", 1, "onResume");
        // Every resume jumps back to page 1 and reloads the list.
        viewPager.setCurrentItem(1, true);
		refreshAaList("RA.onResume");
		String platformSpecialInfos = "";
		// API level 29 is Android 10; only there is the hint about restoring older measurements
		// added.
		if (Build.VERSION.SDK_INT >= 29) {
			platformSpecialInfos += AudioUtil2.pickLocalized(
					"To restore older measurements (before Android 10): \n"
							+ " - swipe to SELECT \n" + " - click [IMPORT] \n"
							+ " - search measurement (LIST_* folder) \n" + " - click [Use].\n\n",
					" Um \u00e4ltere Messungen (vor Android 10) wieder herzustellen: \n" + " - wischen nach "
									+ this.getString(StringResourceIds.measurements_list) + " \n" + " - [IMPORT] klicken \n"
									+ " - Messung (LIST_* Ordner) suchen\n" + " - [Verwenden] klicken.\n\n");
		}

		String m = new StringBuilder(platformSpecialInfos).append(AudioUtil2.pickLocalized(
				"To reactivate already purchased addons please click in main menu on SHOP.",
				"Um bereits gekaufte Addons wieder zu aktivieren, klicken Sie bitte im Hauptmen\u00fc auf SHOP."))
				.toString();

		GuiUtil.showDontShowAgainDialog(this,
				AudioUtil2.pickLocalized("App already used?", "App bereits verwendet?"),
				m, "dlg_restore260901");

		SettingKeys.update(this, "ResponseActivity");
	}

	/**
	 * Settings page of the report: hides chapter groups in ra_meter mode, attaches help listeners
	 * on resume and saves the view's values on pause.
	 */
	public static class SettingsHtmlFragment extends Fragment {

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ResponseActivity activity = (ResponseActivity) this.requireActivity();
			View inflate = inflater.inflate(LayoutResources.fragment_response_settings,
					container, false);
			View mainView = inflate.findViewById(ViewIds.coordinatorlayoutRACONF);
			mainView.setOnClickListener(new ClickListenerNoOp(0));

			TypedHolder2 tblcss = SetupPreferenceActivity.getBuildConfig();
			boolean isSpSetup = EnumSet.of(AppMode.sp_setup, AppMode.all_test)
					.contains(tblcss.data);
			boolean isRaMode = EnumSet.of(AppMode.ra_meter, AppMode.all_test)
					.contains(tblcss.data);

			int[] btnImports = { ViewIds.llRACONF_Chapter_Grades,
					ViewIds.llRACONF_Chapter_Bass_Quality, ViewIds.llRACONF_Chapter_Floor_Bounce,
					ViewIds.llRACONF_Chapter_PrecisionWallReflection,
					ViewIds.llRACONF_Chapter_ChannelEQ, ViewIds.llRACONF_Chapter_Enviroment,
					ViewIds.llRACONF_Chapter_Absorber
			};
			AppMode package1 = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
			// Only exactly ra_meter hides these chapters; all_test keeps them visible.
			if (package1 == AppMode.ra_meter) {
				for (int bt : btnImports) {
					inflate.findViewById(bt).setVisibility(View.GONE);
				}
			}
			return inflate;
		}

		@Override
		public final void onPause() {
			ResponseActivity activity = (ResponseActivity) this.requireActivity();

			String packageName = SettingKeys.PACKAGE_NAME;
			try {
				// Settings are saved from the fragment's view on pause. A failure is logged and
				// super.onPause() still runs.
				SettingKeys.saveFromView(activity, getView(), "onPause");
			} catch (Exception e) {
				FileUtils.logError(activity, "ResponseActivityHtml", "94001 ", e);
			}
			super.onPause();
		}

		@Override
		public final void onResume() {
			super.onResume();
			FileUtils.logSetting(this.requireActivity(), true, "SettingsHtmlFrg", 1, "onResume");
			ResponseActivity activity = (ResponseActivity) this.requireActivity();
			try {
				// Listener variant 0 serves these dB threshold rows and variant 1 the range rows
				// below. The activity is set on each listener before it is attached.
				int[] ids = { ViewIds.llRACONF_RoomModeAvgDB, ViewIds.llRACONF_RoomModePeakDB,
						ViewIds.llRACONF_BassSeatToSeatAvgDB, ViewIds.llRACONF_BassRippleAvgDB,
						ViewIds.llRACONF_FloorBounceDB, ViewIds.llRACONF_WallReflectionDB,
						ViewIds.llRACONF_frDeviationDB, ViewIds.llRACONF_channelEqDB,
						ViewIds.llRACONF_channelEqDB, ViewIds.llRACONF_IRSmoothnessDB };

				ResponseHelpClickListener clickHandler = new ResponseHelpClickListener(0);
				clickHandler.responseActivity = activity;
				for (int id : ids) {
					// A missing row throws, which is caught below and logged, leaving later rows
					// without listeners and skipping bindView.
					LinearLayout entry = (LinearLayout) getView().findViewById(id);
					entry.setOnClickListener(clickHandler);
				}
				int[] ids2 = { ViewIds.llRACONF_minMaxRoomModeHz, ViewIds.llRACONF_minMaxRoomModeMs,
						ViewIds.llRACONF_minMaxFloorBounceHz, ViewIds.llRACONF_minMaxFloorBounceMs,
						ViewIds.llRACONF_minMaxWallReflectionHz, ViewIds.llRACONF_minMaxWallReflectionMs,
						ViewIds.llRACONF_minMaxChannelEqHz, ViewIds.llRACONF_minMaxChannelEqMs,
						ViewIds.llRACONF_minMaxPreferredReverberationMs, ViewIds.llRACONF_t60startEndDB,
						ViewIds.llRACONF_EDTstartEndDB, ViewIds.llRACONF_DirectSoundStartEndMs,
						ViewIds.llRACONF_InDirectSoundEndMs, ViewIds.llRACONF_SingleReflectionDB,
						ViewIds.llRACONF_maxEQdB, ViewIds.llRACONF_minMaxEQHz };
				clickHandler = new ResponseHelpClickListener(1);
				clickHandler.responseActivity = activity;
				for (int id : ids2) {
					LinearLayout entry = (LinearLayout) getView().findViewById(id);
					entry.setOnClickListener(clickHandler);
				}
				SettingKeys.bindView(getView());

			} catch (Exception e) {
				FileUtils.logError(null, "ResponseActivityHtml", "48590 ", e);
			}
		}
	}

	/**
	 * Report page: on every resume it rebuilds the settings and HTML and shows them in the
	 * WebView; its static helpers are also used for export.
	 */
	public static class TxtFragment extends Fragment {

		public transient ResponseActivity activity;

		/** Called when an analysis view over the report closes: the report is rendered anew. */
		public static void onDialogClosed(ResponseActivity activity) {
			renderTxt(activity);
		}

		/**
		 * Generates the HTML text and shows it in the WebView of the activity.
		 */
		public synchronized static void renderTxt(ResponseActivity activity) {
			StringBuilder debug = new StringBuilder();
			try {
				debug.append("1_");
				// Replaced on every render, so the report always uses freshly read settings. In
				// cv_player mode the method stops right after this, leaving htmlText as it was.
				ApplicationHifiApps.apsManager.settings = new SettingKeys(activity);
				if (EnumSet.of(AppMode.cv_player)
						.contains(SetupPreferenceActivity.getBuildConfig().data)) {
					return;
				}
				ApplicationHifiApps.apsManager.htmlText = ApplicationHifiApps.apsManager.settings.buildHtml();

				debug.append("b_");

				ApplicationHifiApps.apsManager.settings.activity = activity;
				// Only the displayed copy gets the shop button; htmlText keeps its placeholders,
				// including the image tags that export looks up later.
				String htmlResult = ApplicationHifiApps.apsManager.htmlText.replace("<!--$BTN_JS_SHOP$-->",
						"<button type=\"button\" onclick=\"Android.openshop('xxx')\" "
								+ "class=\"bt\"> <H1>SHOP</H1> </button>");

				debug.append("2_");

                // Null when the fragment's view is not in the activity; loadHtmlIntoView then does
                // nothing.
                final WebView webView = activity.findViewById(ViewIds.webViewTXT);

				// new Handler() binds to the current thread's looper, so this must run on a looper
				// thread. The task runs 500 ms after the immediate load below.
				new Handler().postDelayed(new TaskRunnable3(webView, activity, htmlResult, 13), 500);
				loadHtmlIntoView(webView, htmlResult);
			} catch (Exception e) {

				FileUtils.logError(activity, "RA", "43675 " + debug, e);
			}
		}

		/** Collects the diagrams selected for export, sorted by the position of their tag in the HTML text. */
		public static Vector collectExportEntries(ResponseActivity activity) {
			try {
				Method[] getExportExport = {
						FrOverlayFragment.class.getMethod("getImgBase64FrOrShowDialog",
								new Class[] {ResponseActivity.class, CloseListener.class }),
						ImpulseResponseFragment.class.getMethod("ensureImpulseResponse",
								new Class[] {ResponseActivity.class, CloseListener.class }),
						T60Fragment.class.getMethod("openT60Fragment", new Class[] {ResponseActivity.class, CloseListener.class }),
						WaterfallFragment.class.getMethod("openWaterfall",
								new Class[] {ResponseActivity.class, CloseListener.class }),
						SpectrogramFragment.class.getMethod("openWaterfall",
								new Class[] {ResponseActivity.class, CloseListener.class }),
						PressureMapFragment.class.getMethod("show", new Class[] {ResponseActivity.class, CloseListener.class })

				};

				Vector<ExportEntry> results = new Vector<>();

				SharedPreferences prefs = activity.getSharedPreferences(
						"com.calvirio.ra_meter_preferences", 0);
				// Keys are found by substring search, and the default "0" contains none, so
				// nothing is selected until the checkboxes are saved. Example: a saved value
				// containing "showFR" and "showT60" yields entries for indexes 0 and 2.
				String saveCheckboxes = prefs.getString("KEY_EXPORTCHECKBOXES", "0");

				String[] htmlTag = { "<!--$IMG_FR_BASE64$-->", "<!--$IMG_IR_BASE64$-->",
						"<!--$IMG_T60_BASE64$-->", "<!--$IMG_WF_BASE64$-->",
						"<!--$IMG_SP_BASE64$-->", "<!--$IMG_ROOM_BASE64$-->" };
				String[] compactTag = {"FR",
						"IR", "T60",
						"WF", "SP", "ROOM", };

				TypedHolder2 tblcss = SetupPreferenceActivity.getBuildConfig();
				boolean isSpPackage = EnumSet.of(AppMode.sp_setup, AppMode.all_test)
						.contains(tblcss.data);

				// sp_setup and all_test builds export at most FR and IR; other builds consider all
				// six diagrams.
				int maxIndex = isSpPackage ? 2 : 6;

				for (int i = 0; i < maxIndex; i++) {
					if (saveCheckboxes.indexOf(ExportHtmlFragment.CHECKBOX_KEYS[i]) != -1) {
						// Gives -1 when the tag is absent from the current HTML; writeHtmlExport
						// skips such entries.
						int start = ApplicationHifiApps.apsManager.htmlText.indexOf(htmlTag[i]);
						int length = htmlTag[i].length();
						results.add(new ExportEntry(start, length, getExportExport[i],
								htmlTag[i], compactTag[i]));
					}
				}

				results.sort(new SwitchComparator(14));

				return results;
			} catch (Exception e) {
				FileUtils.logError(activity, "RA", "83143 ", e);
				// Any failure, including a missing reflected method, yields an empty list, so the
				// export then writes the HTML text with its image placeholders left in place.
				return new Vector();
			}
		}

		/**
		 * Static and synchronized on the class, like renderTxt. Clearing cache and history first
		 * keeps an older report from being shown or reached by back navigation in the WebView.
		 */
		public static synchronized void loadHtmlIntoView(WebView webView, String htmlResult) {
			if (webView == null) return;
			webView.clearCache(true);
			webView.clearHistory();
			webView.loadDataWithBaseURL("", htmlResult, "text/html", "UTF-8", null);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			// The name "Android" matches the shop button's onclick call inserted by renderTxt.
			webView.addJavascriptInterface(new ShopJsInterface(), "Android");
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View inflate = inflater.inflate(LayoutResources.fragment_response_txt,
																					container, false);

			// Stored for the fragment's lifetime; the field is transient and is set anew on each
			// view creation.
			this.activity = (ResponseActivity) this.requireActivity();
			TypedHolder2 tblcss = SetupPreferenceActivity.getBuildConfig();
			ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(activity, true,
					AppMode.ra_meter, "ra_meter.export");
			// One listener is shared by all report buttons and gets the activity before use.
			View.OnClickListener buttonHandler = new ShowFrIrDialogClickListener();
			((ShowFrIrDialogClickListener) buttonHandler).activity = this.activity;

			// Button setup per mode: ra_meter wires all six, sp_setup hides the three acoustic
			// diagrams, cv_player hides all, and car_setup hides T60 and room distribution. Other
			// modes, such as all_test, keep the layout's visibility with no listeners.
			if (EnumSet.of(AppMode.ra_meter).contains(tblcss.data)) {
				inflate.findViewById(IdRes.buttonTXTwaterfall).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTspectro).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTt60).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTroomDist).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTshowFR).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTshowIR).setOnClickListener(buttonHandler);
			} else if (EnumSet.of(AppMode.sp_setup).contains(tblcss.data)) {
				inflate.findViewById(IdRes.buttonTXTwaterfall).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTspectro).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTt60).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTroomDist).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTshowFR).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTshowIR).setOnClickListener(buttonHandler);
			} else if (EnumSet.of(AppMode.cv_player).contains(tblcss.data)) {
				inflate.findViewById(IdRes.buttonTXTwaterfall).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTspectro).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTt60).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTroomDist).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTshowFR).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTshowIR).setVisibility(View.GONE);
			} else if (EnumSet.of(AppMode.car_setup).contains(tblcss.data)) {
				inflate.findViewById(IdRes.buttonTXTwaterfall).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTspectro).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTt60).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTroomDist).setVisibility(View.GONE);
				inflate.findViewById(IdRes.buttonTXTshowFR).setOnClickListener(buttonHandler);
				inflate.findViewById(IdRes.buttonTXTshowIR).setOnClickListener(buttonHandler);
			}
			return inflate;
		}

		@Override
		public final void onResume() {
			super.onResume();
			ResponseActivity activity = (ResponseActivity) this.requireActivity();
			FileUtils.logSetting(activity, true, "TXTFrag", 1, "onResume");
			// Re-renders on every resume, picking up settings changed on the settings page.
			renderTxt(activity);
		}
	}

	/**
	 * Export options page: restores and shows the diagram and text-block checkboxes for the
	 * current mode, and wires the export and mail buttons.
	 */
	public static class ExportHtmlFragment extends Fragment {

		/** Keys stored in KEY_EXPORTCHECKBOXES, in the order of CHECKBOX_IDS. */
		public final static String[] CHECKBOX_KEYS =
				{ "showFR", "showIR", "showT60", "showWF", "showSP2", "showROOM", "textBlocks_improvement", "textBlocks_evaluation" };
		/**
		 * Must keep the same length and order as CHECKBOX_KEYS, because the loop below reads both
		 * with the same index.
		 */
		public final static int[] CHECKBOX_IDS = {
				IdRes.checkboxRACONF_showFR, IdRes.checkboxRACONF_showIR, IdRes.checkboxRACONF_showT60,
				IdRes.checkboxRACONF_showWF, IdRes.checkboxRACONF_showSP, IdRes.checkboxRACONF_showROOM,
				IdRes.checkboxRACONF_textBlocks_improvement, IdRes.checkboxRACONF_textBlocks_evaluation };

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ResponseActivity activity = (ResponseActivity) this.requireActivity();
			View inflate = inflater.inflate(LayoutResources.fragment_response_export,
					container, false);
			View mainView = inflate.findViewById(ViewIds.coordinatorlayoutRACONF);
			mainView.setOnClickListener(new ClickListenerNoOp(4));

			TypedHolder2 tblcss = SetupPreferenceActivity.getBuildConfig();
			boolean isSpSetup = EnumSet.of(AppMode.sp_setup, AppMode.all_test)
					.contains(tblcss.data);
			boolean isRaMode = EnumSet.of(AppMode.ra_meter, AppMode.all_test)
					.contains(tblcss.data);

			SharedPreferences prefs = activity.getSharedPreferences(
					"com.calvirio.ra_meter_preferences", 0);
			String saveCheckboxes = prefs.getString("KEY_EXPORTCHECKBOXES", "0");
			// Indexes 0 and 1 (FR, IR) are always visible; 6 and 7 (text blocks) only in sp_setup
			// and all_test. The checked state comes from the same substring test as in
			// collectExportEntries.
			for (int i = 0; i < CHECKBOX_IDS.length; i++) {
				CheckBox checkBox = inflate.findViewById(CHECKBOX_IDS[i]);
				// T60, WF, SP, ROOM
				if (i >= 2 && i <= 5) {
					checkBox.setVisibility(isRaMode ? View.VISIBLE : View.GONE);
				} else if (i >= 6) {
					checkBox.setVisibility(isSpSetup ? View.VISIBLE : View.GONE);
				}
				boolean isChecked = saveCheckboxes.indexOf(CHECKBOX_KEYS[i]) != -1;
				checkBox.setChecked(isChecked);
				checkBox.setOnCheckedChangeListener(new CheckChangeHandler(this, 1, inflate));
			}

			// The unlock result is handed to both buttons; variant 0 is the export button and
			// variant 1 the mail button.
			boolean hasLock = ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(
					requireContext(), true, AppMode.ra_meter, "ra_meter.export");

			View button = inflate.findViewById(IdRes.buttonTXTexport);
			button.setOnClickListener(new ExportButtonListener(this, hasLock, inflate, activity, 0));
			button = inflate.findViewById(IdRes.buttonTXTmail);
			button.setOnClickListener(new ExportButtonListener(this, hasLock, inflate, activity, 1));
			return inflate;
		}

		@Override
		public final void onPause() {
			super.onPause();
		}

		@Override
		public final void onResume() {
			super.onResume();

			// The task runs on the main looper half a second after the page resumes.
			new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(6, this), 500);
			FileUtils.logSetting(this.requireActivity(), true, "ExportHtmlFragment", 1, "onResume");
		}

		/** Returns false if a selected diagram has no output yet. */
		public final boolean canExport() {
			// Invokes each selected diagram's method with a null listener, so a diagram must
			// already be produced; the first null result stops the check with a toast naming that
			// diagram.
			ResponseActivity activity = (ResponseActivity) this.requireActivity();

			try {
				Vector results = TxtFragment.collectExportEntries(activity);
				TypedHolder2 tblcss = SetupPreferenceActivity.getBuildConfig();
				EnumSet.of(AppMode.ra_meter, AppMode.all_test).contains(tblcss.data);
				for (ExportEntry result : (Vector<ExportEntry>) results) {
					String invoke = (String) result.method.invoke(null,
							activity, null);
					if (invoke == null) {
						GuiUtil.showToastLong(activity, "Please check the " + result.label + " diagram first!");
						return false;
					}
				}
			} catch (Exception e) {
				FileUtils.logError(activity, "RA", "83144 ", e);
				// Any exception, such as a failing reflected call, also blocks the export.
				return false;
			}

			return true;
		}

		/**
		 * Writes the HTML text, with each selected diagram tag replaced by the diagram output.
		 * Returns false when the text could not be written whole.
		 */
		public static boolean writeHtmlExport(ResponseActivity activity, FileOutputStream outputStream) {
			// Copies htmlText in pieces, replacing each selected tag with its diagram output.
			// Example: for "ab<tag>cd" with the tag at 2, it writes "ab", then the diagram output,
			// then "cd". The entries must be in ascending, non-overlapping order, or substring
			// throws and the method returns false.
			try {
				Vector entries = TxtFragment.collectExportEntries(activity);
				int start = 0;
				for (ExportEntry entry : (Vector<ExportEntry>) entries) {
					if (entry.start < 0)
						continue;
					String text = ApplicationHifiApps.apsManager.htmlText.substring(start, entry.start);
					outputStream.write(text.getBytes(StandardCharsets.UTF_8));
					// A null output throws here and ends the export with false; canExport checks
					// for that beforehand.
					String infoText = (String) entry.method.invoke(null, activity, null);
					outputStream.write(infoText.getBytes(StandardCharsets.UTF_8));

					start = entry.start + entry.length;
				}
				String text = ApplicationHifiApps.apsManager.htmlText.substring(start);
				outputStream.write(text.getBytes(StandardCharsets.UTF_8));

			} catch (Exception e) {
				Toast.makeText(activity, "Unable create temp file. Check logcat for stackTrace", Toast.LENGTH_LONG)
						.show();
				FileUtils.logError(activity, "RA",
						"Unable create temp file. Check logcat for stackTrace", e);
				// Parts written before the failure stay in the stream, so the target file can hold
				// a truncated report.
				return false;
			}
			return true;
		}
	}
}
