package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** A picture APIC metadata entry. */
public final class PictureFrame extends LabeledItem2 {

  /** The mime type. */
  public final String mimeType;

  /** A description of the picture. */
  public final String description;

  /** The type of the picture. */
  public final int pictureType;

  /** The picture data. */
  public final byte[] pictureData;

  /**
   * Creates a new instance.
   *
   * @param mimeType See {@link #mimeType}.
   * @param description See {@link #description}.
   * @param pictureType See {@link #pictureType}.
   * @param pictureData See {@link #pictureData}.
   */
  public PictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
    super("APIC");
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public final void onMetadata(MetadataBuilder metadataWriter) {
    metadataWriter.setArtwork(pictureType, pictureData);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    PictureFrame other = (PictureFrame) obj;
    return pictureType == other.pictureType
        && mimeType.equals(other.mimeType)
        && Objects.equals(description, other.description)
        && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + mimeType.hashCode();
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public final String toString() {
    return label + ": mimeType=" + mimeType + ", description=" + description;
  }

}
