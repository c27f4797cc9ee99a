/*
 * Drives the demo mode end to end: the main screen's demo button starts an exercise in demo mode,
 * and the test runs the main looper until the demo has typed and checked its first answer. It then
 * stops the demo through the menu and checks that the main screen hides its demo button. A second
 * test stops the demo from inside one of its own pointer callbacks and passes as long as startDemo
 * returns without throwing.
 */
package se.evralio.hsalearngeometryarea;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import se.evralio.hsalearngeometryarea.demo.DemoHandler;
import se.evralio.hsalearngeometryarea.demo.PointerType;
import se.evralio.hsautils.graphics.align.HSaAlignType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemoTest extends AppTest {
	/**
	 * Each poll sleeps and idles the looper by 50 ms, and 45000 ms caps the wait at 900 polls.
	 */
	private static final long STEP = 50;
	private static final long BOUND = 45000;

	@Test
	public void demoTypesTheFirstAnswerAndStopDemoHidesItsButton() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		tap(main.get(), R.id.hsaButtonViewMainDemo);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("se.evralio.hsalearngeometry.demo", false));
		// The main screen is paused and stopped, not destroyed, so it can be restarted at the end
		// to show the demo button's new state.
		main.pause().stop();

		ActivityController<ExerciseActivity> demo = Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
		ExerciseActivity activity = demo.get();
		String verdict = activity.getString(R.string.text_exercise_total_area_header) + " 24     "
			+ activity.getString(R.string.text_exercise_answer_correct);
		boolean shown = false;
		// Real sleep plus looper idling lets the timed demo steps run, and the window is redrawn
		// each round so the total area image is current.
		for (long waited = 0; !shown && waited < BOUND; waited += STEP) {
			Thread.sleep(STEP);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			draw(activity);
			shown = showsTotalArea(activity, verdict);
		}
		assertTrue("the demo shows '" + verdict + "'", shown);
		assertTrue("the demo typed 6×4", shows(activity, R.id.imageViewExerciseUserInput,
			"6" + activity.getString(R.string.text_general_multiply_char) + "4", HSaAlignType.Center));

		shadowOf(activity).clickMenuItem(R.id.menu_exercise_stop_demo);
		assertTrue(activity.isFinishing());
		demo.pause().stop().destroy();
		main.restart().resume();
		assertEquals(View.GONE, main.get().findViewById(R.id.hsaButtonViewMainDemo).getVisibility());
	}

	@Test
	public void stoppingTheDemoWhileAStepRunsEndsItWithoutAnError() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		tap(main, R.id.hsaButtonViewMainStart);
		ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final DemoHandler[] demo = new DemoHandler[1];
		// A one-slot array lets the listener reach the handler that is built with it.
		demo[0] = new DemoHandler(activity, new DemoHandler.DemoHandlerListener() {
			public void onFakeTouch(View view, int x, int y, int action) { }
			public void onSetPointer(PointerType type) {
				// The user stops the demo while a step runs; the step then ends the chain.
				demo[0].stopDemo();
			}
			public void onMovePointer(int x, int y) { }
		}, activity.findViewById(R.id.linearLayoutExerciseMain), activity.findViewById(R.id.shapeViewExercise),
			activity.findViewById(R.id.hsaButtonViewExerciseNext), activity.findViewById(R.id.hsaKeyboardViewExercise));
		demo[0].startDemo();
	}
}
