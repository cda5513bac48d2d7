package unnamed;

/** Gives the bound service a call is sent to. */
public interface TaskHolder {
    Object getService();
}
