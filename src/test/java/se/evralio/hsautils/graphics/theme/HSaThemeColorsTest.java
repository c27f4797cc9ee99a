/*
 * Tests that theme colours written out as strings with a separator and read back give the same
 * ARGB values. It also checks that the hex string converter returns an opaque colour unchanged.
 */
package se.evralio.hsautils.graphics.theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import se.evralio.hsautils.misc.HSaConverter;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HSaThemeColorsTest {
	@Test
	public void coloursComeBackAsSaved() {
		HSaThemeColors saved = new HSaThemeColors(0);
		saved.addTheme("dark");
		saved.setColor("dark", "background", 0xffeeddcc);
		// Half and zero alpha values are used here, so the round trip must keep the alpha byte,
		// not only the colour channels.
		saved.setColor("dark", "shade", 0x80102030);
		saved.setColor("dark", "text", 0x00ffffff);
		ArrayList<String> strings = saved.getColorsAsStrings("dark", "=");

		HSaThemeColors read = new HSaThemeColors(0);
		read.addTheme("dark");
		read.setColorsFromStrings("dark", strings, "=");
		assertEquals(0xffeeddcc, read.getColor("dark", "background"));
		assertEquals(0x80102030, read.getColor("dark", "shade"));
		assertEquals(0x00ffffff, read.getColor("dark", "text"));
		assertEquals(0xff102030, HSaConverter.hexStringToInt(HSaConverter.intToHexString(0xff102030)));
	}
}
