/*
 * Converts lists of lines to and from a flat string. Each point is written as "x/y_" and each line
 * ends with "@", so the line (0,0)-(3,4) becomes "0.0/0.0_3.0/4.0_@".
 */
package se.evralio.hsalearngeometryarea.shapes.shapeview;

import android.graphics.PointF;

import java.util.ArrayList;

import se.evralio.hsautils.misc.HSaConverter;

public class ShapeViewHelper
{
    private static final String DELIMITER_ITEMS = "@";
    private static final String DELIMITER_POINTS = "_";
    private static final String DELIMITER_FLOATS = "/";

    public static String getConfigString(ArrayList<ShapeViewLine> lines)
    {
        StringBuilder result = new StringBuilder();
        for (ShapeViewLine line : lines)
        {
            // Lines with fewer than two points are not saved.
            if (line.getPoints().size() >= 2)
            {
                for (PointF point : line.getPoints())
                {
                    result.append(point.x);
                    result.append(DELIMITER_FLOATS);
                    result.append(point.y);
                    result.append(DELIMITER_POINTS);
                }
                result.append(DELIMITER_ITEMS);
            }
        }
        return result.toString();
    }

    public static ArrayList<ShapeViewLine> createFromConfigString(String config)
    {
        ArrayList<ShapeViewLine> result = new ArrayList<>();
        // None of the three delimiters is a regex metacharacter, so each split is literal.
        // Trailing empty pieces are dropped, which removes the empty piece after each final "_" or
        // "@".
        String[] items = config.split(DELIMITER_ITEMS);
        for (String item : items)
        {
            String[] points = item.split(DELIMITER_POINTS);
            if (points.length >= 2)
            {
                ShapeViewLine line = new ShapeViewLine();
                for (String point : points)
                {
                    String[] numbers = point.split(DELIMITER_FLOATS);
                    // Any piece that is not exactly two numbers is skipped, so a line can end up
                    // with fewer points than its item listed.
                    if (numbers.length == 2)
                    {
                        float x = (float) HSaConverter.stringToDouble(numbers[0]);
                        float y = (float) HSaConverter.stringToDouble(numbers[1]);
                        line.addPoint(new PointF(x, y));
                    }
                }
                result.add(line);
            }
        }
        return result;
    }
}
