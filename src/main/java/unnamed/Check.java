package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Checks of library code that throw on failure, and equality that allows null. */
public final class Check {
    private Check() {
    }

    /** Room dialog: draws the distance triangle anew for the room of the item chosen in the spinner. */
    public static void linkPlot(com.androidplot.xy.XYPlot plot, android.widget.Spinner spinner) {
        PlacementOption option = (PlacementOption) spinner.getSelectedItem();
        if (option == null) return;
        MeasurementRoom room = option.room;
        MeasurementRoom.drawTriangle(plot, room.getOrCreateSpeaker(Channel.FL, false),
                PluginDataManager.retryCount == 2 ? room.currentMicrophone(null) : room.getOrCreateSpeaker(Channel.FR, false),
                PluginDataManager.retryCount == 2 ? null : room.currentMicrophone(null));
    }

    /** Room dialog: the spinner shows its entries anew after a move. */
    public static void refreshSpinner(android.widget.Spinner spinner) {
        ((android.widget.BaseAdapter) spinner.getAdapter()).notifyDataSetChanged();
    }

    /** Room dialog: the first item of the move spinner is chosen before the floor plan takes touches. */
    public static void prepare(android.widget.Spinner spinner) {
        if (spinner.getSelectedItemPosition() < 0 && spinner.getCount() > 0) spinner.setSelection(0);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Fails with an IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Drops the stack frames above the last call from that class, so the error points at its caller. */
    public static Throwable sanitizeStackTrace(Throwable error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        error.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }
}
