/*
 * Tests fraction arithmetic, decimal arithmetic, random integer ranges and the angle between
 * vectors. It covers results that reduce to zero, the invalid zero-by-zero quotient, decimal sign
 * and precision, a negative minimum in a random range, and collinear points.
 */
package se.evralio.hsautils.math;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.evralio.hsautils.math.fractional.HSaFractional;
import se.evralio.hsautils.math.fractional.HSaFractionalCalculator;
import se.evralio.hsautils.math.fractional.HSaFractionalOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HSaMathTest {
	@Test
	public void fractionsCalculateAndZeroIsZero() {
		HSaFractional half = new HSaFractional(0, 1, 2);
		HSaFractional sum = HSaFractionalCalculator.calculate(half, HSaFractionalOperator.Add, new HSaFractional(0, 1, 3));
		// 1/2 plus 1/3 must come out exactly as 5/6 in reduced form, not only equal in value.
		assertTrue(sum.isSame(new HSaFractional(0, 5, 6)));

		HSaFractional zero = HSaFractionalCalculator.calculate(half, HSaFractionalOperator.Sub, half);
		// A zero result is stored with denominator 1.
		assertEquals(1, zero.getDenominator());
		assertTrue(zero.isEqualValue(new HSaFractional(0)));
		assertTrue("a negative zero product", HSaFractionalCalculator.calculate(new HSaFractional(0, -1, 2),
			HSaFractionalOperator.Mul, new HSaFractional(0)).isEqualValue(new HSaFractional(0)));
		// Zero divided by zero is left with denominator 0, which marks the result invalid.
		assertEquals("zero by zero stays invalid", 0, HSaFractionalCalculator.calculate(new HSaFractional(0),
			HSaFractionalOperator.Div, new HSaFractional(0)).getDenominator());
	}

	@Test
	public void decimalsKeepSignAndPrecision() {
		// 0.25 minus 0.75 keeps both decimals and the sign, giving -0.50.
		assertEquals("-0.50", HSaMathDecimal.Sub(new HSaMathDecimal("0.25"), new HSaMathDecimal("0.75")).getAsString());
		assertEquals("-2.5", new HSaMathDecimal(-2.5, 1).getAsString());
		assertEquals("0.25", HSaMathDecimal.Mul(new HSaMathDecimal("0.5"), new HSaMathDecimal("0.5")).getAsString());
		assertEquals("3.75", HSaMathDecimal.Add(new HSaMathDecimal("1.25"), new HSaMathDecimal("2.5")).getAsString());
	}

	@Test
	public void randomIntsReachANegativeMinimum() {
		boolean minimum = false;
		// With 300 draws from three values, missing -1 every time has a chance of (2/3)^300, so a
		// failure points to the range and not to luck.
		for (int draw = 0; draw < 300; draw++) {
			int value = HSaMathRandom.getRandomInt(-1, 1);
			assertTrue(value >= -1 && value <= 1);
			minimum |= value == -1;
		}
		assertTrue(minimum);
	}

	@Test
	public void pointsOnOneLineThroughTheOriginMeetAtZeroOrPi() {
		PointF origin = new PointF(0, 0);
		// (1, 5) and (2, 10) lie in the same direction from the origin, so the angle is 0; (-2,
		// -10) points the opposite way, giving π.
		assertEquals(0, HSaMathVector.angleBetweenVectors(origin, new PointF(1, 5), new PointF(2, 10)), 1e-9);
		assertEquals(Math.PI, HSaMathVector.angleBetweenVectors(origin, new PointF(1, 5), new PointF(-2, -10)), 1e-9);
	}
}
