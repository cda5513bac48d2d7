/*
 * Holds one content type and builds the matching platform AudioAttributes on first request, then
 * keeps the result in a public field. Usage is always media and flags are always zero. Further
 * builder settings are added only on SDK 29 and later, and on SDK 32 and later. Equality and
 * hashing depend on the content type alone.
 */
package unnamed;

import android.media.AudioAttributes;
import android.os.Build;

/**
 * Holds a content type and lazily builds the matching {@link AudioAttributes}.
 */
public final class AudioAttributesHolder {

  public static final AudioAttributesHolder DEFAULT =
      new AudioAttributesHolder(AudioAttributes.CONTENT_TYPE_UNKNOWN);

  public final int contentType;

  public AudioAttributes audioAttributes;

  static {
    CommonUtil.listOf(0, 1, 2, 3, 4);
    BundleKeys.keyOf(5);
    BundleKeys.keyOf(6);
  }

  public AudioAttributesHolder(int contentType) {
    this.contentType = contentType;
  }

  /**
   * The attributes are built once per instance; later calls return the cached object, including
   * any value written to audioAttributes directly.
   */
  public final AudioAttributes getAudioAttributes() {
    if (audioAttributes == null) {
      AudioAttributes.Builder builder =
          new AudioAttributes.Builder()
              .setContentType(contentType)
              .setFlags(0)
              .setUsage(AudioAttributes.USAGE_MEDIA);
      if (Build.VERSION.SDK_INT >= 29) {
        AudioBuilderApi29.applyCapturePolicy(builder);
        AudioBuilderApi29.applyHapticSetting(builder);
      }
      if (Build.VERSION.SDK_INT >= 32) {
        AudioBuilderApi32.applySpatialization(builder);
        AudioBuilderApi32.applyContentSpatialized(builder);
      }
      audioAttributes = builder.build();
    }
    return audioAttributes;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AudioAttributesHolder that = (AudioAttributesHolder) o;
    return contentType == that.contentType;
  }

  @Override
  public final int hashCode() {
    // Combines fixed constants with contentType, so holders with equal content types hash alike,
    // which keeps this consistent with equals.
    return (((527 + contentType) * 961 + 1) * 31 + 1) * 29791 + 1;
  }
}
