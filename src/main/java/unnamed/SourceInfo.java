/*
 * Immutable record of a name, version, path and tag set. The constructor takes name first, then
 * version, even though the field order differs.
 */
package unnamed;

import java.util.Set;

public final class SourceInfo {
    public final int version;
    public final String name;
    public final String path;
    public final Set tags;

    public SourceInfo(String str, int i, String str2, Set set) {
        this.version = i;
        this.name = str;
        this.path = str2;
        this.tags = set;
    }
}
