/*
 * Job that holds one PointerType value, set in the constructor and returned unchanged by
 * getPointerType.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

import se.evralio.hsalearngeometryarea.demo.PointerType;

public class JobSetPointerType extends Job {
    private PointerType mPointerType;

    public JobSetPointerType(PointerType type) {
        this.mPointerType = type;
    }

    public PointerType getPointerType() {
        return mPointerType;
    }
}
