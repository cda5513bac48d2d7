package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Small shared helpers of the media code. */
public final class CommonUtil {
    /** The tag of the media code's log lines. */
    public static final String TAG = "CommonUtil";

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /** The given ints as an unmodifiable list. */
    public static List<Integer> listOf(int... values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return Collections.unmodifiableList(list);
    }
}
