package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Flash job for text colour and text size, with max values for both.
 */
public class HSaAnimatorJobFlashColorTextSize extends HSaAnimatorJob {
	private int mColorId;
	private int mToColorMax;
	private float mToTextSizeMax;

	/**
	 * This constructor takes no colour id, so getColorId() returns the int default 0.
	 */
	public HSaAnimatorJobFlashColorTextSize(int delayMs, int timeLengthMs, int toColorMax, float toTextSizeMax, HSaAnimatorType animatorType) {
		// Flash jobs pass true so the calculator runs in flash mode.
		super(delayMs, timeLengthMs, animatorType, true);
		this.mToColorMax = toColorMax;
		this.mToTextSizeMax = toTextSizeMax;
	}
	
	/**
	 * @return Returns the color id for the text
	 */
	public int getColorId() {
		return mColorId;
	}

	/**
	 * @return Returns the new java color for the text
	 */
	public int getToColorMax() {
		return mToColorMax;
	}
	
	/**
	 * @return Returns the new text size (max)
	 */
	public float getToTextSizeMax() {
		return this.mToTextSizeMax;
	}
}
