/*
 * Draws a square preview picture of one shape type into a new ARGB bitmap, optionally with formula
 * letters from string resources and measurement lines. Every coordinate is a fraction of Size, so
 * the picture scales with the requested size. Each shape picks a fixed palette position from
 * ShapeColors, and setShader turns that color into a diagonal gradient. Labels and lines use the
 * current theme's measurement color, read through Globals. A shape type matched by none of the
 * branches yields a blank, fully transparent bitmap.
 */
package se.evralio.hsalearngeometryarea.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.graphics.ColorUtils;

import se.evralio.hsalearngeometryarea.R;
import se.evralio.hsalearngeometryarea.exercise.ShapeTypes;
import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;

/////////////////////////////////////////////////////////////////////////////
// shape helper
/////////////////////////////////////////////////////////////////////////////
public class ShapeHelper
//#################################################################################
{
    //create bitmap
    ///////////////////////////////////////////////////////////////////////////
    public static Bitmap createBitmap(Context                Context,
                                      int                     Size,
                                      ShapeTypes              Shape,
                                      boolean                 DarkColors,
                                      boolean                 ShowFormulas)
    {
        // Bitmap.createBitmap needs Size above zero; the new bitmap's pixels start fully
        // transparent, which is the background of every picture.
        Bitmap Result = Bitmap.createBitmap(Size, Size, Bitmap.Config.ARGB_8888);

        //create bitmap and canvas
        Canvas       Canvas = new Canvas(); Canvas.setBitmap(Result);
        // One Path serves the branch that runs; in the Multiple branch only the triangle uses it,
        // so it never collects two outlines.
        Path         Path   = new Path();
        // The transparent start color is overwritten by setShader before anything is filled.
        Paint        Paint  = HSaGraphicsHelper.createPaint(Color.TRANSPARENT); Paint.setStyle(android.graphics.Paint.Style.FILL);
        // Stroke width scales as Size/100 in integer division but never below 2 pixels, for
        // example Size 300 gives 3 and Size 150 gives 1, raised to 2.
        Paint        PaintLines = HSaGraphicsHelper.createPaint(Globals.getGlobals(Context).CurrentTheme.getColorTheme().getColorMeasurements()); PaintLines.setStyle(android.graphics.Paint.Style.STROKE); PaintLines.setStrokeWidth(Math.max(2, Size/100));
        // Text height is 15% of Size (Size 200 gives 30 pixels); with left alignment, the x passed
        // to drawText is where each label starts.
        Paint        PaintText = HSaGraphicsHelper.createPaint(Globals.getGlobals(Context).CurrentTheme.getColorTheme().getColorMeasurements()); PaintText.setStyle(android.graphics.Paint.Style.FILL); PaintText.setTextSize((float)Size * 0.150F); PaintText.setTextAlign(android.graphics.Paint.Align.LEFT);

        //rectangle
        if (Shape == ShapeTypes.Rectangle)
        {
            // Palette index 0; the rectangle spans 60% by 50% of the square, for example (40,50)
            // to (160,150) at Size 200.
            setShader(Paint, ShapeColors.getColorShape(0, DarkColors), Size, Size);
            Canvas.drawRect(new RectF((float)Size * 0.20F, (float)Size * 0.25F, (float)Size * 0.80F, (float)Size * 0.75F), Paint);

            if (ShowFormulas)
            {
                // drawText's y is the text baseline, so the base label at 0.72 sits just inside
                // the bottom edge at 0.75.
                Canvas.drawText(Context.getString(R.string.text_formula_base  ), (float)Size * 0.50F, (float)Size * 0.72F, PaintText);
                Canvas.drawText(Context.getString(R.string.text_formula_height), (float)Size * 0.23F, (float)Size * 0.50F, PaintText);
            }
        }

        //triangle
        else if (Shape == ShapeTypes.Triangle)
        {
            // Right triangle with corners (0.2,0.2), (0.2,0.8) and (0.8,0.8); the last lineTo
            // returns to the start to close the outline.
            setShader(Paint, ShapeColors.getColorShape(1, DarkColors), Size, Size);
            Path.moveTo((float)Size * 0.20F, (float)Size * 0.20F);
            Path.lineTo((float)Size * 0.20F, (float)Size * 0.80F);
            Path.lineTo((float)Size * 0.80F, (float)Size * 0.80F);
            Path.lineTo((float)Size * 0.20F, (float)Size * 0.20F);
            Canvas.drawPath(Path, Paint);
            if (ShowFormulas)
            {
                Canvas.drawText(Context.getString(R.string.text_formula_base  ), (float)Size * 0.50F, (float)Size * 0.77F, PaintText);
                Canvas.drawText(Context.getString(R.string.text_formula_height), (float)Size * 0.23F, (float)Size * 0.50F, PaintText);
            }
        }

        //circle
        else if (Shape == ShapeTypes.Circle)
        {
            // Center (0.5,0.5) and radius 0.3, so the radius line drawn below, from x 0.5 to 0.8,
            // ends exactly on the circle's right edge.
            setShader(Paint, ShapeColors.getColorShape(2, DarkColors), Size, Size);
            Canvas.drawCircle((float)Size * 0.50F, (float)Size * 0.50F, (float)Size * 0.30F, Paint);
            if (ShowFormulas)
            {
                Canvas.drawText(Context.getString(R.string.text_formula_radius), (float)Size * 0.65F, (float)Size * 0.47F, PaintText);
                Canvas.drawLine((float)Size * 0.50F, (float)Size * 0.50F, (float)Size * 0.80F, (float)Size * 0.50F, PaintLines);
            }
        }

        //sector
        else if (Shape == ShapeTypes.Sector)
        {
            setShader(Paint, ShapeColors.getColorShape(3, DarkColors), Size, Size);
            // The oval's bounds give a circle centered at (0.2,0.8) with radius 0.6. Angles run
            // clockwise from 3 o'clock in Android's y-down system, so starting at 270 and sweeping
            // 90 gives the quarter from the top to the right. useCenter true turns it into a wedge
            // filling x 0.2–0.8 and y 0.2–0.8.
            Canvas.drawArc(new RectF(-(float)Size * 0.40F, (float)Size * 0.20F, (float)Size * 0.80F, (float)Size * 1.40F), 270.0F, 90.0F, true, Paint);
            if (ShowFormulas)
            {
                Canvas.drawText(Context.getString(R.string.text_formula_radius), (float)Size * 0.50F, (float)Size * 0.77F, PaintText);
                Canvas.drawText(Context.getString(R.string.text_formula_angle ), (float)Size * 0.30F, (float)Size * 0.70F, PaintText);
                // A small stroked quarter circle of radius 0.1 around the same center (0.2,0.8)
                // marks the sector's angle.
                Canvas.drawArc(new RectF((float)Size * 0.10F, (float)Size * 0.70F, (float)Size * 0.30F, (float)Size * 0.90F), 270.0F, 90.0F, true, PaintLines);
            }
        }

        //parallelogram
        else if (Shape == ShapeTypes.Parallelogram)
        {
            // Top edge 0.4–0.9 and bottom edge 0.1–0.6 are both 0.5 long, which keeps opposite
            // sides parallel; the height line below drops straight down from the top-left corner.
            setShader(Paint, ShapeColors.getColorShape(4, DarkColors), Size, Size);
            Path.moveTo((float)Size * 0.40F, (float)Size * 0.20F);
            Path.lineTo((float)Size * 0.90F, (float)Size * 0.20F);
            Path.lineTo((float)Size * 0.60F, (float)Size * 0.80F);
            Path.lineTo((float)Size * 0.10F, (float)Size * 0.80F);
            Path.lineTo((float)Size * 0.40F, (float)Size * 0.20F);
            Canvas.drawPath(Path, Paint);
            if (ShowFormulas)
            {
                Canvas.drawText(Context.getString(R.string.text_formula_base  ), (float)Size * 0.50F, (float)Size * 0.77F, PaintText);
                Canvas.drawText(Context.getString(R.string.text_formula_height), (float)Size * 0.43F, (float)Size * 0.50F, PaintText);
                Canvas.drawLine((float)Size * 0.40F, (float)Size * 0.20F, (float)Size * 0.40F, (float)Size * 0.80F, PaintLines);
            }
        }

        //trapeze
        else if (Shape == ShapeTypes.Trapeze)
        {
            // Top edge 0.3–0.7 (0.4 long) is shorter than the bottom 0.1–0.9 (0.8 long); the top
            // label at y 0.17 sits above the top edge at 0.2.
            setShader(Paint, ShapeColors.getColorShape(5, DarkColors), Size, Size);
            Path.moveTo((float)Size * 0.30F, (float)Size * 0.20F);
            Path.lineTo((float)Size * 0.70F, (float)Size * 0.20F);
            Path.lineTo((float)Size * 0.90F, (float)Size * 0.80F);
            Path.lineTo((float)Size * 0.10F, (float)Size * 0.80F);
            Path.lineTo((float)Size * 0.30F, (float)Size * 0.20F);
            Canvas.drawPath(Path, Paint);
            if (ShowFormulas)
            {
                Canvas.drawText(Context.getString(R.string.text_formula_base), (float)Size * 0.50F, (float)Size * 0.77F, PaintText);
                Canvas.drawText(Context.getString(R.string.text_formula_top), (float)Size * 0.50F, (float)Size * 0.17F, PaintText);
                Canvas.drawText(Context.getString(R.string.text_formula_height), (float)Size * 0.33F, (float)Size * 0.50F, PaintText);
                Canvas.drawLine((float)Size * 0.30F, (float)Size * 0.20F, (float)Size * 0.30F, (float)Size * 0.80F, PaintLines);
            }
        }

        //multiple
        else if (Shape == ShapeTypes.Multiple)
        {
            // Rectangle in the lower left, a half-disk against its right side, and a triangle on
            // top, using palette positions 0, 1 and 2. setShader runs before each part so each
            // gets its own gradient. This branch draws no formulas, whatever ShowFormulas says.
            setShader(Paint, ShapeColors.getColorShape(0, DarkColors), Size, Size);
            Canvas.drawRect(new RectF((float)Size * 0.20F, (float)Size * 0.50F, (float)Size * 0.60F, (float)Size * 0.80F), Paint);

            setShader(Paint, ShapeColors.getColorShape(1, DarkColors), Size, Size);
            // The oval's center x is 0.6, the rectangle's right edge, and a 180-degree sweep from
            // 270 draws the right half, so the half-disk sticks out to the right of the rectangle.
            Canvas.drawArc(new RectF((float)Size * 0.45F, (float)Size * 0.50F, (float)Size * 0.75F, (float)Size * 0.80F), 270.0F, 180.0F, true, Paint);

            setShader(Paint, ShapeColors.getColorShape(2, DarkColors), Size, Size);
            Path.moveTo((float)Size * 0.20F, (float)Size * 0.20F);
            Path.lineTo((float)Size * 0.20F, (float)Size * 0.50F);
            Path.lineTo((float)Size * 0.60F, (float)Size * 0.50F);
            Path.lineTo((float)Size * 0.20F, (float)Size * 0.20F);
            Canvas.drawPath(Path, Paint);
        }

        return (Result);
    }

    //set shader, mixing main color with black
    ///////////////////////////////////////////////////////////////////////////
    private static void setShader(Paint Paint, int Color, int Width, int Height)
    {
        // The shader decides the fill colors, but Paint still uses the alpha of this color.
        Paint.setColor(Color);

        //linear gradient shader
        int Color75Percent = ColorUtils.blendARGB(Color, android.graphics.Color.BLACK, 0.25F);
        // The gradient runs along the diagonal from the top-left corner to (Width,Height), so one
        // bitmap-sized span covers the whole picture.
        Shader AShader = new LinearGradient(0, 0,  Width, Height, Color, Color75Percent, Shader.TileMode.MIRROR);
        Paint.setShader(AShader);
    }
}
