/*
 * Lays out and draws a short formula-like text into an image of fixed size. The text is parsed for
 * backslash codes (colour switch, fraction, raised text, space, square root) into text pieces and
 * lines with positions, reading each code's argument up to the next closing brace. setText,
 * setSize and setTextSize rebuild the layout, and a negative text size fits it to the image. draw
 * paints the background, the pieces and the lines at an offset. Colours are referenced by id into
 * a current table, with original and init tables kept beside it.
 */
package se.evralio.hsautils.animator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.align.HSaAlign;
import se.evralio.hsautils.graphics.align.HSaAlignType;
import se.evralio.hsautils.misc.HSaConverter;

public class HSaAnimatorImage
{
////////////////////
// Public constants
////////////////////
public static final String CODE_COLOR_BEGIN = "\\color{"; // Format: \color{0}<text>\color{0}
public static final String CODE_COLOR_END = "}";
public static final String CODE_FRACTION_BEGIN = "\\frac{"; // Format: \frac{1}{2}
public static final String CODE_FRACTION_MIDDLE = "}{";
public static final String CODE_FRACTION_END = "}";
public static final String CODE_RAISE_BEGIN = "\\raise{"; // Format: \raise{2}, for example powers
public static final String CODE_RAISE_END = "}";
/**
 * Passed as colorId to setColorText or setColorOriginalText to set every existing entry at once.
 */
public static final int COLOR_ID_ALL = -99;

public static final String CODE_SPACE = "\\space"; // Format: \space
public static final String CODE_SQRT_BEGIN = "\\sqrtbegin"; // Format: \sqrtbegin\sqrtend
public static final String CODE_SQRT_END = "\\sqrtend"; // Format: \sqrtbegin\sqrtend

private static final String CODE_ESCAPE = "\\";
private static final int DEFAULT_TEXT_SIZE = 20;
private static final float SCALE_FONT_FRACTIONS = 0.80f;
private static final float SCALE_FONT_RAISE = 0.70f;
private static final float MOVE_DIGIT_FRACTIONS_FACTOR = 0.55f;
private static final float MOVE_DIGIT_RAISE_FACTOR = 0.50f;

////////////////////
// Private variables
////////////////////
private int mColorBackground;
private Point mImageSize;
private String mText;
/**
 * Three colour tables indexed by colour id: mTextColors is used for drawing, mTextOriginalColors
 * is a second settable table, and mTextInitColors keeps the constructor's colours for
 * setInitValuesColors.
 */
private ArrayList<Integer> mTextColors;
private ArrayList<Integer> mTextOriginalColors;
private ArrayList<Integer> mTextInitColors;
private float mTextSize;
/**
 * Size chosen by autosizing; it stays -1 until an autosize layout has been computed.
 */
private float mTextSizeAuto;
private HSaAlignType mAlign;
private Paint mPaintBackground;
private Paint mPaintText;
private Paint mPaintLine;

/**
 * Rebuilt by every calculatePositionSub call, with positions relative to the image's top-left
 * corner.
 */
private ArrayList<HSaAnimatorTextWithPosition> mTexts;
private ArrayList<HSaAnimatorLineWithPosition> mLines;

////////////////////
// Constructors
////////////////////
public HSaAnimatorImage(String text, Point imageSize, int colorBackground, int colorText, float textSize, HSaAlignType align)
{
  ArrayList<Integer> textColors = new ArrayList<>();
  textColors.add(colorText);
  init(text, imageSize, colorBackground, textColors, textSize, align);
}
public HSaAnimatorImage(String text, Point imageSize, int colorBackground, ArrayList<Integer> textColors, float textSize, HSaAlignType align)
{
  init(text, imageSize, colorBackground, textColors, textSize, align);
}
private void init(String text, Point imageSize, int colorBackground, ArrayList<Integer> textColors, float textSize, HSaAlignType align)
{
  mText = text;
  // The point is copied, so later changes to the caller's Point do not move the layout.
  mImageSize = new Point(imageSize);
  mColorBackground = colorBackground;
  mPaintBackground = HSaGraphicsHelper.createPaint(colorBackground);
  mPaintBackground.setStyle(Paint.Style.FILL);

  mAlign = align;
  mTextSize = textSize;
  mTextSizeAuto = -1;
  // Each table gets its own copy, so changing the current colours leaves the original and init
  // colours untouched.
  mTextColors = new ArrayList<>();
  mTextColors.addAll(textColors);
  mTextOriginalColors = new ArrayList<>();
  mTextOriginalColors.addAll(textColors);
  mTextInitColors = new ArrayList<>();
  mTextInitColors.addAll(textColors);
  mPaintText = HSaGraphicsHelper.createPaint(getColor(0));
  // A negative textSize selects autosizing in calculatePosition.
  if (textSize >= 0) mPaintText.setTextSize(textSize);
  else mPaintText.setTextSize(DEFAULT_TEXT_SIZE);
  mPaintText.setTextAlign(Paint.Align.LEFT);
  mPaintText.setStyle(Paint.Style.FILL);

  mPaintLine = HSaGraphicsHelper.createPaint(getColor(0));
  mPaintLine.setStyle(Paint.Style.FILL);

  mTexts = new ArrayList<>();
  mLines = new ArrayList<>();
  // Runs last because the layout needs the paints and the mTexts and mLines lists created above.
  setText(text);
}

////////////////////
// Functions
////////////////////
public void setText(String text)
{
  mText = text;
  calculatePosition();
}
public void setSize(Point size)
{
  mImageSize = new Point(size);
  calculatePosition();
}
public int getColorText(int colorId)
{
  int colorIdAdj = colorId;
  // An id outside the table falls back to entry 0, and an empty table yields 0.
  if ((colorId >= mTextColors.size()) || (colorId < 0)) colorIdAdj = 0;
  return (colorIdAdj < mTextColors.size()) ? mTextColors.get(colorIdAdj) : 0;
}
public int getColorOriginalText(int colorId)
{
  int colorIdAdj = colorId;
  if ((colorId >= mTextOriginalColors.size()) || (colorId < 0)) colorIdAdj = 0;
  return (colorIdAdj < mTextOriginalColors.size()) ? mTextOriginalColors.get(colorIdAdj) : 0;
}
/**
 * COLOR_ID_ALL overwrites only existing entries; any other id grows the table with 0 entries until
 * it exists, e.g. id 3 on a table with one entry adds indices 1 and 2 as 0 before setting 3.
 */
public void setColorText(int colorId, int color)
{
  if (colorId == COLOR_ID_ALL)
  {
    for (int i = 0; i < mTextColors.size(); i++)
    {
      mTextColors.set(i, color);
    }
  }
  else
  {
    while (mTextColors.size() <= colorId) mTextColors.add(0);
    mTextColors.set(colorId, color);
  }
}
public void setColorOriginalText(int colorId, int color)
{
  if (colorId == COLOR_ID_ALL)
  {
    for (int i = 0; i < mTextOriginalColors.size(); i++)
    {
      mTextOriginalColors.set(i, color);
    }
  }
  else
  {
    while (mTextOriginalColors.size() <= colorId) mTextOriginalColors.add(0);
    mTextOriginalColors.set(colorId, color);
  }
}
/**
 * These return the live lists, so a caller's edits change the colours used here.
 */
public ArrayList<Integer> getColorsInitText() { return mTextInitColors; }
public ArrayList<Integer> getColorsOriginalText() { return mTextOriginalColors; }
public ArrayList<Integer> getColorsCurrentText() { return mTextColors; }
/**
 * Both tables are reset from the init colours; entries beyond the init table take init entry 0.
 */
public void setInitValuesColors()
{
  for (int i = 0; i < mTextColors.size(); i++) mTextColors.set(i, colorInit(i));
  for (int i = 0; i < mTextOriginalColors.size(); i++) mTextOriginalColors.set(i, colorInit(i));
}
public void setColorBackground(int color)
{
  mColorBackground = color;
  mPaintBackground.setColor(color);
}
public void setTextSize(float textSize)
{
  mTextSize = textSize;
  calculatePosition();
}
public float getTextSizeAuto()
{
  return mTextSizeAuto;
}
/**
 * Colours are looked up by id at draw time, so setColorText takes effect without a new layout;
 * lines are drawn after the text, on top of it.
 */
public void draw(Canvas canvas, float left, float top)
{
  canvas.drawRect(left, top, left + mImageSize.x, top + mImageSize.y, mPaintBackground);

  for (HSaAnimatorTextWithPosition textParam : mTexts)
  {
    String text = textParam.getText();
    Point pos = textParam.getPosition();
    mPaintText.setTextSize(textParam.getTextSize());
    mPaintText.setColor(getColor(textParam.getColorId()));
    canvas.drawText(text, pos.x + left, pos.y + top, mPaintText);
  }
  for (HSaAnimatorLineWithPosition lineParam : mLines)
  {
    Point pos1 = lineParam.getStart();
    Point pos2 = lineParam.getEnd();
    mPaintLine.setStrokeWidth(lineParam.getThickness());
    mPaintLine.setColor(getColor(lineParam.getColorId()));
    canvas.drawLine(left + pos1.x, top + pos1.y, left + pos2.x, top + pos2.y, mPaintLine);
  }
}
public int getColorBackground()
{
  return mColorBackground;
}
public Bitmap getAsBitmap()
{
  Bitmap img = null;
  // Returns null unless both image dimensions are positive.
  if ((mImageSize.x > 0) && (mImageSize.y > 0))
  {
    img = Bitmap.createBitmap(mImageSize.x, mImageSize.y, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas();
    c.setBitmap(img);
    draw(c, 0, 0);
  }
  return img;
}
public HSaAnimatorTextWithPosition getTextInfo(int posNr)
{
  // Null when posNr is past the last laid-out piece.
  return (posNr < mTexts.size()) ? new HSaAnimatorTextWithPosition(mTexts.get(posNr)) : null;
}

////////////////////
// Private functions
////////////////////

private void calculatePosition()
{
  // Autosize lays the text out once at DEFAULT_TEXT_SIZE, then scales by the tighter of the width
  // and height ratios with a 10% margin: a 100x30 layout in a 200x90 image gives min(2, 3) * 0.9 *
  // 20 = 36.
  if (mTextSize >= 0)
  {
    // Set size before calculation
    calculatePositionSub(mTextSize);
  }
  else
  {
    // Autosize
    Point size = calculatePositionSub(DEFAULT_TEXT_SIZE);
    // An empty layout gives no ratio, so the layout at default size is kept and mTextSizeAuto is
    // left as it was.
    if((size.x > 0) && (size.y > 0))
    {
      mTextSizeAuto = Math.min((float) mImageSize.x / size.x, (float) mImageSize.y / size.y) * 0.90f * DEFAULT_TEXT_SIZE;
      calculatePositionSub(mTextSizeAuto);
    }
  }
}
/**
 * Places plain runs, fraction parts and raised text along a running x (xAdj), with y measured from
 * a common baseline, then shifts everything for alignment. It returns the laid-out width and
 * height.
 */
private Point calculatePositionSub(float textSize)
{
  mTexts.clear();
  mLines.clear();
  int xAdj = 0;
  boolean hasFraction = false;
  mPaintText.setTextSize(textSize);

  // Check special sizes
  Point checkDigitSize = HSaGraphicsHelper.getTextSize(mPaintText, "8", false, false);
  Point checkDigit2Size = HSaGraphicsHelper.getTextSize(mPaintText, "88", false, false);
  float fixOffsetDigits = (checkDigit2Size.x - (2 * checkDigitSize.x)) / 2.0f; // There seem to be an empty column between each digit, adjust here
  Point checkDigitHeight = HSaGraphicsHelper.getTextSize(mPaintText, "/8qgjWM_", false, false);
  float fixOffsetInitY = (checkDigitHeight.y - checkDigitSize.y) / 2.0f; // There is height above numbers, if text have below characters shift down
  // The underscore height serves as the thickness of fraction and square-root lines.
  Point checkUnderscoreSize = HSaGraphicsHelper.getTextSize(mPaintText, "_", false, false);

  ArrayList<Point> sqrtBeginEndPoints = new ArrayList<>();
  // The cursor and colour id are fields because checkForColorChange moves them; both restart for
  // each layout.
  mPosChar = 0;
  mCurrentColorId = 0;
  while(true)
  {
    // Restored on each pass because fraction and raise codes shrink the paint.
    mPaintText.setTextSize(textSize);
    int start = mPosChar;
    // Each code begins with a backslash, and text up to the next one is plain; an unknown code has
    // only its backslash skipped, so its letters are drawn as text.
    mPosChar = mText.indexOf(CODE_ESCAPE, mPosChar);
    if (mPosChar < 0)
    {
      // End of text. Add remaining text otherwise quit
      String text = mText.substring(start);
      if (text.length() > 0)
      {
        mTexts.add(new HSaAnimatorTextWithPosition(text, textSize, new Point(xAdj, 0), mCurrentColorId));
        Point size = HSaGraphicsHelper.getTextSize(mPaintText, text, false, false);
        xAdj += size.x;
      }
      break;
    }
    if (mPosChar > 0)
    {
      // Add text before code
      String text = mText.substring(start, mPosChar);
      Point size = HSaGraphicsHelper.getTextSize(mPaintText, text, false, false);
      mTexts.add(new HSaAnimatorTextWithPosition(text, textSize, new Point(xAdj, 0), mCurrentColorId));
      xAdj += size.x;
    }

    // Is special code?
    if (mText.startsWith(CODE_SPACE, mPosChar))
    {
      // Add space
      xAdj += checkDigitSize.x / 2;
      // A space is half a digit wide: an 8 that is 12 wide gives 6.
      mPosChar += CODE_SPACE.length();
    }
    else if (mText.startsWith(CODE_SQRT_BEGIN, mPosChar))
    {
      // Add first positions
      sqrtBeginEndPoints.add(new Point(xAdj, 0));
      // The start code adds three points (at the line origin, then down, then up near the top)
      // spanning one digit width, and the end code adds a final top point. y values are relative
      // to the line origin, which is later moved to the middle of the text height.
      sqrtBeginEndPoints.add(new Point(xAdj + (checkDigitSize.x / 3), (mImageSize.y/2) - checkUnderscoreSize.y));
      sqrtBeginEndPoints.add(new Point(xAdj + checkDigitSize.x - (checkUnderscoreSize.y / 2), -(mImageSize.y/2) + checkUnderscoreSize.y));
      xAdj += checkDigitSize.x;
      mPosChar += CODE_SQRT_BEGIN.length();
    }
    else if (mText.startsWith(CODE_SQRT_END, mPosChar))
    {
      // Add end positions
      sqrtBeginEndPoints.add(new Point(xAdj + (checkUnderscoreSize.y / 2), -(mImageSize.y/2) + checkUnderscoreSize.y));
      // The end code advances x by one line thickness.
      xAdj += checkUnderscoreSize.y;
      mPosChar += CODE_SQRT_END.length();
    }
    else if (mText.startsWith(CODE_FRACTION_BEGIN, mPosChar))
    {
      // Add fraction
      int save = mCurrentColorId;
      mPaintText.setTextSize(textSize * SCALE_FONT_FRACTIONS);
      int offsetNum = mPosChar + CODE_FRACTION_BEGIN.length();
      // If first char is code, color must change before
      if (checkForColorChange(offsetNum)) offsetNum = mPosChar; // Text starts after the color code
      int colorNum = mCurrentColorId;
      // Searched from mPosChar, which already points past a leading colour code if one was found.
      int posFractionMiddle = mText.indexOf(CODE_FRACTION_MIDDLE, mPosChar);
      int offsetDenom = posFractionMiddle + CODE_FRACTION_MIDDLE.length();
      // If first char is code, color must change before
      if (checkForColorChange(offsetDenom)) offsetDenom = mPosChar; // Text starts after the color code
      int colorDenom = mCurrentColorId;
      int posFractionEnd = mText.indexOf(CODE_FRACTION_END, offsetDenom);
      String fractionNum = mText.substring(offsetNum, posFractionMiddle);
      String fractionDenom = mText.substring(offsetDenom, posFractionEnd);
      Point fractionSizeNum = HSaGraphicsHelper.getTextSize(mPaintText, fractionNum, false, true);
      Point fractionSizeDenom = HSaGraphicsHelper.getTextSize(mPaintText, fractionDenom, false, true);
      int fractionAdjDenom = 0;
      int fractionAdjNum = 0;
      // The narrower part is centred over the wider one: a numerator 10 wide over a denominator 30
      // wide is offset by 10.
      if (fractionSizeNum.x < fractionSizeDenom.x) fractionAdjNum = (fractionSizeDenom.x - fractionSizeNum.x) / 2;
      else fractionAdjDenom = (fractionSizeNum.x - fractionSizeDenom.x) / 2;
      // The numerator is moved above the fraction line and the denominator below it, by a factor
      // of the digit height.
      int fractionMoveY = (int) (checkDigitHeight.y * MOVE_DIGIT_FRACTIONS_FACTOR);
      mTexts.add(new HSaAnimatorTextWithPosition(fractionNum, textSize * SCALE_FONT_FRACTIONS, new Point(xAdj + fractionAdjNum, -fractionMoveY), colorNum));
      mTexts.add(new HSaAnimatorTextWithPosition(fractionDenom, textSize * SCALE_FONT_FRACTIONS, new Point(xAdj + fractionAdjDenom, fractionMoveY), colorDenom));
      // The fraction takes the width of its wider part, and its line spans exactly that.
      int fractionWidth = Math.max(fractionSizeDenom.x, fractionSizeNum.x);
      // Fraction line
      mLines.add(new HSaAnimatorLineWithPosition(xAdj, 0, xAdj + fractionWidth, 0, checkUnderscoreSize.y, save));
      xAdj += fractionWidth;
      hasFraction = true;
      // Resumes after the closing brace; mCurrentColorId keeps the denominator's colour for the
      // text that follows.
      mPosChar = posFractionEnd + 1;
    }
    else if (mText.startsWith(CODE_RAISE_BEGIN, mPosChar))
    {
      // Add raise
      int offset = mPosChar + CODE_RAISE_BEGIN.length();
      // If first char is code, color must change before
      if (checkForColorChange(offset)) offset = mPosChar; // Text starts after the color code
      // The raised text runs to the next closing brace and sits half a digit height above the
      // baseline.
      int posRaiseEnd = mText.indexOf(CODE_RAISE_END, offset);
      String raise = mText.substring(offset, posRaiseEnd);
      mPaintText.setTextSize((textSize * SCALE_FONT_RAISE));
      mTexts.add(new HSaAnimatorTextWithPosition(raise, textSize * SCALE_FONT_RAISE, new Point(xAdj, -(int) (checkDigitHeight.y * MOVE_DIGIT_RAISE_FACTOR)), mCurrentColorId));
      // Advance is measured at the raise size it is drawn at.
      Point size = HSaGraphicsHelper.getTextSize(mPaintText, raise, false, false);
      mPaintText.setTextSize(textSize);
      xAdj += size.x;
      mPosChar = posRaiseEnd + 1;
    }
    else
    {
      // Other code, check for color change
      if (!checkForColorChange(mPosChar)) mPosChar++;
    }
  }

  int fontHeightAdj = checkDigitHeight.y;
  // If fractions we can not use original height (since fractions are larger), calculate according to font size
  if (hasFraction)
  {
    // With a fraction the height becomes 0.8 * 2 * 1.1 = 1.76 digit heights, room for two scaled
    // lines: a digit height of 25 gives 44.
    fontHeightAdj = (int) (checkDigitHeight.y * SCALE_FONT_FRACTIONS * 2.0f * 1.1f);
  }

  // Where to place all the texts
  float width = xAdj + fixOffsetDigits;
  // Cancels the empty column before the first digit: with xAdj 120, fixOffsetDigits 2 and an image
  // 200 wide, width is 122 and centring gives xOffset = -2 + 78 / 2 = 37.
  float xOffset = -fixOffsetDigits;
  float xDiff = mImageSize.x - width;
  if (HSaAlign.isCenterWidth(mAlign)) xOffset += xDiff / 2.0f; // Horisontal center
  else if (HSaAlign.isRight(mAlign)) xOffset += xDiff; // Horisontal right

  float yTopAdj;
  if (HSaAlign.isTop(mAlign)) yTopAdj = 0; // Vertical top
  else if (HSaAlign.isBottom(mAlign)) yTopAdj = mImageSize.y - fontHeightAdj; // Vertical bottom
  else yTopAdj = (mImageSize.y - fontHeightAdj) / 2.0f; // Vertical center
  // The baseline sits at the bottom of the text box, or with a fraction at its middle plus half a
  // scaled digit height.
  float yBottomAdj = 0;
  if (hasFraction)
  {
    // Check fractions, center for this case
    yBottomAdj = (float) (yTopAdj + ((fontHeightAdj / 2) + (checkDigitHeight.y * SCALE_FONT_FRACTIONS * 0.5)));
  }
  else
  {
    // Other cases
    yBottomAdj = yTopAdj + fontHeightAdj;
  }

  for (HSaAnimatorTextWithPosition textParam : mTexts)
  {
    // A stored y is the piece's own offset from the common baseline (fraction parts and raised
    // text), so only the common baseline shift is added.
    textParam.translatePos((int) xOffset, (int) (yBottomAdj - fixOffsetInitY));
  }

  // Square root is drawn as connected lines between the points
  for (int i = 0; i < sqrtBeginEndPoints.size() - 1; i++)
  {
    // Consecutive points are joined, so the points of separate square roots are joined as well;
    // all these lines take the colour in effect at the end of the text.
    mLines.add(new HSaAnimatorLineWithPosition(sqrtBeginEndPoints.get(i), sqrtBeginEndPoints.get(i + 1), checkUnderscoreSize.y, mCurrentColorId));
  }

  for (HSaAnimatorLineWithPosition lineParam : mLines)
  {
    // Lines are placed relative to the vertical middle of the text box, which is where a fraction
    // line at y 0 ends up.
    lineParam.translatePos(Math.round(xOffset), Math.round(fontHeightAdj / 2 + yTopAdj));
  }
  // calculatePosition uses this size for autosizing.
  return new Point(Math.round(width), fontHeightAdj);
}

/**
 * Parse state shared by calculatePositionSub and checkForColorChange.
 */
private int mPosChar = 0;
private int mCurrentColorId = 0;

/**
 * Same fallback as getColorText, but checks for an empty table before indexing.
 */
private int getColor(int colorId)
{
  int colorIdAdj = colorId;
  int c = 0;
  if(mTextColors.size() > 0)
  {
    if ((colorId >= mTextColors.size()) || (colorId < 0)) colorIdAdj = 0;
    c = mTextColors.get(colorIdAdj);
  }
  return c;
}

/**
 * On a colour code at offset, parses the id between the braces, makes it current, moves mPosChar
 * past the closing brace and returns true; otherwise it changes nothing and returns false.
 */
private boolean checkForColorChange(int offset)
{
  boolean ret = false;
  if (mText.startsWith(CODE_COLOR_BEGIN, offset))
  {
    // Get color info
    int posColor = offset + CODE_COLOR_BEGIN.length();
    int posEndColor = mText.indexOf(CODE_COLOR_END, posColor);
    String color = mText.substring(posColor, posEndColor);
    mCurrentColorId = HSaConverter.stringToInt(color);
    mPosChar = posEndColor + 1;
    ret = true;
  }
  return ret;
}

/**
 * An id outside the init table uses entry 0, and an empty table gives 0.
 */
private int colorInit(int colorId)
{
  int colorIdAdj = colorId;
  int c = 0;
  if ((colorId < 0) || (colorId >= mTextInitColors.size())) colorIdAdj = 0;
  c = (colorIdAdj < mTextInitColors.size()) ? mTextInitColors.get(colorIdAdj) : 0;
  return c;
}

}
