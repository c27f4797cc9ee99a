/*
 * Builds randomized area exercises. createRandom picks shape types from the caller's list and lays
 * one main shape on a short base segment starting at the origin. When Multiple is in the list, it
 * also attaches one or two smaller shapes to the main shape's edges. Every shape is described by a
 * base segment plus a Direction, and createShape sends that to a per-type builder that grows the
 * shape from the segment toward the given side. The finished Shapes are pruned, colored, rotated
 * by quarter turns and centered on the origin, and the answer is their total area.
 */
package se.evralio.hsalearngeometryarea.exercise;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.shapes.ShapeColors;
import se.evralio.hsalearngeometryarea.shapes.Shapes;
import se.evralio.hsalearngeometryarea.shapes.shape.Shape;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeCircle;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeEmpty;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeParallelogram;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeRectangle;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeSector;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeTrapeze;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeTriangle;
import se.evralio.hsautils.math.HSaMathRandom;

/**
 * Only the answer-shown flag, the solution flag and the user's text can change after construction;
 * the Shapes reference is set once, either by createRandom or by a direct constructor call.
 */
public class Question
{
    /**
     * The figure whose summed area is the expected answer.
     */
    private Shapes mShapes;
    /**
     * Whether the answer has been revealed; createRandom starts it false.
     */
    private boolean mAnswerShown;
    private boolean mShowSolution;
    /**
     * Kept as raw text, not parsed here; createRandom starts it as an empty string.
     */
    private String mUserAnswer;


    /**
     * Stores the four values as given, without any checks.
     */
    public Question(Shapes shapes, boolean answerShown, boolean showSolution, String userAnswer)
    {
        mShapes = shapes;
        mAnswerShown = answerShown;
        mShowSolution = showSolution;
        mUserAnswer = userAnswer;
    }


    /**
     * Returns null when the list holds nothing but Multiple or is empty, since no drawable type
     * remains; a null list fails at the copy, because the ArrayList copy constructor needs a
     * collection.
     */
    public static Question createRandom(ArrayList<ShapeTypes> shapeTypes)
    {
        Question question = null;

        // Works on a copy, so removing Multiple below leaves the caller's list unchanged.
        ArrayList<ShapeTypes> chosenShapeTypes = new ArrayList<ShapeTypes>(shapeTypes);
        boolean sumOfShapes = false;
        // Multiple is a flag rather than a drawable type: it switches on composite figures and is
        // removed so it is never drawn as a shape.
        if(chosenShapeTypes.contains(ShapeTypes.Multiple))
        {
            chosenShapeTypes.remove(ShapeTypes.Multiple);
            sumOfShapes = true;
        }

        Shapes shapes = new Shapes();
        if(chosenShapeTypes.size() > 0)
        {
            // A single shape always gets a base of 4 units, and a composite figure gets a base of
            // 2 or 3. The sides the sub-shapes attach to are derived from this base, so they stay
            // within a few units too.
            int base_min = sumOfShapes ? 2 : 4;
            int base_max = sumOfShapes ? 3 : 4;

            Point baseStart = new Point(0, 0);
            // The base lies on the x axis from the origin, and Direction.Up makes the main shape
            // grow toward positive y. Because sub is false, the builders use their wider random
            // ranges for the main shape.
            Point baseEnd = new Point(HSaMathRandom.getRandomInt(base_min, base_max), 0);
            Shape mainShape = createShape(
                chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1)),
                baseStart, baseEnd,
                Direction.Up, sumOfShapes, false);

            shapes.addShape(mainShape);

            if(sumOfShapes)
            {
                if(mainShape instanceof ShapeCircle)
                {
                    //Add subs on one or two random sides of the circle
                    ShapeCircle circle = (ShapeCircle)mainShape;

                    Direction direction = Direction.None;
                    // Each new direction excludes the previous one, so two subs land on different
                    // sides. The first call excludes None, which the generator never produces.
                    for(int i = 0, iMax = getSubCount1or2(); i < iMax; i++)
                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        Point tempStart = new Point(circle.getCenter());
                        Point tempEnd = new Point(circle.getCenter());
                        int rad = circle.getRadius();
                        // Each end of the attachment segment is pulled inward by up to half the
                        // radius. Example: radius 2 gives radMax 1, so for Up the segment on y =
                        // cy + 2 runs from cx - 2 + o1 to cx + 2 - o2, a length of 2 to 4. Radius
                        // 1 gives radMax 0 and the full length 2.
                        int radMax = rad / 2;
                        int orthOffs1 = HSaMathRandom.getRandomInt(0, radMax);
                        int orthOffs2 = HSaMathRandom.getRandomInt(0, radMax);
                        direction = getRandomDirectionExclude(direction);
                        // Each case puts the segment on the tangent line on that side of the
                        // circle: horizontal for Up and Down, vertical for Right and Left.
                        switch (direction)
                        {
                            case Up:
                                tempStart.offset(-rad + orthOffs1, rad);
                                tempEnd.offset(rad - orthOffs2, rad);
                                break;
                            case Right:
                                tempStart.offset(rad, -rad + orthOffs1);
                                tempEnd.offset(rad, rad - orthOffs2);
                                break;
                            case Down:
                                tempStart.offset(-rad + orthOffs1, -rad);
                                tempEnd.offset(rad - orthOffs2, -rad);
                                break;
                            case Left:
                                tempStart.offset(-rad, -rad + orthOffs1);
                                tempEnd.offset(-rad, rad - orthOffs2);
                                break;
                        }
                        // The sub grows outward from the tangent segment, in the same direction
                        // the segment was placed.
                        Shape subShape = createShape(tempShapeType, tempStart, tempEnd, direction, true, true);
                        shapes.addShape(subShape);
                    }
                }
                else if(mainShape instanceof ShapeParallelogram)
                {
                    //Add sub on upper and lower side
                    ShapeParallelogram parallelogram = (ShapeParallelogram)mainShape;

                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        // A parallelogram sub is capped at one unit shorter than the edge, while
                        // other types may use the full edge. The offset then keeps the segment
                        // inside the edge. Example: parallLength 3 and a triangle sub of length 2
                        // allow an offset of 0 or 1.
                        int parallLength = length(parallelogram.getBaseStart(), parallelogram.getBaseEnd());
                        int tempLength;
                        if(tempShapeType == ShapeTypes.Parallelogram)
                            tempLength = HSaMathRandom.getRandomInt(1, parallLength - 1);
                        else
                            tempLength = HSaMathRandom.getRandomInt(1, parallLength);
                        int tempOffset = HSaMathRandom.getRandomInt(0, parallLength - tempLength);
                        // Placed on the base edge and grown Down, the side opposite to where the
                        // main parallelogram rose.
                        Shape subShape = createShape(tempShapeType,
                            new Point(parallelogram.getBaseStart().x + tempOffset, parallelogram.getBaseStart().y),
                            new Point(parallelogram.getBaseStart().x + tempOffset + tempLength, parallelogram.getBaseStart().y),
                            Direction.Down, true, true);
                        shapes.addShape(subShape);
                    }
                    //Add sub on upper side of parallelogram
                    if(getSubCount1or2() == 2)
                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        int parallLength = length(parallelogram.getBaseStart(), parallelogram.getBaseEnd());
                        int tempLength;
                        if(tempShapeType == ShapeTypes.Parallelogram)
                            tempLength = HSaMathRandom.getRandomInt(1, parallLength - 1);
                        else
                            tempLength = HSaMathRandom.getRandomInt(1, parallLength);
                        int tempOffset = HSaMathRandom.getRandomInt(0, parallLength - tempLength);
                        Shape subShape = createShape(tempShapeType,
                            new Point(parallelogram.getHeightEnd().x + tempOffset, parallelogram.getHeightEnd().y),
                            new Point(parallelogram.getHeightEnd().x + tempOffset + tempLength, parallelogram.getHeightEnd().y),
                            Direction.Up, true, true);
                        shapes.addShape(subShape);
                    }
                }
                else if(mainShape instanceof ShapeRectangle)
                {
                    //Add subs on one or two random sides

                    Direction direction = Direction.None;
                    // Reuses baseStart and baseEnd for the sub segments. This is harmless because
                    // the main shape has already been built from them.
                    for(int i = 0, iMax = getSubCount1or2(); i < iMax; i++)
                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        ShapeRectangle rectangle = (ShapeRectangle)mainShape;
                        int tempBase, tempHeight;
                        // A rectangle sub is kept at least one unit short of the matching side,
                        // while other types span 2 up to the side length. Math.max keeps each
                        // upper bound no lower than its lower bound. Example: a 3 by 2 main
                        // rectangle gives a rectangle sub with base 1 or 2 and height 1.
                        if(tempShapeType == ShapeTypes.Rectangle)
                        {
                            tempBase = HSaMathRandom.getRandomInt(1, Math.max(1, rectangle.getWidth() - 1));
                            tempHeight = HSaMathRandom.getRandomInt(1, Math.max(1, rectangle.getHeight() - 1));
                        }
                        else
                        {
                            tempBase = HSaMathRandom.getRandomInt(2, Math.max(2, rectangle.getWidth()));
                            tempHeight = HSaMathRandom.getRandomInt(2, Math.max(2, rectangle.getHeight()));
                        }
                        // Both offsets are always drawn, but Up and Down use only tempBase and
                        // offsBase along the width, while Right and Left use only tempHeight and
                        // offsHeigth along the height.
                        int offsHeigth = HSaMathRandom.getRandomInt(0, rectangle.getHeight() - tempHeight);
                        int offsBase = HSaMathRandom.getRandomInt(0, rectangle.getWidth() - tempBase);
                        direction = getRandomDirectionExclude(direction);
                        // getTop is treated as the upper edge and getTop() - getHeight() as the
                        // lower edge. This matches createRectangle, which passes baseStart.y +
                        // height as the top when growing Up.
                        switch (direction)
                        {
                            case Up:
                                baseStart = new Point(rectangle.getLeft() + offsBase, rectangle.getTop());
                                baseEnd = new Point(rectangle.getLeft() + offsBase + tempBase, rectangle.getTop());
                                break;
                            case Right:
                                baseStart = new Point(rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop() - rectangle.getHeight() + offsHeigth);
                                baseEnd = new Point(rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop() - rectangle.getHeight() + tempHeight + offsHeigth);
                                break;
                            case Down:
                                baseStart = new Point(rectangle.getLeft() + offsBase, rectangle.getTop() - rectangle.getHeight());
                                baseEnd = new Point(rectangle.getLeft() + offsBase + tempBase, rectangle.getTop() - rectangle.getHeight());
                                break;
                            case Left:
                                baseStart = new Point(rectangle.getLeft(), rectangle.getTop() - rectangle.getHeight() + offsHeigth);
                                baseEnd = new Point(rectangle.getLeft(), rectangle.getTop() - rectangle.getHeight() + tempHeight + offsHeigth);
                                break;
                            default:
                                baseStart = new Point(0,0);
                                baseEnd = new Point(0,0);
                                break;
                        }
                        Shape subShape = createShape(tempShapeType, baseStart, baseEnd, direction, true, true);
                        shapes.addShape(subShape);
                    }
                }
                else if (mainShape instanceof ShapeSector)
                {
                    //Add sub on left and lower side of radius
                    ShapeSector sector = (ShapeSector)mainShape;
                    {
                        // The first sub sits on the radius that runs from the center along +x, and
                        // it grows Down beneath that edge.
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        Point tempStart = new Point(sector.getCenter());
                        Point tempEnd = new Point(sector.getCenter());
                        tempEnd.offset(sector.getRadius(), 0);
                        Shape subShape = createShape(tempShapeType, tempStart, tempEnd, Direction.Down, true, true);
                        shapes.addShape(subShape);
                    }
                    if(getSubCount1or2() == 2)
                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        Point tempStart = new Point(sector.getCenter());
                        Point tempEnd = new Point(sector.getCenter());
                        // The optional second sub uses the radius that runs from the center along
                        // +y, and it grows Left.
                        tempEnd.offset(0, sector.getRadius());
                        Shape subShape = createShape(tempShapeType, tempStart, tempEnd, Direction.Left, true, true);
                        shapes.addShape(subShape);
                    }
                }
                else if(mainShape instanceof ShapeTrapeze)
                {
                    //Add sub on lower side and smaller upper side of trapeze
                    ShapeTrapeze trapeze = (ShapeTrapeze)mainShape;
                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        // Same length and offset scheme as for the parallelogram: a trapeze sub is
                        // capped at baseLength - 1, and other types may use the whole base.
                        int baseLength = length(trapeze.getBaseStart(), trapeze.getBaseEnd());
                        int tempLength;
                        if(tempShapeType == ShapeTypes.Trapeze)
                            tempLength = HSaMathRandom.getRandomInt(1, baseLength - 1);
                        else
                            tempLength = HSaMathRandom.getRandomInt(1, baseLength);
                        int tempOffset = HSaMathRandom.getRandomInt(0, baseLength - tempLength);
                        Point tempStart = new Point(trapeze.getBaseStart().x + tempOffset, trapeze.getBaseStart().y);
                        Point tempEnd = new Point(trapeze.getBaseStart().x + tempOffset + tempLength, trapeze.getBaseStart().y);
                        Shape subShape = createShape(tempShapeType, tempStart, tempEnd, Direction.Down, true, true);
                        shapes.addShape(subShape);
                    }
                    if(getSubCount1or2() == 2)
                    {
                        // The top edge length comes from the shape itself. With the points
                        // createTrapeze builds, a base of 3 with deviations of 1 and 1 leaves a
                        // top of 1.
                        int toplength = length(trapeze.getTopStart(), trapeze.getTopEnd());
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        int tempLength;
                        if(tempShapeType == ShapeTypes.Trapeze)
                            tempLength = HSaMathRandom.getRandomInt(1, toplength - 1);
                        else
                            tempLength = HSaMathRandom.getRandomInt(1, toplength);
                        int tempOffset = HSaMathRandom.getRandomInt(0, toplength - tempLength);
                        Point tempStart = new Point(trapeze.getTopStart().x + tempOffset, trapeze.getTopStart().y);
                        Point tempEnd = new Point(trapeze.getTopStart().x + tempOffset + tempLength, trapeze.getTopStart().y);
                        Shape subShape = createShape(tempShapeType, tempStart, tempEnd, Direction.Up, true, true);
                        shapes.addShape(subShape);
                    }
                }
                else if(mainShape instanceof ShapeTriangle)
                {
                    //Add sub on baselength side
                    ShapeTriangle triangle = (ShapeTriangle)mainShape;

                    {
                        ShapeTypes tempShapeType = chosenShapeTypes.get(HSaMathRandom.getRandomInt(0, chosenShapeTypes.size() - 1));
                        // Only one sub is ever added to a triangle, on its base, growing Down. A
                        // triangle sub is capped at one unit shorter than the base.
                        int baseLength = length(triangle.getBaseStart(), triangle.getBaseEnd());
                        int tempLength;
                        if(tempShapeType == ShapeTypes.Triangle)
                            tempLength = HSaMathRandom.getRandomInt(1, baseLength - 1);
                        else
                            tempLength = HSaMathRandom.getRandomInt(1, baseLength);
                        int tempOffset = HSaMathRandom.getRandomInt(0, baseLength - tempLength);
                        Point tempStart = new Point(triangle.getBaseStart().x + tempOffset, triangle.getBaseStart().y);
                        Point tempEnd = new Point(triangle.getBaseStart().x + tempOffset + tempLength, triangle.getBaseStart().y);
                        Shape subShape = createShape(tempShapeType, tempStart, tempEnd, Direction.Down, true, true);
                        shapes.addShape(subShape);
                    }
                }
            }

            //Keep at most two shapes when the main shape is a rectangle
            {
                // The test inspects shape 0 on every pass, so scount is either the full count
                // (when the main shape is a rectangle) or zero. The second loop then removes
                // indices from the end down to 2. Example: a rectangle with two subs gives scount
                // 3, and index 2 is removed, leaving two shapes.
                int scount = 0;
                for(int i = 0, iMax = shapes.getCount(); i < iMax; i++)
                    if(shapes.getShape(0) instanceof ShapeRectangle)
                        scount++;
                for(int i = scount - 1; i >= 2; i--)
                    shapes.removeShape(i);
            }

            //Assign different colors
            ArrayList<Integer> colorIds = new ArrayList<Integer>();
            // Each shape gets a color id not yet used by the earlier shapes, as far as getNewColor
            // manages within its try limit.
            for(int i = 0, iMax = shapes.getCount(); i < iMax; i++)
            {
                int newColorId = getNewColor(colorIds);
                Shape shape = shapes.getShape(i);
                shape.setColorId(newColorId);
                colorIds.add(newColorId);
            }

            //Rotate
            int rotCount = HSaMathRandom.getRandomInt(0, 3);
            for(int i = 0; i < rotCount; i++)
                shapes.rotateClockwise90();

            //Center on origin
            Rect bounds = shapes.getBounds();
            // Shifts the figure so the middle of its bounds sits on the origin, using integer
            // halves. Example: bounds with left 0, top 0, width 5 and height 6 give an offset of
            // (-2, -3).
            shapes.offset(-bounds.left - bounds.width() / 2, -bounds.top - bounds.height() / 2);

            // A new question starts with the answer hidden, no solution shown and an empty user
            // answer.
            question = new Question(shapes, false, false, "");
        }

        return question;
    }


    public void setAnswerShown(boolean answerShown)
    {
        mAnswerShown = answerShown;
    }
    public boolean isAnswerShown()
    {
        return mAnswerShown;
    }
    public void setShowSolution(boolean showSolution)
    {
        mShowSolution = showSolution;
    }
    public boolean shallShowSolution()
    {
        return mShowSolution;
    }
    public void setUserAnswer(String userAnswer)
    {
        mUserAnswer = userAnswer;
    }
    public String getUserAnswer()
    {
        return mUserAnswer;
    }
    public Shapes getShapes()
    {
        return mShapes;
    }
    /**
     * Recomputed from the shapes on every call rather than stored, so it follows any later change
     * to the Shapes object.
     */
    double getCorrectAnswer()
    {
        return mShapes.getTotalArea();
    }


    /**
     * Routes to the builder for the type. Only the sector builder receives sum, and only the
     * parallelogram, sector and trapeze builders receive sub. Types without a case, such as
     * Multiple, become a ShapeEmpty.
     */
    private static Shape createShape(ShapeTypes shapeType, Point baseStart, Point baseEnd, Direction direction, boolean sum, boolean sub)
    {
        Shape shape;
        switch(shapeType)
        {
            case Circle:
                shape = createCircle(baseStart, baseEnd, direction);
                break;
            case Parallelogram:
                shape = createParallelogram(baseStart, baseEnd, direction, sub);
                break;
            case Rectangle:
                shape = createRectangle(baseStart, baseEnd, direction);
                break;
            case Sector:
                shape = createSector(baseStart, baseEnd, direction, sum, sub);
                break;
            case Trapeze:
                shape = createTrapeze(baseStart, baseEnd, direction, sub);
                break;
            case Triangle:
                shape = createTriangle(baseStart, baseEnd, direction);
                break;
            default:
                shape = new ShapeEmpty();
                break;
        }
        return shape;
    }

    /**
     * The radius lies between 1 and half the base, and offsetSign slides the circle along the base
     * within the leftover length. Example: base 4 and radius 1 allow an offset of 0 to 2, so an Up
     * circle is centered at x 1 to 3 and y + 1. If orientation and direction don't match one of
     * the four cases, the result is null.
     */
    private static Shape createCircle(Point baseStart, Point baseEnd, Direction direction)
    {
        Shape shape = null;
        int baseLength = length(baseStart, baseEnd);
        int radius = HSaMathRandom.getRandomInt(1, Math.max(1, baseLength / 2));
        int offsetSign = HSaMathRandom.getRandomInt(0, baseLength - 2 * radius);
        if(isHorizontal(baseStart, baseEnd) && direction == Direction.Up)
            shape = new ShapeCircle(new Point(baseStart.x + radius + offsetSign, baseStart.y + radius), radius);
        else if(isHorizontal(baseStart, baseEnd) && direction == Direction.Down)
            shape = new ShapeCircle(new Point(baseStart.x + radius + offsetSign, baseStart.y - radius), radius);
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Right)
            shape = new ShapeCircle(new Point(baseStart.x + radius, baseStart.y + radius + offsetSign), radius);
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Left)
            shape = new ShapeCircle(new Point(baseStart.x - radius, baseStart.y + radius + offsetSign), radius);
        return shape;
    }

    /**
     * The slant is 1 for a sub and 1 or 2 for a main shape, with a random sign. Height ranges from
     * max(2, 40% of base) to 140% of base, truncated: base 4 gives 2 to 5, and base 2 gives
     * exactly 2. The last two points sit one slant away from baseStart along the base line, and
     * the second of them is also the height away across it.
     */
    private static Shape createParallelogram(Point baseStart, Point baseEnd, Direction direction, boolean sub)
    {
        Shape shape = null;
        int parallUpperBaseDeviation = 1;
        double baseLength = length(baseStart, baseEnd);
        int heightMin = Math.max(2, (int) (0.4 * baseLength));
        int heightMax = (int) (baseLength * 1.4);
        int height = HSaMathRandom.getRandomInt(heightMin, heightMax);
        if(!sub)
            parallUpperBaseDeviation = HSaMathRandom.getRandomInt(1, 2);
        if(HSaMathRandom.getRandomBool())
            parallUpperBaseDeviation = -parallUpperBaseDeviation;
        if(isHorizontal(baseStart, baseEnd) && direction == Direction.Up)
            shape = new ShapeParallelogram(baseStart, baseEnd, new Point(baseStart.x + parallUpperBaseDeviation, baseStart.y), new Point(baseStart.x + parallUpperBaseDeviation, baseStart.y + height));
        else if(isHorizontal(baseStart, baseEnd) && direction == Direction.Down)
            shape = new ShapeParallelogram(baseStart, baseEnd, new Point(baseStart.x + parallUpperBaseDeviation, baseStart.y), new Point(baseStart.x + parallUpperBaseDeviation, baseStart.y - height));
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Right)
            shape = new ShapeParallelogram(baseStart, baseEnd, new Point(baseStart.x, baseStart.y + parallUpperBaseDeviation), new Point(baseStart.x + height, baseStart.y + parallUpperBaseDeviation));
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Left)
            shape = new ShapeParallelogram(baseStart, baseEnd, new Point(baseStart.x, baseStart.y + parallUpperBaseDeviation), new Point(baseStart.x - height, baseStart.y + parallUpperBaseDeviation));
        return shape;
    }

    /**
     * Up puts the top at baseStart.y + height, while Down uses baseStart.y itself as the top, so
     * the rectangle hangs below the segment. The vertical cases put the top at baseStart.y +
     * baseLength, which treats baseStart as the lower end; Left shifts the left edge by the
     * height.
     */
    private static Shape createRectangle(Point baseStart, Point baseEnd, Direction direction)
    {
        Shape shape = null;
        int baseLength = length(baseStart, baseEnd);
        int heightMin = Math.max(2, (int) (0.4 * baseLength));
        int heightMax = (int) (baseLength * 1.4);
        int height = HSaMathRandom.getRandomInt(heightMin, heightMax);
        if(isHorizontal(baseStart, baseEnd) && direction == Direction.Up)
            shape = new ShapeRectangle(baseStart.x, baseStart.y + height, baseLength, height);
        else if(isHorizontal(baseStart, baseEnd) && direction == Direction.Down)
            shape = new ShapeRectangle(baseStart.x, baseStart.y, baseLength, height);
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Right)
            shape = new ShapeRectangle(baseStart.x, baseStart.y + baseLength, height, baseLength);
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Left)
            shape = new ShapeRectangle(baseStart.x - height, baseStart.y + baseLength, height, baseLength);
        return shape;
    }

    /**
     * In a composite figure the radius lies between min(3, base) and the base, and the sweep is 90
     * degrees for the main sector and 45 or 90 for a sub. A single sector uses half the base as
     * radius and a sweep of 45 to 315 degrees in steps of 45. Example: a composite base of 2
     * forces radius 2 and a leftBaseDeviation of 0.
     */
    private static Shape createSector(Point baseStart, Point baseEnd, Direction direction, boolean sum, boolean sub)
    {
        Shape shape = null;
        int radius, startDeg, sweepDeg;
        int baseLength = length(baseStart, baseEnd);
        int leftBaseDeviation = 0;
        if(sum)
        {
            radius = HSaMathRandom.getRandomInt(Math.min(3,baseLength), baseLength);
            if(sub)
                sweepDeg = HSaMathRandom.getRandomInt(1, 2) * 45;
            else
                sweepDeg = 90;
            leftBaseDeviation = HSaMathRandom.getRandomInt(0, baseLength - radius);
        }
        else
        {
            radius = baseLength / 2;
            sweepDeg = HSaMathRandom.getRandomInt(1, 7) * 45;
        }


        // startDeg is set per case. An Up sub ends its sweep at 180, a Down sub starts at 180, a
        // Down main sector ends at 0, Right ends at 90 and Left ends at 270. A sub's center moves
        // back from baseEnd, or forward from baseStart when the base is vertical, by
        // leftBaseDeviation.
        if(isHorizontal(baseStart, baseEnd) && direction == Direction.Up)
        {
            if(sub)
            {
                startDeg = 180 - sweepDeg;
                shape = new ShapeSector(new Point(baseEnd.x - leftBaseDeviation, baseEnd.y), radius, startDeg, sweepDeg);
            }
            else
            {
                startDeg = 0;
                shape = new ShapeSector(baseStart, radius, startDeg, sweepDeg);
            }
        }
        else if(isHorizontal(baseStart, baseEnd) && direction == Direction.Down)
        {
            if(sub)
            {
                startDeg = 180;
                shape = new ShapeSector(new Point(baseEnd.x - leftBaseDeviation, baseEnd.y), radius, startDeg, sweepDeg);
            }
            else
            {
                startDeg = -sweepDeg;
                shape = new ShapeSector(baseStart, radius, startDeg, sweepDeg);
            }
        }
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Right)
        {
            if(sub)
            {
                startDeg = 90 - sweepDeg;
                shape = new ShapeSector(new Point(baseStart.x, baseStart.y + leftBaseDeviation), radius, startDeg, sweepDeg);
            }
            else
            {
                startDeg = 90 - sweepDeg;
                shape = new ShapeSector(baseStart, radius, startDeg, sweepDeg);
            }
        }
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Left)
        {
            if(sub)
            {
                startDeg = 270 - sweepDeg;
                shape = new ShapeSector(new Point(baseEnd.x, baseEnd.y - leftBaseDeviation), radius, startDeg, sweepDeg);
            }
            else
            {
                startDeg = 270 - sweepDeg;
                shape = new ShapeSector(baseStart, radius, startDeg, sweepDeg);
            }
        }
        return shape;
    }

    private static Shape createTrapeze(Point baseStart, Point baseEnd, Direction direction, boolean sub)
    {
        Shape shape = null;
        // A sub always narrows by 1 at each end, while a main trapeze narrows by 1 or 2 at each
        // end.
        int baseLength = length(baseStart, baseEnd);
        int baseStartDeviation, baseEndDeviation;
        if(sub)
            baseStartDeviation = baseEndDeviation = 1;
        else
        {
            baseStartDeviation = HSaMathRandom.getRandomInt(1, 2);
            baseEndDeviation = HSaMathRandom.getRandomInt(1, 2);
        }
        // If the deviations would leave no top edge, a base of 2 or less flips them so the top
        // becomes wider than the base; otherwise both are reset to 1. Example: base 2 with
        // deviations 1 and 1 becomes -1 and -1, giving a top of length 4. Base 3 with deviations 2
        // and 1 becomes 1 and 1, giving a top of 1.
        if(baseLength - baseStartDeviation - baseEndDeviation <= 0)
        {
            if(baseLength - 2 <= 0)
            {
                baseStartDeviation = -baseStartDeviation;
                baseEndDeviation = -baseEndDeviation;
            }
            else
            {
                baseStartDeviation = baseEndDeviation = 1;
            }
        }

        // Same height range as the parallelogram and rectangle builders: base 3 gives 2 to 4.
        int heightMin = Math.max(2, (int) (0.4 * baseLength));
        int heightMax = (int) (baseLength * 1.4);
        int height = HSaMathRandom.getRandomInt(heightMin, heightMax);
        if(isHorizontal(baseStart, baseEnd) && direction == Direction.Up)
            shape = new ShapeTrapeze(baseStart, baseEnd, new Point(baseStart.x + baseStartDeviation, baseStart.y + height), new Point(baseEnd.x - baseEndDeviation, baseEnd.y + height));
        else if(isHorizontal(baseStart, baseEnd) && direction == Direction.Down)
            shape = new ShapeTrapeze(baseStart, baseEnd, new Point(baseStart.x + baseStartDeviation, baseStart.y - height), new Point(baseEnd.x - baseEndDeviation, baseEnd.y - height));
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Right)
            shape = new ShapeTrapeze(baseStart, baseEnd, new Point(baseStart.x + height, baseStart.y + baseStartDeviation), new Point(baseEnd.x + height, baseEnd.y - baseEndDeviation));
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Left)
            shape = new ShapeTrapeze(baseStart, baseEnd, new Point(baseStart.x - height, baseStart.y + baseStartDeviation), new Point(baseEnd.x - height, baseEnd.y - baseEndDeviation));
        return shape;
    }

    private static Shape createTriangle(Point baseStart, Point baseEnd, Direction direction)
    {
        Shape shape = null;
        int baseLength = length(baseStart, baseEnd);
        // The floors of 1 and 2 keep a valid range for short bases: base 1 gives a height of 1 to
        // 2.
        int heightMin = Math.max(1, (int) (0.4 * baseLength));
        int heightMax = Math.max(2, (int) (baseLength * 1.4));
        int height = HSaMathRandom.getRandomInt(heightMin, heightMax);
        // Places the foot of the apex anywhere from baseStart to baseEnd, so an end value gives a
        // right angle at that corner.
        int signedDiff = HSaMathRandom.getRandomInt(0, baseLength);
        if(isHorizontal(baseStart, baseEnd) && direction == Direction.Up)
            shape = new ShapeTriangle(baseStart, baseEnd, new Point(baseStart.x + signedDiff, baseStart.y), new Point(baseStart.x + signedDiff, baseStart.y + height));
        else if(isHorizontal(baseStart, baseEnd) && direction == Direction.Down)
            shape = new ShapeTriangle(baseStart, baseEnd, new Point(baseStart.x + signedDiff, baseStart.y), new Point(baseStart.x + signedDiff, baseStart.y - height));
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Right)
            shape = new ShapeTriangle(baseStart, baseEnd, new Point(baseStart.x, baseStart.y + signedDiff), new Point(baseStart.x + height, baseStart.y + signedDiff));
        else if(isVertical(baseStart, baseEnd) && direction == Direction.Left)
            shape = new ShapeTriangle(baseStart, baseEnd, new Point(baseStart.x, baseStart.y + signedDiff), new Point(baseStart.x - height, baseStart.y + signedDiff));
        return shape;
    }


    /**
     * Equal points count as both horizontal and vertical, so a zero-length segment matches the
     * first branch of each builder.
     */
    private static boolean isHorizontal(Point baseStart, Point baseEnd)
    {
        return baseStart.y == baseEnd.y;
    }

    private static boolean isVertical(Point baseStart, Point baseEnd)
    {
        return baseStart.x == baseEnd.x;
    }

    /**
     * Returns 0 for a diagonal segment as well as for a zero-length one.
     */
    private static int length(Point baseStart, Point baseEnd)
    {
        return isHorizontal(baseStart, baseEnd) ? Math.abs(baseEnd.x - baseStart.x) : isVertical(baseStart, baseEnd) ? Math.abs(baseEnd.y - baseStart.y) : 0;
    }


    /**
     * Draws ids until one is unused or 1000 tries have passed. After that a repeated id is
     * returned, so figures with more shapes than available colors get duplicates instead of
     * looping forever.
     */
    private static int getNewColor(ArrayList<Integer> colorIds)
    {
        int newColorId;
        int counter = 0;
        do
        {
            newColorId = HSaMathRandom.getRandomInt(0, ShapeColors.getColorCount() - 1);
            counter++;
        }
        while(colorIds.contains(newColorId) && counter < 1000);
        return newColorId;
    }

    /**
     * Redraws until the result differs from exclDirection; passing None accepts the first draw.
     * The default case is only a fallback for values outside the four cases.
     */
    private static Direction getRandomDirectionExclude(Direction exclDirection)
    {
        Direction newDirection;
        do
        {
            switch(HSaMathRandom.getRandomInt(0, 3))
            {
                case 0:
                    newDirection = Direction.Up;
                    break;
                case 1:
                    newDirection = Direction.Down;
                    break;
                case 2:
                    newDirection = Direction.Right;
                    break;
                case 3:
                    newDirection = Direction.Left;
                    break;
                default:
                    newDirection = Direction.None;
                    break;
            }
        }
        while(newDirection == exclDirection);
        return newDirection;
    }

    /**
     * Draws below 0.3 give one sub and all others give two, so two subs are the more common
     * outcome when the draw is uniform.
     */
    private static int getSubCount1or2()
    {
        return HSaMathRandom.getRandomDouble(0, 1) < 0.3 ? 1 : 2;
    }


    /**
     * None serves only as the starting value with nothing to exclude; every builder returns null
     * for it, because no branch matches.
     */
    private static enum Direction
    {
        None, Up, Right, Down, Left
    }
}
