package unnamed;

/** The stored description of a work request: its worker class. */
public final class WorkItemSpec {
    public final String workerClassName;

    public WorkItemSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
