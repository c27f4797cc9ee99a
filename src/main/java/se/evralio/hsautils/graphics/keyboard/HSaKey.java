package se.evralio.hsautils.graphics.keyboard;

/**
 * A single key definition: type, normal and shifted text, relative size in key units and a text
 * size that HSaKeyboard.init overwrites.
 */
public class HSaKey {

	private boolean mCenterHeight;
	private boolean mMaximizeFont;
	
	private float mScaleWidth;
	private float mScaleHeight;
	
	private float mTextSize;
	
	private HSaKeyType mKeyType;
	private String mKeyText;
	private String mKeyTextShift;	
	
	/**
	 * The scale width and height respectively determines how big a key shall be.
	 * For example, a 1x2 key shall be twice as high as an 1x1 key.
	 * If a key shall be positioned by its center height but still be twice as high
	 * as an 1x1 key, the center height shall be set to true.
	 * @param keyType The key type
	 * @param keyText The key text
	 * @param keyTextShift The key text when shift is activated
	 * @param centerHeight If set, shall center text vertically
	 * @param scaleWidth The key with relative to other keys without considering any spacings/paddings between keys.
	 * @param scaleHeight The key height relative to other keys without considering any spacings/paddings between keys.
	 */
	public HSaKey(HSaKeyType keyType, String keyText, String keyTextShift, boolean centerHeight, float scaleWidth, float scaleHeight, boolean maximizeFont) {
		super();
		
		mKeyType = keyType;
		mKeyText = keyText;
		mKeyTextShift = keyTextShift;
		mCenterHeight = centerHeight;
		mScaleWidth = scaleWidth;
		mScaleHeight = scaleHeight;
		mMaximizeFont = maximizeFont;
		// Placeholder only; HSaKeyboard.init replaces it with a fitted size for every placed key.
		mTextSize = 20;
	}

	
	/**
	 * The same text is used whether or not shift is active.
	 */
	public HSaKey(HSaKeyType keyType, String keyText) {
		this(keyType, keyText, keyText, false, 1.0f, 1.0f, false);
	}
	
	public HSaKey(HSaKeyType keyType, String keyText, boolean centerHeight) {
		this(keyType, keyText, keyText, centerHeight, 1.0f, 1.0f, false);
	}
	
	public HSaKey(HSaKeyType keyType, String keyText, boolean centerHeight, boolean maximizeFont) {
		this(keyType, keyText, keyText, centerHeight, 1.0f, 1.0f, maximizeFont);
	}
	
	public HSaKey(HSaKeyType keyType, String keyText, String keyTextShift) {
		this(keyType, keyText, keyTextShift, false, 1.0f, 1.0f, false);
	}

	public HSaKey(HSaKeyType keyType, String keyText, String keyTextShift, boolean centerHeight) {
		this(keyType, keyText, keyTextShift, centerHeight, 1.0f, 1.0f, false);
	}
	
	/**
	 * Copy constructor. The text size is not copied, so a copy starts at 20 again.
	 */
	public HSaKey(HSaKey key) {
		this(key.getKeyType(), key.getKeyText(false), key.getKeyText(true), key.shallCenterHeight(), 
			 key.getScaleWidth(), key.getScaleHeight(), key.shallMaximizeFont());
	}
	
	public float getScaleWidth() {
		return mScaleWidth;
	}
	
	public float getScaleHeight() {
		return mScaleHeight;
	}
	
	public boolean shallCenterHeight() {
		return mCenterHeight;	
	}		
	
	public boolean shallMaximizeFont() {
		return mMaximizeFont;
	}
	
	public HSaKeyType getKeyType() {
		return mKeyType;
	}
	
	/**
	 * Returns whichever text was given, including null; callers measure its length, so null texts
	 * fail at init.
	 */
	public String getKeyText(boolean shiftActivated) {
		if (shiftActivated) {
			return mKeyTextShift;
		} else {
			return mKeyText;
		}		
	}


	public float getTextSize() {
		return mTextSize;
	}


	/**
	 * Mutates this key. Keys held by HSaKeyData are copies, so this does not reach the caller's
	 * layout.
	 */
	public void setTextSize(float textSize) {
		mTextSize = textSize;
	}
}
