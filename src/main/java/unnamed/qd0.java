package unnamed;

/**
 * A continuation that runs on a dispatcher; its own toString is safe to show.
 */
public class qd0 implements ux {
}
