/*
 * View that draws at most one HSaToolTip over its whole area. Setting null hides it, and isShowing
 * reports whether one is set.
 */
package se.evralio.hsautils.graphics.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class HSaToolTipView extends View
{
    private HSaToolTip mTip = null;

    public HSaToolTipView(Context context)
    {
        this(context, null);
    }

    public HSaToolTipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (mTip != null)
            mTip.draw(canvas);
    }

    /**
     * Redraws right away, so replacing or clearing the tooltip takes effect on the next frame.
     */
    public void setToolTip(HSaToolTip toolTip)
    {
        mTip = toolTip;
        invalidate();
    }

    public boolean isShowing()
    {
        return (mTip != null);
    }
}
