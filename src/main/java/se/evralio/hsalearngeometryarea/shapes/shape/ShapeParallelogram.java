/*
 * Axis-aligned parallelogram stored as two segments, a base and a height, from which getPoints
 * derives the four corners. Area is base length times height length. Bounds, center, hit test and
 * drawing all work from the derived corners, so changes to the stored points through offset,
 * rotation or the returned getters show up everywhere at once. It serializes as "Parallelogram,"
 * followed by eight coordinates in the order base start, base end, height start, height end, then
 * the Super section.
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

public class ShapeParallelogram extends Shape {

    /**
     * The base is expected to be horizontal or vertical; the length helpers pick the axis by
     * comparing the y values of its ends.
     */
    private Point mBaseStart, mBaseEnd;
    /**
     * Height segment; its end doubles as the corner drawn right after the base start.
     */
    private Point mHeightStart, mHeightEnd;

    public ShapeParallelogram(Point baseStart, Point baseEnd, Point heightStart, Point heightEnd) {
        // Copies keep the shape independent of the caller's points.
        mBaseStart = new Point(baseStart);
        mBaseEnd = new Point(baseEnd);
        mHeightStart = new Point(heightStart);
        mHeightEnd = new Point(heightEnd);
    }

    /**
     * These getters return the live fields, so mutating a result changes the shape.
     */
    public Point getBaseStart(){
        return mBaseStart;
    }

    public Point getBaseEnd(){
        return mBaseEnd;
    }

    public Point getHeightStart(){
        return mHeightStart;
    }

    public Point getHeightEnd(){
        return mHeightEnd;
    }

    /**
     * Corners in drawing order: base start, height end, height end moved by the signed base
     * length, base end. When the base's ends share a y the base is horizontal, so the shift goes
     * along x, else along y. E.g. base (0,0)-(4,0), height (1,0)-(1,3) gives
     * (0,0),(1,3),(5,3),(4,0).
     */
    public Point[] getPoints(){
        Point[] points = new Point[4];
        points[0] = new Point(mBaseStart);
        points[1] = new Point(mHeightEnd);
        if(mBaseStart.y == mBaseEnd.y){
            points[2] = new Point( mHeightEnd.x + getBaseLengthWithSign(), mHeightEnd.y );
        }else {
            points[2] = new Point( mHeightEnd.x, mHeightEnd.y + getBaseLengthWithSign() );
        }
        points[3] = new Point(mBaseEnd);
        return points;
    }

    @Override
    public String toConfigString() {
        // The field order here must match the read order in fromConfigString.
        String configString =
                SHAPE_NAME_PARALLELOGRAM + SHAPE_DELIMITER +
                HSaConverter.intToString(mBaseStart.x) + SHAPE_DELIMITER +
                HSaConverter.intToString(mBaseStart.y) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mBaseEnd.x) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mBaseEnd.y) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mHeightStart.x) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mHeightStart.y) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mHeightEnd.x) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mHeightEnd.y) + SHAPE_DELIMITER;
        configString += toStringSuper();
        return configString;
    }

    /**
     * Returns null unless the name matches; the color is read afterwards by
     * Shape.createFromConfigString.
     */
    static Shape fromConfigString(String configString){
        ShapeParallelogram shapeParallelogram = null;
        if( configString.startsWith(SHAPE_NAME_PARALLELOGRAM) ){
            HSaStringParser stringParser = new HSaStringParser(configString);
            // name
            stringParser.stepToNext(SHAPE_DELIMITER, true);
            // base start
            int baseStartX = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            int baseStartY = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            Point baseStart = new Point( baseStartX, baseStartY );
            // base end
            int baseEndX = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            int baseEndY = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            Point baseEnd = new Point( baseEndX, baseEndY );
            // height start
            int heightStartX = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            int heightStartY = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            Point heightStart = new Point( heightStartX, heightStartY );
            // height end
            int heightEndX = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            int heightEndY = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            Point heightEnd = new Point( heightEndX, heightEndY );

            shapeParallelogram = new ShapeParallelogram(baseStart, baseEnd, heightStart, heightEnd);
        }
        return shapeParallelogram;
    }

    @Override
    public double getArea(){
        // Both lengths are non-negative ints: base (0,0)-(4,0) with height (1,0)-(1,3) gives 4 * 3
        // = 12.
        return getBaseLength() * getHeightLength();
    }

    @Override
    public String getAreaString() {
        // The same example as text gives "4*3".
        String areaString =
                HSaConverter.intToString( getBaseLength() ) + STRING_MUL +
                HSaConverter.intToString( getHeightLength() );
        return areaString;
    }

    @Override
    public boolean isEqual(Shape shape) {
        // Compares all eight stored coordinates and ignores color. Two parallelograms with the
        // same corners but different height segments therefore do not match.
        boolean identical = false;
        if(shape instanceof ShapeParallelogram){
            ShapeParallelogram shapeParallelogram = (ShapeParallelogram)shape;
            identical = shapeParallelogram.getBaseStart().x == getBaseStart().x;
            identical &= shapeParallelogram.getBaseStart().y == getBaseStart().y;
            identical &= shapeParallelogram.getBaseEnd().x == getBaseEnd().x;
            identical &= shapeParallelogram.getBaseEnd().y == getBaseEnd().y;
            identical &= shapeParallelogram.getHeightStart().x == getHeightStart().x;
            identical &= shapeParallelogram.getHeightStart().y == getHeightStart().y;
            identical &= shapeParallelogram.getHeightEnd().x == getHeightEnd().x;
            identical &= shapeParallelogram.getHeightEnd().y == getHeightEnd().y;
        }
        return identical;
    }

    @Override
    public Rect getBounds() {
        // Model y points up, so top is the largest corner y and bottom the smallest. The getPoints
        // example gives left 0, top 3, right 5, bottom 0.
        Rect bounds = new Rect();
        Point[] points = getPoints();
        bounds.left = HSaMathInteger.min(points[0].x, points[1].x, points[2].x, points[3].x);
        bounds.top = HSaMathInteger.max(points[0].y, points[1].y, points[2].y, points[3].y);
        bounds.right = HSaMathInteger.max(points[0].x, points[1].x, points[2].x, points[3].x);
        bounds.bottom = HSaMathInteger.min(points[0].y, points[1].y, points[2].y, points[3].y);
        return bounds;
    }

    @Override
    public PointF getApproximateCenter() {
        Point[] points = getPoints();
        // Corners 0 and 2 are opposite, and the diagonals of a parallelogram bisect each other, so
        // their midpoint is the true center: (0,0) and (5,3) give (2.5, 1.5).
        float centerX = (points[0].x + points[2].x) / 2.0f;
        float centerY = (points[0].y + points[2].y) / 2.0f;
        return new PointF(centerX, centerY);
    }

    @Override
    public void offset(int xFactor, int yFactor) {
        mBaseStart.offset(xFactor, yFactor);
        mBaseEnd.offset(xFactor, yFactor);
        mHeightStart.offset(xFactor, yFactor);
        mHeightEnd.offset(xFactor, yFactor);
    }

    @Override
    public void rotateClockwise90() {
        // After rotation a horizontal base turns vertical, so getBaseLengthWithSign switches axis:
        // base (0,0)-(4,0) becomes (0,0)-(0,-4), with signed length -4 along y.
        rotatePointsClockwise90(mBaseStart, mBaseEnd, mHeightStart, mHeightEnd);
    }

    @Override
    public boolean isInside(float x, float y){
        boolean inside = false;
        Point[] points = getPoints();

        PointF touchPoint = new PointF(x,y);
        PointF pointA = new PointF(points[0]);
        PointF pointB = new PointF(points[1]);
        PointF pointC = new PointF(points[2]);
        PointF pointD = new PointF(points[3]);

        // Each call measures the angle between a pair of adjacent corners as seen from the touch
        // point, walking the closed outline A-B-C-D-A.
        double angleA = HSaMathVector.angleBetweenVectors(touchPoint, pointA, pointB);
        double angleB = HSaMathVector.angleBetweenVectors(touchPoint, pointB, pointC);
        double angleC = HSaMathVector.angleBetweenVectors(touchPoint, pointC, pointD);
        double angleD = HSaMathVector.angleBetweenVectors(touchPoint, pointD, pointA);

        double angleSum = angleA + angleB + angleC + angleD;
        angleSum = Math.abs(angleSum);

        angleSum = Math.toDegrees(angleSum);
        // The point counts as inside only when the absolute angle sum exceeds 359 degrees, meaning
        // the outline turns about a full circle around it; the one degree of slack absorbs
        // rounding.
        if(angleSum > 359.0){
            inside = true;
        }
        return  inside;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, float scaleFactor, Paint linePaint, Paint fillPaint) {
        // Corners are scaled, shifted by left and flipped in y against top, as in the other
        // shapes. The last lineTo closes the outline back at the start.
        Point[] points = getPoints();
        Path path = new Path();
        path.moveTo(left + points[0].x * scaleFactor, top - points[0].y * scaleFactor );
        path.lineTo(left + points[1].x * scaleFactor, top - points[1].y * scaleFactor );
        path.lineTo(left + points[2].x * scaleFactor, top - points[2].y * scaleFactor );
        path.lineTo(left + points[3].x * scaleFactor, top - points[3].y * scaleFactor );
        path.lineTo(left + points[0].x * scaleFactor, top - points[0].y * scaleFactor );
        // The fill goes first, so the outline is drawn on top of it.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, linePaint);
    }

    /**
     * The sign keeps the base's direction, so getPoints shifts the height end the same way the
     * base runs: base (4,0)-(0,0) gives -4.
     */
    private int getBaseLengthWithSign(){
        int baseLength;
        if(mBaseStart.y == mBaseEnd.y) {
            baseLength = (mBaseEnd.x - mBaseStart.x);
        }else{
            baseLength = (mBaseEnd.y - mBaseStart.y);
        }
        return baseLength;
    }

    private int getBaseLength(){
        return Math.abs( getBaseLengthWithSign() ) ;
    }

    private int getHeightLength(){
        int heightLength;
        // Uses the x distance when the height's ends share a y, else the y distance; the result is
        // never negative.
        if(mHeightStart.y == mHeightEnd.y) {
            heightLength = Math.abs(mHeightEnd.x - mHeightStart.x);
        }else{
            heightLength = Math.abs(mHeightEnd.y - mHeightStart.y);
        }
        return heightLength;
    }
}
