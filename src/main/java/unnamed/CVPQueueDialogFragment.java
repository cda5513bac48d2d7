/*
 * Shows the player's queue in a dialog. onCreateView builds a QueueAdapter over the shared queue
 * for the hosting CVPlayerActivity, wires the dialog buttons to listener objects that call back
 * into this fragment or the activity, and binds to the service through LoggerFactory. onResume
 * schedules a delayed task on the main thread. onDestroyView undoes that binding and any
 * registered receivers before the view goes away.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.WeakHashMap;

public class CVPQueueDialogFragment extends DialogFragment implements ProgressListener
{
	// fields

	public RecyclerView recyclerView;
	public QueueAdapter queueAdapter;
	public MaterialButtonToggleGroup startPauseToggleGroup;
	/**
	 * Set to true once onCreateView has run; this class never resets it.
	 */
	public boolean isViewCreated;
	/**
	 * Both registration flags guard onDestroyView, which unregisters a receiver only when its flag
	 * is true and then clears the flag, since Android throws IllegalArgumentException for a
	 * receiver that is not registered.
	 */
	public boolean isUpdateReceiverRegistered;
	public boolean isStatusReceiverRegistered;
	public QueueReceiver updateReceiver;
	public QueueReceiver statusReceiver;
	/**
	 * Holds the binding made in onCreateView; its delegate is the context wrapper that keys
	 * LoggerFactory.connectionMap when unbinding.
	 */
	public DispatchHolder serviceBinding;

	// overrides

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The dialog gets the hosting activity and this fragment's theme, with 1 passed through to
		// QueueDialog.
		return new QueueDialog(requireActivity(), getTheme(), 1);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		View root = inflater.inflate(LayoutResources.dialog_cvplayer_queue, parent, false);

		isViewCreated = true;

		recyclerView = root.findViewById(ViewIds.recyclerViewCVPQ_queue);



		// The cast requires the host to be a CVPlayerActivity, else ClassCastException; the
		// activity serves as both the adapter's player and its context.
		var activity = (CVPlayerActivity)requireActivity();

		QueueAdapter adapter = new QueueAdapter();
		adapter.lastUpdateTime = 0L;
		adapter.player = activity;
		adapter.context = activity;
		adapter.queue = LoggerFactory.getQueue();

		{
			// Only checks that the activity's sound list exists; the adapter reads its queue from
			// LoggerFactory instead.
			boolean condition = activity.soundList != null;
			AudioUtil2.checkAssertion("43754 _a.vd==null", condition);
		}

		queueAdapter = adapter;
		recyclerView.setAdapter(queueAdapter);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));

		startPauseToggleGroup = root.findViewById(ViewIds.materialButtonToggleGroupCVPQ_startPause);

		var actionCode = 1;
		// actionCode 1 tells the shared listener class which action to run when a toggle button
		// changes, with this fragment as its target.
		startPauseToggleGroup.addOnButtonCheckedListener(new ButtonCheckedListener2(actionCode, this));

		root.findViewById(ViewIds.buttonCVPQ_clear).setOnClickListener(new ClickActionHandler(this, 2, activity));
		// GONE hides the debug button without taking space outside debug builds, yet its click
		// listener is still attached below.
		root.findViewById(ViewIds.buttonCVPQ_debug).setVisibility(SetupPreferenceActivity.isDebugBuild ? View.VISIBLE : View.GONE);
		root.findViewById(ViewIds.buttonCVPQ_debug).setOnClickListener(new QueueButtonClickListener(this, 0));
		// One listener class serves the debug, update and close buttons, told apart by the codes
		// 0, 1 and 2.
		root.findViewById(ViewIds.buttonCVPQ_update).setOnClickListener(new QueueButtonClickListener(this, 1));
		root.findViewById(ViewIds.buttonCVP_showDetail).setOnClickListener(new PlayerControlClickListener(activity, 4));
		root.findViewById(ViewIds.buttonCVPQ_close).setOnClickListener(new QueueButtonClickListener(this, 2));

		// The binding is kept so onDestroyView can unbind it.
		serviceBinding = LoggerFactory.bindToService(requireContext(),new DialogCallback(1, this));

		return root;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		FileUtils.logSetting(requireActivity(), true, "DlgCVPlayerQueue", 1, "onResume");

		var handler = new Handler(Looper.getMainLooper());
		// Runs the task once, one second after each resume, on the main thread; code 15 selects
		// its action.
		handler.postDelayed(new TaskRunnable4(15, this), 1000);
	}

	@Override
	public final void onDestroyView()
	{
		DispatchHolder service = serviceBinding;

		if (service != null)
		{
			// The delegate must be a ContextWrapper, since it is the map key and unbindService is
			// called on it.
			ContextWrapper contextWrapper = (ContextWrapper)service.delegate;

			WeakHashMap connectionMap = LoggerFactory.connectionMap;
			// Removing the entry first means a repeated call finds no connection and skips
			// unbindService.
			BoundServiceConnection connection = (BoundServiceConnection)connectionMap.remove(contextWrapper);

			if (connection != null)
			{
				contextWrapper.unbindService(connection);

				// drop the service reference once no context is bound anymore
				if (connectionMap.isEmpty())
				{
					LoggerFactory.musicService = null;
				}
			}
		}
		else
		{
			boolean workaround = LoggerFactory.handlerWorkaround;
		}

		if (isUpdateReceiverRegistered)
		{
			requireContext().unregisterReceiver(updateReceiver);
			isUpdateReceiverRegistered = false;
		}

		if (isStatusReceiverRegistered)
		{
			requireContext().unregisterReceiver(statusReceiver);
			isStatusReceiverRegistered = false;
		}

		// The superclass call comes last, after the binding and receivers are released.
		super.onDestroyView();
	}

	@Override
	public final void onProgress(ProgressEvent progressEvent)
	{
	}
}
