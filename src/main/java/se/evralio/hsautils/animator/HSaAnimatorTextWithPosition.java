/*
 * Holds one text run placed at its baseline start point, with its font size and color id. The
 * position is copied on construction, including through the copy constructor, so copies move
 * independently. getPosition returns the live Point that translatePos shifts.
 */
package se.evralio.hsautils.animator;

import android.graphics.Point;

public class HSaAnimatorTextWithPosition
{
    private String mText;
    private Point mPosition;
    private float mTextSize;
    private int mColorId;

    public HSaAnimatorTextWithPosition(String text, float textSize, Point position, int colorId)
    {
        mText = text;
        mTextSize = textSize;
        mPosition = new Point(position.x, position.y);
        mColorId = colorId;
    }

    public HSaAnimatorTextWithPosition(HSaAnimatorTextWithPosition item)
    {
        this(item.getText(), item.getTextSize(), item.getPosition(), item.getColorId());
    }

    public void translatePos(int dx, int dy)
    {
        mPosition.offset(dx, dy);
    }

    public String getText()
    {
        return mText;
    }

    public float getTextSize()
    {
        return mTextSize;
    }

    public void setTextSize(float textSize)
    {
        mTextSize = textSize;
    }

    public Point getPosition()
    {
        return mPosition;
    }

    public int getColorId()
    {
        return mColorId;
    }
}
