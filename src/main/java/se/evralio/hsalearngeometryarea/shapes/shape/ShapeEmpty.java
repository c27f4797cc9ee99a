/*
 * Placeholder shape with no geometry: zero area, empty formula text, zero bounds, never hit, and
 * drawing, moving and rotating do nothing. It serializes as "Empty,Super,color," so its color id
 * still round-trips.
 */
package se.evralio.hsalearngeometryarea.shapes.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class ShapeEmpty extends Shape {

    @Override
    public String toConfigString(){
        return SHAPE_NAME_EMPTY + Shape.SHAPE_DELIMITER + toStringSuper();
    }

    static Shape fromConfigString(String configString){
        Shape shapeEmpty = null;
        // Returns null unless the string starts with the Empty name.
        if( configString.startsWith(SHAPE_NAME_EMPTY) ){
            shapeEmpty = new ShapeEmpty();
        }
        return shapeEmpty;
    }

    @Override
    public double getArea() {
        return 0.0;
    }

    @Override
    public String getAreaString() {
        return "";
    }

    @Override
    public boolean isEqual(Shape shape) {
        // Any two empty shapes match, whatever their color ids.
        return shape instanceof ShapeEmpty;
    }

    @Override
    public Rect getBounds() {
        return new Rect(0, 0, 0, 0);
    }

    @Override
    public PointF getApproximateCenter() {
        return new PointF(0.0f, 0.0f);
    }

    @Override
    public void offset(int xFactor, int yFactor) {

    }

    @Override
    public boolean isInside(float x, float y) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, float scaleFactor, Paint linePaint, Paint fillPaint) {

    }

    @Override
    public void rotateClockwise90() {

    }
}
