package se.evralio.hsautils.animator.animatoritems;

import android.graphics.Canvas;
import android.graphics.Point;

import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJob;

public class HSaAnimatorItemEmpty extends HSaAnimatorItem
{
  public HSaAnimatorItemEmpty()
  {
    // Invisible, zero-sized and without a view, so checkRedraw does nothing.
    super( new Point( 0, 0 ), new Point( 0, 0 ), false, null );
  }

  @Override
  public void reInit( Point position, Point size )
  {
    setPosition( position );
    setSize( size );
  }

  @Override
  public void draw( Canvas canvas )
  {
  }

  @Override
  protected boolean handleJob( HSaAnimatorJob job, long currentTimeMs )
  {
    // Claims every job so the base class never moves it or changes its visibility; asking for the
    // fraction lets the job finish.
    job.getFraction( currentTimeMs );
    return true;
  }

  @Override
  public void setInitValues()
  {
  }
}
