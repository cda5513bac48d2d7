package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.ResponseActivity;

/**
 * Buttons of the guided measurement. Connection test: 0 microphone and channel setup (the channel
 * dialog; closing it runs the connection test again with the new setup), 2 test signal on / off,
 * 3 done: the measuring step with its buttons. Measuring step: 4 stop and view the results of
 * this series, 5 start the player with a default room correction, 6 start the room correction
 * optimization (the results screen with the DRC view), 7 stop a running sweep.
 */
public final class GuidedClickListener implements View.OnClickListener, CloseCallback {
    public final GuidedMeasurementActivity activity;
    public final int kind;

    public GuidedClickListener(GuidedMeasurementActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.logSetting(activity, true, "GMA", 1, "GuidedClickListener " + kind);
        switch (kind) {
            case 0:
                AudioTrackManager.getInstance().stopPlayback2("GMA.micConfig");
                new ChannelHelperDialog(activity, this).show(activity.getSupportFragmentManager(), "ChannelHelperDialog");
                break;
            case 2: {
                AudioTrackManager manager = AudioTrackManager.getInstance();
                if (manager.runFlag) {
                    manager.stopPlayback2("GMA.testSignal");
                    activity.testSignalButton.setText(StringResourceIds.test_signal);
                } else {
                    activity.measurementRequest.tag = "WGS_TAG_CONNECTION_TEST";
                    manager.startPlaying(activity, activity, "GM connection test", 1,
                            ChannelHelperDialog.getChannelHelper(activity).getSelectedSpeaker());
                    activity.testSignalButton.setText(StringResourceIds.stop);
                }
                break;
            }
            case 3: {
                AudioTrackManager.getInstance().stopPlayback2("GMA.connectionTestDone");
                activity.measurementRequest.tag = null;
                activity.setMTmp(0, "connectionTestDone");
                for (View layout : activity.stepLayouts) {
                    if (layout != null) layout.setVisibility(View.GONE);
                }
                activity.stepLayouts[2].setVisibility(View.VISIBLE);
                activity.viewSwitcher.setDisplayedChild(0);
                Button measure = activity.findViewById(IdRes.buttonGM_4_2_measure);
                Button stopView = activity.findViewById(IdRes.buttonGM_4_2_StopMeasViewResults);
                Button player = activity.findViewById(IdRes.buttonGM_4_2_StartPlayer);
                measure.setOnClickListener(new MeasurementClickListener(activity, measure, stopView, player, 0));
                stopView.setOnClickListener(new GuidedClickListener(activity, 4));
                player.setOnClickListener(new GuidedClickListener(activity, 5));
                activity.findViewById(IdRes.buttonGM_6_StartDRCOptimization).setOnClickListener(new GuidedClickListener(activity, 6));
                activity.findViewById(IdRes.buttonGM_5_stop).setOnClickListener(new GuidedClickListener(activity, 7));
                activity.updateButtons();
                break;
            }
            case 4:
            case 6: {
                activity.deselectOtherMeasurements(activity.session.name);
                Intent intent = new Intent(activity, ResponseActivity.class);
                if (kind == 6) {
                    intent.putExtra("RA_MODE", "DRC_FRAGMENT_AS_CENTRAL_VIEW");
                }
                activity.startActivity(intent);
                break;
            }
            case 5:
                activity.calculateDefaultDrcAndStartPlayer();
                break;
            case 7:
                AudioTrackManager.getInstance().stopPlayback2("GMA.stop");
                if (AudioController.currentThread != null) {
                    AudioController.currentThread.isRunning = false;
                }
                activity.showProgress(0, "");
                activity.abortMeasurement();
                break;
            default:
                break;
        }
    }

    /** The channel dialog was closed: the connection test starts again with the new setup. */
    @Override
    public final void onClose() {
        activity.showConnectionTest();
    }
}
