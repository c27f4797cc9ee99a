package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Visibility change after a wait. The type None means the duration is only a sleep.
 */
public class HSaAnimatorJobVisibility extends HSaAnimatorJob {
	private boolean mVisibility;

	public HSaAnimatorJobVisibility(int sleedTime, boolean visibility) {
		// There is no delay and no flash; the duration alone decides when the job is finished.
		super(sleedTime, 0, HSaAnimatorType.None, false);
		this.mVisibility = visibility;
	}
	
	/**
	 * @return Returns the visibility
	 */
	public boolean getVisibility() {
		return mVisibility;
	}
}
