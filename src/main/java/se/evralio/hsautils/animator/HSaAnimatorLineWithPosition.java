/*
 * Holds one straight stroke of a laid-out formula: its two endpoints, stroke thickness and a color
 * id that the renderer maps to a color. The endpoints are copied on construction. The getters
 * return the live Points, so changing them or calling translatePos moves the line in every list
 * that holds it.
 */
package se.evralio.hsautils.animator;

import android.graphics.Point;

public class HSaAnimatorLineWithPosition
{
    private Point mStart;
    private Point mEnd;
    private float mThickness;
    private int mColorId;

    public HSaAnimatorLineWithPosition(Point start, Point end, float thickness, int colorId)
    {
        this(start.x, start.y, end.x, end.y, thickness, colorId);
    }

    public HSaAnimatorLineWithPosition(int startX, int startY, int endX, int endY, float thickness, int colorId)
    {
        mStart = new Point(startX, startY);
        mEnd = new Point(endX, endY);
        mThickness = thickness;
        mColorId = colorId;
    }

    public void translatePos(int dx, int dy)
    {
        mStart.offset(dx, dy);
        mEnd.offset(dx, dy);
    }

    public float getThickness()
    {
        return mThickness;
    }

    public void setThickness(float thickness)
    {
        mThickness = thickness;
    }

    public Point getStart()
    {
        return mStart;
    }

    public Point getEnd()
    {
        return mEnd;
    }

    public int getColorId()
    {
        return mColorId;
    }
}
