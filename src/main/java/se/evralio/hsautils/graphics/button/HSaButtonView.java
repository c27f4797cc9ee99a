/*
 * Hosts an HSaButton inside an Android View, giving the button a rectangle computed from the
 * view's size and padding. onDraw computes the inner area after padding and, when the button has a
 * width/height ratio, fits the largest rectangle of that ratio inside it and places it by the
 * align setting. It then passes the rectangle to the button's init before drawing. Touches go to
 * the button's onTouch, and the view invalidates when that call returns true. The state setters
 * call mButton directly, so init with a non-null button must come first.
 */
package se.evralio.hsautils.graphics.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import se.evralio.hsautils.graphics.HSaGraphicsColors;
import se.evralio.hsautils.graphics.align.HSaAlign;
import se.evralio.hsautils.graphics.align.HSaAlignType;

public class HSaButtonView extends View
{
	
	private HSaButton mButton = null;
	private int mWidth = -1;
	private int mHeight = -1;
	private float mProportionsWidthHeight = 0;
	private HSaAlignType mAlign = HSaAlignType.Center;
	
	private boolean mEnableTouch = true;
	
	public HSaButtonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public HSaButtonView(Context context)
	{
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mButton != null)
		{
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int height = getHeight() - getPaddingTop() - getPaddingBottom();
	
			
			// Layout only runs when the inner size changes; init clears the cached size, so a new
			// button or proportion is laid out at the next draw.
			if (width != mWidth || height != mHeight)
			{
				mWidth = width;
				mHeight = height;
				
				if (mProportionsWidthHeight > 0 && mHeight > 0 && mWidth > 0)
				{
					int drawWidth = mWidth;
					int drawHeight = mHeight;
					
					// When the area is wider than the ratio, height limits the size, otherwise
					// width does. With a 300x100 area and ratio 2, 3 > 2 gives drawWidth 200 and a
					// centered left of padding + 50. With a 100x300 area, 0.33 < 2 gives
					// drawHeight 100 / 2 = 50.
					float proportions = (float)mWidth / ((float)mHeight);
					if (proportions > mProportionsWidthHeight)
					{
						drawWidth = (int)(mHeight * mProportionsWidthHeight);
					}
					else
					{
						drawHeight = (int)(mWidth / mProportionsWidthHeight);
					}

					
					// Centered by default; the align checks below replace this per axis, so an
					// alignment that names only one side keeps the other axis centered.
					int left = getPaddingLeft() + (mWidth - drawWidth) / 2;
					int top = getPaddingTop() + (mHeight - drawHeight) / 2;
					
					if (HSaAlign.isLeft(mAlign))
					{
						left = getPaddingLeft();
					}
					else if (HSaAlign.isRight(mAlign))
					{
						left = getPaddingLeft() + (mWidth - drawWidth);
					}

					if (HSaAlign.isTop(mAlign))
					{
						top = getPaddingTop();
					}
					else if (HSaAlign.isBottom(mAlign))
					{
						top = getPaddingTop() + (mHeight - drawHeight);
					}

					mButton.init(left, top, drawWidth, drawHeight);
				}
				else
				{
					// Without a ratio the button gets the full padded size inside the padding.
					mButton.init(getPaddingLeft(), getPaddingTop(), mWidth, mHeight);
				}
			}
			
			mButton.draw(canvas);
		}
		
	}
	
	@Override
	public boolean performClick()
	{
		// We always use touch events to do stuff...
		// But add this to remove lint errors...
		return super.performClick();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// We only want to respond to touch events if we actually have a button and touch is enabled...
		if (mButton != null && mEnableTouch)
		{
			if (mButton.onTouch(event.getX(), event.getY(), event.getAction()))
			{
				invalidate();
			}
		}
		// ACTION_UP calls performClick even with no button or with touch disabled, so click
		// handling still runs for every release.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			performClick();
		}
		// Returning true consumes the whole gesture, which is needed for MOVE and UP events to
		// keep arriving after DOWN.
		return true;
	}
	
	public void init(HSaButton button, HSaButton.HSaButtonListener listener)
	{
		init(button, listener, 0, HSaAlignType.Center);
	}
	
	/**
	 * A widthHeight of 0 or less makes the button fill the padded area, and align is then not
	 * used.
	 */
	public void init(HSaButton button, HSaButton.HSaButtonListener listener, float widthHeight, HSaAlignType align)
	{
		mButton = button;
		mProportionsWidthHeight = widthHeight;
		mAlign = align;
		mWidth = -1;
		mHeight = -1;

		if (mButton != null)
		{
			mButton.setListener(listener);
		}
		
		redraw();
	}
	
	public void setPressedState(boolean pressed)
	{
		// Redraws only when the button's setPressed returns true; setEnabledState and
		// setVisibleState follow the same rule.
		if (mButton.setPressed(pressed))
		{
			redraw();
		}
	}
	
	public boolean isPressedState()
	{
		return mButton.isPressed();
	}
	
	public void setEnabledState(boolean enabled)
	{
		if (mButton.setEnabled(enabled))
		{
			redraw();
		}
	}
	
	public void setColors(HSaGraphicsColors colors)
	{
		mButton.setColors(colors);
		redraw();
	}
	
	public void setBitmaps(Bitmap bitmap)
	{
		mButton.setBitmaps(bitmap, bitmap);
		redraw();
	}
	
	public void setBitmaps(Bitmap bitmapDisabled, Bitmap bitmapEnabled)
	{
		mButton.setBitmaps(bitmapDisabled, bitmapEnabled);
		redraw();
	}
	
	public void setVisibleState(boolean visible)
	{
		if (mButton.setVisible(visible))
		{
			redraw();
		}
	}
	
	/**
	 * Highlight changes always invalidate, with no change check.
	 */
	public void setHighlightState(int color, int alpha)
	{
		mButton.setHighlight(color, alpha);
		invalidate();
	}
	
	public void clearHighlightState()
	{
		mButton.clearHighlight();
		invalidate();
	}
	
	/**
	 * Only gates real touch events; fakeTouch ignores this flag.
	 */
	public void setEnableTouch(boolean enableTouch)
	{
		mEnableTouch = enableTouch;
	}
	
	/**
	 * Feeds a synthetic event straight to the button using the same coordinates as onTouchEvent.
	 */
	public void fakeTouch(float x, float y, int action)
	{
		if (mButton.onTouch(x, y, action))
		{
			invalidate();
		}
	}
	
	public Point getCenterPoint()
	{
		// Null when init has not set a button.
		return (mButton != null ? mButton.getCenterPoint() : null);
	}
	
	public void redraw()
	{
		invalidate();
	}

}
