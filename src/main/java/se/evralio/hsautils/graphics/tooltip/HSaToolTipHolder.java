/*
 * Pairs a tooltip with the id and group that HSaToolTipManager uses to find it, with no setters.
 */
package se.evralio.hsautils.graphics.tooltip;

class HSaToolTipHolder
{
    private int mId;
    private int mGroup;
    private HSaToolTip mToolTip;

    public HSaToolTipHolder(int id, HSaToolTip toolTip, int group)
    {
        mId = id;
        mToolTip = toolTip;
        mGroup = group;
    }

    public int getId()
    {
        return mId;
    }

    public HSaToolTip getToolTip()
    {
        return mToolTip;
    }

    public int getGroup()
    {
        return mGroup;
    }
}
