package unnamed;

/** A DRM license that was refused. */
public final class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
