package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Flash job: it passes flash=true, so the colour goes toward the max colour rather than ending on
 * it as a plain fade.
 */
public class HSaAnimatorJobFlashColor extends HSaAnimatorJob {
	private int mColorId;
	private int mToColorMax;
	
	public HSaAnimatorJobFlashColor(int delayMs, int timeLengthMs, int colorId, int toColorMax, HSaAnimatorType animatorType) {
		// This is the only place besides the text-size flash where the flash flag is set.
		super(delayMs, timeLengthMs, animatorType, true);
		this.mColorId = colorId;
		this.mToColorMax = toColorMax;
	}

	/**
	 * @return Returns the color id for the bitmap which will get a new color
	 */
	public int getColorId() {
		return mColorId;
	}

	/**
	 * @return Returns the maximum java color for the bitmap
	 */
	public int getToColorMax() {
		return mToColorMax;
	}
}
