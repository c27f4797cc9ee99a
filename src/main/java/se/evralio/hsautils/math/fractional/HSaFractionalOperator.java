/*
 * Picks the operation in HSaFractionalCalculator.calculate; None matches no branch and yields
 * null.
 */
package se.evralio.hsautils.math.fractional;

public enum HSaFractionalOperator
{
	None, Add, Sub, Mul, Div
}
