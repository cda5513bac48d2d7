package unnamed;

import org.apache.commons.math3.analysis.MultivariateFunction;

/** The cost of one set of optimisation parameters: runs one cycle of the DRC optimisation. */
public interface OptimizerListener extends MultivariateFunction {
}
