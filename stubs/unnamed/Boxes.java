// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): a fixed copy of a
// task's input futures.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Boxes {
    public static final BoxIterator sharedIterator = new BoxIterator(Collections.emptyList());

    public final List<ListenableFuture> items;

    private Boxes(List<ListenableFuture> items) {
        this.items = items;
    }

    public static Boxes copyOf(List futures) {
        return new Boxes(Collections.unmodifiableList(new ArrayList<ListenableFuture>(futures)));
    }

    public static Boxes of(List items) {
        return copyOf(items);
    }

    /** The initialization data of a codec: the one buffer. */
    public static List wrapBytes(byte[] data) {
        return Collections.singletonList(data);
    }
}
