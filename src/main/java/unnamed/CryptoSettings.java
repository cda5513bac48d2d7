package unnamed;

/** How the samples of a DRM session are decrypted: the scheme and whether the secure decoder is needed. */
public final class CryptoSettings {
    public final String scheme;
    public final boolean requiresSecureDecoder;

    public CryptoSettings(String scheme, boolean requiresSecureDecoder) {
        this.scheme = scheme;
        this.requiresSecureDecoder = requiresSecureDecoder;
    }
}
