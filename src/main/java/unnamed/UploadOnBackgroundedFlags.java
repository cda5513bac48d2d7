/*
 * Declares a boolean flag, off by default, that controls uploads when the app is backgrounded.
 */
package unnamed;

public final class UploadOnBackgroundedFlags {
    public static final BooleanFlag uploadOnBackgrounded = FlagFactory2.instance.createBooleanFlag("measurement.sgtm.client.upload_on_backgrounded.dev", false);
}
