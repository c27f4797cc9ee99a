/*
 * Models a trapezoid from a base segment and a top segment, each given by a start and end point,
 * with y growing upward. Height, and so the area, is worked out only when the two segments are
 * both horizontal or both vertical. getPoints turns the four stored points into one vertex loop
 * that bounds, hit testing and drawing all go through. Config lines write and read the eight
 * coordinates in one fixed order, and offset and rotation change the stored points in place.
 */
package se.evralio.hsalearngeometryarea.shapes.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import se.evralio.hsautils.math.HSaMathInteger;
import se.evralio.hsautils.math.HSaMathVector;
import se.evralio.hsautils.misc.HSaConverter;
import se.evralio.hsautils.string.HSaStringParser;

public class ShapeTrapeze extends Shape
{
    /**
     * Prefix that starts and identifies a trapeze config line; fromConfigString gives up on any
     * line not beginning with it.
     */
    private static String SHAPE_NAME = "Trapeze";

    private Point mBaseStart;
    private Point mBaseEnd;
    private Point mTopStart;
    private Point mTopEnd;

    public ShapeTrapeze(Point baseStart, Point baseEnd, Point topStart, Point topEnd)
    {
        // Copies keep later offset and rotate calls from moving the caller's Points.
        mBaseStart = new Point(baseStart);
        mBaseEnd = new Point(baseEnd);
        mTopStart = new Point(topStart);
        mTopEnd = new Point(topEnd);
    }

    public Point getBaseStart()
    {
        // Returns the stored Point itself, so a caller that changes it reshapes this trapeze.
        return mBaseStart;
    }

    public Point getBaseEnd()
    {
        return mBaseEnd;
    }

    public Point getTopStart()
    {
        return mTopStart;
    }

    public Point getTopEnd()
    {
        return mTopEnd;
    }

    /**
     * Returns copies of the corners in loop order: base start, two top points, base end. The top
     * points are swapped when the top runs the opposite way from the base, compared along x for a
     * base with equal y and along y otherwise, so the edges don't cross. For base (0,0)-(10,0), a
     * top of (2,5)-(8,5) or of (8,5)-(2,5) both give (0,0),(2,5),(8,5),(10,0).
     */
    public Point[] getPoints()
    {
        Point[] result;

        result = new Point[4];
        result[0] = new Point(mBaseStart);

        if (mBaseStart.y == mBaseEnd.y)
        {
            boolean topDirIsPositive;
            boolean baseDirIsPositive;

            topDirIsPositive = mTopEnd.x > mTopStart.x;
            baseDirIsPositive = mBaseEnd.x > mBaseStart.x;

            if (topDirIsPositive == baseDirIsPositive)
            {
                result[1] = new Point(mTopStart);
                result[2] = new Point(mTopEnd);
            }
            else
            {
                result[1] = new Point(mTopEnd);
                result[2] = new Point(mTopStart);
            }
        }
        else
        {
            boolean topDirIsPositive;
            boolean baseDirIsPositive;

            topDirIsPositive = mTopEnd.y > mTopStart.y;
            baseDirIsPositive = mBaseEnd.y > mBaseStart.y;

            if (topDirIsPositive == baseDirIsPositive)
            {
                result[1] = new Point(mTopStart);
                result[2] = new Point(mTopEnd);
            }
            else
            {
                result[1] = new Point(mTopEnd);
                result[2] = new Point(mTopStart);
            }
        }

        result[3] = new Point(mBaseEnd);

        return result;
    }

    public String toConfigString()
    {
        String result;
        // Writes the name, then base start, base end, top start and top end as x,y pairs;
        // fromConfigString reads them back in this same order.
        result = SHAPE_NAME + ",";
        result += HSaConverter.intToString(mBaseStart.x) + ",";
        result += HSaConverter.intToString(mBaseStart.y) + ",";
        result += HSaConverter.intToString(mBaseEnd.x) + ",";
        result += HSaConverter.intToString(mBaseEnd.y) + ",";
        result += HSaConverter.intToString(mTopStart.x) + ",";
        result += HSaConverter.intToString(mTopStart.y) + ",";
        result += HSaConverter.intToString(mTopEnd.x) + ",";
        result += HSaConverter.intToString(mTopEnd.y) + ",";
        result += toStringSuper();
        return result;
    }

    static Shape fromConfigString(String configString)
    {
        Shape result;

        result = null;

        // A line with any other prefix yields null.
        if (configString.startsWith(SHAPE_NAME) == true)
        {
            HSaStringParser parser;

            parser = new HSaStringParser(configString);

            // Skips past the name and its comma so the next read returns base start x.
            parser.stepToNext(",", true);

            int baseStartX = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int baseStartY = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            Point baseStart = new Point(baseStartX, baseStartY);

            int baseEndX = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int baseEndY = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            Point baseEnd = new Point(baseEndX, baseEndY);

            int topStartX = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int topStartY = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            Point topStart = new Point(topStartX, topStartY);

            int topEndX = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int topEndY = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            Point topEnd = new Point(topEndX, topEndY);

            result = new ShapeTrapeze(baseStart, baseEnd, topStart, topEnd);
        }

        return result;
    }

    @Override
    public double getArea()
    {
        // Trapezoid area from the two parallel lengths and the distance between them: base 10, top
        // 6 and height 5 give (10+6)*5/2 = 40. When the segments are not both horizontal or both
        // vertical, the height is 0, and so is the area.
        return ((getBaseLength() + getTopLength()) * getHeightLength()
            / 2.0);
    }

    @Override
    public String getAreaString()
    {
        String result;
        // Spells out the same formula getArea evaluates, e.g. "(10+6)*5/2".
        result = "(" + HSaConverter.intToString(getBaseLength()) + "+";
        result += HSaConverter.intToString(getTopLength()) + ")*";
        result += HSaConverter.intToString(getHeightLength()) + "/2";
        return result;
    }

    public boolean isEqual(Shape shape)
    {
        boolean result;
        ShapeTrapeze trapezeShape;

        result = false;

        // Other shape types are never equal; all eight coordinates must match, so the same corners
        // with start and end swapped do not count as equal.
        if (shape instanceof ShapeTrapeze == true)
        {
            trapezeShape = (ShapeTrapeze)shape;

            result = trapezeShape.getBaseStart().x == getBaseStart().x;
            result &= trapezeShape.getBaseStart().y == getBaseStart().y;
            result &= trapezeShape.getBaseEnd().x == getBaseEnd().x;
            result &= trapezeShape.getBaseEnd().y == getBaseEnd().y;
            result &= trapezeShape.getTopStart().x == getTopStart().x;
            result &= trapezeShape.getTopStart().y == getTopStart().y;
            result &= trapezeShape.getTopEnd().x == getTopEnd().x;
            result &= trapezeShape.getTopEnd().y == getTopEnd().y;
        }

        return result;
    }

    @Override
    public Rect getBounds()
    {
        Rect result;
        Point[] points;

        result = new Rect();

        points = getPoints();

        // Top takes the largest y and bottom the smallest because shape y grows upward, as the
        // flip in draw shows.
        result.left = HSaMathInteger.min(points[0].x, points[1].x, points[2].x, points[3].x);
        result.top = HSaMathInteger.max(points[0].y, points[1].y, points[2].y, points[3].y);
        result.right = HSaMathInteger.max(points[0].x, points[1].x, points[2].x, points[3].x);
        result.bottom = HSaMathInteger.min(points[0].y, points[1].y, points[2].y, points[3].y);

        return result;
    }

    @Override
    public PointF getApproximateCenter()
    {
        PointF result;
        float xPos0;
        float yPos0;
        float xPos1;
        float yPos1;

        // Averages the midpoints of the pairs baseStart–topEnd and baseEnd–topStart, which equals
        // the mean of the four corners: (0,0),(10,0),(2,5),(8,5) give (5,2.5).
        xPos0 = (mBaseStart.x + mTopEnd.x) / 2.0f;
        yPos0 = (mBaseStart.y + mTopEnd.y) / 2.0f;
        xPos1 = (mBaseEnd.x + mTopStart.x) / 2.0f;
        yPos1 = (mBaseEnd.y + mTopStart.y) / 2.0f;

        result = new PointF((xPos0 + xPos1) / 2.0f, (yPos0 + yPos1) / 2.0f);

        return result;
    }

    @Override
    public void offset(int x, int y)
    {
        mBaseStart.offset(x, y);
        mBaseEnd.offset(x, y);
        mTopStart.offset(x, y);
        mTopEnd.offset(x, y);
    }

    private int getBaseLength()
    {
        int result;

        // A base with equal y is horizontal and measured along x; any other base is measured by
        // its y difference alone.
        if (mBaseStart.y == mBaseEnd.y)
        {
            result = Math.abs(mBaseEnd.x - mBaseStart.x);
        }
        else
        {
            result = Math.abs(mBaseEnd.y - mBaseStart.y);
        }

        return result;
    }

    private int getTopLength()
    {
        int result;

        // Same rule as the base: equal y means measure along x, otherwise use the y difference
        // only.
        if (mTopStart.y == mTopEnd.y)
        {
            result = Math.abs(mTopEnd.x - mTopStart.x);
        }
        else
        {
            result = Math.abs(mTopEnd.y - mTopStart.y);
        }

        return result;
    }

    private int getHeightLength()
    {
        int result;

        result = 0;

        // Height is the gap between the two segments' lines, taken in y when both are horizontal
        // and in x when both are vertical; any other pairing leaves it at 0.
        if ((mBaseStart.y == mBaseEnd.y) && (mTopStart.y == mTopEnd.y))
        {
            result = Math.abs(mTopStart.y - mBaseStart.y);
        }
        else if ((mBaseStart.x == mBaseEnd.x) && (mTopStart.x == mTopEnd.x))
        {
            result = Math.abs(mTopStart.x - mBaseStart.x);
        }

        return result;
    }

    public boolean isInside(float x, float y)
    {
        boolean result;
        Point[] points;
        double totalAngle;

        // The angle sum only works when the corners form a non-crossing loop, which getPoints
        // arranges.
        points = getPoints();

        // The angles seen from an inside point to each edge add up to a full turn
        totalAngle = HSaMathVector.angleBetweenVectors(new PointF(x, y), new PointF(points[0]),
                new PointF(points[1]));
        totalAngle += HSaMathVector.angleBetweenVectors(new PointF(x, y), new PointF(points[1]),
                new PointF(points[2]));
        totalAngle += HSaMathVector.angleBetweenVectors(new PointF(x, y), new PointF(points[2]),
                new PointF(points[3]));
        totalAngle += HSaMathVector.angleBetweenVectors(new PointF(x, y), new PointF(points[3]),
                new PointF(points[0]));

        // Math.abs makes the loop direction irrelevant; a threshold of 359 rather than 360 degrees
        // leaves room for rounding in the four summed angles, while a point outside sums to near
        // zero.
        totalAngle = Math.toDegrees(Math.abs(totalAngle));

        result = totalAngle > 359.0;

        return result;
    }

    public void rotateClockwise90()
    {
        // Rotates all four corners with the shared helper; each point keeps its base or top, start
        // or end role.
        rotatePointsClockwise90(mBaseStart, mBaseEnd, mTopStart, mTopEnd);
    }

    public void draw(Canvas canvas, int originX, int originY, float scale, Paint pen,
                     Paint fill)
    {
        Point[] points;
        Path path;

        points = getPoints();
        path = new Path();

        // Each corner maps to canvas space by scaling, adding originX and subtracting the scaled y
        // from originY, because the canvas y axis points down.
        path.moveTo(points[0].x * scale + (float)originX,
                (float)originY - points[0].y * scale);
        path.lineTo(points[1].x * scale + (float)originX,
                (float)originY - points[1].y * scale);
        path.lineTo(points[2].x * scale + (float)originX,
                (float)originY - points[2].y * scale);
        path.lineTo(points[3].x * scale + (float)originX,
                (float)originY - points[3].y * scale);
        // Returning to the first corner closes the outline so the pen draws all four edges.
        path.lineTo(points[0].x * scale + (float)originX,
                (float)originY - points[0].y * scale);

        // The fill goes first so the outline drawn next stays visible on top of it.
        canvas.drawPath(path, fill);
        canvas.drawPath(path, pen);
    }
}
