/*
 * Job that holds one integer wait value, set once and read through getWait.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

public class JobWait extends Job {
    private int mWait;

    public JobWait(int ms) {
        this.mWait = ms;
    }

    public int getWait() {
        return mWait;
    }
}
