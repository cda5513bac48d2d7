package unnamed;

/** A codec adapter made by a codec adapter factory (DelegatingListener.convert). */
public interface CodecAdapter extends Converted {
}
