/*
 * Callback interface that receives a DecodeResult through onResult.
 */
package unnamed;

public interface ResultCallback {
   void onResult(DecodeResult result);
}
