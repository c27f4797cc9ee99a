/*
 * Draws connected straight line segments through a list of points, offset by the item's current
 * position, and animates their shared color. Fade and flash jobs are applied in handleJob by
 * blending from mColorLinesOriginal, the current base color, while mInitColorLines holds the color
 * that a restart returns to. Moves and visibility are left to the base class.
 */
package se.evralio.hsautils.animator.animatoritems;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

import se.evralio.hsautils.animator.HSaAnimatorType;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJob;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFadeColor;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFlashColor;

public class HSaAnimatorItemLines extends HSaAnimatorItem
{
  /**
   * Point coordinates relative to the item position; copies of the caller's points.
   */
  private ArrayList<Point> mPoints = new ArrayList<>();
  private Paint mPaintLines;
  private int mColorLinesOriginal;
  /**
   * Color restored by setInitValues on restart; only the constructor and setLineColor change it.
   */
  private int mInitColorLines;
  private float mThickness;

  public HSaAnimatorItemLines( Point position, ArrayList<Point> points, float thickness, int color, boolean visible, HSaAnimatorItemView view )
  {
    super( position, new Point( 0, 0 ), visible, view );

    // Start values that the first point's min and max calls overwrite, so the bounding box comes
    // only from the given points.
    int xMax = -999999999;
    int xMin = 999999999;
    int yMax = -999999999;
    int yMin = 999999999;
    if ( points != null )
    {
      for ( Point point : points )
      {
        Point pointCopy = new Point( point );
        mPoints.add( pointCopy );
        xMin = Math.min( xMin, point.x );
        xMax = Math.max( xMax, point.x );
        yMin = Math.min( yMin, point.y );
        yMax = Math.max( yMax, point.y );
      }
    }
    if ( mPoints.size() > 0 )
    {
      // Width and height of the bounding box: points (2,5), (10,1) and (4,8) give (8,7).
      mSize = new Point( xMax - xMin, yMax - yMin );
    }
    else
    {
      mSize = new Point( 0, 0 );
    }

    mColorLinesOriginal = color;
    mInitColorLines = color;
    mThickness = thickness;

    mPaintLines = new Paint();
    mPaintLines.setColor( mColorLinesOriginal );
    mPaintLines.setStrokeWidth( mThickness );
  }

  /**
   * Point1 and point2 are added after the delegated constructor has run, so the size is set here
   * to their bounding box.
   */
  public HSaAnimatorItemLines( Point position, Point point1, Point point2, float thickness, int color, boolean visible, HSaAnimatorItemView view )
  {
    // A null list skips the loop and sets the size to zero, which the lines below then correct.
    this( position, null, thickness, color, visible, view );
    mPoints.add( new Point( point1 ) );
    mPoints.add( new Point( point2 ) );
    mSize = new Point( Math.abs( point2.x - point1.x ), Math.abs( point2.y - point1.y ) );
  }

  public void addAnimateFadeColor( int delayMs, int timeLengthMs, int colorId, int toColor, HSaAnimatorType type )
  {
    HSaAnimatorJobFadeColor job = new HSaAnimatorJobFadeColor( delayMs, timeLengthMs, colorId, toColor, type );
    addJob( job );
  }

  public void addAnimateFlashColor( int delayMs, int timeLengthMs, int colorId, int toColor, HSaAnimatorType type )
  {
    HSaAnimatorJobFlashColor job = new HSaAnimatorJobFlashColor( delayMs, timeLengthMs, colorId, toColor, type );
    addJob( job );
  }

  public void setLineColor( int color )
  {
    synchronized ( mLock )
    {
      // Sets the base color and the restart color too, so later fades blend from this color and a
      // restart returns to it.
      mColorLinesOriginal = color;
      mInitColorLines = color;
      mPaintLines.setColor( mColorLinesOriginal );
    }
    checkRedraw();
  }

  @Override
  public void draw( Canvas canvas )
  {
    synchronized ( mLock )
    {
      if ( mVisible )
      {
        // Each pair of neighbouring points is one segment, so three points draw two lines and
        // fewer than two draw nothing.
        for ( int index = 1; index < mPoints.size(); ++index )
        {
          float positionX = mPositionCurrent.x;
          float positionY = mPositionCurrent.y;

          float startX = positionX + mPoints.get( index - 1 ).x;
          float startY = positionY + mPoints.get( index - 1 ).y;
          float stopX = positionX + mPoints.get( index ).x;
          float stopY = positionY + mPoints.get( index ).y;

          canvas.drawLine( startX, startY, stopX, stopY, mPaintLines );
        }
      }
    }
  }

  @Override
  protected boolean handleJob( HSaAnimatorJob job, long currentTimeMs )
  {
    boolean handled = true;
    if ( job instanceof HSaAnimatorJobFadeColor )
    {
      HSaAnimatorJobFadeColor jobFadeColor = (HSaAnimatorJobFadeColor) job;
      float currentFraction = job.getFraction( currentTimeMs );
      int colorNew = calculateColor( mColorLinesOriginal, jobFadeColor.getToColor(), currentFraction );
      mPaintLines.setColor( colorNew );
      if ( job.isFinished() )
      {
        mPaintLines.setColor( colorNew );
        // A finished fade becomes the new base color, so the next fade starts from where this one
        // ended.
        mColorLinesOriginal = colorNew;
      }
    }
    else if ( job instanceof HSaAnimatorJobFlashColor )
    {
      HSaAnimatorJobFlashColor jobFlashColor = (HSaAnimatorJobFlashColor) job;
      float currentFraction = job.getFraction( currentTimeMs );
      int colorNew = calculateColor( mColorLinesOriginal, jobFlashColor.getToColorMax(), currentFraction );
      mPaintLines.setColor( colorNew );
      // The base color is not updated, so a flash leaves the next blend starting from the same
      // base color.
      if ( job.isFinished() )
      {
        mPaintLines.setColor( colorNew );
      }
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  public ArrayList<Point> getPoints()
  {
    return mPoints;
  }

  public float getThickness()
  {
    return mThickness;
  }

  public int getColorLinesOriginal()
  {
    return mColorLinesOriginal;
  }

  @Override
  public void setInitValues()
  {
    // setLineColor triggers the redraw.
    setLineColor( mInitColorLines );
  }

  @Override
  public void reInit( Point position, Point size )
  {
    setPosition( position );
    // Only the position is used; the point list, and so the drawn size, stays as it was.
    checkRedraw();
  }
}
