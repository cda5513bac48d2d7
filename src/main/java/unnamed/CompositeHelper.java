package unnamed;

import java.util.concurrent.Executor;

/**
 * Builds "Name{value, value}" texts from a chain of SerializedKey entries (MultiTask.toString); also
 * runs tasks on its executor (the task executor of a foreground update, MultiTask kind 10).
 */
public final class CompositeHelper {
    public final String className;
    public final int kind;
    public final SerializedKey head = new SerializedKey(null, null);
    public Object tail = head;
    public Executor executor = Runnable::run;

    public CompositeHelper(String className, int kind) {
        this.className = className;
        this.kind = kind;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(className).append('{');
        String separator = "";
        for (SerializedKey entry = head.next; entry != null; entry = entry.next) {
            sb.append(separator).append(entry.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
