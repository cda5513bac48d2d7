/*
 * Opens one of two screens from an ImgTxtBtnActivity on click, adding the same intent flags in
 * both cases.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calvirio.hifiapps.DelayLTActivity;
import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.ImgTxtBtnActivity;

public final class NavigateClickListener implements View.OnClickListener {
    public final int kind;
    public final ImgTxtBtnActivity activity;

    public NavigateClickListener(ImgTxtBtnActivity imgTxtBtnActivity, int i) {
        this.kind = i;
        this.activity = imgTxtBtnActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ImgTxtBtnActivity imgTxtBtnActivity = this.activity;
        // Only kind 0 is tested: it starts DelayLTActivity, and every nonzero value, including
        // negatives, starts GuidedMeasurementActivity.
        if (i != 0) {
            i = ImgTxtBtnActivity.DEFAULT_INDEX;
            Intent intent = new Intent(imgTxtBtnActivity, GuidedMeasurementActivity.class);
            intent.addFlags(1082130432);
            imgTxtBtnActivity.startActivity(intent);
            return;
        }
        i = ImgTxtBtnActivity.DEFAULT_INDEX;
        Intent intent2 = new Intent(imgTxtBtnActivity, DelayLTActivity.class);
        intent2.addFlags(1082130432);
        imgTxtBtnActivity.startActivity(intent2);
    }
}
