package unnamed;

import android.view.View;

/**
 * The two buttons at the top of an analysis view: kind 0 makes the view see-through (and back) so
 * that the report below can be read, kind 1 closes the view without keeping its diagram.
 * Serves the waterfall (TransOrCloseListener) and, under its other name TransButtonListener, the
 * spectrogram.
 */
public class TransOrCloseListener implements View.OnClickListener {
    public final androidx.fragment.app.DialogFragment fragment;
    public final View view;
    public final int kind;

    public TransOrCloseListener(androidx.fragment.app.DialogFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            view.setAlpha(view.getAlpha() < 1.0f ? 1.0f : 0.35f);
        } else {
            FileUtils.logSetting(fragment.getContext(), true, "RA", 1, "close " + fragment.getClass().getSimpleName());
            fragment.dismiss();
        }
    }
}
