package unnamed;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.DefaultTargetCurveActivity;
import com.calvirio.hifiapps.FirDecorationConfActivity;
import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import android.widget.TextView;

/**
 * Work that a screen posts with a delay, so that it runs after the screen has been laid out.
 * kind selects the job and the type target has:
 * 0: CVPlayerActivity, loads the song lists once onCreate has returned.
 * 2: DefaultTargetCurveActivity, draws the selected target curve into the laid-out plot.
 * 3: FirDecorationConfActivity, names the edited filter set (and its text) in the long title line
 *    that onCreate looks up.
 * 4: FirDrcImportActivity, shows the list of picked files as it is on return from a picker.
 * 6: ResponseActivity.ExportHtmlFragment, tells which selected diagram still has no output.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DelayedRunnable(int kind) {
        this(kind, null);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CVPlayerActivity) target).reloadFragments();
                break;
            case 2:
                DefaultTargetCurveActivity.plotTargetCurve((DefaultTargetCurveActivity) target);
                break;
            case 3:
                FirDecorationConfActivity deco = (FirDecorationConfActivity) target;
                OneDrcFolder source = deco.resolveSource();
                TextView title = (TextView) deco.findViewById(IdRes.textViewDecoConfFirFilterLong);
                title.setText(source.visibleName + (source.userText == null || source.userText.isEmpty() ? "" : ": " + source.userText));
                break;
            case 4:
                ((FirDrcImportActivity) target).fileAdapter.notifyDataSetChanged();
                break;
            case 5:
                // the realtime spectrogram's spinners now take the user's choices
                RealtimeActivity.SpectrogramFragment.spectrogramEnabled = false;
                break;
            case 6:
                ((ResponseActivity.ExportHtmlFragment) target).canExport();
                break;
            default:
                FileUtils.logError(null, "DelayedRunnable", "no job for kind " + kind, null);
                break;
        }
    }
}
