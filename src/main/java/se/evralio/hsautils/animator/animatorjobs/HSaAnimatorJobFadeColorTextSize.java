package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Fade job that animates text colour and text size together toward one target colour and one size.
 */
public class HSaAnimatorJobFadeColorTextSize extends HSaAnimatorJob {
	private int mToColor;
	private int mColorId;
	private float mToTextSize;

	public HSaAnimatorJobFadeColorTextSize(int delayMs, int timeLengthMs, int colorId, int toColor, float toTextSize, HSaAnimatorType animatorType) {
		// A fade, so the flash flag is false.
		super(delayMs, timeLengthMs, animatorType, false);
		this.mToColor = toColor;
		this.mColorId = colorId;
		this.mToTextSize = toTextSize;
	}

	/**
	 * @return Returns the color id for the text
	 */
	public int getColorId() {
		return mColorId;
	}

	/**
	 * @return Returns the new java color for the text color
	 */
	public int getToColor() {
		return mToColor;
	}

	/**
	 * @return Returns the new text size
	 */
	public float getToTextSize() {
		return this.mToTextSize;
	}
}
