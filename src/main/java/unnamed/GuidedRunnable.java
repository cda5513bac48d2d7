package unnamed;

import android.view.View;

import com.calvirio.hifiapps.GuidedMeasurementActivity;

/**
 * Steps of the guided measurement that run later or elsewhere. 0: while the UPnP speaker is the
 * output and recording goes on, the hint "wait for UPnP" stays shown (checked every 200 ms); it
 * is hidden when recording ends. 3: the accepted position is saved (progress dialog) and the next
 * position is prepared. 4: an HTML help page was closed: the measuring view is shown again.
 */
public final class GuidedRunnable implements Runnable {
    public final GuidedMeasurementActivity activity;
    public final int kind;

    public GuidedRunnable(GuidedMeasurementActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                View hint = activity.findViewById(IdRes.textViewGM_4_waitForUPnP);
                hint.post(new ViewVisibility(hint, View.VISIBLE));
                while (activity.isRecording && !activity.isFinishing()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                hint.post(new ViewVisibility(hint, View.GONE));
                break;
            }
            case 3: {
                ProgressListener2 progress = ProgressListener2.show(activity, null, "GMA.savePosition");
                activity.saveMeasurements(progress);
                GuidedMeasurementActivity.finishPositionCalculation(activity, progress);
                break;
            }
            case 4:
                activity.viewSwitcher.setDisplayedChild(0);
                activity.updateButtons();
                break;
            default:
                break;
        }
    }

    /** Sets a view's visibility on the UI thread. */
    public static final class ViewVisibility implements Runnable {
        public final View view;
        public final int visibility;

        public ViewVisibility(View view, int visibility) {
            this.view = view;
            this.visibility = visibility;
        }

        @Override
        public final void run() {
            view.setVisibility(visibility);
        }
    }
}
