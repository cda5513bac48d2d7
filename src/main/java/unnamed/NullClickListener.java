/*
 * Any click throws a NullPointerException; the class holds no state.
 */
package unnamed;

import android.view.View;

public final class NullClickListener implements View.OnClickListener {
   public NullClickListener() {
   }

   @Override
   public void onClick(View v) {
      throw new NullPointerException();
   }
}
