/*
 * Tests HSaButton and HSaButtonView with native graphics. A button is built, placed with init, and
 * then touched or drawn. The tests check which press and release events each button type reports,
 * that colours set after construction are painted, and that a view given a second button after a
 * draw lays that button out again.
 */
package se.evralio.hsautils.graphics.button;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import se.evralio.hsautils.graphics.HSaGraphicsColors;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HSaButtonTest {
	/**
	 * The third of the seven colours is blue; the paint test expects it at the button's edge.
	 */
	private static final HSaGraphicsColors COLORS = new HSaGraphicsColors(Color.WHITE, Color.RED, Color.BLUE, Color.BLACK, Color.GREEN, Color.YELLOW, Color.BLACK);

	/**
	 * Each button is a rectangle labelled "A" with the given id, type and colours.
	 */
	private static HSaButton button(int id, HSaButton.HSaButtonType type, HSaGraphicsColors colors) {
		return new HSaButton(id, HSaButton.HSaButtonShape.Rectangle, type, 0.1f, colors, "A", null, null);
	}

	@Test
	public void releasesFollowTheButtonType() {
		final ArrayList<String> events = new ArrayList<String>();
		HSaButton.HSaButtonListener listener = new HSaButton.HSaButtonListener() {
			public void onButtonPressed(int id) { events.add("pressed " + id); }
			public void onButtonReleased(int id) { events.add("released " + id); }
		};
		HSaButton eventOnly = button(1, HSaButton.HSaButtonType.EventOnly, COLORS);
		HSaButton sticky = button(2, HSaButton.HSaButtonType.Sticky, COLORS);
		// Each button gets a press and then a release at the centre of its 100 by 100 square, and
		// both buttons report to the same event list.
		for (HSaButton button : new HSaButton[] {eventOnly, sticky}) {
			button.init(0, 0, 100, 100);
			button.setListener(listener);
			button.onTouch(50, 50, MotionEvent.ACTION_DOWN);
			button.onTouch(50, 50, MotionEvent.ACTION_UP);
		}
		// An EventOnly button reports both press and release, while a Sticky button reports only
		// the press, since it stays pressed after the finger lifts.
		assertEquals(Arrays.asList("pressed 1", "released 1", "pressed 2"), events);
	}

	@Test
	public void colorsGivenAfterConstructionArePainted() {
		HSaButton button = button(1, HSaButton.HSaButtonType.Button, null);
		button.setColors(COLORS);
		button.init(0, 0, 100, 100);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		button.draw(new Canvas(bitmap));
		// The pixel at (5, 50) lies just inside the left edge and must be blue, which shows the
		// colours passed to setColors are used after a null was given at construction.
		assertEquals(Color.BLUE, bitmap.getPixel(5, 50));
	}

	@Test
	public void aNewButtonGivenToADrawnViewIsLaidOut() {
		HSaButtonView view = new HSaButtonView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 200, 100);
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		view.init(button(1, HSaButton.HSaButtonType.Button, COLORS), null);
		view.draw(canvas);
		view.init(button(2, HSaButton.HSaButtonType.Button, COLORS), null);
		view.draw(canvas);
		// After the second init and draw, the view's centre is still (100, 50), the middle of its
		// 200 by 100 layout.
		assertEquals(new Point(100, 50), view.getCenterPoint());
	}
}
