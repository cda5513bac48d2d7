/*
 * Enumerates two convolution modes: a general one and a fallback.
 */
package unnamed;

public enum ConvolutionMode {
	GENERAL,
	FALLBACK,
}
