/*
 * Models a triangle by a base segment and a height segment in world units where y grows upward,
 * and serialises it to and from a comma-separated config string. The three drawn vertices are the
 * two base ends plus the far end of the height, so the height's start point only feeds the height
 * length, equality, bounds, offset and rotation. Area, area text, hit testing, centering and
 * drawing all derive their values from these four points.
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

public class ShapeTriangle extends Shape {

    /**
     * The two base ends are the first and third vertices returned by getPoints.
     */
    private Point mBaseStart;
    private Point mBaseEnd;
    /**
     * The height start is not a vertex; the height end is the apex, the second vertex in
     * getPoints.
     */
    private Point mHeightStart;
    private Point mHeightEnd;


    /**
     * Each argument is copied, so later changes to the caller's points do not move the shape.
     */
    public ShapeTriangle(Point baseStart, Point baseEnd, Point heightStart, Point heightEnd) {
        mBaseStart = new Point(baseStart);
        mBaseEnd = new Point(baseEnd);
        mHeightStart = new Point(heightStart);
        mHeightEnd = new Point(heightEnd);
    }

    /**
     * Returns the stored point itself, so changing it changes this triangle.
     */
    public Point getBaseStart() {
        return mBaseStart;
    }

    public Point getBaseEnd() {
        return mBaseEnd;
    }

    public Point getHeightStart() {
        return mHeightStart;
    }

    public Point getHeightEnd() {
        return mHeightEnd;
    }

    /**
     * Returns fresh copies in the order base start, apex, base end, which isInside and draw walk
     * as a closed loop.
     */
    public Point[] getPoints() {
        return new Point[]{new Point(mBaseStart), new Point(mHeightEnd), new Point(mBaseEnd)};
    }

    @Override
    public String toConfigString() {
        // Coordinates follow in the order base start, base end, height start, height end, x before
        // y, and fromConfigString reads them back in that same order.
        String configString = "Triangle,";

        configString += HSaConverter.intToString(mBaseStart.x) + ",";
        configString += HSaConverter.intToString(mBaseStart.y) + ",";
        configString += HSaConverter.intToString(mBaseEnd.x) + ",";
        configString += HSaConverter.intToString(mBaseEnd.y) + ",";
        configString += HSaConverter.intToString(mHeightStart.x) + ",";
        configString += HSaConverter.intToString(mHeightStart.y) + ",";
        configString += HSaConverter.intToString(mHeightEnd.x) + ",";
        configString += HSaConverter.intToString(mHeightEnd.y) + ",";

        configString += toStringSuper();

        return configString;
    }

    /**
     * Returns null when the text does not start with "Triangle"; only the eight coordinates are
     * read here, not the trailing superclass part.
     */
    static Shape fromConfigString(String configString) {
        ShapeTriangle shapeTriangle = null;
        if (configString.startsWith("Triangle")) {
            HSaStringParser stringParser = new HSaStringParser(configString);
            // Skips past the "Triangle," tag so the next read starts at the first coordinate.
            stringParser.stepToNext(",", true);

            Point basePoint1, basePoint2;
            Point heightPoint1, heightPoint2;

            int point1X = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            int point1Y = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            basePoint1 = new Point(point1X, point1Y);

            int point2X = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            int point2Y = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            basePoint2 = new Point(point2X, point2Y);

            int point3X = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            int point3Y = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            heightPoint1 = new Point(point3X, point3Y);

            int point4X = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            int point4Y = HSaConverter.stringToInt(stringParser.getUntilNextOrRemainder(",", true));
            heightPoint2 = new Point(point4X, point4Y);

            shapeTriangle = new ShapeTriangle(basePoint1, basePoint2, heightPoint1, heightPoint2);
        }
        return shapeTriangle;
    }


    @Override
    public double getArea() {
        // Dividing by 2.0 keeps odd products exact, for example base 4 and height 3 gives 6.0.
        return (getBaseLength() * getHeightLength()) / 2.0;
    }

    @Override
    public String getAreaString() {
        // For base 4 and height 3 this yields "4*3/2".
        return HSaConverter.intToString(getBaseLength()) + "*" + HSaConverter.intToString(getHeightLength()) + "/2";
    }

    @Override
    public boolean isEqual(Shape shape) {
        // Stays false for any shape that is not a triangle; all eight coordinates, including the
        // height start, must match.
        boolean isEqual = false;

        if (shape instanceof ShapeTriangle) {
            ShapeTriangle shapeTriangle = (ShapeTriangle)shape;

            isEqual = (shapeTriangle.getBaseStart().x == getBaseStart().x);
            isEqual &= (shapeTriangle.getBaseStart().y == getBaseStart().y);
            isEqual &= (shapeTriangle.getBaseEnd().x == getBaseEnd().x);
            isEqual &= (shapeTriangle.getBaseEnd().y == getBaseEnd().y);
            isEqual &= (shapeTriangle.getHeightStart().x == getHeightStart().x);
            isEqual &= (shapeTriangle.getHeightStart().y == getHeightStart().y);
            isEqual &= (shapeTriangle.getHeightEnd().x == getHeightEnd().x);
            isEqual &= (shapeTriangle.getHeightEnd().y == getHeightEnd().y);
        }

        return isEqual;
    }

    @Override
    public Rect getBounds() {
        Rect bounds = new Rect();
        bounds.left = HSaMathInteger.min(mBaseStart.x, mBaseEnd.x, mHeightStart.x, mHeightEnd.x);
        // Top takes the largest y and bottom the smallest because y grows upward, so a triangle
        // spanning y 0 to 3 gets top 3 and bottom 0.
        bounds.top = HSaMathInteger.max(mBaseStart.y, mBaseEnd.y, mHeightStart.y, mHeightEnd.y);
        bounds.right = HSaMathInteger.max(mBaseStart.x, mBaseEnd.x, mHeightStart.x, mHeightEnd.x);
        bounds.bottom = HSaMathInteger.min(mBaseStart.y, mBaseEnd.y, mHeightStart.y, mHeightEnd.y);

        return bounds;
    }

    @Override
    public PointF getApproximateCenter() {
        Point[] points = getPoints();
        // The sums are integers before the float divide, so vertices (0,0), (2,3), (4,0) give the
        // centroid (2.0, 1.0).
        float centerX = (points[0].x + points[1].x + points[2].x) / 3.0f;
        float centerY = (points[0].y + points[1].y + points[2].y) / 3.0f;
        return new PointF(centerX, centerY);
    }

    @Override
    public void offset(int dx, int dy) {
        // All four points move, including the height start, so both lengths and the area stay
        // unchanged.
        mBaseStart.offset(dx, dy);
        mBaseEnd.offset(dx, dy);
        mHeightStart.offset(dx, dy);
        mHeightEnd.offset(dx, dy);
    }

    @Override
    public boolean isInside(float x, float y) {

        Point[] points = getPoints();

        PointF pointToCheck = new PointF(x, y);
        PointF startPoint1 = new PointF(points[0]);
        PointF endPoint1 = new PointF(points[1]);
        PointF startPoint2 = new PointF(points[1]);
        PointF endPoint2 = new PointF(points[2]);
        PointF startPoint3 = new PointF(points[2]);
        PointF endPoint3 = new PointF(points[0]);


        // The angles that each edge subtends at the tested point are summed around the closed loop
        // of vertices.
        double angle = HSaMathVector.angleBetweenVectors(pointToCheck, startPoint1, endPoint1);
        angle += HSaMathVector.angleBetweenVectors(pointToCheck, startPoint2, endPoint2);
        angle += HSaMathVector.angleBetweenVectors(pointToCheck, startPoint3, endPoint3);

        // A point is counted as inside only when the total turn is close to a full 360 degrees;
        // the one-degree margin absorbs floating-point rounding.
        return (Math.toDegrees(Math.abs(angle)) > 359);
    }

    @Override
    public void rotateClockwise90() {
        // All four points are rotated together, so the height stays tied to the base.
        Shape.rotatePointsClockwise90(mBaseStart, mBaseEnd, mHeightStart, mHeightEnd);
    }

    @Override
    public void draw(Canvas canvas, int centerX, int centerY, float pixelsPerMeter, Paint drawPaint, Paint fillPaint) {
        Point[] points = getPoints();
        Path path = new Path();

        //Draw shape
        path.moveTo(centerX + points[0].x * pixelsPerMeter, centerY - points[0].y * pixelsPerMeter);
        path.lineTo(centerX + points[1].x * pixelsPerMeter, centerY - points[1].y * pixelsPerMeter);
        path.lineTo(centerX + points[2].x * pixelsPerMeter, centerY - points[2].y * pixelsPerMeter);
        path.lineTo(centerX + points[0].x * pixelsPerMeter, centerY - points[0].y * pixelsPerMeter);
        // Filling first and stroking second keeps the outline visible on top of the fill.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, drawPaint);
    }


    private int getBaseLength() {
        int length;
        // With equal y values the base is treated as horizontal and its x span is used; otherwise
        // only the y span counts, so (0,0) to (4,0) gives 4.
        if (mBaseStart.y == mBaseEnd.y) {
            length = Math.abs(mBaseEnd.x - mBaseStart.x);
        } else {
            length = Math.abs(mBaseEnd.y - mBaseStart.y);
        }
        return length;
    }

    private int getHeightLength() {
        int length;
        // Same rule as the base, so a height from (2,0) to (2,3) gives 3.
        if (mHeightStart.y == mHeightEnd.y) {
            length = Math.abs(mHeightEnd.x - mHeightStart.x);
        } else {
            length = Math.abs(mHeightEnd.y - mHeightStart.y);
        }
        return length;
    }

}
