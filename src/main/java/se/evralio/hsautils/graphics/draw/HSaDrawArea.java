/*
 * Records freehand strokes as points relative to the area's top-left corner, kept in an
 * HSaDrawnPointStorage, and draws them as connected lines over a background inside a frame. A
 * stored point with negative x is a pen-up marker that separates one stroke from the next. init
 * places the area and, when its size differs from the size the storage was recorded at, rebuilds
 * the storage with scaled points. onTouch appends points and returns whether the caller should
 * redraw, and draw replays the storage. At most MAX_DRAWN_POINTS are kept, and the oldest are
 * dropped first.
 */
package se.evralio.hsautils.graphics.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import se.evralio.hsautils.animator.HSaAnimator;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.HSaShortPoint;

public class HSaDrawArea
{
	/**
	 * Dropping from index 0 removes the start of the oldest stroke, so a long drawing loses its
	 * earliest lines first.
	 */
	private final static int MAX_DRAWN_POINTS = 10000;
	
	private int mLeft;
	private int mTop;
	private int mWidth;
	private int mHeight;
	private Paint mPaintDrawPoints;
	private Paint mPaintFrame;
	private Paint mPaintBackground;
	private boolean mEnabled;
	private boolean mVisible;
	private HSaAnimator mAnimator;
	
	private HSaDrawnPointStorage mDrawnPoints;
	
	/**
	 * Last accepted touch position inside the area, used to skip MOVE events that did not move; -1
	 * means none yet.
	 */
	private int mPreviousX;
	private int mPreviousY; 
	
	public HSaDrawArea(int backgroundColor, int drawPointsColor, float drawPointsStrokeWidth, int frameColor, float frameStrokeWidth)
	{
		// Create the paint objects...
		mPaintDrawPoints = HSaGraphicsHelper.createPaint(drawPointsColor);
		mPaintDrawPoints.setStrokeWidth(drawPointsStrokeWidth);
		mPaintDrawPoints.setStyle(Paint.Style.STROKE);
		
		mPaintFrame = HSaGraphicsHelper.createPaint(frameColor);
		mPaintFrame.setStrokeWidth(frameStrokeWidth);
		mPaintFrame.setStyle(Paint.Style.STROKE);
		
		mPaintBackground = HSaGraphicsHelper.createPaint(backgroundColor);
		
		// Reset previous position...
		mPreviousX = -1;
		mPreviousY = -1;
	}
	
	public void init(int left, int top, int width, int height)
	{
		// Store left, top, width and height...
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
		
		mEnabled = true;
		mVisible = true;
		
		// The first init records the current size in the storage, and later inits compare against
		// that size.
		if (mDrawnPoints == null)
		{
			// Create draw point storage...
			mDrawnPoints = new HSaDrawnPointStorage(mWidth, mHeight);
		}
		else
		{
			// Check if we actually have anything to scale...
			if (mDrawnPoints.getWidth() > 0 && mDrawnPoints.getHeight() > 0 && mWidth > 0 && mHeight > 0)
			{
				// Check if the size actually changed...
				if (mDrawnPoints.getWidth() != mWidth || mDrawnPoints.getHeight() != mHeight)
				{
					// The size differs, scale what we got...
					float scale = Math.min((float)mWidth / (float)mDrawnPoints.getWidth(), (float)mHeight / (float)mDrawnPoints.getHeight());
					
					// Create new storage...
					HSaDrawnPointStorage oldStorage = mDrawnPoints;
					mDrawnPoints = new HSaDrawnPointStorage(mWidth, mHeight);
					
					for (int i = 0; i < oldStorage.size(); i++)
					{
						HSaShortPoint oldPoint = oldStorage.get(i);
						if (oldPoint.getX() >= 0)
						{
							mDrawnPoints.add(new HSaShortPoint((short)(oldPoint.getX() * scale), (short)(oldPoint.getY() * scale)));
						}
						else
						{
							// Pen-up markers are copied unscaled so strokes stay separated.
							mDrawnPoints.add(new HSaShortPoint(oldPoint));
						}
					}

					// add sets the changed flag, so this clears it so that rescaling alone does
					// not count as a change.
					mDrawnPoints.clearChangedFlag();
				}
			}
		}
	}
	
	public void setAnimator(HSaAnimator animator)
	{
		mAnimator = animator;
	}
	
	/**
	 * Discards all points, and the new storage records the current size.
	 */
	public void createNewDrawPointStorage()
	{
		mDrawnPoints = new HSaDrawnPointStorage(mWidth, mHeight);
	}
	
	public void setDrawnPointStorage(HSaDrawnPointStorage storage)
	{
		mDrawnPoints = storage;
	}

	public HSaDrawnPointStorage getDrawnPointStorage()
	{
		return mDrawnPoints;
	}
	
	public void draw(Canvas canvas)
	{
		// A disabled or hidden area draws nothing, not even the background or frame.
		if (mEnabled && mVisible)
		{
			// Draw background...
			canvas.drawRect(mLeft, mTop, mLeft + mWidth, mTop + mHeight, mPaintBackground);

			if (mDrawnPoints != null)
			{
				// previousX of -1 means a stroke is starting: its first point is drawn as a dot,
				// and each later point as a line from the one before.
				short previousX = -1;
				short previousY = -1;
				for (int i = 0; i < mDrawnPoints.size(); i++)
				{
					short x = mDrawnPoints.get(i).getX();
					short y = mDrawnPoints.get(i).getY();
					if (x < 0)
					{
						previousX = -1;
					}
					else
					{
						if (previousX < 0)
						{
							canvas.drawPoint(mLeft + x, mTop + y, mPaintDrawPoints);
						}
						else
						{
							canvas.drawLine(
									previousX + mLeft, 
									previousY + mTop, 
									mLeft + x, 
									mTop + y, 
									mPaintDrawPoints);
						}
						previousX = x;
						previousY = y;
					}
				}
			}
			
			// Draw frame...
			canvas.drawRect(mLeft, mTop, mLeft + mWidth, mTop + mHeight, mPaintFrame);
			
			if (mAnimator != null)
			{
				mAnimator.draw(canvas);
			}
		}
	}
	
	public boolean onTouch(float xf, float yf, int action)
	{
		boolean res = false;
		if (mEnabled && mVisible && mDrawnPoints != null)
		{
			// Touch coordinates are stored relative to the area's left and top, which draw adds
			// back.
			short x = (short)(xf - mLeft);
			// Casting to short truncates toward zero, so a touch up to one pixel left of or above
			// the area maps to 0 and counts as inside. Edges are inclusive up to mWidth and
			// mHeight.
			short y = (short)(yf - mTop);

			// Check that the touch is inside...
			if (x >= 0 && x <= mWidth && y >= 0 && y <= mHeight)
			{
				// Compared with the last position inside the area, even across strokes.
				boolean movedWhileDown = (x != mPreviousX || y != mPreviousY);
				
				if (action == MotionEvent.ACTION_DOWN)
				{
					// Put pen down...
					mDrawnPoints.add(new HSaShortPoint(x, y));
				}
				else if (action == MotionEvent.ACTION_MOVE)
				{
					// Move pen if it was actually moved...
					if (movedWhileDown)
					{
						mDrawnPoints.add(new HSaShortPoint(x, y));
					}
				}
				else if (action == MotionEvent.ACTION_UP)
				{
					// Lift the pen here...
					mDrawnPoints.add(new HSaShortPoint(x, y));
					mDrawnPoints.add(new HSaShortPoint((short)-1, (short)-1));
				}
				mPreviousX = x;
				mPreviousY = y;
				
				// Remove old points...
				while (mDrawnPoints.size() > MAX_DRAWN_POINTS)
				{
					mDrawnPoints.remove(0);
				}
				
				// Only report a change when the position differs from the previous one...
				res = movedWhileDown;
			}
			else
			{
				// Outside of draw area, we'll treat this as a newline...
				if (action == MotionEvent.ACTION_UP)
				{
					mDrawnPoints.add(new HSaShortPoint((short)-1, (short)-1));
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Unlike setVisible, this does not report whether the state changed.
	 */
	public void setEnabled(boolean enabled)
	{
		mEnabled = enabled;
	}
	
	public boolean isEnabled()
	{
		return mEnabled;
	}
	
	public boolean setVisible(boolean visible)
	{
		boolean res = (visible != mVisible);
		mVisible = visible;
		return res;
	}
	
	public boolean isVisible()
	{
		return mVisible;
	}

}
