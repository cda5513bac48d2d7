/*
 * One adapter class implements many callback interfaces. Each instance is fixed by a type code and
 * a delegate object passed to its constructor. Each interface method casts the delegate to the
 * class it needs, so an instance works only for the methods that match its delegate, and any other
 * call throws ClassCastException. A few methods switch on the type code to choose between two
 * delegate classes. A static singleton built from a Context shares the lazily created PrefStore,
 * and the same class lock guards both the singleton and key removal.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import com.google.common.util.concurrent.FutureCallback;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * delegieren
 */
public final class DelegatingListener implements PanelCallback, ValueChangeListener, NameChangeListener, Converter, ViewOffsetProvider, BiConsumer, WebFeatureProvider, ViewDismisser, MenuItemListener, ResourceSupplier, FutureCallback, EventLogListener, InstallResultListener, ScrollableTarget, MessageFactory, WebViewFactory
{
	/**
	 * Set only inside getInstance, while holding the class lock.
	 */
	public static DelegatingListener instance;
	/**
	 * Selects the branch in the switch-based methods. The constructors fix it at 28, 2, 11 or 0,
	 * or the (int, Object) constructor takes it from the caller.
	 */
	public final int type;
	/**
	 * Its class must match the methods called on this instance. The no-argument constructor leaves
	 * it null.
	 */
	public Object delegate;

	public DelegatingListener(Handler handler)
	{
		this.type = 28;

		// postResponse needs this ResponseDelivery, so it works only on instances built with this
		// constructor.
		this.delegate = new ResponseDelivery(this, handler);
	}

	public static void checkEmpty(List list)
	{
		Iterator iterator = list.iterator();
		if(iterator.hasNext())
		{
			// Any element at all is an error, so only an empty list returns normally.
			throw DspOptionNames.newUnexpectedTypeException(iterator);
		}
	}

	public DelegatingListener(final boolean value)
	{
		this.type = 2;

		this.delegate = new AtomicBoolean(value);
	}

	public DelegatingListener()
	{
		// The delegate stays null, so every method that casts and uses the delegate fails on this
		// instance.
		this.type = 11;
	}

	/**
	 * nimm PrefStore
	 */
	public DelegatingListener(Context context)
	{
		type = 0;

		// The check is not locked here. getInstance calls this constructor under the class lock,
		// which keeps the shared store to a single instance when it is reached that way.
		if(PrefStore.instance == null)
		{
			PrefStore.instance = new PrefStore(context, 1);
		}

		this.delegate = PrefStore.instance;

		DispatchHolder.getInstance(context);
	}

	/**
	 * SingletonFactory
	 */
	public static final DelegatingListener getInstance(Context context)
	{
		DelegatingListener result;
		// The lock is on DelegatingListener.class, the same lock clearGpidKeys takes, so creating
		// the singleton and removing keys never overlap.
		synchronized(DelegatingListener.class)
		{
			if(instance == null)
			{
				instance = new DelegatingListener(context);
			}
			result = instance;
		}

		return result;
	}

	public DelegatingListener(int integer, Object object)
	{
		this.type = integer;
		this.delegate = object;
	}

	@Override
	public void onValueChanged(SeekBar view, double value, boolean fromUser)
	{
		switch(this.type)
		{
			case 16:
				((RealtimeActivity) this.delegate).applyFrameSizes();
				break;
			default:
				// Every type other than 16 lands here, so the delegate must be a
				// PressureMapFragment.
				PressureMapFragment fragmentFinal = (PressureMapFragment) this.delegate;
				{
					{
						int id = view.getId();
						// The static view mode picks the plot: 0 draws bubbles, 1 draws a heat
						// map, and any other value shows a debug toast. The plot is redrawn in
						// every case.
						if(PressureMapFragment.viewModeIndex == 0)
							fragmentFinal.plotBubbles(value);
						else if(PressureMapFragment.viewModeIndex == 1)
							fragmentFinal.plotHeatMap(value);
						else
							GuiUtil.showDebugToast(fragmentFinal.activity, "49754 z1Mode " + PressureMapFragment.viewModeIndex + " nicht implementiert");
					}
					fragmentFinal.plot.redraw();
				}
				break;
		}
	}

	@Override
	public void onNameChanged(Hashtable hashtable)
	{
		switch(this.type)
		{
			case 9:
				((DocumentTreeFragment) this.delegate).close(false, false);
				break;
			default:
				// The text and name are read by fixed keys from the dialog's result table. A
				// missing text makes the replace below throw NullPointerException.
				String text = (String) hashtable.get("DLG_EQUALIZER_RESULT_TEXT");
				String name = (String) hashtable.get("DLG_EQUALIZER_RESULT_NAME");

				EqCurve def = new EqCurve(name, text);

				FrOverlayFragment fragmentFinal = (FrOverlayFragment) this.delegate;
				{
					fragmentFinal.equalizerOverlay = new EqPlotController(fragmentFinal.activity, fragmentFinal.plot, fragmentFinal.panZoom, def);
					{
						// Line breaks become separators so the definition fits on one line, for
						// example "a\nb" becomes "a | b".
						String textMulti = text.replace("\n", " | ");
						fragmentFinal.equalizerDefText.setText(textMulti);

						// The new overlay takes its initial display from the current states of the
						// two checkboxes.
						fragmentFinal.equalizerOverlay.updateView(fragmentFinal.typicalPerceptionsCheck.isChecked(), fragmentFinal.andPredictedCheck.isChecked());
					}
					fragmentFinal.plot.redraw();
				}
				break;
		}
	}

	@Override
	public int getTopOffset(View view)
	{
		LayoutParamsExt layoutParams = (LayoutParamsExt) view.getLayoutParams();
		// Adds both the inset and the margin above the view. For example, top 100 with a top inset
		// of 24 and a top margin of 8 gives 68.
		return (view.getTop() - ((LayoutParamsExt) view.getLayoutParams()).insets.top) - layoutParams.topMargin;
	}

	@Override
	public void accept(Object obj, Object obj2)
	{
		try
		{
			ParcelableData data = (ParcelableData) this.delegate;

			TaskHolder taskHolder = (TaskRequest) obj;
			ValueListener callback = (ValueListener) obj2;
			BinderProxy2 binderProxy2 = (BinderStub) taskHolder.getService();

			Parcel parcel = Parcel.obtain();
			// The layout is the interface token, then 0 for null data or 1 followed by the parcel
			// data.
			parcel.writeInterfaceToken(binderProxy2.interfaceDescriptor);

			int flagx = ParcelFlags.flags;
			if(data == null)
			{
				parcel.writeInt(0);
			}
			else
			{
				parcel.writeInt(1);
				data.writeToParcel(parcel, 0);
			}

			try
			{
				// Uses transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY. The call is
				// one-way with no reply parcel, so the callback can only report null.
				binderProxy2.remote.transact(1, parcel, null, 1);
			}
			finally
			{
				// The parcel is recycled even if transact throws.
				parcel.recycle();
			}

			callback.onResult(null);
		}
		catch(Throwable thrown)
		{
			// Any throwable, checked or not, passes up unchanged and is not wrapped.
			throw rethrow(thrown);
		}
	}

	@Override
	public String[] getSupportedFeatures()
	{
		return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
	}

	@Override
	public int getFeatureLevel()
	{
		// Returns the delegate's scroll offset.
		return ((ScrollHost) this.delegate).getScrollOffset();
	}

	@Override
	public WebViewProviderBoundaryInterface createWebView(WebView webView)
	{
		// The raw object from the delegate factory goes through DefaultBindings.wrap, typed as the
		// boundary interface.
		return (WebViewProviderBoundaryInterface) DefaultBindings.wrap(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
	}

	@Override
	public boolean onMenuItemSelected(Menu2 menuItemImpl, MenuItem menuItem)
	{
		MenuClickHandler clickHandler = ((ActionMenuView2) this.delegate).S;
		if(clickHandler != null)
		{
			Toolbar2 toolbar = (Toolbar2) ((AudioTrackManager2) clickHandler).toolbar;
			// The first registered entry that handles the item stops the search and returns true.
			Iterator it = ((CopyOnWriteArrayList) toolbar.b0.menuEntries).iterator();
			while(it.hasNext())
			{
				if(((MenuEntry) it.next()).callback.onItemSelected(menuItem))
				{
					return true;
				}
			}

			MenuPresenterCallback menuPresenterCallback = toolbar.d0;
			// If no entry handles the item, it goes to the owner's menu item listener with feature
			// id 0, or returns false when no presenter callback is set.
			return (menuPresenterCallback != null ? ((ToolbarOwner) ((CallbackWrapper) menuPresenterCallback).owner).menuItemListener.onMenuItemSelected(0, menuItem) : false);
		}
		return false;
	}

	@Override
	public void onProfileCompressed()
	{
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	@Override
	public boolean supports(Class cls)
	{
		// Checks exactly the first two factories, so the delegate array needs at least two
		// elements.
		for(int i = 0; i < 2; i++)
		{
			MessageFactory messageInfoFactory = ((MessageFactory[]) this.delegate)[i];
			if(messageInfoFactory.supports(cls))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public Object get()
	{
		switch(this.type)
		{
			case 13:
				Context context = (Context) ((ContextHolder) this.delegate).context;
				return new AssetLoader(context);
			default:
				// Any type other than 13 wraps the supplier's current ProviderBase in a new
				// ProviderAdapter on each call.
				ProviderBase providerBase = (ProviderBase) ((SupplierHolder) this.delegate).get();
				return new ProviderAdapter(providerBase);
		}
	}

	@Override
	public ProfileStoreBoundaryInterface getProfileStore()
	{
		return (ProfileStoreBoundaryInterface) DefaultBindings.wrap(ProfileStoreBoundaryInterface.class, ((ProfileFactoryBoundary) this.delegate).getProfileStore());
	}

	@Override
	public StaticsBoundaryInterface getStatics()
	{
		return (StaticsBoundaryInterface) DefaultBindings.wrap(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
	}

	@Override
	public RawMessageInfo createMessage(Class cls)
	{
		MessageFactory[] messageFactories = (MessageFactory[]) this.delegate;
		for(int i = 0; i < 2; i++)
		{
			MessageFactory messageInfoFactory = messageFactories[i];
			if(messageInfoFactory.supports(cls))
			{
				return messageInfoFactory.createMessage(cls);
			}
		}
		// The failure is reported and null is returned, so callers must handle null.
		DebugLog.report("No factory is available for message type: " + cls.getName());
		return null;
	}

	@Override
	public void onResultCode(int resultCode, Object obj)
	{
		// Codes without a case, such as 9, log an empty string.
		String str = "";
		switch(resultCode)
		{
			case 1:
				str = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				str = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				str = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				str = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				str = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				str = "RESULT_PARSE_EXCEPTION";
				break;
			case 10:
				str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
		}
		// Codes 6, 7 and 8 are logged as errors with obj as the throwable. All other codes are
		// logged at debug level.
		if(resultCode == 6 || resultCode == 7 || resultCode == 8)
		{
			Log.e("ProfileInstaller", str, (Throwable) obj);
		}
		else
		{
			Log.d("ProfileInstaller", str);
		}
		((ProfileInstallReceiver) this.delegate).setResultCode(resultCode);
	}

	@Override
	public boolean scrollBy(float delta)
	{
		// A zero delta does nothing and returns false. Otherwise the current scroll is stopped
		// before the fling starts, and the velocity is truncated to an int, for example 12.7f
		// becomes 12.
		if(delta != 0.0f)
		{
			stopScroll();
			((NestedScrollView) this.delegate).fling((int) delta);
			return true;
		}
		return false;
	}

	@Override
	public int getScrollRange()
	{
		ScrollHost scrollHost = (ScrollHost) this.delegate;
		// This is how far the content can move. For example, a scroll range of 1500 with a
		// viewport of 600 gives 900.
		return scrollHost.scrollRange - scrollHost.getViewportHeight();
	}

	@Override
	public CodecAdapter convert(ClientSettings decoderFactory) throws IOException
	{
		// From API 31 on, an asynchronous codec adapter is always built, with TrackAdapters 0 and
		// 1 for the track type taken from the format's sample format.
		if(Build.VERSION.SDK_INT >= 31)
		{
			int trackType = MimeUtils.getTrackType(((MediaFormatHolder) decoderFactory.format).sampleFormat);
			MediaLog.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + AudioUtil3.describeTrackType(trackType));
			AudioChannelConfig config = new AudioChannelConfig(new TrackAdapter(trackType, 0), new TrackAdapter(trackType, 1));
			config.enabled = true;
			return config.convert(decoderFactory);
		}
		Context context = (MusicService) this.delegate;
		// API 28 to 30 builds the same asynchronous adapter only with a non-null context that
		// reports this system feature. Every other case uses FallbackConverter(28).
		if(Build.VERSION.SDK_INT >= 28 && context != null && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))
		{
			int trackType2 = MimeUtils.getTrackType(((MediaFormatHolder) decoderFactory.format).sampleFormat);
			MediaLog.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + AudioUtil3.describeTrackType(trackType2));
			AudioChannelConfig config2 = new AudioChannelConfig(new TrackAdapter(trackType2, 0), new TrackAdapter(trackType2, 1));
			config2.enabled = true;
			return config2.convert(decoderFactory);
		}
		return new FallbackConverter(28).convert(decoderFactory);
	}

	@Override
	public View getChildAt(int index)
	{
		return ((ScrollHost) this.delegate).getChildAt(index);
	}

	@Override
	public boolean dismissView(View view)
	{
		SwipeDismissBehavior2 swipeDismissBehavior = (SwipeDismissBehavior2) this.delegate;
		// Returns false, leaving the view untouched, when the behavior rejects the view.
		if(!swipeDismissBehavior.r(view))
		{
			return false;
		}
		WeakHashMap weakHashMap = ViewCompatStore.viewMap;
		// A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
		boolean isRtl = view.getLayoutDirection() == 1;
		int direction = swipeDismissBehavior.d;
		// Direction 0 under RTL or direction 1 under LTR slides the view left by its width, and
		// the other cases slide it right. For example, a view 300 wide with direction 1 under LTR
		// moves by -300.
		view.offsetLeftAndRight((direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
		view.setAlpha(0.0f);
		TypedHolder typedHolder = swipeDismissBehavior.b;
		if(typedHolder != null)
		{
			typedHolder.hideView(view);
		}
		return true;
	}

	@Override
	public int getBottomOffset(View view)
	{
		LayoutParamsExt layoutParamsExt = (LayoutParamsExt) view.getLayoutParams();
		return view.getBottom() + ((LayoutParamsExt) view.getLayoutParams()).insets.bottom + layoutParamsExt.bottomMargin;
	}

	@Override
	public void onMenuItemClick(MenuItem item)
	{
		final Refreshable refreshable = (Refreshable) this.delegate;
		final OnePlaylistFragment onePlaylistFragment = refreshable.fragment;

		if(false
				|| item.getItemId() == ViewIds.menuSongInPlaylist_moveToTop
				|| item.getItemId() == ViewIds.menuSongInPlaylist_move1up
				|| item.getItemId() == ViewIds.menuSongInPlaylist_move1down
				|| item.getItemId() == ViewIds.menuSongInPlaylist_moveToBottom
				|| item.getItemId() == ViewIds.menuSongInPlaylist_Delete
		)
		{
			// The song is taken out first, and each move branch puts it back at its new index.
			// Delete simply leaves it out.
			Song song = onePlaylistFragment.controller.songs.remove(refreshable.position);
			// If the list is empty after removal, the lone song is put back, so every action,
			// Delete included, leaves a one-song list as it was.
			if(onePlaylistFragment.controller.songs.isEmpty())
			{
				onePlaylistFragment.controller.songs.add(song);
			}
			else
			{
				if(item.getItemId() == ViewIds.menuSongInPlaylist_moveToTop)
				{
					onePlaylistFragment.controller.songs.add(0, song);
				}
				else if(item.getItemId() == ViewIds.menuSongInPlaylist_move1down)
				{
					int count = onePlaylistFragment.controller.songs.size();
					// Indexes refer to the shortened list. For example, with 4 songs left and
					// position 3, the new index 4 is not below the size, so the song is appended.
					if(count <= refreshable.position + 1)
					{
						onePlaylistFragment.controller.songs.add(song);
					}
					else
					{
						onePlaylistFragment.controller.songs.add(refreshable.position + 1, song);
					}
				}
				else if(item.getItemId() == ViewIds.menuSongInPlaylist_move1up)
				{
					// Clamped at 0, so moving up from the top keeps the song first.
					onePlaylistFragment.controller.songs.add(Math.max(0, refreshable.position - 1), song);
				}
				else if(item.getItemId() == ViewIds.menuSongInPlaylist_moveToBottom)
				{
					onePlaylistFragment.controller.songs.add(song);
				}
				else if(item.getItemId() == ViewIds.menuSongInPlaylist_Delete)
				{
					GuiUtil.showToastLong(onePlaylistFragment.getActivity(), song.title + " removed");
				}
			}
		}
		else
		{
			GuiUtil.showDebugToast(onePlaylistFragment.getActivity(), "23786 default");
		}

		// Runs after every branch, including unrecognised item ids.
		onePlaylistFragment.adapter.notifyDataChanged();
	}

	@Override
	public void openPanel(Menu2 menu)
	{
		PanelCallback callback = ((ActionMenuView2) this.delegate).N;
		if(callback != null)
		{
			callback.openPanel(menu);
		}
	}

	@Override
	public void onEventLogged(Bundle params)
	{
		final AnalyticsBridge bridge = (AnalyticsBridge) ((AnalyticsBridgeHolder) this.delegate);
		bridge.getClass();

		// Logging goes ahead only if "clx" is not a reserved name and "_ae" is not a reserved
		// prefix.
		boolean contains = Analytics.reservedNames.contains("clx");
		if(!contains)
		{
			boolean startsWithPrefix = Analytics.reservedPrefixes.contains("_ae");
			if(!startsWithPrefix)
			{
				ParamList reservedParams = Analytics.paramNames;
				int count = reservedParams.size;
				int index = 0;
				// If the bundle already holds any reserved parameter name, nothing is logged.
				// Otherwise "_r" is set to 1 and the event is logged.
				while(true)
				{
					if(index >= count)
					{
						params.putLong("_r", 1L);
						bridge.analytics.logEvent("clx", "_ae", params);
						break;
					}
					boolean containsKey = params.containsKey((String) reservedParams.get(index));
					if(containsKey)
					{
						break;
					}
					index++;
				}
			}
		}
	}

	public void setMediaContent()
	{
		NativeAdViewDelegate nativeAdViewDelegate = ((AdHolder) this.delegate).delegate;
		if(nativeAdViewDelegate == null)
		{
			// If no delegate is attached, the call does nothing.
			return;
		}
		try
		{
			nativeAdViewDelegate.setMediaContent(null);
		}
		catch(RemoteException e)
		{
			// The RemoteException is logged and not thrown, so callers see no failure.
			AdsLogger.logError("Unable to call setMediaContent on delegate", e);
		}
	}

	@Override
	public void onSuccess(Object obj)
	{
		TaskQueue taskQueue = (TaskQueue) this.delegate;
		TaskResult result = (TaskResult) obj;
		// Enqueued while holding the queue's monitor, with the computed value 7 and the result.
		synchronized(taskQueue)
		{
			taskQueue.enqueueTask(new TaskMessage(10 - 3, result));
		}
	}

	@Override
	public float getVerticalScrollFactor()
	{
		// Returns the host's vertical scroll factor with its sign flipped.
		return -((ScrollHost) this.delegate).getVerticalScrollFactorCompat();
	}

	public void postResponse(ApiRequest request, MultiPlayer listener, DeliveryAction errorCode)
	{
		// The delivered flag is set while holding the request's own lock, before the marker is
		// added and the task is posted.
		synchronized(request.lock)
		{
			request.delivered = true;
		}
		request.addMarker("post-response");
		PostResponseTask task = new PostResponseTask(request, listener, errorCode, 10);
		((ResponseDelivery) this.delegate).handler.post(task);
	}

	@Override
	public void onFailure(Throwable th)
	{
		TaskQueue taskQueue = (TaskQueue) this.delegate;
		// The message may be null if the throwable has none. It is enqueued as-is under the queue
		// lock.
		String message = th.getMessage();
		synchronized(taskQueue)
		{
			taskQueue.enqueueTask(new NativeText(message, 14 - 7));
		}
	}

	public void clearGpidKeys()
	{
		synchronized(DelegatingListener.class)
		{
			// The delegate is a PrefStore only on instances built from a Context, as the singleton
			// is.
			PrefStore prefStore = (PrefStore) this.delegate;
			prefStore.remove("vendor_scoped_gpid_v2_id");
			prefStore.remove("vendor_scoped_gpid_v2_creation_time");
		}
	}

	@Override
	public void stopScroll()
	{
		((NestedScrollView) this.delegate).smoothScrollBy(0, 0);
	}

	// Rethrows checked exceptions (such as RemoteException from transact) without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// Generics erase the cast, so the original throwable propagates as it is. Declaring a
		// RuntimeException return lets the caller write "throw rethrow(...)".
		throw (T) thrown;
	}
}
