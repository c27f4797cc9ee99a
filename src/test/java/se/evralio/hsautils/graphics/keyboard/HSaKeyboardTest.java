/*
 * Tests that a key's reported centre point, fed back as a touch, presses that same key when the
 * keyboard is placed away from the origin. This means the centre point and touch handling use the
 * same screen coordinates.
 */
package se.evralio.hsautils.graphics.keyboard;

import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsColors;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HSaKeyboardTest {
	@Test
	public void aKeysCenterPointPressesThatKeyOnAnOffsetKeyboard() {
		HSaKeyRow row = new HSaKeyRow();
		row.add(new HSaKey(HSaKeyType.Normal, "1"));
		row.add(new HSaKey(HSaKeyType.Normal, "2"));
		ArrayList<HSaKeyRow> rows = new ArrayList<HSaKeyRow>();
		rows.add(row);
		HSaKeyboard keyboard = new HSaKeyboard(2, new HSaKeyboardLayout(rows),
			new HSaGraphicsColors(Color.WHITE, Color.GRAY, Color.BLACK, Color.BLACK, Color.DKGRAY, Color.BLACK, Color.WHITE), false);
		// The keyboard starts at (100, 50), so a centre point that ignored this offset would miss
		// the key or press the wrong one.
		keyboard.init(100, 50, 200, 100);
		final ArrayList<String> pressed = new ArrayList<String>();
		keyboard.setListener(new HSaKeyboard.HSaKeyboardListener() {
			public void onKeyPressed(HSaKeyType keyType, String keyText) { pressed.add(keyText); }
		});
		Point center = keyboard.getCenterPointForKey(HSaKeyType.Normal, "2");
		keyboard.onTouch(center.x, center.y, MotionEvent.ACTION_DOWN);
		// Exactly one key, "2", must be reported.
		assertEquals("[2]", pressed.toString());
	}
}
