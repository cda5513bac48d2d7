/*
 * Singleton encoder that writes a blob pair to a field writer as two keyed fields.
 */
package unnamed;

import java.io.IOException;

/* Writes the clear and encrypted blobs of a blob pair as two fields.
 */
public final class BlobEncoder implements ValueEncoder {

	public final static BlobEncoder INSTANCE = new BlobEncoder();
	public static final FieldKey clearBlobKey = FieldKey.of("clearBlob");
	public static final FieldKey encryptedBlobKey = FieldKey.of("encryptedBlob");

	@Override
	public final void encodeTo(Object value, Object writer) throws IOException {
		// value must be a BlobPair whose runtime class is BlobPairData, and writer must be a
		// FieldWriter, or a ClassCastException is thrown; the clear blob is always written before
		// the encrypted one.
		BlobPair self = (BlobPair) value;
		FieldWriter output = (FieldWriter) writer;

		byte[] clearBlob = ((BlobPairData) self).clearBlob;
		output.writeField(clearBlobKey, clearBlob);
		byte[] encryptedBlob = ((BlobPairData) self).encryptedBlob;
		output.writeField(encryptedBlobKey, encryptedBlob);
	}
}
