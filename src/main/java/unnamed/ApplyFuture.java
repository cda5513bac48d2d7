/*
 * Future that passes another ListenableFuture's result through a TransformFunction and completes
 * itself with the returned value; a function of another type makes doTransform throw
 * ClassCastException.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ApplyFuture extends TransformFuture {
      public ApplyFuture(ListenableFuture future, Object function) {
         super(future, function);
      }

      @Override
      public final Object doTransform(Object function, Object input) {
         return ((TransformFunction)function).apply(input);
      }

      @Override
      public final void setResult(Object result) {
         this.complete(result);
      }
   }
