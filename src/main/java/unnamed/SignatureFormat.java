package unnamed;

/**
 * Specifies the encoding of a signature.
 */
public enum SignatureFormat {
	/**
	 * The two values r and s as fixed-length big-endian byte strings joined together.
	 */
	IEEE_P1363,
	/**
	 * An ASN.1 SEQUENCE of two INTEGERs, r and s; the length varies.
	 */
	DER
}
