package unnamed;

/** A player whose events are collected. */
public abstract class PlayerHolder {
}
