/*
 * Adapts a StringTask to AudioChannelConfig's label. getLabel runs the task on every call and
 * returns its result as a String; if the task throws, it logs the exception and returns null.
 */
package unnamed;

public final class CallableStringSupplier extends AudioChannelConfig {

    public final StringTask task;

    public CallableStringSupplier(StringTask task) {
        super(false, null, null);
        this.task = task;
    }

    @Override
    public final String getLabel() {
        try {
            return (String) this.task.call();
        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
    }
}
