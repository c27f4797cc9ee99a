/*
 * Draws a filled-looking star by stroking the same ray outlines again and again at shrinking inner
 * radii. Each pass changes the colour, blending it from the start colour to the stop colour.
 */
package se.evralio.hsautils.graphics.star;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.graphics.ColorUtils;

import se.evralio.hsautils.graphics.HSaGraphicsHelper;

public class HSaStar
{
    public static void drawStar(Canvas canvas, int colorStart, int colorStop, int rays, Point center, int innerMin, int innerMax, int outerPoint, float rotationDegree)
    {
        // Invalid geometry or a missing canvas or centre draws nothing rather than throwing.
        if (innerMin < 0 || outerPoint < innerMax || innerMax < innerMin || center == null || canvas == null || rays <= 0)
            return;

        double degreeStep = Math.toRadians((double)360 / rays);

        // For example innerMin 10 and innerMax 20 give 10, so at i = 15 the blend fraction is (20
        // - 15) / 10 = 0.5.
        float maxIndex = Math.max(1, innerMax - innerMin); // 1 to avoid divide by zero
        Paint paint = HSaGraphicsHelper.createPaint(colorStart);
        paint.setStrokeWidth(2);
        // Each i is one layer, from the widest inner radius down to the narrowest.
        for (int i = innerMax; i >= innerMin; i--)
        {
            // Subtracting 90 degrees points the first ray straight up, because canvas y grows
            // downward.
            double angle = Math.toRadians(rotationDegree - 90);
            for (int r = 0; r < rays; r++)
            {
                // Each ray is an outline from the tip on the outer radius to two points on radius
                // i at the neighbouring rays' angles.
                float x1 = center.x + (float)(outerPoint * Math.cos(angle));
                float y1 = center.y + (float)(outerPoint * Math.sin(angle));
                float x2 = center.x + (float)(i * Math.cos(angle - degreeStep));
                float y2 = center.y + (float)(i * Math.sin(angle - degreeStep));
                float x3 = center.x + (float)(i * Math.cos(angle + degreeStep));
                float y3 = center.y + (float)(i * Math.sin(angle + degreeStep));

                canvas.drawLine(x2, y2, x1, y1, paint);
                canvas.drawLine(x3, y3, x1, y1, paint);
                // The colour is updated after the lines are drawn, so it applies to the lines that
                // follow.
                paint.setColor(ColorUtils.blendARGB(colorStart, colorStop, (float)(innerMax - i)/maxIndex));

                angle += degreeStep;
            }
        }
    }
}
