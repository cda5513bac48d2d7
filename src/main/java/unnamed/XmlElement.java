package unnamed;

/**
 * One entry of the flat XML list that FileUtils.loadXmlToList reads and writeXmlFile writes: an
 * element name and its text, a START_TAG or END_TAG entry whose value is the element name, or an
 * "@name" entry holding an attribute of the next element. A "CDATA_" name prefix writes the value
 * as a CDATA section.
 */
public final class XmlElement {
    public String name;
    public String value;

    public XmlElement(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
