/*
 * Exercises the exercise screen as a user would. Each test starts it from the main screen's start
 * button with the default shape choice, then taps keys and buttons and reads the answer, the total
 * area image, the grid view's drawings and the saved file. Answers, drawings and solution mode
 * must stay with their question while stepping back and forth. The quit popup is answered through
 * a shadow result, and the saved exercise must come back after globals are reset.
 */
package se.evralio.hsalearngeometryarea;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import se.evralio.hsalearngeometryarea.exercise.Exercise;
import se.evralio.hsalearngeometryarea.exercise.Question;
import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsalearngeometryarea.globals.helpers.HelperFont;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeRectangle;
import se.evralio.hsalearngeometryarea.shapes.shapeview.ShapeView;
import se.evralio.hsautils.config.HSaConfig;
import se.evralio.hsautils.graphics.button.HSaButtonView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseActivityTest extends AppTest {
	private ActivityController<ExerciseActivity> mController;
	private ExerciseActivity mActivity;

	/** Starts an exercise of rectangles from the main screen's start button. */
	private void startExercise() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		tap(main, R.id.hsaButtonViewMainStart);
		Intent intent = shadowOf(main).getNextStartedActivity();
		mController = Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
		mActivity = mController.get();
	}

	private Exercise exercise() {
		return Globals.getGlobals(mActivity).CurrentExercise;
	}

	private String string(int id) {
		return mActivity.getString(id);
	}

	/**
	 * Reads the exercise file the app writes, with an empty list as the default for a missing
	 * entry, so a cleared file counts as zero questions.
	 */
	private static ArrayList<String> savedQuestions() {
		HSaConfig config = new HSaConfig(RuntimeEnvironment.getApplication(), "exercise.txt");
		config.read();
		return config.getArrayListString("QUESTION", "Questions", new ArrayList<String>());
	}

	/** The total area line shows exactly this text. */
	private void assertTotalArea(String text) {
		assertTrue("total area shows '" + text + "'", showsTotalArea(mActivity, text));
	}

	@Test
	public void startOpensTenQuestionsOfTheChosenShapesAndTheAnswerGetsAVerdict() {
		startExercise();
		// Pausing is expected to make the activity write the exercise, so the file holds all ten
		// questions before it is read.
		mController.pause();
		assertEquals(10, savedQuestions().size());
		mController.resume();

		Question question = exercise().getQuestion();
		assertEquals(1, question.getShapes().getCount());
		ShapeRectangle rectangle = (ShapeRectangle)question.getShapes().getShape(0);
		String times = string(R.string.text_general_multiply_char);
		String answer = string(R.string.text_exercise_button_show_answer);
		// Typing width, ×, height, say 6×4, should make the total area line show the header and 24
		// with no verdict yet.
		type(mActivity, "" + rectangle.getWidth(), times, "" + rectangle.getHeight());
		String area = " " + HelperFont.formatDecimal(rectangle.getArea());
		assertTotalArea(string(R.string.text_exercise_total_area_header) + area);

		// The show-answer key adds the verdict after five spaces and marks the answer as shown.
		type(mActivity, answer);
		assertEquals(rectangle.getWidth() + times + rectangle.getHeight(), question.getUserAnswer());
		assertTrue(question.isAnswerShown());
		assertTotalArea(string(R.string.text_exercise_total_area_header) + area + "     " + string(R.string.text_exercise_answer_correct));

		tap(mActivity, R.id.hsaButtonViewExerciseNext);
		type(mActivity, "1", answer);
		assertTotalArea(string(R.string.text_exercise_total_area_header) + " 1     " + string(R.string.text_exercise_answer_wrong));
	}

	@Test
	public void typingRules() {
		startExercise();
		Question question = exercise().getQuestion();
		String plus = string(R.string.text_general_plus_char);
		String times = string(R.string.text_general_multiply_char);
		String pi = string(R.string.text_general_pi_char);
		String dot = string(R.string.text_general_decimal_char);
		String backspace = Globals.getGlobals(mActivity).CurrentHelperFont.getTextExerciseKeyboardBackspace();

		// From empty, the leading plus and decimal sign are dropped, 2 is taken, plus is taken,
		// and times straight after plus is dropped, leaving 2+. An answer ending in an operator
		// shows the empty total text.
		type(mActivity, plus, dot, "2", plus, times);
		assertEquals("no operator first, none after another", "2" + plus, question.getUserAnswer());
		assertTotalArea(string(R.string.text_exercise_total_area_header) + string(R.string.text_exercise_total_area_empty));

		// From 2+, pi is taken, the decimal sign after it is dropped, and backspace removes pi.
		// Then 3 and the decimal sign are taken and the final pi is dropped, leaving 2+3 and the
		// decimal sign.
		type(mActivity, pi, dot, backspace, "3", dot, pi);
		assertEquals("no decimal sign next to pi", "2" + plus + "3" + dot, question.getUserAnswer());

		// Four backspaces clear the four characters, and the fifth, on an empty answer, must leave
		// it empty.
		type(mActivity, backspace, backspace, backspace, backspace, backspace);
		assertEquals("", question.getUserAnswer());
	}

	@Test
	public void navigationKeepsEachAnswerInAWindowOfTen() {
		startExercise();
		HSaButtonView prev = mActivity.findViewById(R.id.hsaButtonViewExercisePrev);
		draw(mActivity);
		Point center = prev.getCenterPoint();
		// Only the down event is checked, since a disabled button must not enter its pressed
		// state; the up event then ends the gesture.
		touch(prev, center.x, center.y, MotionEvent.ACTION_DOWN);
		assertFalse("previous is disabled on the first question", prev.isPressedState());
		touch(prev, center.x, center.y, MotionEvent.ACTION_UP);

		Question first = exercise().getQuestion();
		// Types 5 on the first question and 7 on the second. Stepping back must show the same
		// Question object with its 5, and the 1 typed there must not reach the second question's
		// 7.
		type(mActivity, "5");
		tap(mActivity, R.id.hsaButtonViewExerciseNext);
		assertEquals("", exercise().getQuestion().getUserAnswer());
		type(mActivity, "7");
		tap(mActivity, R.id.hsaButtonViewExercisePrev);
		assertSame(first, exercise().getQuestion());
		assertEquals("5", first.getUserAnswer());
		type(mActivity, "1");
		tap(mActivity, R.id.hsaButtonViewExerciseNext);
		assertEquals("7", exercise().getQuestion().getUserAnswer());

		// Nine more nexts from the second question reach the eleventh. With a window of ten the
		// first is dropped, so nine prevs land on the second question, which has no previous and
		// still holds 7.
		for (int step = 1; step < 10; step++) {
			tap(mActivity, R.id.hsaButtonViewExerciseNext);
		}
		for (int step = 0; step < 9; step++) {
			tap(mActivity, R.id.hsaButtonViewExercisePrev);
		}
		assertFalse(exercise().hasPrevious());
		assertNotSame("past the tenth the oldest is dropped", first, exercise().getQuestion());
		assertEquals("7", exercise().getQuestion().getUserAnswer());
	}

	@Test
	public void gridViewDrawsClearsAndShowsTheSolution() {
		startExercise();
		ShapeView view = mActivity.findViewById(R.id.shapeViewExercise);
		draw(mActivity);
		Rect bounds = exercise().getQuestion().getShapes().getBounds();
		// Grid half-size is the largest absolute bound plus one, at least 3: bounds reaching 4
		// give 5, and bounds within 1 give 3.
		float size = Math.max(3, Math.max(Math.max(Math.abs(bounds.left), Math.abs(bounds.right)), Math.max(Math.abs(bounds.top), Math.abs(bounds.bottom))) + 1);

		Point from = view.getCanvasPoint(-2.2f, 0.1f);
		Point to = view.getCanvasPoint(1.9f, 0);
		touch(view, from.x, from.y, MotionEvent.ACTION_DOWN);
		touch(view, to.x, to.y, MotionEvent.ACTION_MOVE);
		touch(view, to.x, to.y, MotionEvent.ACTION_UP);
		// From (-2.2, 0.1) to (1.9, 0), the endpoints snap to (-2, 0) and (2, 0).
		String line = "-2.0/0.0_2.0/0.0_@";
		assertEquals("the line snaps to the grid", line, view.getConfigUserDrawings());
		// Next shows the new question's empty drawings and prev brings the line back, so drawings
		// are kept per question.
		tap(mActivity, R.id.hsaButtonViewExerciseNext);
		assertEquals("", view.getConfigUserDrawings());
		tap(mActivity, R.id.hsaButtonViewExercisePrev);
		assertEquals("the question keeps its drawing", line, view.getConfigUserDrawings());

		draw(mActivity);
		// A tap in the corner cell at (size-0.5, size-0.5) is expected to clear the drawings.
		tap(view, view.getCanvasPoint(size - 0.5f, size - 0.5f));
		assertEquals("", view.getConfigUserDrawings());

		// The opposite corner in y toggles solution mode, which must also survive a next and prev.
		Point questionMark = view.getCanvasPoint(size - 0.5f, -size + 0.5f);
		tap(view, questionMark);
		assertTrue(view.getShowSolution());
		tap(mActivity, R.id.hsaButtonViewExerciseNext);
		tap(mActivity, R.id.hsaButtonViewExercisePrev);
		assertTrue("the question keeps its solution mode", view.getShowSolution());
		draw(mActivity);
		tap(view, questionMark);
		assertFalse(view.getShowSolution());
	}

	/** Back, then the popup's button: returns whether the exercise finished. */
	private boolean answerQuit(int button) {
		// Back is expected to start the popup for a result rather than finish, and the result is
		// handed back by hand through the shadow.
		mActivity.onBackPressed();
		ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(PopupActivity.class.getName(), request.intent.getComponent().getClassName());
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, request.intent).setup().get();
		assertEquals(string(R.string.text_exercise_popup_quit_message),
			((TextView)popup.findViewById(R.id.textViewPopupMessage)).getText().toString());
		popup.findViewById(button).performClick();
		assertTrue(popup.isFinishing());
		shadowOf(mActivity).receiveResult(request.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		return mActivity.isFinishing();
	}

	@Test
	public void quitAsksAndYesClearsTheSavedExercise() {
		startExercise();
		assertFalse(answerQuit(R.id.buttonPopupNo));
		mController.pause();
		assertEquals(10, savedQuestions().size());
		mController.resume();

		// No keeps the exercise and its ten saved questions; Yes finishes the activity, and after
		// its destroy the file holds no questions.
		assertTrue(answerQuit(R.id.buttonPopupYes));
		mController.pause().stop().destroy();
		assertEquals(0, savedQuestions().size());
	}

	@Test
	public void theNextStartResumesTheSavedExercise() throws Exception {
		startExercise();
		// Stepping to the second question and typing there gives the saved exercise a previous
		// question and an answer to check.
		tap(mActivity, R.id.hsaButtonViewExerciseNext);
		type(mActivity, "3");
		mController.pause().stop().destroy();

		// Clearing globals mimics a new process, so the state can only come from the saved file.
		resetGlobals();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With a saved exercise, the main screen is expected to start the exercise screen by
		// itself, without a tap.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
		mController = Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
		mActivity = mController.get();
		assertTrue(exercise().hasPrevious());
		assertEquals("3", exercise().getQuestion().getUserAnswer());
	}
}
