package unnamed;

/** The store of the crash reporter's upload binder. */
public interface v82 {
}
