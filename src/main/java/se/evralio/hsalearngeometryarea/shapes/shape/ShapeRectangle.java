/*
 * Axis-aligned rectangle held as its top-left corner and its size in a y-up model. It covers x
 * from left to left+width and y from top-height to top. It serializes as
 * "Rectangle,left,top,width,height," plus the Super section, and draws by flipping y against the
 * canvas top.
 */
package se.evralio.hsalearngeometryarea.shapes.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import se.evralio.hsautils.misc.HSaConverter;
import se.evralio.hsautils.string.HSaStringParser;

public class ShapeRectangle extends Shape {

    /**
     * The ranges in getBounds and isInside assume non-negative width and height.
     */
    private int mTop, mLeft, mWidth, mHeight;

    public ShapeRectangle(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    public int getTop(){
        return mTop;
    }

    public int getLeft(){
        return mLeft;
    }

    public int getWidth(){
        return mWidth;
    }

    public int getHeight(){
        return mHeight;
    }

    @Override
    public String toConfigString() {
        String configString =
                SHAPE_NAME_RECTANGLE + SHAPE_DELIMITER +
                HSaConverter.intToString(mLeft) + SHAPE_DELIMITER +
                HSaConverter.intToString(mTop) + SHAPE_DELIMITER;
        // The order left, top, width, height must match the reads in fromConfigString.
        configString += HSaConverter.intToString(mWidth) + SHAPE_DELIMITER;
        configString += HSaConverter.intToString(mHeight) + SHAPE_DELIMITER;
        configString += toStringSuper();
        return configString;
    }

    /**
     * Returns null unless the name matches; the color is applied afterwards by
     * Shape.createFromConfigString.
     */
    static Shape fromConfigString(String configString){
        ShapeRectangle shapeRectangle = null;
        if( configString.startsWith(SHAPE_NAME_RECTANGLE) ){
            HSaStringParser stringParser = new HSaStringParser(configString);
            // name
            stringParser.stepToNext(SHAPE_DELIMITER, true);
            // left
            int left = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            // top
            int top = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            // width
            int width = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));
            // height
            int height = HSaConverter.stringToInt( stringParser.getUntilNextOrRemainder(SHAPE_DELIMITER, true));

            shapeRectangle = new ShapeRectangle(left, top, width, height);
        }
        return shapeRectangle;
    }

    @Override
    public double getArea(){
        // The int product is widened to double: width 3 and height 2 give 6.0.
        return mWidth * mHeight;
    }

    @Override
    public String getAreaString() {
        String areaString =
        HSaConverter.intToString( mWidth ) + STRING_MUL +
        HSaConverter.intToString( mHeight );
        return areaString;
    }

    @Override
    public boolean isEqual(Shape shape) {
        // Compares position and size only, not color.
        boolean identical = false;
        if(shape instanceof ShapeRectangle){
            ShapeRectangle shapeRectangle = (ShapeRectangle)shape;
            identical = shapeRectangle.getLeft() == getLeft();
            identical &= shapeRectangle.getTop() == getTop();
            identical &= shapeRectangle.getWidth() == getWidth();
            identical &= shapeRectangle.getHeight() == getHeight();
        }
        return identical;
    }

    @Override
    public PointF getApproximateCenter() {
        // The center lies below the top: left 0, top 2, width 3, height 2 give (1.5, 1.0).
        return new PointF( (float)mLeft + (float)mWidth * 0.5f, (float)mTop - (float)mHeight * 0.5f  );
    }
    @Override
    public Rect getBounds() {
        Rect bounds = new Rect();
        bounds.left = mLeft;
        bounds.top = mTop;
        bounds.right = mLeft + mWidth;
        // Bottom lies below top in the y-up model, so it is top minus height.
        bounds.bottom = mTop - mHeight;
        return bounds;
    }

    @Override
    public void offset(int factorX, int factorY) {
        mLeft += factorX ;
        mTop += factorY ;
    }

    @Override
    public boolean isInside(float x, float y) {
        // Edges are inclusive, so points on the border count as inside.
        return x >= mLeft && x <= (mLeft + mWidth) &&
               y <= mTop  && y >= (mTop - mHeight);
    }

    @Override
    public void rotateClockwise90() {
        // The old top-left corner becomes the new top-right one, so after rotating it and swapping
        // the sides, left is that corner's x minus the new width. For left 0, top 2, width 3,
        // height 2, the corner (0,2) goes to (2,0) and the sides become 2 by 3. That gives left 0
        // and top 0, covering x 0..2 and y -3..0, which matches rotating all four corners.
        Point point = new Point(mLeft, mTop);
        rotatePointsClockwise90( point);
        int tmp = mWidth;
        mWidth = mHeight;
        mHeight = tmp;
        mTop = point.y;
        mLeft = point.x - mWidth;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, float scaleFactor, Paint linePaint, Paint fillPaint) {
        float rectLeft = left + mLeft * scaleFactor;
        // Canvas y grows downward, so the bottom edge is the flipped top plus the scaled height.
        float rectTop = top - mTop * scaleFactor;
        float rectRight = rectLeft + mWidth * scaleFactor;
        float rectBottom = rectTop + mHeight * scaleFactor;
        // The fill is drawn before the outline so the border stays visible.
        canvas.drawRect( rectLeft, rectTop, rectRight, rectBottom, fillPaint);
        canvas.drawRect( rectLeft, rectTop, rectRight, rectBottom, linePaint);
    }
}
