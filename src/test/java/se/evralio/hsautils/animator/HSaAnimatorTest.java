/*
 * Tests the animator and its items under Robolectric with native graphics. Jobs are queued on
 * items, the items are handed to an HSaAnimator, and the tests check the final colour, position
 * and visibility after the jobs run. They also cover the easing fraction, copying of text items,
 * the layout of fraction and raised-text markup, pause and resume, auto-sized text and left
 * alignment of a generated image.
 */
package se.evralio.hsautils.animator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItem;
import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemEmpty;
import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemStar;
import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemText;
import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemView;
import se.evralio.hsautils.graphics.align.HSaAlignType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HSaAnimatorTest {
	/**
	 * Every text item here is placed at (0, 0) with size 200 by 100, white on black, size 30 and
	 * centred, so the tests differ only in their text.
	 */
	private static HSaAnimatorItemText text(String text) {
		return new HSaAnimatorItemText(text, new Point(0, 0), new Point(200, 100), Color.WHITE, Color.BLACK, 30, HSaAlignType.Center, true, null);
	}

	@Test
	public void itemsRunTheirJobsToTheEnd() throws Exception {
		HSaAnimator animator = new HSaAnimator(10);
		HSaAnimatorItemText text = text("12");
		text.addAnimateFadeColor(0, Color.BLACK, Color.RED, 200, HSaAnimatorType.Linear);
		text.addAnimateMove(0, 200, new Point(30, 10), HSaAnimatorType.QuadraticInverted);
		HSaAnimatorItemStar star = new HSaAnimatorItemStar(new Point(50, 50), 20, Color.YELLOW, Color.RED, true, null);
		star.addAnimateFlashColor(0, 200, Color.WHITE, Color.WHITE, HSaAnimatorType.Linear);
		HSaAnimatorItemEmpty empty = new HSaAnimatorItemEmpty();
		empty.addAnimateVisibility(100, true);
		animator.addItem(text);
		animator.addItem(star);
		animator.addItem(empty);
		// The loop sleeps in real time and also advances the Robolectric main looper by 20 ms, so
		// work on a background thread and work posted to the main thread both progress; after 5000
		// ms it stops, and a stuck animation then fails the next assertion instead of hanging the
		// test.
		for (int waited = 0; animator.isAnimationInProgress() && waited < 5000; waited += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Items are removed before the checks; the assertions read the item objects the test still
		// holds.
		animator.removeAllItems();
		assertFalse("every job finishes", animator.isAnimationInProgress());
		// The fade ends on red and the move ends at (30, 10), so these are the values each job
		// must leave behind.
		assertEquals(Color.RED, (int) text.getColorsTextCurrent().get(0));
		assertEquals(new Point(30, 10), text.getPosition());
		assertFalse(empty.isVisible());
	}

	@Test
	public void quadraticInvertedRunsFromStartToEnd() {
		// For inputs from 0 to 100, QuadraticInverted eases out: halfway (50) already gives 0.75,
		// as 1 − (1 − 0.5)² does, and reaching 100 marks the calculation finished.
		HSaAnimatorTypeCalc calc = new HSaAnimatorTypeCalc(HSaAnimatorType.QuadraticInverted, 0, 0, 100, false);
		assertEquals(0f, calc.getFraction(0), 1e-6f);
		assertEquals(0.75f, calc.getFraction(50), 1e-6f);
		assertEquals(1f, calc.getFraction(100), 1e-6f);
		assertTrue(calc.isFinished());
	}

	@Test
	public void newTextAndBackgroundAreKept() {
		HSaAnimatorItemText text = text("12");
		text.setText("34");
		assertEquals("34", text.getText());
		// The item made by createAnimator must carry the text set with setText, not the text given
		// to the constructor.
		assertEquals("34", ((HSaAnimatorItemText) HSaAnimatorItem.createAnimator(text)).getText());

		text.setBackgroundColor(Color.BLUE);
		assertTrue("blank pixels are counted against the new background", text.getBlankPixelsLeft() > 0);
	}

	@Test
	public void fractionsAndRaisedTextLeaveTheBaseline() {
		// The markup splits into text pieces in reading order, so index 0 is the base 2, index 1
		// the raised 3, and indexes 3 and 4 the numerator and denominator.
		HSaAnimatorImage image = new HSaAnimatorImage("2\\raise{3}+\\frac{1}{4}", new Point(300, 150), Color.WHITE, Color.BLACK, 30, HSaAlignType.Center);
		int base = image.getTextInfo(0).getPosition().y;
		assertTrue("raised text is lifted", image.getTextInfo(1).getPosition().y < base);
		int numerator = image.getTextInfo(3).getPosition().y;
		int denominator = image.getTextInfo(4).getPosition().y;
		// With text size 30, the denominator must sit more than 24 pixels (0.8 × 30) below the
		// numerator.
		assertTrue("the numerator sits above the denominator", denominator - numerator > 30 * 0.8f);
	}

	@Test
	public void aQuickPauseAndResumeLeavesOneLoop() throws Exception {
		// The listener may be called from the animator's own threads, so the set that records the
		// calling threads is synchronized.
		final Set<Thread> loops = Collections.synchronizedSet(new HashSet<Thread>());
		HSaAnimator animator = new HSaAnimator(new HSaAnimator.HSaAnimatorListener() {
			public void onAnimatorChange(ArrayList<HSaAnimatorItemView> changedItems) {
				loops.add(Thread.currentThread());
			}
		}, 100);
		HSaAnimatorItemText text = text("12");
		text.addAnimateMove(0, 5000, new Point(30, 10), HSaAnimatorType.Linear);
		animator.addItem(text);
		Thread.sleep(50);
		animator.doPause();
		animator.doResume();
		// The first wait lets the pause and resume settle, and clearing afterwards means only
		// threads that deliver changes in the last 400 ms are counted; exactly one must remain.
		Thread.sleep(150);
		loops.clear();
		Thread.sleep(400);
		animator.removeAllItems();
		assertEquals(1, loops.size());
	}

	@Test
	public void anAutoSizedTextKeepsAPositiveSizeAfterAReset() {
		// A text size of -1 marks the text as auto-sized; after setInitValues its original size
		// must still be positive.
		HSaAnimatorItemText text = new HSaAnimatorItemText("12", new Point(0, 0), new Point(200, 100), Color.WHITE, Color.BLACK, -1, HSaAlignType.Center, true, null);
		text.setInitValues();
		assertTrue(text.getTextSizeOriginal() > 0);
	}

	@Test
	public void leftAlignedPlainTextStartsAtTheLeftEdge() {
		HSaAnimatorImage2 image = new HSaAnimatorImage2("1", new HSaAnimatorColors(Color.WHITE, Color.BLACK));
		image.generate(60);
		// Drawing the image left-aligned into a 200 by 100 bitmap must put its first inked column
		// where it is in the image's own bitmap.
		assertEquals(firstInkColumn(image.getAsBitmap()), firstInkColumn(image.getAsBitmap(200, 100, HSaAlignType.Left)));
	}

	/**
	 * Scans columns from left to right and returns the first column that has any pixel other than
	 * white, or -1 when the whole bitmap is white.
	 */
	private static int firstInkColumn(Bitmap bitmap) {
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) != Color.WHITE) return x;
		return -1;
	}
}
