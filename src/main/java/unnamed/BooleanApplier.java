/*
 * Delivers a fixed boolean: `a` casts the listener to `BooleanListener` and calls `onChanged` with
 * the stored value.
 */
package unnamed;

public final class BooleanApplier implements z61 {
    
    public final boolean value;
    
    
    public BooleanApplier(boolean value) {
       this.value = value;
   }
 
    @Override public void a(Object listener) {
       ((BooleanListener) listener).onChanged(this.value);
    }
}
