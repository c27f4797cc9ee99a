package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Visibility change after a wait. The type None means the delay is only a sleep.
 */
public class HSaAnimatorJobVisibility extends HSaAnimatorJob {
	private boolean mVisibility;

	public HSaAnimatorJobVisibility(int delayMs, boolean visibility) {
		// The length is 0 and there is no flash; the delay alone decides when the job is finished.
		super(delayMs, 0, HSaAnimatorType.None, false);
		this.mVisibility = visibility;
	}
	
	/**
	 * @return Returns the visibility
	 */
	public boolean getVisibility() {
		return mVisibility;
	}
}
