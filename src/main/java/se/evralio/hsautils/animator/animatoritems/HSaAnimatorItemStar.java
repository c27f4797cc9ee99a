/*
 * Draws a five-point star through HSaStar.drawStar at the current position, using a start and a
 * stop color and inner diameters derived from the radius. Each animate call adds two jobs with the
 * same timing, one per color id, and handleJob uses that id to decide which color a job blends.
 * Base colors hold the blend start for fades, and init colors are what a restart restores. reInit
 * fits the star into a given rectangle.
 */
package se.evralio.hsautils.animator.animatoritems;

import android.graphics.Canvas;
import android.graphics.Point;

import se.evralio.hsautils.animator.HSaAnimatorType;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJob;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFadeColor;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFlashColor;
import se.evralio.hsautils.graphics.star.HSaStar;

public class HSaAnimatorItemStar extends HSaAnimatorItem
{
  private static final int EDGES = 5;
  private static final float INNER_DIAMETER_MIN_FRACTION = 0.00f;
  private static final float INNER_DIAMETER_MAX_FRACTION = 0.25f;
  private static final int ROTATION = 0;

  /**
   * Color ids stored in the jobs to tell which star color a job animates.
   */
  private static final int COLOR_ID_START = 0;
  private static final int COLOR_ID_STOP = 1;

  private int mColorStartOriginal;
  private int mColorStopOriginal;
  private int mInitColorStart;
  private int mInitColorStop;
  /**
   * The colors actually drawn; handleJob writes them while jobs run.
   */
  private int mColorStart;
  private int mColorStop;
  private int mRadius;
  private int mInnerDiameterMin;
  private int mInnerDiameterMax;

  public HSaAnimatorItemStar( Point position, int radius, int colorStart, int colorStop, boolean visible, HSaAnimatorItemView view )
  {
    // The size is stored as (radius, radius), and reInit keeps this convention.
    super( position, new Point( radius, radius ), visible, view );
    mColorStart = colorStart;
    mColorStartOriginal = colorStart;
    mColorStop = colorStop;
    mColorStopOriginal = colorStop;
    mInitColorStart = colorStart;
    mInitColorStop = colorStop;
    this.setRadius( radius );
  }

  private void setRadius( int radius )
  {
    mRadius = radius;
    // A radius of 40 gives inner diameters 0 and (int) 10.0 = 10, while a radius of 10 gives 0 and
    // 2, since 2.5 is truncated.
    mInnerDiameterMin = (int) (mRadius * INNER_DIAMETER_MIN_FRACTION);
    mInnerDiameterMax = (int) (mRadius * INNER_DIAMETER_MAX_FRACTION);
  }

  public void addAnimateFadeColor( int delayMs, int timeLengthMs, int toColorStart, int toColorStop, HSaAnimatorType type )
  {
    // Both jobs share delay, length and type, so the two colors change in step.
    HSaAnimatorJob job1 = new HSaAnimatorJobFadeColor( delayMs, timeLengthMs, COLOR_ID_START, toColorStart, type );
    addJob( job1 );
    HSaAnimatorJob job2 = new HSaAnimatorJobFadeColor( delayMs, timeLengthMs, COLOR_ID_STOP, toColorStop, type );
    addJob( job2 );
  }

  public void addAnimateFlashColor( int delayMs, int timeLengthMs, int toColorStart, int toColorStop, HSaAnimatorType type )
  {
    HSaAnimatorJob job1 = new HSaAnimatorJobFlashColor( delayMs, timeLengthMs, COLOR_ID_START, toColorStart, type );
    addJob( job1 );
    HSaAnimatorJob job2 = new HSaAnimatorJobFlashColor( delayMs, timeLengthMs, COLOR_ID_STOP, toColorStop, type );
    addJob( job2 );
  }

  @Override
  public void draw( Canvas canvas )
  {
    synchronized ( mLock )
    {
      if ( mVisible )
      {
        HSaStar.drawStar( canvas,
                          mColorStart,
                          mColorStop,
                          EDGES,
                          mPositionCurrent,
                          mInnerDiameterMin,
                          mInnerDiameterMax,
                          mRadius,
                          ROTATION );
      }
    }
  }

  public void setColors( int colorStart, int colorStop )
  {
    synchronized ( mLock )
    {
      // Resets drawn, base and restart colors together, so a running fade continues from these and
      // a restart returns to them.
      mColorStartOriginal = colorStart;
      mColorStart = colorStart;
      mColorStopOriginal = colorStop;
      mColorStop = colorStop;
      mInitColorStart = colorStart;
      mInitColorStop = colorStop;
    }
    checkRedraw();
  }

  @Override
  protected boolean handleJob( HSaAnimatorJob job, long currentTimeMs )
  {
    boolean handled = true;
    if ( job instanceof HSaAnimatorJobFadeColor )
    {
      float currentFraction = job.getFraction( currentTimeMs );
      HSaAnimatorJobFadeColor jobFadeColor = (HSaAnimatorJobFadeColor) job;
      int colorId = jobFadeColor.getColorId();
      // A job whose id is neither constant is still claimed but changes no color.
      if ( colorId == COLOR_ID_START )
      {
        mColorStart = calculateColor( mColorStartOriginal, jobFadeColor.getToColor(), currentFraction );
        if ( job.isFinished() )
        {
          // The finished color becomes the base, so a following fade on this color id starts from
          // it.
          mColorStartOriginal = mColorStart;
        }
      }
      else if ( colorId == COLOR_ID_STOP )
      {
        mColorStop = calculateColor( mColorStopOriginal, jobFadeColor.getToColor(), currentFraction );
        if ( job.isFinished() )
        {
          mColorStopOriginal = mColorStop;
        }
      }
    }
    else if ( job instanceof HSaAnimatorJobFlashColor )
    {
      float currentFraction = job.getFraction( currentTimeMs );
      HSaAnimatorJobFlashColor jobFlashColor = (HSaAnimatorJobFlashColor) job;
      int colorId = jobFlashColor.getColorId();
      if ( colorId == COLOR_ID_START )
      {
        // Blends from the unchanged base color; a finished flash does not update the base, so the
        // base color stays the same for later jobs.
        mColorStart = calculateColor( mColorStartOriginal, jobFlashColor.getToColorMax(), currentFraction );
      }
      else if ( colorId == COLOR_ID_STOP )
      {
        mColorStop = calculateColor( mColorStopOriginal, jobFlashColor.getToColorMax(), currentFraction );
      }
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  public int getRadius()
  {
    return mRadius;
  }

  public int getColorStartOriginal()
  {
    return mColorStartOriginal;
  }

  public int getColorStopOriginal()
  {
    return mColorStopOriginal;
  }

  @Override
  public void setInitValues()
  {
    // setColors triggers the redraw.
    setColors( mInitColorStart, mInitColorStop );
  }

  @Override
  public void reInit( Point position, Point size )
  {
    // The star is drawn around its position, so it is centred in the given area with half the
    // smaller side as radius to fit within it.
    setPosition( new Point( position.x + size.x / 2, position.y + size.y / 2 ) );
    // For position (0,0) and size (100,60), the centre becomes (50,30) and the radius becomes 30.
    int radius = Math.min( size.x, size.y ) / 2;
    setRadius( radius );
    this.setSize( new Point( radius, radius ) );
    checkRedraw();
  }
}
