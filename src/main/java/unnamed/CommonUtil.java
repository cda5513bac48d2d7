package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Small shared helpers of the media code. */
public final class CommonUtil {
    /** The given ints as an unmodifiable list. */
    public static List<Integer> listOf(int... values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return Collections.unmodifiableList(list);
    }
}
