/*
 * Round-trips an exercise through its saved file and checks how reading copes with a damaged
 * entry, a question number past the list and empty shape types.
 */
package se.evralio.hsalearngeometryarea.exercise;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import se.evralio.hsautils.config.HSaConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Builds an exercise with triangle and multiple, steps to its second question, and gives it an
	 * answer, a shown answer, solution mode and one drawn line before saving it.
	 */
	private Exercise savedExercise() {
		Exercise exercise = new Exercise(mContext, false);
		exercise.init(new ArrayList<>(Arrays.asList(ShapeTypes.Triangle, ShapeTypes.Multiple)), null, 0, null);
		exercise.stepToNext();
		exercise.getQuestion().setUserAnswer("3+4");
		exercise.getQuestion().setAnswerShown(true);
		exercise.getQuestion().setShowSolution(true);
		exercise.setConfigUserDrawings("1.0/2.0_3.0/2.0_@");
		exercise.save();
		return exercise;
	}

	@Test
	public void anExerciseComesBackAsSaved() {
		Exercise saved = savedExercise();
		Exercise read = new Exercise(mContext, false);
		// Reading must succeed, land on the second question and restore every saved field and the
		// same shapes.
		assertTrue(read.checkInitFromSavedData());
		assertTrue(read.hasPrevious());
		Question question = read.getQuestion();
		assertEquals("3+4", question.getUserAnswer());
		assertTrue(question.isAnswerShown());
		assertTrue(question.shallShowSolution());
		assertEquals("1.0/2.0_3.0/2.0_@", read.getConfigUserDrawings());
		assertEquals(saved.getQuestion().getShapes().toConfigStrings(), question.getShapes().toConfigStrings());
		assertEquals(saved.getQuestion().getShapes().getTotalArea(), question.getShapes().getTotalArea(), 1e-9);

		// After clearAndSave, a fresh exercise finds nothing to read.
		read.clearAndSave();
		assertFalse(new Exercise(mContext, false).checkInitFromSavedData());
	}

	@Test
	public void aDamagedEntryIsSkippedOrRejected() {
		savedExercise();
		HSaConfig config = new HSaConfig(mContext, "exercise.txt");
		config.read();
		ArrayList<String> questions = config.getArrayListString("QUESTION", "Questions", null);
		// Overwrites the tenth stored question; reading must skip it and still restore the current
		// question.
		questions.set(9, "damaged");
		config.setArrayListString("QUESTION", "Questions", questions);
		config.save();
		Exercise read = new Exercise(mContext, false);
		assertTrue("the damaged entry is skipped", read.checkInitFromSavedData());
		assertEquals("3+4", read.getQuestion().getUserAnswer());
		assertEquals("1.0/2.0_3.0/2.0_@", read.getConfigUserDrawings());

		// The damaged list stays in the file, and question number 12 is past the list, which
		// rejects the whole read.
		config.setInt("EXERCISE", "QuestionNumber", 12);
		config.save();
		assertFalse("a question number past the list", new Exercise(mContext, false).checkInitFromSavedData());
		// Number 0 is valid, so the empty shape types alone must cause the rejection.
		config.setString("EXERCISE", "ShapeTypes", "");
		config.setInt("EXERCISE", "QuestionNumber", 0);
		config.save();
		assertFalse("no shape types", new Exercise(mContext, false).checkInitFromSavedData());
	}
}
