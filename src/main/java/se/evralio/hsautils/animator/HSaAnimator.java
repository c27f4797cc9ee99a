/*
 * Drives a list of animator items from a background thread that calls update every mInterval
 * milliseconds while items exist and the animator is not paused. Adding items starts the thread,
 * and removing the last item or pausing stops it. doResume restarts it only when items remain.
 * mItems is guarded by mLockItems, which the add and remove methods, draw, the queries and each
 * tick all take, so through this class items are never advanced and drawn at the same time.
 */
package se.evralio.hsautils.animator;

import android.graphics.Canvas;

import java.util.ArrayList;

import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItem;
import se.evralio.hsautils.animator.animatoritems.HSaAnimatorItemView;

public class HSaAnimator
{
////////////////////
// Public class-interfaces
////////////////////
public interface HSaAnimatorListener
{
  void onAnimatorChange(ArrayList<HSaAnimatorItemView> changedItems);
}

////////////////////
// Private variables
////////////////////
private HSaAnimatorListener mListener;
/**
 * Milliseconds the loop thread sleeps after each update.
 */
private long mInterval;
private final Object mLockItems = new Object();
private ArrayList<HSaAnimatorItem> mItems;
/**
 * Read by the loop thread without synchronization, so both are volatile and a stop is seen at once.
 */
private volatile boolean mRunning;
private volatile Thread mThread;

////////////////////
// Constructors
////////////////////
public HSaAnimator(int interval)
{
  this(null, interval);
}
public HSaAnimator(HSaAnimatorListener listener, int interval)
{
  mItems = new ArrayList<HSaAnimatorItem>();
  mListener = listener;
  mInterval = interval;
  mRunning = false;
  mThread = null;
}

////////////////////
// Functions
////////////////////
public void setListener(HSaAnimatorListener listener)
{
  mListener = listener;
}
public void addItem(HSaAnimatorItem item)
{
  synchronized (mLockItems)
  {
    mItems.add(item);
    checkStartThread();
  }
}
public void addItems(ArrayList<HSaAnimatorItem> items)
{
  synchronized (mLockItems)
  {
    mItems.addAll(items);
    checkStartThread();
  }
}
public void removeItem(HSaAnimatorItem item)
{
  synchronized (mLockItems)
  {
    // Walks backward so that removing index i does not shift entries still to be checked; every
    // entry that is the same object is removed, not only the first.
    for (int i = mItems.size() - 1; i >= 0; i--)
    {
      if (mItems.get(i) == item) mItems.remove(i);
    }
    // With no items left the loop thread is told to stop, and a later addItem starts a new one.
    if (mItems.size() <= 0) stopThread();
  }
}

public void removeAllItems()
{
  synchronized (mLockItems)
  {
    mItems.clear();
    stopThread();
  }
}

public void doPause()
{
  stopThread();
}
public void doResume()
{
  // Starts nothing when the item list is empty.
  checkStartThread();
}
public void draw(Canvas canvas)
{
  if (canvas != null)
  {
    synchronized (mLockItems)
    {
      for (HSaAnimatorItem item : mItems)
      {
        item.draw(canvas);
      }
    }
  }
}
public boolean isAnimationInProgress()
{
  synchronized (mLockItems)
  {
    boolean ret = false;
    for (HSaAnimatorItem item : mItems)
    {
      if (item.isAnimationInProgress()) ret = true;
    }
    return ret;
  }
}
public void finishAllAnimations()
{
  synchronized (mLockItems)
  {
    for (HSaAnimatorItem item : mItems)
    {
      item.finishAnimation();
    }
  }
}

////////////////////
// Private functions
////////////////////
private void update()
{
  ArrayList<HSaAnimatorItemView> changedItems = new ArrayList<HSaAnimatorItemView>();
  boolean needInvalidate = false;
  synchronized (mLockItems)
  {
    for (HSaAnimatorItem item : mItems)
    {
      // Progress is read before handleJobs, so it reflects the state at the start of this tick.
      needInvalidate |= item.isAnimationInProgress();
      item.handleJobs(false);
      HSaAnimatorItemView view = item.getView();
      if (view != null)
      {
        // The views of all items are collected, animating or not, and each view is added only once
        // even when several items share it.
        if (!changedItems.contains(view)) changedItems.add(view);
      }
    }
  }
  // Called after the lock is released, so the listener runs without holding mLockItems.
  if ((needInvalidate) && (mListener != null)) mListener.onAnimatorChange(changedItems);
}
private void checkStartThread()
{
  synchronized (mLockItems)
  {
    // A thread that was told to stop but has not yet left its loop is not waited for; if mRunning
    // is set again first, it leaves its loop because it is no longer mThread.
    if ((!mRunning) && (mItems.size() > 0))
    {
      mRunning = true;
      mThread = new Thread()
      {
        public void run()
        {
          while (mRunning && mThread == this)
          {
            update();
            try
            {
              // Exceptions from sleep are ignored, so an interrupt only cuts the pause short and
              // the loop goes on while mRunning stays true.
              sleep(mInterval);
            }
            catch (Exception ex)
            {
            }
          }
        }
      };
      mThread.start();
    }
  }
}
private void stopThread()
{
  mRunning = false;
}

}
