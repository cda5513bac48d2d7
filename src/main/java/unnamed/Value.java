package unnamed;

/** One piece of the data an optimizer run takes (its round limit, its parameter bounds). */
public interface Value {
}
