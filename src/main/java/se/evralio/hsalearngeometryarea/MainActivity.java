/*
 * Runs the start screen, where the user picks which shapes to practise, switches between light and
 * dark themes, and starts an exercise or a demo. Shape and theme buttons are sticky toggles, and
 * every press comes back through onButtonPressed. That method acts on the start, demo and theme
 * IDs and then rechecks whether Start may be enabled. The selection lives in the buttons' pressed
 * states: applySettings copies it in from the shared settings at creation, and saveSettings copies
 * it back and saves it on each pause. A theme change updates settings and theme, then redraws
 * colors and shape bitmaps.
 */
package se.evralio.hsalearngeometryarea;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.exercise.ShapeTypes;
import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsalearngeometryarea.globals.settings.Settings;
import se.evralio.hsalearngeometryarea.shapes.ShapeHelper;
import se.evralio.hsautils.graphics.HSaGraphicsColors;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.align.HSaAlignType;
import se.evralio.hsautils.graphics.button.HSaButton;
import se.evralio.hsautils.graphics.button.HSaButtonView;

public class MainActivity extends AppCompatActivity implements HSaButton.HSaButtonListener {

	//
	// CLASS MEMBERS
	//
	private static final int BUTTON_ID_RECTANGLE = 1;
	private static final int BUTTON_ID_TRIANGLE = 2;
	private static final int BUTTON_ID_CIRCLE = 3;
	private static final int BUTTON_ID_SECTOR = 4;
	private static final int BUTTON_ID_PARALLELOGRAM = 5;
	private static final int BUTTON_ID_TRAPEZE = 6;
	private static final int BUTTON_ID_MULTIPLE = 7;
	private static final int BUTTON_ID_START = 8;

	private static final int BUTTON_ID_THEME_LIGHT = 9;
	private static final int BUTTON_ID_THEME_DARK = 10;
	private static final int BUTTON_ID_DEMO = 11;


	private static final int BUTTON_PROPORTIONS_QUADRATIC = 1;
	private static final int BUTTON_PROPORTIONS_RECTANGLE = 2;
	/**
	 * Pixel side of the shape bitmaps on the main buttons.
	 */
	private static final int IMAGE_SIZE = 256;
	/**
	 * Border fraction passed to every button built here.
	 */
	private static final float BORDER_PERCENT = 0.08f;

	//
	// INSTANCE MEMBERS
	//
	private Globals mGlobals;
	private HSaButtonView mHSaButtonViewRectangle;
	private HSaButtonView mHSaButtonViewTriangle;
	private HSaButtonView mHSaButtonViewCircle;
	private HSaButtonView mHSaButtonViewSector;
	private HSaButtonView mHSaButtonViewParallelogram;
	private HSaButtonView mHSaButtonViewTrapeze;
	private HSaButtonView mHSaButtonViewMultiple;
	private HSaButtonView mHSaButtonViewStart;
	private HSaButtonView mHSaButtonViewDemo;

	/**
	 * These two sticky buttons are kept as a pair: each theme handler and applySettings presses
	 * one and releases the other.
	 */
	private HSaButtonView mHSaButtonViewThemeLight, mHSaButtonViewThemeDark;
	private LinearLayout mLinearLayoutMain;

	//
	//	ACTIVITY RELATED METHODS
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mGlobals = Globals.getGlobals(this);

		// When saved exercise data exists, the exercise opens at once; the rest of onCreate still
		// runs, so this screen is built beneath it.
		if (mGlobals.CurrentExercise.checkInitFromSavedData()) {
			startExercise(false);
		}

		// These colors are read once here for the initial buttons; updateColors reads them again
		// after a theme change.
		HSaGraphicsColors radioButtonColors = mGlobals.CurrentTheme.getRadioButtonColors();
		HSaGraphicsColors buttonColors = mGlobals.CurrentTheme.getButtonColors();
		final int PORTRAIT_MAIN_BUTTON_COUNT = 4;
		final int LANDSCAPE_MAIN_BUTTON_COUNT = 8;
		// Screen width is split into four buttons in portrait and eight in landscape: a 1080 px
		// portrait width gives 270 per button.
		int buttonWidth = HSaGraphicsHelper.getScreenSize(this).x;
		if (HSaGraphicsHelper.isOrientationPortrait(this)) {
			buttonWidth /= PORTRAIT_MAIN_BUTTON_COUNT;
		}
		else {
			buttonWidth /= LANDSCAPE_MAIN_BUTTON_COUNT;
		}

		mHSaButtonViewRectangle = initButton(BUTTON_ID_RECTANGLE, R.id.hsaButtonViewMainRectangle, createBitmap(ShapeTypes.Rectangle), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewRectangle, buttonWidth);
		mHSaButtonViewTriangle = initButton(BUTTON_ID_TRIANGLE, R.id.hsaButtonViewMainTriangle, createBitmap(ShapeTypes.Triangle), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewTriangle, buttonWidth);
		mHSaButtonViewCircle = initButton(BUTTON_ID_CIRCLE, R.id.hsaButtonViewMainCircle, createBitmap(ShapeTypes.Circle), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewCircle, buttonWidth);
		mHSaButtonViewSector = initButton(BUTTON_ID_SECTOR, R.id.hsaButtonViewMainSector, createBitmap(ShapeTypes.Sector), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewSector, buttonWidth);
		mHSaButtonViewParallelogram = initButton(BUTTON_ID_PARALLELOGRAM, R.id.hsaButtonViewMainParallelogram, createBitmap(ShapeTypes.Parallelogram), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewParallelogram, buttonWidth);
		mHSaButtonViewTrapeze = initButton(BUTTON_ID_TRAPEZE, R.id.hsaButtonViewMainTrapeze, createBitmap(ShapeTypes.Trapeze), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewTrapeze, buttonWidth);
		mHSaButtonViewMultiple = initButton(BUTTON_ID_MULTIPLE, R.id.hsaButtonViewMainMultiple, createBitmap(ShapeTypes.Multiple), radioButtonColors);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewMultiple, buttonWidth);

		mLinearLayoutMain = (LinearLayout)findViewById(R.id.linearLayoutMainMain);
		mLinearLayoutMain.setBackgroundColor(mGlobals.CurrentTheme.getColorTheme().getColorBackground());

		mHSaButtonViewStart = (HSaButtonView)findViewById(R.id.hsaButtonViewMainStart);
		// The wide buttons are 1.8 times a shape button; with 270 that is 486, truncated by the
		// cast.
		int buttonStartWidth = (int)(1.8 * buttonWidth);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewStart, buttonStartWidth);
		// Start and Demo are plain push buttons, unlike the sticky toggles, and their text comes
		// from different sources.
		HSaButton hSaButtonStart = new HSaButton(BUTTON_ID_START, HSaButton.HSaButtonShape.Rectangle, HSaButton.HSaButtonType.Button, BORDER_PERCENT, buttonColors,
			mGlobals.CurrentHelperFont.getTextMainStart(), null, null);
		mHSaButtonViewStart.init(hSaButtonStart, this, 2.0f, HSaAlignType.Center);

		mHSaButtonViewDemo = (HSaButtonView)findViewById(R.id.hsaButtonViewMainDemo);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewDemo, buttonStartWidth);
		HSaButton hSaButtonDemo = new HSaButton(BUTTON_ID_DEMO, HSaButton.HSaButtonShape.Rectangle, HSaButton.HSaButtonType.Button, BORDER_PERCENT, buttonColors,
			getString(R.string.text_main_button_demo), null, null);
		mHSaButtonViewDemo.init(hSaButtonDemo, this, 2.0f, HSaAlignType.Center);

		// Both theme buttons get the same caption list.
		ArrayList<String> captions = new ArrayList<>();
		captions.add(getString(R.string.text_main_button_theme_light));
		captions.add(getString(R.string.text_main_button_theme_dark));
		mHSaButtonViewThemeLight = (HSaButtonView)findViewById(R.id.hsaButtonViewMainThemeLight);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewThemeLight, buttonStartWidth);
		HSaButton hSaButtonLight = new HSaButton(BUTTON_ID_THEME_LIGHT, HSaButton.HSaButtonShape.Rectangle, HSaButton.HSaButtonType.Sticky,
			BORDER_PERCENT, buttonColors, getString(R.string.text_main_button_theme_light), captions, null);
		mHSaButtonViewThemeLight.init(hSaButtonLight, this, 2.0f, HSaAlignType.Center);
		mHSaButtonViewThemeDark = (HSaButtonView)findViewById(R.id.hsaButtonViewMainThemeDark);
		HSaGraphicsHelper.setLayoutWidth(mHSaButtonViewThemeDark, buttonStartWidth);
		HSaButton hSaButtonDark = new HSaButton(BUTTON_ID_THEME_DARK, HSaButton.HSaButtonShape.Rectangle, HSaButton.HSaButtonType.Sticky,
			BORDER_PERCENT, buttonColors, getString(R.string.text_main_button_theme_dark), captions, null);
		mHSaButtonViewThemeDark.init(hSaButtonDark, this, 2.0f, HSaAlignType.Center);

		// Order matters: the buttons must exist before applySettings sets their states, and
		// checkStartButtonState reads those states.
		applySettings();
		updateColors();
		checkStartButtonState();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The setting is read on every resume, so a change to the demo setting made while away
		// takes effect on return.
		if (mGlobals.CurrentSettings.getShallShowDemo()) {
			mHSaButtonViewDemo.setVisibility(View.VISIBLE);
		}
		else {
			mHSaButtonViewDemo.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The demo item is handled here; formula and about items go to the shared MenuHelper, and
		// anything else falls to the default handling.
		if (item.getItemId() == R.id.menu_general_show_demo) {
			startExercise(true);
			return true;
		}
		if (MenuHelper.handleMenuPress(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on each pause writes the current selection and theme choice before the screen
		// leaves the foreground.
		saveSettings();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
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

	//
	//	METHODS IMPLEMENTING INTERFACES
	//

	@Override
	public void onButtonPressed(int buttonID) {
		if (buttonID == BUTTON_ID_START) {
			// The exercise starts only when init accepts the selected shapes and returns true.
			if (mGlobals.CurrentExercise.init(getSelectedShapes(), null, 0, null)) {
				startExercise(false);
			}
		} else if (buttonID == BUTTON_ID_DEMO) {
			startExercise(true);
		} else if (buttonID == BUTTON_ID_THEME_LIGHT) {
			// Settings and the active theme are both updated so later screens and bitmaps agree.
			mGlobals.CurrentSettings.setTheme(Settings.CONFIG_VALUE_THEME_LIGHT);
			mGlobals.CurrentTheme.init(Settings.CONFIG_VALUE_THEME_LIGHT);
			mHSaButtonViewThemeLight.setPressedState(true);
			mHSaButtonViewThemeDark.setPressedState(false);
			// updateColors must follow setTheme, because createBitmap reads the dark flag from the
			// settings, not from the theme object.
			updateColors();
		} else if (buttonID == BUTTON_ID_THEME_DARK) {
			mGlobals.CurrentSettings.setTheme(Settings.CONFIG_VALUE_THEME_DARK);
			mGlobals.CurrentTheme.init(Settings.CONFIG_VALUE_THEME_DARK);
			mHSaButtonViewThemeLight.setPressedState(false);
			mHSaButtonViewThemeDark.setPressedState(true);
			updateColors();
		}
		// Runs after every press, including shape toggles, which reach only this line.
		checkStartButtonState();
	}

	/**
	 * The saved-data path in onCreate, the buttons and the menu all launch through here.
	 */
	private void startExercise(boolean asDemo) {
		ExerciseActivity.startActivity(this, asDemo);
	}

	@Override
	public void onButtonReleased(int buttonID) {
	}

	private void saveSettings() {
		// The selection is copied from the buttons into settings before save, so the stored list
		// matches what is on screen.
		mGlobals.CurrentSettings.setSelectedShapes(getSelectedShapes());
		mGlobals.CurrentSettings.save();
	}

	private void applySettings() {
		ArrayList<ShapeTypes> shapes = mGlobals.CurrentSettings.getSelectedShapes();
		// Each pressed state is decided by contains on the stored list, so order and duplicates in
		// that list do not matter.
		mHSaButtonViewRectangle.setPressedState(shapes.contains(ShapeTypes.Rectangle));
		mHSaButtonViewTriangle.setPressedState(shapes.contains(ShapeTypes.Triangle));
		mHSaButtonViewCircle.setPressedState(shapes.contains(ShapeTypes.Circle));
		mHSaButtonViewSector.setPressedState(shapes.contains(ShapeTypes.Sector));
		mHSaButtonViewParallelogram.setPressedState(shapes.contains(ShapeTypes.Parallelogram));
		mHSaButtonViewTrapeze.setPressedState(shapes.contains(ShapeTypes.Trapeze));
		mHSaButtonViewMultiple.setPressedState(shapes.contains(ShapeTypes.Multiple));
		// Any theme other than dark shows Light as pressed.
		if (mGlobals.CurrentSettings.getTheme() == Settings.CONFIG_VALUE_THEME_DARK) {
			mHSaButtonViewThemeLight.setPressedState(false);
			mHSaButtonViewThemeDark.setPressedState(true);
		}
		else {
			mHSaButtonViewThemeLight.setPressedState(true);
			mHSaButtonViewThemeDark.setPressedState(false);
		}
	}

	private ArrayList<ShapeTypes> getSelectedShapes() {
		// Shapes are added in fixed button order, and an empty list results when nothing is
		// pressed.
		ArrayList<ShapeTypes> shapes = new ArrayList<>();
		if (mHSaButtonViewRectangle.isPressedState()) {
			shapes.add(ShapeTypes.Rectangle);
		}
		if (mHSaButtonViewTriangle.isPressedState()){
			shapes.add(ShapeTypes.Triangle);
		}
		if (mHSaButtonViewCircle.isPressedState()){
			shapes.add(ShapeTypes.Circle);
		}
		if (mHSaButtonViewSector.isPressedState()){
			shapes.add(ShapeTypes.Sector);
		}
		if (mHSaButtonViewParallelogram.isPressedState()){
			shapes.add(ShapeTypes.Parallelogram);
		}
		if (mHSaButtonViewTrapeze.isPressedState()){
			shapes.add(ShapeTypes.Trapeze);
		}
		if (mHSaButtonViewMultiple.isPressedState()){
			shapes.add(ShapeTypes.Multiple);
		}
		return shapes;
	}

	private void checkStartButtonState() {
		// Multiple is left out of this check: Start and Multiple are enabled only when at least
		// one of the six single shapes is pressed, so Multiple alone cannot start an exercise.
		boolean isButtonPressed = mHSaButtonViewRectangle.isPressedState();
		isButtonPressed |= mHSaButtonViewTriangle.isPressedState();
		isButtonPressed |= mHSaButtonViewCircle.isPressedState();
		isButtonPressed |= mHSaButtonViewSector.isPressedState();
		isButtonPressed |= mHSaButtonViewParallelogram.isPressedState();
		isButtonPressed |= mHSaButtonViewTrapeze.isPressedState();
		mHSaButtonViewStart.setEnabledState(isButtonPressed);
		mHSaButtonViewMultiple.setEnabledState(isButtonPressed);
	}

	private void updateColors() {
		// Every shape bitmap is redrawn because its drawing depends on the dark flag; changing
		// colors alone would leave the old shapes.
		HSaGraphicsColors radioButtonColors = mGlobals.CurrentTheme.getRadioButtonColors();
		mHSaButtonViewRectangle.setColors(radioButtonColors);
		mHSaButtonViewRectangle.setBitmaps(createBitmap(ShapeTypes.Rectangle));
		mHSaButtonViewTriangle.setColors(radioButtonColors);
		mHSaButtonViewTriangle.setBitmaps(createBitmap(ShapeTypes.Triangle));
		mHSaButtonViewCircle.setColors(radioButtonColors);
		mHSaButtonViewCircle.setBitmaps(createBitmap(ShapeTypes.Circle));
		mHSaButtonViewSector.setColors(radioButtonColors);
		mHSaButtonViewSector.setBitmaps(createBitmap(ShapeTypes.Sector));
		mHSaButtonViewParallelogram.setColors(radioButtonColors);
		mHSaButtonViewParallelogram.setBitmaps(createBitmap(ShapeTypes.Parallelogram));
		mHSaButtonViewTrapeze.setColors(radioButtonColors);
		mHSaButtonViewTrapeze.setBitmaps(createBitmap(ShapeTypes.Trapeze));
		mHSaButtonViewMultiple.setColors(radioButtonColors);
		mHSaButtonViewMultiple.setBitmaps(createBitmap(ShapeTypes.Multiple));
		mHSaButtonViewThemeLight.setColors(radioButtonColors);
		mHSaButtonViewThemeDark.setColors(radioButtonColors);
		mHSaButtonViewStart.setColors(mGlobals.CurrentTheme.getButtonColors());
		mHSaButtonViewDemo.setColors(mGlobals.CurrentTheme.getButtonColors());
		// The background is set again here since onCreate set it before any theme change.
		mLinearLayoutMain.setBackgroundColor(mGlobals.CurrentTheme.getColorTheme().getColorBackground());
	}

	private HSaButtonView initButton(int buttonId, int buttonViewId, Bitmap bitmap, HSaGraphicsColors buttonColors) {
		HSaButtonView buttonView = (HSaButtonView)findViewById(buttonViewId);
		// Every shape button is a sticky toggle, with the same bitmap passed for both image
		// arguments and scaled down only when too large, keeping its proportions.
		HSaButton hSaButton = new HSaButton(buttonId, HSaButton.HSaButtonShape.Rectangle, HSaButton.HSaButtonType.Sticky, BORDER_PERCENT, buttonColors,
			bitmap, bitmap, HSaButton.HSaButtonImageStyle.ScaleIfTooLargePreserveProportions);
		// Registers this activity as listener, so presses arrive in onButtonPressed.
		buttonView.init(hSaButton, this, 1.0f, HSaAlignType.Center);
		return buttonView;
	}

	private Bitmap createBitmap(ShapeTypes shapeType) {
		// The dark flag is derived from settings at call time, so bitmaps follow the latest theme
		// choice.
		boolean dark = mGlobals.CurrentSettings.getTheme() == Settings.CONFIG_VALUE_THEME_DARK;
		return ShapeHelper.createBitmap(getApplicationContext(), IMAGE_SIZE, shapeType, dark, false);
	}
}
