package unnamed;

import android.content.DialogInterface;

import com.calvirio.hifiapps.FirDrcManagerActivity;

import java.util.Vector;

/**
 * OK of the "new DRC" dialog of the filter manager: choice 2 builds the default DRC and the
 * strong, energy and smile examples, the other choices the default DRC only. The folder written
 * (or the series' default that exists) goes to TaskDispatcher kind 5, which opens it as DRC version 1
 * on the results' DRC page (choice 1 gives version 2 the other target curve); the list is refreshed
 * when no folder comes.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener, SetupListener {
    public final FirDrcManagerActivity activity;
    public final Counter choice;
    public final Vector measurements;
    public final int kind;

    public ConfirmListener(FirDrcManagerActivity activity, Counter choice, Vector measurements, int kind) {
        this.activity = activity;
        this.choice = choice;
        this.measurements = measurements;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileUtils.logSetting(activity, true, "FirDrcMgrAc", 1, "newDrc option " + choice.count);
        Vector checked = new Vector(); // the series unchecked by the dialog stay out
        for (Object m : measurements) {
            if (((Measurement) m).checked) checked.add(m);
        }
        if (choice.count == 2) {
            DrcUtils.ensureDefaultDrcInThread(activity, checked, this, "FirDrcManager.examples");
        } else {
            DrcUtils.ensureDefaultDrc(activity, true, TestStep.STEP2_WR_ODC, checked, false, this, "FirDrcManager.default");
        }
        dialog.dismiss();
    }

    @Override
    public void onDrcReady(final OneDrcFolder folder, final PlaybackStep status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (folder == null) activity.recreate(); // no default could be written or read
                else new TaskDispatcher(activity, 5, choice).onDrcReady(folder, status);
            }
        });
    }
}
