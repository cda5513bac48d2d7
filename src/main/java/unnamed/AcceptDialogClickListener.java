package unnamed;

import android.os.Bundle;
import android.view.View;

import com.calvirio.hifiapps.GuidedMeasurementActivity;

/**
 * Buttons of the accept dialog of a guided measurement. Kind 0 (OK): the memo goes to every
 * measurement of the position, the dialog closes and the activity goes on with the accepted
 * measurements. Kind 1 (help, lt_delay): the short guide of the app mode as HTML page.
 */
public final class AcceptDialogClickListener implements View.OnClickListener {
    public final GuidedMeasurementAcceptFragment fragment;
    public final int kind;

    public AcceptDialogClickListener(GuidedMeasurementAcceptFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        GuidedMeasurementActivity activity = (GuidedMeasurementActivity) fragment.requireActivity();
        if (kind == 0) {
            FileUtils.logSetting(activity, true, "GuMeAcceptDlgFrg", 1, "OK");
            String memo = fragment.memoEdit.getText() == null ? "" : fragment.memoEdit.getText().toString();
            if (!memo.isEmpty()) {
                for (Measurement m : fragment.channels) {
                    m.memo = memo;
                }
            }
            fragment.dismiss();
            activity.onFrOkCancelDialogClose(true);
        } else {
            FileUtils.logSetting(activity, true, "GuMeAcceptDlgFrg", 1, "help");
            HtmlDialogFragment help = new HtmlDialogFragment();
            help.htmlSource = activity;
            Bundle args = new Bundle();
            args.putString("resID", "0");
            help.setArguments(args);
            help.show(activity.getSupportFragmentManager(), "help");
        }
    }
}
