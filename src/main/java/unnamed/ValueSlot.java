/*
 * Serializable holder for a weight, a count and the source analysis.
 */
package unnamed;

import java.io.Serializable;

final public class ValueSlot implements Serializable {
	public double weight;
	public int count;
	public MeasurementAnalysis source;
}
