/*
 * Reads motion attributes from XML into public fields. A static table maps each styleable index to
 * a case number from 1 to 10. load visits only the attributes present in the set and switches on
 * that number. Most reads pass the current field value as the default, so a later load keeps
 * earlier values. The TypedArray is recycled at the end.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class MotionAttributes {
   /**
    * An index missing from this map yields 0 from SparseIntArray.get and falls to the default
    * branch.
    */
   public static final SparseIntArray ATTR_MAP = new SparseIntArray();
   public int relativeToId;
   public String transitionEasing;
   public int pathMotionArc;
   public int circleAngleTo;
   public float pathRotate;
   public float staggerFactor;
   public float quantizePhase;
   public int quantizeSteps;
   public int quantizeInterpolatorId;

   static {
      ATTR_MAP.append(MotionStyleable.Motion_motionPathRotate, 1);
      ATTR_MAP.append(MotionStyleable.Motion_pathMotionArc, 2);
      ATTR_MAP.append(MotionStyleable.Motion_transitionEasing, 3);
      ATTR_MAP.append(MotionStyleable.Motion_drawPath, 4);
      ATTR_MAP.append(MotionStyleable.Motion_animateRelativeTo, 5);
      ATTR_MAP.append(MotionStyleable.Motion_animateCircleAngleTo, 6);
      ATTR_MAP.append(MotionStyleable.Motion_motionStagger, 7);
      ATTR_MAP.append(MotionStyleable.Motion_quantizeMotionSteps, 8);
      ATTR_MAP.append(MotionStyleable.Motion_quantizeMotionPhase, 9);
      ATTR_MAP.append(MotionStyleable.Motion_quantizeMotionInterpolator, 10);
   }

   public final void load(Context context, AttributeSet attrs) {
      TypedArray a = context.obtainStyledAttributes(attrs, MotionStyleable.Motion);
      // getIndexCount counts only the attributes actually given in the XML, so the loop skips
      // unset ones.
      int N = a.getIndexCount();

      for(int i = 0; i < N; ++i) {
         int id = a.getIndex(i);
         switch (ATTR_MAP.get(id)) {
            case 1:
               this.pathRotate = a.getFloat(id, this.pathRotate);
               break;
            case 2:
               this.pathMotionArc = a.getInt(id, this.pathMotionArc);
               break;
            case 3:
               // Type 3 is TypedValue.TYPE_STRING; any other value is used as an index into
               // FlowLabel.names, and an index outside that array throws.
               if (a.peekValue(id).type == 3) {
                  a.getString(id);
               } else {
                  String easing = FlowLabel.names[a.getInteger(id, 0)];
               }
               break;
            case 4:
               a.getInt(id, 0);
               break;
            case 5:
               this.relativeToId = MotionTypedArrays.lookupId(a, id, this.relativeToId);
               break;
            case 6:
               this.circleAngleTo = a.getInteger(id, this.circleAngleTo);
               break;
            case 7:
               this.staggerFactor = a.getFloat(id, this.staggerFactor);
               break;
            case 8:
               this.quantizeSteps = a.getInteger(id, this.quantizeSteps);
               break;
            case 9:
               this.quantizePhase = a.getFloat(id, this.quantizePhase);
               break;
            case 10:
               // Type 1 is a reference and yields a resource id. A string is stored as
               // transitionEasing and is also read as a resource id when it holds a slash after
               // its first character; for example, "anim/x" has indexOf 4. Any other type leaves
               // the fields unchanged.
               int type = a.peekValue(id).type;
               if (type == 1) {
                  this.quantizeInterpolatorId = a.getResourceId(id, -1);
               } else if (type == 3) {
                  this.transitionEasing = a.getString(id);
                  if (this.transitionEasing.indexOf("/") > 0) {
                     this.quantizeInterpolatorId = a.getResourceId(id, -1);
                  }
               } else {
                  a.getInteger(id, this.quantizeInterpolatorId);
               }
               break;
            default:
               break;
         }
      }

      // The TypedArray must not be read after recycle, so this stays after the loop.
      a.recycle();
   }
}
