/*
 * Tests the drawing area: touches inside it are stored as points relative to its corner, the
 * strokes are drawn there, and a resize rescales the stored points. The view test checks that an
 * area handed to an already drawn view is fitted to that view before it takes touches.
 */
package se.evralio.hsautils.graphics.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HSaDrawAreaTest {
	@Test
	public void strokesAreDrawnWhereTheFingerWent() {
		HSaDrawArea area = new HSaDrawArea(Color.WHITE, Color.BLACK, 3, Color.GRAY, 1);
		// The area starts at (100, 200) and is 300 by 300, so it covers screen x 100 to 400 and y
		// 200 to 500.
		area.init(100, 200, 300, 300);
		assertTrue(area.onTouch(150, 250, MotionEvent.ACTION_DOWN));
		area.onTouch(200, 250, MotionEvent.ACTION_MOVE);
		area.onTouch(200, 250, MotionEvent.ACTION_UP);
		area.onTouch(50, 50, MotionEvent.ACTION_DOWN);
		HSaDrawnPointStorage points = area.getDrawnPointStorage();
		// Down, move and up inside the area make three points; the touch at (50, 50) lies outside
		// and only adds the fourth, a pen lift.
		assertEquals("a touch outside adds nothing but the pen lift", 4, points.size());
		// The first point is stored relative to the area's corner: the touch (150, 250) minus the
		// corner (100, 200) gives (50, 50).
		assertEquals(50, points.get(0).getX());
		assertEquals(50, points.get(0).getY());
		assertTrue(points.isChanged());

		Bitmap bitmap = Bitmap.createBitmap(500, 600, Bitmap.Config.ARGB_8888);
		area.draw(new Canvas(bitmap));
		// The stroke runs from (150, 250) to (200, 250) on screen, so its middle at (175, 250) is
		// black, and (275, 450) inside the area stays white.
		assertEquals(Color.BLACK, bitmap.getPixel(175, 250));
		assertEquals(Color.WHITE, bitmap.getPixel(275, 450));

		area.init(100, 200, 150, 150);
		// Shrinking the area from 300 to 150 halves every coordinate, so the stored x of 50
		// becomes 25.
		assertEquals("a smaller area rescales the stroke", 25, area.getDrawnPointStorage().get(0).getX());
	}

	@Test
	public void aNewAreaGivenToADrawnViewIsFittedToIt() {
		HSaDrawAreaView view = new HSaDrawAreaView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 300, 300);
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		view.init(new HSaDrawArea(Color.WHITE, Color.BLACK, 3, Color.GRAY, 1), null, false);
		view.draw(canvas);
		HSaDrawArea area = new HSaDrawArea(Color.WHITE, Color.BLACK, 3, Color.GRAY, 1);
		view.init(area, null, false);
		view.draw(canvas);
		// The touch at (150, 150) only hits if the second area was fitted to the 300 by 300 view
		// during the second draw.
		assertTrue(area.onTouch(150, 150, MotionEvent.ACTION_DOWN));
	}
}
