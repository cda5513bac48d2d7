/*
 * Fixed-length vector of doubles with range-checked access that reports bad indexes as
 * NumberRangeException. equals treats any two same-length vectors containing NaN as equal, and
 * hashCode returns one constant for them so that equal vectors hash alike. toString formats values
 * through a NumberFormat shared by all instances.
 */
package unnamed;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public final class DoubleVector extends BaseVector implements Serializable {
   public static final DispatchHolder formatter;
   public final double[] values;

   /**
    * Wraps the caller's array without cloning, so later writes by either side are shared; a null
    * array raises NullValueException.
    */
   public DoubleVector(double[] v, int start) {
      super(0);
      if(v == null) {
         throw new NullValueException();
      } else {
         this.values = v;
      }
   }

   /**
    * Clones the array, so the vector owns its storage; a null argument fails with
    * NullPointerException from clone.
    */
   public DoubleVector(double[] v) {
      super(0);
      this.values = (double[])v.clone();
   }

   /**
    * Starts with n zeros.
    */
   public DoubleVector(int n) {
      super(0);
      this.values = new double[n];
   }

   @Override
   public final double get(int index) {
      try {
         return this.values[index];
      } catch (IndexOutOfBoundsException e) {
         // The exception carries the bad index and the valid range 0 to length-1; an empty vector
         // reports an upper bound of -1.
         throw new NumberRangeException(ErrorType.INDEX, Integer.valueOf(index), Integer.valueOf(0), Integer.valueOf(this.values.length - 1));
      }
   }

   @Override
   public final boolean hasNaN() {
      double[] values = this.values;
      int length = this.values.length;

      for(int i = 0; i < length; ++i) {
         double d = values[i];
         if(Double.isNaN(d)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Argument order is value first, then index; an index outside 0 to length-1 raises
    * NumberRangeException with the same bounds as get.
    */
   public final void set(double value, int index) {
      try {
         this.values[index] = value;
      } catch (IndexOutOfBoundsException e) {
         if(index < 0 || index >= this.values.length) {
            throw new NumberRangeException(ErrorType.INDEX, Integer.valueOf(index), Integer.valueOf(0), Integer.valueOf(this.values.length - 1));
         }
      }

   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof BaseVector)) {
         return false;
      } else {
         BaseVector other = (BaseVector)o;
         if(this.values.length != ((DoubleVector)other).values.length) {
            return false;
         } else if(other.hasNaN()) {
            return this.hasNaN();
         } else {
            for(int i = 0; i < this.values.length; i++) {
               if(this.values[i] != other.get(i)) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // A constant for every NaN-holding vector keeps hashCode consistent with the NaN rule in
      // equals.
      return this.hasNaN()?9:Arrays.hashCode(this.values);
   }

   @Override
   public final String toString() {
      // Builds a brace-wrapped list separated by "; ", with each element written by
      // FormatUtils.formatValue from the shared formatter.
      StringBuffer buffer = new StringBuffer();
      FieldPosition position = new FieldPosition(0);
      position.setBeginIndex(0);
      position.setEndIndex(0);
      buffer.append("{");
      for(int i = 0; i < this.values.length; i++) {
         if(i > 0) {
            buffer.append("; ");
         }
         FormatUtils.formatValue(this.get(i), (NumberFormat)formatter.numberFormat, buffer, position);
      }
      return buffer.append("}").toString();
   }

   static {
      // Built once at class load with the default locale of that moment and at most 10 fraction
      // digits; later locale changes are not picked up.
      NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
      format.setMaximumFractionDigits(10);
      formatter = new DispatchHolder(17, format);
   }
}
