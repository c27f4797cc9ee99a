/*
 * Checks the random questions. Each single type yields one shape of its own class whose area is
 * the correct answer, and multiple yields several parts whose areas sum to it. One parallelogram
 * corner is checked as computed from its sides.
 */
package se.evralio.hsalearngeometryarea.exercise;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import se.evralio.hsalearngeometryarea.shapes.Shapes;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeCircle;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeParallelogram;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeRectangle;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeSector;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeTrapeze;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeTriangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
	/**
	 * TYPES and CLASSES are parallel: the class at each index is the one its type must produce.
	 */
	private static final ShapeTypes[] TYPES = {ShapeTypes.Rectangle, ShapeTypes.Triangle, ShapeTypes.Circle,
		ShapeTypes.Sector, ShapeTypes.Parallelogram, ShapeTypes.Trapeze};
	private static final Class<?>[] CLASSES = {ShapeRectangle.class, ShapeTriangle.class, ShapeCircle.class,
		ShapeSector.class, ShapeParallelogram.class, ShapeTrapeze.class};

	@Test
	public void eachTypeGivesOneShapeOfItsKindWithItsArea() {
		for (int type = 0; type < TYPES.length; type++) {
			// Twenty rounds per type give the random sizes some spread.
			for (int round = 0; round < 20; round++) {
				Question question = Question.createRandom(new ArrayList<>(Collections.singletonList(TYPES[type])));
				Shapes shapes = question.getShapes();
				assertEquals(1, shapes.getCount());
				assertTrue(CLASSES[type].isInstance(shapes.getShape(0)));
				assertTrue(TYPES[type] + " has an area", shapes.getShape(0).getArea() > 0);
				assertEquals(shapes.getShape(0).getArea(), question.getCorrectAnswer(), 1e-9);
			}
		}
	}

	@Test
	public void multipleGivesPartsWhoseAreasAddUp() {
		for (int round = 0; round < 100; round++) {
			// round % 6 cycles through the six types with multiple, so round 7 pairs triangle with
			// it; every result must have at least two parts.
			Question question = Question.createRandom(new ArrayList<>(Arrays.asList(TYPES[round % TYPES.length], ShapeTypes.Multiple)));
			Shapes shapes = question.getShapes();
			assertTrue(shapes.getCount() >= 2);
			double sum = 0;
			for (int part = 0; part < shapes.getCount(); part++) {
				assertTrue(shapes.getShape(part).getArea() > 0);
				sum += shapes.getShape(part).getArea();
			}
			assertEquals(sum, question.getCorrectAnswer(), 1e-9);
		}
		// Multiple with no real type gives null, not an empty question.
		assertNull("multiple alone is no shape", Question.createRandom(new ArrayList<>(Collections.singletonList(ShapeTypes.Multiple))));
	}

	@Test
	public void aParallelogramOnAnUprightBaseHasItsFourthCornerAlongTheBase() {
		// The sides run from (0,0) to (0,4) and from (0,0) to (3,0), and the corner at index 2 is
		// expected at (3,4), the top end of the first moved by the second.
		ShapeParallelogram upright = new ShapeParallelogram(new Point(0, 0), new Point(0, 4), new Point(0, 0), new Point(3, 0));
		assertEquals(new Point(3, 4), upright.getPoints()[2]);
	}
}
