package unnamed;

/**
 * The root widget of a constraint layout (the container that its children's match-parent sizes
 * refer to), as AudioUtil.resolveConstraints takes it.
 */
public class dx extends cx {
}
