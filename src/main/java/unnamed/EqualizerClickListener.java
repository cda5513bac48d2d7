/*
 * Handles a dialog button press in one of two ways, chosen by type. Type 0 saves the equalizer
 * dialog's edited text under the preference key for slot index. Any other type copies the
 * currently active DRC folder into the folder slot at index. The owner is cast to the fragment
 * class that type implies, so the two must be passed in agreement.
 */
package unnamed;
import androidx.fragment.app.Fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calvirio.hifiapps.ResponseActivity;

public final class EqualizerClickListener implements DialogInterface.OnClickListener {

   public final int type;
   public final Fragment owner;
   public final int index;


   public EqualizerClickListener(int index, int type, Fragment owner) {
      this.type = type;
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int type = this.type;
      int index = this.index;
      Fragment owner = this.owner;
      // The pressed button (which) is ignored, so every button that uses this listener does the
      // same thing.
      switch(type) {
      case 0:
         EqualizerDefDialog eqDialog = (EqualizerDefDialog)owner;
         SharedPreferences.Editor editor = eqDialog.activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
         editor.putString("userdefined_equalizer_type_" + index, eqDialog.editText.getText().toString());
         editor.apply();
         break;
      default:
         DrcResponseFragment fragment = (DrcResponseFragment)owner;
         ResponseActivity responseActivity = fragment.responseActivity;
         OneDrcFolder[] folders = PluginDataManager.drcFolders;
         // The active slot is read when the click happens, not when the listener is built, and
         // index must lie inside drcFolders.
         folders[index].copyFrom(folders[DrcResponseFragment.activeDrcIndex], responseActivity);
      }

   }
}
