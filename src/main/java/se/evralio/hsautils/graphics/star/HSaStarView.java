/*
 * Custom view that draws an HSaStar centred in its bounds. init stores colours, ray count,
 * inner-radius fractions and rotation, and onDraw turns the fractions into pixel radii from the
 * current size before calling drawStar.
 */
package se.evralio.hsautils.graphics.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class HSaStarView extends View
{
    private int mColorStart;
    private int mColorStop;
    private int mRays;
    /**
     * Multipliers of the outer radius, so 0.5 puts that radius halfway out; drawStar draws nothing
     * if min exceeds max or max exceeds the outer radius.
     */
    private float mInnerRadiusMinPercent;
    private float mInnerRadiusMaxPercent;
    private float mRotationDegrees;
    private int mInnerRadiusMin;
    private int mInnerRadiusMax;
    private int mRadius;
    private int mWidth = -1;
    private int mHeight = -1;
    private Point mCenter = new Point(0, 0);

    public HSaStarView(Context context)
    {
        this(context, null);
    }

    public HSaStarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();
        // Radii are recomputed only when the view size changes; init clears the cached size, so
        // new percentages take effect at the next draw.
        if (width != mWidth || height != mHeight)
        {
            mWidth = width;
            mHeight = height;
            mCenter.set(mWidth/2, mHeight/2);
            // The largest radius that fits the shorter side, for example a 201 x 100 view gives
            // (100 - 1) / 2 = 49.
            mRadius = (Math.min(mWidth, mHeight) - 1)/2;
            // Truncated to whole pixels, so with a radius of 49 a fraction of 0.5 gives 24.
            mInnerRadiusMin = (int)(mRadius * mInnerRadiusMinPercent);
            mInnerRadiusMax = (int)(mRadius * mInnerRadiusMaxPercent);
        }

        HSaStar.drawStar(canvas, mColorStart, mColorStop, mRays, mCenter, mInnerRadiusMin, mInnerRadiusMax, mRadius, mRotationDegrees);
    }

    public void init(int colorStart, int colorStop, int rays, float innerMinPercent, float innerMaxPercent, float rotationDegrees)
    {
        mColorStart = colorStart;
        mColorStop = colorStop;
        mRays = rays;
        mInnerRadiusMinPercent = innerMinPercent;
        mInnerRadiusMaxPercent = innerMaxPercent;
        mRotationDegrees = rotationDegrees;
        // Only the width is reset, which is enough because onDraw recomputes when either dimension
        // differs.
        mWidth = -1;
        invalidate();
    }
}
