/*
 * Moves a tab indicator between two tabs along eased curves as offset runs from 0 to 1.
 * indicatorBounds gives each tab's rectangle, and the left and right edges are interpolated
 * separately, while the indicator's top and bottom stay as they are.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorInterpolator extends Config2 {
   @Override
   public final void updateIndicator(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
      RectF startBounds = Config2.indicatorBounds(tabLayout, startTab);
      RectF endBounds = Config2.indicatorBounds(tabLayout, endTab);
      float leftFraction;
      float rightFraction;
      // the leading edge moves along the sine curve, the trailing edge along 1 - cos
      if (startBounds.left < endBounds.left) {
         double angle = offset * Math.PI / 2.0;
         leftFraction = (float)(1.0 - Math.cos(angle));
         rightFraction = (float)Math.sin(angle);
      } else {
         double angle = offset * Math.PI / 2.0;
         leftFraction = (float)Math.sin(angle);
         rightFraction = (float)(1.0 - Math.cos(angle));
      }

      int startLeft = (int)startBounds.left;
      int endLeft = (int)endBounds.left;
      LinearInterpolator linear = Interpolators.LINEAR;
      // Both fractions are 0 at offset 0 and 1 at offset 1, so the edges start on the start tab
      // and finish exactly on the end tab; Math.round turns the scaled distance into whole pixels.
      int left = startLeft + Math.round((float)(endLeft - startLeft) * leftFraction);
      int top = indicator.getBounds().top;
      int startRight = (int)startBounds.right;
      indicator.setBounds(left, top, startRight + Math.round((float)((int)endBounds.right - startRight) * rightFraction), indicator.getBounds().bottom);
   }

   public TabIndicatorInterpolator(int type) {
      super(type);
   }
}
