/*
 * Collects integer keys into a SparseBooleanArray, each mapped to true, and wraps the array in a
 * SparseBooleanArrayKey or a KeyFlags. The built flag makes building one-shot: after either build
 * method, every later add or build call passes false to its state check.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** Accumulates keys and builds a {@link SparseBooleanArrayKey} or {@link KeyFlags} from them. */
public final class SparseBoolBuilder {
    public final SparseBooleanArray entries;
    public boolean built;

    /**
     * Both kinds create the same empty array, so kind does not change behaviour.
     */
    public SparseBoolBuilder(int kind) {
        switch (kind) {
            case 1:
                entries = new SparseBooleanArray();
                return;
            default:
                entries = new SparseBooleanArray();
                return;
        }
    }

    public void addKey(int key) {
        Check.checkState(!built);
        entries.append(key, true);
    }

    public void addKeyChecked(int key) {
        Preconditions2.checkState(!built);
        entries.append(key, true);
    }

    public SparseBooleanArrayKey build() {
        Check.checkState(!built);
        built = true;
        return new SparseBooleanArrayKey(entries);
    }

    public KeyFlags buildChecked() {
        Preconditions2.checkState(!built);
        built = true;
        return new KeyFlags(entries);
    }
}
