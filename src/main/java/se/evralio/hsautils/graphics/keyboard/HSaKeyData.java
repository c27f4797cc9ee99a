/*
 * Holds one key's rectangle in keyboard-local coordinates together with its own copy of the key,
 * and tests whether a touch point lies inside that rectangle.
 */
package se.evralio.hsautils.graphics.keyboard;

/**
 * The key data along with a pre-calculated position and size for rendering.
 */
public class HSaKeyData {
	
	private float mLeft;
	private float mTop;
	private float mWidth;
	private float mHeight;
	private HSaKey mKey;
	
	public HSaKeyData(float left, float top, float width, float height, HSaKey key) {
		super();
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
		// A private copy lets the keyboard set the text size on this key without changing the
		// caller's key.
		mKey = new HSaKey(key);
	}

	public float getTop() {
		return mTop;
	}


	public float getLeft() {
		return mLeft;
	}


	public float getWidth() {
		return mWidth;
	}


	public float getHeight() {
		return mHeight;
	}
	
	public HSaKey getKey() {
		return mKey;
	}

	/**
	 * Comparisons are strict, so a point on an edge misses: with left 10 and width 40, x of 10 or
	 * 50 is outside.
	 */
	public boolean isPressed(float x, float y) {
		return (x > mLeft && x < mLeft+mWidth) &&
			   (y > mTop && y < mTop+mHeight);
	}
}
