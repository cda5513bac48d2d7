package unnamed;

/** Tells its listener (TaskRunnable's default kind); also the connection listeners of AudioUtil2.buildClient. */
public interface ListenerAdapter {
    void notifyListener();
}
