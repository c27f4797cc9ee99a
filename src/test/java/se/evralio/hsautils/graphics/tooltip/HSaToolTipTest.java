/*
 * Tests tooltips and a dialog helper. Tooltips are created inside screen bounds, queued in a
 * manager under ids, handed out one at a time and marked as shown, and shown or cleared on a view.
 * The dialog test presses the No button of a yes/no popup and checks that only the matching
 * callback runs.
 */
package se.evralio.hsautils.graphics.tooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import se.evralio.hsautils.graphics.HSaDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HSaToolTipTest {
	@Test
	public void managerHandsOutEachUnshownTipOnce() {
		Rect screen = new Rect(0, 0, 400, 400);
		HSaToolTip first = HSaToolTip.createToolTip("Drag to draw a line", 20, Color.BLACK, Color.YELLOW, Color.GRAY, new Point(100, 100), screen);
		HSaToolTip second = HSaToolTip.createToolTip("Tap the question mark", 20, Color.BLACK, Color.YELLOW, Color.GRAY, new Point(300, 300), screen);
		assertNotNull(first);
		// The point (500, 100) lies outside the 400 by 400 screen, so no tooltip is created.
		assertNull("a point outside the bounds", HSaToolTip.createToolTip("x", 20, 0, 0, 0, new Point(500, 100), screen));

		HSaToolTipManager manager = new HSaToolTipManager();
		manager.addToolTip(1, first, 0);
		manager.addToolTip(2, second, 0);
		assertSame(first, manager.getNext(0));
		// setAsShown marks the tip handed out last, the first one, so the next call returns the
		// second.
		manager.setAsShown();
		assertSame(second, manager.getNext(0));
		// Asking with 1 instead of 0 gives no tip, even though the second tip has not been marked
		// shown yet.
		assertNull(manager.getNext(1));
		// Only id 1 is listed, since the second tip was handed out but never marked as shown.
		assertEquals(Collections.singletonList(1), manager.getShownIds());

		HSaToolTipView view = new HSaToolTipView(RuntimeEnvironment.getApplication());
		view.setToolTip(first);
		assertTrue(view.isShowing());
		view.setToolTip(null);
		assertFalse(view.isShowing());
	}

	@Test
	public void yesNoDialogCallsTheChosenAnswer() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final boolean[] answered = new boolean[2];
		HSaDialogs.popupYesNo(activity, "Quit", "Quit the exercise?",
			new HSaDialogs.OnDialogResult() { public void onDialogResult() { answered[0] = true; } },
			new HSaDialogs.OnDialogResult() { public void onDialogResult() { answered[1] = true; } });
		// Robolectric records the dialog that was shown last, which lets the test reach the popup
		// the helper created.
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button no = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
		no.performClick();
		// Running the main looper until it is idle carries out the click handling posted by
		// performClick before the answers are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(answered[0]);
		assertTrue(answered[1]);
	}
}
