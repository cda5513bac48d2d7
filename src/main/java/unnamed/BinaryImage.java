/*
 * Immutable value type describing a binary image by start address, size, name and an optional
 * uuid. Equality, hashing and the text form all use those four fields, so two images with the same
 * values are interchangeable as map keys.
 */
package unnamed;

public final class BinaryImage extends AbstractBinaryImage
{
    public final long startAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(final long baseAddress, final long size, final String name, final String uuid) {
        this.startAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractBinaryImage) {
            // Any AbstractBinaryImage passes the instanceof test and is then cast to BinaryImage
            // before its fields are compared.
            final BinaryImage binaryImage = (BinaryImage)(AbstractBinaryImage)o;
            // The name is compared with equals on this side, so name must be non-null. The uuid is
            // compared below in a null-aware way, so two null uuids count as equal.
            if (this.startAddress == binaryImage.startAddress && this.size == binaryImage.size && this.name.equals(binaryImage.name)) {
                final String uuid = binaryImage.uuid;
                final String s = this.uuid;
                boolean b;
                if (s == null) {
                    b = (uuid == null);
                }
                else {
                    b = s.equals(uuid);
                }
                if (b) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final long startAddress = this.startAddress;
        final long size = this.size;
        // Each long is folded to an int by XORing its high and low halves; for example,
        // 0x1_0000_0002 gives 1 ^ 2 = 3. The seed 0xF4243 is 1000003 in decimal, the same
        // multiplier used for every later mixing step.
        final int n = ((int)(startAddress ^ startAddress >>> 32) ^ 0xF4243) * 1000003;
        final int n2 = (int)(size >>> 32 ^ size);
        final int hashCode = this.name.hashCode();
        final String uuid = this.uuid;
        int hashCode2;
        // A null uuid hashes as 0, which keeps hashCode consistent with equals treating two null
        // uuids as equal.
        if (uuid == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = uuid.hashCode();
        }
        return hashCode2 ^ ((n2 ^ n) * 1000003 ^ hashCode) * 1000003;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("BinaryImage{baseAddress=");
        sb.append(this.startAddress);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", uuid=");
        // The builder already ends with "uuid=", so the helper appends the uuid and the closing
        // brace.
        return ProtoUtil.buildString(sb, this.uuid, "}");
    }
}
