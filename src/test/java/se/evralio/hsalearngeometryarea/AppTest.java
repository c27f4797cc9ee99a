package se.evralio.hsalearngeometryarea;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsautils.animator.HSaAnimatorColors;
import se.evralio.hsautils.animator.HSaAnimatorImage2;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.align.HSaAlignType;
import se.evralio.hsautils.graphics.button.HSaButtonView;
import se.evralio.hsautils.graphics.keyboard.HSaKeyType;
import se.evralio.hsautils.graphics.keyboard.HSaKeyboardView;

/**
 * Base of the app's screen tests: a fresh app state for each test, and touches at a view's own
 * centre after the window is drawn, as a user gives them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	/**
	 * Globals keeps one shared instance in a static field. Clearing it by reflection makes each
	 * test, and each restart a test performs, read the saved state anew rather than reuse the
	 * previous one.
	 */
	@Before
	public void resetGlobals() throws Exception {
		Field globals = Globals.class.getDeclaredField("sGlobals");
		globals.setAccessible(true);
		globals.set(null, null);
	}

	/** Draws the window, so custom views lay themselves out, and returns the picture. */
	static Bitmap draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The decor view must already have a size, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Whether the exercise's total area line shows exactly this text. */
	static boolean showsTotalArea(Activity activity, String text) {
		return shows(activity, R.id.imageViewExerciseTotalArea, text, HSaAlignType.Left);
	}

	/** Whether the exercise's text image view shows exactly this text, drawn as the screen draws it. */
	static boolean shows(Activity activity, int imageViewId, String text, HSaAlignType align) {
		ImageView view = activity.findViewById(imageViewId);
		Globals globals = Globals.getGlobals(activity);
		// The expected image uses the screen's colours at the view's own size, so sameAs compares
		// pixel for pixel. Any difference in text or alignment fails.
		HSaAnimatorImage2 image = new HSaAnimatorImage2(text, new HSaAnimatorColors(
			globals.CurrentTheme.getColorTheme().getColorBackgroundSecondary(), globals.CurrentTheme.getColorTheme().getColorText()));
		Point size = HSaGraphicsHelper.getViewWidthHeight(view, true);
		image.generate(size, 0.9f);
		return image.getAsBitmap(size, align).sameAs(((BitmapDrawable)view.getDrawable()).getBitmap());
	}

	static void touch(View view, float x, float y, int action) {
		// Down time and event time are the same.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event came from the pool through obtain and goes back once dispatched.
		event.recycle();
	}

	static void tap(View view, Point point) {
		touch(view, point.x, point.y, MotionEvent.ACTION_DOWN);
		touch(view, point.x, point.y, MotionEvent.ACTION_UP);
	}

	static void tap(Activity activity, int buttonViewId) {
		// Drawing first gives the button its size, so its centre point is known.
		draw(activity);
		HSaButtonView button = activity.findViewById(buttonViewId);
		tap(button, button.getCenterPoint());
	}

	/** Taps the keys with these labels; the backspace key by its own label. */
	static void type(Activity activity, String... keys) {
		draw(activity);
		HSaKeyboardView keyboard = activity.findViewById(R.id.hsaKeyboardViewExercise);
		String backspace = Globals.getGlobals(activity).CurrentHelperFont.getTextExerciseKeyboardBackspace();
		for (String key : keys) {
			// A label equal to the backspace text is sent as the backspace key. Every other label
			// is sent as a normal key.
			tap(keyboard, keyboard.getCenterPointForKey(key.equals(backspace) ? HSaKeyType.BackSpace : HSaKeyType.Normal, key));
		}
	}
}
