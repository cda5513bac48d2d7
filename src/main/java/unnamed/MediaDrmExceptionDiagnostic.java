package unnamed;

import androidx.media3.common.util.Util;

/** Error codes from the diagnostic text of a MediaDrm or codec exception. */
public final class MediaDrmExceptionDiagnostic {
    private MediaDrmExceptionDiagnostic() {
    }

    /** The platform error code in the diagnostic text, 0 when it has none. */
    public static int parseErrorCode(String diagnosticInfo) {
        return Util.getErrorCodeFromPlatformDiagnosticsInfo(diagnosticInfo);
    }

    /** The playback error code (6000s) of a MediaDrm error code. */
    public static int getErrorCategory(int mediaDrmErrorCode) {
        return Util.getErrorCodeForMediaDrmErrorCode(mediaDrmErrorCode);
    }
}
