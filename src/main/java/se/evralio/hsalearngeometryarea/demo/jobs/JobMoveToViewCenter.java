/*
 * Job that holds a target View and a speed, both set once in the constructor. It keeps the View
 * reference itself rather than any coordinates.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

import android.view.View;

public class JobMoveToViewCenter extends Job {
    private View mToViewCenter;
    private float mSpeed;

    public JobMoveToViewCenter(View toViewCenter, float speed) {
        this.mToViewCenter = toViewCenter;
        this.mSpeed = speed;
    }

    public View getToView() {
        return mToViewCenter;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
