package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;
import se.evralio.hsautils.animator.HSaAnimatorTypeCalc;

/**
 * Base of all animator jobs: it holds only the timing calculator, and subclasses add the target
 * values the animation moves toward. The start time is captured at construction, so building a job
 * starts its clock.
 */
public class HSaAnimatorJob {
	private HSaAnimatorTypeCalc mAnimatorTypeCalc;

	/**
	 * The flash flag is passed through to the calculator; only the flash-colour jobs pass true.
	 */
	protected HSaAnimatorJob(int delayMs, int timeLengthMs, HSaAnimatorType type, boolean flash) {
		//Create a new HSaAnimatorTypeCalc with current time as starttime
		mAnimatorTypeCalc = new HSaAnimatorTypeCalc(type, System.currentTimeMillis(), delayMs, timeLengthMs, flash);
	}
	
	/**
	 * Starts the animation again from current time
	 */
	public void restart() {
		if (mAnimatorTypeCalc != null) {
			mAnimatorTypeCalc.restart(System.currentTimeMillis());
		}
	}

	/**
	 * Forces the animation to finish
	 */
	public void forceFinish() {
		if (mAnimatorTypeCalc != null) {
			mAnimatorTypeCalc.forceFinish();
		}
	}

	/**
	 * @return Return true if animator job is done else return false
	 */
	public boolean isFinished() {
		if (mAnimatorTypeCalc != null) {
			return mAnimatorTypeCalc.isFinished();
		} else {
			// With no calculator the job never reports finished, so a loop waiting on it would
			// keep polling.
			return false;	
		}
	}
	
	/**
	 * Calculates the animation fraction for the given time.
	 * @param currentTime
	 * @return returns 0 if there is no calculation object
	 */
	public float getFraction(long currentTime) {
		if (mAnimatorTypeCalc != null) {
			return mAnimatorTypeCalc.getFraction(currentTime);
		} else {
			// 0 is returned as the fraction when there is no calculator, the same value as an
			// animation that has not advanced.
			return 0;	
		}
	}

	/**
	 * Checks if the given time is before the start time of the animation.
	 * @param currentTime
	 * @return false if there is no calculation object
	 */
	public boolean isBeforeStartTime(long currentTime) {
		if (mAnimatorTypeCalc != null) {
			return mAnimatorTypeCalc.isBeforeStartTime(currentTime);
		} else {
			return false;	
		}
	}
}
