/*
 * A custom Android view that draws a square coordinate grid centred in the view, a set of shapes,
 * a delete button in the top-right cell and a question-mark button in the bottom-right cell. It
 * also draws straight lines that the user drags between integer grid points. Nothing is drawn
 * until init has run. Real touches and fakeTouch both go through handleTouch, which converts
 * pixels to grid units and then works the buttons, records lines while the solution is hidden, or
 * picks the shape whose formula is shown. initGraphics recomputes the scale, the origin and one
 * gradient per shape whenever the size or the shapes change.
 */
package se.evralio.hsalearngeometryarea.shapes.shapeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.globals.helpers.HelperFont;
import se.evralio.hsalearngeometryarea.shapes.ShapeColors;
import se.evralio.hsalearngeometryarea.shapes.Shapes;
import se.evralio.hsalearngeometryarea.shapes.shape.Shape;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.math.HSaMathInteger;
import se.evralio.hsautils.math.HSaMathReal;

public class ShapeView extends View
{
    /**
     * Lines released after this many are stored already are dropped without notice.
     */
    private static final int MAX_USER_DRAWINGS = 100;

    /**
     * Set last in init, so onDraw stays blank until every paint and list exists.
     */
    private boolean mInitialized = false;
    private boolean mDark;
    private boolean mShowSolution;
    /**
     * Index of the shape under the finger while the solution is shown, or -1; that shape's formula
     * text is drawn in the top row.
     */
    private int mShowFormulaIndex;
    private StringBuilder mStringBuilderTotalArea;
    private Paint mPaintBackground;
    private Paint mPaintGrid;
    private Paint mPaintLines;
    private Paint mPaintBody;
    private Paint mPaintText;
    private Paint mPaintTextShape;
    private Paint mPaintDeleteBackground;
    private Paint mPaintQuestionMarkBackground;
    /**
     * Pixel position of the grid origin, which initGraphics sets to the centre of the view.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * One gradient per shape, in the same order as the shapes, rebuilt by initGraphics.
     */
    private ArrayList<Shader> mShaders;
    private Shapes mShapes = null;
    /**
     * Button centres and radii are in grid units and are reset on every draw; handleTouch
     * hit-tests against the values from the last draw.
     */
    private PointF mDeleteCenter = new PointF();
    private PointF mQuestionMarkCenter = new PointF();
    private boolean mDeleteHighlight;
    private boolean mQuestionMarkHighlight;
    private float mDeleteRadius;
    private float mQuestionMarkRadius;
    private boolean mDrawing = false;
    /**
     * Endpoints of the line being dragged, always snapped to integer grid points.
     */
    private PointF mCurrentDrawStart = new PointF();
    private PointF mCurrentDrawEnd = new PointF();
    private int mColorGrid;
    private int mColorGridHighlight;
    private boolean mEnableTouch = true;
    private ArrayList<ShapeViewLine> mUserDrawings;
    /**
     * Side of one grid cell in pixels; the grid runs from -mCoordinateSystemSize to
     * +mCoordinateSystemSize on both axes.
     */
    private float mPixelsPerGrid;
    private int mMinCoordinateSystemSize;
    private int mCoordinateSystemSize;
    private ShapeViewListener mListener;


    public ShapeView(Context context)
    {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Before init the paints are null, so drawing is skipped.
        if (!mInitialized)
        {
            return;
        }

        int cs = mCoordinateSystemSize;

        int gridSize = 16;
        // Widths scale with the cell size; for example 83 px per cell gives grid strokes of 5 px
        // and shape outlines of 8 px, with floors of 1 and 3 px.
        int lineWidth = Math.max(1, (int) (mPixelsPerGrid / gridSize));
        int shapeLinesShapeWidth = Math.max(3, (int) (mPixelsPerGrid / 10));

        mPaintLines.setStrokeWidth(lineWidth);
        mPaintText.setTextSize(0.7f * mPixelsPerGrid);

        // Background
        canvas.drawPaint(mPaintBackground);

        // Grid
        for (int i = -cs; i <= cs; ++i)
        {
            // Draws 2*cs+1 horizontal and 2*cs+1 vertical lines, each spanning the full grid.
            canvas.drawLine(canvasX(-cs), canvasY(i), canvasX(cs), canvasY(i), mPaintGrid);
            canvas.drawLine(canvasX(i), canvasY(-cs), canvasX(i), canvasY(+cs), mPaintGrid);
        }

        // Coordinate 1,1
        mPaintText.setStrokeWidth(lineWidth);
        mPaintText.setTextSize(0.7f * mPixelsPerGrid);

        // Coordinate marks
        float x0 = -cs;
        // Draws a one-unit scale bar in the top-left cell with arrowheads at both ends and a "1"
        // label just above it.
        float y0 = cs - 1;
        float x1 = x0 + 1;
        canvas.drawLine(canvasX(x0), canvasY(y0), canvasX(x1), canvasY(y0), mPaintText);
        canvas.drawLine(canvasX(x0), canvasY(y0), canvasX(x0 + 0.2f), canvasY(cs - 0.8f), mPaintText);
        canvas.drawLine(canvasX(x0), canvasY(y0), canvasX(x0 + 0.2f), canvasY(cs - 1.2f), mPaintText);
        canvas.drawLine(canvasX(x1), canvasY(y0), canvasX(x0 + 0.8f), canvasY(cs - 0.8f), mPaintText);
        canvas.drawLine(canvasX(x1), canvasY(y0), canvasX(x0 + 0.8f), canvasY(cs - 1.2f), mPaintText);
        canvas.drawText("1", canvasX(x0 + 0.5f), canvasY(cs - 0.9f), mPaintText);

        // Clear
        if (!mShowSolution)
        {
            // The delete button appears only while the solution is hidden, and it is lightened
            // while a finger is on it.
            if (mDeleteHighlight)
            {
                mPaintDeleteBackground.setColor(mColorGridHighlight);
            }
            else
            {
                mPaintDeleteBackground.setColor(mColorGrid);
            }
            mDeleteCenter.set(cs - 0.5f, cs - 0.5f);
            mDeleteRadius = 0.45f;
            mPaintText.setStrokeWidth(0.1f * mPixelsPerGrid);
            canvas.drawCircle(canvasX(mDeleteCenter.x), canvasY(mDeleteCenter.y), canvasScale(mDeleteRadius), mPaintDeleteBackground);
            canvas.drawLine(canvasX(cs - 0.75f), canvasY(cs - 0.25f), canvasX(cs - 0.25f), canvasY(cs - 0.75f), mPaintText);
            canvas.drawLine(canvasX(cs - 0.75f), canvasY(cs - 0.75f), canvasX(cs - 0.25f), canvasY(cs - 0.25f), mPaintText);
        }

        // Question mark
        if (mQuestionMarkHighlight || mShowSolution)
        {
            mPaintQuestionMarkBackground.setColor(mColorGridHighlight);
        }
        else
        {
            mPaintQuestionMarkBackground.setColor(mColorGrid);
        }
        // x0 is -cs, so this places the question mark in the bottom-right cell.
        mQuestionMarkCenter.set(cs - 0.5f, x0 + 0.5f);
        mQuestionMarkRadius = 0.45f;
        canvas.drawCircle(canvasX(mQuestionMarkCenter.x), canvasY(mQuestionMarkCenter.y), canvasScale(mQuestionMarkRadius), mPaintQuestionMarkBackground);
        PointF pointSize = new PointF(HSaGraphicsHelper.getTextSize(mPaintText, "?", false, false));
        // Raises the baseline by half the spare height, so the glyph sits vertically centred in
        // the bottom row.
        float verticalCenterQuestionMark = (mPixelsPerGrid - pointSize.y) / 2;
        canvas.drawText("?", canvasX(cs - 0.5f), canvasY(-cs) - verticalCenterQuestionMark, mPaintText);

        // Shapes
        if (mShapes != null)
        {
            mPaintLines.setStrokeWidth(shapeLinesShapeWidth);
            for (int i = 0; i < mShapes.getCount(); ++i)
            {
                Paint paintShape;
                // With the solution shown, each shape gets its own colour and gradient and the
                // line paint is passed as the first paint. Otherwise every shape uses shape 0's
                // colour and gradient with the body paint for both paints, so all parts render in
                // one colour.
                if (mShowSolution)
                {
                    int colorShape = ShapeColors.getColorShape(mShapes.getShape(i).getColorId(), mDark);
                    mPaintBody.setColor(colorShape);
                    mPaintBody.setShader(getShader(i));
                    paintShape = mPaintLines;
                }
                else
                {
                    int colorShape = ShapeColors.getColorShape(mShapes.getShape(0).getColorId(), mDark);
                    mPaintBody.setColor(colorShape);
                    mPaintBody.setShader(getShader(0));
                    paintShape = mPaintBody;
                }
                mShapes.getShape(i).draw(canvas, (int) canvasX(0f), (int) canvasY(0f), mPixelsPerGrid, paintShape, mPaintBody);
            }

            // Area formula
            if (mShowSolution)
            {
                // Builds the sum of the parts in left-to-right order, then the total. For example,
                // parts of 6 and 3.5 give "6 + 3.5 = 9.5". With a single shape only the total is
                // written.
                mStringBuilderTotalArea.setLength(0);
                if (mShapes.getCount() >= 2)
                {
                    for (int i = 0; i < mShapes.getCount(); ++i)
                    {
                        if (i >= 1)
                        {
                            mStringBuilderTotalArea.append(" ");
                            mStringBuilderTotalArea.append("+");
                            mStringBuilderTotalArea.append(" ");
                        }
                        mStringBuilderTotalArea.append(HelperFont.formatDecimal(mShapes.getShapeFromLeft(i).getArea()));
                    }
                    mStringBuilderTotalArea.append(" ");
                    mStringBuilderTotalArea.append("=");
                    mStringBuilderTotalArea.append(" ");
                }
                mStringBuilderTotalArea.append(HelperFont.formatDecimal(mShapes.getTotalArea()));
                mPaintText.setTextSize(0.8f * mPixelsPerGrid);
                String text = mStringBuilderTotalArea.toString();
                // Keeps the text inside 2*(cs-1) cells, leaving the end cells of the row free. The
                // text is centred at x = 0 in the bottom row.
                scaleTextSize(mPaintText, text, 2 * (mCoordinateSystemSize - 1) * mPixelsPerGrid);
                PointF sizeF = new PointF(HSaGraphicsHelper.getTextSize(mPaintText, text, false, false));
                float verticalCenterTotal = (mPixelsPerGrid - sizeF.y) / 2;
                canvas.drawText(text, canvasX(0f), canvasY(-cs) - verticalCenterTotal, mPaintText);

                for (int i = 0; i < mShapes.getCount(); ++i)
                {
                    mPaintTextShape.setTextSize(0.7f * mPixelsPerGrid);
                    Shape shape = mShapes.getShape(i);
                    String value = HelperFont.formatDecimal(shape.getArea());
                    PointF center = shape.getApproximateCenter();
                    PointF size = new PointF(HSaGraphicsHelper.getTextSize(mPaintTextShape, value, false, false));
                    float height = -size.y / 2f;
                    // Subtracting a negative half height lowers the baseline, so the label is
                    // centred vertically on the shape's approximate centre.
                    canvas.drawText(value, canvasX(center.x), canvasY(center.y) - height, mPaintTextShape);
                    if (i == mShowFormulaIndex)
                    {
                        mPaintText.setTextSize(0.8f * mPixelsPerGrid);
                        // The formula for the touched shape is shown with "*" as a middle dot and
                        // "pi" as the Greek letter, centred in the top row.
                        text = shape.getAreaString().replace("*", "\u00b7").replace("pi", "\u03c0");
                        scaleTextSize(mPaintText, text, 2 * (mCoordinateSystemSize - 1) * mPixelsPerGrid);
                        sizeF = new PointF(HSaGraphicsHelper.getTextSize(mPaintText, text, false, false));
                        float verticalCenter = (mPixelsPerGrid - sizeF.y) / 2;
                        canvas.drawText(text, canvasX(0f), canvasY(y0) - verticalCenter, mPaintText);
                    }
                }
            }
        }

        // User line drawings
        if (!mShowSolution)
        {
            // Saved lines are shown only while the solution is hidden; consecutive points of each
            // line are joined.
            for (ShapeViewLine line : mUserDrawings)
            {
                ArrayList<PointF> drawing = line.getPoints();
                for (int i = 0; i < drawing.size() - 1; ++i)
                {
                    PointF point1 = drawing.get(i);
                    PointF point2 = drawing.get(i + 1);
                    canvas.drawLine(canvasX(point1.x), canvasY(point1.y), canvasX(point2.x), canvasY(point2.y), mPaintLines);
                }
            }
            if (mDrawing)
            {
                // The line being dragged gets dots at both ends, and its length in grid units
                // appears in the top row. For example, a drag from (0,0) to (3,4) shows 5.
                canvas.drawLine(canvasX(mCurrentDrawStart.x), canvasY(mCurrentDrawStart.y), canvasX(mCurrentDrawEnd.x), canvasY(mCurrentDrawEnd.y), mPaintLines);
                float radius = 0.1f * mPixelsPerGrid;
                canvas.drawCircle(canvasX(mCurrentDrawStart.x), canvasY(mCurrentDrawStart.y), radius, mPaintLines);
                canvas.drawCircle(canvasX(mCurrentDrawEnd.x), canvasY(mCurrentDrawEnd.y), radius, mPaintLines);
                double distance = HSaMathReal.pointDistance(mCurrentDrawStart, mCurrentDrawEnd);
                // A zero-length drag, where the finger has not left its starting grid point, shows
                // no length.
                if (distance > 0)
                {
                    String typedText = HelperFont.formatDecimal(distance);
                    mPaintText.setTextSize(0.8f * mPixelsPerGrid);
                    PointF textSize = new PointF(HSaGraphicsHelper.getTextSize(mPaintText, typedText, false, false));
                    float verticalCenter = (mPixelsPerGrid - textSize.y) / 2;
                    canvas.drawText(typedText, canvasX(0), canvasY(y0) - verticalCenter, mPaintText);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The scale and origin depend on the view size, so they are recomputed and the view is
        // redrawn.
        initGraphics();
        invalidate();
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The event is always consumed, even with touch disabled, so the view keeps receiving the
        // rest of the gesture.
        int ev = event.getAction();
        if (mEnableTouch)
        {
            handleTouch(event.getX(), event.getY(), ev);
            if (ev == MotionEvent.ACTION_UP)
            {
                // performClick runs once per gesture, on release, which keeps accessibility click
                // handling in step with onTouchEvent.
                performClick();
            }
        }
        return true;
    }

    public void init(ShapeViewListener listener, int minCoordinateSystemSize, int backgroundColor, int gridColor, int linesColor, int textColor, int textShapeColor, boolean dark)
    {
        mListener = listener;
        mMinCoordinateSystemSize = minCoordinateSystemSize;
        mCoordinateSystemSize = mMinCoordinateSystemSize;
        mPaintBackground = HSaGraphicsHelper.createPaint(backgroundColor);
        mPaintGrid = HSaGraphicsHelper.createPaint(gridColor);
        mPaintGrid.setStyle(Paint.Style.STROKE);
        mPaintLines = HSaGraphicsHelper.createPaint(linesColor);
        mPaintLines.setStyle(Paint.Style.STROKE);
        mPaintBody = HSaGraphicsHelper.createPaint(Color.TRANSPARENT);
        mPaintBody.setStyle(Paint.Style.FILL);
        mPaintText = HSaGraphicsHelper.createPaint(textColor);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintTextShape = HSaGraphicsHelper.createPaint(textShapeColor);
        mPaintTextShape.setStyle(Paint.Style.FILL);
        mPaintTextShape.setTextAlign(Paint.Align.CENTER);
        mPaintQuestionMarkBackground = HSaGraphicsHelper.createPaint(gridColor);
        mPaintQuestionMarkBackground.setStyle(Paint.Style.FILL);
        mPaintDeleteBackground = HSaGraphicsHelper.createPaint(gridColor);
        mPaintDeleteBackground.setStyle(Paint.Style.FILL);
        mColorGrid = gridColor;
        // The highlight colour is the grid colour blended 30% toward white, used for pressed
        // buttons.
        mColorGridHighlight = ColorUtils.blendARGB(gridColor, Color.WHITE, 0.30f);
        mShapes = new Shapes();
        mDark = dark;
        mShowSolution = false;
        // An empty config parses to an empty list: split gives one empty item, which has fewer
        // than two points.
        mUserDrawings = ShapeViewHelper.createFromConfigString("");
        mShowFormulaIndex = -1;
        mStringBuilderTotalArea = new StringBuilder();
        mShaders = new ArrayList<Shader>();
        // Paints, shapes and the shader list must exist before initGraphics, which reads all
        // three.
        initGraphics();
        mInitialized = true;
    }

    public void setEnableTouch(boolean enable)
    {
        mEnableTouch = enable;
    }

    public void setShapes(Shapes shapes)
    {
        mShapes = shapes;
        Rect bounds = mShapes.getBounds();
        // The grid half-size is the largest absolute bound plus one, but never below the minimum.
        // For example, bounds of -3, 4, 5 and -2 with a minimum of 4 give max(5 + 1, 4) = 6.
        mCoordinateSystemSize = Math.max(HSaMathInteger.max(Math.abs(bounds.left), Math.abs(bounds.top), Math.abs(bounds.right), Math.abs(bounds.bottom)) + 1, mMinCoordinateSystemSize);
        initGraphics();
    }

    public void setShowSolution(boolean show)
    {
        mShowSolution = show;
        // The question mark stays lit exactly while the solution is shown. This method redraws,
        // unlike setShapes and setConfigUserDrawings, which rely on a later redraw.
        mQuestionMarkHighlight = mShowSolution;
        invalidate();
    }

    public boolean getShowSolution()
    {
        return mShowSolution;
    }

    public void setConfigUserDrawings(String config)
    {
        // This replaces the whole list of lines; the view is not redrawn here.
        mUserDrawings = ShapeViewHelper.createFromConfigString(config);
    }

    public String getConfigUserDrawings()
    {
        return ShapeViewHelper.getConfigString(mUserDrawings);
    }

    public void redraw()
    {
        invalidate();
    }

    public void fakeTouch(float x, float y, int touchEvent)
    {
        handleTouch(x, y, touchEvent);
    }

    public Point getCanvasPoint(float x, float y)
    {
        // Converts grid units to pixels, truncating to whole pixels.
        return new Point((int) canvasX(x), (int) canvasY(y));
    }

    /**
     * Buttons are checked only when no drag is in progress, so a drag that crosses a button keeps
     * drawing. Each button lights on down or move and acts on up, and moving off a button clears
     * its light.
     */
    private void handleTouch(float x, float y, int touchEvent)
    {
        PointF pointF = toCoordinates(x, y);
        boolean handled = false;
        if (!mDrawing)
        {
            // Clear works only while the solution is hidden, because the button is not drawn then.
            if (!mShowSolution && HSaMathReal.isInsideCircle(pointF, mDeleteCenter, mDeleteRadius))
            {
                if (touchEvent == MotionEvent.ACTION_DOWN || touchEvent == MotionEvent.ACTION_MOVE)
                {
                    mDeleteHighlight = true;
                }
                else if (touchEvent == MotionEvent.ACTION_UP)
                {
                    clearDrawings();
                    mDeleteHighlight = false;
                }
                invalidate();
                handled = true;
            }
            else
            {
                mDeleteHighlight = false;
            }
            if (HSaMathReal.isInsideCircle(pointF, mQuestionMarkCenter, mQuestionMarkRadius))
            {
                if (touchEvent == MotionEvent.ACTION_DOWN || touchEvent == MotionEvent.ACTION_MOVE)
                {
                    mQuestionMarkHighlight = true;
                }
                else if (touchEvent == MotionEvent.ACTION_UP)
                {
                    // Each release on the question mark toggles the solution and notifies the
                    // listener, whether it is now shown or hidden.
                    mShowSolution = !mShowSolution;
                    mQuestionMarkHighlight = mShowSolution;
                    if(mListener != null)
                    {
                        mListener.onSolutionShow();
                    }
                }
                invalidate();
                handled = true;
            }
            else
            {
                mQuestionMarkHighlight = false;
            }
        }
        int index = -1;
        if (mShowSolution)
        {
            // Only down and move look for a shape; the first shape in list order that contains the
            // point wins. On release the index stays -1, so the formula disappears when the finger
            // lifts.
            if (touchEvent == MotionEvent.ACTION_DOWN || touchEvent == MotionEvent.ACTION_MOVE)
            {
                for (int i = 0; i < mShapes.getCount(); ++i)
                {
                    Shape shape = mShapes.getShape(i);
                    if (shape.isInside(pointF.x, pointF.y))
                    {
                        index = i;
                        break;
                    }
                }
            }
        }
        else
        {
            // A touch that landed on a button never starts or changes a line.
            if (!handled)
            {
                if (touchEvent == MotionEvent.ACTION_DOWN)
                {
                    // Start and end are set to the same snapped point, so the new line has zero
                    // length until the finger moves.
                    mDrawing = true;
                    mCurrentDrawStart.set(toIntegerPoint(pointF));
                    mCurrentDrawEnd.set(toIntegerPoint(pointF));
                    invalidate();
                }
                else if (touchEvent == MotionEvent.ACTION_MOVE)
                {
                    if (mDrawing)
                    {
                        mCurrentDrawEnd.set(toIntegerPoint(pointF));
                    }
                    invalidate();
                }
                else if (touchEvent == MotionEvent.ACTION_UP)
                {
                    if (mDrawing)
                    {
                        mCurrentDrawEnd.set(toIntegerPoint(pointF));
                        // The line is stored as copies of both endpoints; once 100 lines exist,
                        // further lines are discarded.
                        if (mUserDrawings.size() < MAX_USER_DRAWINGS)
                        {
                            ShapeViewLine line = new ShapeViewLine();
                            line.addPoint(mCurrentDrawStart);
                            line.addPoint(mCurrentDrawEnd);
                            mUserDrawings.add(line);
                        }
                        mDrawing = false;
                    }
                    invalidate();
                }
            }
        }
        // A change in the touched shape forces a redraw so the formula row updates.
        if (index != mShowFormulaIndex)
        {
            invalidate();
        }
        mShowFormulaIndex = index;
    }

    private void clearDrawings()
    {
        mUserDrawings.clear();
    }

    private float canvasX(float x)
    {
        return mOffsetX + x * mPixelsPerGrid;
    }

    private float canvasY(float y)
    {
        return mOffsetY - y * mPixelsPerGrid;
    }

    private float canvasScale(float distance)
    {
        return distance * mPixelsPerGrid;
    }

    private PointF toCoordinates(float x, float y)
    {
        // This is the inverse of canvasX and canvasY. For example, with the origin at x = 540 and
        // 60 px per cell, pixel 720 maps to 3.0.
        float outX = (x - mOffsetX) / mPixelsPerGrid;
        float outY = -(y - mOffsetY) / mPixelsPerGrid;
        return new PointF(outX, outY);

    }

    private PointF toIntegerPoint(PointF pointF)
    {
        // Rounds to the nearest grid point and clamps to the grid. For example, with cs = 6, the
        // point (7.4, -2.6) becomes (6, -3).
        float x = Math.round(pointF.x);
        float y = Math.round(pointF.y);
        x = Math.max(Math.min(x, mCoordinateSystemSize), -mCoordinateSystemSize);
        y = Math.max(Math.min(y, mCoordinateSystemSize), -mCoordinateSystemSize);
        return new PointF(x, y);
    }

    private void initGraphics()
    {
        int sizeX = getWidth();
        int sizeY = getHeight();
        // Integer division truncates the cell size; for example, a 1080×1920 view with cs = 6
        // gives 1080 / 13 = 83 px. The 2*cs+1 cells leave half a cell of margin on each side of
        // the grid.
        mPixelsPerGrid = Math.min(getWidth(), getHeight()) / (mCoordinateSystemSize * 2 + 1);
        mOffsetX = sizeX / 2;
        mOffsetY = sizeY / 2;

        Rect bounds = mShapes.getBounds();
        // Every gradient spans the pixel box of all shapes' bounds, running from the shape's
        // colour to that colour darkened 20%, and mirrors beyond the box.
        float left = canvasX(bounds.left);
        float top = canvasY(bounds.top);
        float right = canvasX(bounds.right);
        float bottom = canvasY(bounds.bottom);
        mShaders.clear();
        for (int i = 0; i < mShapes.getCount(); ++i)
        {
            int color = ShapeColors.getColorShape(mShapes.getShape(i).getColorId(), mDark);
            int toColor = ColorUtils.blendARGB(color, Color.BLACK, 0.20f);
            LinearGradient shader = new LinearGradient(left, top, right, bottom, color, toColor, Shader.TileMode.MIRROR);
            mShaders.add(shader);
        }
    }

    private Shader getShader(int index)
    {
        // An index with no gradient returns null, which leaves the paint without a shader.
        if (index < 0 || index >= mShaders.size())
        {
            return null;
        }
        return mShaders.get(index);
    }

    /**
     * Shrinks the size in 5% steps from one cell height until the text fits within maxTextWidth.
     * For example, the first step sets 0.95 of the cell size and the second 0.9025; text that
     * already fits keeps its current size.
     */
    private void scaleTextSize(Paint paint, String text, float maxTextWidth)
    {
        float confidence = 1f;
        PointF sizeF = new PointF(HSaGraphicsHelper.getTextSize(paint, text, true, true));
        while (sizeF.x > maxTextWidth)
        {
            confidence *= 0.95;
            paint.setTextSize(confidence * mPixelsPerGrid);
            sizeF = new PointF(HSaGraphicsHelper.getTextSize(paint, text, true, true));
        }
    }

    public interface ShapeViewListener
    {
        public abstract void onSolutionShow();
    }
}
