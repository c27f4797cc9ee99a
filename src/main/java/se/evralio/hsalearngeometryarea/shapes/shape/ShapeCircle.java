/*
 * Circle given by an integer center and radius, serialized as "Circle,x,y,r,Super,color,". It
 * draws, hit-tests, moves and rotates around that center. Offset and rotation change only the
 * center, and the radius is fixed after construction.
 */
package se.evralio.hsalearngeometryarea.shapes.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import se.evralio.hsautils.misc.HSaConverter;
import se.evralio.hsautils.string.HSaStringParser;

public class ShapeCircle extends Shape {

    private Point mCenter;
    private int mRadius;

    public ShapeCircle(Point center, int radius){
        // Copied, so later changes to the caller's point do not move the circle.
        mCenter = new Point(center);
        mRadius = radius;
    }

    /**
     * Returns the live field, so mutating the result moves the circle.
     */
    public Point getCenter(){
        return mCenter;
    }

    public int getRadius(){
        return mRadius;
    }

    @Override
    public String toConfigString() {
        String configString =
                SHAPE_NAME_CIRCLE + SHAPE_DELIMITER +
                HSaConverter.intToString(mCenter.x) + SHAPE_DELIMITER +
                HSaConverter.intToString(mCenter.y) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mRadius) + SHAPE_DELIMITER;
        configString += toStringSuper();
        return configString;
    }

    /**
     * After skipping the name, reads x, y and radius in that order. The color in the Super section
     * is left to Shape.createFromConfigString, and the method returns null if the name does not
     * match.
     */
    static Shape fromConfigString(String configString){
        ShapeCircle shapeCircle = null;
        if( configString.startsWith(SHAPE_NAME_CIRCLE) ){
            HSaStringParser stringParser = new HSaStringParser(configString);
            // name
            stringParser.stepToNext(SHAPE_DELIMITER, true);
            // center x
            int centerX = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            // center y
            int centerY = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            Point center = new Point( centerX, centerY );
            // radius
            int radius = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));

            shapeCircle = new ShapeCircle( center, radius );
        }
        return shapeCircle;
    }

    @Override
    public double getArea(){
        // The radius product is taken in int before widening: radius 3 gives 9 * pi, about 28.27.
        return mRadius * mRadius * Math.PI;
    }

    @Override
    public String getAreaString() {
        // Mirrors getArea as text: radius 3 gives "3*3*pi".
        String areaString =
                HSaConverter.intToString( mRadius ) + STRING_MUL +
                HSaConverter.intToString( mRadius ) + STRING_MUL +
                STRING_PI;
        return areaString;
    }

    @Override
    public boolean isEqual(Shape shape) {
        // Compares only center and radius, so circles that differ only in color count as equal.
        boolean identical = false;
        if(shape instanceof ShapeCircle){
            ShapeCircle shapeCircle = (ShapeCircle)shape;
            identical = shapeCircle.getCenter().x == getCenter().x;
            identical &= shapeCircle.getCenter().y == getCenter().y;
            identical &= shapeCircle.getRadius() == getRadius();
        }
        return identical;
    }

    @Override
    public Rect getBounds() {
        // In the y-up model, top is center y plus radius: center (2, 5) with radius 3 gives left
        // -1, top 8, right 5, bottom 2.
        Rect bounds = new Rect();
        bounds.left = mCenter.x - mRadius;
        bounds.top = mCenter.y + mRadius;
        bounds.right = mCenter.x + mRadius;
        bounds.bottom = mCenter.y - mRadius;
        return bounds;
    }

    @Override
    public PointF getApproximateCenter() {
        return new PointF(mCenter);
    }

    @Override
    public void offset(int xFactor, int yFactor) {
        mCenter.offset(xFactor, yFactor);
    }

    @Override
    public boolean isInside(float x, float y) {
        // Coordinates are widened to double before squaring, and points exactly on the rim count
        // as inside.
        double distance = Math.sqrt(
                                    (double)(x - mCenter.x) * (x - mCenter.x) +
                                    (double)(y - mCenter.y) * (y - mCenter.y)
                                   );
        return distance <= mRadius  ;
    }

    @Override
    public void rotateClockwise90() {
        // Rotating the center alone is enough, because a circle looks the same at any angle.
        rotatePointsClockwise90(mCenter);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, float scaleFactor, Paint linePaint, Paint fillPaint) {
        // Canvas y grows downward, so model y is subtracted from top while x is added to left.
        float leftScaled = left + mCenter.x * scaleFactor;
        float topScaled = top - mCenter.y * scaleFactor;
        float radiusScaled = mRadius * scaleFactor;
        // The fill is drawn first and the outline second, so the border is painted over the fill.
        canvas.drawCircle(leftScaled, topScaled, radiusScaled, fillPaint);
        canvas.drawCircle(leftScaled, topScaled, radiusScaled, linePaint);
    }
 }
