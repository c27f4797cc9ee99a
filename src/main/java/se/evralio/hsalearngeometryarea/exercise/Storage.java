/*
 * Saves an exercise's state to the config file exercise.txt through HSaConfig and rebuilds it on
 * load. Saving packs each question's shapes, user answer, two flags and user drawing into one
 * packed string. The list of these goes under the QUESTION group, and the selected shape types and
 * current question number go under EXERCISE. Loading reverses this into an ExerciseData holder.
 * The setters only fill the config object and save asks it to write, so read must run before
 * hasSavedData or getAllExerciseData can see stored values.
 */
package se.evralio.hsalearngeometryarea.exercise;

import android.content.Context;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.globals.helpers.Helper;
import se.evralio.hsalearngeometryarea.shapes.Shapes;
import se.evralio.hsautils.config.HSaConfig;
import se.evralio.hsautils.file.HSaFile;
import se.evralio.hsautils.misc.HSaConverter;

public class Storage
{
	private static final String FILE_STORAGE = "exercise.txt";
	
	private static final String CONFIG_GROUP_QUESTION = "QUESTION";
	private static final String CONFIG_KEY_QUESTIONS = "Questions";

	private static final String CONFIG_GROUP_EXERCISE = "EXERCISE";
	private static final String CONFIG_KEY_EXERCISE_SHAPE_TYPES = "ShapeTypes";
	private static final String CONFIG_KEY_EXERCISE_QUESTION_NUMBER = "QuestionNumber";

	private Context mContext;
	
	private HSaConfig mConfig;

	Storage(Context context)
	{
		mContext = context;
		mConfig = new HSaConfig(mContext, FILE_STORAGE);
	}

	void read()
	{
		mConfig.read();
	}
	
	void save()
	{
		mConfig.save();
	}
	
	public void clear()
	{
		mConfig.clear();
		HSaFile.delete(mContext, FILE_STORAGE);
	}

	/**
	 * True only when the packed question list is non-empty; the stored shape types and question
	 * number are not checked.
	 */
	boolean hasSavedData()
	{
		String questions = mConfig.getString(CONFIG_GROUP_QUESTION, CONFIG_KEY_QUESTIONS, "");
		
		return questions.length() > 0;
	}

	void setAllExerciseData(ArrayList<ShapeTypes> shapes, ArrayList<Question> questions, int questionNumber, ArrayList<String> configUserDrawings)
	{
		// A null list, or a count mismatch between questions and drawings, writes nothing and
		// leaves any values already in the config as they were.
		if ((questions == null) || (configUserDrawings == null) || (questions.size() != configUserDrawings.size()))
			return;
		
		ArrayList<String> configQuestions = new ArrayList<>();

		for (int questionIndex = 0; questionIndex < questions.size() ; questionIndex ++)
		{
			// The field order here (shapes, answer, answer shown, show solution, drawing) must
			// match indexes 0 to 4 read back in getAllExerciseData.
			ArrayList<String> configQuestionAndUserSolution = new ArrayList<>();
			// The shapes are packed on their own first, so this is a packed string nested inside
			// the question's packed string.
			configQuestionAndUserSolution.add(HSaConverter.arrayListStringToPackedString(questions.get(questionIndex).getShapes().toConfigStrings()));
			configQuestionAndUserSolution.add(questions.get(questionIndex).getUserAnswer());
			configQuestionAndUserSolution.add(HSaConverter.boolToString(questions.get(questionIndex).isAnswerShown()));
			configQuestionAndUserSolution.add(HSaConverter.boolToString(questions.get(questionIndex).shallShowSolution()));
			configQuestionAndUserSolution.add(configUserDrawings.get(questionIndex));
			configQuestions.add(HSaConverter.arrayListStringToPackedString(configQuestionAndUserSolution));
		}

		mConfig.setArrayListString(CONFIG_GROUP_QUESTION, CONFIG_KEY_QUESTIONS, configQuestions);
		
		// A null shapes list gives an empty string here, which loads back as an empty list.
		String shapesString= Helper.shapeTypesToString(shapes);
		mConfig.setString(CONFIG_GROUP_EXERCISE, CONFIG_KEY_EXERCISE_SHAPE_TYPES, shapesString);
		mConfig.setInt(CONFIG_GROUP_EXERCISE, CONFIG_KEY_EXERCISE_QUESTION_NUMBER, questionNumber);
}
	
	ExerciseData getAllExerciseData()
	{
		ExerciseData exerciseData = new ExerciseData();
		
		try
		{
			exerciseData.Questions = new ArrayList<>();
			exerciseData.ConfigUserDrawings = new ArrayList<>();
			
			ArrayList<String> configQuestions = mConfig.getArrayListString(CONFIG_GROUP_QUESTION, CONFIG_KEY_QUESTIONS, null);
			
			if (configQuestions != null)
			{
				for (String packedConfigQuestionAndUserSolution : configQuestions)
				{
					ArrayList<String> configQuestionAndUserSolution = HSaConverter.packedStringToArrayListString(packedConfigQuestionAndUserSolution);
					
					// Entries that don't unpack to exactly five fields are skipped as a whole, so
					// Questions and ConfigUserDrawings stay the same length and stay aligned by
					// index.
					if (configQuestionAndUserSolution.size() == 5)
					{
						String packedConfigQuestion = configQuestionAndUserSolution.get(0);
						ArrayList<String> configQuestion = HSaConverter.packedStringToArrayListString(packedConfigQuestion);
						Shapes question = Shapes.createFromConfigStrings(configQuestion);
						String userAnswer = configQuestionAndUserSolution.get(1);
						boolean isAnswerShown = HSaConverter.stringToBool(configQuestionAndUserSolution.get(2));
						boolean showSolution = HSaConverter.stringToBool(configQuestionAndUserSolution.get(3));
						Question q = new Question(question, isAnswerShown, showSolution, userAnswer);
						exerciseData.Questions.add(q);
						
						String userDrawing = configQuestionAndUserSolution.get(4);
						exerciseData.ConfigUserDrawings.add(userDrawing);
					}
				}

				// Shapes and QuestionNumber are only set when a question list was stored;
				// otherwise Shapes stays null and QuestionNumber stays 0.
				exerciseData.Shapes = new ArrayList<>();
				String shapeTypes = mConfig.getString(CONFIG_GROUP_EXERCISE, CONFIG_KEY_EXERCISE_SHAPE_TYPES, "");
				exerciseData.Shapes.addAll(Helper.shapeTypesFromString(shapeTypes));
				
				exerciseData.QuestionNumber = mConfig.getInt(CONFIG_GROUP_EXERCISE, CONFIG_KEY_EXERCISE_QUESTION_NUMBER, 0);
			}
		}
		catch (Exception ex)
		{
			// Any exception ends loading here, and the holder is returned with whatever lists were
			// filled before it, which may be partial.
			;
		}
		
		return exerciseData;
	}

	/**
	 * Plain holder for loaded state; Questions and ConfigUserDrawings line up by index, and Shapes
	 * can be null when nothing was stored.
	 */
	class ExerciseData
	{
		ArrayList<ShapeTypes> Shapes;
		ArrayList<Question> Questions;
		ArrayList<String> ConfigUserDrawings;
		int QuestionNumber;
	}
}
