/*
 * Lays out a small markup language of plain text mixed with \color, \raise, \sqrt, \frac, \space
 * and the escaped braces \{ and \} as positioned text runs and line strokes, then paints them onto
 * a Canvas or a new Bitmap. Each public generate call chooses a font size by calling create
 * repeatedly. Each create clears both draw lists and refills them through recursive createSub
 * passes whose coordinates use the text baseline as y = 0. Only the last create call's output
 * remains in mTextsToDraw and mLinesToDraw. draw and the getAsBitmap overloads shift those
 * baseline coordinates so the measured box mSize lands inside the target.
 */
package se.evralio.hsautils.animator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.align.HSaAlign;
import se.evralio.hsautils.graphics.align.HSaAlignType;
import se.evralio.hsautils.misc.HSaConverter;

public class HSaAnimatorImage2
{
    /**
     * Supplies the background color and the color for each item's color id, looked up only at draw
     * time.
     */
    private HSaAnimatorColors mColors;
    /**
     * Limits remembered so setText can lay out again with the same fitting; the first constructor
     * leaves this null, which turns fitting off.
     */
    private Point mMaxSize;
    /**
     * A value of zero or less means no cap on the fitted font size.
     */
    private int mMaxFontSize;
    /**
     * Multiplier applied to the fitted font size after fitting; 1.0 keeps the fitted size exactly.
     */
    private float mFillFactor;
    private String mText;
    /**
     * Shared paint: layout overwrites its text size and draw overwrites its color, text size and
     * stroke width, so its state between calls is whatever the last use left.
     */
    private Paint mPaint;
    /**
     * Lines and texts from the last create call, in baseline coordinates where negative y is above
     * the baseline.
     */
    private ArrayList<HSaAnimatorLineWithPosition> mLinesToDraw;
    private ArrayList<HSaAnimatorTextWithPosition> mTextsToDraw;
    /**
     * Bounding box of the last layout in the same baseline coordinates, so top is usually
     * negative.
     */
    private Rect mSize;

    /**
     * Font scale for raised groups and for both halves of a fraction; at font 20 they give 12 and
     * 16.
     */
    private static final float SCALE_FONT_RAISE = 0.6F;
    private static final float SCALE_FONT_FRACTION = 0.8F;

    /**
     * Opening codes consume their group up to the matching brace found by findMatchingEndBracket,
     * except \color, which stops at the first closing brace.
     */
    public final static String CODE_COLOR = "\\color{";
    public final static String CODE_RAISE = "\\raise{";
    public final static String CODE_SQRT = "\\sqrt{";
    public final static String CODE_SPACE = "\\space{";
    public final static String CODE_END = "}";
    public final static String CODE_MIDDLE = "}{";
    public final static String CODE_FRACTION = "\\frac{";
    public final static String CODE_BRACKET_LEFT = "\\{";
    public final static String CODE_BRACKET_RIGHT = "\\}";

    private final static char CHAR_SLASH = '\\';
    private final static char CHAR_BRACKET_LEFT = '{';
    private final static char CHAR_BRACKET_RIGHT = '}';

    /**
     * State of one layout pass: the text still to parse, current color and font size, the pen
     * Position (x advances, y stays on the baseline), the bounds of the last drawn character, the
     * growing bounds and the items produced.
     */
    private class SectionData
    {
        String Text;
        int ColorId;
        int FontSize;
        Point Position;
        Rect LastCharSize;
        Rect Size;
        ArrayList<HSaAnimatorTextWithPosition> Texts;
        ArrayList<HSaAnimatorLineWithPosition> Lines;
        Integer FractionLineY;
        int FractionRecursionLevel;

        /**
         * Position and lastCharSize are copied so later pen moves do not change the caller's
         * objects; null gives the origin and an empty rect.
         */
        SectionData(String text, int fontSize, int colorId, Point position, Rect lastCharSize)
        {
            Text = text;
            if (position != null)
            {
                Position = new Point(position);
            }
            else
            {
                Position = new Point(0, 0);
            }
            Size = new Rect(0, 0, 0, 0);
            if (lastCharSize != null)
            {
                LastCharSize = new Rect(lastCharSize);
            }
            else
            {
                LastCharSize = new Rect(0, 0, 0, 0);
            }
            FontSize = fontSize;
            ColorId = colorId;
            Texts = new ArrayList<HSaAnimatorTextWithPosition>();
            Lines = new ArrayList<HSaAnimatorLineWithPosition>();
            FractionLineY = null;
            FractionRecursionLevel = 0;
        }

        /**
         * Points and Rects are copied, but the lists are new lists holding the same item objects,
         * so translating an item through either copy moves it in both.
         */
        SectionData(SectionData sectionData)
        {
            Text = sectionData.Text;
            Position = new Point(sectionData.Position);
            Size = new Rect(sectionData.Size);
            LastCharSize = new Rect(sectionData.LastCharSize);
            FontSize = sectionData.FontSize;
            ColorId = sectionData.ColorId;
            Texts = new ArrayList<HSaAnimatorTextWithPosition>(sectionData.Texts);
            Lines = new ArrayList<HSaAnimatorLineWithPosition>(sectionData.Lines);
            FractionLineY = sectionData.FractionLineY;
            FractionRecursionLevel = sectionData.FractionRecursionLevel;
        }
    }

    /**
     * Does no layout; nothing is drawn and the size is empty until a generate call or setText with
     * generateNew true.
     */
    public HSaAnimatorImage2(String text, HSaAnimatorColors colors)
    {
        mColors = colors;
        mSize = new Rect();
        mLinesToDraw = new ArrayList<HSaAnimatorLineWithPosition>();
        mTextsToDraw = new ArrayList<HSaAnimatorTextWithPosition>();
        mFillFactor = 1.0F;
        mPaint = HSaGraphicsHelper.createPaint(mColors.getColorTextDefault());
        mText = text;
    }

    /**
     * Stores the limits and lays out at once, fitting to maxSize with the given font cap.
     */
    public HSaAnimatorImage2(String text, HSaAnimatorColors colors, Point maxSize, int maxFontSize)
    {
        mColors = colors;
        mSize = new Rect();
        mLinesToDraw = new ArrayList<HSaAnimatorLineWithPosition>();
        mTextsToDraw = new ArrayList<HSaAnimatorTextWithPosition>();
        mFillFactor = 1.0F;
        mPaint = HSaGraphicsHelper.createPaint(mColors.getColorTextDefault());
        mText = text;
        mMaxSize = new Point(maxSize);
        mMaxFontSize = maxFontSize;
        generate(maxSize, maxFontSize);
    }

    /**
     * Lays out at exactly this font size with no fitting, because maxSize is passed as null.
     */
    public void generate(int fontSizeLimit)
    {
        generate(fontSizeLimit, null, -1, mFillFactor);
    }

    /**
     * Fits to maxSize with no font cap, starting from font 20, and keeps fillFactor for later
     * regenerations.
     */
    public void generate(Point maxSize, float fillFactor)
    {
        mMaxSize = new Point(maxSize);
        mFillFactor = fillFactor;
        generate(20, maxSize, -1, mFillFactor);
    }

    /**
     * Fits to maxSize under the cap, starting from font 20, with the fill factor stored earlier.
     */
    public void generate(Point maxSize, int maxFontSize)
    {
        mMaxSize = new Point(maxSize);
        mMaxFontSize = maxFontSize;
        generate(20, maxSize, mMaxFontSize, mFillFactor);
    }

    /**
     * With generateNew false the draw lists still show the old text until the next generate;
     * without stored limits a regeneration uses font 20 unfitted.
     */
    public void setText(String text, boolean generateNew)
    {
        mText = text;
        if (generateNew)
        {
            generate(20, mMaxSize, mMaxFontSize, mFillFactor);
        }
    }

    /**
     * Fitting works in three stages: grow the font while the layout is strictly smaller than
     * maxSize in both directions, apply the cap, then shrink one step at a time until both sides
     * are strictly below the limits. Example: font 20 measures 100x30 against a 300x60 box, so
     * scale = min(3, 2) = 2 and the font becomes 20 + 20 = 40. If that measures 200x60, height is
     * no longer below 60, so the shrink loop steps to 39 and further until it fits.
     */
    private void generate(int fontSize, Point maxSize, int maxFontSize, float fillFactor)
    {
        Rect size = create(mText, fontSize);
        int size2fit = fontSize;

        // Skipped when there is no box or the layout is empty; the width and height checks also
        // keep the scale divisions from dividing by zero.
        if (maxSize != null && size.width() > 0 && size.height() > 0)
        {
            // Larger font size.
            while (size.width() < maxSize.x && size.height() < maxSize.y)
            {
                float widthScale = (float)maxSize.x / size.width();
                float heightScale = (float)maxSize.y / size.height();
                float scale = Math.min(widthScale, heightScale);
                // The step is at least 1 so the loop still advances when scale is only slightly
                // above 1.
                size2fit += Math.max(1.0F, (size2fit * (scale - 1.0F)));
                size = create(mText, size2fit);
            }
            // The cap is applied before shrinking, so a capped size that still overflows is
            // reduced further.
            if (maxFontSize > 0 && size2fit > maxFontSize)
            {
                size2fit = maxFontSize;
                size = create(mText, size2fit);
            }
            // Smaller font size.
            while (size.width() >= maxSize.x || size.height() >= maxSize.y)
            {
                size2fit--;
                if (size2fit <= 0)
                {
                    // When even font 1 does not fit, the loop leaves the font 1 layout in place.
                    break;
                }
                size = create(mText, size2fit);
            }
        }
        // Exact comparison: any other factor lays out once more at the truncated product, for
        // example 40 * 0.9 gives 36.
        if (fillFactor == 1.0F)
        {
            mSize = size;
        }
        else
        {
            // This last create replaces the draw lists, so they match the scaled size and not the
            // fitted one.
            mSize = create(mText, (int)(size2fit * fillFactor));
        }
    }

    /**
     * A font size of zero or less leaves both lists empty and returns an empty Rect; otherwise the
     * top section starts at the origin with color id -1 until a \color code sets one.
     */
    private Rect create(String text, int fontSize)
    {
        Rect size = new Rect();
        mTextsToDraw.clear();
        mLinesToDraw.clear();
        if (fontSize > 0)
        {
            SectionData topSection = createSub(new SectionData(text, fontSize, -1, null, null));
            mTextsToDraw.addAll(topSection.Texts);
            mLinesToDraw.addAll(topSection.Lines);
            size = new Rect(topSection.Size);
        }
        return size;
    }

    /**
     * Each loop round handles either the plain run before the next backslash or one code at the
     * start of restOfText, then splits off the next run. Nested groups are laid out by recursive
     * calls at the current pen position, moved into place, and their items merged into
     * sectionData.
     */
    private SectionData createSub(SectionData sectionDataIn)
    {
        // sectionData collects output items while sectionImmediate tracks the pen, color, font
        // size, bounds and last character during the scan.
        SectionData sectionData = new SectionData(sectionDataIn);

        int pos = findNextSlashOrEnd(sectionDataIn.Text);
        String restOfText;
        String text = sectionDataIn.Text.substring(0, pos);
        restOfText = sectionDataIn.Text.substring(text.length());
        SectionData sectionImmediate = new SectionData(restOfText, sectionDataIn.FontSize, sectionDataIn.ColorId, sectionDataIn.Position, sectionDataIn.LastCharSize);
        while (text.length() > 0 || restOfText.length() > 0)
        {
            int colorId = sectionImmediate.ColorId;
            int fontSize = sectionImmediate.FontSize;
            Point textPosition = new Point(sectionImmediate.Position);
            Rect lastCharSize = new Rect(sectionImmediate.LastCharSize);
            int width;

            // Set here so the "A" and "J" measurements used by \space and \sqrt match the current
            // font.
            mPaint.setTextSize(fontSize);

            // Line thickness relative to the font size.
            width = Math.max(1, (int)(fontSize*0.06));

            // A plain run is drawn at the pen, the pen moves past its measured width plus one, and
            // its final character becomes the reference for a following raise or fraction.
            if (text.length() > 0)
            {
                HSaAnimatorTextWithPosition textItem = new HSaAnimatorTextWithPosition(text, fontSize, textPosition, colorId);
                sectionData.Texts.add(textItem);
                Rect textItemSize = getAnimatorTextSize(textItem);
                adjustSizeAndEndPosition(sectionImmediate, textItemSize);
                setLastCharSize(sectionImmediate, textItem);
            }
            else if (restOfText.startsWith(CODE_BRACKET_LEFT))
            {
                HSaAnimatorTextWithPosition textItem = new HSaAnimatorTextWithPosition("{", fontSize, textPosition, colorId);
                sectionData.Texts.add(textItem);
                Rect textItemSize = getAnimatorTextSize(textItem);
                adjustSizeAndEndPosition(sectionImmediate, textItemSize);
                setLastCharSize(sectionImmediate, textItem);
                restOfText = restOfText.substring(CODE_BRACKET_LEFT.length());
            }
            else if (restOfText.startsWith(CODE_BRACKET_RIGHT))
            {
                HSaAnimatorTextWithPosition textItem = new HSaAnimatorTextWithPosition("}", fontSize, textPosition, colorId);
                sectionData.Texts.add(textItem);
                Rect textItemSize = getAnimatorTextSize(textItem);
                adjustSizeAndEndPosition(sectionImmediate, textItemSize);
                setLastCharSize(sectionImmediate, textItem);
                restOfText = restOfText.substring(CODE_BRACKET_RIGHT.length());
            }
            else if (restOfText.startsWith(CODE_SPACE))
            {
                restOfText = restOfText.substring(CODE_SPACE.length());

                pos = findMatchingEndBracket(restOfText);
                if (pos >= 0)
                {
                    text = restOfText.substring(0, pos);
                    restOfText = restOfText.substring(pos + CODE_END.length());
                    int size = HSaGraphicsHelper.getTextSize(mPaint, "A", false, false).x;
                    if (text.length() > 0)
                    {
                        size *= HSaConverter.stringToDouble(text);
                    }
                    adjustEndPosition(sectionImmediate, size);
                }
            }
            else if (restOfText.startsWith(CODE_RAISE))
            {
                restOfText = restOfText.substring(CODE_RAISE.length());

                pos = findMatchingEndBracket(restOfText);
                if (pos >= 0)
                {
                    text = restOfText.substring(0, pos);
                    restOfText = restOfText.substring(pos + CODE_END.length());
                    SectionData superscriptPowerSection = new SectionData(text, Math.max(2, (int)(sectionImmediate.FontSize * SCALE_FONT_RAISE)), colorId, textPosition, lastCharSize);
                    superscriptPowerSection = createSub(superscriptPowerSection);
                    int dx = 0;
                    // Puts the group's lowest point one third of the last character's height below
                    // that character's top. Example: pen y 0, last character top -14 and height
                    // 14, group bottom 3 gives dy = -14 + 4 - 3 = -13.
                    int dy = textPosition.y + lastCharSize.top + lastCharSize.height() / 3 - (superscriptPowerSection.Position.y + superscriptPowerSection.Size.bottom);
                    adjustAllItems(superscriptPowerSection, dx, dy);
                    adjustSizeAndEndPosition(sectionImmediate, superscriptPowerSection.Size);
                    addTextsAndLines(sectionData, superscriptPowerSection);
                }
                else
                {
                    // An unclosed group ends parsing of this section; the rest of the text is not
                    // drawn.
                    break;
                }
            }
            else if (restOfText.startsWith(CODE_SQRT))
            {
                restOfText = restOfText.substring(CODE_SQRT.length());

                pos = findMatchingEndBracket(restOfText);
                if (pos >= 0)
                {
                    String innerText = restOfText.substring(0, pos);
                    restOfText = restOfText.substring(pos + CODE_END.length());
                    Point jSize = HSaGraphicsHelper.getTextSize(mPaint, "J", false, false);
                    Point sqrtTextPosition = new Point(textPosition);
                    sqrtTextPosition.offset(jSize.x, 0);
                    SectionData sqrtSectionData = new SectionData(innerText, fontSize, colorId, sqrtTextPosition, lastCharSize);
                    sqrtSectionData = createSub(sqrtSectionData);
                    int sideWidth = jSize.x / 4;
                    // The sign spans the inner height plus one stroke width above and below.
                    int sideHeight = sqrtSectionData.Size.height() + width * 2;

                    // Draw line left down to lowest physical point:
                    Point startPoint = new Point(textPosition.x + sideWidth, textPosition.y - sideHeight / 2);
                    Point currentPoint = new Point(startPoint);
                    currentPoint.offset(jSize.x / 3, sideHeight / 2);
                    sqrtSectionData.Lines.add(new HSaAnimatorLineWithPosition(startPoint, currentPoint, width, colorId));
                    // Draw line up to highest physical point:
                    startPoint = new Point(currentPoint);
                    // The horizontal steps J/4 + J/3 + 5J/12 add up to J, so the rising stroke
                    // ends exactly where the inner content starts.
                    currentPoint.offset(5*jSize.x / 12, -sideHeight);
                    sqrtSectionData.Lines.add(new HSaAnimatorLineWithPosition(startPoint, currentPoint, width, colorId));
                    // Draw line from top to right:
                    startPoint = new Point(currentPoint);
                    // The overbar runs across the inner content plus an extra quarter J.
                    currentPoint.offset(sqrtSectionData.Size.width() + sideWidth, 0);
                    sqrtSectionData.Lines.add(new HSaAnimatorLineWithPosition(startPoint, currentPoint, width, colorId));
                    // Widens the box left back to the pen and right by J/3, so the pen moves past
                    // the whole sign.
                    sqrtSectionData.Size.left -= jSize.x;
                    sqrtSectionData.Size.right += jSize.x / 3;

                    adjustSizeAndEndPosition(sectionImmediate, sqrtSectionData.Size);
                    addTextsAndLines(sectionData, sqrtSectionData);
                }
                else
                {
                    break;
                }
            }
            else if (restOfText.startsWith(CODE_FRACTION))
            {
                restOfText = restOfText.substring(CODE_FRACTION.length());

                pos = findMatchingEndBracket(restOfText);
                if (pos >= 0)
                {
                    String firstText = restOfText.substring(0, pos);
                    restOfText = restOfText.substring(pos);

                    if (restOfText.startsWith(CODE_MIDDLE))
                    {
                        restOfText = restOfText.substring(CODE_MIDDLE.length());
                        pos = findMatchingEndBracket(restOfText);
                        if (pos >= 0)
                        {
                            String secondText = restOfText.substring(0, pos);
                            restOfText = restOfText.substring(pos + CODE_END.length());

                            // The lower part is placed below the fraction line.
                            SectionData firstFraction = new SectionData(secondText, (int)(fontSize * SCALE_FONT_FRACTION), colorId, textPosition, lastCharSize);
                            firstFraction.FractionRecursionLevel = sectionImmediate.FractionRecursionLevel + 1;
                            firstFraction = createSub(firstFraction);
                            int firstFractionWidth = firstFraction.Size.width();
                            // Size.height() minus Size.bottom equals -Size.top, so the move below
                            // places the lower part's top two stroke widths under the fraction
                            // line.
                            int firstFractionHeight = firstFraction.Size.height() - firstFraction.Size.bottom;
                            int firstFractionSpace = width * 2;
                            firstFractionHeight += firstFractionSpace;

                            // The upper part is placed above the fraction line.
                            SectionData secondFraction = new SectionData(firstText, (int)(fontSize * SCALE_FONT_FRACTION), colorId, textPosition, lastCharSize);
                            secondFraction.FractionRecursionLevel = sectionImmediate.FractionRecursionLevel + 1;
                            secondFraction = createSub(secondFraction);
                            int secondFractionWidth = secondFraction.Size.width();
                            // Moving by -bottom minus the gap puts the upper part's lowest point
                            // two stroke widths above the line.
                            int secondFractionHeight = -secondFraction.Size.bottom;
                            int secondFractionSpace = width * 2;
                            secondFractionHeight -= secondFractionSpace;

                            int dxFirst;
                            int dxSecond;
                            // The narrower part is centered under or over the wider one; widths 40
                            // and 24 shift the narrower one by 8.
                            if (secondFractionWidth < firstFractionWidth)
                            {
                                dxFirst = 0;
                                dxSecond = (firstFractionWidth - secondFractionWidth) / 2;
                            }
                            else
                            {
                                dxFirst = (secondFractionWidth - firstFractionWidth) / 2;
                                dxSecond = 0;
                            }
                            int dyExtra;
                            // With no previous character, the line sits half the height of "8"
                            // above the baseline; for example a height of 14 gives -7. Otherwise
                            // it is placed from the last character's bounds.
                            if (lastCharSize.height() <= 0)
                            {
                                Rect textSize = getTextSize("8", fontSize);
                                dyExtra = -(textSize.height() / 2);
                            }
                            else
                            {
                                dyExtra = textPosition.y - lastCharSize.bottom - lastCharSize.height() / 2 + width / 2 - firstFraction.Position.y;
                            }
                            int maxSize = Math.max(firstFractionWidth, secondFractionWidth);
                            int fractionLineY = textPosition.y + dyExtra;
                            // When this branch runs, the first fraction records its line y in
                            // sectionImmediate, and each later one is moved by the difference so
                            // their lines share one height.
                            if (sectionImmediate.FractionRecursionLevel == 0)
                            {
                                if (sectionImmediate.FractionLineY != null)
                                {
                                    int offsetDy = sectionImmediate.FractionLineY - fractionLineY;
                                    dyExtra += offsetDy;
                                    fractionLineY += offsetDy;
                                } else
                                {
                                    // The first fraction on this level sets the line that later fractions are aligned against.
                                    sectionImmediate.FractionLineY = fractionLineY;
                                }
                            }
                            Point lineStart = new Point(textPosition.x, fractionLineY);
                            Point lineEnd = new Point(textPosition.x + maxSize, fractionLineY);
                            sectionData.Lines.add(new HSaAnimatorLineWithPosition(lineStart, lineEnd, width, colorId));
                            adjustAllItems(secondFraction, dxSecond, secondFractionHeight + dyExtra);
                            adjustAllItems(firstFraction, dxFirst, firstFractionHeight + dyExtra);

                            // Bounds grow by both parts, but the pen advances only by the wider
                            // part's width plus one.
                            adjustSize(sectionImmediate, secondFraction.Size);
                            adjustSize(sectionImmediate, firstFraction.Size);
                            adjustEndPosition(sectionImmediate, maxSize);

                            addTextsAndLines(sectionData, secondFraction);
                            addTextsAndLines(sectionData, firstFraction);
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                else
                {
                    break;
                }
            }
            else if (restOfText.startsWith(CODE_COLOR))
            {
                pos = restOfText.indexOf(CODE_END);
                if (pos > 0)
                {
                    text = restOfText.substring(CODE_COLOR.length(), pos);
                    restOfText = restOfText.substring(pos + CODE_END.length());
                    colorId = HSaConverter.stringToInt(text);
                    sectionImmediate.ColorId = colorId;
                }
                else
                {
                    break;
                }
            }
            else if (restOfText.startsWith(CODE_END))
            {
                break;
            }
            else
            {
                // Unknown code: skip the rest of the text.
                restOfText = "";
            }

            text = restOfText.substring(0, findNextSlashOrEnd(restOfText));
            restOfText = restOfText.substring(text.length());
        }
        // The unparsed rest, the final color, font size and last character are handed back so a
        // caller can continue from this section's state.
        sectionData.Text = restOfText;
        sectionData.ColorId = sectionImmediate.ColorId;
        sectionData.FontSize = sectionImmediate.FontSize;
        sectionData.LastCharSize = new Rect(sectionImmediate.LastCharSize);
        // Sentinel edges make the first item's bounds replace every edge. With no items the box
        // stays inverted with negative width, which generate and getAsBitmap treat as empty.
        sectionData.Size = new Rect(9999999, 9999999, -9999999, -9999999);

        // Bounds are rebuilt from every item at its final position, including items from nested
        // groups that have already been moved, so the Size values tracked during scanning do not
        // count here.
        for (int i = 0; i < sectionData.Texts.size(); i++)
        {
            Rect size = getAnimatorTextSize(sectionData.Texts.get(i));
            Point position = sectionData.Texts.get(i).getPosition();
            size.offset(position.x, position.y);
            adjustSize(sectionData, size);
        }
        for (int i = 0; i < sectionData.Lines.size(); i++)
        {
            Rect lineSize = getAnimatorLineSize(sectionData.Lines.get(i));
            adjustSize(sectionData, lineSize);
        }
        return sectionData;
    }

    private void adjustSizeAndEndPosition(SectionData sectionData, Rect size)
    {
        adjustEndPosition(sectionData, size.width());
        adjustSize(sectionData, size);
    }

    private void adjustEndPosition(SectionData sectionData, int width)
    {
        // The extra pixel leaves a one-pixel gap between consecutive items.
        sectionData.Position.x += width + 1;
    }

    private void adjustSize(SectionData sectionData, Rect size)
    {
        sectionData.Size.left = Math.min(sectionData.Size.left, size.left);
        sectionData.Size.right = Math.max(sectionData.Size.right, size.right);
        sectionData.Size.top = Math.min(sectionData.Size.top, size.top);
        sectionData.Size.bottom = Math.max(sectionData.Size.bottom, size.bottom);
    }

    /**
     * Only the items move; the section's Size is left as it was, and the final bounds pass in
     * createSub measures the items again.
     */
    private void adjustAllItems(SectionData section, int dx, int dy)
    {
        for (HSaAnimatorTextWithPosition text : section.Texts)
        {
            text.translatePos(dx, dy);
        }
        for (HSaAnimatorLineWithPosition line : section.Lines)
        {
            line.translatePos(dx, dy);
        }
    }

    /**
     * Measured at the item's own font size; an empty item keeps the previous reference character.
     */
    private void setLastCharSize(SectionData sectionData, HSaAnimatorTextWithPosition textItem)
    {
        String text = textItem.getText();
        if (text.length() > 0)
        {
            sectionData.LastCharSize = getTextSize(text.substring(text.length() - 1), textItem.getTextSize());
        }
    }

    /**
     * The items are shared objects, so moving the outer section later also moves items added here.
     */
    private void addTextsAndLines(SectionData sectionTo, SectionData sectionToAdd)
    {
        sectionTo.Texts.addAll(sectionToAdd.Texts);
        sectionTo.Lines.addAll(sectionToAdd.Lines);
    }

    private int findNextSlashOrEnd(String text)
    {
        int pos = text.indexOf(CHAR_SLASH);
        if (pos < 0)
        {
            pos = text.length();
        }
        return pos;
    }

    /**
     * Scanning starts just after an opening brace, so the depth starts at 1; for "a{b}c}d" the
     * result is 5. Returns -1 when the group is never closed.
     */
    private int findMatchingEndBracket(String text)
    {
        int pos = -1;
        int ruleCount = 1;
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == CHAR_SLASH)
            {
                // Let the \{ and \} pass through as normal characters as they have no counterparts (they are the literal representation
                // for an individual character).
                if (i + 1 < text.length() && (text.charAt(i + 1) == CHAR_BRACKET_LEFT || text.charAt(i + 1) == CHAR_BRACKET_RIGHT))
                {
                    i++;
                }
            }
            else if (text.charAt(i) == CHAR_BRACKET_LEFT)
            {
                ruleCount++;
            }
            else if (text.charAt(i) == CHAR_BRACKET_RIGHT)
            {
                ruleCount--;
                if (ruleCount <= 0)
                {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    private Rect getAnimatorTextSize(HSaAnimatorTextWithPosition animatorText)
    {
        return getTextSize(animatorText.getText(), animatorText.getTextSize());
    }

    /**
     * Works on a copy of mPaint so measuring does not change the shared paint's text size.
     */
    private Rect getTextSize(String text, float textSize)
    {
        Paint paint = new Paint(mPaint);
        paint.setTextSize(textSize);

        // Get text bounds specifier to allow for positioning characters using the baseline.
        Rect boundsHeightAdjust = new Rect();
        String textHeightAdjust = "..";
        // Get reference bounds to account for the delta that occurs for single characters.
        paint.getTextBounds(textHeightAdjust, 0, textHeightAdjust.length(), boundsHeightAdjust);

        Rect bounds = new Rect();
        // The surrounding dots give the measured ink a fixed start and end, so leading or trailing
        // spaces still add width; the width of ".." alone is then taken off the right edge.
        text = "." + text + ".";
        paint.getTextBounds(text, 0, text.length(), bounds);
        bounds.right -= boundsHeightAdjust.width();
        return bounds;
    }

    /**
     * Widens the line's endpoint box by half the thickness on each side, truncating toward zero: a
     * horizontal line at y 10 with thickness 3 gives top 8 and bottom 11.
     */
    private Rect getAnimatorLineSize(HSaAnimatorLineWithPosition animatorLine)
    {
        float heightAdjust = animatorLine.getThickness() / 2.0F;
        int left = (int)(Math.min(animatorLine.getStart().x, animatorLine.getEnd().x) - heightAdjust);
        int right = (int)(Math.max(animatorLine.getStart().x, animatorLine.getEnd().x) + heightAdjust);
        int top = (int)(Math.min(animatorLine.getStart().y, animatorLine.getEnd().y) - heightAdjust);
        int bottom = (int)(Math.max(animatorLine.getStart().y, animatorLine.getEnd().y) + heightAdjust);
        return new Rect(left, top, right, bottom);
    }

    public int getWidth()
    {
        // Inclusive pixel count, one more than Rect.width().
        return mSize.right - mSize.left + 1;
    }

    public int getHeight()
    {
        return mSize.bottom - mSize.top + 1;
    }

    /**
     * Fills the whole canvas with the background, then draws each text run at its baseline and
     * each line, both offset by dx and dy. Lines are drawn after text, so they paint over it.
     */
    public void draw(Canvas canvas, int dx, int dy)
    {
        canvas.drawColor(mColors.getColorBackground());

        for (HSaAnimatorTextWithPosition text : mTextsToDraw)
        {
            Point position = new Point(text.getPosition());
            position.offset(dx, dy);
            mPaint.setColor(mColors.getColorText(text.getColorId()));
            mPaint.setTextSize(text.getTextSize());
            canvas.drawText(text.getText(), position.x, position.y, mPaint);
        }
        for (HSaAnimatorLineWithPosition line : mLinesToDraw)
        {
            Point start = new Point(line.getStart());
            start.offset(dx, dy);
            Point end = new Point(line.getEnd());
            end.offset(dx, dy);
            mPaint.setColor(mColors.getColorText(line.getColorId()));
            mPaint.setStrokeWidth(line.getThickness());
            canvas.drawLine(start.x, start.y, end.x, end.y, mPaint);
        }
    }

    public Bitmap getAsBitmap()
    {
        return getAsBitmap(0, 0, 0, 0);
    }

    // Left, right, top, bottom extra space.
    public Bitmap getAsBitmap(int left, int right, int top, int bottom)
    {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0)
        {
            return null;
        }
        int dstWidth = width + left + right;
        int dstHeight = height + top + bottom;
        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        draw(canvas, -mSize.left + left, mSize.height() - mSize.bottom + top);
        return bitmap;
    }

    public Bitmap getAsBitmap(Point size, HSaAlignType align)
    {
        return getAsBitmap(size.x, size.y, align);
    }

    // Get the image as a bitmap, aligned in the available area.
    public Bitmap getAsBitmap(int dstWidth, int dstHeight, HSaAlignType align)
    {
        int width = getWidth();
        int height = getHeight();
        if (dstWidth <= 0 || dstHeight <= 0)
        {
            return null;
        }
        Bitmap bitmap = null;
        // Left alignment starts from zero; mSize.left is removed below, so the left edge lands on
        // zero.
        int dx = 0;
        int dy = 0;
        if (HSaAlign.isRight(align))
        {
            dx = dstWidth - width;
        }
        else if (HSaAlign.isCenterWidth(align))
        {
            dx = (dstWidth - width) / 2;
        }
        if (HSaAlign.isBottom(align))
        {
            dy = dstHeight - height;
        }
        else if (HSaAlign.isCenterHeight(align))
        {
            dy = (dstHeight - height) / 2;
        }
        dx += -mSize.left;
        dy += mSize.height() - mSize.bottom;
        bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        draw(canvas, dx, dy);
        return bitmap;
    }
}
