package unnamed;

import java.util.Comparator;

/** Orders songs by their file path, so the songs of one folder stand together. */
public final class SongSorterByFullfilename implements Comparator<Object> {
    public final int kind;

    public SongSorterByFullfilename(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String pa = ((Song) a).path, pb = ((Song) b).path;
        return (pa == null ? "" : pa).compareToIgnoreCase(pb == null ? "" : pb);
    }
}
