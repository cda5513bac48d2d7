package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Vector;

/**
 * "Load last" of the room dialog: the speaker and microphone positions stored when the dialog was
 * last closed (preference last_speaker_mic_placement, entries "speaker_<channel>_x_y_z;" and
 * "microphone_<number>_x_y_z;") are put on the items of this dialog, speakers by channel and
 * microphones in their order; then the plans are drawn again and the move step is skipped.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final RoomPosDialogFragment fragment;
    public final Vector series;
    public final Spinner spinner;
    public final ZoomClickListener zoomListener;
    public final ConstraintLayout pleaseMoveLayout;

    public SkipClickListener(RoomPosDialogFragment fragment, Vector series, Spinner spinner, ZoomClickListener zoomListener,
                             ConstraintLayout pleaseMoveLayout) {
        this.fragment = fragment;
        this.series = series;
        this.spinner = spinner;
        this.zoomListener = zoomListener;
        this.pleaseMoveLayout = pleaseMoveLayout;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.requireContext();
        String placement = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE)
                .getString("last_speaker_mic_placement", "");
        FileUtils.logSetting(context, true, "GMARoomPosDlg2Fr", 1, "loadLast " + placement);
        int micIndex = 0;
        for (Object o : series) {
            SpeakerMicEntry entry = (SpeakerMicEntry) o;
            int[] position = entry.coordinate instanceof Speaker
                    ? find(placement, "speaker", ((Speaker) entry.coordinate).channel.longName, 0)
                    : find(placement, "microphone", null, micIndex++);
            if (position != null) {
                entry.coordinate.setPosition(position[0], position[1], position[2]);
                entry.coordinate.shift(0, 0, 0, entry.series, entry.index);
            }
        }
        pleaseMoveLayout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        fragment.doneButton.setEnabled(true);
        fragment.drawHeightPlot(series);
        zoomListener.base = (PlacementOption) spinner.getSelectedItem();
        zoomListener.onClick(null);
    }

    /**
     * x, y, z of the stored entry of the type whose name is name, or for name null of the nth entry of
     * the type; null if there is none.
     */
    public static int[] find(String placement, String type, String name, int nth) {
        int count = 0;
        for (String item : placement.split(";")) {
            String[] parts = item.split("_");
            if (parts.length < 5 || !parts[0].equals(type)) {
                continue;
            }
            if (name == null ? count++ != nth : !parts[1].equals(name)) {
                continue;
            }
            try {
                return new int[]{Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4])};
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
