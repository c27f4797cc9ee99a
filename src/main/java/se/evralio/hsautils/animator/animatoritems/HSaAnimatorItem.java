/*
 * Abstract base for a drawable item whose position, visibility and subclass values are driven by a
 * list of timed jobs. Jobs are added through addJob or addJobs, and each handleJobs call, under
 * mLock, first offers every started job to the subclass handleJob and applies move, arc-move and
 * visibility jobs itself when the subclass declines. Finished jobs are then dropped, while
 * mJobsOriginal keeps them all so restartJobs can replay the set. Positions come in three:
 * mPositionCurrent is drawn, mPositionOriginal is where the running move starts, and mInitPosition
 * is what a restart returns to.
 */
package se.evralio.hsautils.animator.animatoritems;

import android.graphics.Canvas;
import android.graphics.Point;
import android.support.v4.graphics.ColorUtils;

import java.util.ArrayList;

import se.evralio.hsautils.animator.HSaAnimatorType;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJob;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobMove;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobMoveArc;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobVisibility;

public abstract class HSaAnimatorItem
{
  private ArrayList<HSaAnimatorJob> mJobs;
  /**
   * Every job ever added, never pruned, so restartJobs can rebuild mJobs after finished jobs were
   * removed.
   */
  private ArrayList<HSaAnimatorJob> mJobsOriginal;
  private HSaAnimatorItemView mView;
  private Point mInitPosition;
  protected Point mPositionCurrent;
  /**
   * Start point of moves; a move interpolates from here and only writes back once it finishes, so
   * the next move starts where the last one ended.
   */
  protected Point mPositionOriginal;
  protected Point mSize;
  protected boolean mVisible;
  /**
   * Guards the job lists and all drawable state; subclasses lock it in draw and handleJob paths.
   */
  protected final Object mLock = new Object();

  public HSaAnimatorItem( Point position, Point size, boolean visible, HSaAnimatorItemView view )
  {
    mPositionOriginal = new Point( position );
    mPositionCurrent = new Point( position );
    mInitPosition = new Point( position );
    mSize = new Point( size );
    mVisible = visible;
    mJobs = new ArrayList<>();
    mJobsOriginal = new ArrayList<>();
    mView = view;
  }

  public HSaAnimatorItemView getView()
  {
    return mView;
  }

  public void addJobs( ArrayList<HSaAnimatorJob> jobs )
  {
    synchronized ( mLock )
    {
      mJobs.addAll( jobs );
      mJobsOriginal.addAll( jobs );
    }
  }

  public void restartJobs()
  {
    synchronized ( mLock )
    {
      // Refills from the full list, restarts each job, resets all positions to the initial one and
      // lets the subclass restore its initial values.
      mJobs.clear();
      mJobs.addAll( mJobsOriginal );
      for ( HSaAnimatorJob job : mJobs )
      {
        job.restart();
      }
      mPositionCurrent = new Point( mInitPosition );
      mPositionOriginal = new Point( mInitPosition );
      setInitValues();
    }
  }

  public void finishAnimation()
  {
    // handleJobs calls forceFinish on every job before handling it, so this pass applies their end
    // values.
    handleJobs( true );
  }

  /**
   * Builds a new item of the same concrete class from the source's current getter values; null and
   * any other subclass give null.
   */
  public static HSaAnimatorItem createAnimator( HSaAnimatorItem animatorItem )
  {
    if ( animatorItem != null )
    {
      if ( animatorItem instanceof HSaAnimatorItemEmpty )
      {
        return new HSaAnimatorItemEmpty();
      }
      else if ( animatorItem instanceof HSaAnimatorItemLines )
      {
        HSaAnimatorItemLines lines = (HSaAnimatorItemLines) animatorItem;
        return new HSaAnimatorItemLines( lines.getPosition(),
                                         lines.getPoints(),
                                         lines.getThickness(),
                                         lines.getColorLinesOriginal(),
                                         lines.isVisible(),
                                         lines.getView() );
      }
      else if ( animatorItem instanceof HSaAnimatorItemText )
      {
        HSaAnimatorItemText text = (HSaAnimatorItemText) animatorItem;
        return new HSaAnimatorItemText( text.getText(),
                                        text.getPosition(),
                                        text.getSize(),
                                        text.getColorBackground(),
                                        text.getColorsTextInit(),
                                        text.getTextSizeOriginal(),
                                        text.getAlign(),
                                        text.isVisible(),
                                        text.getView() );
      }
      else if ( animatorItem instanceof HSaAnimatorItemStar )
      {
        HSaAnimatorItemStar star = (HSaAnimatorItemStar) animatorItem;
        return new HSaAnimatorItemStar( star.getPosition(),
                                        star.getRadius(),
                                        star.getColorStartOriginal(),
                                        star.getColorStopOriginal(),
                                        star.isVisible(),
                                        star.getView() );
      }
    }
    return null;
  }

  public Point getPosition()
  {
    synchronized ( mLock )
    {
      return mPositionCurrent;
    }
  }

  public void setPosition( Point position )
  {
    synchronized ( mLock )
    {
      // All three positions are reset, so later moves and restarts start from this point.
      mPositionOriginal = new Point( position );
      mPositionCurrent = new Point( position );
      mInitPosition = new Point( position );
    }
  }

  public Point getSize()
  {
    synchronized ( mLock )
    {
      // A copy, so callers cannot change the stored size.
      return new Point( mSize );
    }
  }

  public void setSize( Point size )
  {
    synchronized ( mLock )
    {
      mSize = new Point( size );
    }
  }

  public boolean hasJobs()
  {
    synchronized ( mLock )
    {
      return mJobs.size() > 0;
    }
  }

  public boolean isVisible()
  {
    synchronized ( mLock )
    {
      return mVisible;
    }
  }

  public void setVisible( boolean visible )
  {
    synchronized ( mLock )
    {
      mVisible = visible;
    }
  }

  public void addAnimateMove( int delayMs, int timeLengthMs, Point toPosition, HSaAnimatorType type )
  {
    HSaAnimatorJobMove job = new HSaAnimatorJobMove( delayMs, timeLengthMs, toPosition, type );
    addJob( job );
  }

  public void addAnimateVisibility( int delayMs, boolean visible )
  {
    HSaAnimatorJobVisibility job = new HSaAnimatorJobVisibility( delayMs, visible );
    addJob( job );
  }

  public void handleJobs( boolean forceFinish )
  {
    synchronized ( mLock )
    {
      long currentTimeMs = System.currentTimeMillis();
      for ( int jobIndex = 0; jobIndex < mJobs.size(); ++jobIndex )
      {
        HSaAnimatorJob job = mJobs.get( jobIndex );
        if ( forceFinish )
        {
          job.forceFinish();
        }
        // Jobs still waiting for their delay are skipped in this pass.
        if ( !job.isBeforeStartTime( currentTimeMs ) )
        {
          // A subclass returning true has fully handled the job, and the base class does nothing
          // more with it.
          if ( !handleJob( job, currentTimeMs ) )
          {
            float currentFraction = job.getFraction( currentTimeMs );
            if ( job instanceof HSaAnimatorJobMove )
            {
              HSaAnimatorJobMove jobMove = (HSaAnimatorJobMove) job;
              mPositionCurrent = calculatePosition( mPositionOriginal, jobMove.getToPosition(), currentFraction );
              if ( job.isFinished() )
              {
                mPositionOriginal = mPositionCurrent;
              }
            }
            else if ( job instanceof HSaAnimatorJobMoveArc )
            {
              HSaAnimatorJobMoveArc jobMoveArc = (HSaAnimatorJobMoveArc) job;
              // Angle 0 points up: subtracting 90 degrees makes cos 0 and sin -1, so y is the
              // rotation point's y minus the radius, above it in screen coordinates.
              float angle = calculateFloatFraction( jobMoveArc.getFromAngle(), jobMoveArc.getToAngle(), currentFraction );

              float radiusMax = jobMoveArc.getRadius();
              float radius;
              if ( currentFraction <= 0.5f )
              {
                // The radius scales from the full radius at fraction 0 to radius times the scale
                // at 0.5 and back at 1. With scale 0.5 and fraction 0.25, this gives 1 + (0.5 - 1)
                // * 0.5 = 0.75 of the radius.
                radius = radiusMax * calculateFloatFraction( 1f, jobMoveArc.getRadiusScale(), (currentFraction * 2f) );
              }
              else
              {
                radius = radiusMax * calculateFloatFraction( 1f, jobMoveArc.getRadiusScale(), (2f - (currentFraction * 2f)) );
              }

              double angleRad = Math.toRadians( angle - 90f );

              double x = jobMoveArc.getRotationPoint().x + radius * Math.cos( angleRad );
              double y = jobMoveArc.getRotationPoint().y + radius * Math.sin( angleRad );

              mPositionCurrent = new Point( (int) Math.round( x ), (int) Math.round( y ) );

              if ( job.isFinished() )
              {
                mPositionOriginal = mPositionCurrent;
              }
            }
            else if ( job instanceof HSaAnimatorJobVisibility )
            {
              mVisible = ((HSaAnimatorJobVisibility) job).getVisibility();
            }
            else
            {
              // Job types no one handles are finished so they are removed rather than kept
              // forever.
              job.forceFinish();
            }
          }
        }
      }

      // Runs backwards so removing an entry does not shift the entries still to be checked.
      for ( int jobIndex = mJobs.size() - 1; jobIndex >= 0; --jobIndex )
      {
        if ( mJobs.get( jobIndex ).isFinished() )
        {
          mJobs.remove( jobIndex );
        }
      }
    }
  }

  public boolean isAnimationInProgress()
  {
    synchronized ( mLock )
    {
      return mJobs.size() > 0;
    }
  }

  protected void checkRedraw()
  {
    if ( mView != null )
    {
      mView.redraw();
    }
  }

  protected void addJob( HSaAnimatorJob job )
  {
    synchronized ( mLock )
    {
      mJobs.add( job );
      mJobsOriginal.add( job );
    }
  }

  protected int calculateColor( int from, int to, float currentFraction )
  {
    // Blends each ARGB channel; fraction 0 gives from and 1 gives to.
    return ColorUtils.blendARGB( from, to, currentFraction );
  }

  protected Point calculatePosition( Point from, Point to, float currentFraction )
  {
    // From (0,0) to (10,20) at 0.25 gives 2.5 and 5, which round to (3,5).
    int x = Math.round( from.x + (to.x - from.x) * currentFraction );
    int y = Math.round( from.y + (to.y - from.y) * currentFraction );
    return new Point( x, y );
  }

  protected float calculateFloatFraction( float originalFraction, float destFraction, float currentFraction )
  {
    float fraction = originalFraction + (destFraction - originalFraction) * currentFraction;
    return fraction;
  }

  public abstract void draw( Canvas canvas );

  /**
   * Returns true when the subclass has applied the job itself, and false to let handleJobs try the
   * base job types.
   */
  protected abstract boolean handleJob( HSaAnimatorJob job, long currentTimeMs );

  /**
   * Restores the subclass's values from their initial copies; restartJobs calls it under mLock.
   */
  public abstract void setInitValues();

  public abstract void reInit( Point position, Point size );

}
