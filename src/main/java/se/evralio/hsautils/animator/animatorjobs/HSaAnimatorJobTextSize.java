/*
 * Holds one or more target text sizes for a text-size animation job, one per layout index, while
 * the base job handles timing; an index out of range reads as 0.
 */
package se.evralio.hsautils.animator.animatorjobs;

import java.util.ArrayList;

import se.evralio.hsautils.animator.HSaAnimatorType;

public class HSaAnimatorJobTextSize extends HSaAnimatorJob {
	private ArrayList<Float> mToTextSizes;
	
	public HSaAnimatorJobTextSize(int delayMs, int timeLengthMs, float toTextSize, HSaAnimatorType animatorType) {
		super(delayMs, timeLengthMs, animatorType, false);
		mToTextSizes = new ArrayList<>();
		mToTextSizes.add(toTextSize);
	}

	/**
	 * The given list is copied, so later edits by the caller leave the targets unchanged.
	 */
	public HSaAnimatorJobTextSize(int delayMs, int timeLengthMs, ArrayList<Float> toTextSize, HSaAnimatorType animatorType) {
		super(delayMs, timeLengthMs, animatorType, false);
		mToTextSizes = new ArrayList<>();
		mToTextSizes.addAll(toTextSize);
	}

	/**
	 * Reads index 0: the single size from the first constructor, or the first list entry.
	 */
	public float getToTextSize() {
		return getToTextSize(0);
	}

	public float getToTextSize(int layoutIndex) {
		// For example, with two sizes, index 2 or -1 returns 0 instead of throwing.
		if ((layoutIndex >= 0) && (layoutIndex < mToTextSizes.size())) {
			return mToTextSizes.get(layoutIndex);
		} else {
			return 0;
		}
	}
}
