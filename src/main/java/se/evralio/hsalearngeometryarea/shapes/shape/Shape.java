/*
 * Base type for the area-learning shapes, holding a shared color id and a text form for saving
 * them. Each subclass writes "Name,fields...,Super,color," through toConfigString and
 * toStringSuper. createFromConfigString reads that back: it picks the subclass from the leading
 * name, lets that subclass parse its own fields, then reads the color from the trailing Super
 * section. Geometry uses a y-up model, so subclass bounds put top above bottom and their draw
 * methods flip y against the canvas top.
 */
package se.evralio.hsalearngeometryarea.shapes.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import se.evralio.hsautils.misc.HSaConverter;
import se.evralio.hsautils.string.HSaStringParser;

public abstract class Shape {

    /**
     * Tokens that subclasses join into the formulas returned by getAreaString, such as "3*3*pi"
     * for a circle of radius 3.
     */
    public static final String STRING_PAR_LEFT = "(";
    public static final String STRING_PAR_RIGHT = ")";
    public static final String STRING_EQUAL = "=";
    public static final String STRING_ADD = "+";
    public static final String STRING_MUL = "*";
    public static final String STRING_DIV = "/";
    public static final String STRING_PI = "pi";

    /**
     * Color id for every subclass; it stays 0 unless setColorId or a Super section in a config
     * string sets it.
     */
    private int mColorId = 0;

    /**
     * Marks the trailing common section; the other names below are the leading tokens that
     * createFromConfigString dispatches on.
     */
    private static final String SHAPE_NAME_SUPER = "Super";
    static final String SHAPE_NAME_EMPTY = "Empty";
    static final String SHAPE_NAME_CIRCLE = "Circle";
    static final String SHAPE_NAME_RECTANGLE = "Rectangle";
    static final String SHAPE_NAME_PARALLELOGRAM = "Parallelogram";
    static final String SHAPE_NAME_SECTOR = "Sector";
    static final String SHAPE_NAME_TRAPEZE = "Trapeze";
    static final String SHAPE_NAME_TRIANGLE = "Triangle";
    static final String SHAPE_DELIMITER = ",";

    Shape(){
    }

    public abstract String toConfigString();

    /**
     * Each subclass appends this last in toConfigString, e.g. color 5 yields "Super,5,".
     */
    String toStringSuper(){
        return SHAPE_NAME_SUPER + Shape.SHAPE_DELIMITER +
                HSaConverter.intToString(mColorId) + Shape.SHAPE_DELIMITER;
    }

    /**
     * A null string throws NullPointerException at startsWith, and a string starting with no known
     * name returns null. No name is a prefix of another, so the branch order does not change the
     * result.
     */
    public static Shape createFromConfigString(String configString){
        Shape shape = null;
        if(configString.startsWith(SHAPE_NAME_CIRCLE)){
            shape = ShapeCircle.fromConfigString(configString);
        }else if(configString.startsWith(SHAPE_NAME_RECTANGLE)){
            shape = ShapeRectangle.fromConfigString(configString);
        }else if(configString.startsWith(SHAPE_NAME_PARALLELOGRAM)){
            shape = ShapeParallelogram.fromConfigString(configString);
        }else if(configString.startsWith(SHAPE_NAME_SECTOR)){
            shape = ShapeSector.fromConfigString(configString);
        }else if(configString.startsWith(SHAPE_NAME_TRAPEZE)){
            shape = ShapeTrapeze.fromConfigString(configString);
        }else if(configString.startsWith(SHAPE_NAME_TRIANGLE)){
            shape = ShapeTriangle.fromConfigString(configString);
        }else if(configString.startsWith(SHAPE_NAME_EMPTY)){
            shape = ShapeEmpty.fromConfigString(configString);
        }

        if( shape != null ){
            // optional super attributes
            int startPosition = configString.indexOf( SHAPE_NAME_SUPER + SHAPE_DELIMITER );
            // The shape name always comes first, so a found Super section lies past index 0; when
            // it is absent the color stays 0.
            if(startPosition > 0){
                HSaStringParser stringParser = new HSaStringParser(configString.substring(startPosition));
                // name
                stringParser.getUntilNextOrRemainder( SHAPE_DELIMITER, true);
                // color
                String colorString = stringParser.getUntilNextOrRemainder( SHAPE_DELIMITER, true);
                shape.setColorId( HSaConverter.stringToInt(colorString));
            }
        }
        return shape;
    }

    public void setColorId(int id){
        mColorId = id;
    }

    public int getColorId(){
        return mColorId;
    }

    public abstract double getArea();
    public abstract String getAreaString();
    public abstract boolean isEqual(Shape shape);
    public abstract Rect getBounds();
    public abstract PointF getApproximateCenter();
    public abstract void offset(int dx, int dy);
    public abstract boolean isInside(float x, float y);
    public abstract void draw(Canvas canvas, int left, int top, float scaleFactor, Paint linePaint, Paint fillPaint);
    public abstract void rotateClockwise90();

    /**
     * Maps each point in place from (x, y) to (y, -x), which turns it clockwise in the y-up model:
     * (2, 1) becomes (1, -2).
     */
    public static void rotatePointsClockwise90(Point ... points){
        for(Point point: points){
            point.set(point.y, -point.x);
        }
    }
}
