package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.FirDecorationConfActivity;

/** Shows in the hint what the sound configuration chosen in "take existing" holds. */
public final class PresetSelectListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FirDecorationConfActivity activity = (FirDecorationConfActivity) parent.getContext();
        OneDrcFolder folder = (OneDrcFolder) activity.presetList.get(position).tag;
        // position 0 is the flat preset made on the screen, the others are stored with their folder
        if (position > 0) {
            folder.decorationConf.restore(activity);
        }
        activity.hintView.setText(folder.visibleName + "\n" + folder.decorationConf.describe());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
