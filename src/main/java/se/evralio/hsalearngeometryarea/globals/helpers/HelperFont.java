/*
 * Chooses the display text for keyboard, navigation and operator symbols, and converts expressions
 * between the internal plain-text tokens and those display characters. init starts from
 * alternative string resources. From API 24 it swaps in preferred symbols when Paint.hasGlyph says
 * the default font can draw them; on older versions it renders the two nav arrows to small bitmaps
 * and takes them when the images differ. init must run before any getter or format call.
 * formatDecimal is static and needs no init.
 */
package se.evralio.hsalearngeometryarea.globals.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import se.evralio.hsalearngeometryarea.R;

public class HelperFont
{
	public void init(Context context)
	{
		mTextExerciseButtonNavLeft = context.getString(R.string.text_exercise_button_nav_left_alt);
		mTextExerciseButtonNavRight = context.getString(R.string.text_exercise_button_nav_right_alt);
		mTextExerciseButtonEraser = context.getString(R.string.text_exercise_button_eraser_alt);
		mTextExerciseKeyboardBackspace = context.getString(R.string.text_exercise_keyboard_backspace_alt2);
		mTextExerciseButtonShowAnswer = context.getString(R.string.text_exercise_button_show_answer);
		mTextMainStart = context.getString(R.string.text_main_button_start_alt);
		mTextEqual = context.getString(R.string.text_general_equal_char);
		mTextPlus = context.getString(R.string.text_general_plus_char);
		mTextMinus = context.getString(R.string.text_general_minus_char);
		mTextMultiply = context.getString(R.string.text_general_multiply_char);
		mTextDivide = context.getString(R.string.text_general_divide_char);
		mTextPi = context.getString(R.string.text_general_pi_char);
		mTextDecimal = context.getString(R.string.text_general_decimal_char);

		// These are the preferred symbols, used below only when the font appears able to draw
		// them; the _alt resources loaded above are the fallbacks.
		String backspace = context.getString(R.string.text_exercise_keyboard_backspace);
		String backspaceAlt1 = context.getString(R.string.text_exercise_keyboard_backspace_alt1);
		String eraser = context.getString(R.string.text_exercise_button_eraser);
		String navLeft = context.getString(R.string.text_exercise_button_nav_left);
		String navRight = context.getString(R.string.text_exercise_button_nav_right);
		
		Paint paintTest = new Paint();
		
		// Paint.hasGlyph exists only from API 24 (N), hence the two branches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			if (paintTest.hasGlyph(backspace))
				mTextExerciseKeyboardBackspace = backspace;
			else if (paintTest.hasGlyph(backspaceAlt1))
				mTextExerciseKeyboardBackspace = backspaceAlt1;

			if (paintTest.hasGlyph(eraser))
				mTextExerciseButtonEraser = eraser;
			
			// When both arrows can be drawn, the left arrow also replaces whichever backspace was
			// chosen above, and the start text becomes three right arrows.
			if (paintTest.hasGlyph(navLeft) && paintTest.hasGlyph(navRight))
			{
				mTextExerciseButtonNavLeft = navLeft;
				mTextExerciseButtonNavRight = navRight;
				mTextExerciseKeyboardBackspace = navLeft;

				mTextMainStart = navRight + navRight + navRight;
			}
		}
		else
		{
			// On this path the eraser symbol is taken only together with the arrows, with no glyph
			// check of its own.
			if (hasProbablyGlyphs(navLeft, navRight))
			{
				mTextExerciseButtonNavLeft = navLeft;
				mTextExerciseButtonNavRight = navRight;
				mTextExerciseButtonEraser = eraser;

				mTextMainStart = navRight + navRight + navRight;
				
				mTextExerciseKeyboardBackspace = navLeft;
			}
		}
	}

	public String getTextExerciseButtonNavLeft()
	{
		return mTextExerciseButtonNavLeft;
	}

	public String getTextExerciseButtonNavRight()
	{
		return mTextExerciseButtonNavRight;
	}

	public String getTextExerciseButtonEraser()
	{
		return mTextExerciseButtonEraser;
	}

	public String getTextExerciseKeyboardBackspace()
	{
		return mTextExerciseKeyboardBackspace;
	}

	public String getTextExerciseButtonShowAnswer()
	{
		return mTextExerciseButtonShowAnswer;
	}

	public String getTextMainStart()
	{
		return mTextMainStart;
	}

	public String getTextEqual()
	{
		return mTextEqual;
	}

	public String getTextPlus()
	{
		return mTextPlus;
	}

	public String getTextMinus()
	{
		return mTextMinus;
	}

	public String getTextMultiply()
	{
		return mTextMultiply;
	}

	public String getTextDivide()
	{
		return mTextDivide;
	}

	public String getTextPi()
	{
		return mTextPi;
	}

	public String getTextDecimal()
	{
		return mTextDecimal;
	}

	/**
	 * Replaces internal tokens with display characters one after another, each on the previous
	 * result. Pi is matched in four letter cases, so "Pi" and "PI" also show as the pi character.
	 * The display characters must not contain any token replaced after them.
	 */
	public String formatExpression(String expression)
	{
		String formatedExpression = expression;

		formatedExpression = formatedExpression.replace(Helper.STRING_ADD, mTextPlus);
		formatedExpression = formatedExpression.replace(Helper.STRING_SUB, mTextMinus);
		formatedExpression = formatedExpression.replace(Helper.STRING_MUL, mTextMultiply);
		formatedExpression = formatedExpression.replace(Helper.STRING_DIV, mTextDivide);
		formatedExpression = formatedExpression.replace(Helper.STRING_DECIMAL, mTextDecimal);
		formatedExpression = formatedExpression.replace(Helper.STRING_PI, mTextPi);
		formatedExpression = formatedExpression.replace("PI", mTextPi);
		formatedExpression = formatedExpression.replace("Pi", mTextPi);
		formatedExpression = formatedExpression.replace(Helper.STRING_PI, mTextPi);
		formatedExpression = formatedExpression.replace("pI", mTextPi);
		
		return formatedExpression;
	}

	/**
	 * Reverses formatExpression; only the exact display pi character maps back, and it becomes
	 * lowercase "pi", the only form HelperCalculatorSimple parses.
	 */
	public String unFormatExpression(String expression)
	{
		String unFormatedExpression = expression;
		
		unFormatedExpression = unFormatedExpression.replace(mTextPlus, Helper.STRING_ADD);
		unFormatedExpression = unFormatedExpression.replace(mTextMinus, Helper.STRING_SUB);
		unFormatedExpression = unFormatedExpression.replace(mTextMultiply, Helper.STRING_MUL);
		unFormatedExpression = unFormatedExpression.replace(mTextDivide, Helper.STRING_DIV);
		unFormatedExpression = unFormatedExpression.replace(mTextPi, Helper.STRING_PI);
		unFormatedExpression = unFormatedExpression.replace(mTextDecimal, Helper.STRING_DECIMAL);
		
		return unFormatedExpression;
	}

	/**
	 * Counts the two texts as drawable when their rendered 12×12 pixel arrays differ; identical
	 * images are taken to mean the glyphs are missing.
	 */
	private boolean hasProbablyGlyphs(String text1, String text2)
	{
		int[] array1 = getBitmapArray(text1);
		int[] array2 = getBitmapArray(text2);

		return !Arrays.equals(array1, array2);
	}

	/**
	 * Draws the text in grey at size 12 with its baseline on the bottom edge of a 12×12 bitmap and
	 * returns the pixels row by row; wider glyphs are cut off at the right.
	 */
	private int[] getBitmapArray(String text)
	{
		int arrWidth = 12;
		int arrHeight = 12;
		int[] bitmapArray = new int[arrWidth * arrHeight];

		Paint paintText = new Paint();
		paintText.setColor(Color.parseColor("#808080"));
		paintText.setTextSize(12);

		Bitmap b = Bitmap.createBitmap(arrWidth, arrHeight, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(b);
		c.drawText(text, 0, arrHeight, paintText);

		b.getPixels(bitmapArray, 0, arrWidth, 0, 0, arrWidth, arrHeight);

		return bitmapArray;
	}
	
	/**
	 * Rounds to two decimals with US symbols, then trims trailing zeros: 3.0 gives "3", 2.5
	 * formats as "2.50" and becomes "2.5", and 1.25 stays "1.25".
	 */
	public static String formatDecimal(double value)
	{
		DecimalFormat format = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	
		String resultValueText = format.format(value);
		resultValueText = resultValueText.replace(",", ".");
		if (resultValueText.endsWith(".00"))
			resultValueText = resultValueText.substring(0, resultValueText.length() - 3);
		else if (resultValueText.contains("."))
		{
			if (resultValueText.endsWith("0"))
				resultValueText = resultValueText.substring(0, resultValueText.length() - 1);
		}
		
		return resultValueText;
	}
	
	/**
	 * These display strings are set by init and stay null until it runs.
	 */
	private String mTextExerciseButtonNavLeft;
	private String mTextExerciseButtonNavRight;
	private String mTextExerciseButtonEraser;
	private String mTextExerciseKeyboardBackspace;
	private String mTextExerciseButtonShowAnswer;
	private String mTextMainStart;
	private String mTextEqual;
	private String mTextPlus;
	private String mTextMinus;
	private String mTextMultiply;
	private String mTextDivide;
	private String mTextPi;
	private String mTextDecimal;
}
