/*
 * Hosts one animator item in an Android View. onDraw hands drawing to the item given to init, and
 * each size change re-initialises the item with the view's position and size before invalidating.
 */
package se.evralio.hsautils.animator.animatoritems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import se.evralio.hsautils.graphics.HSaGraphicsHelper;

public class HSaAnimatorItemView extends View {

	private HSaAnimatorItem mHSaAnimatorItem = null;

	public HSaAnimatorItemView(Context context) {
		this(context, null);
		mHSaAnimatorItem = null;
	}

	public HSaAnimatorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {
		if (mHSaAnimatorItem != null) {
			mHSaAnimatorItem.draw(canvas);
		}
	}

	public void init(HSaAnimatorItem hsaAnimatorItem) {
		mHSaAnimatorItem = hsaAnimatorItem;
	} 

	/**
	 * Calls the item directly, so init must have been called first.
	 */
	public void setVisibleState(boolean isVisible) {
		mHSaAnimatorItem.setVisible(isVisible);
		redraw();
	}
	
	public void redraw () {
		invalidate();
	}
	
	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Re-initialise the item with the view's new position and size
		Point viewLeftTop 		= HSaGraphicsHelper.getViewLeftTop(this, true);
		Point viewWidthHeight 	= HSaGraphicsHelper.getViewWidthHeight(this, true);
		if (mHSaAnimatorItem != null) {
			mHSaAnimatorItem.reInit(viewLeftTop, viewWidthHeight);
		}
		redraw();
	}
}
