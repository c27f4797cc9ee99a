/*
 * Models a circular sector from an integer center, radius, start angle and angular size in
 * degrees, with y growing upward in shape coordinates. It writes itself to a comma-separated
 * config line and reads itself back from one. It reports its area both as a number and as a
 * formula string, and derives bounds, a label point and hit tests from the same four values.
 * Moving and rotating change the stored center and start angle in place, so every later query and
 * draw sees the new position.
 */
package se.evralio.hsalearngeometryarea.shapes.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import se.evralio.hsautils.misc.HSaConverter;
import se.evralio.hsautils.string.HSaStringParser;

public class ShapeSector extends Shape
{
    /**
     * Prefix that starts and identifies a sector config line; fromConfigString gives up on any
     * line not beginning with it.
     */
    private static String SHAPE_NAME = "Sector";

    private Point mCenter;
    private int mRadius;
    private int mStartAngle;
    private int mSizeAngle;

    public ShapeSector(Point center, int radius, int startAngle, int sizeAngle)
    {
        // Copying the center keeps later offset and rotate calls from moving the caller's Point.
        mCenter = new Point(center);
        mRadius = radius;
        // Angles are reduced modulo 360, so a start of 450 is stored as 90.
        mStartAngle = startAngle % 360;
        // A size of exactly 360 stays, so a full circle is kept whole.
        mSizeAngle = (sizeAngle == 360) ? sizeAngle : sizeAngle % 360;
    }

    public Point getCenter()
    {
        // Returns the stored Point itself, so a caller that changes it moves this sector.
        return mCenter;
    }

    public int getRadius()
    {
        return mRadius;
    }

    public int getStartAngle()
    {
        return mStartAngle;
    }

    public int getSizeAngle()
    {
        return mSizeAngle;
    }

    public String toConfigString()
    {
        String result;
        // Writes name, center x, center y, radius, start angle and size in that order, e.g.
        // "Sector,0,0,10,0,90," followed by the base class's part; fromConfigString reads them
        // back in the same order.
        result = SHAPE_NAME + ",";
        result += HSaConverter.intToString(mCenter.x) + ",";
        result += HSaConverter.intToString(mCenter.y) + ",";
        result += HSaConverter.intToString(mRadius) + ",";
        result += HSaConverter.intToString(mStartAngle) + ",";
        result += HSaConverter.intToString(mSizeAngle) + ",";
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

            // Skips past the name and its comma so the next read returns center x.
            parser.stepToNext(",", true);

            int centerX = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int centerY = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            Point center = new Point(centerX, centerY);

            int radius = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int startAngle = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));
            int sizeAngle = HSaConverter.stringToInt(parser.getUntilNextOrRemainder(",", true));

            // Going through the constructor applies the same angle reduction as for a freshly
            // built sector.
            result = new ShapeSector(center, radius, startAngle, sizeAngle);
        }

        return result;
    }

    @Override
    public double getArea()
    {
        // Area is the full circle's area times the fraction size/360: radius 10 and size 90 give
        // 100*pi*90/360 = 25pi, about 78.54.
        return ((mRadius * mRadius) * Math.PI * mSizeAngle) / 360.0;
    }

    @Override
    public String getAreaString()
    {
        String result;
        // Spells out the same formula getArea evaluates, e.g. "10*10*pi*90/360" for radius 10 and
        // size 90.
        result = HSaConverter.intToString(mRadius) + "*";
        result += HSaConverter.intToString(mRadius) + "*";
        result += "pi*" + HSaConverter.intToString(mSizeAngle) + "/360";
        return result;
    }

    public boolean isEqual(Shape shape)
    {
        boolean result;
        ShapeSector sectorShape;

        result = false;

        // Other shape types are never equal; for sectors all five stored values must match
        // exactly.
        if (shape instanceof ShapeSector == true)
        {
            sectorShape = (ShapeSector)shape;

            result = sectorShape.getCenter().x == getCenter().x;
            result &= sectorShape.getCenter().y == getCenter().y;
            result &= sectorShape.getRadius() == getRadius();
            result &= sectorShape.getStartAngle() == getStartAngle();
            result &= sectorShape.getSizeAngle() == getSizeAngle();
        }

        return result;
    }

    @Override
    public Rect getBounds()
    {
        Rect result;
        double left;
        double top;
        double right;
        double bottom;

        result = new Rect();

        // Starting the extents at the center keeps the apex inside the box, since the arc alone
        // may not reach it.
        left = (double)mCenter.x;
        top = (double)mCenter.y;
        right = (double)mCenter.x;
        bottom = (double)mCenter.y;

        double xPos;
        double yPos;

        // Samples the arc once per whole degree from start to start plus size, both ends included;
        // center (0,0), radius 10, start 0, size 90 runs from (10,0) to (0,10), giving x 0..10 and
        // y 0..10.
        for (int i = mStartAngle; i <= mStartAngle + mSizeAngle; i++)
        {
            xPos = (double)mCenter.x + ((double)mRadius * Math.cos(Math.toRadians(i)));
            yPos = (double)mCenter.y + ((double)mRadius * Math.sin(Math.toRadians(i)));

            left = Math.min(left, xPos);
            top = Math.min(top, yPos);
            right = Math.max(right, xPos);
            bottom = Math.max(bottom, yPos);
        }

        // Top takes the largest y and bottom the smallest because shape y grows upward; floor and
        // ceil round outward so the box still covers every sampled point.
        result.left = (int)Math.floor(left);
        result.top = (int)Math.ceil(bottom);
        result.right = (int)Math.ceil(right);
        result.bottom = (int)Math.floor(top);

        return result;
    }

    @Override
    public PointF getApproximateCenter()
    {
        PointF result;
        double xPos;
        double yPos;

        // Places the label point on the sector's middle angle at 0.67 of the radius; start 0, size
        // 90 and radius 10 give about (4.74, 4.74).
        xPos = mCenter.x + (0.67 * (double)mRadius * Math.cos(Math.toRadians((double)mStartAngle
                + (double)mSizeAngle / 2.0)));
        yPos = mCenter.y + (0.67 * (double)mRadius * Math.sin(Math.toRadians((double)mStartAngle
                + (double)mSizeAngle / 2.0)));

        result = new PointF((float)xPos, (float)yPos);

        return result;
    }

    @Override
    public void offset(int x, int y)
    {
        mCenter.offset(x, y);
    }

    public boolean isInside(float x, float y)
    {
        boolean result;
        double distance;
        double radius;
        double angle;

        result = false;

        distance = Math.sqrt(Math.pow(x - mCenter.x, 2.0) + Math.pow(
                y - mCenter.y, 2.0));

        if (distance <= mRadius)
        {
            // atan2 returns -180..180 degrees; adding 360 and taking the remainder moves it into
            // 0..360 to match the stored angles.
            angle = Math.toDegrees(Math.atan2(y - mCenter.y,
                    x - mCenter.x));

            angle = (angle + 360.0) % 360.0;

            // When the sector crosses 0 degrees, e.g. start 300 and size 120, a point counts if
            // its angle is at least 300 or, shifted by a full turn, at most 420, so 30 degrees
            // (390) is inside.
            if (mStartAngle + mSizeAngle > 360)
            {
                result = (angle >= mStartAngle || angle + 360.0 <= mStartAngle + mSizeAngle);
            }
            else
            {
                result = (angle >= mStartAngle && angle <= mStartAngle + mSizeAngle);
            }
        }

        return result;
    }

    public void rotateClockwise90()
    {
        rotatePointsClockwise90(mCenter);
        // Adding 360 before the remainder keeps the angle non-negative: a start of 45 becomes 315.
        mStartAngle = (mStartAngle - 90 + 360) % 360;
    }

    public void draw(Canvas canvas, int originX, int originY, float scale, Paint pen,
                     Paint fill)
    {
        final RectF bounds;
        float left;
        float top;
        float right;
        float bottom;

        // Maps the sector's bounding square to canvas space by scaling, adding the origin and
        // negating y, because the canvas y axis points down.
        left = (mCenter.x - mRadius) * scale + (float)originX;
        top = (-mCenter.y - mRadius) * scale + (float)originY;
        right = (mCenter.x + mRadius) * scale + (float)originX;
        bottom = (-mCenter.y + mRadius) * scale + (float) originY;

        bounds = new RectF(left, top, right, bottom);

        // Canvas.drawArc measures angles clockwise, so both angles are negated to keep the
        // counterclockwise shape direction; useCenter true closes the wedge through the center,
        // and the fill goes first so the outline stays on top.
        canvas.drawArc(bounds, -mStartAngle, -mSizeAngle, true, fill);
        canvas.drawArc(bounds, -mStartAngle, -mSizeAngle, true, pen);
    }
}
