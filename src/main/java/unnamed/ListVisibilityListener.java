/*
 * Switches the song menu dialog between two views when a tab is selected. Position 0 hides the
 * whole-list layout and shows the owner's check box; any other position shows the list and hides
 * the check box.
 */
package unnamed;

import android.view.View;

import com.calvirio.ra_meter.R;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Shows the whole list while the event state is non-zero; otherwise shows the owner's hide check box instead.
 */
public final class ListVisibilityListener implements TabLayout.OnTabSelectedListener {
	public final SongMenuDialog owner;
	public final View 	 	 	 rootView;
   
   public ListVisibilityListener(final SongMenuDialog owner, final View rootView) {
      this.owner = owner;
      this.rootView = rootView;
   }

   @Override
   public final void onTabSelected(TabLayout.Tab event) {
      int listVisibility;
      // 0 and 8 are View.VISIBLE and View.GONE.
      if (event.getPosition() != 0) {
         listVisibility = 0;
      } else {
         listVisibility = 8;
      }

      rootView.findViewById(R.id.linearLayoutDlgSM_wholeList).setVisibility(listVisibility);
      boolean showCheckBox;
      if (event.getPosition() == 0) {
         showCheckBox = true;
      } else {
         showCheckBox = false;
      }

      ReentrantLock lock = SongMenuDialog.lock;
      if (showCheckBox) {
         owner.cb.setVisibility(View.VISIBLE);
      } else {
    	 owner.cb.setVisibility(View.GONE);
      }
   }

   /**
    * Only selection changes the views; unselecting or reselecting a tab does nothing.
    */
   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }
}
