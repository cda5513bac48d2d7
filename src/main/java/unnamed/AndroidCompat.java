/*
 * Static wrappers that each forward their arguments to one Android framework method or constructor
 * from a newer API level. They keep no state, and none of them checks the device API level, so
 * callers have to do that.
 */
package unnamed;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.Insets;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

import com.calvirio.hifiapps.player.MusicService;

public abstract class AndroidCompat {

  /**
   * Passes 0 as the original timeout and the second argument as the UI content flags, so the
   * result comes only from the user's accessibility timeout setting for those flags.
   */
  public static int getRecommendedTimeout(AccessibilityManager accessibilityManager, int uiTimeoutMillis) {
    return accessibilityManager.getRecommendedTimeoutMillis(0, uiTimeoutMillis);
  }

  /**
   * Uses the constructor taking width, height and frame rate: 1280 by 720 at 60 frames per second.
   */
  public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
  }

  /**
   * The three arguments go, in order, to the same width, height and frame-rate constructor.
   */
  public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int maxMacroBlocks, int maxMacroBlocksPerSecond, int maxFrameRate) {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(maxMacroBlocks, maxMacroBlocksPerSecond, maxFrameRate);
  }

  public static WindowInsets.Builder newWindowInsetsBuilder() {
    return new WindowInsets.Builder();
  }

  public static WindowInsets.Builder copyWindowInsetsBuilder(WindowInsets insets) {
    return new WindowInsets.Builder(insets);
  }

  public static void doNothing() {
  }

  /**
   * Passing false keeps the track from using offloaded playback.
   */
  public static void disableOffloadedPlayback(AudioTrack.Builder builder) {
    builder.setOffloadedPlayback(false);
  }

  public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setSystemWindowInsets(insets);
  }

  /**
   * Uses notification id 1 and the media-playback foreground service type; the typed overload
   * requires API 29.
   */
  public static void startForegroundPlayback(MusicService musicService, Notification notification) {
    musicService.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
  }

  public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setStableInsets(insets);
  }
}
