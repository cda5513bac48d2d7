package unnamed;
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

/**
 * One class stands in for many unrelated callbacks: type picks the behaviour and target holds the
 * object that behaviour casts to, so calling a method meant for another type fails with a
 * ClassCastException.
 */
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

	public Object target;
	public static volatile TypedDelegate instance;
	// Selects which of the merged behaviours this instance provides
	public final int type;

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
	 * Each getter sits in its own try so one RemoteException does not skip the rest; the returned
	 * values are not kept. Optional info loads only when the flag is on, and its failure is
	 * silently ignored.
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

	/**
	 * Type 1 gets a NodeProviderBridge, 24 an empty ConsentType map, 27 leaves target null, and
	 * every other value gets an empty CopyOnWriteArrayList.
	 */
	public TypedDelegate(int i) {
		type = i;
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

	/**
	 * Copies into a new map so later changes to the caller's map do not reach this instance.
	 */
	public TypedDelegate(EnumMap enumMap) {
		type = 24;
		EnumMap copy = new EnumMap(ConsentType.class);
		target = copy;
		copy.putAll(enumMap);
	}

	public void handleUncaughtException(CrashSettingsSource settingsSource, Thread thread, Throwable error) {
		CrashReportController controller = (CrashReportController) this.target;
		// Locking the controller makes concurrent uncaught exceptions handled one at a time; this
		// thread blocks until the job finishes, times out or throws.
		synchronized (controller) {
			String message = "Handling uncaught exception \"" + error + "\" from thread " + thread.getName();
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", message, null);
			}
			ThreadAssertions.verifyThread();
			long currentTimeMillis = System.currentTimeMillis();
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
		boolean fullRedraw = fragment.fullRedraw;
		fragment.redraw(fullRedraw, fullRedraw);
		// The hint appears only when the user moves the duration slider to exactly the configured
		// maximum.
		if (fromUser && bar == fragment.binding.durationSeekBar
				&& value == SetupPreferenceActivity.getIrDurationMs(fragment.activity)) {
			GuiUtil.showHint(fragment.activity, LanguageText.pick("Change max. in Setup", "Max. \u00e4ndern in Setup"),
					"Setup / " + fragment.getString(R.string.parameter_settings) + " / "
					+ fragment.getString(R.string.miscellaneous) + " / "
					+ fragment.getString(R.string.ir_durationn_in_calculation_ms));
		}
	}

	@Override
	public void onItemsLoaded(Hashtable items) {
		// Any purchase state other than 1 closes the billing screen.
		if (SetupPreferenceActivity.getSettings().purchaseState != 1) {
			((BillingActivity2023) target).finish();
		}
	}

	// Maps a consent priority value to the source it came from
	public void setStateFromPriority(ConsentType consentType, int priority) {
		ConsentState state;
		// -30 maps to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any other
		// priority is stored as UNSET.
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
		// Status 0 counts as success and requests the service with the client's scopes; a failure
		// is forwarded only if a listener is set.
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
		Map map = (Map) result;
		FragmentManager fragmentManager = (FragmentManager) this.target;
		String[] permissions = (String[]) new ArrayList(map.keySet()).toArray(new String[0]);
		ArrayList grantValues = new ArrayList(map.values());
		int[] grantResults = new int[grantValues.size()];
		for (int i = 0; i < grantValues.size(); i++) {
			// A true grant becomes 0 and false becomes -1; a null value would throw on unboxing.
			grantResults[i] = ((Boolean) grantValues.get(i)).booleanValue() ? 0 : -1;
		}
		// Pairs this result with the oldest pending request; if none is queued the result is
		// dropped with a warning.
		LaunchRecord launchRecord = (LaunchRecord) fragmentManager.D.pollFirst();
		if (launchRecord == null) {
			Log.w("FragmentManager", "No permissions were requested for " + this);
			return;
		}
		String who = launchRecord.fragmentWho;
		if (fragmentManager.c.findByWho(who) == null) {
			Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
		}
	}

	public void release(DrmSessionEventListener.EventDispatcher dispatcher) {
	}

	@Override
	public long getSampleIndex(long timeUs) {
		AudioStreamInfo info = (AudioStreamInfo) this.target;
		String deviceInfo = PlatformUtil.deviceInfo;
		// Index = timeUs * sampleRate / 1,000,000, clamped to [0, totalSamples - 1]; e.g. 500,000
		// us at 44,100 Hz gives 22,050. With zero samples the bound is -1 and the result is 0. The
		// product is formed before dividing, so timeUs must stay below Long.MAX_VALUE /
		// sampleRate.
		long scaled = timeUs * info.sampleRate;
		long totalSamples = info.totalSamples;
		return Math.max(0L, Math.min(scaled / 1000000L, totalSamples + -1L));
	}

	@Override
	public Object get() {
		Context context = ((ContextProvider) target).getContext();
		int version = Integer.valueOf(EventStoreSchema.SCHEMA_VERSION);
		return new EventStoreSchema(version, context, "com.google.android.datatransport.events");
	}

	public NodeInfo createNodeInfo(int virtualViewId) {
		return null;
	}

	public void dispatchUpdate(PendingUpdate update) {
		RecyclerView recyclerView = (RecyclerView) this.target;
		int cmd = update.cmd;
		// Only command codes 1, 2, 4 and 8 reach the layout; any other code is ignored.
		if (cmd != 1) {
			if (cmd != 2) {
				if (cmd != 4) {
					if (cmd != 8) {
						return;
					}
					recyclerView.mLayout.X(update.positionStart, update.itemCount);
					return;
				}
				recyclerView.mLayout.Z(update.positionStart, update.itemCount);
				return;
			}
			recyclerView.mLayout.Y(update.positionStart, update.itemCount);
			return;
		}
		recyclerView.mLayout.V(update.positionStart, update.itemCount);
	}

	public void showTestSong(TestSong song) {
		TestSongScreen screen = (TestSongScreen) this.target;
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

	/**
	 * Returns only a holder at this position that is neither removed nor hidden; a hidden match is
	 * kept only while searching on, and if it is the last match the result is null.
	 */
	public ViewHolderBase findViewHolder(int position) {
		RecyclerView recyclerView = (RecyclerView) this.target;
		int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		ViewHolderBase found = null;
		for (int index = 0; index < childCount; index++) {
			ViewHolderBase holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(index));
			if (holder != null && !holder.isRemoved() && holder.position == position) {
				ChildViewTracker childHelper = recyclerView.mChildHelper;
				View itemView = holder.itemView;
				if (!((ArrayList) childHelper.hiddenViews).contains(itemView)) {
					found = holder;
					break;
				}
				found = holder;
			}
		}
		if (found != null) {
			ChildViewTracker childHelper = recyclerView.mChildHelper;
			View itemView = found.itemView;
			if (!((ArrayList) childHelper.hiddenViews).contains(itemView)) {
				return found;
			}
			if (RecyclerView.sVerboseLoggingEnabled) {
				Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
			}
		}
		return null;
	}

	@Override
	public Object collect(zo0 collector, wx continuation) {
		Object result = ((SettingsHolder2) this.target).collect(new MappingCollector(0, collector), continuation);
		// The suspension marker is passed through unchanged so the caller is resumed later.
		if (result == hz.COROUTINE_SUSPENDED) {
			return result;
		}
		return un2.a;
	}

	public CryptoSettings getCryptoConfig() {
		return null;
	}

	@Override
	public void onMenuModeChange(Menu2 menu) {
		Toolbar toolbar = (Toolbar) this.target;
		OverflowMenuPresenter presenter = toolbar.mMenuView.mPresenter;
		// Menu providers hear about closing only when no overflow menu is showing.
		if (presenter == null || !presenter.isOverflowMenuShowing()) {
			for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.mMenuHostHelper.u) {
				entry.provider.onMenuClosed();
			}
		}
		ToolbarMenuCallback callback = toolbar.mMenuBuilderCallback;
		if (callback != null) {
			callback.onMenuModeChange(menu);
		}
	}

	@Override
	public boolean onOpenSubMenu(Menu2 menu) {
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
		// Type 22 reports webview set-up for signal collection; every other type records 1 in the
		// holder's state, matching -1 in onFailure.
		switch (type) {
			case 22: {
				WebViewHandle handle = (WebViewHandle) result;
				int level = AdsLogger.level;
				AdsLogger.logDebug("Initialized webview successfully for SDKCore.");
				ConfigFlag loggingFlag = ConfigFlags.webViewSignalLogging;
				// The ping and the initialized mark both depend on the logging flag, so with the
				// flag off onFailure never sees initialized set.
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
				// Output is "1" followed by one symbol per ConsentType in declaration order; a
				// type with no stored state uses the UNSET symbol.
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

	public void markViewHoldersUpdated(int positionStart, Object payload, int itemCount) {
		RecyclerView recyclerView = (RecyclerView) this.target;
		int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		// The range is half-open: start 4 and count 3 touch positions 4, 5 and 6.
		int positionEnd = itemCount + positionStart;
		for (int index = 0; index < childCount; index++) {
			View view = recyclerView.mChildHelper.getUnfilteredChildAt(index);
			ViewHolderBase holder = RecyclerView.getChildViewHolderInt(view);
			if (holder != null && !holder.shouldIgnore()) {
				int position = holder.position;
				if (position >= positionStart && position < positionEnd) {
					holder.addFlags(2);
					// A null payload adds flag 1024 (0x400), after which later payloads for that
					// holder are no longer collected.
					if (payload == null) {
						holder.addFlags(1024);
					} else if ((0x400 & holder.flags) == 0) {
						if (holder.payloads == null) {
							// The payload list is created on first use, together with a read-only
							// view over the same list.
							holder.unmodifiedPayloads = Collections.unmodifiableList(holder.payloads = new ArrayList<>());
						}
						holder.payloads.add(payload);
					}
					((ChildLayoutParams) view.getLayoutParams()).insetsDirty = true;
				}
			}
		}
		ViewRecycler recycler = recyclerView.mRecycler;
		ArrayList cachedViews = (ArrayList) recycler.cachedViews;
		// Walks from the end so that, if recycling drops the entry, entries not yet visited keep
		// their indices.
		for (int index = cachedViews.size() - 1; index >= 0; index--) {
			ViewHolderBase holder = (ViewHolderBase) cachedViews.get(index);
			if (holder != null) {
				int position = holder.position;
				if (position >= positionStart && position < positionEnd) {
					holder.addFlags(2);
					recycler.recycleCachedViewAt(index);
				}
			}
		}
		recyclerView.mItemsChanged = true;
	}

	@Override
	public void onFailure(Throwable error) {
		switch (type) {
			case 22: {
				AdsRuntime.instance.crashReporter.reportError("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
				SignalCollector collector;
				Pair[] pairs = {new Pair<>("sgf_reason", error.getMessage()), new Pair<>("se", "query_g"),
						new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)),
						new Pair<>("scar", "true"),
						new Pair<>("sgi_rn", Integer.toString((collector = (SignalCollector) this.target).retryCount.get()))};
				PingReporter.report(collector.context, "sgf", pairs);
				int level = AdsLogger.level;
				AdsLogger.logWarning("Failed to initialize webview for loading SDKCore. ", error);
				ConfigFlag loggingFlag = ConfigFlags.webViewSignalLogging;
				SettingsHolder settings = SettingsHolder.instance;
				if ((Boolean) settings.flagStore.get(loggingFlag) && !collector.initialized.get()) {
					// getAndIncrement returns the count before this failure, so a maximum of 3
					// allows retries when it reads 0, 1 and 2.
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

	/**
	 * Every holder at or after positionStart moves up by itemCount; attached children also mark
	 * the structure as changed.
	 */
	public void offsetPositionsForAdd(int positionStart, int itemCount) {
		RecyclerView recyclerView = (RecyclerView) this.target;
		int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		for (int index = 0; index < childCount; index++) {
			ViewHolderBase holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(index));
			if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
				if (RecyclerView.sVerboseLoggingEnabled) {
					Log.d("RecyclerView",
							"offsetPositionRecordsForInsert attached child " + index + " holder " + holder
							+ " now at position " + (holder.position + itemCount));
				}
				holder.offsetPosition(itemCount, false);
				recyclerView.mState.structureChanged = true;
			}
		}
		ArrayList cachedViews = (ArrayList) recyclerView.mRecycler.cachedViews;
		int size = cachedViews.size();
		for (int index = 0; index < size; index++) {
			ViewHolderBase holder = (ViewHolderBase) cachedViews.get(index);
			if (holder != null && holder.position >= positionStart) {
				if (RecyclerView.sVerboseLoggingEnabled) {
					Log.d("RecyclerView",
							"offsetPositionRecordsForInsert cached " + index + " holder " + holder + " now at position "
							+ (holder.position + itemCount));
				}
				holder.offsetPosition(itemCount, false);
			}
		}
		recyclerView.requestLayout();
		recyclerView.mItemsAddedOrRemoved = true;
	}

	public void offsetPositionsForMove(int from, int to) {
		int start;
		int end;
		int offset;
		RecyclerView recyclerView = (RecyclerView) this.target;
		int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		// For from 2 to 5, the holder at 2 goes to 5 and those at 3 to 5 shift down to 2 to 4; for
		// 5 to 2, the holder at 5 goes to 2 and those at 2 to 4 shift up to 3 to 5.
		if (from < to) {
			start = from;
			end = to;
			offset = -1;
		} else {
			start = to;
			end = from;
			offset = 1;
		}
		for (int index = 0; index < childCount; index++) {
			ViewHolderBase holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(index));
			if (holder != null) {
				int position = holder.position;
				if (position >= start && position <= end) {
					if (RecyclerView.sVerboseLoggingEnabled) {
						Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + index + " holder " + holder);
					}
					if (holder.position == from) {
						holder.offsetPosition(to - from, false);
					} else {
						holder.offsetPosition(offset, false);
					}
					recyclerView.mState.structureChanged = true;
				}
			}
		}
		ArrayList cachedViews = (ArrayList) recyclerView.mRecycler.cachedViews;
		if (from < to) {
			start = from;
			end = to;
			offset = -1;
		} else {
			start = to;
			end = from;
			offset = 1;
		}
		int size = cachedViews.size();
		for (int index = 0; index < size; index++) {
			ViewHolderBase holder = (ViewHolderBase) cachedViews.get(index);
			if (holder != null) {
				int position = holder.position;
				if (position >= start && position <= end) {
					if (position == from) {
						holder.offsetPosition(to - from, false);
					} else {
						holder.offsetPosition(offset, false);
					}
					if (RecyclerView.sVerboseLoggingEnabled) {
						Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + index + " holder " + holder);
					}
				}
			}
		}
		recyclerView.requestLayout();
		recyclerView.mItemsAddedOrRemoved = true;
	}

	public void onPurchasesUpdated(ResponseStatus outcome, List purchases) {
		BillingManager manager = (BillingManager) this.target;
		Context context = manager.context;
		StringBuffer log = BillingManager.log;
		log.append(BillingManager.dateFormat.format(new Date()) + " onPurchasesUpdated "
				+ BillingManager.describeResponse(outcome.responseCode) + " " + outcome.debugMessage + "\n");
		SetupPreferenceActivity.getSettings();
		int responseCode = outcome.responseCode;
		// Code 0 with a null list falls through to the error path; each product of each purchase
		// sends its own result, so one purchase with several products notifies several times.
		if (responseCode == 0 && purchases != null) {
			log.append(" - OK \n");
			for (PurchaseRecord purchase : (List<PurchaseRecord>) purchases) {
				ArrayList products = purchase.getProducts();
				JSONObject json = purchase.json;
				int size = products.size();
				int index = 0;
				while (index < size) {
					Object item = products.get(index);
					index++;
					String productId = (String) item;
					String selectedId = BillingManager.selectedProduct.productId;
					// Purchase state 1 is handled as purchased and 2 as pending; a product other
					// than the selected one reports result 2.
					if (selectedId.equals(productId) && purchase.getPurchaseState() == 1) {
						Reference activityRef = manager.activityRef;
						FileUtils.logError(activityRef == null ? null : (BillingActivity2023) activityRef.get(), "ny0", "35462 OK!", new SecurityException("ALL OK 227"));
						StringBuffer purchaseLog = BillingManager.log;
						purchaseLog.append(" - - PURCHASED \n");
						// A missing "acknowledged" key counts as acknowledged, so only an explicit
						// false triggers acknowledgement.
						if (!json.optBoolean("acknowledged", true)) {
							String token = json.optString("token", json.optString("purchaseToken"));
							if (token == null) {
								BillingChecks.fail("Purchase token must be set");
								// Leaves the whole handler, so the remaining purchases and
								// products are not processed.
								return;
							}
							AcknowledgeParams params = new AcknowledgeParams();
							params.purchaseToken = token;
							manager.client.acknowledge(params, manager.acknowledgeListener);
							purchaseLog.append(" - - !isAcknowledged => acknowledgePurchase\n");
						} else {
							purchaseLog.append(" - - isAcknowledged \n");
						}
						AppState appState = ApplicationHifiApps.apsManager;
						PurchaseStore store = appState.purchaseStore;
						Date lastCheck = PurchaseStore.lastCheck;
						store.savePurchaseDate(context, "SKU_PURCHASED.", productId);
						appState.purchaseStore.purchases.put(productId, purchase);
						BillingManager.notifyResult(manager, outcome, purchases, 1);
					} else if (selectedId.equals(productId) && purchase.getPurchaseState() == 2) {
						BillingManager.log.append(" - - PENDING\n");
						BillingManager.notifyResult(manager, outcome, purchases, 5);
					} else {
						BillingManager.log.append(TextBuilder.join(" - - productIdSubmitted=", selectedId, " oneReceivedProductID=", productId,
								" PurchaseState=").append(purchase.getPurchaseState()).append("\n").toString());
						BillingManager.notifyResult(manager, outcome, purchases, 2);
					}
				}
			}
			return;
		}
		// Code 1 reports result 7 and code 7 reports result 4; every other failing code reports 2.
		if (responseCode == 1) {
			BillingManager.notifyResult(manager, outcome, purchases, 7);
			log.append(" - USER_CANCELED\n");
			return;
		}
		if (responseCode == 7) {
			BillingManager.notifyResult(manager, outcome, purchases, 4);
			log.append(" - ITEM_ALREADY_OWNED ");
			// Failures while recording owned products are reported with the list size instead of
			// being thrown, so the log line is still ended.
			try {
				for (PurchaseRecord purchase : (List<PurchaseRecord>) purchases) {
					ArrayList products = purchase.getProducts();
					int size = products.size();
					int index = 0;
					while (index < size) {
						Object item = products.get(index);
						index++;
						String productId = (String) item;
						BillingManager.log.append(productId);
						PluginLicenseChecker store = ApplicationHifiApps.apsManager.prefsHolder;
						Date lastCheck = PurchaseStore.lastCheck;
						store.savePurchaseDate(context, "SKU_ITEM_ALREADY_OWNED.", productId);
					}
				}
			} catch (Exception e) {
				Reference activityRef = manager.activityRef;
				BillingActivity2023 activity = activityRef == null ? null : (BillingActivity2023) activityRef.get();
				StringBuffer purchaseLog = BillingManager.log;
				FileUtils.logError(activity, "ny0", "34657 _purchases=".concat(purchases == null ? "NULL" : "sz:" + purchases.size()), e);
			}
			BillingManager.log.append("\n");
			return;
		}
		BillingManager.notifyResult(manager, outcome, purchases, 2);
		log.append(" - ERROR_AND_CLOSE\n");
	}
}
