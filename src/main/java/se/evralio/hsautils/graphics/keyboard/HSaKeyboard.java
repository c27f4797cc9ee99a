package se.evralio.hsautils.graphics.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsColors;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;

/**
 * A class for representing a keyboard with keys that can be pressed
 * and shift activated. It will draw all the keys on a Canvas. Handling
 * the touch events is done in a separate method that needs to be called
 * when a touch event occurs in the area of the keyboard.
 */
public class HSaKeyboard {
		
	/**
	 * Fraction of key height kept clear below the text, and above it when centering.
	 */
	private static final float SpaceFactorTopAndBottom = 0.1f;
	/**
	 * Frame stroke as a fraction of key width, never less than 1 pixel.
	 */
	private static final float FrameWidthFactor = 0.05f;
	
	private ArrayList<HSaKeyData> mKeyData;
	
	private RectF mBackgroundArea;
	
	private Paint mPaintBackground;
	private Paint mPaintKey;
	private Paint mPaintKeyFrame;	
	private Paint mPaintKeyPressed;
	private Paint mPaintKeyFramePressed;
	private Paint mPaintKeyText;
	private Paint mPaintKeyTextPressed;
	private Paint mPaintKeyDisabled;
	private Paint mPaintKeyFrameDisabled;
	private Paint mPaintKeyTextDisabled;
	private int mSpace;
	private HSaKeyboardLayout mKeyLayout;
	private HSaGraphicsColors mKeyColors;
	/**
	 * Cleared after the first down or move event and set again on up, so one press reports one
	 * key.
	 */
	private boolean mAcceptNextKey = true;
	
	private boolean mInitialized = false;
	private HSaKeyboardListener mListener;
	private float mOffsetLeft;
	private float mOffsetTop;
	private float mWidth;
	private float mHeight;
	private float mXPressed = -1;
	private float mYPressed = -1;
	private boolean mQuadraticKeys;
	private Typeface mTypeface;
	private boolean mShiftCurrentlyPressed = false;
	private boolean mShiftActivated = false;
	private boolean mEnabled = true;
	private boolean mVisible = true;
	
	public interface HSaKeyboardListener {
		void onKeyPressed(HSaKeyType keyType, String keyText);
	}
	
	/**
	 * Constructor. An HSaKeyboard instance is not ready to use until its
	 * init() method has been called successfully. 
	 * @param space The space between each key
	 * @param keyLayout The layout that defines the key positions
	 * @param keyColors The color sheme to use
	 * @param quadraticKeys If set, keys will be quadratic
	 */
	public HSaKeyboard(int space, HSaKeyboardLayout keyLayout, HSaGraphicsColors keyColors, boolean quadraticKeys, Typeface typeface) {
		mSpace = space;
		
		// Copy layout to local object
		mKeyLayout = new HSaKeyboardLayout(keyLayout);
		
		// Copy colors to local object
		mKeyColors = new HSaGraphicsColors(keyColors);
		
		// Copy key shapeing parameter
		mQuadraticKeys = quadraticKeys;
		
		// Set fon typeface
		mTypeface = typeface;
	}
	
	/**
	 * Constructor. An HSaKeyboard instance is not ready to use until its
	 * init() method has been called successfully. 
	 * @param space The space between each key
	 * @param keyLayout The layout that defines the key positions
	 * @param keyColors The color scheme to use
	 * @param quadraticKeys If set, keys will be quadratic 
	 */
	public HSaKeyboard(int space, HSaKeyboardLayout keyLayout, HSaGraphicsColors keyColors, boolean quadraticKeys) {
		this(space, keyLayout, keyColors, quadraticKeys, null);
	}
	
	public void setListener(HSaKeyboardListener listener) {
		mListener = listener;
	}
	
	/**
	 * Needs to be called before the keyboard is ready for use
	 * @param offsetLeft The left starting position of the keyboard, e g caused by padding
	 * @param offsetTop The top starting of the keyboard, e g caused by padding
	 * @param width The desired full width of the keyboard
	 * @param height The desired full height of the keyboard
	 * @return True, if the keyboard could be initialized
	 */
	public boolean init(float offsetLeft, float offsetTop, float width, float height) {
		// Cleared first so a failed call leaves the keyboard undrawable rather than half built.
		mInitialized = false;
		
		mOffsetLeft = offsetLeft;
		mOffsetTop = offsetTop;
		mWidth = width;
		mHeight = height;
		
		// Validate parameters and data
		int numOfRows = mKeyLayout.getRowCount();
		// An empty layout is not rejected here but fails below because no width units are found.
		if (mSpace < 0 || width <= 0 || height <= 0) {
			return false;
		}
		int maxNumOfCols = 0;
		// Widest row in width units, counting non-filler keys only; keys 1, 1 and 2 wide give 4.
		float maxWidthUnits = 0;
		for (int i=0; i < mKeyLayout.getRowCount(); i++) {
			
			HSaKeyRow keyRow = mKeyLayout.getRow(i);
			if (keyRow == null) {
				return false;
			}
			
			if (keyRow.getCount() > maxNumOfCols) {
				maxNumOfCols = keyRow.getCount();
			}
			
			float keyColumns = 0;
			for (int j=0; j < keyRow.getCount(); j++) {
				HSaKey key = keyRow.getKey(j);
				if (key == null) {
					return false;
				} 
				
				if (key.getKeyType() != HSaKeyType.Filler) {
					keyColumns += key.getScaleWidth();
				}
			}
			
			if (keyColumns > maxWidthUnits) {
				maxWidthUnits = keyColumns;
			}
		}
		int maxColumns = 0;
		for (int i=0; i<mKeyLayout.getRowCount(); i++) {
			if (mKeyLayout.getRow(i) != null) {
				maxColumns = Math.max(maxColumns,  mKeyLayout.getRow(i).getCount());
			}
		}
		// Tallest column in height units, summing each row's key at the same index; rows are
		// matched by index, not by position.
		float maxHeightUnits = 0;
		for (int i=0; i<maxColumns; i++) {
			float heightUnits = 0;
			for (int j=0; j<mKeyLayout.getRowCount(); j++) {
				if (mKeyLayout.getRow(j) != null &&
					i < mKeyLayout.getRow(j).getCount() &&
					mKeyLayout.getRow(j).getKey(i) != null) {
					heightUnits += mKeyLayout.getRow(j).getKey(i).getScaleHeight();
				}
			}
			maxHeightUnits = Math.max(maxHeightUnits, heightUnits);
		}
					
		if (maxWidthUnits <= 0 || maxHeightUnits <= 0) {
			return false;
		}
				
		// Use only integer values in layout
		float keyWidth = (int) ((width - mSpace*(maxNumOfCols+1)) / maxWidthUnits);
		float keyHeight = (int) ((height - mSpace*(numOfRows+1)) / maxHeightUnits);
		
		// Both sides take the smaller size so every 1x1 key is square.
		if (mQuadraticKeys) {
			keyWidth = Math.min(keyWidth, keyHeight);
			keyHeight = keyWidth;
		}
		
		// Based on the key count of the widest row, not its width units, so wide keys can reach
		// past this width.
		float totalWidth = keyWidth*maxNumOfCols + mSpace*(maxNumOfCols-1); 
		float totalHeight = keyHeight*numOfRows + mSpace*(numOfRows-1);
		
		// Always start keyboard at origin (0, 0)
		float left = 0;
		float top = 0;

		// Centers the key block within the given area; offsets are added only when drawing and
		// testing touches.
		left += (width - totalWidth) / 2;
		top += (height - totalHeight) / 2;
		
		// The background reaches one space beyond the keys on every side.
		mBackgroundArea = new RectF(left-mSpace, top-mSpace, left+totalWidth+mSpace, top+totalHeight+mSpace);
		
		mKeyData = new ArrayList<>();
		
		float currTop = top;
		float minWidth = 1E09f;
		float minHeight = 1E09f;
		for (int row = 0; row < mKeyLayout.getRowCount(); row++) {			
			HSaKeyRow keyRow = mKeyLayout.getRow(row);
			int totalKeysWidth = 0;
			int fillerWidthUnits = 0;
			float lowestKeyScalar = 99999;
			for (int column=0; column < keyRow.getCount(); column++) {
				if (keyRow.getKey(column).getKeyType() == HSaKeyType.Filler) {
					fillerWidthUnits++;
				} else {
					// Stored in an int, so each key's pixel width plus space is truncated as it
					// accumulates.
					totalKeysWidth += keyRow.getKey(column).getScaleWidth() * keyWidth + mSpace;
					if (keyRow.getKey(column).getScaleHeight() < lowestKeyScalar) {
						lowestKeyScalar = keyRow.getKey(column).getScaleHeight();
					}
				}
			}
			
			// Row
			float currLeft = left;
			
			// Fillers share the width left over by the keys in this row
			float actualFillerWidth = 0;
			// The last key has no trailing space.
			int actualTotalWidth = totalKeysWidth - mSpace;
			float diffTotalWidth = totalWidth - actualTotalWidth;
			if (fillerWidthUnits != 0) {
				// With no fillers any leftover width is left at the row's right end.
				actualFillerWidth = diffTotalWidth / fillerWidthUnits;
			}
			
			for (int column=0; column < keyRow.getCount(); column++) {
				HSaKey key = keyRow.getKey(column);
				int w = 0;
				int h = 0;
				if (key.getKeyType() == HSaKeyType.Filler) {
					currLeft += actualFillerWidth;
				} else {
					w = (int) (key.getScaleWidth() * keyWidth);
					h = (int) (key.getScaleHeight() * keyHeight);
					// A key spanning several units also covers the spaces between them; the cast
					// applies before multiplying, so a 1.5 wide key gets no extra space.
					int wExtra = (int) (key.getScaleWidth()-1) * mSpace; 
					int hExtra = (int) (key.getScaleHeight()-1) * mSpace;
					w += wExtra;
					h += hExtra;
							
					HSaKeyData keyData = new HSaKeyData(currLeft, currTop, w, h, key);
					mKeyData.add(keyData);
					
					currLeft += w + mSpace;
					
					if (w < minWidth) {
						minWidth = w;
					}
					if (h < minHeight) {
						minHeight = h;
					}
				}
			}
			
			// Rows advance by their lowest key, so a taller key reaches into the following rows.
			currTop += (int)(lowestKeyScalar*keyHeight) + mSpace;
		}				
		
		// Without colors the paints stay null, and the text measuring below then fails.
		if (mKeyColors != null) {
			mPaintBackground = HSaGraphicsHelper.createPaint(mKeyColors.getColorBackground());
			mPaintKey = HSaGraphicsHelper.createPaint(mKeyColors.getColorBase());
			mPaintKeyFrame = HSaGraphicsHelper.createPaint(mKeyColors.getColorFrame());
			mPaintKeyText = HSaGraphicsHelper.createPaint(mKeyColors.getColorText());
			mPaintKeyPressed = HSaGraphicsHelper.createPaint(mKeyColors.getColorBasePressed());
			mPaintKeyFramePressed = HSaGraphicsHelper.createPaint(mKeyColors.getColorFramePressed());
			mPaintKeyTextPressed = HSaGraphicsHelper.createPaint(mKeyColors.getColorTextPressed());
			mPaintKeyDisabled = HSaGraphicsHelper.createPaint(adjustColorToDisabled(mKeyColors.getColorBase()));
			mPaintKeyFrameDisabled = HSaGraphicsHelper.createPaint(adjustColorToDisabled(mKeyColors.getColorFrame()));
			mPaintKeyTextDisabled = HSaGraphicsHelper.createPaint(adjustColorToDisabled(mKeyColors.getColorText()));
			
			mPaintKeyText.setTextAlign(Paint.Align.CENTER);
			mPaintKeyTextPressed.setTextAlign(Paint.Align.CENTER);
			mPaintKeyTextDisabled.setTextAlign(Paint.Align.CENTER);
			
			if (mTypeface != null) {
				mPaintKeyText.setTypeface(mTypeface);
				mPaintKeyTextPressed.setTypeface(mTypeface);
				mPaintKeyTextDisabled.setTypeface(mTypeface);
			}
			
			mPaintKey.setStyle(Paint.Style.FILL);
			mPaintKeyPressed.setStyle(Paint.Style.FILL);
			mPaintKeyFrame.setStyle(Paint.Style.STROKE);
			mPaintKeyFramePressed.setStyle(Paint.Style.STROKE);
		}
		
		// Calculate max textSize for all texts to fit inside keys
		Paint p = new Paint();
		Rect bounds = new Rect();
		// Texts are measured at size 100 only to pick the widest and tallest candidates.
		int maxVerticalTextSizeGuess = 100;
		p.setTextSize(maxVerticalTextSizeGuess);
		p.setTypeface(mPaintKeyText.getTypeface());		
		int maxWidthWidestText = 0;
		int maxHeightTallestText = 0;
		
		String widestText = " ";
		String tallestText = " ";
		
		for (int i=0; i<mKeyData.size(); i++) {
			for (int j=0; j<2; j++) {
				boolean shift = (j==1);
				String text = mKeyData.get(i).getKey().getKeyText(shift);
				p.getTextBounds(text, 0, text.length(), bounds);				
				if (bounds.width() > maxWidthWidestText) {
					maxWidthWidestText = bounds.width();
					widestText = text;
				}
				
				if (bounds.height() > maxHeightTallestText) {
					maxHeightTallestText = bounds.height();
					tallestText = text;
				}
			}
		}
		
		// Text may use 80% of the smallest key, less 2 pixels.
		int maxTextHeight = (int) (0.8f*minHeight - 2);
		int maxTextWidth = (int) (0.8f*minWidth - 2);
		
		int maxAllowedTextSize = HSaGraphicsHelper.findLargestPossibleFontSize(widestText, tallestText, maxTextWidth, maxTextHeight, mPaintKeyText);

		// Keys marked to maximize get their own largest size; all others share one size so text
		// looks uniform.
		for (HSaKeyData keyData : mKeyData) {
			if (keyData.getKey().shallMaximizeFont()) {
				ArrayList<String> keys = new ArrayList<>();
				keys.add(keyData.getKey().getKeyText(false));
				keys.add(keyData.getKey().getKeyText(true));
				int fontSize = HSaGraphicsHelper.findLargestPossibleFontSize(keys, maxTextWidth, maxTextHeight, mPaintKeyText);
				keyData.getKey().setTextSize(fontSize);
			} else {
				keyData.getKey().setTextSize(maxAllowedTextSize);
			}
		}
		mInitialized = true;
		
		return true;
	}
	
	/**
	 * Enables/disables this keyboard
	 * @param enable
	 * @return True, if current state has been changed
	 */
	public boolean setEnabled(boolean enable) {
		// Only records the state; the caller must redraw when true is returned.
		boolean changedState = enable != mEnabled;
		mEnabled = enable;
		
		return changedState;
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}
	
	/**
	 * Makes this keyboard visible/invisible
	 * @param visible
	 * @return True, if current visibility has been changed
	 */
	public boolean setVisible(boolean visible) {
		boolean changedVisibility = visible != mVisible;
		mVisible = visible;
		
		return changedVisibility;
	}
	
	public boolean isVisible() {
		return mVisible;
	}
	
	/**
	 * Center of the full area given to init, not of the key block.
	 */
	public Point getCenterPoint() {
		return new Point((int) (mOffsetLeft + mWidth/2), (int) (mOffsetTop + mHeight/2));
	}
	
	/**
	 * Draw the keyboard.
	 * @param canvas The canvas to draw the keyboard on
	 */
	public void draw(final Canvas canvas) {
		// Returns silently until init has succeeded.
		if (!mInitialized || canvas == null || mKeyData == null || !mVisible) {
			return;
		}		
		
		canvas.drawRect(mOffsetLeft + mBackgroundArea.left, mOffsetTop + mBackgroundArea.top, mOffsetLeft + mBackgroundArea.right, mOffsetTop + mBackgroundArea.bottom, mPaintBackground);
		
		for (int i=0; i<mKeyData.size(); i++) {
			HSaKeyData keyData = mKeyData.get(i);
			HSaKey key = keyData.getKey();
			float left = mOffsetLeft + keyData.getLeft();
			float top = mOffsetTop + keyData.getTop();
			
			Paint paint;
			Paint paintFrame;
			Paint paintText;
			
			// Disabled paints take priority over pressed ones.
			if (!mEnabled) {
				paint = mPaintKeyDisabled;
				paintFrame = mPaintKeyFrameDisabled;
				paintText = mPaintKeyTextDisabled;			
			} else if (keyData.isPressed(mXPressed, mYPressed) || 
				       (mShiftCurrentlyPressed && key.getKeyType() == HSaKeyType.Shift)) {
				paint = mPaintKeyPressed;
				paintFrame = mPaintKeyFramePressed;
				paintText = mPaintKeyTextPressed;
			} else {
				paint = mPaintKey;
				paintFrame = mPaintKeyFrame;
				paintText = mPaintKeyText;
			}
			
			// Sets the size on a shared paint, so it must happen before every key's measuring and
			// drawing.
			paintText.setTextSize(key.getTextSize());
			
			float width = keyData.getWidth();
			float height = keyData.getHeight();		
			
			float frameWidth = Math.max(1, (int)(FrameWidthFactor*width));
			paintFrame.setStrokeWidth(frameWidth);
			
			float right = left + width;
			float bottom = top + height;
			
			/**
			 * Coordinate system:
			 * +-------------> X
			 * |
			 * |
			 * |
			 * v
			 * Y
			 */
			canvas.drawRect(left, top, right, bottom, paintFrame);
			// The fill is inset by the frame width so the frame stays visible around it.
			canvas.drawRect(left + frameWidth, top + frameWidth, right - frameWidth, bottom - frameWidth, paint);
			
			String keyText = key.getKeyText(isShiftActivated());
			
			Rect bounds = new Rect();
			paintText.getTextBounds(keyText, 0, keyText.length(), bounds);		
			float offsetCenterHeight = 0;
			if (key.shallCenterHeight()) {
				offsetCenterHeight = (height*(1-2*SpaceFactorTopAndBottom)-bounds.height()) / 2.0f;
			}			
			// Text sits on a baseline above the bottom margin; when centering, it is raised by
			// half the space left after the margins.
			canvas.drawText(keyText, left+width / 2.0f, top+height-bounds.bottom-height*SpaceFactorTopAndBottom-1-offsetCenterHeight, paintText);
		}
	}
	
	/**
	 * Handle touch events. If a pressed key could be found, the listener
	 * registered through setListener() (if set) will be notified and the
	 * handling of further keys will be temporarily disabled until the
	 * finger has been lifted up. If shift key is pressed, shift will be
	 * toggle when finger is lifted.
	 * @param x The X coordinate (usually from a MotionEvent)
	 * @param y The Y coordinate (usually from a MotionEvent)
	 * @param action The action (e g MotionEvent.ACTION_DOWN or .ACTION_MOVE)
	 * @return True, if this method has handled the event
	 */
	public boolean onTouch(float x, float y, final int action) {
		if (!mEnabled || !mVisible) {
			return false;
		}
		
		// Touches arrive in view coordinates; key positions are relative to the init offset.
		x -= mOffsetLeft;
		y -= mOffsetTop;
		
		HSaKey key = getPressedKeyAtCoordinates(x, y);
		boolean shiftPressed = key != null ? key.getKeyType() == HSaKeyType.Shift : false;
		// Reset on every event, so shift counts as held only while a down or move event is over
		// it.
		mShiftCurrentlyPressed = false;
		
		boolean handled = true;
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mShiftCurrentlyPressed = shiftPressed;
			
			// Accept only one key until the finger has been lifted
			if (mAcceptNextKey) {
				if (key != null) {					
					mXPressed = x;
					mYPressed = y;
					if (mListener != null) {
						mListener.onKeyPressed(key.getKeyType(), key.getKeyText(isShiftActivated()));
					}
				}
				
				// Cleared even when no key was hit, so a press starting between keys will not
				// register if the finger slides onto one.
				mAcceptNextKey = false;
			} else {
				handled = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mAcceptNextKey = true;
			mXPressed = -1;
			mYPressed = -1;
			// Lifting over shift toggles the latched state; lifting elsewhere or a cancel does not.
			if (shiftPressed && action == MotionEvent.ACTION_UP) {
				mShiftActivated ^= true; // Toggle shift
			}
			break;
		default:
			// Don't handle this event
			handled = false;
			break;
		}
		
		return handled;
	}

	/**
	 * Returns the center point for a specified key.
	 * @param keyType The key type, e g HSaKeyType.Normal
	 * @param keyText The key text (is not affected by the shift)
	 * @return The center point of the key, or NULL if key cannot be found
	 */
	public Point getCenterPointForKey(HSaKeyType keyType, String keyText) {
		Point point = null;

		if (mKeyData != null) {
			for (HSaKeyData keyData : mKeyData) {
				if (keyData.getKey().getKeyType() == keyType &&
					keyData.getKey().getKeyText(false).equals(keyText)) {
					int x = (int) (mOffsetLeft + keyData.getLeft() + keyData.getWidth() / 2.0f);
					int y = (int) (mOffsetTop + keyData.getTop() + keyData.getHeight() / 2.0f);
					point = new Point(x, y);
				}
			}
		}
		
		return point;
	}
	
	///
	/// PRIVATE METHODS
	///
	
	private HSaKey getPressedKeyAtCoordinates(float x, float y) {
		HSaKey pressedKey = null;
		if (mKeyData != null) {
			for (int i=0; i<mKeyData.size(); i++) {
				HSaKeyData keyData = mKeyData.get(i);
				if (keyData.isPressed(x, y)) {
					pressedKey = keyData.getKey(); 
					break;
				}
			}
		}
		
		return pressedKey;
	}
	
	private boolean isShiftActivated() {
		// Holding shift inverts the latched state for as long as it is held.
		boolean activated = mShiftActivated ^ mShiftCurrentlyPressed;
		return activated;
	}
	
	private int adjustColorToDisabled(int color) {
		// Darkens each channel to 70% and drops alpha, so disabled colors are always opaque.
		return Color.rgb((int) (0.7f*Color.red(color)), (int) (0.7f*Color.green(color)), (int) (0.7f*Color.blue(color)));
	}
}
