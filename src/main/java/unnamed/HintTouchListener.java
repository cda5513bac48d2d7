/*
 * Touch listener that updates a dialog's hint text from the checkbox's AutomixOption tag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class HintTouchListener implements View.OnTouchListener {
   public final DrcMixDialog owner;
   public final CheckBox checkBox;

   public HintTouchListener(DrcMixDialog owner, CheckBox checkBox) {
      this.owner = owner;
      this.checkBox = checkBox;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      TextView hintView = this.owner.automixVersionHintText;
      // Default hint, kept for an unknown option type after the error is logged.
      int hintRes = StringResourceIds.hint_version_automix;
      AutomixOption option = (AutomixOption)this.checkBox.getTag();
      // Each known type picks its own hint string; the tag must be an AutomixOption, or the cast
      // throws.
      switch(option.type) {
      case 1:
         hintRes = StringResourceIds.xy_title_hint_neutral;
         break;
      case 3:
         hintRes = StringResourceIds.xy_title_hint_caricature;
         break;
      case 2:
         hintRes = StringResourceIds.hint_version_convolved;
         break;
      case 4:
         hintRes = StringResourceIds.hint_version_automix;
         break;
      default:
         FileUtils.logError(option.dialog.host, "DialogDrcMix", "45757 convolvedSongHolderType=" + Utils.csHName(option.type), null);
      }

      hintView.setText(hintRes);
      // Returning false leaves the touch unconsumed, so the checkbox still receives it.
      return false;
   }
}
