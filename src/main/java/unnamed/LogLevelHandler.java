/*
 * Maps two level callbacks to dispatches through the base task: the top-level callback dispatches
 * Flags.INSTANCE and the upper-level callback dispatches LevelTop.INSTANCE.
 */
package unnamed;

import java.util.Set;

public final class LogLevelHandler extends TaskBase implements LevelHandler {
    @Override
    public final void onLevelTop() {
        this.dispatch(Flags.INSTANCE);
    }
    @Override
    public final void onLevelUpper() {
        this.dispatch(LevelTop.INSTANCE);
    }
    public LogLevelHandler(Set set) {
        super(set);
    }
}
