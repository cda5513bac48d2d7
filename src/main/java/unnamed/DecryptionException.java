package unnamed;

/** A sample that could not be decrypted, with the platform's diagnostic text. */
public final class DecryptionException extends Exception {
    public final String diagnosticInfo;

    public DecryptionException(String message, String diagnosticInfo) {
        super(message);
        this.diagnosticInfo = diagnosticInfo;
    }
}
