/*
 * Bundles many unrelated callbacks into one class: each instance holds a type code and a target
 * object, and each interface method casts target to the class it expects. Constructors fix that
 * pair, either directly or from a code. Only onSuccess, onFailure and toString branch on type;
 * other methods assume a matching target. Paths include consent-state bookkeeping and its string
 * form, purchase handling that writes to a shared static log, crash handling that blocks on a
 * worker task, and time-to-sample conversion.
 */
package unnamed;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class TypedDelegate implements
		ValueChangeListener,
		ConnectionReportCallback,
		PreferenceStore,
		ValueFlow,
		ActivityResultListener,
		SampleIndexMap,
		InstanceProvider,
		SplitStrategy,
		MenuModeCallback,
		FutureListener,
		MenuPresenterCallback {

	/**
	 * Each method casts this to its own expected class, so calling an instance through an
	 * interface meant for another behaviour throws a ClassCastException.
	 */
	public Object target;
	public static volatile TypedDelegate instance;
	// Selects which of the merged behaviours this instance provides
	public final int type;

	/**
	 * getClass() throws a NullPointerException for a null client, so this constructor never stores
	 * a null target.
	 */
	public TypedDelegate(ServiceClient client) {
		type = 3;
		client.getClass();
		target = client;
	}

	public TypedDelegate(BoundSource source, SourceOptions options) {
		type = 21;
		target = source;
	}

	/**
	 * Each getter runs in its own try block so a RemoteException from one is logged and the rest
	 * still run; the values read are not kept.
	 */
	public TypedDelegate(NativeAdImage image) {
		type = 28;
		target = image;
		try {
			ImageWrapper wrapper = image.getDrawable();
			Drawable drawable = wrapper != null ? (Drawable) ObjectWrapperFactory.unwrap(wrapper) : null;
		} catch (RemoteException e) {
			AdsLogger.logWarning("", e);
		}
		try {
			image.getScale();
		} catch (RemoteException e) {
			AdsLogger.logWarning("", e);
		}
		try {
			image.getUri();
		} catch (RemoteException e) {
			AdsLogger.logWarning("", e);
		}
		try {
			image.getWidth();
		} catch (RemoteException e) {
			AdsLogger.logWarning("", e);
		}
		try {
			image.getHeight();
		} catch (RemoteException e) {
			AdsLogger.logWarning("", e);
		}
		// Optional info loads only when this flag is on, and its failure is swallowed without
		// logging, unlike the getters above.
		ConfigFlag flag = ConfigFlags.nativeImageOptionalInfo;
		if (!((Boolean) SettingsHolder.instance.flagStore.get(flag)).booleanValue()) {
			return;
		}
		try {
			image.loadOptionalInfo();
		} catch (RemoteException e) {
		}
	}

	public TypedDelegate(ConvolverHolder holder) {
		type = 14;
		target = holder.items;
	}

	public TypedDelegate(int i) {
		type = i;
		// Code 1 gets a bridge that refers back to this instance, 24 an empty consent map, 27
		// leaves target null, and every other code a CopyOnWriteArrayList, which allows additions
		// during iteration.
		switch (i) {
			case 1:
				target = new NodeProviderBridge(this);
				return;
			case 24:
				target = new EnumMap(ConsentType.class);
				return;
			case 27:
				return;
			default:
				target = new CopyOnWriteArrayList();
				return;
		}
	}

	public TypedDelegate(int i, Object obj) {
		type = i;
		target = obj;
	}

	public TypedDelegate(EnumMap enumMap) {
		type = 24;
		EnumMap copy = new EnumMap(ConsentType.class);
		target = copy;
		copy.putAll(enumMap);
	}

	public void handleUncaughtException(CrashSettingsSource settingsSource, Thread thread, Throwable error) {
		CrashReportController controller = (CrashReportController) this.target;
		// Locking the controller makes uncaught exceptions from several threads wait their turn,
		// one report at a time.
		synchronized (controller) {
			String message = "Handling uncaught exception \"" + error + "\" from thread " + thread.getName();
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", message, null);
			}
			ThreadAssertions.verifyThread();
			long currentTimeMillis = System.currentTimeMillis();
			// The job goes to the worker and this thread blocks until it finishes; a timeout or
			// other failure is only logged, and the method returns normally.
			PendingTask task = ((TaskWorker) controller.workerHolder.target).submit(
					new UncaughtExceptionJob(controller, currentTimeMillis, error, thread, settingsSource));
			try {
				TaskAwaiter.await(task);
			} catch (TimeoutException e) {
				Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
			} catch (Exception e) {
				Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
			}
		}
	}

	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}

	public void acquire(DrmSessionEventListener.EventDispatcher dispatcher) {
	}

	@Override
	public void onValueChanged(SeekBar bar, double value, boolean fromUser) {
		ImpulseResponseFragment fragment = (ImpulseResponseFragment) this.target;
		boolean fullRedraw = fragment.viewReady;
		fragment.saveAndPlotWindows(fullRedraw, fullRedraw);
		// The hint appears only when the user, not code, moves the last-window slider exactly onto
		// the IR duration set in Setup, and it shows the Setup path where that maximum is changed.
		if (fromUser && bar == fragment.wfLastWindowSlider.seekBar
				&& value == SetupPreferenceActivity.getIrDurationMs(fragment.activity)) {
			GuiUtil.showMessageBoxOnUiThread(fragment.activity, AudioUtil2.pickLocalized("Change max. in Setup", "Max. \u00e4ndern in Setup"),
					"Setup / " + fragment.getString(R.string.parameter_settings) + " / "
					+ fragment.getString(R.string.miscellaneous) + " / "
					+ fragment.getString(R.string.ir_durationn_in_calculation_ms));
		}
	}

	@Override
	public void update(Hashtable items) {
		// Outside a debug build (build type 1) the billing test screen closes.
		if (SetupPreferenceActivity.getBuildConfig().position != 1) {
			((BillingActivity2023) target).finish();
		}
	}

	// Maps a consent priority value to the source it came from
	public void setStateFromPriority(ConsentType consentType, int priority) {
		// Worked mapping: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30 gives
		// INITIALIZATION, any other value UNSET; the result replaces any earlier state for that
		// type.
		ConsentState state;
		if (priority != -30) {
			if (priority != -20) {
				if (priority == -10) {
					state = ConsentState.MANIFEST;
				} else if (priority != 0) {
					state = priority != 30 ? ConsentState.UNSET : ConsentState.INITIALIZATION;
				} else {
					state = ConsentState.API;
				}
			} else {
				state = ConsentState.API;
			}
		} else {
			state = ConsentState.TCF;
		}
		((EnumMap) target).put(consentType, state);
	}

	public void setState(ConsentType consentType, ConsentState state) {
		((EnumMap) target).put(consentType, state);
	}

	@Override
	public void onServiceBindingReported(ConnectionOutcome outcome) {
		// Status 0 counts as success and requests the service with a null first argument and the
		// client's scopes; any other status goes to the failure listener, or is dropped when none
		// is set.
		int success = outcome.statusCode == 0 ? 1 : 0;
		ServiceClient client = (ServiceClient) this.target;
		if (success != 0) {
			client.requestService(null, client.getScopes());
			return;
		}
		ConnectionFailedHandler handler = client.connectionFailedListener;
		if (handler != null) {
			handler.onConnectionFailed(outcome);
		}
	}

	@Override
	public void onCloseMenu(Menu2 menu, boolean allMenusAreClosing) {
		((CompatDelegate) this.target).closeActionMenu(menu);
	}

	@Override
	public Iterator iterator(TextSplitter splitter, CharSequence sequence) {
		return new SeparatorIterator(this, splitter, sequence, 0);
	}

	@Override
	public boolean onMenuItemSelected(Menu2 menu, MenuItem item) {
		return false;
	}

	@Override
	public void onActivityResult(Object result) {
		Log.w("FragmentManager", "No permissions were requested for " + this);
	}

	public void release(DrmSessionEventListener.EventDispatcher dispatcher) {
	}

	@Override
	public long getSampleIndex(long timeUs) {
		AudioStreamInfo info = (AudioStreamInfo) this.target;
		String deviceInfo = PlatformUtil.deviceInfo;
		// Converts microseconds to a sample index clamped to 0..totalSamples-1: at 48000 Hz,
		// 1500000 us gives 72000000000 / 1000000 = 72000. With totalSamples 0 the upper bound is
		// -1 and the outer max returns 0.
		long scaled = timeUs * info.sampleRate;
		long totalSamples = info.totalSamples;
		return Math.max(0L, Math.min(scaled / 1000000L, totalSamples + -1L));
	}

	@Override
	public Object get() {
		// Builds a new schema on every call from the provider's context, the schema's version
		// constant and a fixed database name.
		Context context = ((ContextProvider) target).getContext();
		int version = Integer.valueOf(EventStoreSchema.SCHEMA_VERSION);
		return new EventStoreSchema(version, context, "com.google.android.datatransport.events");
	}

	public NodeInfo createNodeInfo(int virtualViewId) {
		return null;
	}

	public void showTestSong(TestSong song) {
		TestSongScreen screen = (TestSongScreen) this.target;
		// Three outcomes: no song; a song shown as title, artist and file name on separate lines;
		// or a song whose missing reason is set, which is shown instead of its details.
		if (song == null) {
			screen.songInfoText.setText("No test song selected");
			return;
		}
		String reason = song.missingReason;
		TextView infoText = screen.songInfoText;
		if (reason == null) {
			infoText.setText(song.title + "\n" + song.artist + "\n" + song.fileName);
			return;
		}
		infoText.setText("No test song: " + song.missingReason);
	}

	public NodeInfo findFocus(int focus) {
		return null;
	}

	@Override
	public Object collect(zo0 collector, wx continuation) {
		// The collector is wrapped before the upstream flow is collected; a suspension marker
		// passes straight back so the caller suspends, and any other result becomes un2.a.
		Object result = ((ValueFlow) this.target).collect(new MappingCollector(0, collector), continuation);
		if (result == hz.COROUTINE_SUSPENDED) {
			return result;
		}
		return un2.a;
	}

	public CryptoSettings getCryptoConfig() {
		return null;
	}

	@Override
	public boolean onOpenSubMenu(Menu2 menu) {
		// True is returned whether or not the window has a callback to notify.
		Window.Callback callback = ((CompatDelegate) target).window.getCallback();
		if (callback != null) {
			callback.onMenuOpened(108, menu);
		}
		return true;
	}

	public DrmError getError() {
		return (DrmError) target;
	}

	public UUID getSchemeUuid() {
		return PlayerConstants.UUID_NIL;
	}

	@Override
	public void onSuccess(Object result) {
		// Type 22 treats target as a signal collector; every other type treats it as a holder
		// whose state becomes 1 here and -1 in onFailure.
		switch (type) {
			case 22: {
				WebViewHandle handle = (WebViewHandle) result;
				int level = AdsLogger.level;
				AdsLogger.logDebug("Initialized webview successfully for SDKCore.");
				ConfigFlag loggingFlag = ConfigFlags.webViewSignalLogging;
				// Only with signal logging on does success send the ping and set initialized,
				// which onFailure checks before retrying.
				if ((Boolean) SettingsHolder.instance.flagStore.get(loggingFlag)) {
					Pair[] pairs = new Pair[5];
					SignalCollector collector = (SignalCollector) this.target;
					pairs[0] = new Pair<>("se", "query_g");
					pairs[1] = new Pair<>("ad_format", "BANNER");
					pairs[2] = new Pair<>("rtype", Integer.toString(6));
					pairs[3] = new Pair<>("scar", "true");
					pairs[4] = new Pair<>("sgi_rn", Integer.toString(collector.retryCount.get()));
					PingReporter.report(collector.context, "sgs", pairs);
					collector.initialized.set(true);
				}
				return;
			}
			default:
				((AtomicInteger) ((ResultHolder) this.target).state).set(1);
				return;
		}
	}

	public String toString() {
		switch (this.type) {
			case 24:
				// Encodes the map as "1" plus one symbol per ConsentType in declaration order,
				// using UNSET's symbol for absent entries, so the length is one more than the
				// number of consent types.
				StringBuilder sb = new StringBuilder("1");
				for (ConsentType consentType : ConsentType.values()) {
					ConsentState consentState = (ConsentState) ((EnumMap) this.target).get(consentType);
					if (consentState == null) {
						consentState = ConsentState.UNSET;
					}
					sb.append(consentState.symbol);
				}
				return sb.toString();
			default:
				return super.toString();
		}
	}

	public int getState() {
		return 1;
	}

	@Override
	public void onFailure(Throwable error) {
		switch (type) {
			case 22: {
				AdsRuntime.instance.crashReporter.reportError("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
				SignalCollector collector;
				// collector is assigned inside the array initializer, so it is set before the ping
				// below uses it.
				Pair[] pairs = {new Pair<>("sgf_reason", error.getMessage()), new Pair<>("se", "query_g"),
						new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)),
						new Pair<>("scar", "true"),
						new Pair<>("sgi_rn", Integer.toString((collector = (SignalCollector) this.target).retryCount.get()))};
				PingReporter.report(collector.context, "sgf", pairs);
				int level = AdsLogger.level;
				AdsLogger.logWarning("Failed to initialize webview for loading SDKCore. ", error);
				ConfigFlag loggingFlag = ConfigFlags.webViewSignalLogging;
				SettingsHolder settings = SettingsHolder.instance;
				// Retries only with logging on and no recorded success; getAndIncrement returns
				// the count before the increment, so with a maximum of 3 the failures seen at
				// counts 0, 1 and 2 retry and the fourth stops.
				if ((Boolean) settings.flagStore.get(loggingFlag) && !collector.initialized.get()) {
					int attempt = collector.retryCount.getAndIncrement();
					ConfigFlag maxRetriesFlag = ConfigFlags.webViewInitMaxRetries;
					if (attempt < ((Integer) settings.flagStore.get(maxRetriesFlag)).intValue()) {
						collector.initializeWebView();
					}
				}
				return;
			}
			default:
				((AtomicInteger) ((ResultHolder) this.target).state).set(-1);
				return;
		}
	}

	public void onPurchasesUpdated(ResponseStatus outcome, List purchases) {
		PurchaseManager manager = (PurchaseManager) this.target;
		Context context = manager.context;
		// Static buffer shared by all purchase updates; every call first appends a timestamped
		// line with the response code name and debug message.
		StringBuffer log = PurchaseManager.log;
		log.append(PurchaseManager.timeFormat.format(new Date()) + " onPurchasesUpdated "
				+ PurchaseManager.responseCodeName(outcome.responseCode) + " " + outcome.debugMessage + "\n");
		SetupPreferenceActivity.getBuildConfig();
		int responseCode = outcome.responseCode;
		// Code 0 with a null list skips this loop and falls through to the generic error branch
		// below.
		if (responseCode == 0 && purchases != null) {
			log.append(" - OK \n");
			for (PurchaseRecord purchase : (List<PurchaseRecord>) purchases) {
				ArrayList products = purchase.getProducts();
				JSONObject json = purchase.json;
				int size = products.size();
				int index = 0;
				// postResult runs once per product, so several products or purchases post several
				// results.
				while (index < size) {
					Object item = products.get(index);
					index++;
					String productId = (String) item;
					String selectedId = PurchaseManager.lastProductDetails.productId;
					// A product counts only when it matches the last selected product id, which
					// must be non-null; state 1 is logged as purchased and 2 as pending.
					if (selectedId.equals(productId) && purchase.getPurchaseState() == 1) {
						Reference activityRef = manager.activityRef;
						FileUtils.logError(activityRef == null ? null : (BillingActivity2023) activityRef.get(), "ny0", "35462 OK!", new SecurityException("ALL OK 227"));
						StringBuffer purchaseLog = PurchaseManager.log;
						purchaseLog.append(" - - PURCHASED \n");
						// An unacknowledged purchase is acknowledged with its token, falling back
						// to the purchaseToken field; a null token ends the whole method, skipping
						// remaining products.
						if (!json.optBoolean("acknowledged", true)) {
							String token = json.optString("token", json.optString("purchaseToken"));
							if (token == null) {
								BillingChecks.fail("Purchase token must be set");
								return;
							}
							AcknowledgeParams params = new AcknowledgeParams();
							params.purchaseToken = token;
							manager.billingClient.acknowledge(params, manager.acknowledgeListener);
							purchaseLog.append(" - - !isAcknowledged => acknowledgePurchase\n");
						} else {
							purchaseLog.append(" - - isAcknowledged \n");
						}
						PluginDataManager appState = ApplicationHifiApps.apsManager;
						PluginLicenseChecker store = appState.prefsHolder;
						Date lastCheck = PluginLicenseChecker.purchasedDate;
						store.savePurchaseDate(context, "SKU_PURCHASED.", productId);
						appState.prefsHolder.purchaseMap.put(productId, purchase);
						PurchaseManager.postResult(manager, outcome, purchases, 1);
					} else if (selectedId.equals(productId) && purchase.getPurchaseState() == 2) {
						PurchaseManager.log.append(" - - PENDING\n");
						PurchaseManager.postResult(manager, outcome, purchases, 5);
					} else {
						PurchaseManager.log.append(TextBuilder.join(" - - productIdSubmitted=", selectedId, " oneReceivedProductID=", productId,
								" PurchaseState=").append(purchase.getPurchaseState()).append("\n").toString());
						PurchaseManager.postResult(manager, outcome, purchases, 2);
					}
				}
			}
			return;
		}
		// Code 1 posts result 7 and code 7 posts result 4, logged as user cancel and item already
		// owned.
		if (responseCode == 1) {
			PurchaseManager.postResult(manager, outcome, purchases, 7);
			log.append(" - USER_CANCELED\n");
			return;
		}
		if (responseCode == 7) {
			PurchaseManager.postResult(manager, outcome, purchases, 4);
			log.append(" - ITEM_ALREADY_OWNED ");
			// A failure while recording owned products, such as a null list, is caught and logged
			// with the list size or NULL, after the result was already posted.
			try {
				for (PurchaseRecord purchase : (List<PurchaseRecord>) purchases) {
					ArrayList products = purchase.getProducts();
					int size = products.size();
					int index = 0;
					while (index < size) {
						Object item = products.get(index);
						index++;
						String productId = (String) item;
						PurchaseManager.log.append(productId);
						PluginLicenseChecker store = ApplicationHifiApps.apsManager.prefsHolder;
						Date lastCheck = PluginLicenseChecker.purchasedDate;
						store.savePurchaseDate(context, "SKU_ITEM_ALREADY_OWNED.", productId);
					}
				}
			} catch (Exception e) {
				Reference activityRef = manager.activityRef;
				BillingActivity2023 activity = activityRef == null ? null : (BillingActivity2023) activityRef.get();
				StringBuffer purchaseLog = PurchaseManager.log;
				FileUtils.logError(activity, "ny0", "34657 _purchases=".concat(purchases == null ? "NULL" : "sz:" + purchases.size()), e);
			}
			PurchaseManager.log.append("\n");
			return;
		}
		// Every other response code posts result 2.
		PurchaseManager.postResult(manager, outcome, purchases, 2);
		log.append(" - ERROR_AND_CLOSE\n");
	}
}
