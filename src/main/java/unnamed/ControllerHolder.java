/*
 * Wraps a Flushable in a nested Controller whose flush writes out buffered output and sends any
 * IOException to the error log instead of throwing it.
 */
package unnamed;

import java.io.Flushable;
import java.io.IOException;

/** Holds a controller whose buffered output is flushed when posted (TaskRunnable4 case 14). */
public final class ControllerHolder {
    public final Controller controller;

    public ControllerHolder(Flushable output) {
        this.controller = new Controller(output);
    }

    public static final class Controller {
        public final Flushable output;

        public Controller(Flushable output) {
            this.output = output;
        }

        public void flush() {
            // The failure is only logged, without a context, so the caller never sees it.
            try {
                output.flush();
            } catch (IOException e) {
                FileUtils.logError(null, "ControllerHolder", "flush ", e);
            }
        }
    }
}
