/*
 * Hosts an HSaKeyboard in an Android view: init attaches the keyboard and its listener, onDraw
 * lays the keyboard out inside the padding and draws it, and touch events are passed on to it.
 * Calls that change the keyboard's state redraw the view only when the keyboard reports a change.
 * The padded size is cached in mWidth and mHeight, so the keyboard is laid out again only when
 * that area changes, and setEnabledState, setVisibleState and fakeTouch need init to have been
 * given a non-null keyboard first.
 */
package se.evralio.hsautils.graphics.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HSaKeyboardView extends View
{
    private HSaKeyboard mKeyboard = null;
    /**
     * Start at -1 so the first onDraw always differs from any real size and runs the keyboard
     * layout.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private boolean mEnableTouch = true;

    public HSaKeyboardView(Context context)
    {
        this (context, null);
    }

    public HSaKeyboardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (mKeyboard != null)
        {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            // Re-laying out on every draw would repeat the keyboard's init work; comparing against
            // the cached size limits it to size or padding changes.
            if (width != mWidth || height != mHeight)
            {
                mWidth = width;
                mHeight = height;
                mKeyboard.init(getPaddingLeft(), getPaddingTop(), width, height);
            }
            mKeyboard.draw(canvas);
        }
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mKeyboard != null && mEnableTouch)
        {
            // The keyboard returns true when the touch changed how it looks, and only then is a
            // redraw requested.
            if (mKeyboard.onTouch(event.getX(), event.getY(), event.getAction()))
                invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            performClick();
        // Returning true even when touch is disabled or there is no keyboard keeps this view
        // receiving the rest of the gesture.
        return true;
    }

    public void init(HSaKeyboard keyboard, HSaKeyboard.HSaKeyboardListener listener)
    {
        mKeyboard = keyboard;
        if (mKeyboard != null)
            mKeyboard.setListener(listener);
        invalidate();
    }

    public void setEnabledState(boolean enabled)
    {
        if (mKeyboard.setEnabled(enabled))
            invalidate();
    }

    public void setVisibleState(boolean visible)
    {
        if (mKeyboard.setVisible(visible))
            invalidate();
    }

    public void setEnableTouch(boolean enable)
    {
        mEnableTouch = enable;
    }

    /**
     * Unlike onTouchEvent, this ignores mEnableTouch, so it can drive the keyboard while real
     * touches are turned off.
     */
    public void fakeTouch(float x, float y, int action)
    {
        if (mKeyboard.onTouch(x, y, action))
            invalidate();
    }

    public Point getCenterPointForKey(HSaKeyType keyType, String keyText)
    {
        return (mKeyboard != null) ? mKeyboard.getCenterPointForKey(keyType, keyText) : null;
    }
}
