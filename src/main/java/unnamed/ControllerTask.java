/*
 * Wraps one AdController action in a Runnable so it can be posted or scheduled. run() dispatches
 * on code to start, continue or stop loading, report exhaustion to remote callbacks, or log an
 * event.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

// typed task: code selects the controller action that run() performs
public final class ControllerTask implements Runnable
{
	/**
	 * Fixed at construction: 0 starts loading, 1 notifies callbacks, 2 logs, 3 and 4 both load the
	 * next item, and any other value stops loading.
	 */
	public final int code;

	// variables

	public final AdController controller;

	// methods

	public ControllerTask(AdController controller)
	{
		code = 0;
		// Only this constructor rejects a null controller up front.
		Objects.requireNonNull(controller);
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		switch (code)
		{
		case 0:
			controller.startLoading();
			break;
		case 1:
			// Each callback is tried separately, so a RemoteException from the first is logged and
			// the second is still notified.
			CallbackProxy callback = controller.callback;
			if (callback != null)
			{
				try {
					// adInfo.get() must yield a PreloadInfo, which becomes the transaction
					// payload.
					PreloadInfo info = (PreloadInfo)controller.adInfo.get();
					Parcel parcel = callback.obtainData();
					ParcelHelper.writeParcelable(parcel, info);
					// Both callbacks use transaction code 2; this one carries the preload info,
					// the other only the ad unit id.
					callback.sendTransaction(parcel, 2);
				} catch (RemoteException e) {
					int level = AdLog.level;
					AdLog.log("Failed to call onAdsExhausted");
				}
			}
			CallbackProxy adUnitCallback = controller.adUnitCallback;
			if (adUnitCallback != null)
			{
				try {
					String adUnitId = controller.adUnitId;
					Parcel parcel = adUnitCallback.obtainData();
					parcel.writeString(adUnitId);
					adUnitCallback.sendTransaction(parcel, 2);
				} catch (RemoteException e) {
					int level = AdLog.level;
					AdLog.log("Failed to call onAdsExhausted");
				}
			}
			break;
		case 2:
			if (controller.eventLogger != null)
			{
				controller.clock.getClass();
				// The event carries the current wall-clock time, the available count, the preload
				// config and the request id.
				var timestamp = System.currentTimeMillis();
				controller.eventLogger.logEvent("pae", "paeo_ts", timestamp, controller.getAvailableCount(), 0, null, controller.preloadConfig, controller.getRequestId());
			}
			break;
		case 3:
			controller.loadNext();
			break;
		case 4:
			controller.loadNext();
			break;
		default:
			controller.stopLoading();
		}
	}

	public ControllerTask(AdController controller, int code)
	{
		this.code = code;
		this.controller = controller;
	}
}
