/*
 * Checks the main screen. Its eleven buttons show, and start opens the exercise screen without the
 * demo flag. The shape choice only enables start with a real shape and is restored after globals
 * are reset. The theme buttons recolour the main layout and are restored the same way.
 */
package se.evralio.hsalearngeometryarea;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import se.evralio.hsalearngeometryarea.globals.theme.Theme;
import se.evralio.hsautils.graphics.button.HSaButtonView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
	/**
	 * All eleven buttons the main screen is expected to show at start.
	 */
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
		// The default true makes the check fail if the demo extra is missing, as well as if it is
		// true.
		assertFalse(started.getBooleanExtra("se.evralio.hsalearngeometry.demo", true));
	}

	@Test
	public void shapeChoiceNeedsARealShapeAndSurvivesARestart() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		HSaButtonView multiple = activity.findViewById(R.id.hsaButtonViewMainMultiple);

		// Rectangle starts chosen, so this tap unchooses it and leaves no real shape; multiple
		// then stays off and start opens nothing.
		tap(activity, R.id.hsaButtonViewMainRectangle);
		tap(activity, R.id.hsaButtonViewMainMultiple);
		assertFalse("multiple is disabled without a real shape", multiple.isPressedState());
		tap(activity, R.id.hsaButtonViewMainStart);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Choosing triangle lets multiple turn on, and unchoosing triangle again leaves multiple
		// alone, which must not enable start.
		tap(activity, R.id.hsaButtonViewMainTriangle);
		tap(activity, R.id.hsaButtonViewMainMultiple);
		assertTrue(multiple.isPressedState());
		tap(activity, R.id.hsaButtonViewMainTriangle);
		tap(activity, R.id.hsaButtonViewMainStart);
		assertNull("multiple alone does not enable start", shadowOf(activity).getNextStartedActivity());

		// Circle plus multiple is the choice that destroy must save, and globals are reset so the
		// new screen reads it back.
		tap(activity, R.id.hsaButtonViewMainCircle);
		controller.pause().stop().destroy();

		resetGlobals();
		MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
		assertFalse(((HSaButtonView)restarted.findViewById(R.id.hsaButtonViewMainRectangle)).isPressedState());
		assertFalse(((HSaButtonView)restarted.findViewById(R.id.hsaButtonViewMainTriangle)).isPressedState());
		assertTrue(((HSaButtonView)restarted.findViewById(R.id.hsaButtonViewMainCircle)).isPressedState());
		assertTrue(((HSaButtonView)restarted.findViewById(R.id.hsaButtonViewMainMultiple)).isPressedState());
	}

	@Test
	public void themeButtonsRecolourAndAreSaved() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		View main = activity.findViewById(R.id.linearLayoutMainMain);
		Theme dark = new Theme();
		// A Theme built with init(2) gives the background the dark button is expected to apply,
		// and it must differ from the light one or the checks prove nothing.
		dark.init(2);
		int darkBackground = dark.getColorTheme().getColorBackground();
		int lightBackground = ((ColorDrawable)main.getBackground()).getColor();
		assertNotEquals(lightBackground, darkBackground);

		tap(activity, R.id.hsaButtonViewMainThemeDark);
		assertEquals(darkBackground, ((ColorDrawable)main.getBackground()).getColor());
		// Destroy saves the theme, so after the reset the new screen must start dark with the dark
		// button pressed.
		controller.pause().stop().destroy();

		resetGlobals();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		main = activity.findViewById(R.id.linearLayoutMainMain);
		assertEquals("the dark theme is saved", darkBackground, ((ColorDrawable)main.getBackground()).getColor());
		assertTrue(((HSaButtonView)activity.findViewById(R.id.hsaButtonViewMainThemeDark)).isPressedState());

		// Light restores the first background and releases the dark button.
		tap(activity, R.id.hsaButtonViewMainThemeLight);
		assertEquals(lightBackground, ((ColorDrawable)main.getBackground()).getColor());
		assertFalse(((HSaButtonView)activity.findViewById(R.id.hsaButtonViewMainThemeDark)).isPressedState());
	}
}
