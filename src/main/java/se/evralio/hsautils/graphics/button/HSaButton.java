package se.evralio.hsautils.graphics.button;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsColors;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.HSaSimpleRect;

/**
 * The {@code HSaButton} class represents a simple graphical button 
 * which supports some different basic visual styles, button statuses and button types.  
 */

public class HSaButton {
	
	/**
	 * The {@code HSaButtonShape} defines if the button shall be in shape of a rectangular, a square or a circle.
	 */
	public enum HSaButtonShape {
		  Unknown
		, Rectangle
		, Quadratic
		, QuadraticTransparent
		, Circle
		, CircleTransparent
	} 
	/**
	 * The {@code HSaButtonType} defines if the button acts like a traditional clickable button, 
	 * or like a sticky button that toggels on or off when pressed and released (like a bold button on a text editor. 
	 * For both types the low level callback are also supported for custom buttons. Set to "EventOnly" if events shall only be processed 
	 * using the {@code HSaButtonListener} all the time.
	 */
	public enum HSaButtonType {
		  Unknown
		, Button
		, Sticky
		, EventOnly 
	} 
	/**
	 * The {@code HSaButtonImageStyle} defines how images are handled to be aligned to the button in case
	 * the button shall contain a graphical image.
	 */
	public enum HSaButtonImageStyle {
		  Unknown
		, NoScale 
		, ScaleIfTooLarge
		, ScaleIfTooLargePreserveProportions
		, Fill
		, FillPreserveProportions
	} 

	/**
	 * The {@code HSaButtonListener} interface defines the open eventcallbacks that allows implementing classes listening to 
	 * a button to receive button actions (for both button types). 
	 */
	public interface HSaButtonListener {
		/**
		 * This method will be called when the button is pressed. In case button type is "sticky" it will be called each 
		 * time a touch-down toggles the status, either way. 
		 * @param aButtonId 	the graphical button object identification number as given to the button constructor.
		 */
		public void onButtonPressed(int aButtonId);
		/**
		 * This method will be called when the button is released. In case button type is "sticky" it will not be called, 
		 * as its toggles are all reported as pressed. 
		 * @param aButtonId 	the graphical button object identification number as given to the button constructor.
		 */
		public void onButtonReleased(int aButtonId);
	}
	
	// Fields
	private int mButtonId;									// Keeps the identification number of the instance of the class  
	private HSaButtonType mType = HSaButtonType.Unknown; 	// Keeps the type of button (button type using defined "HSaButtonType")
	private HSaButtonShape mShape = HSaButtonShape.Unknown;	// Keeps the graphical shape for the object
	/**
	 * The full canvas area given to init(); the button shape may use only part of it, as with the
	 * quadratic and circle shapes.
	 */
	private float mTop, mLeft, mWidth, mHeight;				// Keep the location and size in parent canvas
	/**
	 * The button's edges are derived by init() and stay at -1 for circle shapes, which use the
	 * center and radius instead.
	 */
	private float mButtonTop;	
	private float mButtonLeft;
	private float mButtonRight;
	private float mButtonBottom;
	private float mButtonCenterX;
	private float mButtonCenterY;
	/**
	 * Only set for circle shapes; -1 otherwise.
	 */
	private float mButtonRadius;
	private float mBorderWidth;								// Keeps the width of the border (frame) for the button's shape
	private float mBorderPercent;							// Keeps the percentage of the used button's space that shall be the frame width
	private float mInteriorBoundWidth;						// Keeps the maximum width that can be used inside the button's border (frame) for text or inner graphics 
	private float mInteriorBoundHeight;						// Keeps the maximum height that can be used inside the button's border (frame) for text or inner graphics 
	//
	private HSaGraphicsColors mButtonColors;				// Keeps button colors 
	private Bitmap mBitmapPressed;							// Keeps the bitmap to draw when button is pressed or toggled on
	private Bitmap mBitmapReleased;							// Keeps the bitmap to draw when button is released or toggled off
	private HSaButtonImageStyle mImageStyle = HSaButtonImageStyle.Unknown;
	private String mText;											// Keeps the text to draw X center positioned on button
	/**
	 * The displayed text followed by any alternatives; the font size is chosen so the widest and
	 * tallest of them all fit.
	 */
	private ArrayList<String> mTextsMaxSize;		// Keeps text array including alternatives to see if they are even larger that are to be used to get initial default text size
	/**
	 * The scaled copies are what draw() uses; they are rebuilt by init() and setBitmaps() from the
	 * originals.
	 */
	private Bitmap mBitmapReleasedScaled;
	private Bitmap mBitmapPressedScaled;
	// Colors
	private Paint mPaintBackground;							// For outside button cavas
	private Paint mPaintButton;								// For inside main color in button (base color)
	private Paint mPaintButtonFrame;						// For the frame line around button's edge shapes
	private Paint mPaintButtonText;							// For the button top text
	private Paint mPaintButtonPressed;						// For the inside main color in button (base color) when toggled on
	private Paint mPaintButtonFramePressed;					// For the frame line around button's edge shapes when toggled on
	private Paint mPaintButtonTextPressed;					// For the button top text when toggled on
	private Paint mPaintButtonDisabled;						// For the inside main color in button (base color) when button disabled
	private Paint mPaintButtonFrameDisabled;				// For the frame line around button's edge shapes when button disabled
	private Paint mPaintButtonTextDisabled;					// For the button top text when button disabled
	private Paint mPaintButtonHighlight;					// For the inside main color in button (base color) when button has user defined highlight
	private Paint mPaintButtonHighlightPressed;				// For the inside main color in button (base color) when button is pressed and has user defined highlight
	private Paint mPaintButtonImageDisabled;				// For koviring the image when button disabled
	private boolean mPressed = false;						// Keeps the button status for toggle buttons 
	private boolean mEnabled = true;						// Keeps information if button is enabled or not
	private boolean mVisible = true;						// Keeps information if button is visible or not
	private HSaButtonListener mListener;					// Keeps information which listener to send events to

	
	/**
	 * Constructor to use when creating button containing resized images defined at construction time.
	 * @param aButtonId 			the identification number of the instance of the class.
	 * @param aButtonShape 			the shape of the button border (frame) and button area
	 * @param aButtonType 			sets type of button (buttontype using defined "HSaButtonType" for buttons of type "Button", where 
	 * 								pressed status is set back to released by system when touch release event occurs
	 * @param aBorderPercent 		sets width of the border (frame) for the button's shape in percentage of min(button width, button height) 
	 * @param aButtonColors 		the colors used to present the button shape and the beverages
	 * @param aBitmapReleased 		the bitmap to show in the button for the released status
	 * @param aBitmapPressed 		the bitmap to show in the button for the pressed status or when toggled on
	 * @param aImageStyle			how the shall bitmap be automatically scaled into the button. Alternative is to scale the bitmap in beforehand. 
	 */
	public HSaButton(int aButtonId, HSaButtonShape aButtonShape, HSaButtonType aButtonType, float aBorderPercent, HSaGraphicsColors aButtonColors, 
			Bitmap aBitmapReleased, Bitmap aBitmapPressed, HSaButtonImageStyle aImageStyle) {
		//
		this(aButtonId, aButtonShape, aButtonType, aBorderPercent, aButtonColors);
		mBitmapReleased = aBitmapReleased;
		mBitmapPressed = aBitmapPressed;
		mImageStyle = aImageStyle;
		// A null text is what makes isTextButton() false, so an image constructor must not leave
		// text set.
		mText = null;
	} 

	/**
	 * Constructor to use when creating a text based button. When a text based button is created the size of the text will be adjusted on init()
	 * so that it will be fit into the button according to the button size and border width. If more than one text is provided the size will be 
	 * calculated to fit all alternatives. The text will snapped to the X center of the button and in the 
	 * height it will snapped so that all text alternatives will be centered when text is shown on button.
	 * @param aButtonId 			the identification number of the instance of the class.
	 * @param aButtonShape 			the shape of the button border (frame) and button area
	 * @param aButtonType 			sets type of button (buttontype using defined "HSaButtonType" for buttons of type "Button", where 
	 * 								pressed status is set back to released by system when touch release event occurs
	 * @param aBorderPercent 		sets width of the border (frame) for the button's shape in percentage of min(button width, button height) 
	 * @param aButtonColors 		the colors to use for the button and its text
	 * @param aText 				the text to display on button
	 * @param aAlternativeTexts 	the text alternatives to display on button, also used when calculating button size (will not show)
	 * @param aTypeface 			the typeface to use. Set to null for using default typeface. 
	 */
	public HSaButton(int aButtonId, HSaButtonShape aButtonShape, HSaButtonType aButtonType, float aBorderPercent, HSaGraphicsColors aButtonColors, 
			String aText, ArrayList<String> aAlternativeTexts, Typeface aTypeface) {
		//
		this(aButtonId, aButtonShape, aButtonType, aBorderPercent, aButtonColors);
		// Create cache of texts to be shown in case alternatives
		mText = aText;
		mTextsMaxSize = new ArrayList<String>();
		// The shown text is always the first entry, so sizing covers it even when there are no
		// alternatives.
		mTextsMaxSize.add(mText);
		if (aAlternativeTexts != null) {
			mTextsMaxSize.addAll(aAlternativeTexts);
		}
		//
		if (aTypeface != null) {
			// Only the released and pressed text paints get the typeface; the disabled text paint
			// keeps the default one.
			mPaintButtonText.setTypeface(aTypeface);
			mPaintButtonTextPressed.setTypeface(aTypeface);
		}
	}

	/**
	 * Common constructor setting up identification, shape, type, border and the paints derived from the given colors.
	 * @param aButtonId 			the identification number of the instance of the class.
	 * @param aButtonShape 			the shape of the button border (frame) and button area
	 * @param aButtonType 			sets the type of button (button type using defined "HSaButtonType" for buttons of type "Button", where 
	 * 								pressed status is set back to released by system when touch release event occurs
	 * @param aBorderPercent 		sets width of the border (frame) for the button's shape in percentage of min(button width, button height) 
	 * @param aButtonColors 		the colors used to create the button paints
	 */
	private HSaButton(int aButtonId, HSaButtonShape aButtonShape, HSaButtonType aButtonType, float aBorderPercent, HSaGraphicsColors aButtonColors) {
		mButtonId = aButtonId; 
		mShape = aButtonShape;
		mType = aButtonType;
		mBorderPercent = aBorderPercent;
		// Without colors the paints start from the default colors, so setColors can change them.
		if (aButtonColors == null) aButtonColors = new HSaGraphicsColors();
		//
		// Have to create deep copy to make sure that user do not access internal right here created paints for graphics
		mButtonColors = new HSaGraphicsColors(aButtonColors);  
		//
		mPaintBackground = HSaGraphicsHelper.createPaint(mButtonColors.getColorBackground());
		mPaintButton = HSaGraphicsHelper.createPaint(mButtonColors.getColorBase());
		mPaintButtonFrame = HSaGraphicsHelper.createPaint(mButtonColors.getColorFrame());
		mPaintButtonText = HSaGraphicsHelper.createPaint(mButtonColors.getColorText());
		mPaintButtonPressed = HSaGraphicsHelper.createPaint(mButtonColors.getColorBasePressed());
		mPaintButtonFramePressed = HSaGraphicsHelper.createPaint(mButtonColors.getColorFramePressed());
		mPaintButtonTextPressed = HSaGraphicsHelper.createPaint(mButtonColors.getColorTextPressed());
		mPaintButtonDisabled = HSaGraphicsHelper.createPaint(adjustColorToDisabled(mButtonColors.getColorBase()));
		mPaintButtonFrameDisabled = HSaGraphicsHelper.createPaint(adjustColorToDisabled(mButtonColors.getColorFrame()));
		mPaintButtonTextDisabled = HSaGraphicsHelper.createPaint(adjustColorToDisabled(mButtonColors.getColorText()));
		mPaintButtonHighlight = null;
		mPaintButtonHighlightPressed = null;
		//
		mPaintButtonText.setTextAlign(Paint.Align.CENTER);
		mPaintButtonTextPressed.setTextAlign(Paint.Align.CENTER);
		mPaintButtonTextDisabled.setTextAlign(Paint.Align.CENTER);
		mPaintButton.setStyle(Paint.Style.FILL);
		mPaintButtonPressed.setStyle(Paint.Style.FILL);
		// The frame paint fills rather than strokes: the frame is drawn as a solid shape and
		// then covered by the inner area, leaving only a border of mBorderWidth.
		mPaintButtonFrame.setStyle(Paint.Style.FILL);
		mPaintButtonFramePressed.setStyle(Paint.Style.FILL);
		// Half-transparent black laid over the image when the button is disabled.
		mPaintButtonImageDisabled = HSaGraphicsHelper.createPaint(0x80000000);
		mPaintButtonImageDisabled.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Method to call before drawing the graphical button. This method calculates a lot of button related variables needed for the graphical 
	 * drawing and shall always be executed before drawing the button in the very first turn.
	 * @param aRect 				the location and size of the button. 
	 */
	public void init(final HSaSimpleRect aRect) {
		init(aRect.getLeft(), aRect.getTop(), aRect.getWidth(), aRect.getHeight());
	}

	/**
	 * Method to call before drawing the graphical button. This method calculates a lot of button related variables needed for the graphical 
	 * drawing and shall always be executed before drawing the button in the very first turn.
	 * @param aLeft 				the left position of the button. 
	 * @param aTop					the top position of the button. 
	 * @param aWidth 				the width of the button. 
	 * @param aHeight 				the height of the button. 
	 */
	public void init(int aLeft, int aTop, int aWidth, int aHeight) {
		// Set canvas location and size
		mLeft = aLeft;
		mTop = aTop;
		mWidth = aWidth;
		mHeight = aHeight;
		// Reset and set button related membervariables
		mButtonLeft = -1;
		mButtonTop = -1;
		mButtonRight = -1;
		mButtonBottom = -1; 
		mButtonCenterX = -1;
		mButtonCenterY = -1;
		mButtonRadius = -1;
		// aBorderPercent is used as a fraction, not a percent: 0.1 on a 200 by 100 area gives a
		// border of 10.
		mBorderWidth = Math.min(mWidth, mHeight) * mBorderPercent;
		mInteriorBoundHeight = -1;
		mInteriorBoundWidth = -1;
		//
		if (isRect()) {
			mButtonLeft = mLeft;
			mButtonTop = mTop;
			mButtonRight = mLeft + mWidth;
			mButtonBottom = mTop + mHeight;
			mInteriorBoundHeight = mHeight - (mBorderWidth * 2);
			mInteriorBoundWidth = mWidth - (mBorderWidth * 2);
			mButtonCenterX = mLeft + (mWidth / 2f);
			mButtonCenterY = mTop + (mHeight / 2f);
		}
		else if (isQuadratic()) {
			// Calculate button area that will always use all the space left or right for the canvas
			if (mWidth < mHeight) {
				mButtonLeft = mLeft;
				mButtonTop = mTop + (mHeight / 2f) - (mWidth / 2f);
				mButtonRight = mLeft + mWidth;
				mButtonBottom = mTop + (mHeight / 2f) + (mWidth / 2f);
			} 
			else {
				mButtonLeft = mLeft + (mWidth / 2f) - (mHeight / 2f); 
				mButtonTop = mTop;
				mButtonRight = mLeft + (mWidth / 2f) + (mHeight / 2f); 
				mButtonBottom = mTop + mHeight;
			}
			mInteriorBoundHeight = Math.min(mWidth, mHeight) - (mBorderWidth * 2f);
			mInteriorBoundWidth = Math.min(mWidth, mHeight) - (mBorderWidth * 2f);
			mButtonCenterX = mLeft + (mWidth / 2f);
			mButtonCenterY = mTop + (mHeight / 2f);
		}
		else if (isCircle()) {
			// Calculate button area that will always use the largest circle available inside the canvas
			mButtonRadius = (float)Math.floor(Math.min(mWidth, mHeight) / 2);
			// The interior is the square inscribed in the inner circle, with side 2(r -
			// border)/sqrt(2); e.g. r 50 and border 10 give about 56.6.
			mInteriorBoundHeight = (float) (((mButtonRadius - mBorderWidth) * 2) / Math.sqrt(2.0));
			mInteriorBoundWidth = (float) (((mButtonRadius - mBorderWidth) * 2) / Math.sqrt(2.0));
			mButtonCenterX = mLeft + (mWidth / 2f);
			mButtonCenterY = mTop + (mHeight / 2f);
		}
		// Calculate needed values for text buttons
		if (isTextButton()) {
			// Leaves a further margin of one border width plus 2 pixels inside the interior
			// bounds, so text does not touch the frame.
			int vTextSize = HSaGraphicsHelper.findLargestPossibleFontSize(mTextsMaxSize, (int) (mInteriorBoundWidth - mBorderWidth - 2), (int) (mInteriorBoundHeight - mBorderWidth - 2), mPaintButtonText); 
			mPaintButtonText.setTextSize(vTextSize);
			mPaintButtonTextPressed.setTextSize(vTextSize);
			mPaintButtonTextDisabled.setTextSize(vTextSize);
		}
		// Create scaled bitmaps for image buttons
		mBitmapPressedScaled  = createScaledBitmap(mBitmapPressed);
		mBitmapReleasedScaled  = createScaledBitmap(mBitmapReleased);
	}

	/**
	 * Method to set up the buttons to send their button events to also (other than a user code) the internal bound listener.
	 * @param aListener  			the listener to receive button event.
	 */
	public void setListener(HSaButtonListener aListener) {
		mListener = aListener;
	}

	/**
	 * Method to apply new color to the button. 
	 * @param aButtonColors 			the new colos to show for button
	 */
	public void setColors(HSaGraphicsColors aButtonColors) {
		// A null argument is ignored and the current colors are kept.
		if (aButtonColors != null) {
			// Copied so that later changes to the caller's object do not reach this button's
			// paints.
			mButtonColors = new HSaGraphicsColors(aButtonColors);
			//
			mPaintBackground.setColor(mButtonColors.getColorBackground());
			mPaintButton.setColor(mButtonColors.getColorBase());
			mPaintButtonFrame.setColor(mButtonColors.getColorFrame());
			mPaintButtonText.setColor(mButtonColors.getColorText());
			mPaintButtonPressed.setColor(mButtonColors.getColorBasePressed());
			mPaintButtonFramePressed.setColor(mButtonColors.getColorFramePressed());
			mPaintButtonTextPressed.setColor(mButtonColors.getColorTextPressed());
			mPaintButtonDisabled.setColor(adjustColorToDisabled(mButtonColors.getColorBase()));
			mPaintButtonFrameDisabled.setColor(adjustColorToDisabled(mButtonColors.getColorFrame()));
			mPaintButtonTextDisabled.setColor(adjustColorToDisabled(mButtonColors.getColorText()));
		}
	}
	
	/**
	 * Method to update button to use new bitmaps for showing in button. The scaled copies used when drawing are 
	 * recreated from the new bitmaps according to the image style and button size. 
	 * @param aBitmapPressed 			the bitmap to show in button for pressed status
	 * @param aBitmapReleased 			the bitmap to show in button for released status
	 */
	public void setBitmaps(Bitmap aBitmapPressed, Bitmap aBitmapReleased) {
		// Scaling uses the interior bounds from the last init(); before init() these are 0 and the
		// scaled result is not usable.
		mBitmapPressed = aBitmapPressed;
		mBitmapReleased = aBitmapReleased;
		mBitmapPressedScaled  = createScaledBitmap(mBitmapPressed);
		mBitmapReleasedScaled  = createScaledBitmap(mBitmapReleased);
	}
	
	/**
	 * Method to executed by underlying graphical framework. When called the button will be drawn on the canvas.
	 * @param aCanvas 				the canvas to use for button drawing.
	 */
	public void draw(Canvas aCanvas) {
		if (aCanvas == null || mButtonColors == null || !mVisible) return;
		// Draw background except in case shape is transparent
		if (mShape != HSaButtonShape.QuadraticTransparent && mShape != HSaButtonShape.CircleTransparent) {
			aCanvas.drawRect(mLeft, mTop, mLeft + mWidth, mTop + mHeight, mPaintBackground);
		}
		// Keeps correct visual properties to use for buttons in different status
		Paint vPaintButtonFrame; 
		Paint vPaintButton; 
		Paint vPaintButtonText; 
		//
		if (!mEnabled) {
			vPaintButtonFrame = mPaintButtonFrameDisabled;
			vPaintButton = mPaintButtonDisabled;
			vPaintButtonText = mPaintButtonTextDisabled;
		}
		else if (mPressed) {
			vPaintButtonFrame = mPaintButtonFramePressed;
			vPaintButtonText = mPaintButtonTextPressed;
			if(mPaintButtonHighlightPressed != null) {
				vPaintButton = mPaintButtonHighlightPressed;  
			} else {
				vPaintButton = mPaintButtonPressed;  
			}
		}
		else {
			vPaintButtonFrame = mPaintButtonFrame;
			vPaintButtonText = mPaintButtonText;
			if(mPaintButtonHighlight != null) {
				vPaintButton = mPaintButtonHighlight;  
			} else {
				vPaintButton = mPaintButton;  
			}
		}
		// Draw the button frame followed by the button center area to (potentially) hide the overlapping part inside the button frame for transparent buttons
		if (isRect() || isQuadratic()) {
			// Frame first, then the inner area inset by the border width on top of it, so only a
			// border of the frame color remains visible.
			aCanvas.drawRect(mButtonLeft, mButtonTop, mButtonRight, mButtonBottom, vPaintButtonFrame);
			aCanvas.drawRect(mButtonLeft + mBorderWidth, mButtonTop + mBorderWidth, mButtonRight - mBorderWidth, mButtonBottom - mBorderWidth, vPaintButton);
		}
		else if (isCircle()) {
			aCanvas.drawCircle(mButtonCenterX, mButtonCenterY, mButtonRadius, vPaintButtonFrame);
			aCanvas.drawCircle(mButtonCenterX, mButtonCenterY, mButtonRadius - mBorderWidth, vPaintButton);
		}
		// Show button content
		if (isTextButton()) {
			Rect vRect = new Rect();
			// Vertically centers the text using the measured bounds of this string; exactCenterY
			// is negative for text above the baseline, so it moves the baseline down.
			vPaintButtonText.getTextBounds(mText, 0, mText.length(), vRect);
			aCanvas.drawText(mText, mButtonCenterX, mButtonCenterY - vRect.exactCenterY(), vPaintButtonText);
		}
		else if (isImageButton()) {
			// A disabled image button still shows the bitmap for its pressed state, with the dark
			// overlay on top.
			Bitmap bitmap = (mPressed) ? mBitmapPressedScaled : mBitmapReleasedScaled;
			if (bitmap != null) {
				Paint vPaint = new Paint();
				aCanvas.drawBitmap(bitmap, mButtonCenterX - bitmap.getWidth() / 2, mButtonCenterY - bitmap.getHeight() / 2, vPaint);
				//
				if (!mEnabled) {
					aCanvas.drawRect(mButtonCenterX - bitmap.getWidth() / 2, mButtonCenterY - bitmap.getHeight() / 2, mButtonCenterX + bitmap.getWidth() / 2, mButtonCenterY + bitmap.getHeight() / 2, mPaintButtonImageDisabled);
				}
			}
		}
	}				

	/**
	 * This method shall be executed by transferring information about touch event on the canvas where the button 
	 * is currently configured to be draw ajusted in case the button canvas has LTRB coordinates not starting in origo.
	 * The event will only be transferred in case the touch action occur inside the shape of the button.
	 * @param aXPosX				the x position to check event together with the shape location.
	 * @param aYPosY				the y position to check event together with the shape location.
	 * @param aAction				the action (type of touch event) which only part of that may trigger actions.
	 */
	public boolean onTouch(float aXPosX, float aYPosY, int aAction) {
		// Returns true only when the pressed state changed, so the caller knows to redraw;
		// EventOnly buttons never report a change.
		boolean vModified = false;
		//
		if (!mEnabled || !mVisible) return vModified;
		// Check if touch occurred inside the graphical button depending on shape type
		boolean vTouchIsInsideRegion = false;
		if (isCircle()) { 
			float vDistanceX = aXPosX - mButtonCenterX;
			float vDistanceY = aYPosY - mButtonCenterY;
			// Points exactly on the circle edge, or on a rectangle edge below, count as outside.
			vTouchIsInsideRegion = Math.sqrt(vDistanceX * vDistanceX + vDistanceY * vDistanceY) < mButtonRadius; 	
		} 
		else if (isRect() || isQuadratic()) {
			vTouchIsInsideRegion = (aXPosX > mButtonLeft && aXPosX < mButtonRight && aYPosY > mButtonTop && aYPosY < mButtonBottom);
		}
		// Do processing of event depending on type of touch event received
		boolean vWasPressed = mPressed;
		switch (aAction) {
			case MotionEvent.ACTION_DOWN: {
				if (vTouchIsInsideRegion) { 
					// Update button status depending on button type 
					if (mType == HSaButtonType.Sticky) {
						mPressed = !mPressed;
					} 
					else if (mType == HSaButtonType.Button) {
						// Pressing an EventOnly button does not change its state; only the
						// listener learns of it.
						mPressed = true;
					} 
					// Send event to interested
					if (mListener != null) {
						mListener.onButtonPressed(mButtonId);
					}
				}
			} break;
			case MotionEvent.ACTION_UP: {
				// Update button status for traditional hardware button 	
				if (mType == HSaButtonType.Button) {
					mPressed = false;
				} 
				// Send event to interested; a Sticky button reports its toggles at touch-down
				if ((vWasPressed || mType == HSaButtonType.EventOnly) && mType != HSaButtonType.Sticky && vTouchIsInsideRegion) {
					if (mListener != null) {
						mListener.onButtonReleased(mButtonId);
					}
				}
			} break;
		}
		if (mType != HSaButtonType.EventOnly && mPressed != vWasPressed) {
			vModified = true;
		}
		return vModified;
	}

	/**
	 * Method to set button's enabled state
	 * @param aEnable 				the state to set into button
	 */
	public boolean setEnabled(boolean aEnable) {
		boolean vModified = false;
		//
		if (aEnable != mEnabled) {
			vModified = true;
			// On an enable change, Button and EventOnly buttons are reset to released; a Sticky
			// button keeps its toggle state.
			if (mType == HSaButtonType.Button || mType == HSaButtonType.EventOnly) {
				mPressed = false;
			}
		}
		mEnabled = aEnable;
		return vModified;
	}

	/**
	 * Method to get button's enabled state
	 * @return 						true if button is enabled and false if not
	 */
	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * Method to set button's visible state
	 * @param aVisible 				the state to set into button
	 */
	public boolean setVisible(boolean aVisible) {
		boolean vModified = (aVisible != mVisible);
		mVisible = aVisible;
		return vModified;
	}

	/**
	 * Method to get button's visible state
	 * @return 						true if button is visible and false if not
	 */
	public boolean isVisible() {
		return mVisible;
	}
	
	/**
	 * Method to programmatically set pressed state of button. This can only be executed when the button type is set to 
	 * "EventOnly" or "Sticky". If self-generated events or callbacks shall be sent or not to the button listener 
	 * when pressed status is changed programmatically by using the method is up to the caller.
	 * @param aPressed  			the pressed state to set button to (true: activate button, false: deactivate button)
	 */
	public boolean setPressed(boolean aPressed) {
		boolean vModified = false;
		//
		if (mType == HSaButtonType.EventOnly || mType == HSaButtonType.Sticky) {
			vModified = (aPressed != mPressed);
			mPressed = aPressed;
		}
		return vModified;
	}

	/**
	 * Method to get the pressedState of the button for toggle button. 
	 * @return 						the state of the toggle button
	 */
	public boolean isPressed() {
		return mPressed;
	}
	
	/**
	 * Method to set a user defined highlight color for the button's center.
	 * @param aColorReleased  		sets the highlight color used when the button is released.
	 * @param aColorPressed  		sets the highlight color used when the button is pressed.
	 */
	public void setHighlight(int aColorReleased, int aColorPressed) {
		// The highlight paints copy the base paints so they keep their fill style and only the
		// color differs; they are used in draw() instead of the base color until cleared.
		mPaintButtonHighlight = new Paint(mPaintButton);
		mPaintButtonHighlight.setColor(aColorReleased);
		mPaintButtonHighlightPressed = new Paint(mPaintButtonPressed);
		mPaintButtonHighlightPressed.setColor(aColorPressed);
	}

	/**
	 * Method to remove the highlight for the button center (if such has been set before) 
	 */
	public void clearHighlight() {
		mPaintButtonHighlight = null; 
		mPaintButtonHighlightPressed = null; 
	}
	
	/**
	 * Method that allows tricky calling to calculate position after self positioned and top adjusted by parent view.
	 * @return						the X, Y position of button center.
	 */
	public Point getCenterPoint() {
		// Truncates the float center to whole pixels.
		return new Point((int) mButtonCenterX, (int) mButtonCenterY);
	}
	
	/**
	 * Private utility method that tells if button shape is circeular or not
	 */
	private boolean isCircle() {
		return (mShape == HSaButtonShape.Circle || mShape == HSaButtonShape.CircleTransparent); 
	}
	
	/**
	 * Private utility method that tells if button shape is rectangular or not
	 */
	private boolean isRect() {
		return (mShape == HSaButtonShape.Rectangle);
	}

	/**
	 * Private utility method that tells if button shape is quadratic or not
	 */
	private boolean isQuadratic() {
		return (mShape == HSaButtonShape.Quadratic || mShape == HSaButtonShape.QuadraticTransparent);
	}

	/**
	 * Private utility method that tells if button is a bitmap based button or not 
	 */
	private boolean isImageButton() {
		// Requires both bitmaps; with only one set, no image is drawn.
		return (mBitmapPressed != null && mBitmapReleased != null);
	}

	/**
	 * Private utility method that tells if button is a text based button or not 
	 */
	private boolean isTextButton() {
		return (mText != null);
	}
	
	/**
	 * Private help method for converting button related color into corresponding color to use when button is disabled
	 */
	private int adjustColorToDisabled(int aColor) {
		// Darkens each channel to 70 percent and drops the alpha, so a translucent color becomes
		// opaque; e.g. red 200 becomes 140.
		return Color.rgb((int)(0.7f * Color.red(aColor)) , (int)(0.7f * Color.green(aColor)), (int)(0.7f * Color.blue(aColor)));
	}
	
	/**
	 * Private help method for scaling a bitmap to the button's interior bounds according to the image style
	 */
	private Bitmap createScaledBitmap(Bitmap aBitmap) {
		Bitmap vBitmap = aBitmap;
		if (vBitmap != null) {
			float vAspectRatio = 1.0f;
			// A zero-sized bitmap keeps a ratio of 1, which avoids dividing by zero.
			if (vBitmap.getHeight() > 0 && vBitmap.getWidth() > 0) {
				// Takes the smaller of the height and width ratios so the scaled image fits both
				// bounds; e.g. bounds 100 by 50 and a 200 by 200 image give 0.25, that is 50 by
				// 50.
				vAspectRatio = mInteriorBoundHeight / vBitmap.getHeight();
				float vAspectRatioW = mInteriorBoundWidth / vBitmap.getWidth();
				if (vAspectRatioW < vAspectRatio) {
					vAspectRatio = vAspectRatioW;
				}
			}
			if (mImageStyle == HSaButtonImageStyle.Fill) {
				// Fill stretches to the exact interior bounds and may distort the image.
				vBitmap = Bitmap.createScaledBitmap(vBitmap, (int)mInteriorBoundWidth, (int)mInteriorBoundHeight, false);
			}
			else if (mImageStyle == HSaButtonImageStyle.FillPreserveProportions) {
				vBitmap = Bitmap.createScaledBitmap(vBitmap, (int)(vBitmap.getWidth() * vAspectRatio), (int)(vBitmap.getHeight() * vAspectRatio), false);
			}
			else if (mImageStyle == HSaButtonImageStyle.ScaleIfTooLarge) {
				if (vBitmap.getHeight() > mInteriorBoundHeight || vBitmap.getWidth() > mInteriorBoundWidth) {
					// Only shrinks oversized images, yet stretches them to the full bounds and so
					// may distort them.
					vBitmap = Bitmap.createScaledBitmap(vBitmap, (int)mInteriorBoundWidth, (int)mInteriorBoundHeight, false);
				}
			}
			else if (mImageStyle == HSaButtonImageStyle.ScaleIfTooLargePreserveProportions) {
				if (vBitmap.getHeight() > mInteriorBoundHeight || vBitmap.getWidth() > mInteriorBoundWidth) {
					// Math.max keeps each side at least one pixel, since a very wide or tall image
					// could otherwise round down to 0.
					vBitmap = Bitmap.createScaledBitmap(vBitmap, Math.max(1, (int)(vBitmap.getWidth() * vAspectRatio)), Math.max(1, (int)(vBitmap.getHeight() * vAspectRatio)), false);
				}
			}
			else if (mImageStyle == HSaButtonImageStyle.NoScale) {
				// no scaling needed
			} 
			else { 
				// no scaling needed
			}
		}
		// Without scaling, the original bitmap object itself is returned and drawn.
		return vBitmap; 
	}
	
}
