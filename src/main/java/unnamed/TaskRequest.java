package unnamed;

/** A call to a bound remote service. */
public final class TaskRequest implements TaskHolder {
    public final Object service;

    public TaskRequest(Object service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
