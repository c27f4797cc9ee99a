/*
 * Holds a background colour, a default text colour and per-id text colours; setColor replaces any
 * earlier entry for the same id, and getColorText falls back to the default when an id was never
 * set.
 */
package se.evralio.hsautils.animator;

import java.util.ArrayList;

public class HSaAnimatorColors
{
private class ColorName
{
private int mId;
private int mColor;

ColorName(int id, int color)
{
  mId = id;
  mColor = color;
}
int getId() { return mId; }
int getColor() { return mColor; }
}

private int mColorBackground;
private int mColorTextDefault;
private ArrayList<ColorName> mColorNames;

public HSaAnimatorColors(int colorBackground, int colorTextDefault)
{
  mColorBackground = colorBackground;
  mColorTextDefault = colorTextDefault;
  mColorNames = new ArrayList<>();
}

public void setColor(int id, int color)
{
  for (int i = 0; i < mColorNames.size(); i++)
  {
    if (mColorNames.get(i).getId() == id)
    {
      // Only the first match is removed, which is enough since this method keeps each id at most
      // once.
      mColorNames.remove(i);
      break;
    }
  }
  mColorNames.add(new ColorName(id, color));
}
public int getColorBackground()
{
  return mColorBackground;
}
public int getColorTextDefault() { return mColorTextDefault; }
public int getColorText(int id)
{
  int color = mColorTextDefault;
  for (ColorName colorName : mColorNames)
  {
    if (colorName.getId() == id)
    {
      color = colorName.getColor();
      break;
    }
  }
  return color;
}

}
