package unnamed;

/** A component that another one is linked to (MultiPlayer keeps it in sink). */
public interface LinkedComponent {
}
