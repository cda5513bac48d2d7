/*
 * Callback that receives an AudioChannelConfig through onConfig.
 */
package unnamed;

public interface ConfigListener {
   void onConfig(AudioChannelConfig config);
}
