/*
 * Holds a control code and a URL as an immutable MetadataItem; toString shows both inside
 * Ait(...), with ProtoUtil.appendTail finishing the text.
 */
package unnamed;

public final class AitControl implements MetadataItem {
    public final int controlCode;
    public final String url;

    public AitControl(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Ait(controlCode=");
        builder.append(this.controlCode);
        builder.append(",url=");
        return ProtoUtil.appendTail(builder, this.url, ")");
    }
}
