/*
 * Keeps tooltips by id within numbered groups and tracks which ids have been shown, so each is
 * offered once. Callers get a tooltip with getNext and then confirm it with setAsShown, which
 * marks the id remembered from that call. The shown-id list can be saved with getShownIds and
 * restored with setShownIds.
 */
package se.evralio.hsautils.graphics.tooltip;

import java.util.ArrayList;

public class HSaToolTipManager
{
    private ArrayList<HSaToolTipHolder> mTips;
    private ArrayList<Integer> mShownIds;
    /**
     * The id returned by the last getNext, or -1 if it found nothing; this is the id setAsShown()
     * marks.
     */
    private int mCurrentId;

    public HSaToolTipManager()
    {
        mTips = new ArrayList<>();
        mShownIds = new ArrayList<>();
        mCurrentId = -1;
    }

    public void clear()
    {
        mTips.clear();
        mShownIds.clear();
        mCurrentId = -1;
    }

    /**
     * An existing id is replaced in place, so it keeps its position in the order getNext searches.
     */
    public void addToolTip(int id, HSaToolTip toolTip, int group)
    {
        if (toolTip == null)
            return;
        HSaToolTipHolder tip = new HSaToolTipHolder(id, toolTip, group);
        int i;
        for (i = 0; i < mTips.size(); i++)
        {
            if (mTips.get(i).getId() == id)
            {
                mTips.set(i, tip);
                return;
            }
        }
        mTips.add(tip);
    }

    public void removeToolTip(int id)
    {
        for (int i = mTips.size() - 1; i >= 0; i--)
        {
            if (mTips.get(i).getId() == id)
                mTips.remove(i);
        }
    }

    public void removeToolGroup(int group)
    {
        for (int i = mTips.size() - 1; i >= 0; i--)
        {
            if (mTips.get(i).getGroup() == group)
                mTips.remove(i);
        }
    }

    /**
     * Returns the first unshown tooltip of the group in insertion order, or null. It does not mark
     * the tooltip as shown.
     */
    public HSaToolTip getNext(int group)
    {
        HSaToolTip toolTip = null;

        mCurrentId = -1;
        for (int i = 0; i < mTips.size(); i++)
        {
            HSaToolTipHolder tip = mTips.get(i);
            if (!isShown(tip.getId()) && tip.getGroup() == group)
            {
                mCurrentId = tip.getId();
                toolTip = tip.getToolTip();
                break;
            }
        }

        return toolTip;
    }

    /**
     * Returns a copy, so callers cannot change the tracked ids through it.
     */
    public ArrayList<Integer> getShownIds()
    {
        ArrayList<Integer> tmp = new ArrayList<>();
        tmp.addAll(mShownIds);
        return tmp;
    }

    public void setAsShown()
    {
        setAsShown(mCurrentId, true);
    }

    /**
     * Replaces all shown ids; null clears them, so every tooltip becomes eligible again.
     */
    public void setShownIds(ArrayList<Integer> shownIds)
    {
        mShownIds.clear();
        if (shownIds != null)
            mShownIds.addAll(shownIds);
    }

    private void setAsShown(int id, boolean state)
    {
        int index = mShownIds.indexOf(id);
        if (state)
        {
            if (index < 0)
                mShownIds.add(id);
        }
        else
        {
            if (index >= 0)
                mShownIds.remove(index);
        }
    }

    private boolean isShown(int id)
    {
        int index = mShownIds.indexOf(id);
        return index >= 0;
    }
}
