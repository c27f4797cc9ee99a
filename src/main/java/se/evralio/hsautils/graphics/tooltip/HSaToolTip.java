/*
 * Builds and draws a tooltip: a rounded box of word-wrapped text with a thin wedge pointing from
 * the box edge to a target point. createToolTip measures the words, picks a golden-ratio text
 * area, shrinks it step by step while getWordsPerLine can still fit the words, then places the box
 * beside the point inside the bounding rectangle. It returns null when the input is invalid, the
 * text cannot fit or the box cannot be placed. The private constructor only copies the finished
 * layout into paints and geometry for draw.
 */
package se.evralio.hsautils.graphics.tooltip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsHelper;

public class HSaToolTip
{
    private String[] mTextLines;
    private Paint mPaintText;
    private Paint mPaintBackground;
    private Paint mPaintFrame;
    /**
     * The point the tooltip points at.
     */
    private Point mTipPoint;
    /**
     * Where the wedge leaves the box, on the edge that faces the tip point.
     */
    private Point mAttachTipPoint;
    private int mTextLineHeight;
    private Point mOffsetText;
    private float mRadiusCorner;
    private RectF mTipArea;

    /**
     * Copies the line array, so later changes to the caller's array do not affect the tooltip.
     */
    private HSaToolTip(String[] textLines, float textSize, int textLineHeight, int textColor, int backgroundColor, int frameColor, Point tipPoint, Point attachTipPoint, Rect tipRect)
    {
        if (textLines != null)
        {
            mTextLines = new String[textLines.length];
            System.arraycopy(textLines, 0, mTextLines, 0, textLines.length);
        }
        else
        {
            mTextLines = new String[1];
            mTextLines[0] = "";
        }

        mPaintBackground = HSaGraphicsHelper.createPaint(backgroundColor);
        mPaintBackground.setStyle(Paint.Style.FILL);
        mPaintFrame = HSaGraphicsHelper.createPaint(frameColor);
        mPaintFrame.setStyle(Paint.Style.STROKE);
        mPaintFrame.setStrokeWidth(2);
        mPaintText = HSaGraphicsHelper.createPaint(textColor);
        mPaintText.setTextSize(textSize);

        mTipPoint = new Point(tipPoint);
        mTipArea = new RectF(tipRect);
        mAttachTipPoint = new Point(attachTipPoint);
        // Corners get rounder with width up to 4 px, for example a 100 px wide box gets a radius
        // of 2.
        mRadiusCorner = Math.min(4, mTipArea.width()/50);
        mTextLineHeight = textLineHeight;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        int textWidth = 0;
        for (String line : mTextLines)
        {
            paint.getTextBounds(line, 0, line.length(), rect);
            textWidth = Math.max(textWidth, rect.width());
        }
        // Text is centred across the box, and a third of the spare height goes above it; for
        // example a 60 px high box with two 12 px lines gives (60 - 24) / 3 = 12.
        mOffsetText = new Point((int)((mTipArea.width() - textWidth)/2), (int)((mTipArea.height() - mTextLineHeight * mTextLines.length)/3));
    }

    public static HSaToolTip createToolTip(String text, int textSize, int textColor, int backColor, int frameColor, Point point, Rect boundRect)
    {
        // Null input, an empty bounding rectangle or a point outside it means no tooltip.
        if (text == null || point == null || boundRect == null || boundRect.width() <= 0 || boundRect.height() <= 0 ||
            !HSaGraphicsHelper.isPointInsideRect(point, boundRect))
        {
            return null;
        }

        String[] words = text.split(" ");
        // Happens when the text is only spaces, because split drops trailing empty strings.
        if (words.length == 0)
        {
            words = new String[1];
            words[0] = "";
        }

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        final float GOLDEN_RATIO = 1.618033989f;
        final float INVERSE_GOLDEN_RATIO = 1/GOLDEN_RATIO;

        // All vertical spacing derives from the height of the whole text's bounds.
        int textHeight = rect.height();
        int spaceHeight = rect.height() * 2;
        int textLineHeight = (int)(rect.height() * 1.1f) + 1;
        int[] wordWidthArr = new int[words.length];

        for (int i = 0; i < words.length; i++)
        {
            String word = words[i] + " "; // Measure each word including its trailing space
            paint.getTextBounds(word, 0, word.length(), rect);
            wordWidthArr[i] = rect.width();
        }

        // Horizontal and vertical margins reserved around the text area, subtracted from the
        // bounds before fitting.
        int spaceWidth = (int)(textHeight * 2 * GOLDEN_RATIO);
        int tipAreaWidth = boundRect.width() - spaceWidth;
        int tipAreaHeight = boundRect.height() - textHeight - spaceHeight;

        // Trims the longer side to a golden-ratio shape; for example 400 x 300 bounds with 20 px
        // text give 336 x 240, and since 1.4 is below 1.618 the height becomes 207.
        if ((float)tipAreaWidth/tipAreaHeight < GOLDEN_RATIO)
            tipAreaHeight = (int)(tipAreaWidth/GOLDEN_RATIO);
        else
            tipAreaWidth = (int)(tipAreaHeight*GOLDEN_RATIO);

        ArrayList<Integer> wordNumArr = getWordsPerLine(wordWidthArr, textLineHeight, tipAreaWidth, tipAreaHeight);
        ArrayList<Integer> wordNumArrOld;
        // Shrinks the area in steps of at least 4 px while keeping the golden ratio, stopping at
        // the smallest size that still fits. If even the first size fails, the loop never runs.
        while (wordNumArr != null)
        {
            wordNumArrOld = wordNumArr;
            tipAreaHeight -= Math.max(4, textLineHeight/5); // Should this really be hardcoded???
            tipAreaWidth = (int)(tipAreaHeight * GOLDEN_RATIO);
            wordNumArr = getWordsPerLine(wordWidthArr, textLineHeight, tipAreaWidth, tipAreaHeight);

            if (wordNumArr == null) // Keep the last layout that fitted
            {
                wordNumArr = wordNumArrOld;
                break;
            }
        }

        if (wordNumArr == null)
            return null;

        // One line height is added back as padding, and the width is recomputed to keep the ratio.
        tipAreaHeight += textLineHeight;
        tipAreaWidth = (int)(tipAreaHeight*GOLDEN_RATIO);

        String[] textArr = new String[wordNumArr.size()];
        int j = 0;
        // Rebuilds each line from consecutive words, using the counts from getWordsPerLine in
        // order.
        for (int i = 0; i < wordNumArr.size(); i++)
        {
            textArr[i] = "";
            for (int k = 0; k < wordNumArr.get(i); k++)
            {
                textArr[i] += words[j];
                if (k < wordNumArr.get(i) - 1)
                    textArr[i] += " ";
                j++;
            }
        }

        // The box adds the margins removed before fitting.
        Rect tipRect = new Rect(0, 0, tipAreaWidth + spaceWidth, tipAreaHeight + textHeight);
        Point attachPoint;

        // For bounds that are taller than wide, the box goes above the point, with the point at
        // about 38 percent of its width. If the top does not fit it flips below.
        if (boundRect.width() <= boundRect.height())
        {
            tipRect.offset(point.x - (int)(tipRect.width() * (1 - INVERSE_GOLDEN_RATIO)), point.y - spaceHeight - tipRect.height());
            if (tipRect.left < boundRect.left) // Move in the horizontal
                tipRect.offset(boundRect.left - tipRect.left, 0);
            else if (tipRect.right > boundRect.right)
                tipRect.offset(boundRect.right - tipRect.right, 0);
            if (tipRect.top < boundRect.top) // Move in the vertical
                tipRect.offset(0, spaceHeight*2 + tipRect.height());
            // Simply abort instead of moving in other directions, no error messages
            if (boundRect.contains(tipRect))
            {
                // The wedge leaves the bottom edge when the box is above the point, and the top
                // edge when it is below.
                if (point.y > tipRect.bottom)
                    attachPoint = new Point(tipRect.left + (int)(tipRect.width() * (1 - (INVERSE_GOLDEN_RATIO))), tipRect.bottom);
                else
                    attachPoint = new Point(tipRect.left + (int)(tipRect.width() * (1 - (INVERSE_GOLDEN_RATIO))), tipRect.top);
            }
            else
            {
                return null;
            }
        }
        else
        {
            // For bounds that are wider than tall, the box goes left of the point, flipping to the
            // right if it sticks out on the left.
            tipRect.offset(point.x - spaceHeight - tipRect.width(), point.y - (int)(tipRect.height() * (1 - INVERSE_GOLDEN_RATIO)));
            if (tipRect.top < boundRect.top) // Move in the vertical
                tipRect.offset(0, boundRect.top - tipRect.top);
            else if (tipRect.bottom > boundRect.bottom)
                tipRect.offset(0, boundRect.bottom - tipRect.bottom);
            if (tipRect.left < boundRect.left) // Move in the horizontal
                tipRect.offset(spaceHeight*2 + tipRect.width(), 0);

            // Simply abort instead of moving in other directions, no error messages
            if (boundRect.contains(tipRect))
            {
                // The wedge leaves the left edge when the box is right of the point, and the right
                // edge otherwise.
                if (point.x < tipRect.left)
                    attachPoint = new Point(tipRect.left, tipRect.top + (int)(tipRect.height() * (1 - (INVERSE_GOLDEN_RATIO))));
                else
                    attachPoint = new Point(tipRect.right, tipRect.top + (int)(tipRect.height() * (1 - (INVERSE_GOLDEN_RATIO))));
            }
            else
            {
                return null;
            }
        }

        return new HSaToolTip(textArr, textSize, textLineHeight, textColor, backColor, frameColor, point, attachPoint, tipRect);
    }

    public void setColors(int textColor, int backgroundColor, int frameColor)
    {
        mPaintText.setColor(textColor);
        mPaintBackground.setColor(backgroundColor);
        mPaintFrame.setColor(frameColor);
    }

    /**
     * Only the box is tested, not the wedge.
     */
    public boolean isWithin(Point point)
    {
        return HSaGraphicsHelper.isPointInsideRect(point, mTipArea);
    }

    public void draw(Canvas canvas)
    {
        if (canvas == null)
            return;
        canvas.drawRoundRect(mTipArea, mRadiusCorner, mRadiusCorner, mPaintBackground);
        canvas.drawRoundRect(mTipArea, mRadiusCorner, mRadiusCorner, mPaintFrame);

        float x = mTipArea.left + mOffsetText.x;
        float y = mTipArea.top + mOffsetText.y;
        for (String line : mTextLines)
        {
            y += mTextLineHeight;
            canvas.drawText(line, x, y, mPaintText);
        }

        canvas.drawLine(mAttachTipPoint.x - 1, mAttachTipPoint.y, mTipPoint.x, mTipPoint.y, mPaintFrame);
        canvas.drawLine(mAttachTipPoint.x + 1, mAttachTipPoint.y, mTipPoint.x, mTipPoint.y, mPaintFrame);
    }

    /**
     * Fills lines greedily in word order and returns the word count per line, or null when the
     * words do not fit. For example widths 50, 60, 40 in a 100 px wide, 50 px high area with 20 px
     * lines give 1 and 2, using 40 px of height.
     */
    private static ArrayList<Integer> getWordsPerLine(int[] wordWidthArr , int textLineHeight, int tipAreaWidth, int tipAreaHeight)
    {
        ArrayList<Integer> wordCntArr = new ArrayList<>();
        int areaHeightUsed = 0;
        int wordCounter = 0;
        while (wordCounter < wordWidthArr.length)
        {
            areaHeightUsed += textLineHeight;
            if (areaHeightUsed > tipAreaHeight) return null; // Words must stay in sequence, so lines are filled one after another
            int lineWidthUsed = 0;
            int lineWordCount = 0;
            while (wordCounter < wordWidthArr.length && wordWidthArr[wordCounter] + lineWidthUsed <= tipAreaWidth)
            {
                lineWidthUsed += wordWidthArr[wordCounter];
                lineWordCount++;
                wordCounter++;
            }
            if (lineWordCount == 0)
                return null; // A word wider than the line, abort
            wordCntArr.add(lineWordCount);
        }

        return wordCntArr;
    }
}
