/*
 * Holds the recorded points in order, together with the area size they were recorded at and a
 * changed flag. HSaDrawArea uses the recorded size to decide whether to rescale. add, remove and
 * reset set the changed flag, clear does not, and clearChangedFlag resets it.
 */
package se.evralio.hsautils.graphics.draw;

import java.io.Serializable;
import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaShortPoint;

public class HSaDrawnPointStorage implements Serializable
{
	private ArrayList<HSaShortPoint> mPoints;
	/**
	 * Size the points' coordinates refer to; HSaDrawArea.init divides the new size by it to scale.
	 */
	private int mOriginalWidth;
	private int mOriginalHeight;
	private boolean mChanged;
	
	public HSaDrawnPointStorage(int originalWidth, int originalHeight)
	{
		mOriginalWidth = originalWidth;
		mOriginalHeight = originalHeight;
		mPoints = new ArrayList<HSaShortPoint>();
		mChanged = false;
	}
	
	public int getWidth()
	{
		return mOriginalWidth;
	}
	
	public int getHeight()
	{
		return mOriginalHeight;
	}
	
	/**
	 * Unlike clear, this sets the changed flag and records a new size.
	 */
	public void reset(int originalWidth, int originalHeight)
	{
		mOriginalWidth = originalWidth;
		mOriginalHeight = originalHeight;
		mPoints.clear();
		mChanged = true;
	}
	
	public int size()
	{
		return mPoints.size();
	}
	
	public void add(HSaShortPoint point)
	{
		mPoints.add(point);
		mChanged = true;
	}

	public HSaShortPoint get(int index)
	{
		// Returns null for an index out of range instead of throwing.
		return (index >= 0 && index < mPoints.size() ? mPoints.get(index) : null);
	}
	
	public void remove(int index)
	{
		// An index out of range is ignored and does not mark the storage as changed.
		if (index >= 0 && index < mPoints.size())
		{
			mPoints.remove(index);
			mChanged = true;
		}
	}
	
	/**
	 * Empties the list without setting the changed flag.
	 */
	public void clear()
	{
		mPoints.clear();
	}
	
	public boolean isChanged()
	{
		return mChanged;
	}
	
	public void clearChangedFlag()
	{
		mChanged = false;
	}
}
