/*
 * Tests the simple expression calculator through its static calculate method: multiplication and
 * division bind tighter than addition and subtraction, subtraction groups from the left, pi works
 * as an implicit factor, and input that cannot be completed gives NaN.
 */
package se.evralio.hsalearngeometryarea.globals.helpers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelperCalculatorSimpleTest {
	@Test
	public void multiplicationAndDivisionGoFirst() {
		assertEquals(14, HelperCalculatorSimple.calculate("2+3*4"), 1e-9);
		// 8-3-2 gives 3 only when the left subtraction is done first; grouping from the right
		// would give 7.
		assertEquals(3, HelperCalculatorSimple.calculate("8-3-2"), 1e-9);
		assertEquals(-1.5, HelperCalculatorSimple.calculate("-3/2"), 1e-9);
		assertEquals(10.5, HelperCalculatorSimple.calculate("2.5*3+6/2"), 1e-9);
	}

	@Test
	public void piIsAFactor() {
		assertEquals(2 * Math.PI, HelperCalculatorSimple.calculate("2pi"), 1e-9);
		assertEquals(9 * Math.PI / 4, HelperCalculatorSimple.calculate("3*3*pi/4"), 1e-9);
	}

	@Test
	public void anIncompleteExpressionGivesNaN() {
		assertTrue(Double.isNaN(HelperCalculatorSimple.calculate("3+")));
		// A minus right after another operator is not read as a sign, so this is NaN while a
		// leading minus, as in -3/2, is accepted.
		assertTrue(Double.isNaN(HelperCalculatorSimple.calculate("2*-3")));
		assertTrue(Double.isNaN(HelperCalculatorSimple.calculate("pi.5")));
		assertTrue(Double.isNaN(HelperCalculatorSimple.calculate("")));
	}
}
