/*
 * Describes a move animation job: the base job's timing and animator type, with no flash, plus a
 * destination point read through getToPosition.
 */
package se.evralio.hsautils.animator.animatorjobs;

import android.graphics.Point;

import se.evralio.hsautils.animator.HSaAnimatorType;

public class HSaAnimatorJobMove extends HSaAnimatorJob {
	private Point mToPosition;
	
	public HSaAnimatorJobMove(int delayMs, int timeLengthMs, Point toPosition, HSaAnimatorType animatorType) {
		super(delayMs, timeLengthMs, animatorType, false);
		// The point is copied, so later changes to the caller's Point do not move the target.
		mToPosition = new Point(toPosition);
	}

	public Point getToPosition() {
		return mToPosition;
	}
}
