package se.evralio.hsautils.graphics;

/**
 * A rectangle given by its left-top corner and its size, as HSaButton.init takes it.
 */
public class HSaSimpleRect {
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    /**
     * No check is made on the values; a negative width or height is stored as given.
     */
    public HSaSimpleRect(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
