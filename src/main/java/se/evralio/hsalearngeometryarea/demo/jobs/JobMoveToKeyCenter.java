/*
 * Job that holds a string key and a speed, both set once in the constructor. The key is stored
 * exactly as given, without checks.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

public class JobMoveToKeyCenter extends Job {
    private String mKey;
    private float mSpeed;

    public JobMoveToKeyCenter(String key, float speed) {
        this.mKey = key;
        this.mSpeed = speed;
    }

    public String getKey() {
        return mKey;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
