/*
 * Holds the ordered points of one user line; addPoint stores a copy, so later changes to the
 * caller's PointF do not change it.
 */
package se.evralio.hsalearngeometryarea.shapes.shapeview;

import android.graphics.PointF;

import java.util.ArrayList;

public class ShapeViewLine
{
    private ArrayList<PointF> mList = new ArrayList<>();

    public void clear()
    {
        mList.clear();
    }

    public void addPoint(PointF point)
    {
        mList.add(new PointF(point.x, point.y));
    }

    public ArrayList<PointF> getPoints()
    {
        return mList;
    }
}
