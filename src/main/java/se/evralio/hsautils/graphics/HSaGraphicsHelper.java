/*
 * Static helpers for drawing and layout: fitting text to a box, measuring text and views, moving
 * and resizing views, hit-testing points, and measuring blank borders of a bitmap. The font-size
 * methods form a chain: the list version picks the widest and tallest strings and hands them to
 * the two-string version, which does the scaling. The measuring methods work on a copy of the
 * given Paint, so the caller's text size stays as it was.
 */
package se.evralio.hsautils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HSaGraphicsHelper {
    public static Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);

        return paint;
    }

    /**
     * Measures every string at size 20 only to rank them, so the widest and tallest may be
     * different strings. A null or empty list leaves both as "", which the final step turns into a
     * result of 1.
     */
    public static int findLargestPossibleFontSize(ArrayList<String> texts, int widthConstraint, int heightConstraint, Paint paint) {
        String widestText = "";
        String tallestText = "";

        Paint tempPaint;
        if(paint != null)
            tempPaint = new Paint(paint);
        else
            tempPaint = new Paint();

        tempPaint.setTextSize(20f);

        int heightToCompare = 0;
        int widthToCompare = 0;

        Rect textBounds = new Rect();

        if(texts != null) {
            for(int i = 0; i < texts.size(); i++) {
                String thisText = texts.get(i);

                tempPaint.getTextBounds(thisText, 0, thisText.length(), textBounds);

                if(textBounds.height() > heightToCompare) {
                    heightToCompare = textBounds.height();
                    tallestText = thisText;
                }

                if(textBounds.width() > widthToCompare) {
                    widthToCompare = textBounds.width();
                    widestText = thisText;
                }
            }
        }

        return findLargestPossibleFontSize(widestText, tallestText, widthConstraint, heightConstraint, paint);
    }

    public static int findLargestPossibleFontSize(String text, int widthConstraint, int heightConstraint, Paint paint) {
        return findLargestPossibleFontSize(text, text, widthConstraint, heightConstraint, paint);
    }

    /**
     * Measures at size 50 and scales linearly, on the assumption that text bounds grow in
     * proportion to text size. Example: widest text 200 px wide, tallest 40 px high, box 100 by
     * 30: the scale is min(0.5, 0.75) = 0.5, giving 25. Empty bounds, as for "" or only spaces,
     * return 1 instead of dividing by zero.
     */
    public static int findLargestPossibleFontSize(String widestText, String tallestText, int widthConstraint, int heightConstraint, Paint initialPaint) {
        Rect heightBounds = new Rect();
        Rect widthBounds = new Rect();

        Paint tempPaint;
        if(initialPaint != null)
            tempPaint = new Paint(initialPaint);
        else
            tempPaint = new Paint();

        float textSize = 50f;
        tempPaint.setTextSize(textSize);

        tempPaint.getTextBounds(tallestText, 0, tallestText.length(), heightBounds);
        tempPaint.getTextBounds(widestText, 0, widestText.length(), widthBounds);

        int longestWidth = widthBounds.width();
        int highestHeight = heightBounds.height();

        if ((longestWidth > 0) && (highestHeight > 0)) {
            float scale = Math.min((float) widthConstraint / longestWidth, (float) heightConstraint / highestHeight);
            return (int) (textSize * scale);

        } else
            return 1;
    }

    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        return point;
    }

    public static boolean isOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Moves the view's bounds directly while keeping its current width and height. Layout params
     * are not touched, so the next layout pass places the view again.
     */
    public static void setViewPosition(View view, int left, int top) {
        if(view != null) {
            int width = view.getWidth();
            int height = view.getHeight();

            view.setLeft(left);
            view.setRight(left + width);

            view.setTop(top);
            view.setBottom(top + height);
        }
    }

    /**
     * The view must already have layout params, as it does once added to a parent. setLayoutParams
     * then requests a new layout.
     */
    public static void setLayoutWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;

        view.setLayoutParams(layoutParams);
    }

    public static void setLayoutWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = width;

        view.setLayoutParams(layoutParams);
    }

    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.height = height;

        view.setLayoutParams(layoutParams);
    }

    /**
     * Passing the point as a zero-size rectangle makes all four edges inclusive, unlike
     * contains(x, y), which excludes the right and bottom edges. Example: rect (0,0,10,10)
     * contains (10,10) here. An empty rect contains nothing.
     */
    public static boolean isPointInsideRect(Point point, Rect rect) {
        return rect.contains(point.x, point.y, point.x, point.y);
    }

    public static boolean isPointInsideRect(Point point, RectF rect) {
        return rect.contains(point.x, point.y, point.x, point.y);
    }

    /**
     * getTextBounds measures ink only, so leading or trailing spaces add no width. A "|" is added
     * on each requested side so that those spaces are measured, and the bar's width is then
     * subtracted again. Example: with both flags, " a" is measured as "| a|" and twice the width
     * of "|" is removed. The height is that of the combined string, so a bar can make it taller
     * than the text alone.
     */
    public static Point getTextSize(Paint paint, String text, boolean giveSpaceLeft, boolean giveSpaceRight) {
        Paint tempPaint;
        tempPaint = new Paint(paint);
        Rect rect = new Rect();

        String stringPre = "";
        String stringPost = "";

        int editCursorWidth = 0;
        int editCursorWidthPre = 0;
        int editCursorWidthPost = 0;

        if(giveSpaceLeft || giveSpaceRight) {
            String largestCursor = "|";
            tempPaint.getTextBounds(largestCursor, 0, largestCursor.length(), rect);
            editCursorWidth = rect.width();
        }

        String textToSize = "";

        if(giveSpaceLeft) {
            stringPre = "|";
            editCursorWidthPre = editCursorWidth;
        }

        String stringWhole = stringPre + text;
        textToSize += stringWhole;

        if(giveSpaceRight) {
            stringPost = "|";
            editCursorWidthPost = editCursorWidth;
            textToSize += stringPost;
        }

        tempPaint.getTextBounds(textToSize, 0, textToSize.length(), rect);
        int wholeWidth = rect.width() - editCursorWidthPre - editCursorWidthPost;
        int height = rect.height();

        return new Point(wholeWidth, height);
    }

    /**
     * With excludeViewMargin, the left and right margins come off the width and the top and bottom
     * margins come off the height; e.g. width 300 with margins 10 and 20 gives 270. The layout
     * params must then be MarginLayoutParams or the cast throws. A null view gives (0, 0).
     */
    public static Point getViewWidthHeight(View view, boolean excludeViewMargin) {
        int width = 0;
        int height = 0;

        if(view != null) {
            width = view.getWidth();
            height = view.getHeight();

            if(excludeViewMargin) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                width -= marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                height -= marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
        }

        return new Point(width, height);
    }

    public static Point getViewMargins(View view) {
        int widthMargins = 0;
        int heightMargins = 0;

        if(view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            widthMargins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            heightMargins = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }

        return new Point(widthMargins, heightMargins);
    }

    /**
     * The result holds only the left and top margins when includeViewMargin is set, otherwise (0,
     * 0); the view's own position is not added.
     */
    public static Point getViewLeftTop(View view, boolean includeViewMargin) {
        int left = 0;
        int top = 0;

        if(view != null) {
            if(includeViewMargin) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                left += marginLayoutParams.leftMargin;
                top += marginLayoutParams.topMargin;
            }
        }

        return new Point(left, top);
    }

    /**
     * Counts whole columns from the left before the first pixel that has nonzero alpha and differs
     * from backgroundColor. Example: in a 100-wide bitmap whose first such pixel is in column 7,
     * the result is 7. A bitmap with no such pixel returns its full width, and a null bitmap
     * returns 0. Each pixel is read with getPixel, so the cost grows with width times height.
     */
    public static int getBlankPixelsLeft(Bitmap bitmap, int backgroundColor) {
        if(bitmap != null) {
            for(int x = 0; x < bitmap.getWidth(); x++)
                for(int y = 0; y < bitmap.getHeight(); y++) {
                    int pixelColor = bitmap.getPixel(x, y);
                    if(((pixelColor & 0xFF000000) != 0) && (pixelColor != backgroundColor))
                        return x;
                }
            return bitmap.getWidth();
        } else
            return 0;
    }

    /**
     * Applies the same scan from the right edge: a first match in column 95 of a 100-wide bitmap
     * gives 100 - 1 - 95 = 4.
     */
    public static int getBlankPixelsRight(Bitmap bitmap, int backgroundColor) {
        if(bitmap != null) {
            for(int x = bitmap.getWidth() - 1; x >= 0 ; x--)
                for(int y = 0; y < bitmap.getHeight(); y++) {
                    int pixelColor = bitmap.getPixel(x, y);
                    if(((pixelColor & 0xFF000000) != 0) && (pixelColor != backgroundColor))
                        return bitmap.getWidth() - 1 - x;
                }
            return bitmap.getWidth();
        } else
            return 0;
    }

    /**
     * Applies the same test row by row from the top. The result is the index of the first row with
     * a visible non-background pixel, or the height when there is none.
     */
    public static int getBlankPixelsTop(Bitmap bitmap, int backgroundColor) {
        if(bitmap != null) {
            for(int y = 0; y < bitmap.getHeight(); y++)
                for(int x = 0; x < bitmap.getWidth(); x++) {
                    int pixelColor = bitmap.getPixel(x, y);
                    if(((pixelColor & 0xFF000000) != 0) && (pixelColor != backgroundColor))
                        return y;
                }
            return bitmap.getHeight();
        } else
            return 0;
    }

    /**
     * Counts rows from the bottom the same way, returning height - 1 - y for the first matching
     * row y.
     */
    public static int getBlankPixelsBottom(Bitmap bitmap, int backgroundColor) {
        if(bitmap != null) {
            for(int y = bitmap.getHeight() - 1; y >= 0 ; y--)
                for(int x = 0; x < bitmap.getWidth(); x++) {
                    int pixelColor = bitmap.getPixel(x, y);
                    if(((pixelColor & 0xFF000000) != 0) && (pixelColor != backgroundColor))
                        return bitmap.getHeight() - 1 - y;
                }
            return bitmap.getHeight();
        } else
            return 0;
    }
}
