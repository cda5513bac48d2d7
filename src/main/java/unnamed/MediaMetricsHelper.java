/*
 * Groups static wrappers, each forwarding its arguments to one Android framework call for media
 * metrics builders, expedited jobs or package checksums. LogSessionId and
 * PackageManager.requestChecksums exist only on recent API levels, so these methods must run only
 * on devices that provide them.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.pm.PackageManager;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class MediaMetricsHelper {
    public static void setPlaybackType(PlaybackMetrics.Builder builder, int type) {
        builder.setPlaybackType(type);
    }

    /**
     * Compares with equals, so any id equal to LOG_SESSION_ID_NONE counts. A null sessionId throws
     * NullPointerException.
     */
    public static boolean isNoneSessionId(LogSessionId sessionId) {
        return sessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    /**
     * 1 is TrackChangeEvent.TRACK_STATE_ON, and setTrackStateZero sets TRACK_STATE_OFF.
     */
    public static void setTrackStateOne(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    /**
     * The framework rejects an expedited job when it is built if the job also sets constraints
     * that expedited jobs do not allow.
     */
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    /**
     * Passes includeSplits as false and a fixed required mask of 8. Results arrive later through
     * callback, and certificates lists trusted installers. An unknown package name throws
     * NameNotFoundException.
     */
    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList certificates, PackageManager.OnChecksumsReadyListener callback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, certificates, callback);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long mediaDurationMillis) {
        builder.setMediaDurationMillis(mediaDurationMillis);
    }

    public static void setTrackStateZero(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float videoFrameRate) {
        builder.setVideoFrameRate(videoFrameRate);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }
}
