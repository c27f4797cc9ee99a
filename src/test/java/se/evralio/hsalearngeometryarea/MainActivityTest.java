package se.evralio.hsalearngeometryarea;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
	private static final int[] BUTTONS = {R.id.hsaButtonViewMainRectangle, R.id.hsaButtonViewMainTriangle,
		R.id.hsaButtonViewMainCircle, R.id.hsaButtonViewMainSector, R.id.hsaButtonViewMainParallelogram,
		R.id.hsaButtonViewMainTrapeze, R.id.hsaButtonViewMainMultiple, R.id.hsaButtonViewMainStart,
		R.id.hsaButtonViewMainDemo, R.id.hsaButtonViewMainThemeLight, R.id.hsaButtonViewMainThemeDark};

	@Test
	public void startShowsTheMainScreenWithRectangleChosen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : BUTTONS) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}

		tap(activity, R.id.hsaButtonViewMainStart);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull("start is enabled with the default choice", started);
		assertEquals(ExerciseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(false, started.getBooleanExtra("se.evralio.hsalearngeometry.demo", true));
	}
}
