/*
 * Holds an ordered list of Shape objects and applies operations across all of them: area sum,
 * joint bounds, offset, rotation, hit testing, and conversion to and from config strings. Index
 * accessors return null or do nothing for indices out of range instead of throwing.
 * getShapeFromLeft orders the shapes by the x of their approximate centers without changing the
 * stored order. toConfigStrings and createFromConfigStrings work as a pair, one string per shape
 * in list order.
 */
package se.evralio.hsalearngeometryarea.shapes;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.shapes.shape.Shape;

/////////////////////////////////////////////////////////////////////////////
// shapes - contain other shapes
/////////////////////////////////////////////////////////////////////////////
public class Shapes
//#################################################################################
{
    public Shapes()
    {
        mShapes = new ArrayList<>();
    }

    //getters setters
    ///////////////////////////////////////////////////////////////////////////
    public void  addShape(Shape AShape)
    {
        // Nulls are dropped here, so every stored entry is non-null and the loops below call
        // methods on each one without checks.
        if (AShape != null)
        {
            mShapes.add(AShape);
        }
    }

    public void  removeShape(int Index)
    {
        // An out-of-range index is silently ignored.
        if ((Index >= 0) && (Index < mShapes.size()))
        {
            mShapes.remove(Index);
        }
    }

    public int  getCount() {return (mShapes.size());}

    public Shape getShape(int Index)
    {
        return ((Index >= 0) && (Index < mShapes.size()) ?  mShapes.get(Index) : null);
    }

    /**
     * Insertion-sorts the shapes by the x of their approximate centers and maps the sorted
     * position back to a stored shape. For example, centers at x 50, 10 and 30 sort to stored
     * indices 1, 2 and 0, so Index 0 returns the second shape added.
     */
    public Shape getShapeFromLeft(int Index) //index counted from left to right, no matter if defined first
    {
        class ShapeData
        {
            ShapeData(int AIndex, PointF ACenter) {Index = AIndex; Center = ACenter;}

            private PointF Center;
            private int    Index;
        }
        ArrayList<ShapeData> Shapes = new ArrayList<>();

        //fill shape list, insert from the left
        for (int i = 0; i < getCount(); i++)
        {
            ShapeData NewShape = new ShapeData(i, getShape(i).getApproximateCenter());

            boolean Inserted = false;
            for (int j = 0; j < Shapes.size(); j++)
            {
                // Strict less-than places a shape after any equal x already listed, so ties keep
                // the order in which the shapes were added.
                if (NewShape.Center.x < Shapes.get(j).Center.x)
                {
                    Shapes.add(j, NewShape);
                    Inserted = true;
                    break;
                }
            }

            if (!Inserted)
            {
                Shapes.add(NewShape);
            }
        }

        // Looks up the original index kept in ShapeData, so the returned object is the stored
        // shape itself.
        return ((Index >= 0) && (Index < Shapes.size()) ?  mShapes.get(Shapes.get(Index).Index) : null);
    }

    public double getTotalArea()
    {
        // An empty collection gives 0.0.
        double Result = 0.0;
        for (Shape AShape: mShapes)
        {
            Result += AShape.getArea();
        }
        return (Result);
    }

    //be aware that the Android axis system is different to the math system, keep in mind the view dimensions at the creation
    public Rect getBounds()
    {
        Rect Result;
        if (mShapes.size() == 0)
        {
            // With no shapes the bounds are an empty rectangle at the origin.
            Result = new Rect(0, 0, 0, 0);
        }
        else
        {
            // Copies the first shape's Rect so growing Result does not change that shape's own
            // bounds.
            Result = new Rect(mShapes.get(0).getBounds());
            for (int i = 1; i < mShapes.size(); i++)
            {
                Rect ABounds = mShapes.get(i).getBounds();

                Result.left   = Math.min(Result.left  , ABounds.left);
                // top takes the larger and bottom the smaller value, for example bounds (0,10,5,0)
                // and (3,20,8,2) combine to (0,20,8,0).
                Result.top    = Math.max(Result.top   , ABounds.top);
                Result.right  = Math.max(Result.right , ABounds.right);
                Result.bottom = Math.min(Result.bottom, ABounds.bottom);
            }
        }
        return (Result);
    }

    public void offset(int dx, int dy)
    {
        for (Shape AShape: mShapes) {AShape.offset(dx, dy);}
    }

    public ArrayList<String> toConfigStrings()
    {
        ArrayList<String> Result = new ArrayList<>();

        // Keeps list order, so createFromConfigStrings rebuilds the shapes in the same order and
        // index-based lookups still match.
        for (Shape AShape: mShapes) {Result.add(AShape.toConfigString());}

        return (Result);
    }

    public boolean isInside(float x, float y)
    {
        boolean Result = false;

        for (Shape AShape: mShapes)
        {
            // Stops at the first shape that contains the point.
            if (AShape.isInside(x, y)) {Result = true; break;}
        }

        return (Result);
    }

    public void rotateClockwise90()
    {
        for (Shape AShape: mShapes) {AShape.rotateClockwise90();}
    }

    /**
     * Lines that Shape.createFromConfigString cannot turn into a shape (null result) are skipped,
     * and an empty list yields an empty Shapes.
     */
    public static Shapes createFromConfigStrings(ArrayList<String> Lines)
    {
        Shapes Result = new Shapes();
        for (String Line : Lines)
        {
            Shape AShape = Shape.createFromConfigString(Line);
            if (AShape != null) {Result.addShape(AShape);}
        }

        return (Result);
    }

    //members
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<Shape> mShapes;

}
