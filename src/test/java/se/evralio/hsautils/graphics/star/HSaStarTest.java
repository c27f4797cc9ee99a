/*
 * Tests how stars are drawn. A view is given a size, laid out and drawn into a bitmap, and the
 * bitmap is checked for ink just below the top ray's tip. A plain star view must draw its star
 * centred in the view, and an animated star item shown in an item view must be moved to the view's
 * centre and resized to fit it.
 */
package se.evralio.hsautils.graphics.star;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemStar;
import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HSaStarTest {
	/**
	 * Layout parameters and layout both get the same size, so the view has its final bounds before
	 * it draws into the bitmap.
	 */
	private static Bitmap drawn(View view, int width, int height) {
		view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Whether anything is drawn just below the top ray's tip. */
	private static boolean hasTopTip(Bitmap bitmap, Point center, int radius) {
		// The scan checks six rows downward from the expected tip and a strip five pixels wide
		// around the centre column.
		for (int y = center.y - radius; y < center.y - radius + 6; y++) {
			for (int x = center.x - 2; x <= center.x + 2; x++) {
				if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void starViewDrawsAStarInItsCentre() {
		HSaStarView view = new HSaStarView(RuntimeEnvironment.getApplication());
		view.init(Color.YELLOW, Color.RED, 5, 0.4f, 0.5f, 0);
		Bitmap bitmap = drawn(view, 100, 100);
		// In a 100 by 100 view centred on (50, 50), a tip 49 pixels up lies at the top edge, while
		// the corner pixel (2, 2) stays transparent outside the star.
		assertTrue(hasTopTip(bitmap, new Point(50, 50), 49));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 2));
	}

	@Test
	public void animatedStarIsCentredInItsView() {
		HSaAnimatorItemView view = new HSaAnimatorItemView(RuntimeEnvironment.getApplication());
		HSaAnimatorItemStar star = new HSaAnimatorItemStar(new Point(0, 0), 10, Color.YELLOW, Color.RED, true, view);
		view.init(star);
		Bitmap bitmap = drawn(view, 120, 80);
		// Although the star was created at (0, 0) with radius 10, the 120 by 80 view moves it to
		// its centre (60, 40) and gives it radius 40, half of the shorter side.
		assertEquals(new Point(60, 40), star.getPosition());
		assertEquals(40, star.getRadius());
		assertTrue(hasTopTip(bitmap, new Point(60, 40), 40));
	}
}
