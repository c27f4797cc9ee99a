/*
 * Mutable point with short coordinates. It is Serializable, so it can be stored with
 * HSaFile.writeObject. The copy constructor needs a non-null source.
 */
package se.evralio.hsautils.graphics;

import java.io.Serializable;

public class HSaShortPoint implements Serializable {
    public short mX;
    public short mY;

    public HSaShortPoint() {
        mX = 0;
        mY = 0;
    }

    public HSaShortPoint(HSaShortPoint hSaShortPoint) {
        mX = hSaShortPoint.getX();
        mY = hSaShortPoint.getY();
    }

    public HSaShortPoint(short x, short y) {
        mX = x;
        mY = y;
    }

    public short getX() {
        return mX;
    }

    public void setX(short mX) {
        this.mX = mX;
    }

    public short getY() {
        return mY;
    }

    public void setY(short mY) {
        this.mY = mY;
    }
}
