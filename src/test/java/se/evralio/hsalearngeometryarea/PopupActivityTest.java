/*
 * Checks how getPressedButton turns an activity result into the popup button pressed, with request
 * code 1 taken as the popup's.
 */
package se.evralio.hsalearngeometryarea;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
	@Test
	public void pressedButtonIsNoneForAnyOtherResult() {
		// Extra 1 is read as Positive and -1 as Negative when request code 1 comes back with
		// RESULT_OK.
		Intent yes = new Intent().putExtra("se.evralio.hsalearngeometryarea.button_pressed", 1);
		Intent no = new Intent().putExtra("se.evralio.hsalearngeometryarea.button_pressed", -1);
		assertEquals(PopupActivity.PopupButtonPressed.Positive, PopupActivity.getPressedButton(1, Activity.RESULT_OK, yes));
		assertEquals(PopupActivity.PopupButtonPressed.Negative, PopupActivity.getPressedButton(1, Activity.RESULT_OK, no));
		// Any other request code, a cancelled result, a missing extra or null data each give None.
		assertEquals("wrong request code", PopupActivity.PopupButtonPressed.None, PopupActivity.getPressedButton(2, Activity.RESULT_OK, yes));
		assertEquals("cancelled", PopupActivity.PopupButtonPressed.None, PopupActivity.getPressedButton(1, Activity.RESULT_CANCELED, yes));
		assertEquals("missing extra", PopupActivity.PopupButtonPressed.None, PopupActivity.getPressedButton(1, Activity.RESULT_OK, new Intent()));
		// Null data must give None rather than throw.
		assertEquals("no data", PopupActivity.PopupButtonPressed.None, PopupActivity.getPressedButton(1, Activity.RESULT_OK, null));
	}
}
