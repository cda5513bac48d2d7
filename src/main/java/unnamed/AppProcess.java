package unnamed;

/** One running process of this app: pid, importance, name and whether it is this process. */
public final class AppProcess {
    public final int pid;
    public final int importance;
    public final String processName;
    public final boolean isCurrentProcess;

    public AppProcess(int pid, int importance, String processName, boolean isCurrentProcess) {
        this.pid = pid;
        this.importance = importance;
        this.processName = processName;
        this.isCurrentProcess = isCurrentProcess;
    }
}
