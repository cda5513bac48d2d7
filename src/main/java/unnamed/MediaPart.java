/*
 * Holds a media attachment's MIME type, filename, description and raw bytes, and passes an empty
 * label to the base class. equals and hashCode compare the bytes by content and accept a null
 * mimeType, but filename and description must be non-null. toString prints the inherited label and
 * the three text fields, never the bytes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class MediaPart extends LabeledItem2 {
    public final String description;
    public final String mimeType;
    public final String filename;
    public final byte[] data;

    public MediaPart(String mimeType, String filename, String description, byte[] data) {
        super("");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (MediaPart.class != object.getClass()) {
            return false;
        }
        MediaPart mediaPart = (MediaPart) object;
        // mimeType goes through Objects.equals, so two null types match. filename and description
        // are dereferenced directly and must not be null.
        if (Objects.equals(mimeType, mediaPart.mimeType) && filename.equals(mediaPart.filename) && description.equals(mediaPart.description) && Arrays.equals(data, mediaPart.data)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int mimeHash;
        String type = mimeType;
        if (type != null) {
            mimeHash = type.hashCode();
        } else {
            mimeHash = 0;
        }
        // Uses the usual 31-multiplier chain seeded with 17 (17 × 31 = 527), combining mimeType,
        // filename, description and then the content hash of data, in the same fields equals
        // compares.
        return Arrays.hashCode(data) + ((description.hashCode() + ((filename.hashCode() + ((mimeHash + 527) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String labelText = label;
        int labelLength = labelText.length();
        String type = mimeType;
        int typeLength = String.valueOf(type).length();
        String name = filename;
        int nameLength = name.length();
        String text = description;
        // The capacity is the field lengths plus the separators ": mimeType=" (11), ", filename="
        // (11) and ", description=" (14). String.valueOf makes a null mimeType count as the four
        // characters of "null".
        StringBuilder sb = new StringBuilder(text.length() + nameLength + 14 +
                labelLength + 11 + typeLength + 11);
        Utils.appendAll(sb, labelText, ": mimeType=", type, ", filename=");
        return DspOptionNames.appendThree(name, ", description=", text, sb);
    }
}
