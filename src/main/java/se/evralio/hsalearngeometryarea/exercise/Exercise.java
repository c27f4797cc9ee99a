package se.evralio.hsalearngeometryarea.exercise;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps a window of at most MAX_QUESTIONS questions, each paired with a saved drawing at the same
 * index.
 */
public class Exercise {

	private static final int MAX_QUESTIONS = 10;
	public static final int MIN_COORDINATE_SYSTEM_SIZE = 3;

	private ArrayList<Question> mQuestions;
	private int mQuestionNumber;
	private ArrayList<String> mConfigUserDrawings;
	private ArrayList<ShapeTypes> mShapeTypes;

	private Storage mStorage;
	private boolean mDemoMode;

	public Exercise(Context context, boolean demoMode) {
		mDemoMode = demoMode;
		
		mStorage = new Storage(context);
		// In demo mode nothing is read from or written to persistent storage.
		if (!mDemoMode) mStorage.read();
	}

	/**
	 * Init exercise from given parameters
	 * 
	 * @param shapeTypes
	 *            Question Shape Types (required)
	 * @param questions
	 *            Question array (optional, pass null)
	 * @param questionNumber
	 *            Current question number (optional, pass 0)
	 * @param ConfigUserDrawings
	 *            User drawings (optional, pass null)
	 */
	public boolean init(ArrayList<ShapeTypes> shapeTypes, ArrayList<Question> questions, int questionNumber, ArrayList<String> ConfigUserDrawings) {
		if (shapeTypes == null)
			return false;
		mShapeTypes = shapeTypes;

		// Given data is used only when both lists are present and equal in length; otherwise a
		// fresh set of MAX_QUESTIONS random questions starts at question 0.
		if (questions == null || ConfigUserDrawings == null || questions.size() != ConfigUserDrawings.size()) {
			mQuestions = new ArrayList<Question>();
			mQuestionNumber = 0;
			mConfigUserDrawings = new ArrayList<String>();

			for (int qi = 0; qi < MAX_QUESTIONS; qi++) {
				Question q = Question.createRandom(mShapeTypes);
				// If any question cannot be created, init fails and leaves the lists partly
				// filled.
				if (q != null) {
					mQuestions.add(q);
					mConfigUserDrawings.add("");
				} else
					return false;
			}
		} else {
			// Copy given values
			mQuestions = questions;
			// questionNumber is not range-checked here; checkInitFromSavedData checks it before
			// calling.
			mQuestionNumber = questionNumber;
			mConfigUserDrawings = ConfigUserDrawings;
		}

		return true;
	}

	/** Clear all saved local data */
	public void clearAndSave() {
		// The in-memory data is cleared even in demo mode; only the persist step is skipped.
		mStorage.clear();
		if (!mDemoMode) mStorage.save();
	}

	/** Try to init exercise with saved data */
	public boolean checkInitFromSavedData() {
		if (!mStorage.hasSavedData()) return false;

		Storage.ExerciseData exerciseData = mStorage.getAllExerciseData();
		if (exerciseData == null) return false;

		if (exerciseData.Questions == null || exerciseData.Shapes == null || exerciseData.ConfigUserDrawings == null) {
			// Data must be complete/valid if present
			return false;
		} else {
			// Rejects saved data that would be unusable, such as no shapes or mismatched list
			// lengths.
			if (exerciseData.Shapes.size() <= 0) return false;
			if (exerciseData.Questions.size() != exerciseData.ConfigUserDrawings.size()) return false;
			// An index outside the list would make getQuestion return null.
			if (exerciseData.QuestionNumber < 0 || exerciseData.QuestionNumber >= exerciseData.Questions.size()) return false;

			return init(exerciseData.Shapes, exerciseData.Questions, exerciseData.QuestionNumber, exerciseData.ConfigUserDrawings);
		}
	}

	/** Save exercise data */
	public void save() {
		mStorage.setAllExerciseData(mShapeTypes, mQuestions, mQuestionNumber, mConfigUserDrawings);
		if (!mDemoMode) mStorage.save();
	}

	public Question getQuestion() {
		if (mQuestionNumber >= 0 && mQuestionNumber < mQuestions.size()) {
			return mQuestions.get(mQuestionNumber);
		} else {
			return null;
		}
	}

	public void setConfigUserDrawings(String jsonDrawing) {
		if (mQuestionNumber >= 0 && mQuestionNumber < mConfigUserDrawings.size()) {
			mConfigUserDrawings.set(mQuestionNumber, jsonDrawing);
		}
	}

	public String getConfigUserDrawings() {
		if (mQuestionNumber >= 0 && mQuestionNumber < mConfigUserDrawings.size()) {
			return mConfigUserDrawings.get(mQuestionNumber);
		} else {
			return "";
		}
	}

	/** Step to next question */
	public void stepToNext() {
		mQuestionNumber++;
		// Sliding window: at the end, drop the oldest question and append a new one, staying on
		// the last slot, e.g. index 10 becomes 9.
		if (mQuestionNumber >= MAX_QUESTIONS) {
			// No more questions, remove first element and add new one
			mQuestionNumber = MAX_QUESTIONS-1;
			mQuestions.remove(0);
			// The new entry can be null if createRandom fails.
			mQuestions.add(Question.createRandom(mShapeTypes));

			mConfigUserDrawings.remove(0);
			mConfigUserDrawings.add("");
		}
	}

	/** Step to previous question */
	public void stepToPrev() {
		if (mQuestionNumber > 0) {
			mQuestionNumber--;
		}
	}

	/** Check if there is a previous question */
	public boolean hasPrevious() {
		return mQuestionNumber > 0;
	}

	public boolean isCorrect(double userAnswer) {
		Question question = this.getQuestion();
		// Answers within 0.01 of the correct value count as correct; fails if there is no current
		// question.
		return Math.abs(question.getCorrectAnswer() - userAnswer) < 0.01;
	}
}
