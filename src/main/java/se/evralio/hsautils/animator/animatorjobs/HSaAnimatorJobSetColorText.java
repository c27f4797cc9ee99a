package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Sets the text colour after a wait. The type None and length 0 make the delay act only as a
 * sleep.
 */
public class HSaAnimatorJobSetColorText extends HSaAnimatorJob {
	private int mColor;

	public HSaAnimatorJobSetColorText(int delayMs, int color) {
		// The colour is meant to be applied once the job is finished, not interpolated.
		super(delayMs, 0, HSaAnimatorType.None, false);
		this.mColor = color;
	}
	
	/**
	 * @return Returns the color which should be set to text
	 */
	public int getColor() {
		return mColor;
	}
}
