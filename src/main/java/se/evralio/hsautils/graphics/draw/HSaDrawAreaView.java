/*
 * Hosts an HSaDrawArea in an Android View that passes touches to it and redraws. onDraw fits the
 * area to the full view size, ignoring padding, each time that size changes, and then tells the
 * listener. Touch events can be reported raw to the listener, and when drawing is allowed they are
 * also fed to the area, with a redraw when the area reports a change. init attaches the area and
 * clears the cached size.
 */
package se.evralio.hsautils.graphics.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import se.evralio.hsautils.animator.HSaAnimator;

public class HSaDrawAreaView extends View 
{
	private int mWidth = -1;
	private int mHeight = -1;
	private HSaDrawArea mDrawArea = null;
	
	private boolean mAllowDrawing = true;
	
	private HSaDrawAreaViewListener mListener = null;
	private boolean mReportTouchEvents;
	
	public interface HSaDrawAreaViewListener 
	{
		public void onDrawAreaSizeChanged();
		public void onDrawAreaTouched(float x, float y, int action);
	}
	
	public HSaDrawAreaView(Context context) 
	{
		this(context, null);
	}

	public HSaDrawAreaView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (mDrawArea != null)
		{
			int width = getWidth();
			int height = getHeight();
	
			if (width != mWidth || height != mHeight)
			{
				mWidth = width;
				mHeight = height;
				
				// The area is placed at the view origin at full size, so padding is not
				// subtracted.
				mDrawArea.init(0, 0, width, height);
				
				if (mListener != null)
				{
					mListener.onDrawAreaSizeChanged();
				}
			}

			mDrawArea.draw(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		
		// The listener gets every event before the area handles it, even when drawing is
		// disallowed.
		if (mReportTouchEvents)
		{
			if (mListener != null)
			{
				mListener.onDrawAreaTouched(x, y, action);
			}
		}
		if (mAllowDrawing)
		{
			if (mDrawArea != null)
			{
				// Replaces a null storage, for example after setDrawnPointStorage(null), with an
				// empty one sized to the area's last init.
				if (mDrawArea.getDrawnPointStorage() == null)
				{
					mDrawArea.createNewDrawPointStorage();
				}
	
				if (mDrawArea.onTouch(x, y, action))
				{
					invalidate();
				}
			}
		}
		// Always consumes the event so the rest of the gesture is delivered.
		return true;
	}
	
	public void init(HSaDrawArea drawArea, HSaDrawAreaViewListener drawAreaViewListener, boolean reportTouchEvents)
	{
		// Store data...
		mDrawArea = drawArea;
		mListener = drawAreaViewListener;
		mReportTouchEvents = reportTouchEvents;
		// Clears the cached size, so the next draw fits the new area to the view.
		mWidth = -1;
		mHeight = -1;

		invalidate();
		
	}
	
	public void redraw()
	{
		invalidate();
	}
	
	/**
	 * Has no effect until init has supplied an area.
	 */
	public void setAnimator(HSaAnimator animator)
	{
		if (mDrawArea != null)
		{
			mDrawArea.setAnimator(animator);
			invalidate();
		}
	}
	
	public void setDrawnPointStorage(HSaDrawnPointStorage storage)
	{
		if (mDrawArea != null)
		{
			mDrawArea.setDrawnPointStorage(storage);
			invalidate();
		}
	}
	
	public HSaDrawnPointStorage getDrawnPointStorage()
	{
		return (mDrawArea != null ? mDrawArea.getDrawnPointStorage() : null);
	}
	
	public void setAllowDrawing(boolean allowDrawing)
	{
		mAllowDrawing = allowDrawing;
	}
	
}
