/*
 * Runs one area exercise screen. A ShapeView shows the current question's shapes, an on-screen
 * keyboard builds an arithmetic expression as the answer, and two buttons step through the
 * Exercise's questions. Each key press stores the expression on the current question and redraws
 * both the typed text and the evaluated total area, which also shows correct or wrong once the
 * answer has been revealed. A boolean intent extra switches to demo mode, where real touch is
 * disabled and DemoHandler drives the views through fake touches and pointer images. Exercise
 * state is copied back on pause and on every question step, and cleared when quitting is
 * confirmed.
 */
package se.evralio.hsalearngeometryarea;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.demo.DemoHandler;
import se.evralio.hsalearngeometryarea.demo.PointerType;
import se.evralio.hsalearngeometryarea.exercise.Exercise;
import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsalearngeometryarea.globals.helpers.HelperCalculatorSimple;
import se.evralio.hsalearngeometryarea.globals.helpers.HelperFont;
import se.evralio.hsalearngeometryarea.shapes.ShapeColors;
import se.evralio.hsalearngeometryarea.shapes.shapeview.ShapeView;
import se.evralio.hsautils.animator.HSaAnimatorColors;
import se.evralio.hsautils.animator.HSaAnimatorImage2;
import se.evralio.hsautils.graphics.HSaGraphicsColors;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.align.HSaAlignType;
import se.evralio.hsautils.graphics.button.HSaButton;
import se.evralio.hsautils.graphics.button.HSaButtonView;
import se.evralio.hsautils.graphics.keyboard.HSaKey;
import se.evralio.hsautils.graphics.keyboard.HSaKeyRow;
import se.evralio.hsautils.graphics.keyboard.HSaKeyType;
import se.evralio.hsautils.graphics.keyboard.HSaKeyboard;
import se.evralio.hsautils.graphics.keyboard.HSaKeyboardLayout;
import se.evralio.hsautils.graphics.keyboard.HSaKeyboardView;

/**
 * Implements four listener interfaces so keyboard, button, demo and shape callbacks all land here
 * and share the fields mInput, mShowAnswer and mExercise.
 */
public class ExerciseActivity extends AppCompatActivity
		implements HSaKeyboard.HSaKeyboardListener, HSaButton.HSaButtonListener
		, DemoHandler.DemoHandlerListener, ShapeView.ShapeViewListener
{
	/**
	 * Extra key written by startActivity and read in onCreate; a launch without this extra stays
	 * in normal mode.
	 */
	private static final String INTENT_KEY_DEMO = "se.evralio.hsalearngeometry.demo";


	private static final int KEYBOARD_SPACE = 4;
	/**
	 * IDs given to the two HSaButtons and compared in onButtonPressed to tell next from previous.
	 */
	private static final int BUTTON_ID_NEXT = 1;
	private static final int BUTTON_ID_PREV = 2;

	private static final float BUTTON_BORDER_PERCENT = 0.05f;
	/**
	 * Passed to HSaAnimatorImage2.generate for both the input image and the total area image.
	 */
	private static final float FONT_FILL_FACTOR = 0.9f;

	private ShapeView mShapeView;
	private HSaButtonView mHSaButtonViewPrev;
	private HSaButtonView mHSaButtonViewNext;
	private HSaKeyboardView mHSaKeyboardViewKeyboard;
	private ImageView mImageInput;
	private ImageView mImageTotalArea;
	private ImageView mImageViewDemoPointerUp;
	private ImageView mImageViewDemoPointerDown;
	private ImageView mImageViewDemoPointerQuestionMark;

	private Globals mGlobals;
	private Exercise mExercise;
	private HSaAnimatorColors mHSaAnimatorColors;
	/**
	 * Expression typed so far, in display symbols; it mirrors the current question's user answer
	 * and is reloaded from it on every question change.
	 */
	private String mInput;
	/**
	 * Controls whether correct or wrong is appended to the total area; set by answerShowed and
	 * reloaded from the question on navigation.
	 */
	private boolean mShowAnswer;
	/**
	 * Chooses the exercise source, touch state, pointer images and menu; true only when launched
	 * with the demo extra set.
	 */
	private boolean mDemoMode;
	private DemoHandler mDemoHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);

		// Defaults to normal mode so that a launch without an intent or without extras behaves
		// like a user exercise.
		mDemoMode = false;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				mDemoMode = extras.getBoolean(INTENT_KEY_DEMO, false);
			}
		}

		mGlobals = Globals.getGlobals(getApplicationContext());

		android.graphics.Point screenSize = HSaGraphicsHelper.getScreenSize(this);

		LinearLayout linearLayoutExerciseMain = (LinearLayout)findViewById(R.id.linearLayoutExerciseMain);
		mShapeView = (ShapeView) findViewById(R.id.shapeViewExercise);
		mHSaButtonViewPrev  = (HSaButtonView)findViewById(R.id.hsaButtonViewExercisePrev);
		mHSaButtonViewNext  = (HSaButtonView)findViewById(R.id.hsaButtonViewExerciseNext);
		mHSaKeyboardViewKeyboard = (HSaKeyboardView)findViewById(R.id.hsaKeyboardViewExercise);
		mImageViewDemoPointerUp = (ImageView)findViewById(R.id.imageViewExerciseDemoPointerUp);
		mImageViewDemoPointerDown = (ImageView)findViewById(R.id.imageViewExerciseDemoPointerDown);
		mImageViewDemoPointerQuestionMark = (ImageView)findViewById(R.id.imageViewExerciseDemoPointerQuestionMark);

		// Created in both modes because onPause always calls stopDemo and the Stop demo menu item
		// calls canceledByUser; the activity itself fills the first two arguments.
		mDemoHandler = new DemoHandler(this, this,
			linearLayoutExerciseMain, mShapeView, mHSaButtonViewNext, mHSaKeyboardViewKeyboard);

		if (mDemoMode) {
			// In demo mode the exercise comes from DemoHandler rather than the globals, and all
			// four interactive views ignore real touch so only fake touches reach them.
			mExercise = mDemoHandler.getExercise();

			mShapeView.setEnableTouch(false);
			mHSaButtonViewPrev.setEnableTouch(false);
			mHSaButtonViewNext.setEnableTouch(false);
			mHSaKeyboardViewKeyboard.setEnableTouch(false);

			// Pointers are sized to a tenth of the shorter screen side and keep their aspect
			// ratio: on a 1080x1920 screen sizePointer is 108, and a 200x300 bitmap scales by 0.54
			// to 108x162.
			int sizePointer = Math.min(screenSize.x, screenSize.y) / 10;
			Bitmap bitmapPointerUp = BitmapFactory.decodeResource(getResources(), R.drawable.pointer_up);
			float widthScale = sizePointer / (float) bitmapPointerUp.getWidth();
			int sizePointerHeight = (int) (bitmapPointerUp.getHeight() * widthScale);
			bitmapPointerUp = Bitmap.createScaledBitmap(bitmapPointerUp, sizePointer, sizePointerHeight, false);
			mImageViewDemoPointerUp.setImageBitmap(bitmapPointerUp);
			// INVISIBLE rather than GONE, so the pointer keeps a laid-out width that onMovePointer
			// uses for its offset; bringToFront keeps it drawn above the other views.
			mImageViewDemoPointerUp.setVisibility(View.INVISIBLE);
			mImageViewDemoPointerUp.bringToFront();
			Bitmap bitmapPointerDown = BitmapFactory.decodeResource(getResources(), R.drawable.pointer_down);
			widthScale = sizePointer / (float) bitmapPointerDown.getWidth();
			sizePointerHeight = (int) (bitmapPointerDown.getHeight() * widthScale);
			bitmapPointerDown = Bitmap.createScaledBitmap(bitmapPointerDown, sizePointer, sizePointerHeight, false);
			mImageViewDemoPointerDown.setImageBitmap(bitmapPointerDown);
			mImageViewDemoPointerDown.setVisibility(View.INVISIBLE);
			mImageViewDemoPointerDown.bringToFront();
			Bitmap bitmapPointerQuestionMark = BitmapFactory.decodeResource(getResources(), R.drawable.pointer_question_mark);
			widthScale = sizePointer / (float) bitmapPointerQuestionMark.getWidth();
			sizePointerHeight = (int) (bitmapPointerQuestionMark.getHeight() * widthScale);
			bitmapPointerQuestionMark = Bitmap.createScaledBitmap(bitmapPointerQuestionMark, sizePointer,
				sizePointerHeight, false);
			mImageViewDemoPointerQuestionMark.setImageBitmap(bitmapPointerQuestionMark);
			mImageViewDemoPointerQuestionMark.setVisibility(View.INVISIBLE);
			mImageViewDemoPointerQuestionMark.bringToFront();
		} else {
			// Normal mode continues the exercise kept in Globals; the pointers are GONE so they
			// take no layout space.
			mExercise = mGlobals.CurrentExercise;

			mImageViewDemoPointerUp.setVisibility(View.GONE);
			mImageViewDemoPointerDown.setVisibility(View.GONE);
			mImageViewDemoPointerQuestionMark.setVisibility(View.GONE);
		}

		HSaGraphicsColors hsaButtonColors = mGlobals.CurrentTheme.getButtonColors();
		int colorBackground = mGlobals.CurrentTheme.getColorTheme().getColorBackground();
		// Colors shared by updateInput and updateTotalArea whenever they render their text
		// bitmaps.
		mHSaAnimatorColors = new HSaAnimatorColors(
				mGlobals.CurrentTheme.getColorTheme().getColorBackgroundSecondary(),
				mGlobals.CurrentTheme.getColorTheme().getColorText());

		// Init the ShapeView object
		mShapeView = (ShapeView) findViewById(R.id.shapeViewExercise);

		int orientationLongSide;
		// The shape view's long side is capped at 70% of the long screen side and at the short
		// side: portrait 1080x1920 gives min(1080, 1344) = 1080 as its height.
		if (HSaGraphicsHelper.isOrientationPortrait(getApplicationContext())){
			orientationLongSide = Math.min(screenSize.x, (int)(screenSize.y * 0.7));
			HSaGraphicsHelper.setLayoutHeight(mShapeView, orientationLongSide);
		} else {
			orientationLongSide = Math.min((int)(screenSize.x * 0.7), screenSize.y);
			HSaGraphicsHelper.setLayoutWidth(mShapeView, orientationLongSide);
		}
		boolean themeIsDark = mGlobals.CurrentTheme.isThemeDark();

		mShapeView.init(this, 3,
				mGlobals.CurrentTheme.getColorTheme().getColorGridBackground(),
				mGlobals.CurrentTheme.getColorTheme().getColorGrid(),
				mGlobals.CurrentTheme.getColorTheme().getColorGridLines(),
				mGlobals.CurrentTheme.getColorTheme().getColorGridText(),
				ShapeColors.getColorGridTextShape(themeIsDark), themeIsDark);

		// Init the ImageView object that keeps the user input
		mImageInput = (ImageView)findViewById(R.id.imageViewExerciseUserInput);
		// The bitmap is sized from the view's current dimensions, so it is regenerated on every
		// layout change once the view has its real size.
		mImageInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				updateInput();
			}
		});

		// Init the ImageView object that keeps the total area
		mImageTotalArea = (ImageView)findViewById(R.id.imageViewExerciseTotalArea);
		mImageTotalArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				updateTotalArea();
			}
		});

		// Init the navigation buttons
		int orientationShortSide = screenSize.x;
		// Each navigation button is a sixth of the screen width wide; with 1080 px that is 180 px.
		HSaButton hsaButtonNext = new HSaButton(BUTTON_ID_NEXT, HSaButton.HSaButtonShape.Rectangle,
				HSaButton.HSaButtonType.Button, BUTTON_BORDER_PERCENT, hsaButtonColors,
				mGlobals.CurrentHelperFont.getTextExerciseButtonNavRight(), null, null);
		mHSaButtonViewNext.init(hsaButtonNext, this);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewNext, orientationShortSide/6);
		HSaButton hsaButtonPrev = new HSaButton(BUTTON_ID_PREV, HSaButton.HSaButtonShape.Rectangle,
				HSaButton.HSaButtonType.Button, BUTTON_BORDER_PERCENT, hsaButtonColors,
				mGlobals.CurrentHelperFont.getTextExerciseButtonNavLeft(), null, null);
		mHSaButtonViewPrev.init(hsaButtonPrev, this);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewPrev, orientationShortSide/6);

		// Make a array list of HSAkeyRows to build the keyboard layout from
		ArrayList<HSaKeyRow> rows = new ArrayList<>();

		// Build the layout of the keys
		if (HSaGraphicsHelper.isOrientationPortrait(getApplicationContext())){
			// Portrait uses two rows of nine keys; landscape uses four rows of five, padded with
			// Filler keys so every row has the same count.
			HSaKeyRow keyRow1 = new HSaKeyRow();
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "1"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "2"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "3"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "4"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "5"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextPi()));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextPlus(), true, false));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextMultiply(), true, false));
			keyRow1.add(new HSaKey(HSaKeyType.BackSpace, mGlobals.CurrentHelperFont.getTextExerciseKeyboardBackspace(),
			                       true, true
			));
			HSaKeyRow keyRow2 = new HSaKeyRow();
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "6"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "7"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "8"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "9"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "0"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextDecimal()));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextMinus(), true, false));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextDivide(), true, false));
			// onKeyPressed recognises the show-answer key by comparing its label with this same
			// string resource.
			keyRow2.add(new HSaKey(HSaKeyType.Normal, getString(R.string.text_exercise_button_show_answer)));
			rows.add(keyRow1);
			rows.add(keyRow2);
		}
		else {
			HSaKeyRow keyRow1 = new HSaKeyRow();
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "7"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "8"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, "9"));
			keyRow1.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextPlus(), true, false));
			keyRow1.add(new HSaKey(HSaKeyType.BackSpace, mGlobals.CurrentHelperFont.getTextExerciseKeyboardBackspace(),
					true, true
			));
			HSaKeyRow keyRow2 = new HSaKeyRow();
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "4"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "5"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, "6"));
			keyRow2.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextMinus(), true, false));
			keyRow2.add(new HSaKey(HSaKeyType.Filler, ""));
			HSaKeyRow keyRow3 = new HSaKeyRow();
			keyRow3.add(new HSaKey(HSaKeyType.Normal, "1"));
			keyRow3.add(new HSaKey(HSaKeyType.Normal, "2"));
			keyRow3.add(new HSaKey(HSaKeyType.Normal, "3"));
			keyRow3.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextMultiply(), true, false));
			keyRow3.add(new HSaKey(HSaKeyType.Filler, ""));
			HSaKeyRow keyRow4 = new HSaKeyRow();
			keyRow4.add(new HSaKey(HSaKeyType.Normal, "0"));
			keyRow4.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextPi()));
			keyRow4.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextDecimal()));
			keyRow4.add(new HSaKey(HSaKeyType.Normal, mGlobals.CurrentHelperFont.getTextDivide(), true, false));
			keyRow4.add(new HSaKey(HSaKeyType.Normal, getString(R.string.text_exercise_button_show_answer)));
			rows.add(keyRow1);
			rows.add(keyRow2);
			rows.add(keyRow3);
			rows.add(keyRow4);
		}

		HSaKeyboardLayout hsaKeyboardLayout = new HSaKeyboardLayout(rows);
		HSaKeyboard hsaKeyboard = new HSaKeyboard(KEYBOARD_SPACE, hsaKeyboardLayout, hsaButtonColors, true, null);
		mHSaKeyboardViewKeyboard.init(hsaKeyboard, this);

		// Set the background color
		linearLayoutExerciseMain.setBackgroundColor(colorBackground);

		// mShowAnswer starts false here; only navigation and answerShowed reload or set it.
		mShowAnswer = false;

		// Restores the expression saved on the current question, enables previous only if there is
		// an earlier question, then draws input, total area and shapes.
		mInput = mExercise.getQuestion().getUserAnswer();
		mHSaButtonViewPrev.setEnabledState(mExercise.hasPrevious());
		updateInput();
		updateTotalArea();
		updateQuestion();
	}


	@Override
	protected void onStart(){
		super.onStart();
	}


	@Override
	protected void onRestart(){
		super.onRestart();
	}


	@Override
	protected void onResume(){
		super.onResume();

		// The demo starts on every resume and onPause stops it, so it runs only while the activity
		// is in the foreground.
		if (mDemoMode) {
			mDemoHandler.startDemo();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// Demo mode inflates its own menu, which holds the Stop demo item handled in
		// onOptionsItemSelected.
		if (mDemoMode) {
			inflater.inflate(R.menu.menu_activity_exercise_demo, menu);
		} else {
			inflater.inflate(R.menu.menu_activity_exercise, menu);
		}
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		// Check if the user selected the Quit button
		if (item.getItemId() == R.id.menu_exercise_quit) {
			onBackPressed();
			return true;
		}

		// Check if the user selected the Show demo button
		if (item.getItemId() == R.id.menu_general_show_demo) {
			// Launches a new demo instance of this activity on top of the current one.
			startActivity(this, true);
			return true;
		}

		// Check if the user selected the Stop demo button
		if (item.getItemId() == R.id.menu_exercise_stop_demo) {
			// Cancels the handler, then quitExercise clears and saves the exercise before
			// finishing.
			mDemoHandler.canceledByUser();
			quitExercise();
			return true;
		}

		// Items not handled above go to the shared MenuHelper, then to the default handling.
		if (MenuHelper.handleMenuPress(this, item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause(){
		super.onPause();

		// Progress is saved on every pause, so leaving the app keeps the current state; a quit
		// exercise is finishing and stays cleared.
		if (!isFinishing()) {
			saveSettings();
		}

		// Called in both modes, so any running demo stops whenever the activity leaves the
		// foreground.
		mDemoHandler.stopDemo();
	}


	@Override
	protected void onStop(){
		super.onStop();
	}


	@Override
	protected void onDestroy(){
		super.onDestroy();
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	public void onBackPressed() {
		// A demo ends at once; a real exercise asks for confirmation, and the answer arrives in
		// onActivityResult.
		if (mDemoMode) {
			mDemoHandler.canceledByUser();
			finish();
		} else {
			PopupActivity.showPopupYesNo(this, getString(R.string.text_exercise_popup_quit_message));
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check if the popup for quit the exercise was answered
		if (PopupActivity.getPressedButton(requestCode, resultCode, data) ==
				PopupActivity.PopupButtonPressed.Positive) {
			// Only a positive answer quits; any other result leaves the exercise running.
			quitExercise();
		}
	}


	/**
	 * Starts this activity with the demo extra set from demoMode; for example startActivity(this,
	 * true) from the menu opens a demo.
	 */
	public static void startActivity(Activity activity, boolean demoMode) {
		Intent exerciseIntent = new Intent(activity, ExerciseActivity.class);
		exerciseIntent.putExtra(ExerciseActivity.INTENT_KEY_DEMO, demoMode);
		activity.startActivity(exerciseIntent);
	}


	@Override
	public void onButtonPressed(int id) {
		// Before stepping, the shape view's solution flag and user drawings are stored on the
		// question and exercise so that updateQuestion can restore them later.
		if (id == BUTTON_ID_NEXT) {
			// Save the show solution and the config of user drawings
			mExercise.getQuestion().setShowSolution(mShapeView.getShowSolution());
			mExercise.setConfigUserDrawings(mShapeView.getConfigUserDrawings());

			// Go to the next question
			mExercise.stepToNext();
			// A forward step always leaves an earlier question behind, so previous is enabled
			// without asking the exercise.
			mHSaButtonViewPrev.setEnabledState(true);

			mShowAnswer = mExercise.getQuestion().isAnswerShown();
			mInput = mExercise.getQuestion().getUserAnswer();
			updateInput();
			updateTotalArea();
			updateQuestion();
		}
		else if (id == BUTTON_ID_PREV) {
			// Save the show solution and the config of user drawings
			mExercise.getQuestion().setShowSolution(mShapeView.getShowSolution());
			mExercise.setConfigUserDrawings(mShapeView.getConfigUserDrawings());

			// Go to the previous question
			mExercise.stepToPrev();
			// Going back may reach the first question, so the previous button state is asked from
			// the exercise.
			mHSaButtonViewPrev.setEnabledState(mExercise.hasPrevious());

			mShowAnswer = mExercise.getQuestion().isAnswerShown();
			mInput = mExercise.getQuestion().getUserAnswer();
			updateInput();
			updateTotalArea();
			updateQuestion();
		}
	}


	@Override
	public void onButtonReleased(int id) {
		return;
	}


	@Override
	public void onKeyPressed(HSaKeyType hsaKeyType, String letter) {
		// Backspace on an empty expression leaves it unchanged; otherwise one trailing character
		// is removed.
		if (hsaKeyType == HSaKeyType.BackSpace) {
			if (mInput.length() > 0) {
				mInput = mInput.substring(0, mInput.length() - 1);
			}
		}
		else if (hsaKeyType == HSaKeyType.Normal) {
			// The show-answer key reveals the result instead of adding text.
			if (letter.equals(getString(R.string.text_exercise_button_show_answer))) {
				answerShowed();
			}
			else if (isOperatorOrDot(letter)) {
				// An operator or decimal is appended only after a non-operator character and never
				// next to pi, so input cannot start with one or hold two in a row: after "3+" a
				// "×" is ignored.
				if (mInput.length() > 0 &&
						!isOperatorOrDot(mInput.substring(mInput.length() - 1)) &&
						isNotPiDotOrDotPi(letter, mInput.substring(mInput.length() - 1, mInput.length()))) {
					mInput += letter;
				}
			}
			else if (mInput.length() > 0) {
				// Digits and pi are appended unless pi would follow a decimal point directly.
				if (isNotPiDotOrDotPi(letter, mInput.substring(mInput.length() - 1, mInput.length()))) {
					mInput += letter;
				}
			}
			else {
				// An empty expression accepts any digit or pi as its first character.
				mInput += letter;
			}
		}

		// Every key, even one that was ignored, writes the expression back to the question and
		// redraws input and total area.
		mExercise.getQuestion().setUserAnswer(mInput);
		updateInput();
		updateTotalArea();
	}


	@Override
	public void onFakeTouch(View view, final int x, final int y, final int action) {
		// Each fake touch is run through runOnUiThread so the view is touched on the UI thread
		// whatever thread calls this; views other than these three are ignored.
		if (view == mShapeView) {
			runOnUiThread(new Runnable() {
				public void run() {
					mShapeView.fakeTouch(x, y, action);
				}
			});
		}
		else if (view == mHSaButtonViewNext) {
			runOnUiThread(new Runnable() {
				public void run() {
					mHSaButtonViewNext.fakeTouch(x, y, action);
				}
			});
		}
		else if (view == mHSaKeyboardViewKeyboard) {
			runOnUiThread(new Runnable() {
				public void run() {
					mHSaKeyboardViewKeyboard.fakeTouch(x, y, action);
				}
			});
		}
	}


	@Override
	public void onSetPointer(final PointerType finalPointerType) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Exactly one pointer image is visible for Up, Down or QuestionMark; any other
				// value hides all three.
				if (finalPointerType == PointerType.Up) {
					mImageViewDemoPointerUp.setVisibility(View.VISIBLE);
					mImageViewDemoPointerDown.setVisibility(View.INVISIBLE);
					mImageViewDemoPointerQuestionMark.setVisibility(View.INVISIBLE);
				}
				else if (finalPointerType == PointerType.Down) {
					mImageViewDemoPointerUp.setVisibility(View.INVISIBLE);
					mImageViewDemoPointerDown.setVisibility(View.VISIBLE);
					mImageViewDemoPointerQuestionMark.setVisibility(View.INVISIBLE);
				}
				else if (finalPointerType == PointerType.QuestionMark) {
					mImageViewDemoPointerUp.setVisibility(View.INVISIBLE);
					mImageViewDemoPointerDown.setVisibility(View.INVISIBLE);
					mImageViewDemoPointerQuestionMark.setVisibility(View.VISIBLE);
				}
				else {
					mImageViewDemoPointerUp.setVisibility(View.INVISIBLE);
					mImageViewDemoPointerDown.setVisibility(View.INVISIBLE);
					mImageViewDemoPointerQuestionMark.setVisibility(View.INVISIBLE);
				}
			}
		});
	}


	@Override
	public void onMovePointer(final int finalX, final int finalY) {
		runOnUiThread(new Runnable() {
			public void run() {
				// All three pointers move together so switching type needs no repositioning; each
				// is shifted left by a sixth of its width, so a 108 px pointer sits 18 px left of
				// finalX.
				int pointerOffset = mImageViewDemoPointerUp.getWidth() / 6;
				HSaGraphicsHelper.setViewPosition(mImageViewDemoPointerUp, finalX - pointerOffset, finalY);
				pointerOffset = mImageViewDemoPointerDown.getWidth() / 6;
				HSaGraphicsHelper.setViewPosition(mImageViewDemoPointerDown, finalX - pointerOffset, finalY);
				pointerOffset = mImageViewDemoPointerQuestionMark.getWidth() / 6;
				HSaGraphicsHelper.setViewPosition(mImageViewDemoPointerQuestionMark, finalX - pointerOffset, finalY);
			}
		});
	}


	@Override
	public void onSolutionShow() {
		// The shape view reporting its solution counts as revealing the answer, the same as the
		// show-answer key.
		answerShowed();
	}


	/**
	 * Records the reveal on the question so it survives navigation, and redraws only the total
	 * area, where correct or wrong appears.
	 */
	private void answerShowed() {
		mShowAnswer = true;
		mExercise.getQuestion().setAnswerShown(mShowAnswer);
		updateTotalArea();
	}


	/**
	 * The decimal point counts as an operator here so onKeyPressed applies the same adjacency rule
	 * to it; matching uses the font helper's display symbols.
	 */
	private boolean isOperatorOrDot(String letter) {
		if (letter.equals(mGlobals.CurrentHelperFont.getTextDecimal()) ||
				letter.equals(mGlobals.CurrentHelperFont.getTextPlus()) ||
				letter.equals(mGlobals.CurrentHelperFont.getTextMinus()) ||
				letter.equals(mGlobals.CurrentHelperFont.getTextMultiply()) ||
				letter.equals(mGlobals.CurrentHelperFont.getTextDivide())) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Returns false only for a decimal right after pi or pi right after a decimal; every other
	 * pair passes.
	 */
	private boolean isNotPiDotOrDotPi(String letter, String previous) {
		if ((letter.equals(mGlobals.CurrentHelperFont.getTextDecimal()) &&
				previous.equals(mGlobals.CurrentHelperFont.getTextPi())) ||
			(letter.equals(mGlobals.CurrentHelperFont.getTextPi()) &&
					previous.equals(mGlobals.CurrentHelperFont.getTextDecimal()))
				) {
			return false;
		}
		else {
			return true;
		}
	}


	/**
	 * finish makes isFinishing true, so onPause then skips saveSettings and the cleared exercise
	 * is not overwritten.
	 */
	private void quitExercise() {
		mExercise.clearAndSave();
		finish();
	}


	/**
	 * Renders mInput centered in a bitmap sized to the image view; the layout listener set in
	 * onCreate redraws it once the view has its size.
	 */
	private void updateInput() {
		HSaAnimatorImage2 hsaAnimatorImage = new HSaAnimatorImage2(mInput, mHSaAnimatorColors);
		android.graphics.Point imageDimension = HSaGraphicsHelper.getViewWidthHeight(mImageInput, true);
		hsaAnimatorImage.generate(imageDimension, FONT_FILL_FACTOR);
		Bitmap bitmap = hsaAnimatorImage.getAsBitmap(imageDimension, HSaAlignType.Center);
		mImageInput.setImageBitmap(bitmap);
	}


	private void updateTotalArea() {
		String outputString = getString(R.string.text_exercise_total_area_header);

		// The display expression is turned back into calculator form by unFormatExpression before
		// evaluation; a NaN or infinite result shows the empty-area text instead of a number.
		double result = HelperCalculatorSimple.calculate(mGlobals.CurrentHelperFont.unFormatExpression(mInput));
		if (Double.isNaN(result) || Double.isInfinite(result)) {
			outputString += getString(R.string.text_exercise_total_area_empty);
		}
		else {
			outputString += " " + HelperFont.formatDecimal(result);
		}

		// Show if the answer is correct or wrong
		if (mShowAnswer) {
			// Once revealed, correctness is judged on the evaluated result, so a NaN or infinite
			// result is still passed to isCorrect.
			outputString += "     ";
			if (mExercise.isCorrect(result)) {
				outputString += getString(R.string.text_exercise_answer_correct);
			}
			else {
				outputString += getString(R.string.text_exercise_answer_wrong);
			}
		}

		HSaAnimatorImage2 hsaAnimatorImage = new HSaAnimatorImage2(outputString,
				mHSaAnimatorColors);
		android.graphics.Point imageDimension = HSaGraphicsHelper.getViewWidthHeight(mImageTotalArea, true);
		hsaAnimatorImage.generate(imageDimension, FONT_FILL_FACTOR);
		// Unlike the input image, the total area text is left-aligned.
		Bitmap bitmap = hsaAnimatorImage.getAsBitmap(imageDimension, HSaAlignType.Left);
		mImageTotalArea.setImageBitmap(bitmap);
	}


	private void updateQuestion() {
		// Pushes the question's shapes, the exercise's user drawings and the question's solution
		// flag into the shape view; onButtonPressed and saveSettings do the reverse copy.
		mShapeView.setShapes(mExercise.getQuestion().getShapes());
		mShapeView.setConfigUserDrawings(mExercise.getConfigUserDrawings());
		mShapeView.setShowSolution(mExercise.getQuestion().shallShowSolution());
		mShapeView.redraw();
	}


	private void saveSettings() {
		// Copies the shape view's live state into the exercise before saving, so drawings and the
		// solution flag are kept across a pause.
		mExercise.getQuestion().setShowSolution(mShapeView.getShowSolution());
		mExercise.setConfigUserDrawings(mShapeView.getConfigUserDrawings());
		mExercise.save();
	}

}
