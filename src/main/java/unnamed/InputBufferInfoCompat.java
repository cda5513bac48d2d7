package unnamed;

/** A queued codec input of a CodecControllerCompat (the same fields as CryptoInfoHolder). */
public final class InputBufferInfoCompat extends CryptoInfoHolder {
}
