/*
 * Enumerates three fraction forms: simple, mixed, and Unknown as a fallback.
 */
package se.evralio.hsautils.math.fractional;

public enum HSaFractionalFormat
{
	Unknown, SimpleFractions, MixedFractions
}
