/*
 * Turns a clock time into an eased progress value between 0 and 1 for one timed animation. The
 * start time is shifted by the delay, and each getFraction call also sets the flag that isFinished
 * reports, so getFraction must run before isFinished is current. forceFinish makes the next
 * getFraction return the end state.
 */
package se.evralio.hsautils.animator;

public class HSaAnimatorTypeCalc
{
  private HSaAnimatorType mType;
  private long mStartTimeMs;
  private long mTimeLengthMs;
  private long mDelayMs;
  private boolean mUpAndDown;
  private boolean mFinished;
  private boolean mForceFinish;

  public HSaAnimatorTypeCalc( HSaAnimatorType type, long startTimeMs, int delayMs, int timeLengthMs, boolean upAndDown )
  {
    mType = type;
    mDelayMs = delayMs;
    mStartTimeMs = startTimeMs + mDelayMs;
    // At least one millisecond, so getFraction never divides by zero.
    mTimeLengthMs = Math.max( 1, timeLengthMs );
    mUpAndDown = upAndDown;
    mFinished = false;
    mForceFinish = false;
  }

  public void restart( long startTimeMs )
  {
    mStartTimeMs = startTimeMs + mDelayMs;
    mFinished = false;
    mForceFinish = false;
  }

  public float getFraction( long timeMs )
  {
    float fraction = ((float) (timeMs - mStartTimeMs)) / (float) mTimeLengthMs;
    fraction = getWithinLimits( fraction );
    if ( mForceFinish )
    {
      fraction = 1f;
    }
    // Set before the up-and-down fold, so the job finishes at the end of the whole cycle, when the
    // folded value is back at 0.
    mFinished = fraction >= 1f;
    if ( mUpAndDown )
    {
      // Folds progress into a rise and fall: 0.25 becomes 0.5, while 0.75 becomes 1.5 and then
      // 0.5.
      fraction *= 2f;
      if ( fraction > 1f )
      {
        fraction = 2f - fraction;
      }
    }
    float fractionCalc = fraction;
    if ( mType == HSaAnimatorType.Linear )
    {
      // Nothing to do.
    }
    else if ( mType == HSaAnimatorType.Quadratic )
    {
      fractionCalc = fraction * fraction;
    }
    else if ( mType == HSaAnimatorType.QuadraticInverted )
    {
      fractionCalc = 1f - ((1f - fraction) * (1f - fraction));
    }
    else if ( mType == HSaAnimatorType.AccelerateDecelerate )
    {
      // Slow at both ends: 0.25 gives (3 - 0.5) * 0.0625 = 0.15625, and 0.5 gives 0.5.
      fractionCalc = (3f - fraction * 2f) * (fraction * fraction);
    }

    fractionCalc = getWithinLimits( fractionCalc );
    return fractionCalc;
  }

  public void forceFinish()
  {
    mForceFinish = true;
  }

  public boolean isFinished()
  {
    return mFinished;
  }

  public boolean isBeforeStartTime( long timeMs )
  {
    return timeMs < mStartTimeMs && !mForceFinish;
  }

  private float getWithinLimits( float fraction )
  {
    if ( fraction < 0f )
    {
      return 0f;
    }
    return fraction > 1f ? 1f : fraction;
  }
}
