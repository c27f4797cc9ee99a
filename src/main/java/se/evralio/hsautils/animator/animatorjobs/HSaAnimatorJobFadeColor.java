package se.evralio.hsautils.animator.animatorjobs;

import se.evralio.hsautils.animator.HSaAnimatorType;

/**
 * Fade job for a bitmap colour: it carries the colour id to change and the final colour.
 */
public class HSaAnimatorJobFadeColor extends HSaAnimatorJob {
	private int mToColor;
	private int mColorId;

	public HSaAnimatorJobFadeColor(int delayMs, int timeLengthMs, int colorId, int toColor, HSaAnimatorType animatorType) {
		// Fades never flash, so the flag is always false here.
		super(delayMs, timeLengthMs, animatorType, false);
		this.mToColor = toColor;
		this.mColorId = colorId;
	}
	
	/**
	 * @return Returns the color id for the bitmap which will get a new color
	 */
	public int getColorId() {
		return mColorId;
	}

	/**
	 * @return Returns the new java color for the bitmap
	 */
	public int getToColor() {
		return mToColor;
	}
}
