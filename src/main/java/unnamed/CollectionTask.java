/*
 * A `Task` whose `execute` only marks its state `COMPLETED`; the set is handed to `TaskBase`.
 */
package unnamed;

import java.util.Set;

public final class CollectionTask extends TaskBase implements Task {

    @Override
    public void execute() {
        setState(Flags.COMPLETED);
    }

    public CollectionTask(Set set) {
        super(set);
    }
}
