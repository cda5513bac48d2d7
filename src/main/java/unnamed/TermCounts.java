package unnamed;

/**
 * The costs of one channel in one optimisation cycle (lower is better): IR decay (ebu), IR dirt,
 * bass ripple, group delay, pre-ringing (punch) and channel equality, and the weights (1..10) of
 * these criteria that the optimise dialog's sliders set.
 */
public final class TermCounts {
    public static double IR_PRIORITY = 5;
    public static double DIRT_PRIORITY = 5;
    public static double RIPPLE_PRIORITY = 5;
    public static double GD_PRIORITY = 5;
    public static double PR_PRIORITY = 5;
    public static double CE_PRIORITY = 5;

    public double ebu;
    public double dirt;
    public double ripple;
    public double gd;
    public double pr;
    public double ce;
}
