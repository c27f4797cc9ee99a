/*
 * Holds the settings for an arc movement job on top of the base job's timing and animator type,
 * with no flash. These are a centre point, start and end angles, a radius and a radius scale, all
 * stored as given and read back through getters.
 */
package se.evralio.hsautils.animator.animatorjobs;

import android.graphics.Point;

import se.evralio.hsautils.animator.HSaAnimatorType;

public class HSaAnimatorJobMoveArc extends HSaAnimatorJob {
	private Point mRotationPoint;
	private float mFromAngle;
	private float mToAngle;
	private float mRadius;
	private float mRadiusScale;

	public HSaAnimatorJobMoveArc(int delayMs, int timeLengthMs, Point rotationPoint, float fromAngle, float toAngle, float radius, float radiusScale, HSaAnimatorType animatorType) {
		super(delayMs, timeLengthMs, animatorType, false);
		// A copy of the centre is kept, so the caller can reuse or change its Point afterwards
		// without shifting the arc.
		mRotationPoint = new Point(rotationPoint);
		this.mFromAngle = fromAngle;
		this.mToAngle = toAngle;
		this.mRadius = radius;
		this.mRadiusScale = radiusScale;
	}

	public Point getRotationPoint() {
		return mRotationPoint;
	}

	public float getFromAngle() {
		return mFromAngle;
	}

	public float getToAngle() {
		return mToAngle;
	}

	public float getRadius() {
		return mRadius;
	}

	public float getRadiusScale() {
		return mRadiusScale;
	}
}
