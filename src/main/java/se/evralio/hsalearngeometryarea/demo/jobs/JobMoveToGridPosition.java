/*
 * Job that holds a target point and a speed, both set once in the constructor and readable through
 * getters.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

import android.graphics.PointF;

public class JobMoveToGridPosition extends Job {
    private PointF mToPosition;
    private float mSpeed;

    public JobMoveToGridPosition(float x, float y, float speed) {
        // The coordinates are wrapped in a new PointF here, and getToPosition returns that same
        // object.
        this.mToPosition = new PointF(x, y);
        this.mSpeed = speed;
    }

    public PointF getToPosition() {
        return mToPosition;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
