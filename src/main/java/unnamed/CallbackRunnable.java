/*
 * Delivers an audio decoder event to a listener: kind 0 reports that the decoder was initialized
 * and any other kind reports that it was released, both with the same DecoderStats. The listener
 * is read from the host's secondary field when the runnable runs and is cast to
 * PlayerEventListener2, so that field must hold one at that time.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
  public final DecoderStats payload;
  public final ValueHolder host;
  public final int kind;

  public CallbackRunnable(ValueHolder host, DecoderStats payload, int kind) {
    this.kind = kind;
    this.host = host;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        ValueHolder host = this.host;
        DecoderStats payload = this.payload;
        // Synchronize on the stats so earlier updates are visible before dispatch.
        synchronized (payload) {
        }
        PlayerEventListener2 listener = (PlayerEventListener2) host.secondary;
        String marker = AudioUtil3.marker;
        listener.onAudioDecoderInitialized(payload);
        return;
      }
      default: {
        ValueHolder host = this.host;
        DecoderStats payload = this.payload;
        PlayerEventListener2 listener = (PlayerEventListener2) host.secondary;
        String marker = AudioUtil3.marker;
        listener.onAudioDecoderReleased(payload);
        return;
      }
    }
  }
}
